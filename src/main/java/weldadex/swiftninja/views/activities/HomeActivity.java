/*
 * Main dashboard screen for a signed-in driver. It binds its views, creates a HomePresenterImpl
 * and hands syncing, location, route data and app version and settings checks to it, while the
 * presenter reports back through the IHomeView methods to show lists, tabs, progress and dialogs.
 * onCreate sets up the toolbar, drawer and route list and starts the permission check; onResume
 * then calls renderView every time, which starts the version and settings syncs and shows either a
 * flat route list or a two-tab pager depending on whether the user is a resupply driver. Granted
 * permissions lead to the location service and a sync, while refused ones lead to the app's system
 * settings page. Several callbacks post their work with runOnUiThread, and several dialog methods
 * return early when the activity is finishing.
 */
package weldadex.swiftninja.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.presenters.impl.HomePresenterImpl;
import weldadex.swiftninja.services.GcmRegistrationIntentService;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.RouteListAdapter;
import weldadex.swiftninja.views.dialogs.BidNotificationCustomDialog;
import weldadex.swiftninja.views.interfaces.IHomeView;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.layouts.CurrentRouteTab;
import weldadex.swiftninja.views.slidingtab.layouts.OpenRouteTab;

/**
 * Serves as the presenter's view: HomePresenterImpl receives this activity in onCreate and calls
 * back through the interface methods below.
 */
public class HomeActivity extends BaseActivity
        implements IHomeView, BidNotificationCustomDialog.BidNotificationCustomDialogListener {

    /**
     * Page count for HomePagerAdapter; it has to match the two cases in getItem and the length of
     * the tab_titles_route array, since getPageTitle indexes that array by position.
     */
    private static final int NUMBER_OF_TABS = 2;

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms; the product is computed in int, which stays in range,
     * and is then widened to long. Both values are passed to the presenter on every resume.
     */
    private static final long SYNC_APP_SETTINGS_INTERVAL = 6 * 60 * 60 * 1000; // 6 hours
    private static final long SYNC_APP_VERSION_INTERVAL = 6 * 60 * 60 * 1000; // 6 hours

    /**
     * Request codes that let the result callbacks tell requests apart: 9000 for the Play services
     * error dialog, 11 for the permission prompt and 12 for the return from the app settings
     * screen.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int MY_RUNTIME_PERMISSIONS_CODE = 11;
    private static final int RUNTIME_PERMISSION_CODE = 12;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @BindColor(R.color.tab_indicator_color)
    int resColorTabIndicator;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    /**
     * Nullable because the binder looks it up as optional, yet onCreate and renderRouteList call
     * it without a null check, so activity_home is expected to contain it.
     */
    @Nullable
    @Bind(R.id.recycler_view_route_list)
    RecyclerView mRecyclerViewRouteList;

    @Bind(R.id.text_view_greeting)
    TextView mTextViewGreeting;

    @Bind(R.id.text_view_name)
    TextView mTextViewName;

    @Bind(R.id.linear_layout_fragment_home_greeting_holder)
    LinearLayout mLinearLayoutFragmentHomeGreetingHolder;

    @Bind(R.id.relative_layout_fragment_loading_holder)
    RelativeLayout mRelativeLayoutFragmentLoadingHolder;

    @Bind(R.id.text_view_list_greeting)
    TextView mTextViewListGreeting;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.toolbar_back_button)
    ImageButton mToolbarBackButton;

    @Bind(R.id.toolbar_refresh_button)
    ImageButton mToolbarRefreshButton;

    // Butterknife Warning: This method must not be private or static.
    // Butterknife does not support private or static methods for OnClick events.
    @OnClick(R.id.toolbar_refresh_button)
    void onClickRefreshRoute() {
        // Syncing is refused while the presenter still holds queued jobs. The spinner is stopped
        // here because a swipe gesture also ends up in this method, and without this it would keep
        // spinning.
        if (!hasJobInQueue()) {
            mPresenter.sync();
        } else {
            mRouteSwipRefreshLayout.setRefreshing(false);
            showSyncPreventionDialog();
        }
    }

    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Holds the last dialog shown by showMessageConfirmation; each call replaces it.
     */
    private AlertDialog dialog;

    @Nullable
    @Bind(R.id.route_list_swipe_refresh_layout)
    SwipeRefreshLayout mRouteSwipRefreshLayout;

    @Bind(R.id.linear_layout_route_list_container)
    LinearLayout mLinearLayoutRouteListContainer;

    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @BindString(R.string.message_found_duplicate_routes)
    String resStringMessageDuplicateRoutes;

    @BindString(R.string.message_found_duplicate_waypoints)
    String resStringMessageDuplicateWaypoints;

    @BindString(R.string.message_invalid_waypoint_lat_long)
    String resStringMessageInvalidLatLong;

    @BindString(R.string.title_found_duplicate_waypoints)
    String resStringTitleDuplicateWaypoints;

    private String LOG_TAG = "HOME_ACTIVITY";

    /**
     * Created in onCreate and used by the lifecycle methods and most view methods, so none of them
     * may run before onCreate.
     */
    private HomePresenterImpl mPresenter;
    private Tracker mTracker;

    private RouteListAdapter adapter;
    /**
     * Set only by renderRouteTabs, so it stays null for users who never get the tab layout.
     */
    private HomePagerAdapter homePagerAdapter;

    /**
     * Kept so later calls can check isShowing and dismiss it.
     */
    private ProgressDialog routeSyncProgressDialog;

    /**
     * Kept so repeated force-update requests reuse a visible dialog instead of stacking new ones.
     */
    private AlertDialog forceUpdateDialog;
    private AlertDialog forceUnifiedAppUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // Binding must come after setContentView because the lookups search the layout that was
        // just inflated; every field use below depends on it.
        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        // The tracker is kept for the analytics events sent on swipe refresh, back press and
        // logout.
        mTracker = application.getDefaultTracker();

        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "HomeActivity");

        NVDriverApplication.getObjectGraphPresenters().inject(this);

        // The presenter is created after binding, so calls from it into this view find the widgets
        // already bound.
        mPresenter = new HomePresenterImpl(this);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_home));
        mToolbarBackButton.setVisibility(View.GONE);
        mToolbarRefreshButton.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);

        // The toggle links the toolbar's navigation icon to the drawer; syncState then sets the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolbar,
                R.string.open_drawer_string,
                R.string.close_drawer_string
        );

        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // The route list gets a layout manager here and a new one again on every renderRouteList
        // call.
        mRecyclerViewRouteList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewRouteList.setHasFixedSize(true);

        setNavigationDrawer();
        // Permissions are checked once per creation; the location service starts here only if all
        // four are already granted.
        initCheckRuntimePermissions();

    }

    /**
     * Runs on every onResume, so the version and settings syncs and the route rendering repeat
     * each time the screen returns to the foreground.
     */
    private void renderView() {

        mPresenter.syncAppVersion(SYNC_APP_VERSION_INTERVAL);
        mPresenter.syncAppSettings(SYNC_APP_SETTINGS_INTERVAL);

        boolean isResupplyDriver = mPresenter.getIsResupplyDriver();

        // First-login path: the flag is cleared first, so every later resume takes the else
        // branch. Example: the first resume after login shows the name and greeting and starts
        // initialSync or initialSyncWithDialog; the next resume renders stored routes without a
        // sync.
        if (mPresenter.isInitialLogin()) {

            mPresenter.setIsInitialLogin(false);

            mTextViewName.setText(mPresenter.getUserName());
            mTextViewGreeting.setText(getString(R.string.text_view_greeting_good_morning));

            // Resupply drivers see the two-tab pager; other users see the flat route list or the
            // no-routes greeting.
            if (isResupplyDriver) {
                renderRouteTabs();
                mPresenter.initialSyncWithDialog();
            } else {
                mTextViewListGreeting.setText(getString(R.string.text_view_greeting_no_routes));
                mPresenter.initialSync();
            }

        } else {

            if (isResupplyDriver) {
                renderRouteTabs();
            } else {

                mTextViewName.setText(mPresenter.getUserName());

                // Routes come from the presenter's stored data rather than from a fresh sync.
                List<Route> allRoutes = getAllCurrentRoutes();
                renderRouteList(allRoutes);
            }

        }

        // The swipe listener and the registration service are set up on every resume, not only
        // once.
        setSwipeRefreshListeners();

        startRegistrationService();

        // When the launching intent carries showAvailableRoutesTab=true, the pager is moved to the
        // open-routes page on each resume.
        boolean isShowAvailableRouteTab = getIntent().getBooleanExtra("showAvailableRoutesTab", false);

        if (isShowAvailableRouteTab) {
            showOpenRoutesTab();
        }

    }

    public DrawerLayout getDrawerLayout() {
        return this.mDrawerLayout;
    }

    /**
     * Drawer contents come from ViewUtil and are shown as a vertical list of fixed size.
     */
    private void setNavigationDrawer() {

        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);

        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * The four permissions are treated as one group: if any one is missing, all four are requested
     * with code 11 and the answer arrives in onRequestPermissionsResult.
     */
    private void initCheckRuntimePermissions() {
        int permissionCheckLocationFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckLocationCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        if (permissionCheckLocationFine == PackageManager.PERMISSION_GRANTED &&
                permissionCheckLocationCoarse == PackageManager.PERMISSION_GRANTED &&
                permissionCheckCamera == PackageManager.PERMISSION_GRANTED &&
                permissionPhoneState == PackageManager.PERMISSION_GRANTED) {
            // LOCATION & CAMERA PERMISSION GRANTED
            mPresenter.startLocationService();
        } else {
            // LOCATION & CAMERA PERMISSION DENIED
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE
                    },
                    MY_RUNTIME_PERMISSIONS_CODE);
        }
    }

    /**
     * Runs after the user answers the permission prompt or comes back from the settings screen.
     * Unlike the first check, a full grant here also starts a sync.
     */
    private void checkRuntimePermissions() {
        int permissionCheckLocationFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckLocationCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        if (permissionCheckLocationFine == PackageManager.PERMISSION_GRANTED &&
                permissionCheckLocationCoarse == PackageManager.PERMISSION_GRANTED &&
                permissionCheckCamera == PackageManager.PERMISSION_GRANTED &&
                permissionPhoneState == PackageManager.PERMISSION_GRANTED) {
            // LOCATION & CAMERA PERMISSION GRANTED
            mPresenter.startLocationService();
            mPresenter.sync();
        } else {
            // LOCATION & CAMERA PERMISSION DENIED
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                showPermissionNotGrantedDialog();

            } else {

                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_PHONE_STATE
                        },
                        MY_RUNTIME_PERMISSIONS_CODE);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its only way out opens this app's system details page;
     * the return arrives in onActivityResult with code 12.
     */
    private void showPermissionNotGrantedDialog() {
        String message = getResources().getString(R.string.message_location_camera_permission_not_granted);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(getResources().getString(R.string.title_permission_not_granted))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, RUNTIME_PERMISSION_CODE);
                    }
                });
        AlertDialog permissionNotGrantedDialog = builder.create();
        permissionNotGrantedDialog.show();
    }


    /**
     * A swipe goes through the same path as the toolbar button, including the queued-jobs guard,
     * and then logs an analytics event.
     */
    private void setSwipeRefreshListeners() {

        mRouteSwipRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        onClickRefreshRoute();

                        GoogleAnalyticsUtil.sendTrackEvent(
                                mTracker,
                                "Action",
                                "Dashboard - Swipe Down Refresh"
                        );
                    }
                }
        );
    }

    /**
     * Delegates to the presenter; a true result blocks manual refresh in onClickRefreshRoute.
     */
    public boolean hasJobInQueue() {
        return mPresenter.hasJobInQueue();
    }

    @Override
    public void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);

        // A new intent triggers a routes-only sync only when it carries syncRoute=true; no other
        // extra of it is read here.
        boolean isSyncRoutesNeeded = newIntent.getBooleanExtra("syncRoute", false);
        if (isSyncRoutesNeeded) {
            mPresenter.syncOnlyRoutes();
        }

    }

    @Override
    public void onRestart() {

        super.onRestart();

        mPresenter.onRestart();
    }

    @Override
    public void onStart() {

        super.onStart();

        mPresenter.onStart();
    }

    /**
     * Overrides the BaseActivity hook with the bound content layout.
     */
    @Override
    protected View getContentView() {
        return mLayoutContent;
    }

    @Override
    public void onResume() {

        super.onResume();

        mPresenter.onResume();

        renderView();
    }

    @Override
    public void onPause() {

        super.onPause();

        mPresenter.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The presenter is told about destruction before the views are unbound.
        mPresenter.onDestroy();

        mRecyclerViewDrawer = null;

        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {

        // The back press is logged before deciding whether it is consumed.
        GoogleAnalyticsUtil.sendTrackEvent(
                mTracker,
                "Action",
                "Dashboard - Physical Go Back"
        );

        // For resupply drivers the back key first lets the open-routes tab step back to its zones
        // view, and the activity's normal back handling runs only when that tab reports nothing to
        // go back to. This relies on homePagerAdapter having been created by renderRouteTabs.
        if (mPresenter.getIsResupplyDriver()) {
            boolean backedToZones = homePagerAdapter.openRouteTabBackToZones();

            if (backedToZones) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void navigateToLogout() {

        GoogleAnalyticsUtil.sendTrackEvent(
                mTracker,
                "EventReception",
                "Dashboard - Logout"
        );

        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so
        // back from the login screen cannot return here; finish() ends this instance at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {

        // getContext() returns this, so in practice only isFinishing() stops the call, which
        // avoids showing a dialog on an activity that is closing.
        if (getContext() == null || isFinishing()) {
            return;
        }

        // The dialog is built on the calling thread but shown through runOnUiThread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }
        );
    }

    @Override
    public void showProgress() {
        // These two do not switch threads, so they must be called on the UI thread.
        mRelativeLayoutFragmentLoadingHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mRelativeLayoutFragmentLoadingHolder.setVisibility(View.GONE);
    }

    @Override
    public void showRouteSyncDialog() {

        if (getContext() == null || isFinishing()) {
            return;
        }

        // A new progress dialog is created only when none exists or the old one is hidden, so
        // repeated calls during one sync show a single dialog. The last two arguments make it
        // indeterminate and not cancellable.
        if (routeSyncProgressDialog == null || !routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog = ProgressDialog.show(
                    this,
                    getResources().getString(R.string.sync_route_title),
                    getResources().getString(R.string.loading_message),
                    true,
                    false
            );
        }
    }

    @Override
    public void dismissRouteSyncDialog() {
        // Also stops the swipe spinner, so one call ends both indicators whichever of them started
        // the sync.
        if (mRouteSwipRefreshLayout != null && mRouteSwipRefreshLayout.isRefreshing()) {
            mRouteSwipRefreshLayout.setRefreshing(false);
        }
        if (null != routeSyncProgressDialog && routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog.dismiss();
        }
    }

    @Override
    public void showRouteList(final List<Route> routesList) {

        runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {

                        // Resupply drivers: if the pager already has an adapter,
                        // notifyDataSetChanged makes it rebuild its pages because getItemPosition
                        // returns POSITION_NONE; otherwise the tabs are built now. routesList is
                        // not used on this branch.
                        if (mPresenter.getIsResupplyDriver()) {

                            Log.i(LOG_TAG, "After Synced routes, render tabs now.");

                            if (mViewPager.getAdapter() != null) {
                                mViewPager.getAdapter().notifyDataSetChanged();
                            } else {
                                renderRouteTabs();
                            }

                        } else {

                            Log.i(LOG_TAG, "After Synced routes, render route list now.");
                            // Other users get the list rendered again from the routes passed in.
                            renderRouteList(routesList);
                        }
                    }
                }
        );
    }

    @Override
    public void showMessageConfirmation(final Message message) {

        if (getContext() == null || isFinishing()) {
            return;
        }

        // The dialog cannot be closed by back or by touching outside it; both buttons close it,
        // the negative one through the default dismissal of AlertDialog buttons.
        runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {

                        // The title is the gcm_message_title string, a space, then the sender's
                        // name.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setTitle(
                                getResources().getString(R.string.gcm_message_title) + " " + message.getFromName()
                        );
                        builder.setMessage(message.getMessage());
                        builder.setPositiveButton(
                                getResources().getString(R.string.positive_text),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(
                                getResources().getString(R.string.negative_text),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }
                        );
                        builder.setCancelable(false);
                        dialog = builder.show();
                    }
                }
        );

    }

    /**
     * Null and empty lists are handled alike: the greeting is shown and the list container hidden.
     * A non-empty list gets a new RouteListAdapter on each call instead of updating the old one.
     */
    public void renderRouteList(List<Route> routesList) {

        if (routesList != null) {
            if (routesList.size() > 0) {

                // SHOW NORMAL LIST VIEW
                mLinearLayoutFragmentHomeGreetingHolder.setVisibility(View.GONE);
                mLinearLayoutRouteListContainer.setVisibility(View.VISIBLE);

                adapter = new RouteListAdapter(this, routesList);

                mRecyclerViewRouteList.setAdapter(adapter);

            } else {
                // SHOW THE GREETING STATE VIEW (GOOD MORNING, NO ROUTES ASSIGNED)
                mLinearLayoutFragmentHomeGreetingHolder.setVisibility(View.VISIBLE);
                mLinearLayoutRouteListContainer.setVisibility(View.GONE);
            }
        } else {
            // SHOW THE GREETING STATE VIEW (GOOD MORNING, NO ROUTES ASSIGNED)
            mLinearLayoutFragmentHomeGreetingHolder.setVisibility(View.VISIBLE);
            mLinearLayoutRouteListContainer.setVisibility(View.GONE);
        }

        // The layout manager is replaced on every call, including the empty case.
        mRecyclerViewRouteList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewRouteList.setHasFixedSize(true);

    }


    /**
     * Creates a fresh adapter on each call; the colorizer returns the same bound color for every
     * tab position.
     */
    private void renderRouteTabs() {

        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(homePagerAdapter);

        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setCustomTabColorizer(
                new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return resColorTabIndicator;
                    }
                }
        );
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Starts GcmRegistrationIntentService only when Play services reports SUCCESS. A
     * user-resolvable problem shows the Play services error dialog with code 9000; cancelling it
     * calls this method again, which shows the dialog again while the problem remains, and a
     * successful resolution is handled in onActivityResult. Any other error only shows a toast.
     */
    private void startRegistrationService() {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        if (resultCode == ConnectionResult.SUCCESS) {

            Intent intent = new Intent(this, GcmRegistrationIntentService.class);
            startService(intent);

        } else {
            if (apiAvailability.isUserResolvableError(resultCode)) {

                apiAvailability.showErrorDialogFragment(
                        this,
                        resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                startRegistrationService();
                            }
                        }
                );

            } else {

                Log.i(LOG_TAG, "This device is not supported.");
                Toast.makeText(
                        this,
                        apiAvailability.getErrorString(resultCode),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    @Override
    public void showMessageDialog(int messageResource) {

        if (getContext() == null || isFinishing()) {
            return;
        }

        // The message is looked up from a resource id; the positive button has no listener and
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(messageResource))
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        builder.create().show();
    }

    @Override
    public Context getContext() {
        // Always returns this activity, so the getContext() null checks in the dialog methods
        // never return early.
        return this;
    }

    @Override
    public void showErrorMessageDialog(String msg) {

        if (getContext() == null || isFinishing()) {
            return;
        }

        // The raw API message is logged and, when present, appended in brackets. Example: msg
        // "timeout" gives the message_contact_operator text plus " (timeout)"; null or "" leaves
        // the base text alone.
        Log.i(LOG_TAG, "Api Error Message: " + msg);

        String errorMessage = getResources().getString(R.string.message_contact_operator);
        if (msg != null && !msg.isEmpty()) {
            errorMessage += " (" + msg + ")";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

        builder.setMessage(errorMessage)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        builder.create().show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 11 is handled; the grant results are not read, and checkRuntimePermissions
        // queries the current state again instead.
        switch (requestCode) {
            case MY_RUNTIME_PERMISSIONS_CODE:
                checkRuntimePermissions();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RUNTIME_PERMISSION_CODE:
                // Only a RESULT_CANCELED return from the settings screen triggers the recheck.
                if (resultCode == RESULT_CANCELED) {
                    checkRuntimePermissions();
                }
                break;

            case PLAY_SERVICES_RESOLUTION_REQUEST:
                // Once Play services has been fixed, registration and the location service are
                // started directly.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(
                            HomeActivity.this, GcmRegistrationIntentService.class
                    );
                    startService(intent);
                    mPresenter.startLocationService();
                }
                break;
        }
    }

    @Override
    public void showForceAppUpdateDialog() {

        if (getContext() == null || isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage(
                getResources().getString(R.string.message_force_app_update))
                .setCancelable(false)
                .setPositiveButton(
                        getResources().getString(R.string.positive_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                // Tries the Play Store app's market: link first; if no app can
                                // open it, startActivity throws ActivityNotFoundException and the
                                // web page is opened instead. Either way the activity finishes.
                                try {
                                    Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                                    startActivity(intent);

                                    finish();
                                } catch (ActivityNotFoundException anfe) {
                                    Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                                    startActivity(intent);

                                    finish();
                                }
                            }
                        }
                );

        // The builder is rebuilt on every call, but a new dialog is created and shown only when no
        // earlier one is visible.
        if (forceUpdateDialog == null || !forceUpdateDialog.isShowing()) {
            forceUpdateDialog = builder.create();
            forceUpdateDialog.show();
        }

    }

    @Override
    public void showForceUnifiedAppUpdateDialog(final String packageName) {

        if (getContext() == null || isFinishing()) {
            return;
        }

        String message;
        // The message depends on the build type, and the store page opened belongs to packageName
        // rather than to this app.
        if (ConfigUtil.isBuildTypeNVSolutions()) {
            message = getResources().getString(R.string.message_force_unified_solutions_app_update);
        } else {
            message = getResources().getString(R.string.message_force_unified_global_app_update);
        }

        // MESSAGE AND POSITIVE BUTTON ONLY
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        getResources().getString(R.string.positive_text),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    Uri marketUri = Uri.parse("market://details?id=" + packageName);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                                    startActivity(intent);

                                    finish();
                                } catch (ActivityNotFoundException anfe) {

                                    Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                                    startActivity(intent);

                                    finish();
                                }
                            }
                        }
                );

        // Same single-instance check as the force-update dialog.
        if (forceUnifiedAppUpdateDialog == null || !forceUnifiedAppUpdateDialog.isShowing()) {
            forceUnifiedAppUpdateDialog = builder.create();
            forceUnifiedAppUpdateDialog.show();
        }
    }

    @Override
    public void foundDuplicateWaypointsDialog(Long duplicateRouteId, Long duplicateWaypointId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The format string receives the waypoint id first and the route id second, so its
        // placeholders must follow that order. Example: waypoint 42 on route 7 puts 42 in the
        // first placeholder.
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(
                                resStringMessageDuplicateWaypoints,
                                duplicateWaypointId,
                                duplicateRouteId
                        )
                )
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        builder.create().show();
    }


    @Override
    public void foundDuplicateRoutesDialog(Long duplicateRouteId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the duplicate-waypoints title; only the message names the route id.
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(
                                resStringMessageDuplicateRoutes,
                                duplicateRouteId
                        )
                )
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        builder.create().show();
    }

    @Override
    public void invalidWaypointsLatLongDialog(Long waypointId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Also uses the duplicate-waypoints title, with the waypoint id as the only format
        // argument.
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(
                                resStringMessageInvalidLatLong,
                                waypointId
                        )
                )
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        builder.create().show();
    }

    /**
     * Shown when a refresh is attempted while jobs are still queued.
     */
    public void showSyncPreventionDialog() {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.sync_prevention_title));
        builder
                .setMessage(getResources().getString(R.string.sync_prevention))
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        builder.create().show();
    }

    public List<Route> getAllCurrentRoutes() {
        return mPresenter.getAllRoutes();
    }

    public String getDriverName() {
        return mPresenter.getUserName();
    }

    /**
     * Index 0 is the current-routes page; true animates the switch.
     */
    public void showCurrentRoutesTab() {
        mViewPager.setCurrentItem(0, true);
    }

    public void showOpenRoutesTab() {
        // Uses the adapter's constant 1 for the open-routes page.
        mViewPager.setCurrentItem(HomePagerAdapter.OPEN_ROUTE_tAB, true);
    }

    public void enableSwipeRefresh(boolean enable) {
        // Turns the pull-to-refresh gesture on or off; the swipe layout must exist when this is
        // called.
        mRouteSwipRefreshLayout.setEnabled(enable);
    }

    /**
     * Pager for the two resupply tabs. It keeps references to the fragments it instantiates so the
     * activity can reach the open-routes tab for back handling.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {

        private final static int CURRENT_ROUTE_TAB = 0;
        private final static int OPEN_ROUTE_tAB = 1;

        private CharSequence titles[];
        private CurrentRouteTab currentRouteTab;
        private OpenRouteTab openRouteTab;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);

            // Titles come from a string array indexed by page position, so it needs at least
            // NUMBER_OF_TABS entries.
            titles = getResources().getStringArray(R.array.tab_titles_route);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns new fragments for positions 0 and 1; any other position yields null, and
            // getCount keeps such positions from being requested.
            switch (position) {
                case CURRENT_ROUTE_TAB:
                    return new CurrentRouteTab();
                case OPEN_ROUTE_tAB:
                    return new OpenRouteTab();
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // super.instantiateItem may return a restored or existing fragment rather than one
            // from getItem, so the references are captured here instead of in getItem.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);

            switch (position) {
                case CURRENT_ROUTE_TAB:
                    currentRouteTab = (CurrentRouteTab) createdFragment;
                    break;

                case OPEN_ROUTE_tAB:
                    openRouteTab = (OpenRouteTab) createdFragment;
                    break;
                default:
                    break;
            }

            return createdFragment;
        }

        @Override
        public int getCount() {
            return NUMBER_OF_TABS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate both pages, which
            // is how showRouteList refreshes the tabs after a sync.
            return POSITION_NONE;
        }

        protected boolean openRouteTabBackToZones() {

            // Returns false when the open-routes tab has not been instantiated yet; otherwise the
            // tab decides whether it consumed the back press.
            return (openRouteTab != null) ? openRouteTab.onBackToShowZones() : false;
        }

    }

}
