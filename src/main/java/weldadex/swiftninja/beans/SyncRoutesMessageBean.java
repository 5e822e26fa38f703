/*
 * Holder for a route-sync message with a driver ID, a system ID and a task string. Jackson maps
 * the first two to driver_id and system_id, while task uses its own name as its key.
 */
package weldadex.swiftninja.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SyncRoutesMessageBean {

    @JsonProperty("driver_id")

    private String driverId;

    @JsonProperty("system_id")

    private String systemId;

    private String task;



    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
