/*
 * Names the two ways a collection at a distribution point is confirmed; toString returns the
 * constant's own name.
 */
package weldadex.swiftninja.enums;

public enum DistributionPointCollectionMode {

    CONFIRMATION_CODE("CONFIRMATION_CODE"),
    SIGNATURE("SIGNATURE");

    private String value;

    DistributionPointCollectionMode(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
