package weldadex.swiftninja.utils;

import java.util.Arrays;
import java.util.Stack;

public class GrahamScan {

    private Stack<ConvexLatLng> hull = new Stack<ConvexLatLng>();

    /**
     * An empty array throws, because points[0] is read. Duplicates of points[0] are skipped before
     * the scan.
     */
    public GrahamScan(ConvexLatLng[] pts) {

        // defensive copy
        int N = pts.length;
        ConvexLatLng[] points = new ConvexLatLng[N];
        for (int i = 0; i < N; i++)
            points[i] = pts[i];

        // preprocess so that points[0] is an extreme point of the convex hull
        Arrays.sort(points);

        // sort by polar angle with respect to base point points[0]
        Arrays.sort(points, 1, N, points[0].POLAR_ORDER);

        hull.push(points[0]);       // p[0] is first extreme point

        // find index k1 of first point distinct from points[0]
        int k1;
        for (k1 = 1; k1 < N; k1++)
            if (!points[0].equals(points[k1])) break;
        if (k1 == N) return;        // all points equal

        // find index k2 of point with distinct polar order
        int k2;
        for (k2 = k1 + 1; k2 < N; k2++)
            if (ConvexLatLng.ccw(points[0], points[k1], points[k2]) != 0) break;
        // Of the points collinear with points[0] and points[k1], only the last in polar order is
        // kept on the first edge.
        hull.push(points[k2 - 1]);    // points[k2-1] is second extreme point

        // Graham scan; pop points that do not make a counterclockwise turn
        for (int i = k2; i < N; i++) {
            ConvexLatLng top = hull.pop();
            // Pops until the turn is strictly counterclockwise, so collinear points never remain
            // as hull vertices.
            while (ConvexLatLng.ccw(hull.peek(), top, points[i]) <= 0) {
                top = hull.pop();
            }
            hull.push(top);
            hull.push(points[i]);
        }

        // Runs only when assertions are enabled.
        assert isConvex();
    }

    // return extreme points on convex hull in reverse stack order
    public Iterable<ConvexLatLng> hull() {
        // Iterating a java.util.Stack goes bottom to top, so callers get points[0] first and the
        // rest in push order.
        Stack<ConvexLatLng> s = new Stack<ConvexLatLng>();
        for (ConvexLatLng p : hull) s.push(p);
        return s;
    }

    // check that boundary of hull is strictly convex
    private boolean isConvex() {
        int N = hull.size();
        // Two or fewer vertices count as convex.
        if (N <= 2) return true;

        ConvexLatLng[] points = new ConvexLatLng[N];
        int n = 0;
        for (ConvexLatLng p : hull()) {
            points[n++] = p;
        }

        for (int i = 0; i < N; i++) {
            if (ConvexLatLng.ccw(points[i], points[(i + 1) % N], points[(i + 2) % N]) <= 0) {
                return false;
            }
        }
        return true;
    }
}
