package ir.allanex.narenji.shake.utility;

import android.content.Context;

import ir.allanex.shop.utility.Functions;

/**
 * The shop's helpers serve shake too: overrideFonts is the shop's.
 */
public class AppSetting extends ir.allanex.shop.utility.AppSetting {

    public static void showToast(Context context, String text) {
        Functions.showToast(context, text);
    }
}
