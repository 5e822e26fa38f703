/*
 * Shows the jobs a driver is about to mark as failed at a waypoint and, on proceed, sends that
 * failure down one path. onCreate binds the views, creates the presenter with the location manager
 * and sets up the toolbar and drawer. getIntents then reads the extras, loads the waypoint, jobs
 * and reasons through the presenter, and renders the count and list; onResume repeats this.
 * Proceed compares the GPS fix with the waypoint, may warn first, then updateJobsNow fails a
 * reservation, opens rescheduling, hands off to recipient details for a partial failure, or lets
 * the presenter update each job.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.FailureConfirmationPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.FailureConfirmationAdapter;
import weldadex.swiftninja.views.interfaces.IFailureConfirmationView;

public class FailureConfirmationActivity extends BaseActivity implements IFailureConfirmationView {
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.linear_layout_failed_container)
    LinearLayout mLinearLayoutFailedContainer;
    @Bind(R.id.failed_counter_integer)
    TextView mFailedCounter;
    @Bind(R.id.button_proceed)
    LinearLayout mButtonProceed;
    @Bind(R.id.list_view_failed)
    ListView mListViewFailed;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Created in onCreate before getIntents, which uses it to load the waypoint, jobs and failure
     * reasons; every later presenter call assumes it is already set.
     */
    private FailureConfirmationPresenterImpl mPresenter;
    private boolean isPartial;

    private int routeId;
    private int waypointId;
    private Waypoint waypoint;
    /**
     * Maps a reason id to its text; in the reservation path one entry supplies the reason written
     * to every order.
     */
    private Map<Long, String> failureReasonIdReasonMap = new HashMap<Long, String>();
    private List<Job> mFailedJobs = new ArrayList<>();
    private List<FailureReason> mFailureReasons = new ArrayList<>();
    private boolean isReservation = false;
    private boolean allowReschedule = false;

    /**
     * Passed unchanged to the presenter's job update and stays empty when the extra is absent.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();

    private Tracker mTracker;

    @OnClick(R.id.button_proceed)
    public void onClickProceed(View view){
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Failure Confirmation - Click Proceed");
        updateJobsCheck();
    }

    @OnClick(R.id.toolbar_back_button)
    void onClickBack(){
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Failure Confirmation - Toolbar Go Back");
        // Returns to the parent screen, using this activity's own launch intent as the up intent.
        NavUtils.navigateUpTo(this, getIntent());
    }

    AlertDialog dialog;

    @Override
    protected View getContentView() {
        return this.layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(this.mTracker, "FailureConfirmationActivity");

        setContentView(R.layout.activity_failure_confirmation);
        // Binding must follow setContentView because the binder looks the ids up in the inflated
        // layout; until then getContentView returns null.
        ButterKnife.bind(this);

        // Must come before getIntents at the end of onCreate, which calls the presenter.
        mPresenter = new FailureConfirmationPresenterImpl(this);

        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        mPresenter.setLocationManager(lm);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_failure_reason));
        setSupportActionBar(mToolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                mToolbar,
                R.string.open_drawer_string,
                R.string.close_drawer_string
        );
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        setNavigationDrawer();
        getIntents();
    }

    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Each map extra replaces its default only when present, so a missing map stays empty. This
     * runs from onCreate and again from onResume, so a first launch loads and renders twice.
     */
    public void getIntents() {
        Bundle bundle = getIntent().getExtras();
        Map<String, String> failureReasonMap = new HashMap<>();

        isPartial = bundle.getBoolean("isPartial");
        if(bundle.getSerializable("deliverySettingsMap") != null) {
            this.deliverySettingsMap = (Map<Long, Boolean>) bundle.getSerializable("deliverySettingsMap");
        }
        if(bundle.getSerializable("failureReasonMap") != null) {
            failureReasonMap = (Map<String, String>) bundle.getSerializable("failureReasonMap");
        }
        if(bundle.getSerializable("failureReasonIdReasonMap") != null) {
            failureReasonIdReasonMap = (Map<Long, String>) bundle.getSerializable("failureReasonIdReasonMap");
        }
        // When isReservation is set, allowReschedule keeps its default of false; otherwise it
        // comes from the extra, defaulting to false.
        if(bundle.getBoolean("isReservation")) {
            this.isReservation = true;
        } else if("th".equals("vn")) {
            // rescheduling is disabled for Thailand builds
            this.allowReschedule = false;
        } else {
            this.allowReschedule = bundle.getBoolean("allowReschedule", false);
        }
        this.routeId = bundle.getInt("routeId");

        this.waypointId = bundle.getInt("waypointId");
        this.waypoint = mPresenter.getWaypointById(waypointId); // get Waypoint as well

        // Check jobs are going to passed in as List<Job> or Map<String, String>
        if(bundle.getParcelableArrayList("jobs") != null) {
            mFailedJobs = bundle.getParcelableArrayList("jobs");
        } else {
            mFailedJobs = mPresenter.getFailedJobsThroughMap(failureReasonMap);
        }
        mFailureReasons = mPresenter.getFailureReasons();

        renderUI();
        renderList();
    }

    public void renderUI() {
        // For example, three failed jobs show "3"; the title set here replaces the one set in
        // onCreate.
        mFailedCounter.setText(String.valueOf(mFailedJobs.size()));
        mToolbarTitle.setText(getResources().getString(R.string.title_activity_failure_confirmation));
    }

    public void renderList() {
        String recipientName = getIntent().getStringExtra("recipientName");
        // refreshJobs replaces the list before the adapter receives it, so the adapter and
        // updateJobsNow work on the same refreshed list.
        mFailedJobs = mPresenter.refreshJobs(mFailedJobs);
        mListViewFailed.setAdapter(new FailureConfirmationAdapter(this, mFailedJobs, mFailureReasons, recipientName, isReservation, waypointId));
        // Rows are measured once the list has been laid out, so they wrap at its width.
        final ListView listView = mListViewFailed;
        listView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(listView);
            }
        });
    }

    /**
     * Sets a ListView's height to the sum of all its rows plus dividers, so the whole list shows
     * at full length without scrolling inside itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // AT_MOST with the list's width lets each row wrap its text at that width, while its
        // height is measured unconstrained below.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One row view is passed back as convertView for every position, so only the first
            // needs layout params; each row is measured before the next reuses it.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new
                        ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100px with a 4px divider give 300 + 4 × 2
        // = 308.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        // Skipped once the activity is finishing; runOnUiThread lets the presenter call this from
        // a background thread.
        if(!this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FailureConfirmationActivity.this);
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
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    // Not cancelable, so it closes only through one of its buttons.
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }

    }

    @Override
    public void navigateToWaypointList(Pod jobUpdateData, Long waypointId) {
        Intent mIntent = new Intent(this, WaypointActivity.class);

        Bundle bundle = getIntent().getExtras();

        // Reuses the incoming extras, adding the updated waypoint id as a String along with the
        // route id.
        bundle.putString("jobUpdatedWaypointId", String.valueOf(waypointId));
        bundle.putInt("routeId", this.routeId);
        mIntent.putExtras(bundle);

        // NEW_TASK with CLEAR_TASK drops the current activity stack, so the waypoint list starts a
        // fresh task and back does not return here.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onStart() {
        // The presenter is started before the superclass's onStart.
        this.mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        // Reloads the extras and redraws the list on every resume, for example after returning
        // from the location settings that gpsAlert opens.
        getIntents();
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
        // The presenter is torn down first, then unbinding nulls the bound view fields.
        this.mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "EventReception", "Failure Confirmation - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog is built on the calling thread and only shown on the UI thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    private void updateJobsCheck() {
        // The location is read once here and reused on both paths, including after the GPS dialog
        // has been dismissed.
        final LocationLatLng location = mPresenter.getMyLocation();
        boolean isLocationValid = GpsLocationUtil.isLocationValid(waypoint.getLatitude(), waypoint.getLongitude(), location);

        // The warning appears when GPS is off or isLocationValid rejects the fix against the
        // waypoint's coordinates; otherwise the update starts at once.
        if (!mPresenter.isGPSenabled() || !isLocationValid) {
            gpsAlert(location);
        } else {
            updateJobsNow(location);
        }
    }

    private void gpsAlert(final LocationLatLng location) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.gps_check_title));
        builder.setMessage(getResources().getString(R.string.gps_message_on));
        // This button only opens location settings and does not update, so the driver presses
        // proceed again on return; the other button continues with the location read before the
        // dialog.
        builder.setPositiveButton(getResources().getString(R.string.gps_open_option), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateJobsNow(location);
            }
        });
        builder.setCancelable(false);
        // Stored in the dialog field that showMessageConfirmation also writes, so the field refers
        // to whichever dialog was shown last.
        dialog = builder.show();
    }

    private void updateJobsNow(LocationLatLng location) {
        // The order of checks matters: a reservation is always failed through the presenter, even
        // if allowReschedule or isPartial is also set.
        if(isReservation) {
            if(this.failureReasonIdReasonMap != null && !this.failureReasonIdReasonMap.isEmpty()) {
                // Uses whichever entry the map's iterator yields first; with a single entry of id
                // 5, every order gets failure reason id 5 and that entry's text.
                Map.Entry<Long, String> firstPairInFailureReasonIdReasonMap = this.failureReasonIdReasonMap.entrySet().iterator().next();
                int failureReasonId = firstPairInFailureReasonIdReasonMap.getKey().intValue();
                String failureReason = firstPairInFailureReasonIdReasonMap.getValue();

                if(mFailedJobs != null) {
                    for(Job job: mFailedJobs) {
                        if(job.getOrders() != null && job.getOrders().size() > 0) {
                            for (Order order: job.getOrders()) {
                                if(order != null) {
                                    // Orders are changed in place, so the mFailedJobs list passed
                                    // to failReservation carries the FAIL action and the reason.
                                    order.setAction(StatusValue.FAIL.toString());
                                    order.setFailureReason(failureReason);
                                    order.setFailureReasonId(failureReasonId);
                                }
                            }
                        }
                    }
                }
            }
            mPresenter.failReservation(this.routeId, this.waypoint, location, mFailedJobs);
        } else if(this.allowReschedule) {
            Intent failedDeliveryActivity = new Intent(this, FailedDeliveryActivity.class);

            // Forwards all incoming extras plus the location's latitude and longitude; finishing
            // this screen keeps it off the back stack.
            Bundle bundle = getIntent().getExtras();
            bundle.putDouble("latitude", location.getLat());
            bundle.putDouble("longitude", location.getLng());

            failedDeliveryActivity.putExtras(bundle);
            startActivity(failedDeliveryActivity);
            finish();
        } else if(isPartial) {
            // For a partial failure the incoming extras are passed on unchanged to the recipient
            // details screen.
            Intent mIntent = new Intent(this, RecipientDetailsActivity.class);
            mIntent.putExtras(getIntent().getExtras());
            startActivity(mIntent);
            finish();
        } else { // update each job status
            // Otherwise the presenter updates each failed job itself, using the delivery settings
            // and the location read in updateJobsCheck.
            mPresenter.failedJobsUpdateService(this.routeId, this.waypointId, mFailedJobs, deliverySettingsMap, location);
        }
    }

}
