/*
 * Declares the job listing, stamp-change update and per-waypoint job map setup used when attaching
 * stamps.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Job;

public interface IAttachStampsInteractor {

    List<Job> getJobs();

    void updateStampsChanges();

    void setJobMapForWaypoint(int waypointId);
}
