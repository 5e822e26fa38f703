/*
 * Declares job lookups by route or by id list, plus helpers that split jobs under string keys and
 * report whether a job list has cod and its cod total.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.models.Job;

public interface IDeliverySettingsInteractor {

    List<Job> getJobs(Integer routeId);

    List<Job> getJobsById(List<Long> jobIds);

    Map<String, List<Job>> splitJobs(List<Job> jobs);

    boolean hasCod(List<Job> jobs);

    Double getCodTotal(List<Job> jobs);

}
