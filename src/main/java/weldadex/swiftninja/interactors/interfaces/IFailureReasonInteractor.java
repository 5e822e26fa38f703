/*
 * Declares failure-reason lookups, including the children of a parent reason. It also declares
 * updates that record a reason on a job or on a reservation, and job, shipper-name and
 * refreshed-job queries.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;

public interface IFailureReasonInteractor {

    void updateJobFailureReason(String failureReason, String message, long trackingId);

    List<FailureReason> getFailureReasons();

    List<FailureReason> getChildrenFailureReasons(long parent);

    List<Job> refreshJobs(List<Job> jobs);

    Job getJobById(int jobId);

    String getShipperNameByWaypointId(int waypointId);

    void updateReservationFailureReason(Long reservationId, String failureReason, long waypointId);
}
