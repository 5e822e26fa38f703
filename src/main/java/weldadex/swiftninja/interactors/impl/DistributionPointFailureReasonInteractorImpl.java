/*
 * Serves the distribution point failure reason picker by forwarding each query to the inherited
 * failure reason, job, waypoint and photo DAO accessors. Only getJobsByTrackingId adds its own
 * logic: it turns the orders that match the tracking ids into their jobs.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.interactors.interfaces.IDistributionPointFailureReasonInteractor;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

/**
 * Interactor implementation for Distribution Point Reason Picker.
 */

public class DistributionPointFailureReasonInteractorImpl extends BaseDaoAccess implements IDistributionPointFailureReasonInteractor {

    @Override
    public List<FailureReason> getFailureReasonParents() {
        return failureReasonDaoAccess.getFailureReasonParentsForDistributionPoint();
    }

    @Override
    public List<FailureReason> getChildrenFailureReasons(long id) {
        return failureReasonDaoAccess.getFailureReasonChildrenForDistributionPointById(id);
    }

    @Override
    public boolean hasChild(long id) {
        // The DAO call already yields a boolean, which is returned unchanged.
        return failureReasonDaoAccess.getChildFailureReasonById(id);
    }

    @Override
    public List<Job> getJobsByTrackingId(List<String> trackingIds) {
        List<Order> orders = jobDaoAccess.getOrdersByTrackingIds(trackingIds);
        // One job is added for each order, in the DAO's order. If two tracking ids belong to
        // orders of the same job, that job appears twice in the result.
        List<Job> jobs = new ArrayList<>();

        for (Order order : orders) {
            // Nothing filters a null job, so any order without a linked job adds a null entry.
            jobs.add(order.getJob());
        }

        return jobs;
    }

    @Override
    public Waypoint getWaypointByWaypointId(Integer waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }

    @Override
    public List<Photo> getWaypointPhotos(long waypointId) {
        return photoDaoAccess.getWaypointPhotos(waypointId);
    }
}
