/*
 * Presents the receipt step. It fetches the jobs to deliver and to collect, merges them with the
 * driver's success or fail choices, encodes the signature, and queues the update and photo
 * uploads. Results come back over the bus: a JobAddedEvent with status 1 moves the view to the
 * waypoint list, while logout and message events are passed on to the view. Handlers only run
 * between onResume and onPause, and onDestroy clears the view. Waypoint ids arrive as strings and
 * are parsed to long when jobs are queued.
 */
package weldadex.swiftninja.presenters.impl;

import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.ReceiptInteractorImpl;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IReceiptPresenter;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.views.interfaces.IReceiptView;

public class ReceiptPresenterImpl implements IReceiptPresenter {

    private final String LOG_TAG = "RECEIPT_PRESENTER";
    private LocationManager locationManager;
    @Inject
    Bus mBus;
    @Inject
    JobManager jobManager;
    @Inject
    IServiceManager mServiceManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    private IReceiptView mView;
    /**
     * Typed as the concrete interactor class, so the testing constructor needs a
     * ReceiptInteractorImpl or a subclass of it.
     */
    private ReceiptInteractorImpl mReceiptInteractor;

    public ReceiptPresenterImpl(IReceiptView mView) {
        // Injects the four @Inject fields from the application graph. locationManager stays null
        // until setLocationManager is called.
        NVDriverApplication.getObjectGraph().inject(this);
        this.mView = mView;
        this.mReceiptInteractor = new ReceiptInteractorImpl();
    }

    // Constructor for unit testing
    public ReceiptPresenterImpl(
            IReceiptView mockedView,
            ReceiptInteractorImpl mockedInteractor,
            LocationManager mockedLocationManager,
            Bus mockedBus,
            JobManager mockedJobManager,
            IServiceManager mockedServiceManager,
            ISharedPreferencesRepository mockedSharedPrefs
    ) {
        this.mView = mockedView;
        this.mReceiptInteractor = mockedInteractor;
        this.locationManager = mockedLocationManager;
        this.mBus = mockedBus;
        this.jobManager = mockedJobManager;
        this.mServiceManager = mockedServiceManager;
        this.mSharedPreferencesRepository = mockedSharedPrefs;
    }

    @Override
    public List<Job> getJobsToDeliver(Map<Long, Boolean> jobMap) {
        List<Job> mJobs = mReceiptInteractor.getDeliveryJobs(jobMap);
        return mJobs;
    }

    @Override
    public List<Job> getJobsToCollect(Map<Long, Boolean> jobMap) {
        List<Job> mJobs = mReceiptInteractor.getCollectionJobs(jobMap);
        return mJobs;
    }

    @Override
    public String toBase64(GestureOverlayView gestureOverlayView) {
        // Renders the current gesture at 100 by 100 pixels with an 8-pixel inset, in the given
        // ARGB colour, and copies it into a new Bitmap.
        Bitmap bm = Bitmap.createBitmap(gestureOverlayView.getGesture().toBitmap(100, 100, 8, 0xffff0000));
        // 2056 is only the initial capacity; the stream grows as the PNG is written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2056);
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        // Base64.DEFAULT wraps its output, so the returned string contains line breaks.
        String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encodedString;
    }

    @Override
    public Waypoint getWaypointById(String waypointId) {
        Waypoint waypoint = new Waypoint();
        // A null id yields an empty Waypoint rather than null, and the interactor is not queried.
        if (waypointId != null) {
            waypoint = mReceiptInteractor.getWaypoint(waypointId);
        }
        return waypoint;
    }

    @Subscribe
    @Override
    public void onUpdate(JobAddedEvent event) {
        // Only status 1 navigates; any other status leaves the screen where it is.
        if (event.getStatus() == 1 && mView != null) { //mView is set to null onDestroy
            mView.navigateToWaypointList(event.getPod(), event.getWaypointId());
        }
    }

    @Override
    public void onPause() {
        // Unregistering stops every @Subscribe handler here. Otto throws if this object was not
        // registered, so onPause must follow onResume.
        mBus.unregister(this);
    }

    @Override
    public void onResume() {
        mBus.register(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if(event.getIsSuccess() ) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }

    @Override
    public List<Job> organizeDeliverySettingsv2(
            Map<Long, Boolean> deliverySettingsMap,
            List<Job> jobsToDeliver,
            List<Job> jobsToCollect
    ) {
        List<Job> mJobs = new ArrayList<Job>();
        Job newJob; // new Job model to contain the final success status, failure reason and comments

        // Delivery and collection jobs are merged into one list, so a job present in both lists
        // would produce two result entries.
        List<Job> unionedJobs = new ArrayList<Job>(jobsToDeliver);
        unionedJobs.addAll(jobsToCollect);

        for (Job job : unionedJobs) {
            // Jobs with no entry in the map are left out of the result. For example, the map {5:
            // true, 7: false} with deliver [5] and collect [7, 9] gives job 5 as SUCCESS with no
            // failure reason and job 7 as FAIL keeping its stored reason. Job 9 is dropped.
            if (deliverySettingsMap.containsKey(job.getId())) {
                newJob = new Job();
                newJob.setId(job.getId());
                // A key mapped to null would throw when unboxed here, so every value in the map
                // must be true or false.
                newJob.setAction(deliverySettingsMap.get(job.getId()) ? "SUCCESS" : "FAIL");

                // The success branch also clears the stored failure reason through the interactor,
                // so a job earlier marked as failed does not keep its old reason.
                if (deliverySettingsMap.get(job.getId())) {
                    // successful delivery, nullify the failure reason
                    mReceiptInteractor.setFailureReasonToNull(job.getId());
                    newJob.setFailureReason(null);
                    newJob.setFailureReasonId(null);
                } else {
                    newJob.setFailureReasonId(job.getFailureReasonId());
                    newJob.setFailureReason(job.getFailureReason());
                }

                newJob.setComments(job.getComments());

                mJobs.add(newJob);
            }
        }
        return mJobs;
    }

    @Override
    public void refreshJob(Pod jobUpdateData) {
        mReceiptInteractor.refreshJobs(jobUpdateData);
    }

    @Override
    public void updateJobs(Pod pod, String waypointId, Integer mRouteId) {
        // waypointId must be a decimal number string, or parseLong throws NumberFormatException.
        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), mRouteId, Long.valueOf(Long.parseLong(waypointId))));
    }

    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent event){
        if(event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if(event.getStatus()==911) {
            mView.showLogoutPreventionDialog();
        }
    }

    @Override
    public boolean isGPSenabled() {
        // Requires setLocationManager, or the testing constructor, to have supplied a manager
        // first.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public LocationLatLng getMyLocation() {
        Location location = GpsLocationUtil.getGpsLocation(locationManager);
        LocationLatLng latLng = new LocationLatLng();

        if (location != null) {
            latLng = new LocationLatLng(location.getLatitude(), location.getLongitude());
        }
        else {
            double prefsLat = mSharedPreferencesRepository.getLastKnownLatitude();
            double prefsLng = mSharedPreferencesRepository.getLastKnownLongitude();

            // Both stored coordinates must be nonzero to be used; otherwise the default
            // LocationLatLng is returned.
            if (prefsLat != 0 && prefsLng != 0) {
                latLng.setLat(mSharedPreferencesRepository.getLastKnownLatitude());
                latLng.setLng(mSharedPreferencesRepository.getLastKnownLongitude());
            }
        }

        return latLng;
    }

    @Override
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public List<Photo> getWaypointPhotos(String waypointId) {
        return mReceiptInteractor.getWaypointPhotos(waypointId);
    }

    @Override
    public void updatePhotoJob(Photo photoTaken, long commitDate, String waypointId, Integer mRouteId) {

        // Skips photos already in the job queue so that repeated calls do not upload them twice.
        // The route id is unboxed, so a null mRouteId throws, and a non-numeric waypointId fails
        // in parseLong.
        if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
            jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId().longValue(), commitDate, Long.parseLong(waypointId), mRouteId.intValue()));
        }
    }
}
