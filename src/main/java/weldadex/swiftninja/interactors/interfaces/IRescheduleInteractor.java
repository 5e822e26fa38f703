/*
 * Declares a single query listing the jobs for a boxed route id.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Job;

public interface IRescheduleInteractor {

    List<Job> getJobs(Integer routeId);
}
