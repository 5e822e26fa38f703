/*
 * Turns the failure screen's choices into a proof of delivery and an upload queue. Both fail paths
 * build the pod with PayloadUtil.constructPodBody and hand it to queueUpdate, which adds one
 * SendUpdateJob and then one SendWaypointPhotosJob for each photo not already queued. Nothing
 * navigates here: the result comes back later as a JobAddedEvent on the bus, and onUpdate moves
 * the view on. setLocationManager must be called before isGPSenabled or getMyLocation, since both
 * read the field it sets. The remaining getters only pass through to the interactor.
 */
package weldadex.swiftninja.presenters.impl;

import android.location.Location;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.FailureConfirmationInteractorImpl;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IFailureConfirmationPresenter;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.views.interfaces.IFailureConfirmationView;

/**
 * Presenter for confirming failed jobs. Both update paths build the proof of delivery and queue its
 * upload and the waypoint photos; the screen moves on when the queued job reports back through
 * JobAddedEvent. The bus is registered between onStart and onStop.
 */
public class FailureConfirmationPresenterImpl implements IFailureConfirmationPresenter {

    /**
     * These three fields are filled by the object graph's inject call in the constructor and stay
     * null until it returns.
     */
    @Inject
    Bus bus;
    @Inject
    JobManager jobManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private IFailureConfirmationView mView;
    private FailureConfirmationInteractorImpl mInteractor;
    /**
     * Null until setLocationManager runs; isGPSenabled and getMyLocation both dereference it, so
     * that call must come first.
     */
    private LocationManager locationManager;

    public FailureConfirmationPresenterImpl(IFailureConfirmationView view) {
        // Injection has to happen before onStart, because onStart registers on the injected bus.
        NVDriverApplication.getObjectGraph().inject(this);
        mView = view;
        mInteractor = new FailureConfirmationInteractorImpl();
    }

    @Override
    public void onStart() {
        // Otto only delivers to registered subscribers, so a JobAddedEvent posted before onStart
        // or after onStop never reaches onUpdate and causes no navigation.
        bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Dropping the view lets onUpdate skip navigation when a queued job reports back after the
        // screen is gone.
        mView = null;
    }

    /**
     * The caller passes the route id first. The orders of the jobs already carry action FAIL and
     * the chosen reason, so they go in as the failed orders.
     */
    @Override
    public void failReservation(int routeId, Waypoint waypoint, LocationLatLng lastKnown, List<Job> jobsToFail) {
        // The orders of every job are flattened into one list; for example, jobs with 2 and 3
        // orders give 5 failed orders, passed in the failed-orders slot while the settings map and
        // job lists stay null.
        List<Order> failedOrders = new ArrayList<>();
        for (Job job : jobsToFail) {
            failedOrders.addAll(job.getOrders());
        }

        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                lastKnown.getLat(), lastKnown.getLng(), null, null,
                null, null, failedOrders, null, 0, null, null);

        // The waypoint id comes from the Waypoint object here rather than from a separate int
        // parameter.
        queueUpdate(pod, routeId, waypoint.getId());
    }

    /**
     * The caller passes the route id and the waypoint id first. The settings map decides each job's
     * outcome, and every listed failed job is in it as failed; the reasons were written to the
     * orders on the failure reason screen.
     */
    @Override
    public void failedJobsUpdateService(int routeId, int waypointId, List<Job> failedJobs, Map<Long, Boolean> deliveryJobsOld, LocationLatLng lastKnown) {
        Waypoint waypoint = mInteractor.getWaypointById(waypointId);

        // Copying keeps the caller's map unchanged. Existing entries keep their value and only
        // missing jobs are added as false; for example, old {7=true} with failed jobs 7 and 9
        // gives {7=true, 9=false}.
        Map<Long, Boolean> deliverySettingsMap = new HashMap<>(deliveryJobsOld);
        for (Job job : failedJobs) {
            if (!deliverySettingsMap.containsKey(job.getId())) {
                deliverySettingsMap.put(job.getId(), false);
            }
        }
        // The interactor splits the jobs by this map into the two lists read below under the keys
        // "successfulJobs" and "failedJobs".
        Map<String, List<Job>> jobMap = mInteractor.getJobs(deliverySettingsMap);

        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                lastKnown.getLat(), lastKnown.getLng(), deliverySettingsMap, jobMap.get("successfulJobs"),
                jobMap.get("failedJobs"), null, null, null, 0, null, null);

        queueUpdate(pod, routeId, waypoint.getId());
    }

    private void queueUpdate(Pod pod, int routeId, long waypointId) {
        // The update job is queued before the photo jobs. It carries only the pod id, the route id
        // and the waypoint id.
        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, waypointId));

        List<Photo> photos = mInteractor.getWaypointPhotos(waypointId);
        for (Photo photoTaken : photos) {
            // Photos already waiting in the job queue are skipped, so running this again for the
            // same waypoint does not queue a photo twice. Each photo job carries the pod's commit
            // date.
            if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        pod.getCommitDate(), waypointId, routeId));
            }
        }
    }

    @Override
    public List<Job> getFailedJobsThroughMap(Map<String, String> jobStatuses) {
        return mInteractor.getFailedJobs(jobStatuses);
    }

    @Override
    public List<Job> refreshJobs(List<Job> jobs) {
        return mInteractor.refreshJobs(jobs);
    }

    @Override
    public Waypoint getWaypointById(int id) {
        return mInteractor.getWaypointById(id);
    }

    @Override
    public List<FailureReason> getFailureReasons() {
        return mInteractor.getFailureReasons();
    }

    @Override
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public boolean isGPSenabled() {
        // Requires setLocationManager to have been called first.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public LocationLatLng getMyLocation() {
        // Uses a live fix when GpsLocationUtil returns one. Otherwise it falls back to the last
        // location stored by LocationUpdatesService. If neither is available, it returns the
        // LocationLatLng from the no-argument constructor.
        Location location = GpsLocationUtil.getGpsLocation(locationManager);
        LocationLatLng myLocation = new LocationLatLng();
        if (location != null) {
            myLocation = new LocationLatLng(location.getLatitude(), location.getLongitude());
        } else {
            double prefsLat = mSharedPreferencesRepository.getLastKnownLatitude();
            double prefsLng = mSharedPreferencesRepository.getLastKnownLongitude();
            // The stored pair is used only when both values are non-zero; for example, a stored
            // lat of 1.3 with lng 0.0 is ignored and the default object is returned.
            if (prefsLat != 0.0 && prefsLng != 0.0) {
                myLocation.setLat(prefsLat);
                myLocation.setLng(prefsLng);
            }
        }
        return myLocation;
    }

    @Override
    @Subscribe
    public void onUpdate(JobAddedEvent event) {
        // mView is null after onDestroy.
        if (event.getStatus() == 1 && mView != null) {
            // Only status 1 navigates; any other status is ignored, and so is an event that
            // arrives after onDestroy.
            mView.navigateToWaypointList(event.getPod(), event.getWaypointId());
        }
    }

    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // LogoutService posts success with status 200 after clearing the session, or failure with
        // 911 when pods are still queued.
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Status code 911: logout is prevented
            if (event.getStatus() == 911) {
                // A failure with any other status shows nothing.
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if (event.getIsSuccess()) {
            // Unsuccessful message events are ignored.
            mView.showMessageConfirmation(event.getMessage());
        }
    }
}
