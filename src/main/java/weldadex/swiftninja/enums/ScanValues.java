package weldadex.swiftninja.enums;

/**
 * This contains all the strings of text used to denote scans
 */
public enum ScanValues {
    /**
     * Each string equals its constant name; a renamed constant must keep its old string to
     * preserve toString() output.
     */
    VALID("VALID"),
    NON_VALID("NON_VALID"),
    VAN_INBOUND_SCAN("VAN_INBOUND_SCAN"),
    PICKUP_SCAN("PICKUP_SCAN"),
    PICKUP_DP_SCAN("PICKUP_DP_SCAN"),
    DROP_OFF_SCAN("DROP_OFF_SCAN");

    private String value;

    ScanValues(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
