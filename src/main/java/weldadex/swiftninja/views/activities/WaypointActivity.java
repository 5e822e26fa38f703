/*
 * Hosts a route's waypoint screen and sits between its two tabs and WaypointPresenterImpl. The
 * tabs call the public getters and sorters, which return the presenter's results, and the
 * presenter calls back through IWaypointView to refresh the tabs, show progress, warnings and sync
 * errors, or log out. onCreate reads routeId and jobUpdatedWaypointId from the intent, creates the
 * presenter, builds the drawer and hands both values to WaypointFragmentAdapter. The search state
 * lives in isSearchActive and is mirrored in the search button's background. onDestroy dismisses
 * any dialogs still held in fields.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.WaypointPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IWaypointView;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.WaypointFragmentAdapter;

/**
 * One route's waypoints: the list tab (WaypointTab) and the map tab (MapTab). Both tabs read their
 * data through the public methods here, which pass on to WaypointPresenterImpl. Every completion
 * flow returns here with routeId and, as a String, jobUpdatedWaypointId.
 */
public class WaypointActivity extends BaseActivity implements IWaypointView {

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.toolbar_search_button)
    ImageButton mToolbarSearchButton;

    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Tag for the API error log line in showErrorMessageDialog.
     */
    private final String LOG_TAG = "WAYPOINT_ACTIVITY";

    private WaypointPresenterImpl mPresenter;
    private WaypointFragmentAdapter adapter;
    private Tracker mTracker;

    /**
     * Route shown on this screen; it is 0 when the intent has no routeId.
     */
    private int routeId;
    /**
     * Kept in step with the search button color: true means dark background, false means
     * transparent.
     */
    private boolean isSearchActive = false;

    private ProgressDialog routeSyncProgressDialog;
    /**
     * Holds the latest message confirmation so onDestroy can dismiss it.
     */
    private AlertDialog dialog;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Waypoint - Toolbar Go Back");
        onBackPressed();
    }

    /**
     * Search only filters the list tab, so the pager is moved there first.
     */
    @OnClick(R.id.toolbar_search_button)
    void onClickSearch() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Waypoint - Click Search");
        mViewPager.setCurrentItem(0);
        // The adapter toggles the list tab's search first, then the local flag flips to match. For
        // example, the first tap sets true and darkens the button, and the second sets false and
        // clears it.
        adapter.toggleSearch();

        isSearchActive = !isSearchActive;
        if (isSearchActive) {
            mToolbarSearchButton.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        } else {
            // Also resets the flag, so the flag and the color cannot drift apart.
            makeSearchIconTransparent();
        }
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waypoint);

        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "WaypointActivity");

        NVDriverApplication.getObjectGraphPresenters().inject(this);

        // The presenter must exist before the tabs are created, because they ask this activity
        // for their data as soon as their views are built.
        mPresenter = new WaypointPresenterImpl(this);

        routeId = getIntent().getIntExtra("routeId", 0);
        // Null unless a completion flow sent it; the list tab then scrolls to that waypoint.
        String jobUpdatedWaypointId = getIntent().getStringExtra("jobUpdatedWaypointId");

        // String.format fills the title resource's placeholder with routeId.
        mToolbarTitle.setText(String.format(getResources().getString(R.string.title_activity_waypoint), routeId));
        setSupportActionBar(mToolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                mToolbar,
                R.string.open_drawer_string,
                R.string.close_drawer_string
        );
        // syncState below must run after the listener is set, so the toolbar icon reflects the
        // drawer's current state.
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setNavigationDrawer();

        CharSequence titles[] = getResources().getStringArray(R.array.tab_titles_waypoint);
        // Both intent values go to the tab adapter, which is how the tabs learn which route to
        // show and which waypoint to scroll to.
        adapter = new WaypointFragmentAdapter(getSupportFragmentManager(), titles, routeId, jobUpdatedWaypointId);
        mViewPager.setAdapter(adapter);

        mSlidingTabLayout.setDistributeEvenly(true);
        // Every tab position gets the same indicator color.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tab_indicator_color);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        // Tells the RecyclerView that its size does not change with adapter contents, which lets
        // it skip relayout.
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart also starts BaseActivity's connection presenter; this call starts the
        // waypoint presenter on top of that.
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the other screens, the framework pause runs before the presenter's.
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        // Dialogs still showing at destroy would leak their windows, so both are dismissed before
        // unbinding.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (routeSyncProgressDialog != null && routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog.dismiss();
        }
        // The drawer list is cleared before unbind, which also nulls it.
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Back goes to the route list on Home and clears everything above it.
     */
    @Override
    public void onBackPressed() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Waypoint - Physical Go Back");
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomeActivity and brings it forward.
        // super.onBackPressed is never called, and finish removes this screen even if a new
        // HomeActivity is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * These getters and sorters return the presenter's results unchanged; all sorting and
     * filtering happens in the presenter.
     */
    public Route getRouteById(int routeId) {
        return mPresenter.getRouteById(routeId);
    }

    public List<Waypoint> getWaypointByRouteId(int routeId) {
        return mPresenter.getWaypointsByRouteId(routeId);
    }

    public List<Waypoint> getPriorityWaypoints(List<Waypoint> waypoints, int routeId) {
        return mPresenter.getPriorityWaypoints(waypoints, routeId);
    }

    /**
     * Boxed Boolean, as the presenter returns it.
     */
    public Boolean isJobLocked(long jobId) {
        return mPresenter.isJobLocked(jobId);
    }

    public List<Waypoint> getWaypointsByDistance(List<Waypoint> waypoints) {
        return mPresenter.sortWaypointsByDistance(waypoints);
    }

    /**
     * The route's own waypoint order is the sequence.
     */
    public List<Waypoint> getWaypointsBySequence(int routeId) {
        return mPresenter.getWaypointsByRouteId(routeId);
    }

    public List<Waypoint> getWaypointsByStatus(List<Waypoint> waypoints, int routeId) {
        return mPresenter.sortWaypointsByStatus(waypoints, routeId);
    }

    public List<Waypoint> getWaypointsByTimeslot(List<Waypoint> waypoints) {
        return mPresenter.sortWaypointsByTimeslot(waypoints);
    }

    /**
     * The presenter appends the second list to the first, so it gets a copy and the tab's own list
     * stays as it is.
     */
    @Override
    public String getCodCollectedAmount(List<Waypoint> waypointList, List<Waypoint> waypointWithParcelIds) {
        return mPresenter.getCollectedCodAmount(new ArrayList<>(waypointList), waypointWithParcelIds);
    }

    @Override
    public void makeSearchIconTransparent() {
        // The presenter and the tabs can end search through this method, and it resets the flag so
        // the next search tap turns search on again.
        isSearchActive = false;
        mToolbarSearchButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Comes from the bus, possibly off the main thread.
     */
    @Override
    public void jobSyncNotified() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both tabs are refreshed so that the list and the map show the same synced jobs.
                adapter.refreshWaypointTab();
                adapter.refreshMapTab();
            }
        });
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    @Override
    public void showMessageDialog(final int messageResource) {
        // Skipped once the activity is finishing, since its window may already be going away.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(WaypointActivity.this);
                builder.setMessage(getResources().getString(messageResource))
                        .setPositiveButton(getResources().getString(R.string.positive_text), null);
                builder.create().show();
            }
        });
    }

    @Override
    public void showErrorMessageDialog(String msg) {
        if (isFinishing()) {
            return;
        }

        Log.i(LOG_TAG, "Api Error Message: " + msg);

        // The raw API text is appended in parentheses. For example, a msg of "timeout" gives the
        // operator message followed by " (timeout)", while null or an empty msg gives the operator
        // message alone.
        String errorMessage = getResources().getString(R.string.message_contact_operator);
        if (msg != null && !msg.isEmpty()) {
            errorMessage += " (" + msg + ")";
        }

        final String message = errorMessage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(WaypointActivity.this);
                builder.setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.positive_text), null);
                builder.create().show();
            }
        });
    }

    @Override
    public void foundDuplicateRoutesDialog(Long duplicateRouteId) {
        // The route id fills the message resource's placeholder.
        showSyncErrorDialog(String.format(getResources().getString(R.string.message_found_duplicate_routes), duplicateRouteId));
    }

    /**
     * Waypoint id first, then route id, as in the string resource.
     */
    @Override
    public void foundDuplicateWaypointsDialog(Long duplicateRouteId, Long duplicateWaypointId) {
        showSyncErrorDialog(String.format(getResources().getString(R.string.message_found_duplicate_waypoints), duplicateWaypointId, duplicateRouteId));
    }

    @Override
    public void invalidWaypointsLatLongDialog(Long waypointId) {
        // The waypoint id fills the message resource's placeholder.
        showSyncErrorDialog(String.format(getResources().getString(R.string.message_invalid_waypoint_lat_long), waypointId));
    }

    /**
     * Shared by all three sync errors, so each one shows under the title_found_duplicate_waypoints
     * title.
     */
    private void showSyncErrorDialog(final String message) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(WaypointActivity.this);
                builder.setTitle(getResources().getString(R.string.title_found_duplicate_waypoints))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.positive_text), null);
                builder.create().show();
            }
        });
    }

    @Override
    public void showRouteSyncDialog() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread, so repeated calls while syncing leave a single
                // progress dialog.
                if (routeSyncProgressDialog == null || !routeSyncProgressDialog.isShowing()) {
                    // The trailing arguments make it indeterminate and not cancelable, so only
                    // dismissRouteSyncDialog or onDestroy removes it.
                    routeSyncProgressDialog = ProgressDialog.show(
                            WaypointActivity.this,
                            getResources().getString(R.string.sync_route_title),
                            getResources().getString(R.string.loading_message),
                            true,
                            false
                    );
                }
            }
        });
    }

    @Override
    public void dismissRouteSyncDialog() {
        // There is no isFinishing check here; when no dialog is showing, the block does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (routeSyncProgressDialog != null && routeSyncProgressDialog.isShowing()) {
                    routeSyncProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(WaypointActivity.this);
                builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                builder.setMessage(message.getMessage());
                builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.negative_text), null);
                builder.setCancelable(false);
                // Keeps only the newest dialog for onDestroy to dismiss.
                dialog = builder.show();
            }
        });
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Waypoint - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK empties the task, so nothing is left to go back to from login.
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog is built on the calling thread; only show is moved to the main thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}
