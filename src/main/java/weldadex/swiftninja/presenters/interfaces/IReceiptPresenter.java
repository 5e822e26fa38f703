/*
 * Defines the presenter for a delivery receipt. It turns a signature drawn on a GestureOverlayView
 * into a Base64 string and looks up a waypoint and its photos by String id. Jobs to deliver or
 * collect are selected from Long-to-Boolean maps. Job updates are saved with a Pod, a signature or
 * a photo, next to location access, lifecycle hooks and three handlers marked with Otto's
 * @Subscribe.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.gesture.GestureOverlayView;
import android.location.LocationManager;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;

public interface IReceiptPresenter {

    LocationLatLng getMyLocation();

    void setLocationManager(LocationManager locationManager);

    boolean isGPSenabled();

    void onResume();

    void onPause();

    void onDestroy();
    /**
     * Returns the signature drawn on the overlay view as a Base64 string.
     */
    String toBase64(GestureOverlayView gestureOverlayView);
    /**
     * Takes a String waypoint id, while most presenters here take an int or Integer.
     */
    Waypoint getWaypointById(String waypointId);
    List<Job> getJobsToDeliver(Map<Long, Boolean> deliveryJobs);
    List<Job> getJobsToCollect(Map<Long, Boolean> pickupJobs);

    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);

    @Subscribe
    void onUpdate(JobAddedEvent jobAddedEvent);

    /**
     * Merges the delivery map with the pickup and delivery job lists into a single Job list.
     */
    List<Job> organizeDeliverySettingsv2(Map<Long, Boolean> delivery, List<Job> pickupJobs, List<Job> deliveryJobs);
    List<Photo> getWaypointPhotos(String waypointId);

    void refreshJob(Pod pod);

    /**
     * addPodReceipt is a boxed Integer passed next to the Pod and the signature string.
     */
    void updateJobs(Pod pod, String signature, Integer addPodReceipt);

    /**
     * Takes the photo's long id and its Base64 file content together with the Photo object.
     */
    void updatePhotoJob(Photo currentPhoto, long id, String base64File, Integer addPodReceipt);
}
