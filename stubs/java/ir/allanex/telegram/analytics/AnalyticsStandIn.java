package ir.allanex.telegram.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service that ApplicationLoader.sendEventToGoogle reports to (see
 * README): it logs each event and keeps it.
 */
public class AnalyticsStandIn {

    public static final List<String> events = new ArrayList<>();

    public static synchronized void sendEvent(String category, String action, String label) {
        String event = category + "/" + action + "/" + label;
        events.add(event);
        Log.i("Analytics", event);
    }
}
