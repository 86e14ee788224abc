package ir.allanex.shop.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class AppSetting {

    /**
     * Gives every TextView in the view's tree, the view itself included, the app's font.
     */
    public static void overrideFonts(Context context, View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                overrideFonts(context, vg.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        }
    }
}
