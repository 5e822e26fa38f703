package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import weldadex.swiftninja.base.dao.RouteDaoAccess;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.views.activities.WaypointActivity;

/**
 * The route jobs as a driver runs them: the home screen's routes (J12), the route sync (J13), claiming and unclaiming
 * open routes (J14, J15) and a route's waypoints (J16).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    private static final List<String> HOSTED = Arrays.asList(RouteService.class.getName(), AccessTokenService.class.getName());

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    /** A fresh backend, and no service left from an earlier test. */
    static void startBackend() throws Exception {
        services.clear();
        TestApp.startBackend();
    }

    @Test
    public void homeListsMyRoutesNewestFirstAndRefreshes() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView list = home.findViewById(R.id.recycler_view_route_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Route 5002", "Route 5001"), texts(list, R.id.text_view_route_id));

        RecyclerView.Adapter<?> before = list.getAdapter();
        TestApp.pass(2);
        home.findViewById(R.id.toolbar_refresh_button).performClick();
        await(() -> list.getAdapter() != before);
        assertEquals("Your routes have been updated.", latestDialogMessage());
        assertEquals(Arrays.asList("Route 5002", "Route 5001"), texts(list, R.id.text_view_route_id));
    }

    @Test
    public void routeSyncStoresRoutesWaypointsJobsAndReferenceData() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        await(() -> !prefs().isRouteSyncing());

        // every stop of the server's routes but the start and the end at the hub, with its jobs and orders
        DaoSession db = NVDriverApplication.getDaoMaster().newSession();
        JsonArray routes = get("driver/2.0/routes", prefs().getAccessToken()).getAsJsonObject("data").getAsJsonArray("routes");
        assertEquals(routes.size(), db.getRouteDao().count());
        for (JsonElement r : routes) {
            JsonArray stops = r.getAsJsonObject().getAsJsonArray("waypoints");
            List<String> expected = new ArrayList<>(), stored = new ArrayList<>();
            for (int i = 1; i < stops.size() - 1; i++) {
                JsonObject stop = stops.get(i).getAsJsonObject();
                for (JsonElement job : stop.getAsJsonArray("jobs")) {
                    for (JsonElement order : job.getAsJsonObject().getAsJsonArray("orders")) {
                        expected.add(stop.get("id") + "/" + job.getAsJsonObject().get("id") + "/"
                                + order.getAsJsonObject().get("tracking_id").getAsString());
                    }
                }
            }
            Route route = db.getRouteDao().queryBuilder().where(RouteDao.Properties.Id.eq(r.getAsJsonObject().get("id").getAsLong())).unique();
            assertFalse(route.getCds());
            for (Waypoint stop : route.getWaypoints()) {
                for (Job job : stop.getJobs()) {
                    for (Order order : job.getOrders()) {
                        stored.add(stop.getId() + "/" + job.getId() + "/" + order.getTrackingId());
                    }
                }
            }
            assertEquals(expected, stored);
        }
        assertNotNull(db.getFailureReasonDao().queryBuilder().where(FailureReasonDao.Properties.Id.eq(11)).unique());
        assertTrue(db.getDPZoneDao().count() > 0);
        assertEquals(0, db.getZoneDao().count());
    }

    @Test
    public void routeSyncShowsTheServersErrorAndKeepsTheStoredRoutes() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView list = home.findViewById(R.id.recycler_view_route_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the session ends on the server side (signed out elsewhere)
        request("POST", "driver/1.0/logout");

        TestApp.pass(2);
        home.findViewById(R.id.toolbar_refresh_button).performClick();
        await(() -> !prefs().isRouteSyncing() && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please contact your operator. (Unknown access token)", latestDialogMessage());
        assertEquals(2, NVDriverApplication.getDaoMaster().newSession().getRouteDao().count());
    }

    @Test
    public void resupplyDriverClaimsAnOpenRoute() throws Exception {
        Activity home = TestApp.logIn("cara", "cara-pass");
        Activity again = claim(home, 2);

        // the server now gives the claimed stops to the driver as a route of her own, shown in the current routes tab
        await(() -> !prefs().isRouteSyncing());
        RecyclerView current = again.findViewById(R.id.recycler_view_route_list);
        await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        Route claimed = new RouteDaoAccess().getAllDriverRoutesNotCds().get(0);
        assertEquals(Integer.valueOf(7001), claimed.getParentRouteId());
        assertEquals(2, claimed.getWaypoints().size());
        assertEquals(Arrays.asList("Route " + claimed.getId()), texts(current, R.id.route_item_id));
    }

    @Test
    public void resupplyDriverUnclaimsAClaimedRoute() throws Exception {
        Activity home = claim(TestApp.logIn("cara", "cara-pass"), 2);
        await(() -> !prefs().isRouteSyncing());
        RecyclerView current = home.findViewById(R.id.recycler_view_route_list);
        await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        current.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.route_item_card_view).performClick();
        Activity route = go(home);

        assertTrue(((TextView) route.findViewById(R.id.button_unclaim_route)).getText().toString().matches("Unclaim route \\(\\d:\\d\\d\\)"));
        TestApp.pass(2);
        route.findViewById(R.id.layout_button_unclaim_route).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(route::isFinishing);
        Intent back = shadowOf(route).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("syncRoute", false));
        returnTo(home, route, back);

        // the route is no longer the driver's, its stops are open again, and the current routes tab is empty
        await(() -> !prefs().isRouteSyncing() && new RouteDaoAccess().getAllDriverRoutesNotCds().isEmpty());
        assertEquals(4, new RouteDaoAccess().getRouteById(7001).getWaypoints().size());
        await(() -> home.findViewById(R.id.layout_start_your_journey) != null && home.findViewById(R.id.layout_start_your_journey).isShown());
    }

    @Test
    public void unclaimRefusedByTheServerShowsTheFailureAndStaysOnTheRoute() throws Exception {
        Activity home = claim(TestApp.logIn("cara", "cara-pass"), 1);
        await(() -> !prefs().isRouteSyncing());
        RecyclerView current = home.findViewById(R.id.recycler_view_route_list);
        await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        current.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.route_item_card_view).performClick();
        Activity route = go(home);
        // the route was given back elsewhere in the meantime
        request("DELETE", "driver/1.0/available-routes/" + new RouteDaoAccess().getAllDriverRoutesNotCds().get(0).getId());

        TestApp.pass(2);
        route.findViewById(R.id.layout_button_unclaim_route).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> latestDialogMessage().endsWith("(Unclaiming the route failed.)"));
        assertFalse(route.isFinishing());
    }

    @Test
    public void routeScreenListsMapsSortsAndSearchesTheStops() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView routes = home.findViewById(R.id.recycler_view_route_list);
        await(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 2);
        routes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity route = go(home);
        assertTrue(route instanceof WaypointActivity);

        RecyclerView normal = route.findViewById(R.id.recycler_view_waypoint_list);
        RecyclerView priority = route.findViewById(R.id.recycler_view_priority_waypoint_list);
        int stops = new RouteDaoAccess().getRouteById(5001).getWaypoints().size();
        await(() -> normal.getAdapter() != null);
        assertEquals(stops, normal.getAdapter().getItemCount() + priority.getAdapter().getItemCount());
        assertEquals(String.valueOf(stops), ((TextView) route.findViewById(R.id.text_view_pending_locations)).getText().toString());

        MapboxMap map = map(route.findViewById(R.id.mapView));
        assertEquals(stops, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        tap(map, "onMarkerClickListener", map.getMarkers().get(0));
        assertTrue(((TextView) route.findViewById(R.id.text_view_waypoint_id)).getText().toString().endsWith(" 10002"));
        route.findViewById(R.id.linear_layout_map_view_waypoint_button).performClick();
        TestApp.pass(1);
        assertEquals(route.getString(R.string.message_route_not_started), latestDialogMessage());

        route.findViewById(R.id.linear_layout_sort_sequence).performClick();
        TestApp.pass(1);
        route.findViewById(R.id.linear_layout_action_sort_by_status).performClick();
        TestApp.pass(1);
        assertEquals("Status", ((TextView) route.findViewById(R.id.text_sorted_by)).getText().toString());
        assertEquals("SORTED_BY_STATUS", prefs().getWaypointsSortedBy());

        TestApp.pass(2);
        route.findViewById(R.id.toolbar_search_button).performClick();
        EditText search = route.findViewById(R.id.edit_text_search_bar);
        search.setText("florist");
        TestApp.pass(1);
        assertEquals(1, normal.getAdapter().getItemCount() + priority.getAdapter().getItemCount());
    }

    @Test
    public void openRoutesTabGoesBackToTheZonesAndRefusesABidOverTheLimit() throws Exception {
        Activity home = TestApp.logIn("cara", "cara-pass");
        await(() -> !prefs().isRouteSyncing());
        click(home, "Open routes");
        MapboxMap map = map(home.findViewById(R.id.mapView));
        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        home.onBackPressed();
        TestApp.pass(1);
        assertEquals(2, map.getPolygons().size());
        assertEquals(0, map.getMarkers().size());

        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        tap(map, "onMapClickListener", map.getMarkers().get(0).getPosition());
        // the limit is the driver's maximum less the jobs already held
        assertEquals(Integer.valueOf(5), prefs().getCurrentBidLimit());
        ((EditText) home.findViewById(R.id.edit_text_bid_count)).setText("6");
        home.findViewById(R.id.button_bid).performClick();
        TestApp.pass(1);
        assertEquals("This bid exceeds your limit", ShadowToast.getTextOfLatestToast());
        assertEquals(0, get("driver/2.0/routes", prefs().getAccessToken()).getAsJsonObject("data").getAsJsonArray("routes").size());
    }

    // ---------------------------------------------------------------- the driver's steps

    /** J14 from the home screen: open routes tab, the zone, the route, the bid; returns the home screen it restarts. */
    private Activity claim(Activity home, int waypoints) throws Exception {
        await(() -> !prefs().isRouteSyncing());
        click(home, "Open routes");
        MapboxMap map = map(home.findViewById(R.id.mapView));
        assertEquals(2, map.getPolygons().size());
        // a tap in zone 1, then on the marker of its one open route
        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        tap(map, "onMapClickListener", marker.getPosition());
        assertEquals("Route 7001", ((TextView) home.findViewById(R.id.text_view_route_id)).getText().toString());

        ((EditText) home.findViewById(R.id.edit_text_bid_count)).setText(String.valueOf(waypoints));
        home.findViewById(R.id.button_bid).performClick();
        android.support.v4.app.FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        await(() -> fragments.findFragmentByTag("bidNotification") != null);
        Dialog dialog = ((DialogFragment) fragments.findFragmentByTag("bidNotification")).getDialog();
        assertEquals(waypoints + " locations", ((TextView) dialog.findViewById(R.id.text_view_location_count)).getText().toString());
        dialog.findViewById(R.id.button_route_bid_proceed).performClick();
        return TestApp.next(home);
    }

    /** Opens the screen that an activity started, as the host does: the one below is paused and stopped. */
    private static Activity go(Activity from) throws Exception {
        Activity next = TestApp.next(from);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(from);
        host.callActivityOnStop(from);
        return next;
    }

    /** A finished screen goes and the one below comes back with the intent it was started with again. */
    private static void returnTo(Activity below, Activity finished, Intent intent) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(finished);
        host.callActivityOnStop(finished);
        host.callActivityOnDestroy(finished);
        host.callActivityOnNewIntent(below, intent);
        host.callActivityOnRestart(below);
        host.callActivityOnStart(below);
        host.callActivityOnResume(below);
    }

    private static MapboxMap map(MapView mapView) {
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        TestApp.pass(1);
        return map[0];
    }

    /** The driver's tap on the map, at a point or on a marker: what the map's renderer hands to its listener. */
    private static void tap(MapboxMap map, String listenerName, Object target) throws Exception {
        Field field = MapboxMap.class.getDeclaredField(listenerName);
        field.setAccessible(true);
        Object listener = field.get(map);
        if (target instanceof Marker) {
            ((MapboxMap.OnMarkerClickListener) listener).onMarkerClick((Marker) target);
        } else {
            ((MapboxMap.OnMapClickListener) listener).onMapClick((LatLng) target);
        }
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static SharedPreferencesRepositoryImpl prefs() {
        return new SharedPreferencesRepositoryImpl(RuntimeEnvironment.getApplication());
    }

    /** What the backend answers to a call from outside the app. */
    static JsonObject get(String path, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.server.port() + "/" + path).openConnection();
        http.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A call to the backend from outside the app, in the driver's session. */
    private static void request(String method, String path) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.server.port() + "/" + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Authorization", "Bearer " + prefs().getAccessToken());
        assertEquals(200, http.getResponseCode());
    }

    // ---------------------------------------------------------------- the host's part for services

    /**
     * Waits as TestApp.await does while doing the host's part for the services these jobs use: creates a started
     * service, hands it its intents, destroys it when stopped. Other services are left to their own jobs' tests.
     */
    static void await(BooleanSupplier condition) throws Exception {
        TestApp.await(() -> {
            runServices();
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private static void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!HOSTED.contains(name)) {
                continue;
            }
            ServiceController<? extends Service> running = services.get(name);
            try {
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, running);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            running.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
