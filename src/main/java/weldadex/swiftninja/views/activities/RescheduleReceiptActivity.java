/*
 * Either submits the reschedule chosen on the previous screen or routes a partial delivery on to
 * recipient details. onCreate reads isPartial and the optional deliverySettingsMap first, then the
 * reschedule values, then creates the presenter. For a non-partial job, routeId, waypointId,
 * cheapDate, timeslotId, the settings map and the coordinates go to the presenter's
 * updateJobService. The presenter later answers through navigateToWaypointList,
 * showMessageConfirmation or the logout methods. Presenter onStart, onStop and onDestroy follow
 * the activity's own lifecycle.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.impl.RescheduleReceiptPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.interfaces.IRescheduleReceiptView;

public class RescheduleReceiptActivity extends BaseActivity implements IRescheduleReceiptView {

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    AlertDialog dialog;

    private RescheduleReceiptPresenterImpl mPresenter;
    private int routeId;

    private Tracker mTracker;

    /**
     * Starts as an empty map, so updateJobService receives a non-null map when the extras carry
     * none. getIntents replaces it only when the extra is present.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();
    /**
     * Set from the isPartial extra. A missing key reads as false, which selects the update path.
     */
    private boolean isPartial = false;

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule_receipt);
        ButterKnife.bind(this);

        // Must run before the isPartial branch below, which depends on the values it reads.
        getIntents();

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();

        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "RescheduleReceiptActivity");

        // Missing ids default to 0 and missing coordinates to 1.0, the same defaults
        // RescheduleCompleteActivity uses.
        int waypointId = getIntent().getIntExtra("waypointId", 0);
        routeId = getIntent().getIntExtra("routeId", 0);
        String cheapDate = getIntent().getStringExtra("cheapDate");
        int timeslotId = getIntent().getIntExtra("timeslotId", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 1);
        double longitude = getIntent().getDoubleExtra("longitude", 1);

        mPresenter = new RescheduleReceiptPresenterImpl(this);

        // The partial path forwards every incoming extra plus isReschedule=true to
        // RecipientDetailsActivity and makes no updateJobService call.
        if(isPartial) {
            Intent mIntent = new Intent(RescheduleReceiptActivity.this, RecipientDetailsActivity.class);
            Bundle mBundle = getIntent().getExtras();

            mBundle.putBoolean("isReschedule", true);

            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        } else {
            // Registered first: the queued job reports back over the bus from its own thread.
            mPresenter.onStart();
            mPresenter.updateJobService(routeId, waypointId, cheapDate, timeslotId, deliverySettingsMap, latitude, longitude);
        }
    }

    private void getIntents(){
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        // getBoolean returns false when isPartial is absent.
        isPartial = mBundle.getBoolean("isPartial");
        // The extra is read as a Serializable and cast to Map. Only a non-null result replaces the
        // empty default.
        Map temp = (Map)mBundle.getSerializable("deliverySettingsMap");

        if(temp != null) {
            deliverySettingsMap = (Map)mBundle.getSerializable("deliverySettingsMap");
        }
    }

    @Override
    public void onStart() {
        // Pairs with onStop, so the presenter is started ahead of super.onStart and stopped ahead
        // of super.onStop.
        mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, then any open message dialog is dismissed, then the
        // views are unbound.
        mPresenter.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        if(!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RescheduleReceiptActivity.this);

                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    // A null listener still lets the negative button close the dialog.
                    builder.setNegativeButton(getResources().getString(R.string.negative_text), null);

                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    @Override
    public void navigateToWaypointList(String waypointId) {
        Intent mIntent = new Intent(RescheduleReceiptActivity.this, WaypointActivity.class);
        // String.valueOf passes a null id on as the text "null". routeId is the value read in
        // onCreate.
        mIntent.putExtra("jobUpdatedWaypointId", String.valueOf(waypointId));
        mIntent.putExtra("routeId", routeId);
        // Clearing the task removes both reschedule screens, so Back from the waypoint list cannot
        // return to them.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Reschedule Receipt - Logout");
        Intent intent = new Intent(RescheduleReceiptActivity.this, LoginActivity.class);
        // Clears the back stack before login, the same way RescheduleCompleteActivity does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // Built on the calling thread and shown on the UI thread. It is not kept in the dialog
        // field, so onDestroy leaves it alone.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}
