/*
 * Presenter contract with one action, two bus event handlers and start, stop and destroy hooks.
 * failJobService takes an int timestamp, an int pod type, a Long-to-Boolean map, and a position as
 * latitude and longitude doubles.
 */
package weldadex.swiftninja.views.interfaces;

import com.squareup.otto.Subscribe;

import java.util.Map;

import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;

public interface IFailedDeliveryPresenter {

    void failJobService(int timestamp, int pod_type, Map<Long, Boolean> map,
                        double latitude, double longitude);

    @Subscribe
    void onUpdate(JobAddedEvent event);

    @Subscribe
    void messageReceived(MessageReceiveEvent event);

    void onStop();

    void onStart();

    void onDestroy();
}
