package ir.allanex.telegram;

/**
 * Event categories handed to ApplicationLoader.sendEventToGoogle.
 */
public class GoogleAnalytics {
    public static final String CATEGORY_CALL = "Call";
}
