package weldadex.swiftninja.utils;

import java.util.Comparator;

/**
 * A point for the hull scan, latitude as x and longitude as y. Its natural order puts the point
 * with the lowest y first, lowest x on a tie, so the first point after sorting is on the hull.
 */
public class ConvexLatLng implements Comparable<ConvexLatLng> {

    private final double x;
    private final double y;

    /**
     * Orders other points counterclockwise by their angle around this point, starting from the
     * positive x direction.
     */
    public final Comparator<ConvexLatLng> POLAR_ORDER = new Comparator<ConvexLatLng>() {
        @Override
        public int compare(ConvexLatLng q1, ConvexLatLng q2) {
            double dx1 = q1.x - x;
            double dy1 = q1.y - y;
            double dx2 = q2.x - x;
            double dy2 = q2.y - y;

            if (dy1 >= 0 && dy2 < 0) {
                return -1;
            } else if (dy2 >= 0 && dy1 < 0) {
                return 1;
            } else if (dy1 == 0 && dy2 == 0) {
                if (dx1 >= 0 && dx2 < 0) {
                    return -1;
                } else if (dx2 >= 0 && dx1 < 0) {
                    return 1;
                }
                return 0;
            }
            return -ccw(ConvexLatLng.this, q1, q2);
        }
    };

    public ConvexLatLng(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    /**
     * 1 when a, b, c turn counterclockwise, -1 when clockwise, 0 when they lie on one line.
     */
    public static int ccw(ConvexLatLng a, ConvexLatLng b, ConvexLatLng c) {
        double area2 = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
        if (area2 < 0) {
            return -1;
        } else if (area2 > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compareTo(ConvexLatLng that) {
        if (y != that.y) {
            return y < that.y ? -1 : 1;
        }
        if (x != that.x) {
            return x < that.x ? -1 : 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConvexLatLng)) {
            return false;
        }
        ConvexLatLng that = (ConvexLatLng) other;
        return x == that.x && y == that.y;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(x).hashCode() + Double.valueOf(y).hashCode();
    }
}
