/*
 * Lists the actions a task can call for; each constant's string equals its own name, so toString
 * gives the same text as name().
 */
package weldadex.swiftninja.enums;

public enum CallToActions {

    SCAN("SCAN"),
    VAULT_SCAN("VAULT_SCAN"),
    STAMP("STAMP"),
    REWEIGH("REWEIGH"),
    DISPLAY_HYPERLOCAL_ORDER("DISPLAY_HYPERLOCAL_ORDER"),
    COLLECT_CASH_FROM_SHIPPER("COLLECT_CASH_FROM_SHIPPER"),
    CASH_COLLECT_WITHOUT_PARCEL("CASH_COLLECT_WITHOUT_PARCEL"),
    LOCK_DELIVERY_UNTIL_PICK_UP_COMPLETED("LOCK_DELIVERY_UNTIL_PICK_UP_COMPLETED");

    private String value;

    CallToActions(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
