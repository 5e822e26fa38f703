/*
 * Defines the presenter for a parcel left at a location. It keeps an int waypoint id and a String
 * placed-at value, builds or clears fragment tabs and supplies location through a given
 * LocationManager. It resends an SMS, completes delivery, gives a confirmation code, and updates
 * jobs with counts, a job map, codes, a place index and coordinates. Only messageReceived carries
 * Otto's @Subscribe here.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Waypoint;

public interface IPlacedAtLocationPresenter {
    LocationLatLng getMyLocation();
    void setLocationManager(LocationManager locationManager);
    /**
     * Builds the tab fragments that getFragments returns; clearFragmentTabs empties them.
     */
    void setFragmentTabs();
    void clearFragmentTabs();
    boolean isGPSenabled();
    void resendSms(String recipientPhoneNumber);
    /**
     * The failed reason id arrives as a String, together with a flag for SMS notification.
     */
    void completeDelivery(String failedReasonId, boolean smsNotification);
    List<Fragment> getFragments();
    int getWaypointId();
    void setWaypointId(int id);
    String getPlacedParcelAt();
    void setPlacedParcelAt(String placedAt);
    void onDestroy();
    String getConfirmationCode();
    void onPause();
    void onResume();
    /**
     * placedAt is an int here, while get and set placed-at use a String.
     */
    void updateJobs(int deliveredJobCount, Map<Long, Boolean> newOldJobMap, String confirmationCode, String barcode, int placedAt, double latitude, double longitude, Waypoint waypoint);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
    Waypoint getWaypointById(int id);
}
