/*
 * Robolectric tests of the rules a session keeps: login validation and errors, a notification task
 * that waits for login, logout refused while a proof of delivery waits, a stored update target,
 * reuse of a valid token, the device id fallback, and a push token rotated between launches. As in
 * SessionJobsTest, the backend rule gives each test a fresh stub server. The statically imported
 * await, dialog and prefs come from TestApp.
 */
package weldadex.swiftninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldadex.swiftninja.TestApp.await;
import static weldadex.swiftninja.TestApp.dialog;
import static weldadex.swiftninja.TestApp.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.services.AppVersionUpdateService;
import weldadex.swiftninja.views.activities.MessengerActivity;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    @Rule
    public final TestRule backend = TestApp.backend();

    @Test
    public void loginShowsEachFailureOnTheLoginScreen() throws Exception {
        Activity login = TestApp.launch(null);
        EditText user = login.findViewById(R.id.edit_login_username);
        EditText password = login.findViewById(R.id.edit_login_password);

        password.setText("ana-pass");
        // Two seconds on the looper run queued work, including the runnable that re-enables
        // ButterKnife's debounced clicks, before each tap; an empty username must give the
        // username error.
        TestApp.pass(2);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.error_username), String.valueOf(user.getError()));

        user.setText("ana");
        // A password of one space must be refused locally with the password error.
        password.setText(" ");
        TestApp.pass(2);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.error_password), String.valueOf(password.getError()));

        // A wrong password reaches the server; the dialog names the user, and the password field
        // must still show its error.
        password.setText("wrong");
        TestApp.pass(2);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.await(() -> dialog(login.getString(R.string.error_invalid_credentials, "ana")) != null);
        assertEquals(login.getString(R.string.error_password), String.valueOf(password.getError()));

        // With token_ttl_seconds null the login is expected to fail with a 500, shown in a dialog
        // with the status line.
        TestApp.server.setSetting("token_ttl_seconds", null);
        password.setText("ana-pass");
        TestApp.pass(2);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.await(() -> dialog(login.getString(R.string.error_server_body, "500 Internal Server Error")) != null);

        // None of the four attempts may log in or start another screen.
        assertFalse(prefs().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void inboxNotificationTappedWhileLoggedOutOpensTheInboxAfterLogin() throws Exception {
        // The task extra arrives while logged out, so the login screen stays; after login it must
        // open the messenger instead of Home.
        Activity login = TestApp.launch(new Intent().putExtra("task", "SHOW_INBOX"));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.edit_login_username)).setText("ana");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("ana-pass");

        assertTrue(TestApp.next(login, R.id.btn_login) instanceof MessengerActivity);
    }

    @Test
    public void logoutIsRefusedWhileAProofOfDeliveryAwaitsUpload() throws Exception {
        Activity home = TestApp.logIn("ana", "ana-pass");
        // An empty Pod row is enough for the logout item to show the prevention dialog instead of
        // logging out.
        TestApp.db().getPodDao().insert(new Pod());

        RecyclerView drawer = home.findViewById(R.id.recycler_view_drawer);
        drawer.findViewHolderForAdapterPosition(5).itemView.performClick();
        await(() -> dialog(home.getString(R.string.logout_prevention)) != null);
        AlertDialog refused = dialog(home.getString(R.string.logout_prevention));
        View window = refused.getWindow().getDecorView();
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The check waits until the dialog is dismissed and its window detached, then confirms the
        // session and the screen stack are unchanged.
        await(() -> !refused.isShowing() && !window.isAttachedToWindow());

        assertTrue(prefs().isLoggedIn());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unifiedAppTargetPointsToTheGlobalAppOnEveryLaunch() throws Exception {
        // The test expects this target to call for the unified global app, so Home shows that
        // dialog rather than the plain update one.
        TestApp.server.setSetting("target_app_version_code", 600000000);
        Activity home = TestApp.logIn("ana", "ana-pass");
        String message = home.getString(R.string.message_force_unified_global_app_update);
        await(() -> dialog(message) != null);

        // The stored target blocks the next launch at once, without asking the server again.
        Activity again = TestApp.next(TestApp.launch(null));
        await(() -> true);
        AlertDialog dialog = dialog(message);
        assertNotNull(dialog);
        // Over both launches the update service was started only once, at the first, so the second
        // dialog comes from the stored target.
        assertEquals(1, TestApp.started.stream()
                .filter(i -> i.getComponent().getClassName().equals(AppVersionUpdateService.class.getName())).count());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("market://details?id=co.weldadex.swiftninja_global", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void validAccessTokenIsUsedAsItIs() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        String loginToken = prefs().getAccessToken();

        // The device record is awaited as proof that the token has been used; a token with the
        // default lifetime must not be replaced.
        await(() -> TestApp.server.device(TestApp.IMEI) != null);

        assertEquals(loginToken, prefs().getAccessToken());
    }

    @Test
    public void deviceWithoutATelephonyIdIsReportedByItsAndroidId() throws Exception {
        Activity login = TestApp.launch(null);
        // Without a telephony device id the app must report the device under its ANDROID_ID, set
        // here to a known string that the server is then queried by.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        ((EditText) login.findViewById(R.id.edit_login_username)).setText("ana");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("ana-pass");
        TestApp.next(login, R.id.btn_login);

        await(() -> TestApp.server.device("a1b2c3d4e5f6") != null);
    }

    @Test
    public void tokenRotatedMeanwhileIsSentWhenHomeOpens() throws Exception {
        TestApp.logIn("ana", "ana-pass");
        // The token is rotated after login without calling onTokenRefresh, so only the next Home
        // opening can notice it, store it in preferences and send it to driver 101.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String token = FirebaseInstanceId.getInstance().getToken();

        TestApp.next(TestApp.launch(null));
        await(() -> token.equals(prefs().getFcmRegistrationToken()));

        assertEquals(token, TestApp.server.driver(101).get("fcm_registration_token").getAsString());
    }
}
