/*
 * Shows the chosen reschedule (waypoint id, address, date and timeslot) for confirmation and hands
 * it on to RescheduleReceiptActivity when the user proceeds. onCreate binds views, gets the
 * analytics tracker and creates the presenter before prepareView runs, because prepareView asks
 * the presenter for the address. Values parsed from the launching intent are kept in fields and
 * written back into its extras on proceed. The presenter is told about resume and pause, and it
 * can call back showMessageConfirmation, navigateToLogout or showLogoutPreventionDialog, which
 * post their dialogs to the UI thread.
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

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.impl.RescheduleCompletePresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IRescheduleCompleteView;

public class RescheduleCompleteActivity extends BaseActivity implements IRescheduleCompleteView{

    @Bind(R.id.text_reschedule_waypoint_id)
    TextView mTextWaypointId;

    @Bind(R.id.text_reschedule_address)
    TextView mTextAddress;

    @Bind(R.id.text_reschedule_date)
    TextView mTextDate;

    @Bind(R.id.text_reschedule_timeslot)
    TextView mTextTimeslot;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    /**
     * Holds the last message dialog from showMessageConfirmation so onDestroy can dismiss it if it
     * is still showing. The logout prevention dialog is not kept here.
     */
    AlertDialog dialog;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    private RescheduleCompletePresenterImpl mPresenter;

    private Tracker mTracker;

    /**
     * Filled once by prepareView. The Integer fields are never null because they come from
     * getIntExtra with a default of 0.
     */
    private Integer waypointId;
    private String displayDate;
    private String timeslot;
    private Integer routeId;
    private String cheapDate;
    private Integer timeslotId;
    private double latitude;
    private double longitude;

    /**
     * Hands BaseActivity the bound content container. It is null before ButterKnife.bind and after
     * unbind.
     */
    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Reschedule Complete - Toolbar Go Back");
        // Returns to the parent activity declared for this one in the manifest; NavUtils needs
        // that parent entry to exist.
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.button_reschedule_proceed)
    void onClickProceed() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Reschedule Complete - Click Reschedule Proceed");
        Intent rescheduleReceiptActivity = new Intent(this, RescheduleReceiptActivity.class);
        Bundle mBundle = new Bundle();
        // Starts from the incoming extras rather than an empty bundle, so everything the launcher
        // passed travels on, including displayDate and timeslot. Keys the receipt screen reads but
        // this screen never parses, such as isPartial and deliverySettingsMap, reach it only if
        // the launcher supplied them.
        mBundle = getIntent().getExtras();
        // These puts overwrite the same keys with the parsed values. Where the launcher left a key
        // out, it now carries the default, for example routeId 0 or latitude 1.0.
        mBundle.putInt("waypointId", waypointId);
        mBundle.putInt("routeId", routeId);
        mBundle.putString("cheapDate", cheapDate);
        mBundle.putInt("timeslotId", timeslotId);
        mBundle.putDouble("latitude", latitude);
        mBundle.putDouble("longitude", longitude);
        rescheduleReceiptActivity.putExtras(mBundle);
        startActivity(rescheduleReceiptActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule_complete);
        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();

        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "RescheduleCompleteActivity");


        // Must exist before prepareView, which calls mPresenter.getWaypointAddress.
        mPresenter = new RescheduleCompletePresenterImpl(this);

        prepareView();

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_reschedule));

        // set Toolbar and navigation drawer behavior
        setSupportActionBar(mToolbar);

        // Ties the toolbar's navigation icon to the drawer. syncState, called after the listener
        // is set, makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                (R.string.open_drawer_string), (R.string.close_drawer_string));

        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setNavigationDrawer();
    }

    private void setNavigationDrawer() {
        // Fills the drawer list from ViewUtil's adapter. setHasFixedSize tells RecyclerView that
        // adapter changes do not resize the list itself.
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open message dialog before the window is torn down, so it does not
        // leak. Views are unbound only after super.onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void prepareView(){
        // Missing extras fall back to 0 for ids and 1.0 for coordinates. A missing waypointId is
        // therefore shown as "0" and passed to the presenter as 0 for the address lookup.
        waypointId = getIntent().getIntExtra("waypointId", 0);
        routeId = getIntent().getIntExtra("routeId", 0);
        cheapDate=  getIntent().getStringExtra("cheapDate");
        displayDate = getIntent().getStringExtra("displayDate");
        timeslot = getIntent().getStringExtra("timeslot");
        timeslotId = getIntent().getIntExtra("timeslotId", 0);
        latitude = getIntent().getDoubleExtra("latitude", 1);
        longitude = getIntent().getDoubleExtra("longitude", 1);

        // set view
        mTextWaypointId.setText(String.valueOf(waypointId));
        mTextAddress.setText(mPresenter.getWaypointAddress(waypointId));
        mTextDate.setText(displayDate);
        mTextTimeslot.setText(timeslot);
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        if(!isFinishing()) {
            // runOnUiThread lets the presenter call this from a background thread. The isFinishing
            // check, made before posting, skips the dialog once the activity is closing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RescheduleCompleteActivity.this);

                    // The title is the message-title string, a space, then the sender's name.
                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton(getResources().getString(R.string.negative_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            });

                    // Not cancelable, so only the two buttons close it. The negative listener does
                    // nothing itself, but AlertDialog still closes when that button is clicked.
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    /**
     * Resume and pause are forwarded to the presenter so it can manage its data.
     */

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        // The presenter resumes ahead of super.onResume and pauses ahead of super.onPause.
        mPresenter.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception",
                "Reschedule Complete - Logout");
        Intent intent = new Intent(RescheduleCompleteActivity.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return here; finish also closes this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // Built on the calling thread but shown on the UI thread. It is not stored, so onDestroy
        // does not dismiss it.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

}
