package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static weldadex.swiftninja.RouteJobsTest.await;
import static weldadex.swiftninja.RouteJobsTest.prefs;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import weldadex.swiftninja.base.dao.JobDaoAccess;
import weldadex.swiftninja.base.dao.OrderDaoAccess;
import weldadex.swiftninja.base.dao.RouteDaoAccess;
import weldadex.swiftninja.base.dao.WaypointDaoAccess;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.interactors.impl.WaypointInteractorImpl;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.utils.PayloadUtil;

/**
 * What a route sync leaves in the database, read back as the app reads it, the rules it stores by, its rollback, and
 * the proof of delivery that PayloadUtil builds from the stored jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteDataTest {

    @Before
    public void setUp() throws Exception {
        RouteJobsTest.startBackend();
    }

    @Test
    public void syncedRoutesReadBackThroughTheDaoAccessClasses() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        await(() -> !prefs().isRouteSyncing());

        List<Long> ids = new ArrayList<>();
        for (Route route : new RouteDaoAccess().getAllDriverRoutesNotCds()) {
            ids.add(route.getId());
        }
        assertEquals(Arrays.asList(5002L, 5001L), ids);
        assertEquals("MORNING", new RouteDaoAccess().getRouteById(5001).getTags().get(0).getName());

        WaypointDaoAccess stops = new WaypointDaoAccess();
        assertNull(stops.getWaypointById(10001));
        assertTrue(stops.getWaypointById(10004).getHasDeliveryAndPickup());
        assertFalse(stops.getWaypointById(10003).getHasDeliveryAndPickup());

        // the call-to-actions of an order set its flags and its job's counts
        JobDaoAccess jobs = new JobDaoAccess();
        Order stamped = jobs.getOrdersByTrackingIds(Arrays.asList("TRK10005")).get(0);
        assertTrue(stamped.getScanRequired());
        assertTrue(stamped.getStampRequired());
        List<String> actions = new ArrayList<>();
        for (CallToAction action : stamped.getCall_to_actions()) {
            actions.add(action.getName() + "@" + action.getJobId());
        }
        assertEquals(Arrays.asList("SCAN@20004", "STAMP@20004"), actions);
        assertTrue(jobs.getOrdersByTrackingIds(Arrays.asList("TRK10014")).get(0).getVaultScanRequired());
        assertTrue(jobs.getOrdersByTrackingIds(Arrays.asList("TRK10007")).get(0).getDisplayHyperLocalOrderRequired());
        List<Job> counted = jobs.getJobsByIds(Arrays.asList(20002L, 20004L, 20007L));
        assertEquals(Integer.valueOf(1), counted.get(0).getDeliveryCount());
        assertEquals(Integer.valueOf(2), counted.get(1).getOrdersToScanCount());
        assertEquals(Integer.valueOf(2), counted.get(2).getPickupCount());

        // the delivery waits for the pickup at the same stop, and an order is looked up in its reservation only
        assertTrue(new WaypointInteractorImpl().isJobLocked(20005));
        assertFalse(new WaypointInteractorImpl().isJobLocked(20001));
        assertEquals(20004, new OrderDaoAccess().getOrder("TRK10004", 10004).getJob().getId());
        assertNull(new OrderDaoAccess().getOrder("TRK10006", 10004));
    }

    @Test
    public void podIsBuiltFromTheStoredJobsOfAStopAndHoldsBackTheSync() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        await(() -> !prefs().isRouteSyncing());
        Waypoint stop = new WaypointDaoAccess().getWaypointById(10002);
        List<Job> toDeliver = stop.getJobs();

        PayloadUtil.constructPodBody(stop, "Mei Lim", "c2lnbg==", "+6691110002", null, null, 0, 1, 13.7605, 100.512,
                null, toDeliver, null, null, null, null, 0, null, null);
        Pod pod = PayloadUtil.constructPodBody(stop, "Mei Lim", "c2lnbg==", "+6691110002", null, null, 0, 1, 13.7605, 100.512,
                null, toDeliver, null, null, null, null, 0, null, null);

        // one pod a stop: the second replaces the first
        List<Pod> stored = NVDriverApplication.getDaoMaster().newSession().getPodDao().queryBuilder()
                .where(PodDao.Properties.WaypointId.eq(10002)).list();
        assertEquals(1, stored.size());
        assertEquals("Mei Lim", stored.get(0).getName());
        Job job = new JobDaoAccess().getJobsByIds(Arrays.asList(20001L)).get(0);
        assertEquals("SUCCESS", job.getAction());
        assertEquals(pod.getPodId(), job.getPodId());
        assertEquals("SUCCESS", job.getOrders().get(0).getAction());

        // while a pod waits to be sent, a refresh would overwrite the stop, so it is refused
        TestApp.pass(2);
        home.findViewById(R.id.toolbar_refresh_button).performClick();
        TestApp.pass(1);
        assertEquals(home.getString(R.string.sync_prevention), RouteJobsTest.latestDialogMessage());
        assertFalse(prefs().isRouteSyncing());
    }

    @Test
    public void syncWithAStopTwiceOnARouteShowsItAndKeepsNothing() throws Exception {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (int i = 0; i < seed.getAsJsonArray("routes").size(); i++) {
            JsonObject route = seed.getAsJsonArray("routes").get(i).getAsJsonObject();
            if (route.get("id").getAsLong() == 5002) {
                JsonArray stops = route.getAsJsonArray("waypoints");
                stops.set(2, stops.get(1).deepCopy());
            }
        }
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        TestApp.server.stop();
        TestApp.server = StubServer.start(0, file);
        System.setProperty(NVDriverApplication.API_ENDPOINT_PROPERTY, "http://127.0.0.1:" + TestApp.server.port() + "/");

        Activity home = TestApp.logIn("ana", "ana-pass");
        await(() -> !prefs().isRouteSyncing());
        assertEquals(String.format(home.getString(R.string.message_found_duplicate_waypoints), 11002L, 5002L),
                RouteJobsTest.latestDialogMessage());
        // route 5001, stored before the duplicate was met, is rolled back with the rest
        assertEquals(0, NVDriverApplication.getDaoMaster().newSession().getRouteDao().count());
    }
}
