/*
 * Fails stops from their details screen under Robolectric, then checks what the queued uploads
 * leave on the test server and in the local database. Most tests call, pick reasons with
 * reportProblem, continue, and then await the server's status, reason ids, reschedule fields or
 * photos. Two tests use reflection to reach into the app's job queue. jobQueuePasses pushes the
 * queue's clock forward so that retries happen without real waiting, and a presenter built
 * directly, with the server stopped, counts how often the proof upload runs until it is cancelled.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.db;
import static weldadex.swiftninja.TestApp.next;
import static weldadex.swiftninja.TestApp.serverJob;
import static weldadex.swiftninja.TestApp.text;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.FailedDeliveryPresenterImpl;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.views.activities.FailedDeliveryActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;

/** J28–J30, J43, J44: failing a stop from its details screen, and the uploads that each completion queues. */
@RunWith(RobolectricTestRunner.class)
public class FailureJobsTest {

    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void failedDeliveryNotRescheduledIsUploaded() throws Exception {
        TestApp.standAt(13.74, 100.48);
        Activity confirm = reportProblem(TestApp.openWaypoint(5002, "Koh House"), "Recipient not available", "No answer at the door");
        assertEquals("1", text(confirm, R.id.failed_counter_integer));
        Activity failed = proceed(confirm);
        assertTrue(failed instanceof FailedDeliveryActivity);

        // Declining to reschedule uploads the failure; the stop's row in the list reads Failed
        // once the sync is done, which await polls for.
        Activity waypoints = next(failed, R.id.button_reschedule_no);

        await(() -> "Failed".equals(rowText(waypoints, "Koh House", R.id.text_view_status)));
        JsonObject order = serverJob(5002, 21001).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("FAIL", order.get("status").getAsString());
        assertEquals(11, order.get("failure_reason_id").getAsInt());
    }

    @Test
    public void failedDeliveryRescheduledForADateAndTimeslot() throws Exception {
        TestApp.standAt(13.748, 100.492);
        Activity confirm = reportProblem(TestApp.openWaypoint(5002, "Yeo Flat"), "Recipient not available", "Recipient asked for another day");
        Activity reschedule = next(proceed(confirm), R.id.button_reschedule_yes);

        tapField(reschedule, R.id.edit_text_select_date);
        // The latest dialog is the date picker that the tap on the date field has just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // the picker opens on the day after its first day, today
        DatePicker date = picker.getDatePicker();
        Calendar tomorrow = Calendar.getInstance();
        // The expected day is the picker's minimum date plus one calendar day. Calendar.add rolls
        // over months and years, so a minimum date of 31 December gives 1 January. Both sides use
        // 0-based months, so they compare as they are.
        tomorrow.setTimeInMillis(date.getMinDate());
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.YEAR) + "-" + tomorrow.get(Calendar.MONTH) + "-" + tomorrow.get(Calendar.DATE),
                date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) reschedule.findViewById(R.id.spinner_timeslot_selector)).setSelection(1);
        TestApp.pass(2);
        Activity complete = next(reschedule, R.id.button_confirm_reschedule);
        assertEquals("12 Harbour View", text(complete, R.id.text_reschedule_address).trim());
        // Timeslot index 1 is shown to the driver as 12 pm to 3 pm and reaches the server as
        // time_window 1.
        assertEquals("12 pm - 3 pm", text(complete, R.id.text_reschedule_timeslot));
        Activity receipt = next(complete, R.id.button_reschedule_proceed);
        assertTrue(next(receipt) instanceof WaypointActivity);

        // The wait lasts until the server has attached a _reschedule object to the job.
        await(() -> serverJob(5002, 21003).has("_reschedule"));
        JsonObject job = serverJob(5002, 21003);
        assertEquals("FAIL", job.get("status").getAsString());
        // The picker's months are 0-based, so one is added for the server's date; for example,
        // month 2 and day 9 format as -03-09.
        assertEquals(String.format("%d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()),
                job.getAsJsonObject("_reschedule").get("date").getAsString());
        assertEquals(1, job.getAsJsonObject("_reschedule").get("time_window").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deliveryReasonThatWrapsIsShownWhole() throws Exception {
        Activity details = TestApp.openWaypoint(5002, "Koh House");
        details.findViewById(R.id.button_call).performClick();
        Activity screen = next(details, R.id.button_problem);
        TestApp.pass(1);
        // The list is checked before and after a category is picked, since picking one changes the
        // rows it holds.
        TestApp.assertSizedToItsRows(screen.findViewById(R.id.list_view_failure_reasons));
        TestApp.pick(screen, "Address problem");

        TestApp.assertSizedToItsRows(screen.findViewById(R.id.list_view_failure_reasons));
    }

    @Test
    public void failedReservationFailsEachOrderWithTheReason() throws Exception {
        TestApp.standAt(13.781, 100.536);
        Activity confirm = reportProblem(TestApp.openWaypoint(5001, "Ace Gadgets"), "Shipper not available", "Shop closed");
        assertTrue(proceed(confirm) instanceof WaypointActivity);

        await(() -> "FAIL".equals(serverJob(5001, 20007).get("status").getAsString()));
        // A reservation fails each of its orders, and every one of them must carry FAIL and reason
        // 41.
        for (JsonElement order : serverJob(5001, 20007).getAsJsonArray("orders")) {
            assertEquals("FAIL", order.getAsJsonObject().get("status").getAsString());
            assertEquals(41, order.getAsJsonObject().get("failure_reason_id").getAsInt());
        }
    }

    @Test
    public void podRefusedForAnExpiredTokenIsSentAgainWithAFreshOne() throws Exception {
        // Two parcels, and one of them may not be rescheduled: the confirmation uploads at once.
        TestApp.standAt(13.765, 100.519);
        Activity confirm = reportProblem(TestApp.openWaypoint(5001, "Tan Office"),
                "Recipient not available", "No answer at the door", "Address problem", "Address not found");
        // An hour has passed: the token has run out for the server and for the app.
        TestApp.server.expireTokens();
        SharedPreferencesRepositoryImpl prefs = TestApp.prefs();
        String expired = prefs.getAccessToken();
        prefs.setExpiryDate(System.currentTimeMillis());
        Activity waypoints = proceed(confirm);

        // The first upload is refused: the row shows Error, the token is refreshed, and the job is
        // still PENDING on the server.
        await(() -> "Error".equals(rowText(waypoints, "Tan Office", R.id.text_job_syncing_message)));
        await(() -> !expired.equals(prefs.getAccessToken()));
        assertEquals("PENDING", serverJob(5001, 20002).get("status").getAsString());
        // The job manager is taken from the confirm screen's presenter by reflection, and its
        // clock is moved ten minutes ahead so the queued upload runs again with the fresh token.
        jobQueuePasses(ReflectionHelpers.getField(ReflectionHelpers.getField(confirm, "mPresenter"), "jobManager"), 10);

        await(() -> "Failed".equals(rowText(waypoints, "Tan Office", R.id.text_view_status)));
        // Each job's first order gets the reason of its own pair: 11 for the first and 21 for the
        // second.
        assertEquals(11, serverJob(5001, 20002).getAsJsonArray("orders").get(0).getAsJsonObject().get("failure_reason_id").getAsInt());
        assertEquals(21, serverJob(5001, 20003).getAsJsonArray("orders").get(0).getAsJsonObject().get("failure_reason_id").getAsInt());
    }

    @Test
    public void waypointPhotoIsUploadedWithTheProofAndRemoved() throws Exception {
        TestApp.standAt(13.74, 100.48);
        Activity details = TestApp.openWaypoint(5002, "Koh House");
        // The photo row is written before the stop is failed, so the failure's uploads include it.
        File photo = takePhoto(11002);
        proceed(reportProblem(details, "Address problem", "Address not found"));

        // The picture file is deleted once it has been sent, so the wait lasts until it is gone.
        await(() -> !photo.exists());
        JsonObject waypoint = TestApp.server.route(5002).getAsJsonArray("waypoints").get(1).getAsJsonObject();
        assertEquals(1, waypoint.getAsJsonArray("_photos").size());
        JsonObject received = waypoint.getAsJsonArray("_photos").get(0).getAsJsonObject();
        assertTrue(received.get("bytes").getAsInt() > 0);
        // The photo the server received carries the same commit_date as the stop's proof.
        assertEquals(waypoint.getAsJsonArray("_pods").get(0).getAsJsonObject().get("commit_date"), received.get("commit_date"));
    }

    @Test
    public void uploadsThatCannotBeDoneAreRetriedThenGivenUp() throws Exception {
        // Logs in and waits for the route to be listed before any jobs are queued.
        RecyclerView routes = TestApp.logIn("ana", "ana-pass").findViewById(R.id.recycler_view_route_list);
        await(() -> TestApp.row(routes, "Route 5002") != null);
        // A photo of the stop whose picture is no longer on the device, and a server that cannot be reached.
        File removed = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "WeldaDex_removed.jpg");
        // The row points at a file that was never written, so the photo upload has no picture to
        // send.
        db().getPhotoDao().insert(new Photo(null, removed.getPath(), 1L, 11002L));
        TestApp.server.stop();
        // The presenter is built with no view, and its job manager is taken by reflection so a
        // callback can be added to it.
        FailedDeliveryPresenterImpl presenter = new FailedDeliveryPresenterImpl(null);
        JobManager jobs = ReflectionHelpers.getField(presenter, "jobManager");
        AtomicInteger podRuns = new AtomicInteger(), photoRuns = new AtomicInteger();
        AtomicBoolean podDropped = new AtomicBoolean();
        // Runs of SendUpdateJob count as proof runs, and runs of any other job count as photo
        // runs; cancelling a SendUpdateJob marks the proof as dropped.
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
        // After the first failed tries, the stop still shows as syncing and not as in error.
        assertTrue(stop(11002).getIsSyncing());
        assertFalse(stop(11002).getIsSyncingError());
        // Each pass moves the queue's clock ten minutes ahead, then waits for another proof run or
        // for its cancellation; the loop ends once the proof is dropped.
        while (!podDropped.get()) {
            int runs = podRuns.get();
            jobQueuePasses(jobs, 10);
            await(() -> podRuns.get() > runs || podDropped.get());
        }

        // 18 tries ten minutes apart, then the proof is dropped and the stop no longer shows as syncing.
        await(() -> podRuns.get() >= 18);
        // The proof ran exactly 18 times, and the photo job ran once and was not run again.
        assertEquals(18, podRuns.get());
        assertEquals(1, photoRuns.get());
        // Dropping the proof leaves no pod rows and no photo-pod rows behind.
        assertEquals(0, db().getPodDao().count());
        assertEquals(0, db().getPhotoPodDao().count());
        assertFalse(stop(11002).getIsSyncing());
    }

    private static Waypoint stop(long id) {
        // unique returns the single waypoint with this id.
        return db().getWaypointDao().queryBuilder().where(WaypointDao.Properties.Id.eq(id)).unique();
    }

    /** Calls the recipient (the call is required first), taps Problem and picks the reasons; returns the confirmation. */
    private static Activity reportProblem(Activity details, String... reasons) throws Exception {
        details.findViewById(R.id.button_call).performClick();
        Activity screen = next(details, R.id.button_problem);
        for (String reason : reasons) {
            TestApp.pass(2);
            TestApp.row(screen.findViewById(R.id.list_view_failure_reasons), reason).findViewById(R.id.selection_reason).performClick();
        }
        return next(screen);
    }

    private static Activity proceed(Activity confirm) throws Exception {
        return next(confirm, R.id.button_proceed);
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
        // A black 640×480 JPEG gives the upload real bytes; the photo row then links the file to
        // the waypoint, stamped with the current time.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        db().getPhotoDao().insert(new Photo(null, file.getPath(), System.currentTimeMillis(), waypointId));
        return file;
    }

    /** Moves the clock of the app's job queue ahead, as that time passing, and wakes the queue. */
    private static void jobQueuePasses(JobManager jobs, int minutes) throws Exception {
        // The timer sits inside the queue's thread object. Its startWallClock is in nanoseconds,
        // so ten minutes adds 600,000,000,000. start then wakes the queue so that it sees the
        // later time.
        Object timer = ReflectionHelpers.getField(ReflectionHelpers.getField(jobs, "jobManagerThread"), "timer");
        long start = ReflectionHelpers.getField(timer, "startWallClock");
        ReflectionHelpers.setField(timer, "startWallClock", start + TimeUnit.MINUTES.toNanos(minutes));
        jobs.start();
    }

    private static String rowText(Activity waypoints, String name, int id) {
        View row = TestApp.waypointRow(waypoints, name);
        // A missing row yields null, so the await conditions that compare with equals stay false
        // instead of throwing.
        return row == null ? null : text(row, id);
    }
}
