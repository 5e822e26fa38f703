/*
 * Loads a waypoint through WaypointDaoAccess and checks the typed verification code against its
 * jobs. It then submits the pickup: updateJobs marks orders still to scan as failed, builds a
 * proof of delivery with PayloadUtil, and queues a SendUpdateJob plus a SendWaypointPhotosJob for
 * each waypoint photo not already queued. getMyLocation prefers a GPS fix and falls back to the
 * last-known coordinates in shared preferences. setLocationManager must be called before either
 * location method.
 */
package weldadex.swiftninja.presenters.impl;

import android.location.Location;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;

import java.util.ArrayList;
import java.util.List;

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
import weldadex.swiftninja.presenters.interfaces.IDistributionPointPickupPresenter;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;

/**
 * Presenter for a pickup at a distribution point confirmed with the point's verification code.
 * Like the drop-off presenter it has no interactor and no view.
 */
public class DistributionPointPickupPresenterImpl implements IDistributionPointPickupPresenter {

    /**
     * These fields are filled by the inject call in the constructor, before the DAO access objects
     * are created.
     */
    @Inject
    JobManager jobManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private WaypointDaoAccess waypointDaoAccess;
    private PhotoDaoAccess photoDaoAccess;
    private LocationManager locationManager;

    public DistributionPointPickupPresenterImpl() {
        NVDriverApplication.getObjectGraph().inject(this);
        waypointDaoAccess = new WaypointDaoAccess();
        photoDaoAccess = new PhotoDaoAccess();
    }

    @Override
    public Waypoint getWaypointById(int id) {
        return waypointDaoAccess.getWaypointById(id);
    }

    /**
     * The code is the one the server sent with the waypoint's jobs; any of them matches.
     */
    @Override
    public boolean validateVerificationCode(String verificationCode, Waypoint waypoint) {
        // A null waypoint always gives false.
        if (waypoint != null) {
            // getJobs needs the waypoint attached to a DAO session, or it throws DaoException.
            for (Job job : waypoint.getJobs()) {
                // Only the typed code is trimmed, and the comparison is case-sensitive. For
                // example, " AB12 " matches a stored "AB12" but not "ab12". verificationCode must
                // be non-null.
                if (job.getConfirmationCode() != null && job.getConfirmationCode().equals(verificationCode.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The caller passes the route id and the waypoint id as the two ints. Scanned orders are
     * picked up; orders whose tracking ids are still to scan are sent as failed, as a pickup
     * elsewhere sends its unprocessed expected orders.
     */
    @Override
    public void updateJobs(Waypoint waypoint, LocationLatLng lastKnown, List<Order> lastScanned, int routeId, int waypointId, List<String> toScan) {
        List<Order> ordersFailed = new ArrayList<>();
        for (Job job : waypoint.getJobs()) {
            for (Order order : job.getOrders()) {
                // An order fails when its tracking id is in toScan. List.contains compares with
                // equals, one linear scan per order.
                if (toScan.contains(order.getTrackingId())) {
                    ordersFailed.add(order);
                }
            }
        }

        // lastScanned and ordersFailed fill the two order slots that carry picked-up and failed
        // orders. Every other slot is null or 0.
        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                lastKnown.getLat(), lastKnown.getLng(), null, null,
                null, lastScanned, ordersFailed, null, 0, null, null);

        // The waypointId argument, widened to long, is sent here rather than waypoint.getId(), so
        // the caller must pass the matching id.
        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, (long) waypointId));

        // Photos are also looked up by the int argument, not by waypoint.getId().
        List<Photo> waypointPhotos = photoDaoAccess.getWaypointPhotos(waypointId);
        for (Photo photoTaken : waypointPhotos) {
            if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        pod.getCommitDate(), waypointId, routeId));
            }
        }
    }

    @Override
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public boolean isGpsEnabled() {
        // Throws if setLocationManager has not been called.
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
            // A stored 0.0 in either coordinate counts as no value, so the default LocationLatLng
            // is returned unchanged.
            if (prefsLat != 0.0 && prefsLng != 0.0) {
                myLocation.setLat(prefsLat);
                myLocation.setLng(prefsLng);
            }
        }
        return myLocation;
    }
}
