/*
 * Holds display labels for job modes and job types in one enum; toString gives the label, such as
 * "Ninja Point Order", which differs from the name, so valueOf needs the name, not the label.
 */
package weldadex.swiftninja.enums;

public enum FailureReasonJobModeAndType {
    JOB_MODE_PICKUP("Pickup"),
    JOB_MODE_DELIVERY("Delivery"),
    JOB_TYPE_NORMAL("Normal"),
    JOB_TYPE_ORDER_DP("Ninja Point Order"),
    JOB_TYPE_WAYPOINT_DP("Ninja Point Waypoint");


    private String value;

    FailureReasonJobModeAndType(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
