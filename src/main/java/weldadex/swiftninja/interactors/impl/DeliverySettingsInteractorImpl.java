package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.interactors.interfaces.IDeliverySettingsInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Waypoint;

/**
 * This interactor handles the data and logic for the delivery settings activity.
 */
public class DeliverySettingsInteractorImpl extends BaseDaoAccess implements IDeliverySettingsInteractor {

    /**
     * Returns all the jobs of a waypoint based on the waypoint ID provided.
     * @param waypointId The ID of the waypoint.
     * @return List of jobs related to a waypoint.
     */
    @Override
    public List<Job> getJobs(Integer waypointId) {
        // Returned as is when no waypoint matches, so callers get an empty list rather than null.
        List<Job> jobs = new ArrayList<>();
        Waypoint waypoint = waypointDaoAccess.getWaypointById(waypointId);

        if (waypoint != null) {
            jobs = waypoint.getJobs();
        }

        return jobs;
    }

    /**
     * Checks whether any of the jobs has a COD value.
     * @return Returns true if a job has COD.
     */
    @Override
    public boolean hasCod(List<Job> jobs) {
        boolean hasCod;
        for (Job job : jobs) {
            // Only each job's first order is checked for COD. Jobs with no orders are skipped.
            if (!job.getOrders().isEmpty() && job.getOrders().get(0).getCod() != null) {
                hasCod = true;
                return hasCod;
            }
        }

        hasCod = false;
        return hasCod;
    }

    /**
     * Split the jobs into two different list according to their mode.
     * @param jobs List of jobs.
     * @return Map of jobs according to their modes.
     */
    @Override
    public Map<String, List<Job>> splitJobs(List<Job> jobs) {
        Map<String, List<Job>> splitJobs = new HashMap<>();
        List<Job> deliveryJobs = new ArrayList<>();
        List<Job> collectionJobs = new ArrayList<>();

        if (jobs != null) {
            for (Job job : jobs) {
                // Case-insensitive match. Jobs in any other mode land in neither list.
                if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                    deliveryJobs.add(job);
                } else if (job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                    collectionJobs.add(job);
                }
            }
        }

        // Both keys are always present, with empty lists when jobs is null or nothing matches.
        splitJobs.put("DELIVERY", deliveryJobs);
        splitJobs.put("PICKUP", collectionJobs);

        return splitJobs;
    }

    /**
     * Get the COD total of a single jobs list.
     * @param jobs List of jobs.
     * @return COD total.
     */
    @Override
    public Double getCodTotal(List<Job> jobs) {
        Double cod = 0.0;
        for (Job job : jobs) {

            // Jobs already SUCCESS or FAIL are left out, so only pending jobs count. Example:
            // pending CODs of 10.0 and 5.5 plus a SUCCESS job with 20.0 give 15.5.
            if (!job.getStatus().equalsIgnoreCase("SUCCESS")
                    && !job.getStatus().equalsIgnoreCase("FAIL")) {
                // Only the first order's COD is added, and orders with a null COD add nothing.
                if (!job.getOrders().isEmpty() && job.getOrders().get(0).getCod() != null) {
                    cod += job.getOrders().get(0).getCod();
                }
            }
        }

        return cod;
    }

    /**
     * Gets the jobs with the given job ids.
     * @param jobIds Contains a list of Job ids
     * @return List of jobs.
     */
    @Override
    public List<Job> getJobsById(List<Long> jobIds) {
        return jobDaoAccess.getJobsByIds(jobIds);
    }

}
