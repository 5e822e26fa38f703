/*
 * Supplies the simple class names of four activity screens as plain strings.
 */
package weldadex.swiftninja.utils;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.MessageActivity;
import weldadex.swiftninja.views.activities.MessengerActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

public class RouteSyncUtil {
    /**
     * Builds a new ArrayList on each call, so callers can change the result without affecting
     * later calls. The names carry no package part.
     */
    public static List<String> getValidActivitiesForSync() {
        List<String> validActivities = new ArrayList<>();

        validActivities.add(HomeActivity.class.getSimpleName());
        validActivities.add(WaypointActivity.class.getSimpleName());
        validActivities.add(MessengerActivity.class.getSimpleName());
        validActivities.add(MessageActivity.class.getSimpleName());

        return validActivities;
    }
}
