/*
 * Static helpers for the device's Android id, grid column count, Persian digits, short count
 * labels and toasts.
 */
package ir.allanex.shop.utility;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Functions {

    private static final char[] SUFFIXES = {'k', 'm', 'b', 't'};

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * One grid column for each 180dp of screen width, and at least two.
     */
    public static int getGridColumnsCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080 px wide screen at density 3 is 360 dp and gives 2 columns; 1440 px at density 2
        // is 720 dp and gives 4.
        return Math.max(2, (int) (metrics.widthPixels / metrics.density / 180));
    }

    public static String convertEnglishNumberToPersian(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder persian = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each ASCII digit maps to the extended Arabic-Indic digit at the same offset from
            // U+06F0, so "12" becomes U+06F1 U+06F2; other characters are kept.
            persian.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return persian.toString();
    }

    /**
     * Short form of a count, called with iteration 0: 950 stays "950", 1234 gives "1.2k", 15300
     * gives "15.3k", 250000 gives "250k" and 3000000 gives "3m".
     */
    public static String coolFormat(double n, int iteration) {
        // Recursion stops after the fourth suffix, so 5e15 ends as "5000t".
        if (n < 1000 || iteration == SUFFIXES.length) {
            // Values of 100 or more and whole numbers are truncated; others keep one decimal,
            // rounded down, so 1.999 gives "1.9".
            String number = n >= 100 || n == Math.floor(n) ? String.valueOf((long) n) : String.valueOf(Math.floor(n * 10) / 10);
            return iteration == 0 ? number : number + SUFFIXES[iteration - 1];
        }
        return coolFormat(n / 1000, iteration + 1);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
