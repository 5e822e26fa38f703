/*
 * Defines the presenter for choosing a failure reason. It lists parent reasons and their children,
 * and checks whether the current selection still has children. The chosen reason is saved on a job
 * by String id or on a reservation by Long id. The shipper name, refreshed sibling jobs and a
 * reschedule check over String status maps sit alongside lifecycle hooks and two handlers marked
 * with Otto's @Subscribe.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;

public interface IFailureReasonPresenter {

    String getShipperNameByWaypointId(int waypointId);

    List<FailureReason> getFailureReasons();

    List<FailureReason> getChildrenFailureReasons(long parentReasonId);

    /**
     * Compares the reasons now shown with the selected reasons and returns a boolean.
     */
    boolean failureListHasChildren(List<FailureReason> currentFailureReasons, List<FailureReason> selectedFailureReason);

    void updateJobFailureReason(String jobId, String reason, long failureReasonId);

    /**
     * The reservation id is a boxed Long, while the job version takes a String id.
     */
    void updateReservationFailureReason(Long reservationId, String failureReason, long parentFailureReasonId);

    List<Job> refreshOtherJobs(List<Job> currentOrders);

    boolean isJobsAllowReschedule(Map<String, String> jobStatuses);

    void onPause();
    void onResume();
    void onDestroy();

    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
