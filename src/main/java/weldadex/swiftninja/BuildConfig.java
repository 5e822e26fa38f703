package weldadex.swiftninja;

/**
 * Build constants the code reads. The map bounds enclose Bangkok, the "th" flavour the code
 * fixes in its literals.
 */
public final class BuildConfig {
    public static final double NORTH_EAST_BOUND_LAT = 14.05;
    public static final double NORTH_EAST_BOUND_LNG = 100.95;
    public static final double SOUTH_WEST_BOUND_LAT = 13.45;
    public static final double SOUTH_WEST_BOUND_LNG = 100.30;
}
