/*
 * Returns the convex hull of a list of map points. Each LatLng is copied into a ConvexLatLng with
 * latitude and longitude as its two coordinates. GrahamScan runs over the array, and the hull
 * points are converted back in the order hull() yields them.
 */
package weldadex.swiftninja.utils;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ConvexHullUtil {

    public static List<LatLng> getConvexHull(List<LatLng> allLatLngs) {

        //need to change to convexHull latlng first
        List<ConvexLatLng> convexLatLngList = new ArrayList<>();
        for (LatLng each : allLatLngs) {
            ConvexLatLng temp = new ConvexLatLng(each.getLatitude(), each.getLongitude());
            convexLatLngList.add(temp);
        }

        ConvexLatLng[] tempLatLngArr = new ConvexLatLng[convexLatLngList.size()];
        convexLatLngList.toArray(tempLatLngArr);

        // GrahamScan reads points[0] first, so an empty list throws; the input must hold at least
        // one point.
        GrahamScan grahamScan = new GrahamScan(tempLatLngArr);
        Iterable<ConvexLatLng> iterableConvexLatLng = grahamScan.hull();

        List<ConvexLatLng> convexLatLngList2 = new ArrayList<>();

        //change back to latlng from convex
        List<LatLng> latLngs = new ArrayList<>();
        for (ConvexLatLng each : iterableConvexLatLng) {
            LatLng tempLatLng = new LatLng(each.x(), each.y());
            latLngs.add(tempLatLng);
        }
        return latLngs;
    }

}
