/*
 * Shows one route's waypoints on a Mapbox map inside WaypointActivity, with a detail panel for the
 * tapped waypoint. newInstance stores the route id, and onCreate caches the host activity.
 * onCreateView binds the views, reads the route, loads its waypoints and calls refreshList, which
 * waits for the map and calls renderMapView on the UI thread. renderMapView draws a
 * status-coloured marker per waypoint plus a connecting line, and records marker ids in two maps.
 * A marker tap reads those maps in renderDetailView to fill and show the panel, whose buttons
 * close it or open WaypointDetailsActivity when the route has started.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.BuildConfig;
import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.RouteUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.utils.WaypointListUtil;
import weldadex.swiftninja.views.activities.WaypointActivity;
import weldadex.swiftninja.views.activities.WaypointDetailsActivity;

public class MapTab extends Fragment {

    @Bind(R.id.mapView)
    MapView mapView;

    @Bind(R.id.fab_my_location)
    FloatingActionButton floatingActionButton;

    // Waypoint Map Details
    @Bind(R.id.text_view_waypoint_id)
    TextView mTextViewWaypointId;
    @Bind(R.id.text_view_waypoint_status)
    TextView mTextViewWaypointStatus;
    @Bind(R.id.text_view_waypoint_name)
    TextView mTextViewWaypointName;
    @Bind(R.id.text_view_waypoint_address)
    TextView mTextViewWaypointAddress;
    @Bind(R.id.text_view_map_timeslot)
    TextView mTextViewMapTimeslot;
    @Bind(R.id.text_view_map_delivery_quantity)
    TextView mTextViewMapDeliveryQuantity;
    @Bind(R.id.text_view_map_pickup_quantity)
    TextView mTextViewMapPickupQuantity;
    @Bind(R.id.text_view_map_type)
    TextView mTextViewMapType;

    @Bind(R.id.button_close_waypoint_detail)
    LinearLayout mButtonCloseWaypointDetail;

    @Bind(R.id.linear_layout_map_view_waypoint_button)
    LinearLayout mButtonMapViewWaypoint;

    @Bind(R.id.linear_layout_waypoint_map_detail)
    LinearLayout mLinearLayoutWaypointMapDetail;

    /**
     * Set in onCreate before super.onCreate, so it is available in onCreateView and every later
     * callback.
     */
    private WaypointActivity parentActivity;
    private List<Waypoint> waypoints = new ArrayList<>();
    private Integer routeId;
    private boolean isRouteStarted = false;
    /**
     * Keyed by marker id cast to int, filled in renderMapView and read by renderDetailView to find
     * the tapped waypoint.
     */
    private Map<Integer, Waypoint> markerWaypointMap = new HashMap<>();
    /**
     * Status label per marker id, shown in brackets in the detail panel.
     */
    private Map<Integer, String> markerWaypointStatus = new HashMap<>();
    /**
     * Starts at -1 until a marker is tapped; viewWaypointDetail sends it on as an int.
     */
    private long selectedWaypointId = -1L;
    /**
     * Kept so the next render can remove the previous line before drawing a new one.
     */
    private Polyline routeLine;

    // Google Analytics Tracker
    private Tracker mTracker;

    /**
     * Centres the map on the device location, or offers the location settings screen when the map
     * has no fix.
     */
    @OnClick(R.id.fab_my_location)
    public void getMyLocation() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Map Tab - Click My Location");
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(final MapboxMap mapboxMap) {
                // The map can become ready after the fragment has been detached, when
                // parentActivity and resources are no longer usable.
                if (isAdded()) {
                    parentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mapboxMap.getMyLocation() != null) {
                                LatLng myLatLng = new LatLng(mapboxMap.getMyLocation().getLatitude(), mapboxMap.getMyLocation().getLongitude());
                                // Zoom 14 is closer than the 10.5 used for the initial view in
                                // renderMapView.
                                mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 14.0));
                            } else {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
                                builder.setTitle(getResources().getString(R.string.gps_check_title))
                                        .setMessage(getResources().getString(R.string.gps_message_on))
                                        .setPositiveButton(getResources().getString(R.string.gps_open_option), new DialogInterface.OnClickListener() {
                                            @Override public void onClick(DialogInterface dialogInterface, int i) {
                                                // Request code 0 is never checked in this class.
                                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.positive_text), null);
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the detail panel and brings back the location button that renderDetailView hid.
     */
    @OnClick(R.id.button_close_waypoint_detail)
    public void closeWaypointDetail(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Map Tab - Click Close Waypoint Detail");
        mLinearLayoutWaypointMapDetail.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the selected waypoint's detail screen, but only for a started route and only when that
     * waypoint has jobs to show.
     */
    @OnClick(R.id.linear_layout_map_view_waypoint_button)
    public void viewWaypointDetail(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Map Tab - Click View Waypoint Detail");

        if (isRouteStarted) {

            // Searches the list for the selected id; a match without reservation and without
            // transactions shows a dialog and stops before any navigation.
            for (int i = 0; i < waypoints.size(); i++) {
                Waypoint waypoint = waypoints.get(i);
                if (waypoint.getId() == selectedWaypointId && WaypointListUtil.isWaypointNonReservationAndHasNoTransactions(waypoint)) {
                    parentActivity.showMessageDialog(R.string.message_waypoint_no_jobs);
                    return;
                }
            }
            Intent intent = new Intent(parentActivity, WaypointDetailsActivity.class);
            // The long id is narrowed to int for the extra, so the receiver must read it as an
            // int.
            intent.putExtra("waypointId", (int) selectedWaypointId);
            intent.putExtra("routeId", routeId);
            parentActivity.startActivity(intent);

        } else {
            parentActivity.showMessageDialog(R.string.message_route_not_started);
        }
    }

    /**
     * Builds the fragment with the route id in its arguments, where onCreateView reads it back.
     */
    public static MapTab newInstance(int routeId) {
        MapTab myFragment = new MapTab();
        Bundle args = new Bundle();
        args.putInt("routeId", routeId);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * ButterKnife.bind must run first, because every step below touches bound views, including
     * mapView.onCreate and refreshList.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_layout_map, container, false);
        ButterKnife.bind(this, v);

        // Get tracker
        NVDriverApplication application = (NVDriverApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "MapTab");


        // Get Argument from Waypoint Activity
        if (getArguments() != null) {
            // A missing key falls back to route id 0.
            this.routeId = getArguments().getInt("routeId", 0);
            Route route = parentActivity.getRouteById(routeId);
            // This flag decides whether viewWaypointDetail opens the detail screen or shows the
            // not-started message.
            isRouteStarted = RouteUtil.isRouteStarted(route);
        }

        // When there are no arguments, routeId is still null at this point and is passed to the
        // lookup as null.
        this.waypoints = parentActivity.getWaypointByRouteId(routeId);

        // Set MapView
        mapView.onCreate(savedInstanceState);

        // Draws the markers for the first time; the map callback arrives later, so markers appear
        // only after this method returns.
        refreshList();

        return v;
    }

    /**
     * Rebuilds the whole map overlay from waypoints and moves the camera; it must run on the UI
     * thread, which refreshList ensures.
     */
    private void renderMapView(final MapboxMap mapboxMap) {
        mapboxMap.setMyLocationEnabled(true);
        // Existing markers and the route line are removed first so a refresh does not stack duplicates on the map.
        for (Marker m: mapboxMap.getMarkers()) {
            m.remove();
        }
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        // Waypoint positions in list order; they become the route line and supply the fallback
        // camera target.
        List<LatLng> polygon = new ArrayList<>();
        Map<String, Long> markerTitleWaypointIdMap = new HashMap<>();

        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint waypoint = waypoints.get(i);
            LatLng waypointLatLng = new LatLng(waypoint.getLatitude(), waypoint.getLongitude());
            // Markers are numbered from 1 by list position, so the third waypoint gets sequence 3
            // whatever its id.
            String titleSequence = String.format(getResources().getString(R.string.marker_details_sequence), (i + 1));
            String details = String.format(getResources().getString(R.string.marker_details_snippet), WaypointListUtil.formatName(waypoint.getName()), WaypointListUtil.formatWaypointAddress(waypoint.getAddress1(), waypoint.getAddress2()));
            // The status is worked out relative to this route and picks both the pin colour and
            // the stored label.
            int waypointStatus = WaypointListUtil.getWaypointStatus(waypoint, routeId);

            Marker marker = mapboxMap.addMarker(new MarkerOptions().position(waypointLatLng). title(titleSequence). snippet(details));
            Icon icon;
            IconFactory iconFactory = IconFactory.getInstance(parentActivity);

            // Pending, Fail, Success, Partial, Scan; anything else gets the pending pin
            if (waypointStatus == WaypointListUtil.STATUS_PENDING) {
                icon = iconFactory.fromResource(R.drawable.ic_marker_white_normal_24px);
                markerWaypointStatus.put((int) marker.getId(), StatusValue.PENDING.toString());
            } else if (waypointStatus == WaypointListUtil.STATUS_FAILED) {
                icon = iconFactory.fromResource(R.drawable.ic_marker_red_normal_24px);
                markerWaypointStatus.put((int) marker.getId(), StatusValue.FAIL.toString());
            } else if (waypointStatus == WaypointListUtil.STATUS_DONE) {
                icon = iconFactory.fromResource(R.drawable.ic_marker_green_normal_24px);
                markerWaypointStatus.put((int) marker.getId(), StatusValue.SUCCESS.toString());
            } else if (waypointStatus == WaypointListUtil.STATUS_PARTIAL_DONE) {
                icon = iconFactory.fromResource(R.drawable.ic_marker_yellow_normal_24px);
                markerWaypointStatus.put((int) marker.getId(), StatusValue.PARTIAL.toString());
            } else if (waypointStatus == WaypointListUtil.STATUS_SCAN_NEEDED) {
                icon = iconFactory.fromResource(R.drawable.ic_marker_blue_normal_24px);
                markerWaypointStatus.put((int) marker.getId(), StatusValue.SCAN.toString());
            } else {
                icon = iconFactory.fromResource(R.drawable.ic_marker_white_normal_24px);
                markerWaypointStatus.put((int) marker.getId(), StatusValue.PENDING.toString());
            }

            marker.setIcon(icon);

            // The listener is set again on each pass, and the last one set handles taps on every
            // marker.
            mapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
                @Override public boolean onMarkerClick(@NonNull Marker marker) {
                    GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Map Tab - Click On Marker");
                    renderDetailView(marker.getId());
                    // Returning true consumes the tap, so the map does not also run its own marker
                    // handling.
                    return true;
                }
            });

            markerWaypointMap.put((int) marker.getId(), waypoint);

            polygon.add(waypointLatLng);
            markerTitleWaypointIdMap.put(titleSequence, waypoint.getId());
        }

        // No line is drawn for an empty route, and routeLine stays null.
        if (polygon.size() > 0) {
            routeLine = mapboxMap.addPolyline(new PolylineOptions().addAll(polygon).color(getResources().getColor(R.color.border_color)).width(3));
        }

        // These build-time corners bound the fallback view used when there is neither a location
        // nor a waypoint.
        LatLng northEastBound = new LatLng(BuildConfig.NORTH_EAST_BOUND_LAT, BuildConfig.NORTH_EAST_BOUND_LNG);
        LatLng southWestBound = new LatLng(BuildConfig.SOUTH_WEST_BOUND_LAT, BuildConfig.SOUTH_WEST_BOUND_LNG);

        LatLngBounds bounds = new LatLngBounds.Builder().include(northEastBound).include(southWestBound).build();

        // Camera choice: the device location when known; otherwise the first waypoint; otherwise
        // the configured bounds eased in over 500 ms with 10 pixels of padding.
        if (mapboxMap.getMyLocation() != null) {
            LatLng initZoomLatLng = new LatLng(mapboxMap.getMyLocation().getLatitude(), mapboxMap.getMyLocation().getLongitude());
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initZoomLatLng, 10.5));
        } else if (polygon.size() > 0) {
            LatLng initZoomLatLng = polygon.get(0);
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initZoomLatLng, 10.5));
        } else {
            mapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10), 500);
        }
    }

    /**
     * The id must belong to a marker from the latest render, because the lookup result is used
     * without a null check.
     */
    private void renderDetailView(long id) {
        Waypoint waypoint = markerWaypointMap.get((int) id);
        selectedWaypointId = waypoint.getId();

        int deliveryQuantity = 0;
        int pickupQuantity = 0;
        List<String> types = new ArrayList<>();
        String allTypes = "";

        mTextViewWaypointId.setText(parentActivity.getResources().getString(R.string.waypoint_title) + " " + waypoint.getId());
        mTextViewWaypointStatus.setText("(" + markerWaypointStatus.get((int) id) + ")");
        // Waypoints linked to a distribution point show that point's display name instead of their
        // own name.
        if(waypoint.getDistributionPointId() != null) {
            mTextViewWaypointName.setText(ViewUtil.getDistributionPointDisplayName(waypoint));
        } else {
            mTextViewWaypointName.setText(waypoint.getName());
        }

        mTextViewWaypointAddress.setText(WaypointListUtil.joinWaypointAddress(waypoint));
        // Spaces are removed from both ends of the window, so a start of "09:00 AM" and an end of
        // "12:00 PM" show as "09:00AM-12:00PM".
        mTextViewMapTimeslot.setText(waypoint.getTimeWindowStart().replaceAll(" ", "") +"-"+ waypoint.getTimeWindowEnd().replaceAll(" ", ""));

        // Modes are matched ignoring case, and a job whose mode is neither delivery nor pickup
        // adds to no count but its type is still listed.
        for (Job job : waypoint.getJobs()) {
            if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                    deliveryQuantity++;
            } else if (job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                    pickupQuantity++;
            }

            // Each type appears once, in the order first met: jobs of types A, A, B list A then B.
            if(!types.contains(job.getType())) {
                types.add(job.getType());
            }
        }

        // A count of zero hides its line rather than showing "0", so a waypoint with two
        // deliveries and no pickups shows only "2" plus the delivery label.
        if (deliveryQuantity == 0) {
            mTextViewMapDeliveryQuantity.setVisibility(View.GONE);
        } else {
            mTextViewMapDeliveryQuantity.setVisibility(View.VISIBLE);
            mTextViewMapDeliveryQuantity.setText(deliveryQuantity + " " + parentActivity.getResources().getString(R.string.text_view_map_delivery_label));
        }


        if (pickupQuantity == 0) {
            mTextViewMapPickupQuantity.setVisibility(View.GONE);
        } else {
            mTextViewMapPickupQuantity.setVisibility(View.VISIBLE);
            mTextViewMapPickupQuantity.setText(pickupQuantity + " " + parentActivity.getResources().getString(R.string.text_view_map_pickup_label));
        }

        // Each type is followed by a newline, so the cash label added below begins on its own
        // line.
        for (String type : types) {
            allTypes += type + "\n";
        }

        if (WaypointListUtil.hasCop(waypoint)) {
            allTypes += parentActivity.getResources().getString(R.string.text_view_cp_badge); //add cp label
        }

        mTextViewMapType.setText(allTypes);

        // The location button is hidden while the panel is open, and closeWaypointDetail reverses
        // both changes.
        mLinearLayoutWaypointMapDetail.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.GONE);
    }


    /**
     * Reloads the route's waypoints into the existing list and redraws the map once it is ready.
     */
    public void refreshList() {
        waypoints.clear();
        // The marker-to-waypoint map is emptied, but markerWaypointStatus is not, so renderMapView
        // simply writes status entries again.
        markerWaypointMap.clear();
        waypoints.addAll(parentActivity.getWaypointByRouteId(routeId));
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(final MapboxMap mapboxMap) {
                // Rendering is skipped if the fragment has been detached by the time the map is
                // ready.
                if (isAdded()) {
                    parentActivity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            renderMapView(mapboxMap);
                        }
                    });
                }
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the cast activity is cached before any later callback
        // needs it.
        parentActivity = (WaypointActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override public void onResume() {
        // From here on, each lifecycle callback is forwarded to mapView, which Mapbox needs in
        // order to manage its rendering and resources.
        super.onResume();
        mapView.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unbinding comes after mapView.onDestroy, since clearing the fields first would leave
        // mapView null.
        ButterKnife.unbind(this);
    }
}
