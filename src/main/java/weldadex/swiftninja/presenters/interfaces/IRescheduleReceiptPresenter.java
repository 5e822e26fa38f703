/*
 * Defines the presenter for a reschedule receipt. It sends one job update with a reason id, a
 * failed count, a Base64 string, a waypoint, job statuses and coordinates. Start, stop and destroy
 * hooks and two handlers marked with Otto's @Subscribe are also part of it.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.Map;

import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;

public interface IRescheduleReceiptPresenter {
    void onStart();

    void onStop();

    void onDestroy();

    /**
     * jobStatuses maps Long keys to Boolean flags, and latitude and longitude are passed as
     * separate doubles.
     */
    void updateJobService(int reasonId, int failedCount, String toBase64, int waypointId, Map<Long, Boolean> jobStatuses, double latitude, double longitude);

    @Subscribe
    void onUpdate(JobAddedEvent jobAddedEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
