package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;

public interface IBaseDaoAccess {

    List<Job> getJobsByIds(List<Long> jobIds);

    /**
     * Returns the number of jobs, not the jobs themselves.
     */
    int getAllJobs();

    /**
     * Returns the order(s) based on the tracking ID
     * Houses any other orders for the same tracking ID
     */
    List<Order> getOrdersByTrackingIds(List<String> trackingIds);

    Job getJobById(Long jobId);
}
