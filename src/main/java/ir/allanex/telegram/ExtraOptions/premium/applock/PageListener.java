/*
 * Declares one callback per stage of an activity's lifecycle, each given the activity concerned,
 * so an implementer can react as any activity changes state.
 */
package ir.allanex.telegram.ExtraOptions.premium.applock;

import android.app.Activity;

public interface PageListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity);

    void onActivityDestroyed(Activity activity);
}
