/*
 * Login screen that collects a username and password and hands them, with the device id, to an
 * injected ILoginPresenter. It shows the presenter's results as field errors, dialogs, a progress
 * bar and a sign-up link. onCreate binds views with ButterKnife, injects the presenter from the
 * presenters object graph and requests location, phone state and camera permissions. It then
 * either goes straight to home when already logged in or registers itself as the presenter's view.
 * Each lifecycle callback is forwarded to the presenter, and the permission flow cycles between
 * the system prompt, a rationale check and the app settings screen while any of the four
 * permissions is missing.
 */
package weldadex.swiftninja.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.DownstreamTask;
import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;
import weldadex.swiftninja.services.TrueTimeService;
import weldadex.swiftninja.utils.DeviceUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.views.interfaces.ILoginView;

public class LoginActivity extends BaseActivity implements ILoginView {
    private final String LOG_TAG = "LOGIN_ACTIVITY";
    /**
     * Action set on the TrueTimeService intent sent on every resume.
     */
    private static final String START_SYNC = "START_SYNC";
    @Inject
    ILoginPresenter mPresenter;

    @Bind(R.id.edit_login_username)
    EditText editLoginUsername;
    @Bind(R.id.edit_login_password)
    EditText editLoginPassword;
    @Bind(R.id.text_input_layout_password)
    TextInputLayout textInputLayoutPassword;
    @Bind(R.id.text_input_layout_username)
    TextInputLayout textInputLayoutUsername;
    @Bind(R.id.app_version)
    TextView appVersion;
    @Bind(R.id.link_signup_progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.text_retry)
    TextView textRetry;
    @Bind(R.id.text_link_signup)
    TextView textSignUpLink;
    @Bind(R.id.image_view_weldadex)
    ImageView imageViewLogo;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    @BindDrawable(R.drawable.ic_fef_weldadex_logo)
    Drawable resDrawableFefWeldadexLogo;
    @BindString(R.string.error_username)
    String resStringErrorUsername;
    @BindString(R.string.error_password)
    String resStringErrorPassword;
    @BindString(R.string.error_provisioning)
    String resStringErrorProvisioning;

    /**
     * Created in onCreate only on the not-logged-in path; hideProgress checks it for null for this
     * reason.
     */
    private ProgressDialog progressDialog;
    private String version;

    /**
     * Request code for the system permission prompt; its answer arrives in
     * onRequestPermissionsResult.
     */
    private static final int MY_RUNTIME_PERMISSIONS_CODE = 11;
    /**
     * Request code for the app settings screen opened by showPermissionNotGrantedDialog; its
     * return arrives in onActivityResult.
     */
    private static final int RUNTIME_PERMISSION_CODE = 12;
    private Tracker mTracker;

    /**
     * layoutContent is set only after ButterKnife.bind in onCreate, so it is null before that and
     * after unbind.
     */
    @Override
    protected View getContentView() {
        return layoutContent;
    }

    /**
     * The retry text is hidden before asking the presenter again, so it reappears only if
     * showRetryOption is called anew.
     */
    @OnClick(R.id.text_retry)
    void onClickRetry() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Login - Click Retry");
        textRetry.setVisibility(View.GONE);
        mPresenter.getAndShowSignUpLink();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "LoginActivity");
        // The layout and ButterKnife.bind must come before the code below, because
        // appVersion.setText and the presenter calls use bound views.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Fills mPresenter through LoginActivity$$InjectAdapter; mPresenter is null until this
        // line.
        NVDriverApplication.getObjectGraphPresenters().inject(this);
        // Runs on every create, before the logged-in check, so the request is made on both paths.
        initCheckRuntimePermissions();
        boolean isLoggedIn = mPresenter.getIsLoggedIn();
        // Only the not-logged-in path registers this view with the presenter and creates the
        // progress dialog.
        if(!isLoggedIn) {
            mPresenter.setLoginView(this);
            this.progressDialog = new ProgressDialog(this);
            mPresenter.getAndShowSignUpLink();
            version = mPresenter.getVersion();

            appVersion.setText(version);
            // build flavour check: the FEF flavour shows its own logo
            if ("th".equals("fef")) {
                imageViewLogo.setImageDrawable(resDrawableFefWeldadexLogo);
            }
        }else{
            // Already logged in: go on to home or the inbox without showing the form.
            navigateToHome();
        }
    }

    @Override
    public void onStart() {
        mPresenter.onStart();
        super.onStart();

    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        // Each resume asks TrueTimeService to start a sync, using the START_SYNC action.
        Intent intent = new Intent(LoginActivity.this, TrueTimeService.class);
        intent.setAction(START_SYNC);
        startService(intent);
        FirebaseInstanceId.getInstance().getToken();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter is told first and the views are unbound next; the view fields are null
        // afterwards, which the null guards in the view methods handle.
        mPresenter.onDestroy();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Login -  Click Login");
        // Passes the device id with the raw field text; the text is not trimmed, and an empty
        // field is passed as an empty string.
        mPresenter.validateCredentials(DeviceUtil.getDeviceId(this), editLoginUsername.getText().toString(), editLoginPassword.getText().toString());
    }

    @Override
    public void showProgress() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!this.isFinishing()) {
            Log.i(LOG_TAG, "show progress dialog.");
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.authenticate_message));
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // progressDialog is null when onCreate took the logged-in branch.
        if (progressDialog != null) {
            Log.i(LOG_TAG, "hide progress dialog.");
            progressDialog.dismiss();
        }
    }

    @Override
    public void setUsernameError() {
        // The guard covers calls after unbind. The password error is cleared so that only one
        // field shows an error at a time, and setPasswordError does the reverse.
        if ((editLoginUsername != null) && (editLoginPassword != null)) {
            editLoginPassword.setError(null);
            editLoginUsername.setError(resStringErrorUsername);
        }
    }

    @Override
    public void setPasswordError() {
        if ((editLoginUsername != null) && (editLoginPassword != null)) {
            editLoginUsername.setError(null);
            editLoginPassword.setError(resStringErrorPassword);
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // errorMessage fills the placeholder in error_server_body through String.format; the
        // button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.error_server_title))
                .setMessage(String.format(getResources().getString(R.string.error_server_body), errorMessage))
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void navigateToHome() {
        Log.i(LOG_TAG, "navigate to home now.");
        Intent intent = new Intent(this, HomeActivity.class);
        // The launching intent may carry a task extra. A task equal to SYNC_ROUTES.toString()
        // marks a route sync as pending and still opens HomeActivity. SHOW_INBOX opens
        // MessengerActivity instead. Any other value, or no extras at all, opens HomeActivity.
        Bundle extras = getIntent().getExtras();
        if(null != extras && null != extras.getString("task")){
            String task = extras.getString("task");
            if(null != task){
                if(task.equals(DownstreamTask.SYNC_ROUTES.toString())){
                    mPresenter.setSyncRoutePendingTrue();
                }else if(task.equals(DownstreamTask.SHOW_INBOX.toString())){
                    intent = new Intent(this, MessengerActivity.class);
                }
            }
        }

        startActivity(intent);
        // finish removes the login screen, so pressing back from the next screen does not return
        // here.
        finish();
    }

    @Override
    public String getUsername() {
        // Needs editLoginUsername to be bound; unlike the error setters, there is no null check.
        return editLoginUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return editLoginPassword.getText().toString();
    }

    @Override
    public void showProgressBar(boolean show) {
        // Does nothing when called after unbind, because progressBar is then null.
        if (null != progressBar){
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRetryOption() {
        if(null != textRetry) {
            textRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSignUpLink(final String sigupLink) {
        if (null != textSignUpLink) {
            textSignUpLink.setVisibility(View.VISIBLE);
            textSignUpLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Login - Click Sign Up Link");
                    // The link is parsed as given and opened by whatever app handles ACTION_VIEW
                    // for it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sigupLink));
                    startActivity(browserIntent);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The check reruns only for a cancelled result with RUNTIME_PERMISSION_CODE, which is the
        // form a return from the settings screen takes.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case RUNTIME_PERMISSION_CODE:
                    checkRuntimePermissions();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for all four permissions together if any one is missing; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void initCheckRuntimePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            String[] arrPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

            ActivityCompat.requestPermissions(this, arrPermission, MY_RUNTIME_PERMISSIONS_CODE);
        }
    }

    /**
     * Runs after each answer. If a permission is still missing and the system allows a rationale
     * for at least one of them, the prompt is shown again. Otherwise, for example after the user
     * chose not to be asked again, the user is sent to the app settings.
     */
    private void checkRuntimePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                String[] arrPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, arrPermission, MY_RUNTIME_PERMISSIONS_CODE);
            } else {
                showPermissionNotGrantedDialog();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its button, which opens the app settings with
     * RUNTIME_PERMISSION_CODE, is the only way out; onActivityResult re-checks on return.
     */
    private void showPermissionNotGrantedDialog() {
        String message = getResources().getString(R.string.message_location_camera_permission_not_granted);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_permission_not_granted)).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI with this app's package name opens the settings page for
                        // this app.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        settingsIntent.setData(uri);
                        startActivityForResult(settingsIntent, RUNTIME_PERMISSION_CODE);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // grantResults is not read; checkRuntimePermissions queries the current permission state
        // itself.
        switch (requestCode) {
            case MY_RUNTIME_PERMISSIONS_CODE: {
                checkRuntimePermissions();
            }
            break;
        }
    }

    @Override
    public void onLoginErrorAndTryAgain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.error_connection_title))
                .setMessage(getResources().getString(R.string.message_check_internet_connection))
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onLoginInvalidCredentials(String username) {
        // username fills the placeholder in error_invalid_credentials.
        String msg = String.format(getResources().getString(R.string.error_invalid_credentials), username);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.error_account_title))
                .setMessage( msg)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onLoginProvisioningError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Uses the provisioning string bound by the view binder instead of a lookup here.
        builder.setTitle(getResources().getString(R.string.error_server_title))
                .setMessage(resStringErrorProvisioning)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

}
