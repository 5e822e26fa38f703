package weldadex.swiftninja.presenters.impl;

import android.location.Location;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.PhotoDaoAccess;
import weldadex.swiftninja.base.dao.WaypointDaoAccess;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IDistributionPointPresenter;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;

/**
 * Presenter for the drop-off at a distribution point. There is no interactor for this screen, so
 * the waypoint and its photos are read through the DAO access classes. The screen navigates by
 * itself after updateJobs, so this presenter has no view.
 */
public class DistributionPointPresenterImpl implements IDistributionPointPresenter {

    @Inject
    JobManager jobManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private WaypointDaoAccess waypointDaoAccess;
    private PhotoDaoAccess photoDaoAccess;
    private LocationManager locationManager;

    public DistributionPointPresenterImpl() {
        NVDriverApplication.getObjectGraph().inject(this);
        waypointDaoAccess = new WaypointDaoAccess();
        photoDaoAccess = new PhotoDaoAccess();
    }

    @Override
    public Waypoint getWaypointById(int id) {
        return waypointDaoAccess.getWaypointById(id);
    }

    @Override
    public String getUserName() {
        return mSharedPreferencesRepository.getUserName();
    }

    /**
     * The code is the one the server sent with the waypoint's jobs; any of them matches.
     */
    @Override
    public boolean validateVerificationCode(String verificationCode, int waypointId) {
        Waypoint waypoint = getWaypointById(waypointId);
        if (waypoint != null) {
            for (Job job : waypoint.getJobs()) {
                if (job.getConfirmationCode() != null && job.getConfirmationCode().equals(verificationCode.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the one reason chosen for each tracking id onto its order. Orders without an entry
     * are returned unchanged.
     */
    @Override
    public List<Order> updateFailedJobReasons(List<Order> orders, HashMap<String, HashMap<Long, String>> failureReasons) {
        for (Order order : orders) {
            HashMap<Long, String> failureReasonIdReasonMap = failureReasons.get(order.getTrackingId());
            if (failureReasonIdReasonMap != null && !failureReasonIdReasonMap.isEmpty()) {
                Map.Entry<Long, String> failureReason = failureReasonIdReasonMap.entrySet().iterator().next();
                order.setFailureReasonId(failureReason.getKey().intValue());
                order.setFailureReason(failureReason.getValue());
            }
        }
        return orders;
    }

    /**
     * The caller passes the route id and the waypoint id as the two ints. Scanned orders are
     * delivered, the others fail with their reasons; the proof of delivery and the waypoint's
     * photos are then queued for upload.
     */
    @Override
    public void updateJobs(List<Order> lastScannedOrders, List<Order> lastNotScannedOrders, int routeId, int waypointId, LocationLatLng lastKnown) {
        Waypoint waypoint = getWaypointById(waypointId);

        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                lastKnown.getLat(), lastKnown.getLng(), null, null,
                null, lastScannedOrders, lastNotScannedOrders, null, 0, null, null);

        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, waypoint.getId()));

        List<Photo> waypointPhotos = photoDaoAccess.getWaypointPhotos(waypoint.getId());
        for (Photo photoTaken : waypointPhotos) {
            if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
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
        Location location = GpsLocationUtil.getGpsLocation(locationManager);
        LocationLatLng myLocation = new LocationLatLng();
        if (location != null) {
            myLocation = new LocationLatLng(location.getLatitude(), location.getLongitude());
        } else {
            double prefsLat = mSharedPreferencesRepository.getLastKnownLatitude();
            double prefsLng = mSharedPreferencesRepository.getLastKnownLongitude();
            if (prefsLat != 0.0 && prefsLng != 0.0) {
                myLocation.setLat(prefsLat);
                myLocation.setLng(prefsLng);
            }
        }
        return myLocation;
    }
}
