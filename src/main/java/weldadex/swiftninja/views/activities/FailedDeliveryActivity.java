/*
 * Screen shown when a delivery attempt fails: it reads the waypoint, route, location, partial flag
 * and delivery settings from the launching intent and asks whether to reschedule. Yes forwards the
 * extras plus location to the reschedule screen; No either forwards them to recipient details for
 * a partial delivery or has the presenter fail the job. The presenter receives the start, stop and
 * destroy lifecycle calls and reports back through the dialog and navigation methods.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.presenters.impl.FailedDeliveryPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IFailedDeliveryView;

public class FailedDeliveryActivity extends BaseActivity implements IFailedDeliveryView {

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    AlertDialog dialog;

    private final String LOG_TAG = "FAILED_DELIVERY_ACTIVITY";
    private FailedDeliveryPresenterImpl mPresenter;
    private int waypointId;
    private Integer routeId;
    private double latitude;
    private double longitude;

    /**
     * Starts empty and is replaced in getIntents only when the intent carries a map; it is passed
     * unchanged to failJobService.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();
    /**
     * When true, No leads to recipient details instead of failing the job.
     */
    private boolean isPartial = false;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    private Tracker mTracker;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack()
    {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Failed Delivery - Toolbar Go Back");
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.button_reschedule_no)
    void onClickNo()
    {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Failed Delivery - Click No Reschedule");
        // A partial delivery does not fail the job here: the original extras go unchanged to
        // RecipientDetailsActivity and the method returns.
        if(isPartial) {
            Intent mIntent = new Intent(this, RecipientDetailsActivity.class);
            Bundle bundle = getIntent().getExtras();
            mIntent.putExtras(bundle);
            startActivity(mIntent);

            return;
        }

        // Sends the route, waypoint, settings map and the location read in onCreate; a missing
        // route or waypoint extra arrives as 0 and a missing coordinate as -1.
        mPresenter.failJobService(routeId, waypointId, deliverySettingsMap, latitude, longitude);

    }

    @OnClick(R.id.button_reschedule_yes)
    void onClickYes()
    {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Failed Delivery - Click Yes Reschedule");
        Intent rescheduleActivity = new Intent(this, RescheduleActivity.class);
        Bundle bundle = getIntent().getExtras();
        // Location is written back into the forwarded extras, so the reschedule screen gets -1 for
        // any coordinate the launching intent lacked.
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        rescheduleActivity.putExtras(bundle);
        startActivity(rescheduleActivity);
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NVDriverApplication application = (NVDriverApplication)getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "FailedDeliveryActivity");

        // The layout must be set before ButterKnife.bind, and bind must run before the toolbar and
        // drawer fields are used below.
        setContentView(R.layout.activity_failed_delivery);
        ButterKnife.bind(this);

        mPresenter = new FailedDeliveryPresenterImpl(this);
        waypointId = getIntent().getIntExtra("waypointId", 0);
        routeId = getIntent().getIntExtra("routeId", 0);
        latitude = getIntent().getDoubleExtra("latitude",-1);
        longitude = getIntent().getDoubleExtra("longitude",-1);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_failed_delivery));
        setSupportActionBar(mToolbar);

        // The toggle wires the toolbar's navigation icon to open and close the drawer; syncState
        // aligns the icon with the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setNavigationDrawer();

        getIntents();
    }

    private void setNavigationDrawer(){
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getIntents(){
        Bundle intentExtras = getIntent().getExtras();
        // getBoolean yields false when the key is absent, so an intent without the flag is treated
        // as a full failure.
        isPartial = intentExtras.getBoolean("isPartial");
        if((Map) intentExtras.getSerializable("deliverySettingsMap") != null)
            deliverySettingsMap = (Map) intentExtras.getSerializable("deliverySettingsMap");
    }

    @Override
    public void onStart() {
        // The presenter is notified before the superclass call in onStart, onStop and onDestroy.
        mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        // The drawer field is cleared and the bindings released after the presenter is torn down
        // and before super.onDestroy.
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        // Skipped once the activity is finishing; the dialog is built inside runOnUiThread so the
        // method can be called from any thread.
        if(!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FailedDeliveryActivity.this);
                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.negative_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    // Not cancelable, so back presses and outside taps leave it open; only the two
                    // buttons close it.
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    @Override
    public void navigateToWaypointList(Pod jobUpdateData, Long waypointId) {
        Intent mIntent = new Intent(this, WaypointActivity.class);
        mIntent.putExtra("routeId",routeId);
        // The waypoint id is sent as a String under jobUpdatedWaypointId, alongside the same
        // routeId this screen received.
        mIntent.putExtra("jobUpdatedWaypointId",String.valueOf(waypointId));
        // NEW_TASK with CLEAR_TASK drops the back stack so the waypoint list becomes the only
        // screen, and finish ends this one.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Failed Delivery - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        // Same stack clearing as navigateToWaypointList, so back cannot return from the login
        // screen to this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog()
    {
        // The dialog is built on the calling thread and only shown on the UI thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(FailedDeliveryActivity.this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}
