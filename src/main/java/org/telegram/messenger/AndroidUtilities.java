/*
 * Loads fonts from the app's assets and caches them by path in a static table shared across
 * threads.
 */
package org.telegram.messenger;

import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class AndroidUtilities {

    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * A font from the app's assets, loaded once.
     */
    public static Typeface getTypeface(String assetPath) {
        // The lock covers the check, the load and the read, so two threads asking for the same
        // path create the font only once.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    typefaceCache.put(assetPath, Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath));
                } catch (Exception e) {
                    Log.e("Typefaces", "Could not get typeface '" + assetPath + "'", e);
                    // A failed load is not cached, so the next call for that path tries the asset
                    // again.
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }
}
