/*
 * Looks up a string resource through the application context and ignores the key argument.
 */
package org.telegram.messenger;

public class LocaleController {

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }
}
