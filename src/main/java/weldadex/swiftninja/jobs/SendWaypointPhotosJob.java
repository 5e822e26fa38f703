/*
 * Queues the upload of one photo for a waypoint on a route, and keeps retrying it while the
 * network is available. onAdded copies the Photo row's taken time and path, together with the
 * commit date, into a PhotoPod row that has the same id. onRun reads that row back, Base64-encodes
 * a fixed-size bitmap of the file and sends it with the route and waypoint ids. A 200 reply
 * deletes the file and the row. Every thrown error is retried after 10 minutes, up to the retry
 * limit; a 401 also registers the job on the bus and starts AccessTokenService, and the matching
 * TokenEvent unregisters the job. The injected fields must be set before onRun, since they are
 * transient and are not saved with the persisted job.
 */
package weldadex.swiftninja.jobs;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.api.model.request.WaypointPhotoRequest;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.dao.PhotoPodDao;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.PhotoPod;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.CapturePhotoUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SendWaypointPhotosJob extends Job {
    private static final String LOG_TAG = "SEND_PHOTO_JOB";
    private static final int QUEUE_PRIORITY = 2;
    private static final long RETRY_DELAY_MILLIS = 10 * 60 * 1000; // 10 minutes
    private static final int RETRY_LIMIT = 18; // 180 minutes

    /**
     * These four values are the job's persisted state; they survive an app restart, unlike the
     * transient injected fields below.
     */
    private long photoId;
    private long podCommitDate;
    private long waypointId;
    private int routeId;

    @Inject
    transient RestClient mRestClient;

    @Inject
    transient IServiceManager mServiceManager;

    @Inject
    transient Bus mBus;

    public SendWaypointPhotosJob(long photoId, long podCommitDate, long waypointId, int routeId) {
        // This job requires network connectivity,
        // and should be persisted in case the application exits before job is completed.
        super(new Params(QUEUE_PRIORITY).requireNetwork().persist());
        this.photoId = photoId;
        this.podCommitDate = podCommitDate;
        this.waypointId = waypointId;
        this.routeId = routeId;
    }


    @Override
    public void onAdded() {
        Log.i(LOG_TAG, "On added");

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoPodDao photoPodDao = daoSession.getPhotoPodDao();
        PhotoDao photoDao = daoSession.getPhotoDao();

        // Requires a Photo row with this photoId to exist; unique() yields at most one match.
        Photo photo = photoDao.queryBuilder().where(PhotoDao.Properties.PhotoId.eq(photoId)).unique();
        // The PhotoPod takes photoId as its own key, which is how onRun and onCancel find it again
        // through PhotoPodId.
        PhotoPod photoPod = new PhotoPod(photoId, podCommitDate, photo.getTakenAt(), photo.getPath());
        photoPodDao.insert(photoPod);

    }

    @Override
    public void onRun() throws Throwable {
        Log.i(LOG_TAG, "On run");

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoPodDao photoPodDao = daoSession.getPhotoPodDao();

        WaypointPhotoRequest waypointPhotoRequest = new WaypointPhotoRequest();
        PhotoPod photoPod = photoPodDao.queryBuilder().where(PhotoPodDao.Properties.PhotoPodId.eq(photoId)).unique();

        // Either failure branch deletes the PhotoPod row through onCancel and then returns
        // normally, so the queue counts the job as finished and does not retry it.
        if (CapturePhotoUtil.isFileCanWrite(photoPod.getPath())) {
            Bitmap bitmap = CapturePhotoUtil.getFixedSizeBitmapFromPhotoPath(photoPod.getPath());
            if (bitmap == null) {
                onCancel(2, null);
                Log.i(LOG_TAG, "Failed to decode image file of path " + photoPod.getPath() + ", cancel the job now!");
            } else {
                // The request carries the encoded image plus the taken time and commit date stored
                // in onAdded.
                waypointPhotoRequest.setImage(CapturePhotoUtil.toBase64(bitmap));
                waypointPhotoRequest.setTakenAt(photoPod.getTakenAt());
                waypointPhotoRequest.setCommitDate(photoPod.getCommitDate());

                Response response = null;

                try {
                    response = mRestClient.getApiOAuthService().updateWaypointPhoto(routeId, waypointId, waypointPhotoRequest);
                } catch (RetrofitError retrofitError) {
                    if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
                        Log.i(LOG_TAG, "Oh no, auth token expired!");
                        refreshAccessToken();
                    }

                    throw retrofitError;

                }

                // Any other status returns without throwing, so the job ends and the file and
                // PhotoPod row stay in place.
                if (response.getStatus() == 200) {
                    Log.i(LOG_TAG, "Image submitted! Image path " + photoPod.getPath());
                    // The file is removed before the row.
                    CapturePhotoUtil.deleteFileFromPhotoPath(getApplicationContext(), photoPod.getPath());
                    photoPodDao.delete(photoPod);
                }
            }
        } else {
            onCancel(2, null);
            Log.i(LOG_TAG, "Failed to write image of path " + photoPod.getPath() + ", cancel the job now!");
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Log.i(LOG_TAG, "On cancel");

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoPodDao photoPodDao = daoSession.getPhotoPodDao();

        // The null check lets this run after the row has already been deleted.
        PhotoPod photoPod = photoPodDao.queryBuilder().where(PhotoPodDao.Properties.PhotoPodId.eq(photoId)).unique();
        if (photoPod != null) {
            photoPodDao.delete(photoPod);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable,
                                                     int runCount,
                                                     int maxRunCount) {
        Log.i(LOG_TAG, "Retrying... attempt number " + runCount);
        // Every throwable is retried no matter what runCount is; only getRetryLimit stops the
        // reruns, and each one waits RETRY_DELAY_MILLIS, which is 600000 ms.
        RetryConstraint constraint = new RetryConstraint(true);
        constraint.setNewDelayInMs(RETRY_DELAY_MILLIS);
        return constraint;
    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    @Subscribe
    public void onAccessTokenEvent(TokenEvent event) {
        Log.i(LOG_TAG, "onAccessTokenEvent event: " + event.getData());

        // Only events whose data equals this job's request code are handled; the success flag is
        // only logged, and a later retry still comes from the queue's delay.
        if (event.getData() == AccessTokenUtil.RequestCode.UPDATE_IMAGE_JOB.getValue()) {
            Log.i(LOG_TAG, "onAccessTokenEvent isSuccess: " + event.getIsSuccess());

            // Otto throws when it unregisters an object that is not registered, so the exception
            // is caught and printed.
            try {
                mBus.unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshAccessToken() {
        // The job registers before the service starts, so it is subscribed before the TokenEvent
        // is posted.
        mBus.register(this);

        Log.i(LOG_TAG, "refreshAccessToken, refresh token now..");

        Map<String, Object> extras = new HashMap<>();
        // The request code travels with the service extras so the resulting TokenEvent can be
        // matched back in onAccessTokenEvent.
        extras.put("requestCode", AccessTokenUtil.RequestCode.UPDATE_IMAGE_JOB.getValue());
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");

    }
}
