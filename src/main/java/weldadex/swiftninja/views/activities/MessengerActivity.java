/*
 * Drives the messenger screen: it binds views and sets up the toolbar, navigation drawer and a
 * pull-to-refresh message list. Data work goes to a MessengerPresenterImpl built in onCreate,
 * which is also told of each lifecycle step. Refresh requests fetch messages page by page, and
 * page and totalPages decide whether another page is asked for. Results come back through the
 * IMessengerView callbacks, which update mMessages and redraw the counters and list, several of
 * them moving that work onto the main thread with runOnUiThread. The remaining callbacks show
 * progress, alert and validation dialogs for route sync, logout and waypoint or route data.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.events.MessagePaginationEvent;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.impl.MessengerPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.MessengerListAdapter;
import weldadex.swiftninja.views.interfaces.IMessengerView;

/**
 * Activity used to render messenger screen.
 */
public class MessengerActivity extends BaseActivity implements IMessengerView{
    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer) RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.linear_layout_unread_count_container) LinearLayout mLinearLayoutUnreadCountContainer;
    @Bind(R.id.linear_layout_messages_count_container) LinearLayout mLinearLayoutMessagesCountContainer;
    @Bind(R.id.layout_content) LinearLayout layoutContent;
    @Bind(R.id.text_view_unread_count) TextView mTextViewUnreadCount;
    @Bind(R.id.text_view_message_count) TextView mTextViewMessageCount;
    @Bind(R.id.recycler_view_message_list) RecyclerView mRecyclerViewMessageList;
    @Bind(R.id.message_list_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.app_bar) Toolbar mToolbar;

    @BindString(R.string.title_found_duplicate_waypoints) String resStringTitleDuplicateWaypoints;
    @BindString(R.string.message_found_duplicate_waypoints) String resStringMessageDuplicateWaypoints;
    @BindString(R.string.message_found_duplicate_routes) String resStringMessageDuplicateRoutes;
    @BindString(R.string.message_invalid_waypoint_lat_long) String resStringMessageInvalidLatLong;

    private MessengerPresenterImpl mPresenter;
    private ProgressDialog routeSyncProgressDialog;
    private MessengerListAdapter adapter;
    private Tracker mTracker;
    /**
     * Holds the messages behind the two counters. It is replaced by whatever list the presenter or
     * a callback supplies, so code must not assume it is the same object across calls.
     */
    private List<Message> mMessages = new ArrayList<>();
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * The next page to request, starting at 1. It changes only to one past the page reported by a
     * successful pagination event.
     */
    private int page = 1;
    /**
     * Starts far above any real page count, so the first refresh always requests page 1. After a
     * successful event it becomes the value computed in onRefreshPagination.
     */
    private int totalPages = 100000;


    /**
     * Bound to the toolbar back button through the view binder, which suppresses rapid repeat
     * taps. It records an analytics event and then closes this activity.
     */
    @OnClick(R.id.toolbar_back_button)
    void onClickBack(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Messenger - Toolbar Go Back");
        finish();
    }

    /**
     * Gets content view
     */
    @Override
    protected View getContentView() {
        return layoutContent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the application object is an NVDriverApplication; the cast fails otherwise.
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "MessengerActivity");

        setContentView(R.layout.activity_messenger);
        // Must follow setContentView, because binding needs the views of activity_messenger to
        // exist, and every field used below depends on it.
        ButterKnife.bind(this);

        // Lifts StrictMode's checks for the current thread, so disk or network work done on it is
        // neither reported nor penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_messenger));

        setSupportActionBar(mToolbar);

        //  Handle the opening and closing of the Navigation Drawer
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);
        // The toggle listens to drawer slides so the toolbar icon follows the drawer. syncState
        // then sets the icon to match whether the drawer is open right now.
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Instantiate Presenter
        mPresenter = new MessengerPresenterImpl(this);

        // Call methods from Presenter
        setNavigationDrawer();
        // Filled here but drawn only when renderUI runs, first in onResume.
        mMessages = mPresenter.getMessages();

        // On each pull, including the simulated first one, it asks the presenter for the current
        // page if more remain and shows the spinner; otherwise it only stops the spinner. For
        // example, once a count of 25 sets totalPages to 4, requests continue while page is 1, 2
        // or 3.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Messenger - Swipe Refresh");
                // Check for last available page
                if (page < totalPages) {
                    mPresenter.getNewMessages(page);
                    mSwipeRefreshLayout.setRefreshing(true);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        };
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Simulate first time refresh usage
        swipeRefreshForFirstTime();
    }

    /**
     * Set up navigation drawer
     */
    private void setNavigationDrawer() {

        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);

        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Posting defers the call until later on the main thread, after onCreate has returned, so the
     * listener runs as if the user had pulled the list.
     */
    private void swipeRefreshForFirstTime() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onStart() {
        // Here and in the lifecycle methods below, the presenter is notified before the superclass
        // call.
        mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        // Empties the previous list object and takes a fresh one from the presenter, then redraws
        // the counters and list each time the screen returns to the foreground.
        mMessages.clear();
        mMessages = mPresenter.getMessages();
        renderUI();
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
        mPresenter.onDestroy();
        // ButterKnife.unbind then clears the remaining bound view fields. The presenter has
        // already been told to tear down by this point.
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Renders messages count and list
     */
    private void renderUI() {
        // The unread counter is set from the presenter's result for mMessages, and the total
        // counter from mMessages' size.
        mTextViewUnreadCount.setText(mPresenter.getUnreadCount(mMessages));
        mTextViewMessageCount.setText(String.valueOf(mMessages.size()));
        renderList();
    }

    /**
     * Renders recycler view message list.
     */
    private void renderList() {
        // Builds a new layout manager and adapter on every call, filled from the presenter's
        // current messages rather than from mMessages.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewMessageList.setLayoutManager(linearLayoutManager);
        adapter = new MessengerListAdapter(this, mPresenter.getMessages());
        mRecyclerViewMessageList.setAdapter(adapter);
    }

    /**
     * Handles the result of a page request. On success it records the page count, advances page,
     * and redraws from the presenter's messages on the main thread. On failure it only stops the
     * spinner.
     */
    @Override
    public void onRefreshPagination(MessagePaginationEvent event) {
        // If no error, add to list
        if (event.getIsSuccess()) {
            // One past the last page of 10 messages: a count of 25 gives 3 pages and 4 here, a count
            // of 20 gives 3.
            totalPages = (event.getCount().intValue() + 9) / 10 + 1;
            // Check if there is a next page
            if (page < totalPages) {
                // The next request follows the page the event reports, not the local counter. With
                // currentPage 2 and totalPages 4, page becomes 3.
                page = event.getCurrentPage().intValue() + 1;
            }
            // Dismiss swipe refresh and render list
            mMessages.addAll(event.getMessages());
            // The view updates run on the main thread wherever the event arrives. The list is
            // reloaded from the presenter there, so the messages appended just above are replaced
            // by that list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMessages.clear();
                    mMessages = mPresenter.getMessages();
                    mSwipeRefreshLayout.setRefreshing(false);
                    renderUI();
                }
            });

        } else if (!event.getIsSuccess()) {
            // Dismiss swipe refresh when error
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Messenger - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog is built on the calling thread but shown on the main thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    @Override
    public void showRouteSyncDialog() {
        // Do nothing if progress dialog is already working
        if(routeSyncProgressDialog != null && routeSyncProgressDialog.isShowing()) {
            return;
        // Instantiate progress dialog
        } else {
            // The dialog is indeterminate and not cancelable, so it stays until
            // dismissRouteSyncDialog closes it. The check above keeps a second call from stacking
            // another dialog on top.
            routeSyncProgressDialog = ProgressDialog
                    .show(this,
                            getResources().getString(R.string.sync_route_title),
                            getResources().getString(R.string.loading_message),
                            true,
                            false);
        }
    }

    @Override
    public void dismissRouteSyncDialog() {
        // Dismiss only if progress dialog is working
        if(routeSyncProgressDialog != null && routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog.dismiss();
        }
    }

    @Override
    public void dismissSwipRefresh(List<Message> messages) {
        // Unlike the pagination path, this takes the list as given instead of reloading it from
        // the presenter.
        mSwipeRefreshLayout.setRefreshing(false);
        // If null, instantiate a new collection to avoid crashing.
        mMessages = messages == null ? new ArrayList<Message>() : messages;
        renderUI();
    }

    /**
     * Used when a message is received
     */
    @Override
    public void onReceiveMessage(Message message) {
        // Newest first: the message goes in at index 0. The counters and list then redraw on the
        // main thread, with the list again taken from the presenter.
        mMessages.add(0, message);
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Messenger - Message Received");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextViewUnreadCount.setText(mPresenter.getUnreadCount(mMessages));
                mTextViewMessageCount.setText(String.valueOf(mMessages.size()));
                renderList();
            }
        });
    }

    /**
     * Render alert message
     * @param messageResource Message in RString.
     */
    @Override
    public void showMessageDialog(int messageResource) {
        // A single OK button with no listener closes the dialog. messageResource must be a string
        // resource ID.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setMessage(getResources().getString(messageResource))
                .setPositiveButton(getResources().getString(R.string.positive_text), null);

        AlertDialog alert = adb.create();
        alert.show();
    }


    /**
     * Shows dialog box when there is an error message
     * @param msg error message
     */
    @Override
    public void showErrorMessageDialog(String msg) {
        String errorMessage = getResources().getString(R.string.message_contact_operator);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setMessage(errorMessage)
        .setPositiveButton(getResources().getString(R.string.positive_text), null);

        AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Shows dialog when duplicate waypoints are found.
     * @param duplicateRouteId Route ID which has duplicates
     * @param duplicateWaypointId Waypoint ID which has duplicates
     */
    @Override
    public void foundDuplicateWaypointsDialog(Long duplicateRouteId, Long duplicateWaypointId) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        // Not cancelable, so only the OK button closes it. The format string receives the waypoint
        // ID first and the route ID second, the reverse of this method's parameter order.
        adb.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageDuplicateWaypoints, duplicateWaypointId, duplicateRouteId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);

        AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Shows dialog when duplicate routes are found.
     * @param duplicateRouteId Route Id which has duplicates
     */
    @Override
    public void foundDuplicateRoutesDialog(Long duplicateRouteId) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        // Reuses the duplicate-waypoints title, and the route ID fills the message's format
        // string.
        adb.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageDuplicateRoutes, duplicateRouteId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);

        AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Shows dialog when waypoints have invalid latitude and longitude.
     * @param waypointId ID of waypoint with invalid lat & long.
     */
    @Override
    public void invalidWaypointsLatLongDialog(Long waypointId) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        // Shares the title of the duplicate dialogs and, like them, can only be closed with OK.
        adb.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageInvalidLatLong, waypointId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);

        AlertDialog alert = adb.create();
        alert.show();
    }
}
