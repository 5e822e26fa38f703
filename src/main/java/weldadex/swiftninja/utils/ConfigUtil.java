/*
 * Answers build and country switches. Most methods compare two fixed literals, so their results
 * never change: isDualServiceTypeCountry is true, while isWeightConfigCountry,
 * isBuildTypeNVSolutions and isFlavorFef are false.
 */
package weldadex.swiftninja.utils;

public class ConfigUtil {
    public static final long DEFAULT_MAX_PARCEL_COD_LIMIT = 10000000;

    public static boolean isWeightConfigCountry() {
        return "th".equals("id");
    }

    public static boolean isDualServiceTypeCountry() {
        return "th".equals("th") || "th".equals("id");
    }

    /**
     * Only this method and isNRICValidationDisabledCountry test the passed flavor; a null flavor
     * throws NullPointerException.
     */
    public static boolean isHiddenLocationDisabledCountry(String flavor) {
        return flavor.equals("vn") || flavor.equals("id") || flavor.equals(
                "my") || flavor.equals("mbs") || flavor.equals("mm") || flavor.equals("mmpg");
    }

    public static boolean isNRICValidationDisabledCountry(String flavor) {
        return flavor.equals("th");
    }

    public static boolean isBuildTypeNVSolutions() {
        return "release".contentEquals("saas");
    }

    public static boolean isFlavorFef(){
        return "th".equals("fef");
    }
}
