// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap (Mapbox Android SDK 5.x), whose MapView is a
// native OpenGL renderer that cannot load on this JVM. It keeps the markers, polygons and polylines
// it is given and the camera position; every camera move is reported to the camera change listener
// on the main looper's next turn. With the location layer on, the own location is the newest last
// known fix of the device's location providers. Nothing is drawn, so no tap reaches the map and
// marker click listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private static final double MAXIMUM_ZOOM = 20;
    /** Width of the world at zoom 0, in density-independent pixels. */
    private static final double WORLD_SIZE = 512;

    private final MapView mapView;
    private final Handler handler;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private long nextAnnotationId;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(), 0);
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    MapboxMap(MapView mapView, Handler handler) {
        this.mapView = mapView;
        this.handler = handler;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        add(marker);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions polygonOptions) {
        Polygon polygon = polygonOptions.getPolygon();
        add(polygon);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        Polyline polyline = polylineOptions.getPolyline();
        add(polyline);
        polylines.add(polyline);
        return polyline;
    }

    private void add(Annotation annotation) {
        annotation.setId(nextAnnotationId++);
        annotation.setMapboxMap(this);
    }

    public void removeAnnotation(Annotation annotation) {
        markers.remove(annotation);
        polygons.remove(annotation);
        polylines.remove(annotation);
        annotation.setMapboxMap(null);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void easeCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        changeCamera(update);
    }

    private void changeCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(cameraPosition);
                }
            }
        });
    }

    /**
     * The camera that shows the bounds whole within the view less the padding (left, top, right,
     * bottom, in pixels), on the Web Mercator projection. Before the view has a size the zoom stays.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double width = mapView.getWidth() - padding[0] - padding[2];
        double height = mapView.getHeight() - padding[1] - padding[3];
        double zoom = cameraPosition.zoom;
        if (width > 0 && height > 0) {
            double worldSize = WORLD_SIZE * mapView.getResources().getDisplayMetrics().density;
            double spanX = (bounds.getLonEast() - bounds.getLonWest()) / 360 * worldSize;
            double spanY = (mercatorY(bounds.getLatNorth()) - mercatorY(bounds.getLatSouth())) * worldSize;
            zoom = Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2);
            zoom = Math.max(0, Math.min(MAXIMUM_ZOOM, zoom));
        }
        return new CameraPosition(bounds.getCenter(), zoom);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager locationManager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }
}
