package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.FailedDeliveryPresenterImpl;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.views.activities.FailedDeliveryActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

/** J28–J30, J43, J44: failing a stop from its details screen, and the uploads that each completion queues. */
@RunWith(RobolectricTestRunner.class)
public class FailureJobsTest {

    private static final List<String> HOSTED = Arrays.asList(RouteService.class.getName(), AccessTokenService.class.getName());
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @Test
    public void failedDeliveryNotRescheduledIsUploaded() throws Exception {
        Activity confirm = reportProblem(openWaypoint(5002, "Koh House"), "Recipient not available", "No answer at the door");
        assertEquals("1", text(confirm, R.id.failed_counter_integer));
        Activity failed = proceed(confirm);
        assertTrue(failed instanceof FailedDeliveryActivity);

        failed.findViewById(R.id.button_reschedule_no).performClick();
        Activity waypoints = next(failed);

        await(() -> "Failed".equals(rowText(waypoints, "Koh House", R.id.text_view_status)));
        JsonObject order = serverJob(5002, 21001).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("FAIL", order.get("status").getAsString());
        assertEquals(11, order.get("failure_reason_id").getAsInt());
    }

    @Test
    public void failedDeliveryRescheduledForADateAndTimeslot() throws Exception {
        Activity confirm = reportProblem(openWaypoint(5002, "Yeo Flat"), "Recipient not available", "Recipient asked for another day");
        Activity failed = proceed(confirm);
        failed.findViewById(R.id.button_reschedule_yes).performClick();
        Activity reschedule = next(failed);

        tapField(reschedule, R.id.edit_text_select_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) reschedule.findViewById(R.id.spinner_timeslot_selector)).setSelection(1);
        TestApp.pass(2);
        reschedule.findViewById(R.id.button_confirm_reschedule).performClick();
        Activity complete = next(reschedule);
        assertEquals("12 Harbour View", text(complete, R.id.text_reschedule_address).trim());
        assertEquals("12 pm - 3 pm", text(complete, R.id.text_reschedule_timeslot));
        complete.findViewById(R.id.button_reschedule_proceed).performClick();
        Activity receipt = next(complete);
        assertTrue(next(receipt) instanceof WaypointActivity);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        await(() -> serverJob(5002, 21003).has("_reschedule"));
        JsonObject job = serverJob(5002, 21003);
        assertEquals("FAIL", job.get("status").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), job.getAsJsonObject("_reschedule").get("date").getAsString());
        assertEquals(1, job.getAsJsonObject("_reschedule").get("time_window").getAsInt());
    }

    @Test
    public void failedReservationFailsEachOrderWithTheReason() throws Exception {
        Activity confirm = reportProblem(openWaypoint(5001, "Ace Gadgets"), "Shipper not available", "Shop closed");
        assertTrue(proceed(confirm) instanceof WaypointActivity);

        await(() -> "FAIL".equals(serverJob(5001, 20007).get("status").getAsString()));
        for (JsonElement order : serverJob(5001, 20007).getAsJsonArray("orders")) {
            assertEquals("FAIL", order.getAsJsonObject().get("status").getAsString());
            assertEquals(41, order.getAsJsonObject().get("failure_reason_id").getAsInt());
        }
    }

    @Test
    public void podRefusedForAnExpiredTokenIsSentAgainWithAFreshOne() throws Exception {
        // Two parcels, and one of them may not be rescheduled: the confirmation uploads at once.
        Activity confirm = reportProblem(openWaypoint(5001, "Tan Office"),
                "Recipient not available", "No answer at the door", "Address problem", "Address not found");
        // An hour has passed: the token has run out for the server and for the app.
        TestApp.server.expireTokens();
        SharedPreferencesRepositoryImpl prefs = new SharedPreferencesRepositoryImpl(confirm);
        String expired = prefs.getAccessToken();
        prefs.setExpiryDate(System.currentTimeMillis());
        Activity waypoints = proceed(confirm);

        await(() -> "Error".equals(rowText(waypoints, "Tan Office", R.id.text_job_syncing_message)));
        await(() -> !expired.equals(prefs.getAccessToken()));
        assertEquals("PENDING", serverJob(5001, 20002).get("status").getAsString());
        jobQueuePasses((JobManager) field(field(confirm, "mPresenter"), "jobManager"), 10);

        await(() -> "Failed".equals(rowText(waypoints, "Tan Office", R.id.text_view_status)));
        assertEquals(11, serverJob(5001, 20002).getAsJsonArray("orders").get(0).getAsJsonObject().get("failure_reason_id").getAsInt());
        assertEquals(21, serverJob(5001, 20003).getAsJsonArray("orders").get(0).getAsJsonObject().get("failure_reason_id").getAsInt());
    }

    @Test
    public void waypointPhotoIsUploadedWithTheProofAndRemoved() throws Exception {
        Activity details = openWaypoint(5002, "Koh House");
        File photo = takePhoto(11002);
        proceed(reportProblem(details, "Address problem", "Address not found"));

        await(() -> !photo.exists());
        JsonObject waypoint = TestApp.server.route(5002).getAsJsonArray("waypoints").get(1).getAsJsonObject();
        assertEquals(1, waypoint.getAsJsonArray("_photos").size());
        JsonObject received = waypoint.getAsJsonArray("_photos").get(0).getAsJsonObject();
        assertTrue(received.get("bytes").getAsInt() > 0);
        assertEquals(waypoint.getAsJsonArray("_pods").get(0).getAsJsonObject().get("commit_date"), received.get("commit_date"));
    }

    @Test
    public void uploadsThatCannotBeDoneAreRetriedThenGivenUp() throws Exception {
        RecyclerView routes = TestApp.logIn("ana", "ana-pass").findViewById(R.id.recycler_view_route_list);
        await(() -> child(routes, R.id.text_view_route_id, "5002") != null);
        // A photo of the stop whose picture is no longer on the device, and a server that cannot be reached.
        File removed = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "WeldaDex_removed.jpg");
        NVDriverApplication.getDaoMaster().newSession().getPhotoDao().insert(new Photo(null, removed.getPath(), 1L, 11002L));
        TestApp.server.stop();
        FailedDeliveryPresenterImpl presenter = new FailedDeliveryPresenterImpl(null);
        JobManager jobs = (JobManager) field(presenter, "jobManager");
        AtomicInteger podRuns = new AtomicInteger(), photoRuns = new AtomicInteger();
        AtomicBoolean podDropped = new AtomicBoolean();
        jobs.addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onAfterJobRun(com.birbit.android.jobqueue.Job job, int resultCode) {
                (job instanceof SendUpdateJob ? podRuns : photoRuns).incrementAndGet();
            }

            @Override
            public void onJobCancelled(com.birbit.android.jobqueue.Job job, boolean byCancelRequest, Throwable throwable) {
                if (job instanceof SendUpdateJob) {
                    podDropped.set(true);
                }
            }
        });

        // The failed delivery's proof and the photo are queued as the failed-delivery screen queues them.
        presenter.failJobService(5002, 11002, new HashMap<>(Collections.singletonMap(21001L, false)), 13.74, 100.48);
        await(() -> podRuns.get() == 1 && photoRuns.get() == 1);
        assertTrue(stop(11002).getIsSyncing());
        assertFalse(stop(11002).getIsSyncingError());
        while (!podDropped.get()) {
            int runs = podRuns.get();
            jobQueuePasses(jobs, 10);
            await(() -> podRuns.get() > runs || podDropped.get());
        }

        // 18 tries ten minutes apart, then the proof is dropped and the stop no longer shows as syncing.
        TestApp.await(() -> podRuns.get() >= 18);
        assertEquals(18, podRuns.get());
        assertEquals(1, photoRuns.get());
        assertEquals(0, NVDriverApplication.getDaoMaster().newSession().getPodDao().count());
        assertEquals(0, NVDriverApplication.getDaoMaster().newSession().getPhotoPodDao().count());
        assertFalse(stop(11002).getIsSyncing());
    }

    private static Waypoint stop(long id) {
        return NVDriverApplication.getDaoMaster().newSession().getWaypointDao().queryBuilder()
                .where(WaypointDao.Properties.Id.eq(id)).unique();
    }

    /** The driver started the route earlier (J19), stands at the stop, logs in, opens the route and taps the stop. */
    private Activity openWaypoint(int routeId, String name) throws Exception {
        HttpURLConnection start = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.server.port()
                + "/driver/1.0/routes/" + routeId + "/start").openConnection();
        start.setRequestMethod("PUT");
        start.setRequestProperty("Authorization", "Bearer " + token());
        assertEquals(200, start.getResponseCode());
        standAt(routeId, name);

        Activity home = TestApp.logIn("ana", "ana-pass");
        RecyclerView routes = home.findViewById(R.id.recycler_view_route_list);
        View[] row = new View[1];
        await(() -> (row[0] = child(routes, R.id.text_view_route_id, String.valueOf(routeId))) != null);
        row[0].performClick();
        Activity waypoints = next(home);
        await(() -> (row[0] = row(waypoints, name)) != null);
        row[0].performClick();
        return next(waypoints);
    }

    /** Calls the recipient (the call is required first), taps Problem and picks the reasons; returns the confirmation. */
    private Activity reportProblem(Activity details, String... reasons) throws Exception {
        details.findViewById(R.id.button_call).performClick();
        TestApp.pass(2);
        details.findViewById(R.id.button_problem).performClick();
        Activity screen = next(details);
        for (String reason : reasons) {
            ViewGroup list = layout(screen.findViewById(R.id.list_view_failure_reasons));
            TestApp.pass(2);
            child(list, R.id.text_view_failure_reason, reason).findViewById(R.id.selection_reason).performClick();
        }
        return next(screen);
    }

    private Activity proceed(Activity confirm) throws Exception {
        TestApp.pass(2);
        confirm.findViewById(R.id.button_proceed).performClick();
        return next(confirm);
    }

    /** A tap on a field: it takes the focus if it can, the activity's current focus (kept apart by Robolectric) follows the window's, then the click. */
    private static void tapField(Activity activity, int id) {
        View field = activity.findViewById(id);
        field.requestFocusFromTouch();
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        field.performClick();
    }

    /** What taking a picture at the stop leaves (J22): the picture on the device and the waypoint's photo row. */
    private static File takePhoto(long waypointId) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "WeldaDex_1.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        NVDriverApplication.getDaoMaster().newSession().getPhotoDao()
                .insert(new Photo(null, file.getPath(), System.currentTimeMillis(), waypointId));
        return file;
    }

    /** The device's location fix is at the stop. */
    private static void standAt(int routeId, String name) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        for (JsonElement e : TestApp.server.route(routeId).getAsJsonArray("waypoints")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                location.setLatitude(e.getAsJsonObject().get("latitude").getAsDouble());
                location.setLongitude(e.getAsJsonObject().get("longitude").getAsDouble());
            }
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(provider, location);
        }
    }

    /** Moves the clock of the app's job queue ahead, as that time passing, and wakes the queue. */
    private static void jobQueuePasses(JobManager jobs, int minutes) throws Exception {
        Object timer = field(field(jobs, "jobManagerThread"), "timer");
        Field start = timer.getClass().getDeclaredField("startWallClock");
        start.setAccessible(true);
        start.setLong(timer, start.getLong(timer) + TimeUnit.MINUTES.toNanos(minutes));
        jobs.start();
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> type = o.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    /** Opens the next screen from its intent as the system hands it over: written to a parcel and read back. */
    private Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            return (next[0] = intent) != null;
        });
        Parcel parcel = Parcel.obtain();
        next[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        return TestApp.open(delivered);
    }

    private static JsonObject serverJob(int routeId, long jobId) {
        for (JsonElement waypoint : TestApp.server.route(routeId).getAsJsonArray("waypoints")) {
            for (JsonElement job : waypoint.getAsJsonObject().getAsJsonArray("jobs")) {
                if (job.getAsJsonObject().get("id").getAsLong() == jobId) {
                    return job.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no job " + jobId);
    }

    private static View row(Activity waypoints, String name) {
        return child(layout(waypoints.findViewById(R.id.recycler_view_waypoint_list)), R.id.text_view_customer_name, name);
    }

    private static String rowText(Activity waypoints, String name, int id) {
        View row = row(waypoints, name);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ViewGroup layout(ViewGroup list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    private static View child(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && view.getText().toString().endsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String token() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.server.port() + "/driver/1.0/login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        login.getOutputStream().write("{\"username\":\"ana\",\"password\":\"ana-pass\"}".getBytes(StandardCharsets.UTF_8));
        String body = new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
    }

    /** TestApp.await doing the host's part for the services that these jobs start. */
    private void await(BooleanSupplier condition) throws Exception {
        TestApp.await(() -> {
            runServices();
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private void runServices() {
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
