/*
 * Runs the route screens against the test backend: the home route list and refresh, the data a
 * route sync stores and how the DAOs and WaypointInteractorImpl read it back, a refresh the server
 * refuses, claiming and unclaiming an open route from the map, and the route screen's list, map,
 * sort, search and scan. The map helper fetches a MapboxMap through its async callback. The tap
 * helper calls the listener the MapboxMap holds, found by reflection, in place of a real touch.
 * The claim helper runs the whole bid flow and returns the home screen it restarts, which the
 * unclaim tests build on. Most steps wait for the syncing flag to clear before reading stored
 * data.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.latestDialogMessage;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import weldadex.swiftninja.base.dao.JobDaoAccess;
import weldadex.swiftninja.base.dao.OrderDaoAccess;
import weldadex.swiftninja.base.dao.RouteDaoAccess;
import weldadex.swiftninja.base.dao.WaypointDaoAccess;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.interactors.impl.WaypointInteractorImpl;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.views.activities.WaypointActivity;

/**
 * The route jobs as a driver runs them: the home screen's routes (J12), the route sync (J13), claiming and unclaiming
 * open routes (J14, J15) and a route's waypoints (J16).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    /**
     * A JUnit rule wraps each test method, so every test starts inside the backend that
     * TestApp.backend() sets up.
     */
    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void homeListsMyRoutesNewestFirstAndRefreshes() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView list = home.findViewById(R.id.recycler_view_route_list);
        // The route list fills asynchronously after login, so it is polled until the adapter
        // exists and holds ana's two routes.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Route 5002 is listed above 5001, newest first.
        assertEquals(Arrays.asList("Route 5002", "Route 5001"), texts(list, R.id.text_view_route_id));

        // The current adapter is kept because a refresh installs a new one, and waiting for a
        // different instance marks the refresh as done.
        RecyclerView.Adapter<?> before = list.getAdapter();
        TestApp.pass(2);
        home.findViewById(R.id.toolbar_refresh_button).performClick();
        await(() -> list.getAdapter() != before);
        // The refresh confirms with a dialog and keeps the same two routes in the same order.
        assertEquals("Your routes have been updated.", latestDialogMessage());
        assertEquals(Arrays.asList("Route 5002", "Route 5001"), texts(list, R.id.text_view_route_id));
    }

    @Test
    public void routeSyncStoresRoutesWaypointsJobsAndReferenceData() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        await(() -> !prefs().isRouteSyncing());

        // every stop of the server's routes but the start and the end at the hub, with its jobs and orders
        DaoSession db = TestApp.db();
        // The routes come straight from the server with the driver's token, so the stored copy can
        // be compared with them.
        JsonArray routes = TestApp.call("GET", "driver/2.0/routes", prefs().getAccessToken(), null).getAsJsonArray("routes");
        assertEquals(routes.size(), db.getRouteDao().count());
        for (JsonElement r : routes) {
            JsonArray stops = r.getAsJsonObject().getAsJsonArray("waypoints");
            List<String> expected = new ArrayList<>(), stored = new ArrayList<>();
            // For a route of 5 waypoints, i takes 1, 2 and 3, the stops between the hub start and
            // end.
            for (int i = 1; i < stops.size() - 1; i++) {
                JsonObject stop = stops.get(i).getAsJsonObject();
                for (JsonElement job : stop.getAsJsonArray("jobs")) {
                    for (JsonElement order : job.getAsJsonObject().getAsJsonArray("orders")) {
                        // Each key is stop id/job id/tracking id; a numeric JSON id prints as a
                        // bare number, so it matches getId() on the stored side.
                        expected.add(stop.get("id") + "/" + job.getAsJsonObject().get("id") + "/"
                                + order.getAsJsonObject().get("tracking_id").getAsString());
                    }
                }
            }
            // Each server route is looked up by id, and unique() gives that one stored route.
            Route route = db.getRouteDao().queryBuilder().where(RouteDao.Properties.Id.eq(r.getAsJsonObject().get("id").getAsLong())).unique();
            // A route synced as the driver's own has its cds flag false.
            assertFalse(route.getCds());
            for (Waypoint stop : route.getWaypoints()) {
                for (Job job : stop.getJobs()) {
                    for (Order order : job.getOrders()) {
                        stored.add(stop.getId() + "/" + job.getId() + "/" + order.getTrackingId());
                    }
                }
            }
            // Lists are compared in order, so stops, jobs and orders must be stored and read back
            // in the server's order.
            assertEquals(expected, stored);
        }
        // Failure reason 11 and at least one DP zone are stored by the sync, while the zone table
        // stays empty.
        assertNotNull(db.getFailureReasonDao().queryBuilder().where(FailureReasonDao.Properties.Id.eq(11)).unique());
        assertTrue(db.getDPZoneDao().count() > 0);
        assertEquals(0, db.getZoneDao().count());

        // read back as the app reads it
        assertEquals("MORNING", new RouteDaoAccess().getRouteById(5001).getTags().get(0).getName());
        WaypointDaoAccess waypoints = new WaypointDaoAccess();
        // Waypoint 10001 is not in the store, while 10004 holds both a delivery and a pickup and
        // 10003 does not.
        assertNull(waypoints.getWaypointById(10001));
        assertTrue(waypoints.getWaypointById(10004).getHasDeliveryAndPickup());
        assertFalse(waypoints.getWaypointById(10003).getHasDeliveryAndPickup());
        // the call-to-actions of an order set its flags and its job's counts
        JobDaoAccess jobs = new JobDaoAccess();
        // Orders are looked up by tracking id, and TRK10005 needs both a scan and a stamp.
        Order stamped = jobs.getOrdersByTrackingIds(Arrays.asList("TRK10005")).get(0);
        assertTrue(stamped.getScanRequired());
        assertTrue(stamped.getStampRequired());
        List<String> actions = new ArrayList<>();
        for (CallToAction action : stamped.getCall_to_actions()) {
            actions.add(action.getName() + "@" + action.getJobId());
        }
        // Each call-to-action records its name and its job's id, SCAN before STAMP, both on job
        // 20004.
        assertEquals(Arrays.asList("SCAN@20004", "STAMP@20004"), actions);
        assertTrue(jobs.getOrdersByTrackingIds(Arrays.asList("TRK10014")).get(0).getVaultScanRequired());
        assertTrue(jobs.getOrdersByTrackingIds(Arrays.asList("TRK10007")).get(0).getDisplayHyperLocalOrderRequired());
        List<Job> counted = jobs.getJobsByIds(Arrays.asList(20002L, 20004L, 20007L));
        // The jobs are indexed in the order of the ids passed: index 0 is 20002, 1 is 20004 and 2
        // is 20007.
        assertEquals(Integer.valueOf(1), counted.get(0).getDeliveryCount());
        assertEquals(Integer.valueOf(2), counted.get(1).getOrdersToScanCount());
        assertEquals(Integer.valueOf(2), counted.get(2).getPickupCount());
        // the delivery waits for the pickup at the same stop, and an order is looked up in its reservation only
        assertTrue(new WaypointInteractorImpl().isJobLocked(20005));
        assertFalse(new WaypointInteractorImpl().isJobLocked(20001));
        // getOrder finds TRK10004 under waypoint 10004, in job 20004, but returns null for
        // TRK10006 with that same waypoint.
        assertEquals(20004, new OrderDaoAccess().getOrder("TRK10004", 10004).getJob().getId());
        assertNull(new OrderDaoAccess().getOrder("TRK10006", 10004));
    }

    @Test
    public void routeSyncShowsTheServersErrorAndKeepsTheStoredRoutes() throws Exception {
        // Both routes are on screen before the server session ends, so the refresh below runs
        // against stored data.
        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView list = home.findViewById(R.id.recycler_view_route_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the session ends on the server side (signed out elsewhere)
        TestApp.call("POST", "driver/1.0/logout", prefs().getAccessToken(), null);

        TestApp.pass(2);
        home.findViewById(R.id.toolbar_refresh_button).performClick();
        // The dialog is read only once the sync flag has cleared and a dialog exists.
        await(() -> !prefs().isRouteSyncing() && ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server's error text appears in parentheses after the app's own message.
        assertEquals("Please contact your operator. (Unknown access token)", latestDialogMessage());
        // The refused refresh leaves both stored routes in place.
        assertEquals(2, TestApp.db().getRouteDao().count());
    }

    @Test
    public void resupplyDriverClaimsAnOpenRoute() throws Exception {
        Activity home = TestApp.logIn("cara", "cara-pass");
        // cara bids for 2 of open route 7001's stops.
        Activity again = claim(home, 2);

        // the server now gives the claimed stops to the driver as a route of her own, shown in the current routes tab
        await(() -> !prefs().isRouteSyncing());
        // "again" is the home screen that claim restarted, and its list is the one that shows the
        // new route.
        RecyclerView current = again.findViewById(R.id.recycler_view_route_list);
        await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        Route claimed = new RouteDaoAccess().getAllDriverRoutesNotCds().get(0);
        // The claimed route records 7001, the open route it came from, as its parent and holds
        // just the 2 claimed stops.
        assertEquals(Integer.valueOf(7001), claimed.getParentRouteId());
        assertEquals(2, claimed.getWaypoints().size());
        // Items in the current routes tab carry route_item_id, not the text_view_route_id used in
        // the list on ana's home screen.
        assertEquals(Arrays.asList("Route " + claimed.getId()), texts(current, R.id.route_item_id));

        // the open route keeps its two other stops, too few for a zone of its own: its zone opens without it
        click(again, "Open routes");
        MapboxMap map = map(again.findViewById(R.id.mapView));
        // A tap inside zone 1 opens it, and with no open route left to show there the map has no
        // markers.
        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void resupplyDriverUnclaimsAClaimedRoute() throws Exception {
        // 2 stops are claimed so that the unclaim has them to give back.
        Activity home = claim(TestApp.logIn("cara", "cara-pass"), 2);
        await(() -> !prefs().isRouteSyncing());
        RecyclerView current = home.findViewById(R.id.recycler_view_route_list);
        await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        // Tapping the claimed route's card opens the route screen, which next returns.
        current.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.route_item_card_view).performClick();
        Activity route = next(home);

        // The unclaim button shows a time of one digit, a colon and two digits, as in "Unclaim
        // route (4:59)".
        assertTrue(((TextView) route.findViewById(R.id.button_unclaim_route)).getText().toString().matches("Unclaim route \\(\\d:\\d\\d\\)"));
        TestApp.pass(2);
        route.findViewById(R.id.layout_button_unclaim_route).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmation the route screen finishes, and the intent it started asks for a
        // route sync through syncRoute.
        await(route::isFinishing);
        Intent back = TestApp.started(route);
        assertTrue(back.getBooleanExtra("syncRoute", false));
        // TestApp.back hands that intent on, so home runs the sync it asks for.
        TestApp.back(back);

        // the route is no longer the driver's, its stops are open again, and the current routes tab is empty
        await(() -> !prefs().isRouteSyncing() && new RouteDaoAccess().getAllDriverRoutesNotCds().isEmpty());
        // Open route 7001 holds 4 stops again: the 2 given back and the 2 that stayed open.
        assertEquals(4, new RouteDaoAccess().getRouteById(7001).getWaypoints().size());
        // With no route held, home shows the start-your-journey layout; the null check covers the
        // time before that layout exists.
        await(() -> home.findViewById(R.id.layout_start_your_journey) != null && home.findViewById(R.id.layout_start_your_journey).isShown());
    }

    @Test
    public void unclaimRefusedByTheServerShowsTheFailureAndStaysOnTheRoute() throws Exception {
        // Only 1 stop is claimed here.
        Activity home = claim(TestApp.logIn("cara", "cara-pass"), 1);
        await(() -> !prefs().isRouteSyncing());
        RecyclerView current = home.findViewById(R.id.recycler_view_route_list);
        await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        current.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.route_item_card_view).performClick();
        Activity route = next(home);
        // the route was given back elsewhere in the meantime
        TestApp.call("DELETE", "driver/1.0/available-routes/" + new RouteDaoAccess().getAllDriverRoutesNotCds().get(0).getId(),
                prefs().getAccessToken(), null);

        TestApp.pass(2);
        route.findViewById(R.id.layout_button_unclaim_route).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The app's failure dialog ends with the server's reason in parentheses, and the route
        // screen is left open.
        await(() -> latestDialogMessage().endsWith("(Unclaiming the route failed.)"));
        assertFalse(route.isFinishing());
    }

    @Test
    public void routeScreenListsMapsSortsAndSearchesTheStops() throws Exception {
        // TestApp.openRoute returns the activity shown for route 5001, expected to be the
        // WaypointActivity.
        Activity route = TestApp.openRoute(5001);
        assertTrue(route instanceof WaypointActivity);

        RecyclerView normal = route.findViewById(R.id.recycler_view_waypoint_list);
        RecyclerView priority = route.findViewById(R.id.recycler_view_priority_waypoint_list);
        // The expected count comes from the store rather than a fixed number, so it follows the
        // seed.
        int stops = new RouteDaoAccess().getRouteById(5001).getWaypoints().size();
        await(() -> normal.getAdapter() != null);
        // Every stop shows in either the normal or the priority list, and the pending-locations
        // label gives the same total.
        assertEquals(stops, normal.getAdapter().getItemCount() + priority.getAdapter().getItemCount());
        assertEquals(String.valueOf(stops), ((TextView) route.findViewById(R.id.text_view_pending_locations)).getText().toString());

        MapboxMap map = map(route.findViewById(R.id.mapView));
        // The map holds one marker per stop and one polyline for the path.
        assertEquals(stops, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        // A tap on the first marker shows waypoint 10002 in the panel.
        tap(map, "onMarkerClickListener", map.getMarkers().get(0));
        assertTrue(((TextView) route.findViewById(R.id.text_view_waypoint_id)).getText().toString().endsWith(" 10002"));
        route.findViewById(R.id.linear_layout_map_view_waypoint_button).performClick();
        TestApp.pass(1);
        // Route 5001 was opened without TestApp.startRoute, so the map's waypoint button is
        // refused with the not-started message.
        assertEquals(route.getString(R.string.message_route_not_started), latestDialogMessage());

        route.findViewById(R.id.linear_layout_sort_sequence).performClick();
        TestApp.pass(1);
        route.findViewById(R.id.linear_layout_action_sort_by_status).performClick();
        TestApp.pass(1);
        assertEquals("Status", ((TextView) route.findViewById(R.id.text_sorted_by)).getText().toString());
        // The chosen sort is saved in the preferences as SORTED_BY_STATUS.
        assertEquals("SORTED_BY_STATUS", prefs().getWaypointsSortedBy());

        TestApp.pass(2);
        route.findViewById(R.id.toolbar_search_button).performClick();
        EditText search = route.findViewById(R.id.edit_text_search_bar);
        search.setText("florist");
        TestApp.pass(1);
        // After the search for "florist", one stop remains across the two lists together.
        assertEquals(1, normal.getAdapter().getItemCount() + priority.getAdapter().getItemCount());

        // the van-inbound scan is for the pending deliveries of the route that no pickup locks (J17)
        Activity scan = next(route, R.id.linear_layout_action_button_scan);
        // Five parcels are listed to scan on route 5001.
        assertEquals("To scan (5)", TestApp.text(scan, R.id.text_to_scan_count));
        // a parcel for the Maple Mart point names its distribution point
        TestApp.type(scan, R.id.edit_text_scan_input, "TRK10010");
        // The toast for TRK10010 names distribution point 801.
        assertEquals(scan.getString(R.string.message_parcel_scanned, 801), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openRoutesTabGoesBackToTheZonesAndRefusesABidOverTheLimit() throws Exception {
        Activity home = TestApp.logIn("cara", "cara-pass");
        await(() -> !prefs().isRouteSyncing());
        click(home, "Open routes");
        MapboxMap map = map(home.findViewById(R.id.mapView));
        // The zone is opened and then left with back, which returns the map to the zone view.
        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        home.onBackPressed();
        TestApp.pass(1);
        // The zone view shows both zone polygons and no route markers.
        assertEquals(2, map.getPolygons().size());
        assertEquals(0, map.getMarkers().size());

        // The zone is opened again, and the tap at the marker's position selects its route.
        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        tap(map, "onMapClickListener", map.getMarkers().get(0).getPosition());
        // the limit is the driver's maximum less the jobs already held
        assertEquals(Integer.valueOf(5), prefs().getCurrentBidLimit());
        ((EditText) home.findViewById(R.id.edit_text_bid_count)).setText("6");
        // A bid of 6 is over the limit of 5, so it is refused with a toast.
        home.findViewById(R.id.button_bid).performClick();
        TestApp.pass(1);
        assertEquals("This bid exceeds your limit", ShadowToast.getTextOfLatestToast());
        // The server still lists no routes for cara, so the refused bid gave her none.
        assertEquals(0, TestApp.call("GET", "driver/2.0/routes", prefs().getAccessToken(), null).getAsJsonArray("routes").size());
    }

    // ---------------------------------------------------------------- the driver's steps

    /** J14 from the home screen: open routes tab, the zone, the route, the bid; returns the home screen it restarts. */
    private Activity claim(Activity home, int waypoints) throws Exception {
        // The sync is awaited so the open routes come from finished data.
        await(() -> !prefs().isRouteSyncing());
        click(home, "Open routes");
        MapboxMap map = map(home.findViewById(R.id.mapView));
        // The open routes tab shows two zone polygons.
        assertEquals(2, map.getPolygons().size());
        // a tap in zone 1, then on the marker of its one open route
        tap(map, "onMapClickListener", new LatLng(13.86, 100.48));
        TestApp.pass(1);
        // Zone 1 holds a single open route, so its one marker is taken as the route to claim.
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        // The route is chosen by a map tap at the marker's position, which fills the route panel
        // with Route 7001.
        tap(map, "onMapClickListener", marker.getPosition());
        assertEquals("Route 7001", ((TextView) home.findViewById(R.id.text_view_route_id)).getText().toString());

        ((EditText) home.findViewById(R.id.edit_text_bid_count)).setText(String.valueOf(waypoints));
        home.findViewById(R.id.button_bid).performClick();
        // The dialog fragment tagged bidNotification appears after the bid asynchronously, so it
        // is polled.
        await(() -> TestApp.dialog(home, "bidNotification") != null);
        Dialog dialog = TestApp.dialog(home, "bidNotification").getDialog();
        // The dialog states the count bid for, e.g. "2 locations" for a bid of 2.
        assertEquals(waypoints + " locations", ((TextView) dialog.findViewById(R.id.text_view_location_count)).getText().toString());
        dialog.findViewById(R.id.button_route_bid_proceed).performClick();
        // Proceeding in the dialog restarts the home screen, which next returns.
        return next(home);
    }

    /**
     * The one-element array lets the callback lambda store the map; the map is read after
     * TestApp.pass(1), and if the callback has not run by then null is returned.
     */
    private static MapboxMap map(MapView mapView) {
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        TestApp.pass(1);
        return map[0];
    }

    /** The driver's tap on the map, at a point or on a marker: what the map's renderer hands to its listener. */
    private static void tap(MapboxMap map, String listenerName, Object target) throws Exception {
        // Reads the listener field named listenerName from the MapboxMap by reflection; a Marker
        // target goes to onMarkerClick, and any other target must be a LatLng for onMapClick, so
        // the name and the target must match.
        Object listener = ReflectionHelpers.getField(map, listenerName);
        if (target instanceof Marker) {
            ((MapboxMap.OnMarkerClickListener) listener).onMarkerClick((Marker) target);
        } else {
            ((MapboxMap.OnMapClickListener) listener).onMapClick((LatLng) target);
        }
    }

    private static void click(Activity activity, String text) {
        // Finds a view by its shown text anywhere in the activity's window, and the assertion
        // names that text when none is found.
        View view = TestApp.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so every row
        // must be on screen when this runs.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
