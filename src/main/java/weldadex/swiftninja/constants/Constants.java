package weldadex.swiftninja.constants;

public class Constants {

    /**
     * Name of the server environment this build talks to, shown on the login screen.
     */
    public static final String environment = "prod";

    /**
     * Upper bounds, inclusive, of a route's waypoint count for each density colour on the map.
     */
    public enum MetricClaimMax {
        WAYPOINT_DENSITY_ONE(10),
        WAYPOINT_DENSITY_TWO(20),
        WAYPOINT_DENSITY_THREE(30),
        WAYPOINT_DENSITY_FOUR(40);

        private int value;

        MetricClaimMax(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
