/*
 * Bundles a waypoint id, an int status and a Pod for a job that has been added; each value is set
 * separately.
 */
package weldadex.swiftninja.events;

import weldadex.swiftninja.models.Pod;

/**
 * EventBus class for a job being added.
 */
public class JobAddedEvent {
    /**
     * Boxed Long, so it reads null when never set, while status defaults to zero.
     */
    private Long waypointId;
    private int status;
    private Pod mPod;

    public Pod getPod() {
        return mPod;
    }

    public void setPod(Pod pod) {
        this.mPod = pod;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }
}
