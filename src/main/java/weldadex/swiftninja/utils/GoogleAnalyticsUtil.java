/*
 * Builds a new parameter map for each hit and sends it through the given tracker. The "&t" key
 * sets the hit type, and the other keys carry the screen name or the event category and action.
 */
package weldadex.swiftninja.utils;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends screen views and events as hit parameter maps through the given tracker.
 */
public class GoogleAnalyticsUtil {

    public static void sendTrackScreen(Tracker tracker, String screenName) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        hit.put("&cd", screenName);
        tracker.send(hit);
    }

    public static void sendTrackEvent(Tracker tracker, String category, String action) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        tracker.send(hit);
    }
}
