package weldadex.swiftninja;

import android.app.Activity;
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
            ((EditText) activity.findViewById(R.id.edit_login_username)).setText(user);
            ((EditText) activity.findViewById(R.id.edit_login_password)).setText(System.getProperty("start.password"));
            TestApp.pass(2);
            activity.findViewById(R.id.btn_login).performClick();
            Activity next = TestApp.next(activity);
            // The host runs the services that the screen starts (the route sync) while the driver looks.
            long until = System.currentTimeMillis() + 3000;
            TestApp.await(() -> System.currentTimeMillis() > until);
            print(next);
        }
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
