/*
 * Map tab for browsing open routes and bidding on one. onCreateView loads routes and zones, builds
 * waypoint lists, convex hulls and a zone-to-routes index, and once location permission is
 * granted, drawZones paints zone polygons. Tapping a zone or zooming in switches to route hulls
 * with markers from drawPolygons. Tapping a hull fills the claim panel, and bidRoute posts the bid
 * and stores the returned route through the DAO session. Zooming out or onBackToShowZones returns
 * to zones, with isBackToZones and selectedRoute as the state shared between these paths.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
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

import javax.inject.Inject;

import weldadex.swiftninja.BuildConfig;
import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.constants.Constants;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.interactors.impl.HomeInteractorImpl;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Vertex;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.models.Zone;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.ConvexHullUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.NetworkUtil;
import weldadex.swiftninja.utils.RetroFitUtil;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.dialogs.BidNotificationCustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OpenRouteTab extends Fragment {

    private final String LOG_TAG = OpenRouteTab.class.getSimpleName();

    /**
     * This is the zoom the zone view opens at. drawPolygons goes back to zones when the camera
     * reaches this level or lower.
     */
    private final double DEFAULT_ZOOM_LEVEL = 9;
    /**
     * This is the zoom gain over the default that swaps zones for routes. Since 1.9f widens to
     * about 1.8999999762, the camera has to reach roughly zoom 10.9.
     */
    private final double TOLERANCE_ZOOM_LEVEL = 1.9f;

    // For Google Analytics
    private Tracker mTracker;

    /**
     * Set in onCreate by casting the host; used for permission checks, UI-thread posts and the
     * swipe-refresh toggle.
     */
    private HomeActivity parentActivity;
    /**
     * Waypoints per route id, filled in onCreateView for every loaded route; getColorByMetric
     * reads the list size.
     */
    private Map<Long, List<Waypoint>> routeWaypointMap = new HashMap<>();
    /**
     * Convex hull per route id, present only for routes with more than two waypoints. Routes with
     * no entry are never drawn or hit-tested.
     */
    private Map<Long, List<LatLng>> convexHullMap = new HashMap<>();
    /**
     * Routes grouped by zone; the key set decides which zones drawZones paints and which zones a
     * tap can hit.
     */
    private Map<Zone, List<Route>> zoneRoutesMap = new HashMap<>();

    private List<Route> allRoutes = new ArrayList<>();
    /**
     * Id of the route shown in the claim panel, or 0 when none is shown. bidRoute sends it,
     * onClickMapHitOrMiss skips it, and cancelBidDetail resets it.
     */
    private long selectedRoute = 0;
    private int selectedClaimParcelCount = 0;

    @Inject
    RestClient mRestClient;

    @Bind(R.id.button_cancel_bid)
    LinearLayout mButtonCancelBid;

    @Bind(R.id.linear_layout_legend)
    LinearLayout mLinearLayoutLegend;

    @Bind(R.id.linear_layout_claim_detail_container)
    LinearLayout mLinearLayoutClaimDetailContainer;

    @Bind(R.id.text_view_parcel_count)
    TextView mTextViewParcelCount;

    @Bind(R.id.text_view_largest_size)
    TextView mTextViewLargestSize;

    @Bind(R.id.text_view_collection_address)
    TextView mTextViewCollectionAddress;

    @Bind(R.id.text_view_finish_by_start)
    TextView mTextViewFinishByStart;

    @Bind(R.id.text_view_finish_by_end)
    TextView mTextViewFinishByEnd;

    @Bind(R.id.edit_text_bid_count)
    EditText mEditTextBidCount;

    @Bind(R.id.text_view_maximum)
    TextView mTextViewMaxBiddable;

    @Bind(R.id.text_view_route_id)
    TextView mTextViewRouteId;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    private HomeInteractorImpl homeInteractor;

    @Bind(R.id.mapView)
    MapView mapView;

    @Bind(R.id.fab_my_location)
    FloatingActionButton mMyLocation;

    /**
     * Route overlays currently on the map, kept so they can all be removed together when the view
     * returns to zones.
     */
    private List<Polygon> routePolygons = new ArrayList<>();
    private List<Marker> routeMarkers = new ArrayList<>();
    /**
     * Set after a zone tap has drawn that zone's routes. It stops the zoom-out listener from
     * redrawing zones and tells onBackToShowZones there is a level to go back to.
     */
    private boolean isBackToZones = false;

    /**
     * onRequestPermissionsResult checks for this code to recognise the location request made in
     * onCreateView.
     */
    private final static int PERMISSION_ACTIVITY_REQUEST_CODE = 1;

    /**
     * Checks for a network connection, a non-empty amount and the bid limit, then posts the amount
     * for selectedRoute. Example: with a limit of 10, an entry of 12 shows the limit toast and
     * sends nothing. A null limit counts as 0, so any positive entry is refused.
     */
    @OnClick(R.id.button_bid)
    public void bidRoute(final View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Open Route Tab - Click Bid Route");
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Please ensure that you are connected to the internet.", Toast.LENGTH_LONG).show();
            return;
        }

        if (mEditTextBidCount.getText() == null || mEditTextBidCount.getText().toString().equals("")) {
            Toast.makeText(getActivity(), R.string.toast_message_enter_delivery_request_amount, Toast.LENGTH_LONG).show();
            return;
        }
        final int enteredAmount = Integer.valueOf(mEditTextBidCount.getText().toString());
        final Integer currentBidLimit = mSharedPreferencesRepository.getCurrentBidLimit();
        if (enteredAmount > (currentBidLimit == null ? 0 : currentBidLimit)) {
            Toast.makeText(getActivity(), "This bid exceeds your limit", Toast.LENGTH_LONG).show();
        } else {
            // The button is disabled while the request is in flight so a second tap cannot send a
            // duplicate bid; both callbacks enable it again.
            view.setClickable(false);
            Map<String, Integer> payload = new HashMap<>();
            // The request body carries the bid amount under the key waypoints.
            payload.put("waypoints", enteredAmount);

            mRestClient.getApiOAuthService().bidRoute(String.valueOf(selectedRoute), payload, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {

                    // The dialog receives the route id narrowed to int and the amount that was
                    // entered.
                    Bundle bundle = new Bundle();
                    bundle.putInt("routeId", (int) selectedRoute);
                    bundle.putInt("numOfLocations", enteredAmount);
                    DialogFragment bidNotificationDialog = new BidNotificationCustomDialog();
                    bidNotificationDialog.setArguments(bundle);
                    bidNotificationDialog.show(getActivity().getSupportFragmentManager(),
                            "bidNotification");

                    // Get a new session from the Application dao master
                    DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
                    // A fresh session from the application's DaoMaster supplies the route and
                    // waypoint DAOs used to save the claimed route.
                    DaoSession session = daoMaster.newSession();
                    RouteDao routeDao = session.getRouteDao();
                    WaypointDao waypointDao = session.getWaypointDao();

                    // Parse new claimed routes and persist to DB
                    String jsonString = RetroFitUtil.bodyToString(response);
                    Gson gson = new Gson();
                    Route mRouteResponse;
                    try {
                        // Get Response Object and Extract the Route Object
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The claimed route is read from the data.route object of the response
                        // body.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject routesJson = dataObject.getJSONObject("route");

                        mRouteResponse = gson.fromJson(routesJson.toString(),
                                new TypeToken<Route>() {
                                }.getType());
                        // Before saving, the stored route is flagged with setCds, linked to the
                        // bid route as its parent, and given the bid amount as its job count.
                        Route route = mRouteResponse;

                        // Set additional fields necessary for app to work
                        route.setCds(true);
                        route.setParentRouteId((int) selectedRoute);
                        route.setJobsCount(enteredAmount);

                        // The route is inserted before its waypoints, each of which is given the
                        // route through setRoute before its own insert. refresh then reloads the
                        // route's state from the database.
                        routeDao.insert(route);

                        for (int i = 0; i < route.getWaypoints().size(); i++) {
                            Waypoint waypoint = route.getWaypoints().get(i);
                            waypoint.setRoute(route);
                            waypointDao.insert(waypoint);
                        }
                        routeDao.refresh(route);
                    } catch (JSONException e) {
                        // A JSONException can only come from the parsing above, before any insert,
                        // so on failure nothing is stored. The button is still enabled again
                        // below.
                        e.printStackTrace();
                    }
                    view.setClickable(true);
                    mSharedPreferencesRepository.setFirstTime(true);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failed request only enables the button again and shows a generic toast;
                    // the claim panel stays open.
                    view.setClickable(true);
                    Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Hides the claim panel and shows the legend and location button again. Clearing selectedRoute
     * lets the same route be picked again, since onClickMapHitOrMiss ignores the selected one.
     */
    @OnClick(R.id.button_cancel_bid)
    public void cancelBidDetail(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Open Route Tab - Click Cancel Bid Detail");
        mLinearLayoutClaimDetailContainer.setVisibility(View.GONE);
        mLinearLayoutLegend.setVisibility(View.VISIBLE);
        mMyLocation.setVisibility(View.VISIBLE);
        selectedRoute = 0;
    }

    /**
     * Once the map is ready, eases the camera to the device location at zoom 15. It does nothing
     * while the map has no location fix.
     */
    @OnClick(R.id.fab_my_location)
    public void getMyLocation(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Open Route Tab - Click My Location");
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final MapboxMap mapboxMap) {
                // The ready callback can arrive after the fragment has been detached. Returning
                // then keeps it from using a fragment with no activity.
                if (!OpenRouteTab.this.isAdded()) {
                    return;
                }

                parentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mapboxMap.getMyLocation() != null) {
                            final LatLng myLocation = new LatLng(
                                    mapboxMap.getMyLocation().getLatitude(), mapboxMap.getMyLocation().getLongitude());
                            mapboxMap.easeCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));
                        }
                    }
                });
            }
        });
    }

    /**
     * Inflates the layout, binds views and injects dependencies. It then indexes routes and zones,
     * and draws zones or asks for location permission.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_layout_open_route,
                container, false);
        homeInteractor = new HomeInteractorImpl();
        // Views are bound first because mapView is used a few lines below.
        ButterKnife.bind(this, v);

        // Fills mRestClient and mSharedPreferencesRepository from the application's object graph.
        NVDriverApplication.getObjectGraph().inject(this);

        // Obtain the shared Tracker instance.
        NVDriverApplication application = (NVDriverApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, LOG_TAG);

        // MapView needs its own onCreate before getMapAsync, which drawZones calls at the end of
        // this method.
        mapView.onCreate(savedInstanceState);

        allRoutes = homeInteractor.getCdsRoutes();
        // Only the zone index is cleared here. routeWaypointMap and convexHullMap keep older
        // entries and are overwritten per route id when the view is created again.
        zoneRoutesMap.clear();
        List<Zone> allZones = homeInteractor.getAllZones();
        // Zones are keyed by their id as an int so each route's zone can be looked up directly.
        Map<Integer, Zone> zoneIdZoneMap = new HashMap<>();
        for (Zone zone : allZones) {
            zoneIdZoneMap.put(zone.getZoneId().intValue(), zone);
        }

        for (Route route : allRoutes) {
            List<LatLng> tempPoints = new ArrayList<>();
            List<Waypoint> tempWaypoints = new ArrayList<>();
            for (Waypoint waypoint : route.getWaypoints()) {
                LatLng tempLatLng = new LatLng();
                tempLatLng.setLatitude(waypoint.getLatitude());
                tempLatLng.setLongitude(waypoint.getLongitude());
                tempPoints.add(tempLatLng);
                tempWaypoints.add(waypoint);
            }
            routeWaypointMap.put(route.getId(), tempWaypoints);
            // A hull needs at least three points. A route with fewer gets no entry and is skipped
            // by drawPolygons and onClickMapHitOrMiss.
            if (tempPoints.size() > 2) {
                convexHullMap.put(route.getId(), ConvexHullUtil.getConvexHull(tempPoints));
            }

            // Routes with no zone id, or whose zone is missing from the loaded list, still get
            // waypoints and hulls but belong to no zone.
            if (route.getZoneId() == null) {
                continue;
            }
            Zone zone = zoneIdZoneMap.get(route.getZoneId());
            if (zone == null) {
                continue;
            }
            // Appends the route to its zone's list, creating the list on first use.
            if (zoneRoutesMap.containsKey(zone)) {
                List<Route> routes = zoneRoutesMap.get(zone);
                routes.add(route);
                zoneRoutesMap.put(zone, routes);
            } else {
                List<Route> routes = new ArrayList<>();
                routes.add(route);
                zoneRoutesMap.put(zone, routes);
            }
        }

        // Zones are drawn at once only when both fine and coarse location are granted. Otherwise
        // the permission result leads to drawZones in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(parentActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            drawZones();
        } else {
            ActivityCompat.requestPermissions(parentActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_ACTIVITY_REQUEST_CODE);
        }

        return v;
    }

    /**
     * Paints one translucent polygon per zone in zoneRoutesMap and installs the zone-tap and
     * zoom-in listeners. It then eases the camera to the centre of the build-time bounds at the
     * default zoom over 500 ms.
     */
    private void drawZones() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                if (!OpenRouteTab.this.isAdded()) {
                    return;
                }

                // Colours cycle through the resource array. With 3 colours and 5 zones, the colour
                // indexes are 0, 1, 2, 0, 1.
                int[] zoneColors = getResources().getIntArray(R.array.zone_colors);

                // These polygons are kept in a final list so the listeners below can remove
                // exactly them.
                final List<Polygon> zonePolygons = new ArrayList<>();
                final List<Zone> zones = new ArrayList<>(zoneRoutesMap.keySet());
                for (int i = 0; i < zones.size(); i++) {
                    Zone zone = zones.get(i);
                    int colorIndex = i % zoneColors.length;
                    int zoneColor = zoneColors[colorIndex];

                    List<Vertex> vertices = zone.getVertices();
                    List<LatLng> latLngs = new ArrayList<>();
                    for (Vertex vertex : vertices) {
                        LatLng latLng = new LatLng(vertex.getLat(), vertex.getLng());
                        latLngs.add(latLng);
                    }

                    zonePolygons.add(mapboxMap.addPolygon(new PolygonOptions()
                            .addAll(latLngs)
                            .alpha(0.5f)
                            .strokeColor(zoneColor)
                            .fillColor(zoneColor)));
                }

                // Zones are tested in list order and the first one containing the tap wins. A hit
                // clears the zone polygons, sets isBackToZones and draws only that zone's routes.
                mapboxMap.setOnMapClickListener(new MapboxMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(@NonNull com.mapbox.mapboxsdk.geometry.LatLng point) {
                        for (Zone zone : zones) {
                            List<Vertex> vertices = zone.getVertices();
                            // A zone without vertices cannot contain the tap, so it is skipped.
                            if (vertices == null || vertices.isEmpty()) {
                                continue;
                            }

                            // Vertex latitudes become x and longitudes become y, the same split
                            // getVertxArr and getVertyArr make for route hulls.
                            Double[] arrayX = new Double[vertices.size()];
                            Double[] arrayY = new Double[vertices.size()];
                            for (int i = 0; i < vertices.size(); i++) {
                                arrayX[i] = vertices.get(i).getLat();
                                arrayY[i] = vertices.get(i).getLng();
                            }

                            if (polygonHitOrMiss(vertices.size(), arrayX, arrayY, point.getLatitude(), point.getLongitude())) {
                                Log.i(LOG_TAG, "onclick polygon and hit");
                                removeAllPolygons(zonePolygons);
                                isBackToZones = true;
                                drawRoutesByZone(zone);
                                return;
                            }
                        }

                        Log.i(LOG_TAG, "onclick polygon");
                    }
                });

                mapboxMap.setOnCameraChangeListener(new MapboxMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition position) {
                        Log.i(LOG_TAG, "new zoom level: " + position.zoom);

                        // Example: at zoom 11, 11 minus 9 is 2, which passes the roughly 1.9
                        // tolerance, so the zones give way to all routes. At zoom 10.5 the zones
                        // stay.
                        if (position.zoom - DEFAULT_ZOOM_LEVEL >= TOLERANCE_ZOOM_LEVEL) {
                            removeAllPolygons(zonePolygons);
                            drawRoutes();
                        }
                    }
                });

                // The bounds come from build configuration, and only their centre is used to place
                // the camera.
                final LatLng northEastBound = new LatLng(BuildConfig.NORTH_EAST_BOUND_LAT,
                        BuildConfig.NORTH_EAST_BOUND_LNG);
                final LatLng southWestBound = new LatLng(BuildConfig.SOUTH_WEST_BOUND_LAT,
                        BuildConfig.SOUTH_WEST_BOUND_LNG);

                final LatLngBounds latLngBounds = new LatLngBounds.Builder()
                        .include(northEastBound) // Northeast
                        .include(southWestBound) // Southwest
                        .build();
                mapboxMap.easeCamera(CameraUpdateFactory.newLatLngZoom(latLngBounds.getCenter(), DEFAULT_ZOOM_LEVEL), 500);
            }
        });
        // The window pans rather than resizes when the keyboard opens, which moves the focused bid
        // field into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Removes each polygon from the map and empties the list so it can be filled again;
     * removeAllMarkers does the same for markers.
     */
    private void removeAllPolygons(List<Polygon> polygons) {
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
    }

    private void removeAllMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Turns on the location layer and draws hulls for every route from getCdsRoutes. It runs when
     * the zone view is zoomed past the tolerance.
     */
    private void drawRoutes() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final MapboxMap mapboxMap) {
                if (!OpenRouteTab.this.isAdded()) {
                    return;
                }

                mapboxMap.setMyLocationEnabled(true);
                drawPolygons(mapboxMap, allRoutes);
            }
        });
    }

    /**
     * Frames the tapped zone and draws its routes. The bounds include the vertices at index 0 and
     * at a quarter, half and three quarters of the list, so a zone with 10 vertices uses indexes
     * 0, 2, 5 and 7. The zone needs at least one vertex, since get(0) on an empty list throws.
     */
    private void drawRoutesByZone(final Zone zone) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final MapboxMap mapboxMap) {
                if (!OpenRouteTab.this.isAdded()) {
                    return;
                }

                List<Vertex> vertices = zone.getVertices();
                final int verticesCount = vertices.size();
                final int firstQuarterIndex = getIndexByQuarter(verticesCount, 1);
                final int secondQuarterIndex = getIndexByQuarter(verticesCount, 2);
                final int thirdQuarterIndex = getIndexByQuarter(verticesCount, 3);

                final LatLng firstVertex = new LatLng(vertices.get(0).getLat(), vertices.get(0).getLng());
                final LatLng firstQuarterVertex = new LatLng(vertices.get(firstQuarterIndex).getLat(), vertices.get(firstQuarterIndex).getLng());
                final LatLng secondQuarterVertex = new LatLng(vertices.get(secondQuarterIndex).getLat(), vertices.get(secondQuarterIndex).getLng());
                final LatLng thirdQuarterVertex = new LatLng(vertices.get(thirdQuarterIndex).getLat(), vertices.get(thirdQuarterIndex).getLng());
                final LatLngBounds latLngBounds = new LatLngBounds.Builder()
                        .include(firstVertex)
                        .include(firstQuarterVertex)
                        .include(secondQuarterVertex)
                        .include(thirdQuarterVertex)
                        .build();

                mapboxMap.setMyLocationEnabled(true);
                // The camera fits the bounds with 10 pixels of padding and eases there over 500
                // ms.
                mapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 10), 500);

                // The zone came from zoneRoutesMap's own key set in drawZones, so it has a route
                // list here.
                final List<Route> routes = zoneRoutesMap.get(zone);
                drawPolygons(mapboxMap, routes);
            }
        });
    }

    /**
     * Uses integer arithmetic, multiplying before dividing. For example, 7 vertices give indexes
     * 1, 3 and 5.
     */
    private int getIndexByQuarter(int number, int quarter) {
        return number * quarter / 4;
    }

    /**
     * For each route with a hull, adds a polygon coloured by waypoint density and a white marker
     * at the hull's vertex average. It then sends marker taps, map taps and zoom-out to these
     * routes. The listeners capture this routes list, so taps only test the routes just drawn.
     */
    private void drawPolygons(MapboxMap mapboxMap, final List<Route> routes) {
        Icon icon = IconFactory.getInstance(getActivity()).fromResource(R.drawable.ic_mapmarker_white_24dp);
        for (Route route : routes) {
            List<LatLng> latLngs = convexHullMap.get(route.getId());
            if (latLngs == null) {
                continue;
            }
            routePolygons.add(mapboxMap.addPolygon(new PolygonOptions()
                    .addAll(latLngs)
                    .alpha(0.5f)
                    .strokeColor(Color.parseColor(getColorByMetric(route.getId())))
                    .fillColor(Color.parseColor(getColorByMetric(route.getId())))));

            // Polygons and markers are kept in fields so the zoom-out listener and
            // onBackToShowZones can clear them.
            routeMarkers.add(mapboxMap.addMarker(new com.mapbox.mapboxsdk.annotations.MarkerOptions()
                    .position(findPolygonCentroid(latLngs))
                    .icon(icon)));

            mapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(@NonNull com.mapbox.mapboxsdk.annotations.Marker marker) {
                    // A marker tap is handled as a tap at the marker's position. The vertex
                    // average of a convex hull lies inside it, so this selects the marker's own
                    // route. Returning true marks the tap as handled.
                    onClickMapHitOrMiss(routes, marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                    return true;
                }
            });
        }

        mapboxMap.setOnMapClickListener(new MapboxMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull com.mapbox.mapboxsdk.geometry.LatLng point) {
                onClickMapHitOrMiss(routes, point.getLatitude(), point.getLongitude());
            }
        });

        mapboxMap.setOnCameraChangeListener(new MapboxMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                Log.i(LOG_TAG, "New camera zoom level: " + position.zoom);
                // if Zoom level goes back to normal, go back to drawing zones
                if (position.zoom <= DEFAULT_ZOOM_LEVEL && !isBackToZones) {
                    // This branch is reached only when the routes came from zooming in. Routes
                    // shown after a zone tap stay until onBackToShowZones clears them.
                    removeAllPolygons(routePolygons);
                    removeAllMarkers(routeMarkers);
                    isBackToZones = false;
                    drawZones();
                }
            }
        });
    }

    /**
     * Selects the first route whose hull contains the point and that is not already selected, and
     * fills the claim panel for it. A miss, or a tap on the selected route, changes nothing.
     */
    private void onClickMapHitOrMiss(List<Route> routes, double latitude, double longitude) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Open Route Tab - Click On Mapbox");

        for (Route route : routes) {
            if (convexHullMap.get(route.getId()) == null) {
                continue;
            }

            List<LatLng> tempConvexHulls = convexHullMap.get(route.getId());
            Double[] vertx = getVertxArr(tempConvexHulls);
            Double[] verty = getVertyArr(tempConvexHulls);
            boolean hitOrMiss = polygonHitOrMiss(tempConvexHulls.size(), vertx, verty, latitude, longitude);
            if (hitOrMiss && selectedRoute != route.getId()) {
                renderClaimConfirmationContainer(route.getId(), route);
                break;
            }
        }
    }

    /**
     * Picks a colour string from the route's waypoint count. The density bounds are checked in
     * order and the first one the count does not exceed wins; counts above the fourth bound get
     * the fifth colour. The result goes to Color.parseColor, so each resource must be a colour
     * string.
     */
    private String getColorByMetric(Long key) {

        List<Waypoint> waypoints = routeWaypointMap.get(key);
        int waypointSize = waypoints.size();

        String colorString;

        if (waypointSize <= Constants.MetricClaimMax.WAYPOINT_DENSITY_ONE.getValue()) {
            colorString = getResources().getString(R.string.waypoint_density_one);
        } else if (waypointSize <= Constants.MetricClaimMax.WAYPOINT_DENSITY_TWO.getValue()) {
            colorString = getResources().getString(R.string.waypoint_density_two);
        } else if (waypointSize <= Constants.MetricClaimMax.WAYPOINT_DENSITY_THREE.getValue()) {
            colorString = getResources().getString(R.string.waypoint_density_three);
        } else if (waypointSize <= Constants.MetricClaimMax.WAYPOINT_DENSITY_FOUR.getValue()) {
            colorString = getResources().getString(R.string.waypoint_density_four);
        } else {
            colorString = getResources().getString(R.string.waypoint_density_five);
        }

        return colorString;
    }

    /**
     * Averages the vertices rather than computing an area centroid. For example, the square (0,0),
     * (0,2), (2,2), (2,0) gives (1,1). An empty list would divide 0.0 by 0 and give NaN for both
     * coordinates.
     */
    private LatLng findPolygonCentroid(List<LatLng> points) {
        Double[] middle = {0.0, 0.0};
        for (int i = 0; i < points.size(); i++) {
            middle[0] += points.get(i).getLatitude();
            middle[1] += points.get(i).getLongitude();
        }

        int totalPoints = points.size();
        middle[0] /= totalPoints;
        middle[1] /= totalPoints;

        LatLng finalCentroid = new LatLng(middle[0], middle[1]);

        return finalCentroid;
    }

    /**
     * Turns the activity's swipe-to-refresh off while this tab is visible and back on when it is
     * hidden. This happens only once the view exists and the activity is known.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            if (isVisibleToUser) {
                if (parentActivity != null) {
                    parentActivity.enableSwipeRefresh(false);
                }
            } else {
                if (parentActivity != null) {
                    parentActivity.enableSwipeRefresh(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host activity is a HomeActivity.
        parentActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * MapView has to be told about each lifecycle step, so these overrides pass them on after the
     * fragment's own handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Views are unbound after the map is destroyed, because mapView is one of the bound
        // fields.
        ButterKnife.unbind(this);
    }

    /**
     * Collects a hull's latitudes as the x array for polygonHitOrMiss; getVertyArr collects the
     * longitudes as y.
     */
    private Double[] getVertxArr(List<LatLng> tempConvexHulls) {
        Double[] vertx_arr = new Double[tempConvexHulls.size()];
        for (int i = 0; i < tempConvexHulls.size(); i++) {
            vertx_arr[i] = tempConvexHulls.get(i).getLatitude();
        }
        return vertx_arr;
    }

    private Double[] getVertyArr(List<LatLng> tempConvexHulls) {
        Double[] verty_arr = new Double[tempConvexHulls.size()];
        for (int i = 0; i < tempConvexHulls.size(); i++) {
            verty_arr[i] = tempConvexHulls.get(i).getLongitude();
        }
        return verty_arr;
    }

    /**
     * Ray casting test: whether the point (testx, testy) lies inside the polygon
     * given by the vertex arrays.
     *
     * @return true if the point is inside the polygon
     */
    private boolean polygonHitOrMiss(int nvert,
                                     Double[] vertx, Double[] verty, Double testx,
                                     Double testy) {

        int i, j;
        boolean c = false;
        // j trails i by one and starts at the last vertex, so each pass looks at edge (j, i) and
        // the last edge closes the polygon back to the first vertex.
        for (i = 0, j = nvert - 1; i < nvert; j = i++) {
            // An edge counts when it spans testy and its crossing lies beyond testx, and each such
            // edge flips c, so an odd count means inside. Example: for the square with x and y
            // from 0 to 2 and the point (1,1), only the edge at x 2 counts, which gives true. The
            // span check also keeps horizontal edges from dividing by zero.
            if (((verty[i] > testy) != (verty[j] > testy))
                    && (testx < (vertx[j] - vertx[i])
                    * (testy - verty[i]) / (verty[j] - verty[i]) + vertx[i])) {
                if (c == false) {
                    c = true;
                } else {
                    c = false;
                }
            }
        }
        return c;
    }

    /**
     * Shows the claim panel for a route and records the route as selected. The biddable maximum is
     * the smaller of bid limit and job count, floored at 0. For example, a limit of 5 with 12 jobs
     * shows 5, and a null limit or job count counts as 0.
     */
    public void renderClaimConfirmationContainer(long routeId, Route route) {
        mLinearLayoutLegend.setVisibility(View.GONE);
        mMyLocation.setVisibility(View.GONE);
        selectedRoute = routeId;
        mLinearLayoutClaimDetailContainer.setVisibility(View.VISIBLE);

        int jobsAvailable = (route.getJobsCount() == null ? 0 : route.getJobsCount());
        int maxBidLimit = (mSharedPreferencesRepository.getCurrentBidLimit() == null ? 0 :
                mSharedPreferencesRepository.getCurrentBidLimit());
        int allowedBids = Math.min(maxBidLimit, jobsAvailable) < 0 ? 0 : Math.min(maxBidLimit,
                jobsAvailable);
        // The route id is passed to its format string as a long, and the two counts are passed as
        // ints.
        String routeIdString = String.format(getResources().getString(R.string.text_view_route),
                routeId);
        String maxBidString = String.format(getResources().getString(R.string.text_view_max_bids),
                allowedBids);
        String noOfParcelsString =
                String.format(getResources().getString(R.string.text_view_no_of_parcels),
                        jobsAvailable);

        mTextViewRouteId.setText(routeIdString);
        mTextViewMaxBiddable.setText(maxBidString);
        mTextViewParcelCount.setText(noOfParcelsString);
        mTextViewCollectionAddress.setText(route.getComments());
        mTextViewLargestSize.setText(route.getLargestParcelSize());
    }

    /**
     * Draws zones only when the first result is granted. An empty result array, as when the
     * request is interrupted, is treated as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ACTIVITY_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    drawZones();

                } else {
                    Toast.makeText(parentActivity, "Location Permission is required to view the map!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When on back pressed, it will check there is isBackToZones is true
     *
     * @return true if Routes are shown, or false and do nothing if Zones are shown
     */
    public boolean onBackToShowZones() {
        // Clears the route overlays before redrawing zones. The flag is reset so the next back
        // press is not consumed here.
        if (isBackToZones) {
            removeAllPolygons(routePolygons);
            removeAllMarkers(routeMarkers);
            drawZones();

            isBackToZones = false;

            return true;
        }

        return false;
    }
}
