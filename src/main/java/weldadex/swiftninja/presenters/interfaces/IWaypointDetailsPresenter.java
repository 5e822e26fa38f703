package weldadex.swiftninja.presenters.interfaces;

import android.content.Intent;

import com.squareup.otto.Subscribe;

import java.util.List;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

/**
 * Presenter contract for the waypoint details screen. Waypoints are addressed by a boxed Integer
 * id everywhere except the lock lookup.
 */
public interface IWaypointDetailsPresenter {
     void onPause();

     void onResume();

     void onDestroy();

     String getTimeslot(Waypoint waypoint);

     Waypoint getWaypointById(Integer waypointId);

     void setWaypointSettings(Integer waypointId);

     /**
      * Takes the attempt value as a boxed Integer, so null is a possible input.
      */
     boolean callAttempted(Integer callAttempted);

     int getIcon(Waypoint waypoint);

     List<Photo> getPhotosFromWaypoint(Integer waypointId);

     void addPhotosToWaypoint(List<Photo> photos, Integer waypointId);

     void clearPhotosForWaypoint(Integer waypointId);

     void updateWaypointCallAttempt(Integer waypointId);

     /**
      * The lock status is looked up by the long shared id, not by the Integer waypoint id the
      * other methods use.
      */
     LockedJob getWaypointLockStatus(long waypointSharedId);

     void syncRoutes();

     boolean hasPickup(List<Job> jobs);

     boolean nonPendingJobWithOdpOrders(List<Job> jobsOnWaypoint);


     /**
      * [Listens for message received event posted by the otto bus]
      *
      * @param messageReceiveEvent
      * [MessageReceiveEvent] - [Message object contained in the message received event]
      */
     @Subscribe
     void messageReceived(MessageReceiveEvent messageReceiveEvent);

     /**
      * [Logout Subscriber of OttoBus]
      *
      * @param logoutEvent
      * [LogoutEvent] - contains information related to Logout Success
      */
     @Subscribe
     void onLogoutSuccess(LogoutEvent logoutEvent);

     /**
      * Latitude and Longitude are boxed Doubles, so null coordinates can be passed.
      */
     Intent getNaviAppsIntent(String type, Double Latitude, Double Longitude);
}
