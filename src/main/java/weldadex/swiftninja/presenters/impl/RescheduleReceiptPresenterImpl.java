/*
 * Submits a rescheduled waypoint from the receipt screen. updateJobService splits the waypoint's
 * jobs by the delivery settings, builds a Pod with the new date and time window, and queues a
 * background update job, then one upload job for each photo not already queued. The presenter
 * listens on the Otto bus between onStart and onStop, with a flag keeping the two paired, and a
 * JobAddedEvent with status 1 navigates the view to the waypoint list for that event's waypoint
 * id. Logout and message events are relayed to the view as on the other screens.
 */
package weldadex.swiftninja.presenters.impl;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.RescheduleReceiptInteractorImpl;
import weldadex.swiftninja.interactors.interfaces.IRescheduleReceiptInteractor;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IRescheduleReceiptPresenter;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.views.interfaces.IRescheduleReceiptView;

public class RescheduleReceiptPresenterImpl implements IRescheduleReceiptPresenter {
    @Inject
    IServiceManager mServiceManager;
    @Inject
    Bus bus;
    @Inject
    JobManager jobManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private IRescheduleReceiptInteractor mInteractor;
    private IRescheduleReceiptView mView;

    /**
     * Keeps register and unregister paired, so the screen can register before it queues its
     * update and again in onStart.
     */
    private boolean isBusRegistered = false;

    public RescheduleReceiptPresenterImpl(IRescheduleReceiptView _View) {
        NVDriverApplication.getObjectGraph().inject(this);
        mInteractor = new RescheduleReceiptInteractorImpl();
        mView = _View;
    }

    public RescheduleReceiptPresenterImpl(
            IRescheduleReceiptView _mockedView,
            IRescheduleReceiptInteractor _mockedInteractor,
            IServiceManager _mockedServiceManger,
            Bus _mockedBus,
            JobManager _mockedJobManager,
            ISharedPreferencesRepository _mockedSharedPrefs) {
        mView = _mockedView;
        mInteractor = _mockedInteractor;
        mServiceManager = _mockedServiceManger;
        bus = _mockedBus;
        jobManager = _mockedJobManager;
        mSharedPreferencesRepository = _mockedSharedPrefs;
    }

    @Override
    public void onStart() {
        // A second onStart while already registered is skipped, so the flag stays in step with the
        // bus's own registration.
        if (!isBusRegistered) {
            bus.register(this);
            isBusRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // Unregistering only when registered avoids the exception Otto raises when asked to
        // unregister an object it does not hold.
        if (isBusRegistered) {
            bus.unregister(this);
            isBusRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void updateJobService(int routeId, int waypointId, String rescheduledDate, int timewindowId,
                                 Map<Long, Boolean> deliverySettingsMap, double latitude, double longitude) {
        Waypoint waypoint = mInteractor.getWaypointById(waypointId);
        // The interactor groups the jobs into lists under the keys successfulJobs and failedJobs;
        // a missing key reaches constructPodBody as null through Map.get.
        Map<String, List<Job>> jobMap = organizeDeliverySettings(deliverySettingsMap);

        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                latitude, longitude, deliverySettingsMap, jobMap.get("successfulJobs"),
                jobMap.get("failedJobs"), null, null, rescheduledDate, timewindowId, null, null);

        // Send POD
        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, (long) waypointId));

        // Send Waypoint photos
        List<Photo> photos = mInteractor.getWaypointPhotos(waypointId);
        // Each photo job is given the Pod's commit date along with the waypoint and route ids.
        for (Photo photoTaken : photos) {
            // Do not add it to the job queue if it is already present
            if(!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        pod.getCommitDate(), waypointId, routeId));
            }
        }
    }

    private Map<String, List<Job>> organizeDeliverySettings(Map<Long, Boolean> _deliverySettings) {
        // Delegates the split entirely to the interactor and passes its map back unchanged.
        Map<String, List<Job>> mJobMap = mInteractor.getJobs(_deliverySettings);
        return mJobMap;
    }

    @Override
    @Subscribe
    public void onUpdate(JobAddedEvent event) {
        if(event.getStatus() == 1) {
            // Status values other than 1 are ignored, and the null check stops an event arriving
            // after onDestroy from reaching a cleared view.
            if(mView != null) {
                mView.navigateToWaypointList(String.valueOf(event.getWaypointId()));
            }
        }
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Status code 911: logout is prevented
            if(event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if(event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }
}
