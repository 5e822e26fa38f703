/*
 * Plain holder that ties a job id and a waypoint id to a lock flag under its own id; every field
 * is a nullable boxed value, and there is no behavior beyond constructors and accessors.
 */
package weldadex.swiftninja.models;

public class LockedJob {

    private Long lockedJobId;
    private Long jobId;
    private Long waypointId;
    /**
     * Boolean rather than boolean, so an unset lock reads as null; a caller that unboxes
     * getIsLocked needs a null check.
     */
    private Boolean isLocked;

    public LockedJob() {
    }

    public LockedJob(Long lockedJobId) {
        this.lockedJobId = lockedJobId;
    }

    public LockedJob(Long lockedJobId, Long jobId, Long waypointId, Boolean isLocked) {
        this.lockedJobId = lockedJobId;
        this.jobId = jobId;
        this.waypointId = waypointId;
        this.isLocked = isLocked;
    }

    public Long getLockedJobId() {
        return lockedJobId;
    }

    public void setLockedJobId(Long lockedJobId) {
        this.lockedJobId = lockedJobId;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

}
