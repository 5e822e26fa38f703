/*
 * Checks route data through the app's DAO classes and the test backend.
 * PayloadUtil.constructPodBody keeps one proof of delivery per waypoint, marks the delivered job
 * and its orders SUCCESS and links the job to the pod. While that pod waits to be sent, the home
 * refresh shows the sync prevention message instead of syncing. The second test starts the backend
 * from a seed in which route 5002 lists one waypoint twice, and checks that the login sync reports
 * the duplicate and leaves no route stored.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.latestDialogMessage;
import static weldadex.swiftninja.TestApp.prefs;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import weldadex.swiftninja.base.dao.JobDaoAccess;
import weldadex.swiftninja.base.dao.WaypointDaoAccess;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.utils.PayloadUtil;

/**
 * A route sync's rollback, and the proof of delivery that PayloadUtil builds from the stored jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteDataTest {

    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void podIsBuiltFromTheStoredJobsOfAStopAndHoldsBackTheSync() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        // The login starts a route sync, and waypoint 10002 is read only after the syncing flag
        // clears, so the stop is in the store.
        await(() -> !prefs().isRouteSyncing());
        Waypoint stop = new WaypointDaoAccess().getWaypointById(10002);
        List<Job> toDeliver = stop.getJobs();

        // The same arguments are passed twice so that the second call can be checked to replace
        // the first pod rather than add a row.
        PayloadUtil.constructPodBody(stop, "Mei Lim", "c2lnbg==", "+6691110002", null, null, 0, 1, 13.7605, 100.512,
                null, toDeliver, null, null, null, null, 0, null, null);
        Pod pod = PayloadUtil.constructPodBody(stop, "Mei Lim", "c2lnbg==", "+6691110002", null, null, 0, 1, 13.7605, 100.512,
                null, toDeliver, null, null, null, null, 0, null, null);

        // one pod a stop: the second replaces the first
        List<Pod> stored = TestApp.db().getPodDao().queryBuilder()
                .where(PodDao.Properties.WaypointId.eq(10002)).list();
        // One stored pod for waypoint 10002 after two builds proves the replacement.
        assertEquals(1, stored.size());
        assertEquals("Mei Lim", stored.get(0).getName());
        // Job 20001 now has the SUCCESS action and the id of the pod returned by the second call.
        Job job = new JobDaoAccess().getJobsByIds(Arrays.asList(20001L)).get(0);
        assertEquals("SUCCESS", job.getAction());
        assertEquals(pod.getPodId(), job.getPodId());
        assertEquals("SUCCESS", job.getOrders().get(0).getAction());

        // while a pod waits to be sent, a refresh would overwrite the stop, so it is refused
        TestApp.pass(2);
        home.findViewById(R.id.toolbar_refresh_button).performClick();
        TestApp.pass(1);
        assertEquals(home.getString(R.string.sync_prevention), latestDialogMessage());
        // The refusal leaves the syncing flag false, so no sync was started.
        assertFalse(prefs().isRouteSyncing());
    }

    @Test
    public void syncWithAStopTwiceOnARouteShowsItAndKeepsNothing() throws Exception {
        JsonObject seed;
        // The seed path is relative, so Paths.get resolves it against the working directory of the
        // test run.
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (int i = 0; i < seed.getAsJsonArray("routes").size(); i++) {
            JsonObject route = seed.getAsJsonArray("routes").get(i).getAsJsonObject();
            if (route.get("id").getAsLong() == 5002) {
                JsonArray stops = route.getAsJsonArray("waypoints");
                // The third waypoint of route 5002 becomes a deep copy of the second, id included,
                // so one waypoint appears twice; deepCopy keeps the two entries from sharing one
                // JSON object.
                stops.set(2, stops.get(1).deepCopy());
            }
        }
        // The altered seed is written to a temp file removed when the JVM exits, and the backend
        // is restarted from it before login.
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        TestApp.startBackend(file);

        Activity home = TestApp.logIn("ana", "ana-pass");
        await(() -> !prefs().isRouteSyncing());
        // The expected message is formatted with 11002 and then 5002, in the order of the string's
        // placeholders.
        assertEquals(String.format(home.getString(R.string.message_found_duplicate_waypoints), 11002L, 5002L),
                latestDialogMessage());
        // route 5001, stored before the duplicate was met, is rolled back with the rest
        assertEquals(0, TestApp.db().getRouteDao().count());
    }
}
