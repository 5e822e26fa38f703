package weldadex.swiftninja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part and no more: starts the real application and the launcher activity of the manifest under
 * Robolectric and prints what the screen shows. With -Dstart.user and -Dstart.password it logs in as a
 * driver would and prints the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The driver accepts the permissions that the app asks for.
        Activity activity = TestApp.launch(null);
        print(activity);
        String user = System.getProperty("start.user");
        if (user != null) {
            EditText name = activity.findViewById(R.id.edit_login_username);
            EditText password = activity.findViewById(R.id.edit_login_password);
            name.setText(user);
            password.setText(System.getProperty("start.password"));
            TestApp.pass(2);
            activity.findViewById(R.id.btn_login).performClick();
            // A refused log-in opens no next screen: the login screen says why, in a dialog, on a field or both.
            TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                    || name.getError() != null || password.getError() != null || refusal() != null);
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                System.out.println("== " + activity.getClass().getSimpleName() + " refuses the log-in");
                if (refusal() != null) {
                    System.out.println("AlertDialog: " + TestApp.latestDialogMessage());
                }
                for (EditText field : new EditText[] {name, password}) {
                    if (field.getError() != null) {
                        System.out.println(activity.getResources().getResourceEntryName(field.getId()) + ": " + field.getError());
                    }
                }
                return;
            }
            Activity next = TestApp.next(activity);
            // The host runs the services that the screen starts (the route sync) while the driver looks.
            long until = System.currentTimeMillis() + 3000;
            TestApp.await(() -> System.currentTimeMillis() > until);
            print(next);
        }
    }

    /** The app's last dialog, unless that is the progress shown while the log-in goes on. */
    private static AlertDialog refusal() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println("TextInputLayout: [" + ((TextInputLayout) view).getHint() + "]");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
