/*
 * Serves the screen that fails distribution-point parcels. It reads parent and child failure
 * reasons and the waypoint through the interactor and copies the chosen reasons onto orders.
 * failJobs then builds a proof of delivery with PayloadUtil, queues one SendUpdateJob for it, and
 * queues a SendWaypointPhotosJob for each waypoint photo that is not already queued. The location
 * methods need setLocationManager first. Logout and message events from the bus are passed on to
 * the view.
 */
package weldadex.swiftninja.presenters.impl;

import android.location.Location;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.DistributionPointFailureReasonInteractorImpl;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IDistributionPointFailureReasonPresenter;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.views.interfaces.IDistributionPointFailureReasonView;

/**
 * Presenter for failing distribution-point parcels, one by one or the whole waypoint at once. The
 * screen calls onStart, onResume, onPause and onDestroy, so the bus is registered between
 * onResume and onPause.
 */
public class DistributionPointFailureReasonPresenterImpl implements IDistributionPointFailureReasonPresenter {

    /**
     * These fields stay null until the inject call in the constructor fills them.
     */
    @Inject
    Bus bus;
    @Inject
    JobManager jobManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private IDistributionPointFailureReasonView mView;
    private DistributionPointFailureReasonInteractorImpl mInteractor;
    /**
     * Stays null until setLocationManager is called; isGpsEnabled and getMyLocation both use it.
     */
    private LocationManager locationManager;

    public DistributionPointFailureReasonPresenterImpl(IDistributionPointFailureReasonView view) {
        // Injection runs first, so the bus, job manager and preferences exist before any lifecycle
        // call.
        NVDriverApplication.getObjectGraph().inject(this);
        mView = view;
        mInteractor = new DistributionPointFailureReasonInteractorImpl();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        bus.register(this);
    }

    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        // The view is dropped here, so the bus must already be unregistered by onPause before this
        // runs, since both subscribers call mView.
        mView = null;
    }

    @Override
    public List<FailureReason> getFailureReasonParents() {
        return mInteractor.getFailureReasonParents();
    }

    /**
     * Despite its name, this returns the interactor's list of children for the given parent id,
     * not a flag.
     */
    @Override
    public List<FailureReason> hasChildFailureReasons(long child) {
        return mInteractor.getChildrenFailureReasons(child);
    }

    @Override
    public Waypoint getWaypointById(Integer waypointId) {
        return mInteractor.getWaypointByWaypointId(waypointId);
    }

    /**
     * Loads the jobs of the given tracking ids and copies the one reason chosen for each tracking
     * id onto its order.
     */
    @Override
    public List<Job> updateFailedJobReasons(List<String> jobIds, Map<String, Map<Long, String>> reasonIds) {
        // jobIds are tracking ids. reasonIds maps an order's tracking id to a map of reason id to
        // reason text.
        List<Job> jobs = mInteractor.getJobsByTrackingId(jobIds);
        for (Job job : jobs) {
            for (Order order : job.getOrders()) {
                Map<Long, String> failureReasonIdReasonMap = reasonIds.get(order.getTrackingId());
                // Orders with no entry, or with an empty one, keep whatever reason they already
                // had.
                if (failureReasonIdReasonMap != null && !failureReasonIdReasonMap.isEmpty()) {
                    // Only the first entry is used. If an inner map holds more than one, which one
                    // wins depends on that map's iteration order. For example, {"T1": {12:
                    // "Closed"}} sets failureReasonId to 12 and failureReason to "Closed" on order
                    // T1.
                    Map.Entry<Long, String> failureReason = failureReasonIdReasonMap.entrySet().iterator().next();
                    // The long id is narrowed to int, so an id above Integer.MAX_VALUE would wrap.
                    order.setFailureReasonId(failureReason.getKey().intValue());
                    order.setFailureReason(failureReason.getValue());
                }
            }
        }
        // The orders are changed in place on the loaded jobs; nothing in this method saves them.
        return jobs;
    }

    /**
     * The caller passes the route id and the waypoint id as the two Integers. The jobs to fail take
     * their reasons from their first order; the proof of delivery and the waypoint's photos are then
     * queued for upload.
     */
    @Override
    public void failJobs(ArrayList<Job> success, List<Job> toFail, Integer routeId, Integer waypointId, LocationLatLng lastKnown) {
        // waypointId must match a stored waypoint, because waypoint.getId() is used below without
        // a null check.
        Waypoint waypoint = getWaypointById(waypointId);

        // ordersSuccess stays null, not empty, when success is empty, so PayloadUtil then receives
        // null for the delivered orders. success itself must be non-null.
        List<Order> ordersSuccess = null;
        if (!success.isEmpty()) {
            ordersSuccess = new ArrayList<>();
            for (Job job : success) {
                ordersSuccess.addAll(job.getOrders());
            }
        }

        // This passes the waypoint, the last-known coordinates, the jobs to fail, the successful
        // jobs and their flattened orders. Every other slot is null or 0.
        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                lastKnown.getLat(), lastKnown.getLng(), null, toFail,
                success, ordersSuccess, null, null, 0, null, null);

        // The update refers to the proof of delivery by its id and uses the waypoint's primitive
        // id, not the waypointId argument.
        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, waypoint.getId()));

        List<Photo> waypointPhotos = mInteractor.getWaypointPhotos(waypoint.getId());
        for (Photo photoTaken : waypointPhotos) {
            // Photos that CapturePhotoUtil.isPhotoInJobQueue reports as queued are skipped, so
            // only the rest get a new upload job.
            if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                // Each photo job carries the proof of delivery's commit date, along with the
                // waypoint id and the route id.
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        pod.getCommitDate(), waypoint.getId(), routeId));
            }
        }
    }

    @Override
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public LocationLatLng getMyLocation() {
        // A GPS fix is used first. Without one, the last-known coordinates in shared preferences
        // are used instead.
        Location location = GpsLocationUtil.getGpsLocation(locationManager);
        // If neither source gives a usable point, this no-argument LocationLatLng is returned as
        // it stands.
        LocationLatLng myLocation = new LocationLatLng();
        if (location != null) {
            myLocation = new LocationLatLng(location.getLatitude(), location.getLongitude());
        } else {
            double prefsLat = mSharedPreferencesRepository.getLastKnownLatitude();
            double prefsLng = mSharedPreferencesRepository.getLastKnownLongitude();
            // A stored 0.0 in either coordinate counts as no value. For example, a saved point at
            // latitude 0.0 and longitude 103.8 is ignored.
            if (prefsLat != 0.0 && prefsLng != 0.0) {
                myLocation.setLat(prefsLat);
                myLocation.setLng(prefsLng);
            }
        }
        return myLocation;
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // A failed logout reaches the view only when its status is 911; every other status is
        // ignored.
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Status code 911: logout is prevented
            if (event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        // Messages whose event reports failure are ignored.
        if (event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }
}
