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
import weldadex.swiftninja.interactors.impl.FailedDeliveryInteractorImpl;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.views.interfaces.IFailedDeliveryPresenter;
import weldadex.swiftninja.views.interfaces.IFailedDeliveryView;

/**
 * Presenter for a failed delivery that is not rescheduled. It builds the proof of delivery, queues
 * its upload and the waypoint photos, and returns to the waypoint list when the queued job reports
 * back. The bus is registered between onStart and onStop.
 */
public class FailedDeliveryPresenterImpl implements IFailedDeliveryPresenter {

    @Inject
    Bus bus;
    @Inject
    JobManager jobManager;

    private IFailedDeliveryView mView;
    private FailedDeliveryInteractorImpl mInteractor;

    public FailedDeliveryPresenterImpl(IFailedDeliveryView view) {
        NVDriverApplication.getObjectGraph().inject(this);
        mView = view;
        mInteractor = new FailedDeliveryInteractorImpl();
    }

    @Override
    public void onStart() {
        bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    /**
     * The caller passes the route id and the waypoint id as the two ints. The settings map decides
     * each job's outcome.
     */
    @Override
    public void failJobService(int routeId, int waypointId, Map<Long, Boolean> deliverySettingsMap,
                               double latitude, double longitude) {
        Waypoint waypoint = mInteractor.getWaypointById(waypointId);
        Map<String, List<Job>> jobMap = mInteractor.getJobs(deliverySettingsMap);

        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                latitude, longitude, deliverySettingsMap, jobMap.get("successfulJobs"),
                jobMap.get("failedJobs"), null, null, null, 0, null, null);

        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, (long) waypointId));

        List<Photo> photos = mInteractor.getWaypointPhotos(waypointId);
        for (Photo photoTaken : photos) {
            if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        pod.getCommitDate(), waypointId, routeId));
            }
        }
    }

    @Override
    @Subscribe
    public void onUpdate(JobAddedEvent event) {
        // mView is null after onDestroy.
        if (event.getStatus() == 1 && mView != null) {
            mView.navigateToWaypointList(event.getPod(), event.getWaypointId());
        }
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Status code 911: logout is prevented
            if (event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if (event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }
}
