package weldadex.swiftninja.enums;

/**
 * This Enum class consists of commonly repeated values that are found in
 * different places in the code.
 */
public enum StatusValue {
    /**
     * toString() is not overridden here, so it returns the constant name rather than the value
     * field.
     */
    VAN_FROM_WELDADEX("VAN_FROM_WELDADEX"),
    SORTING_HUB("SORTING_HUB"),
    VAN_FROM_SHIPPER("VAN_FROM_SHIPPER"),
    SUCCESS("SUCCESS"),
    PENDING("PENDING"),
    FAIL("FAIL"),
    TRUCK("TRUCK"),
    SCAN("SCAN"),
    PARTIAL("PARTIAL");

    private String value;
    StatusValue(String value){
        this.value = value;
    }
}
