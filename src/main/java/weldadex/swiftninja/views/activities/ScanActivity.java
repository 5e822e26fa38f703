/*
 * Drives the parcel scanning screen for one route and waypoint, and hands the results on to the
 * next screen according to the scan type. onCreate takes the route, waypoint and scan type from
 * the intent, then either reuses a ScanPresenterImpl retained across a configuration change or
 * creates and primes a new one. It loads saved scans and takes the presenter's scanned and to-scan
 * lists, which one list adapter shows under two toggleable tabs. The ViewPager hosts a ScannerTab
 * and a CameraTab, which call back through the listener methods to validate and decode scans,
 * while the presenter calls the IScanView methods to refresh counts, play sounds and raise toasts
 * or dialogs. The end-scan button branches on the scan type string to a summary dialog, an
 * incomplete-scan dialog or a follow-up activity.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BeepManager;
import weldadex.swiftninja.enums.DistributionPointCollectionMode;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.ScanPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.ScannedParcelListAdapter;
import weldadex.swiftninja.views.dialogs.EndScanCustomDialog;
import weldadex.swiftninja.views.dialogs.ErrorScanCustomDialog;
import weldadex.swiftninja.views.dialogs.IncompleteScanCustomDialog;
import weldadex.swiftninja.views.dialogs.IncompleteScanDpCustomDialog;
import weldadex.swiftninja.views.dialogs.UnknownParcelCustomDialog;
import weldadex.swiftninja.views.interfaces.IScanView;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;

/**
 * Activity class for Scanning process.
 */

public class ScanActivity extends BaseActivity implements IScanView, ErrorScanCustomDialog.ErrorScanDialogListener, ScannerTab.ParentActivityListener, CameraTab.ParentActivityListener, IncompleteScanCustomDialog.IncompleteScanDialogListener, IncompleteScanDpCustomDialog.IncompleteScanDpDialogListener, ScannedParcelListAdapter.RemoveClickListener {
    private final String LOG_TAG = "SCAN_ACTIVITY";
    /**
     * Page count for the pager; it matches the two positions ScanPagerAdapter.getItem returns
     * fragments for.
     */
    private final int NUMBER_OF_TABS = 2;
    /**
     * Static, so the value is shared by every instance of this class; it is set in onCreate from
     * the presenter and passed to later screens and to the completeness check.
     */
    private static int totalJobs = 0;
    /**
     * Chooses which list the adapter shows: false shows scanned orders, true shows orders still to
     * scan. Only the two tab click handlers change it, and each rebuilds the adapter.
     */
    private boolean isShowToScanOrders = false;

    private ScanPresenterImpl mPresenter;
    private BeepManager beepManager;
    /**
     * Filled from the intent in onCreate, defaulting to 0 when the extra is absent.
     */
    private Integer waypointId;
    private Integer routeId;
    private String scanType;
    private List<Order> toScanOrders = new ArrayList<>();
    private List<Order> scannedOrders = new ArrayList<>();
    /**
     * Read by the end-scan checks for drop-off and inbound scans and forwarded as the
     * scannedJobsWithOrder extra.
     */
    private List<Order> scannedOrdersWithOrder = new ArrayList<>();
    private ProgressDialog progressDialog;
    private Tracker mTracker;
    /**
     * Replaced with a new adapter on every tab switch.
     */
    private ScannedParcelListAdapter parcelAdapter;

    @Bind(R.id.view_scanned_count_highlight)
    View mViewScannedCount;
    @Bind(R.id.text_scanned_count)
    TextView mTextScannedCount;
    @Bind(R.id.view_un_scanned_count_highlight)
    View mViewToScanCount;
    @Bind(R.id.text_to_scan_count)
    TextView mTextToScanCount;
    @Bind(R.id.text_view_list_unavailable)
    TextView mTextViewListUnavailable;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.layout_fragment_action_end_scan)
    LinearLayout mLayoutActionEndScan;
    @Bind(R.id.recycler_view_scanned_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindColor(R.color.orange_bg)
    int resColorTabIndicator;

    /**
     * Returns the bound layout, which is null before ButterKnife.bind runs and after unbind in
     * onDestroy.
     */
    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_scan);
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "ScanActivity");
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Keeps the screen on while this activity is visible, so scanning isn't interrupted by the
        // display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        waypointId = getIntent().getIntExtra("waypointId", 0);
        routeId = getIntent().getIntExtra("routeId", 0);
        // Falls back to VAN_INBOUND_SCAN when no scanType extra is present. Every later branch
        // compares this string with ScanValues.toString() values.
        scanType = getIntent().getExtras().getString("scanType", ScanValues.VAN_INBOUND_SCAN.toString());
        // Non-null only when the activity is being recreated after a configuration change, holding
        // the presenter returned by onRetainCustomNonConfigurationInstance; on a first launch it
        // is null and a fresh presenter is set up.
        mPresenter = (ScanPresenterImpl) getLastCustomNonConfigurationInstance();
        if (mPresenter == null) {
            mPresenter = new ScanPresenterImpl(this);
            // Initialize presenter and scan type
            mPresenter.setScanType(scanType);
            mPresenter.setOrdersToScan(routeId, waypointId); //presenter retrieve orders to scan from route & waypoint
            mPresenter.setRoutePassword(routeId); //presenter retrieve route password

        } else {
            //set current presenter view to be this activity
            mPresenter.setView(this);
        }
        beepManager = new BeepManager(this);
        //Load saved scanned data into memory before updating UI
        mPresenter.loadSavedScans();

        //get totalJobs
        totalJobs = mPresenter.getOrdersTotal();
        scannedOrders = mPresenter.getScannedOrders();
        scannedOrdersWithOrder = mPresenter.getScannedOrdersWithOrder();
        toScanOrders = mPresenter.getToScanOrders();

        mViewPager.setAdapter(new ScanPagerAdapter(getSupportFragmentManager()));

        mSlidingTabLayout.setDistributeEvenly(true);
        // Every tab position gets the same bound orange colour.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return resColorTabIndicator;
            }
        });

        mSlidingTabLayout.setViewPager(mViewPager);

        //For Toolbar appearance
        mToolbarTitle.setText(getResources().getString(R.string.title_activity_scan_parcel));
        setSupportActionBar(mToolbar);

        //For Drawer
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open_drawer_string, R.string.close_drawer_string);

        mDrawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();

        setNavigationDrawer();

        // One dialog is created here and reused by showProgress and hideProgress.
        progressDialog = new ProgressDialog(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the same list references this activity keeps, plus the flag, which is
        // still false here, so the scanned list is shown first.
        parcelAdapter = new ScannedParcelListAdapter(this, scannedOrders, scannedOrdersWithOrder, toScanOrders, isShowToScanOrders, scanType, this);
        mRecyclerView.setAdapter(parcelAdapter);

        // Must follow setAdapter, because updateView calls notifyDataSetChanged on
        // mRecyclerView.getAdapter().
        updateView();

        // for DP Pickup and DP Return and Return to DP scan only default to toScan tab
        if (scanType.equals(ScanValues.PICKUP_SCAN.toString())
                || scanType.equals(ScanValues.DROP_OFF_SCAN.toString())
                || scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
            // Because the flag is still false, this call switches to the to-scan list and
            // recolours the tabs; it also sends the same analytics event as a real tab tap.
            onClickTabToScan();
        }
    }

    /**
     * Allows the presenter to remain in memory across configuration changes
     */
    public Object onRetainCustomNonConfigurationInstance() {
        // The returned presenter is what getLastCustomNonConfigurationInstance hands back in the
        // recreated activity's onCreate.
        return mPresenter;
    }


    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        // Drawer contents come from ViewUtil, and the list is laid out vertically with a
        // LinearLayoutManager.
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Navigate to LoginActivity after logout
     */
    @Override
    public void navigateToLogout() {
        // GA tracker action
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Scan - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this screen and everything below it, so back
        // from login can't return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Display a dialog preventing logout
     */
    @Override
    public void showLogoutPreventionDialog() {
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        // Posting to the UI thread lets this method be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i(LOG_TAG, "onResume");
        // The presenter and the beep manager are resumed here and paused in onPause, so both are
        // active only while the screen is in the foreground.
        mPresenter.onResume();
        beepManager.updatePrefs();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i(LOG_TAG, "onPause");
        mPresenter.onPause();
        beepManager.close();
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(LOG_TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "onDestroy");
        // The presenter is torn down before the views are unbound.
        mPresenter.onDestroy();
        ButterKnife.unbind(this);
        super.onDestroy();

    }

    @OnClick(R.id.button_action_end_scan)
    void onClickEndScan() {
        // GA tracker action
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Scan - Click End Scan");
        // Scan types other than the three named ones, including VAN_INBOUND_SCAN, fall through to
        // endInboundScan.
        if (scanType.equals(ScanValues.PICKUP_SCAN.toString())) {
            showEndPickupScanDialog();
        } else if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
            endDpPickupScan();
        } else if (scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {
            endDropOffScan();
        } else {
            endInboundScan();
        }
    }

    @Override
    public void onBackPressed() {
        // GA tracker action
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Scan - Physical Back Press");
        // Routes the hardware back key through the same confirmation as the toolbar button.
        onClickBack();
    }

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        // GA tracker action
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Scan - Toolbar Back Button");
        // Ask for confirmation before leaving when parcels have been scanned
        if (scannedOrders.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
            builder.setTitle(getResources().getString(R.string.message_title_leaving));
            builder.setMessage(getResources().getString(R.string.message_body_leaving));
            builder.setPositiveButton(getResources().getString(R.string.option_leave), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    navigateBack();
                }
            });
            // A null listener makes Stay simply dismiss the dialog.
            builder.setNegativeButton(getResources().getString(R.string.option_stay), null);
            AlertDialog dialog = builder.create();

            dialog.show();
            // Colouring happens after show() because getButton returns null until the dialog has
            // been shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
        } else {
            navigateBack();
        }
    }

    private void navigateBack() {
        // Clear all values in presenter before leaving activity
        mPresenter.clearAllScannedOrders();
        if (scanType.equals(ScanValues.VAN_INBOUND_SCAN.toString())) {
            // Inbound scans go to the parent activity declared for this screen; other types reopen
            // waypoint details with the same ids and close this screen.
            NavUtils.navigateUpFromSameTask(this);
        } else {
            Intent intent = new Intent(this, WaypointDetailsActivity.class);
            intent.putExtra("waypointId", waypointId);
            intent.putExtra("routeId", routeId);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.layout_tab_scanned)
    void onClickTabScanned() {
        // GA tracker action
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Scan - Click Tab Scanned");
        // Acts only when the to-scan list is showing; a tap on the tab that is already active only
        // logs the analytics event.
        if (isShowToScanOrders) {
            isShowToScanOrders = false; //set showScanned to be true
            parcelAdapter = new ScannedParcelListAdapter(this, scannedOrders, scannedOrdersWithOrder, toScanOrders, isShowToScanOrders, scanType, this);
            mRecyclerView.setAdapter(parcelAdapter);
            // The active tab turns green and the other goes grey; onClickTabToScan uses red for
            // its own tab instead.
            mTextScannedCount.setTextColor(getResources().getColor(R.color.positive_green));
            mViewScannedCount.setBackgroundColor(getResources().getColor(R.color.positive_green));
            mTextToScanCount.setTextColor(getResources().getColor(R.color.text_color_primary_grey));
            mViewToScanCount.setBackgroundColor(getResources().getColor(R.color.background_light_grey));

        }
    }

    @OnClick(R.id.layout_tab_to_scan)
    void onClickTabToScan() {
        // GA tracker action
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Scan - Click Tab To Scan");
        if (!isShowToScanOrders) {
            isShowToScanOrders = true; //set showScanned to be false
            parcelAdapter = new ScannedParcelListAdapter(this, scannedOrders, scannedOrdersWithOrder, toScanOrders, isShowToScanOrders, scanType, this);
            mRecyclerView.setAdapter(parcelAdapter);
            mTextToScanCount.setTextColor(getResources().getColor(R.color.font_red));
            mViewToScanCount.setBackgroundColor(getResources().getColor(R.color.font_red));

            mTextScannedCount.setTextColor(getResources().getColor(R.color.text_color_primary_grey));
            mViewScannedCount.setBackgroundColor(getResources().getColor(R.color.background_light_grey));
        }
    }

    @Override
    public void showProgress() {
        // Non-cancelable, so the spinner stays until hideProgress is called.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.cancel();
    }


    /**
     * Display a toast message regarding scan status
     *
     * @param scan - tracking ID scanned
     */
    @Override
    public void toastMessage(String scan, int stringResource) {
        // The resource text, a space, then the tracking ID, e.g. "Saved" and "A1" give "Saved A1".
        String msg = getResources().getString(stringResource) + " " + scan;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void playSound(boolean success) {
        beepManager.playBeepSoundAndVibrate(success);
    }

    @Override
    public void playSoundDigits(int digits) {
        beepManager.playSoundNumbers(digits);
    }

    /**
     * Shows a Dialog regarding scan status
     */
    public void errorScan(String scan) {

        FragmentManager fm = getSupportFragmentManager();
        // Create and show the dialog.
        DialogFragment errorDialog = ErrorScanCustomDialog.newInstance(scan);

        // SHOW ErrorScan DIALOG
        String tag = "errorScanDialog";
        // Shown through the support fragment manager under a fixed tag, with the scanned value
        // passed to the dialog.
        errorDialog.show(fm, tag);

    }

    @Override
    public void toastDpMessage(int distributionPointId, int stringRes) {
        // The string resource is expected to hold a format placeholder for the distribution point
        // id.
        Toast toast = Toast.makeText(this, String.format(getResources().getString(stringRes), distributionPointId), Toast.LENGTH_SHORT);

        // Add Setting for custom Toast
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        // The text is enlarged to 26 sp by reaching into the toast's default layout and taking its
        // first child as the TextView.
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(26);

        toast.show();
    }

    @Override
    public Long getWaypointId() {
        // The Integer is unboxed and widened, so an id missing from the intent comes back as 0L.
        return Long.valueOf(waypointId);
    }

    @Override
    public void updateView() {
        // Refreshes whichever adapter is currently set, then redraws both counts from the list
        // sizes.
        mRecyclerView.getAdapter().notifyDataSetChanged();

        mTextScannedCount.setText(String.format(getResources().getString(R.string.count_scanned_parcel), scannedOrders.size()));
        mTextToScanCount.setText(String.format(getResources().getString(R.string.count_to_scan_parcel), toScanOrders.size()));
        // Only pickup scans toggle the no-list message; it shows when both lists are empty and
        // hides otherwise, and other scan types leave it untouched.
        if (scanType.equals(ScanValues.PICKUP_SCAN.toString())) {
            if (scannedOrders.isEmpty() && toScanOrders.isEmpty()) {
                mTextViewListUnavailable.setVisibility(View.VISIBLE);
            } else {
                mTextViewListUnavailable.setVisibility(View.GONE);
            }

        }
    }

    //-------------------------------- PASSWORD input -------------------------------------//


    public boolean validateRoutePasswordIncompleteScan(String password) {
        boolean isCorrectPassword;
        // Returns the presenter's verdict unchanged and adds a toast when the password is
        // rejected.
        isCorrectPassword = mPresenter.validateRoutePasswordIncompleteScan(password, "th");

        if (!isCorrectPassword) {
            Toast.makeText(this, getResources().getString(R.string.wrong_route_password), Toast.LENGTH_SHORT).show();
        }
        return isCorrectPassword;
    }

    /**
     * Mirrors the incomplete-scan check above but delegates to the presenter's error-scan
     * validation.
     */
    public boolean validateRoutePasswordErrorScan(String password) {
        boolean isCorrectPassword;
        String timeoutReason = "th";
        isCorrectPassword = mPresenter.validateRoutePasswordErrorScan(password, timeoutReason);
        if (!isCorrectPassword) {
            Toast.makeText(this, getResources().getString(R.string.wrong_route_password), Toast.LENGTH_SHORT).show();
        }
        return isCorrectPassword;
    }


    @Override
    public void submitScan() {
        Log.i(LOG_TAG, "Submit scan for route: " + routeId);
        // With nothing scanned the presenter is skipped entirely and the confirmation page opens
        // directly.
        if (scannedOrders.size() > 0) {
            mPresenter.submitScan(routeId);
        } else {
            // start confirmation page
            Toast.makeText(this, getResources().getString(R.string.message_nothing_scan), Toast.LENGTH_SHORT).show();
            startConfirmationPage();
        }
    }

    /**
     * Reuses the incoming intent's extras, adds the scanned orders under ordersSuccess, and leaves
     * this activity open.
     */
    public void endScanRedirectBack() {

        List<Order> orderList = mPresenter.getScannedOrders();
        Intent mIntent = new Intent(this, RecipientDetailsActivity.class);
        Bundle bundle = getIntent().getExtras();
        bundle.putParcelableArrayList("ordersSuccess",
                new ArrayList<Parcelable>(orderList));
        mIntent.putExtras(bundle);
        this.startActivity(mIntent);
    }

    @Override
    public void submitScanSuccess() {
        // start confirmation page
        Toast.makeText(this, getResources().getString(R.string.submit_scan_success), Toast.LENGTH_SHORT).show();
        // The confirmation page finishes this activity after starting.
        startConfirmationPage();
    }

    @Override
    public void submitScanFailed() {
        // Only a toast is shown, so the user stays on this screen and can try ending the scan
        // again.
        Toast.makeText(this, getResources().getString(R.string.submit_scan_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        // Both buttons only dismiss, and setCancelable(false) means a button must be pressed to
        // close the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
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
                builder.create().show();
            }
        });
    }

    @Override
    public void setAllowScanning(boolean allowScanning) {
        // The scanning flag and scan checks live in the presenter; the tabs reach them through
        // these delegating methods.
        mPresenter.setAllowScanning(allowScanning);
    }

    @Override
    public boolean getAllowScanning() {
        return mPresenter.getAllowScanning();
    }

    @Override
    public String decodeBitmapScan(Bitmap barcode) {
        return mPresenter.decodeBitmapScan(barcode);
    }

    @Override
    public boolean validateScan(String resultStr) {
        return mPresenter.validateScan(resultStr);
    }

    /**
     * Begin Confirmation Page
     */
    private void startConfirmationPage() {
        // Exception orders are derived from the scanned list, and names missing from them fall
        // back to the unknown-name string in the map.
        List<Order> exceptionOrders = mPresenter.getExceptionOrders(scannedOrders);
        HashMap<String, String> trackingIdsNamesMap = mPresenter.constructTrackingIdsNamesMap(exceptionOrders, getResources().getString(R.string.text_unknown_name));
        Intent endConfirmationIntent = new Intent(this, ScanConfirmationActivity.class);
        // All incoming extras are copied first, so the keys put afterwards replace any of the same
        // name.
        endConfirmationIntent.putExtras(getIntent()); //Carries extras from activity
        endConfirmationIntent.putExtra("routeId", routeId);
        endConfirmationIntent.putExtra("totalJobs", totalJobs);
        endConfirmationIntent.putParcelableArrayListExtra("exceptionJobs", new ArrayList<Parcelable>(exceptionOrders));
        endConfirmationIntent.putParcelableArrayListExtra("scannedJobsWithOrder", new ArrayList<Parcelable>(scannedOrdersWithOrder));
        endConfirmationIntent.putParcelableArrayListExtra("unscannedJobs", new ArrayList<Parcelable>(toScanOrders));
        endConfirmationIntent.putExtra("trackingIdsNamesMap", trackingIdsNamesMap);
        startActivity(endConfirmationIntent);
        // Finishing keeps back on the confirmation page from returning to this scan.
        finish();
    }

    /**
     * Shows EndScanDialog when a pickup scan is ended
     */
    private void showEndPickupScanDialog() {
        final int totalScan = scannedOrders.size();
        FragmentManager fm = getSupportFragmentManager();
        // Create and show the dialog.
        DialogFragment endScanCustomDialog = EndScanCustomDialog.newInstance(totalScan);
        String tag = "endScanDialog";

        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            endScanCustomDialog.show(fm, tag);
        }
    }

    /**
     * Showing Distribution Point activity OR Redirecting to "Recipient Details"
     */
    private void endDpPickupScan() {
        List<Order> orderList = mPresenter.getScannedOrders();

        // present user with recipient details if collection mode was signature
        String dpCollectionMode = mPresenter.getWaypointById(waypointId).getDistributionPointCollectionMode();
        // Only an exact SIGNATURE collection mode goes to recipient details; a null or any other
        // mode goes to the distribution point pickup screen.
        if (dpCollectionMode != null && dpCollectionMode.equals(DistributionPointCollectionMode.SIGNATURE.toString())) {
            Intent mIntent = new Intent(this, RecipientDetailsActivity.class);
            Bundle bundle = getIntent().getExtras();
            bundle.putParcelableArrayList("ordersSuccess",
                    new ArrayList<Parcelable>(orderList));
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        } else {
            // present user with dp pickup activity
            ArrayList<String> scannedTrackingIds = new ArrayList<>();
            // Tracking IDs are collected so the pickup screen receives plain string lists
            // alongside the parcelable orders.
            for (Order order : orderList) {
                scannedTrackingIds.add(order.getTrackingId());
            }

            List<Order> toScanOrderList = mPresenter.getToScanOrders();
            ArrayList<String> toScanTrackingIds = new ArrayList<>();
            for (Order order : toScanOrderList) {
                toScanTrackingIds.add(order.getTrackingId());
            }

            Intent dpPickupIntent = new Intent(this, DistributionPointPickupActivity.class);
            dpPickupIntent.putExtra("routeId", routeId);
            dpPickupIntent.putExtra("waypointId", waypointId);
            dpPickupIntent.putParcelableArrayListExtra("ordersSuccess", new ArrayList<Parcelable>(orderList));
            dpPickupIntent.putStringArrayListExtra("scannedTrackingIds", scannedTrackingIds);
            dpPickupIntent.putStringArrayListExtra("toScanTrackingIds", toScanTrackingIds);
            // This activity is not finished, so back from the next screen returns here.
            startActivity(dpPickupIntent);

        }
    }

    /**
     * To check if all scan are successful/ have unscanned order
     * If all scanned, end the drop off scan now, else show the incomplete scan dialog
     */
    private void endDropOffScan() {
        int outstandingCount = toScanOrders.size();
        int scannedOrderCount = scannedOrdersWithOrder.size();

        // Any outstanding order, or no scanned orders at all, opens the dialog; for example 2 to
        // scan with 5 scanned opens it, while 0 to scan with 3 scanned ends the scan at once.
        if (outstandingCount > 0 || scannedOrderCount == 0) {
            FragmentManager fm = getSupportFragmentManager();
            String tag = "incompleteScanDialog";
            DialogFragment incompleteScanDpDialogFragment = new IncompleteScanDpCustomDialog();
            incompleteScanDpDialogFragment.show(fm, tag);
        } else {
            endDropOffScanNow();
        }
    }

    /**
     * To check if all orders are scanned successfully; if so, submit the scan.
     */
    private void endInboundScan() {
        //check if there is any order to scan (toScanOrders)? // Should also double check there are scanned orders
        //if there is outstanding orders not scanned, force them go into incomplete scan page
        int scannedOrderCount = scannedOrdersWithOrder.size();
        // Same rule as drop-off, but the dialog also receives the outstanding orders.
        if (toScanOrders.size() > 0 || scannedOrderCount == 0) {
            //passwordRequiredDialog
            FragmentManager fm = getSupportFragmentManager();
            String tag = "passwordRequiredDialog";
            // Create and show the dialog.
            DialogFragment incompleteScanDialog = IncompleteScanCustomDialog.newInstance(toScanOrders);
            incompleteScanDialog.show(fm, tag);
        } else {
            // When the presenter reports the scan incomplete for totalJobs, nothing happens and
            // the user stays on this screen.
            if (mPresenter.isScanCompleted(totalJobs, scannedOrdersWithOrder.size())) {
                submitScan();
            }
        }
    }

    /**
     * Displays dialog if scan is done on unknown parcel
     */
    @Override
    public void showUnknownParcelDialog() {
        String instruction = getResources().getString(R.string.unknown_parcel_message);
        String buttonText = getResources().getString(R.string.positive_text);
        // Drop-off and DP pickup scans swap in their own message and a continue label; every other
        // type keeps the defaults set above.
        if (scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {
            instruction = getResources().getString(R.string.unknown_dp_parcel_message);
            buttonText = getResources().getString(R.string.continue_text);
        } else if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
            instruction = getResources().getString(R.string.unknown_dp_parcel_pickup_message);
            buttonText = getResources().getString(R.string.continue_text);
        }

        DialogFragment dialog = UnknownParcelCustomDialog.newInstance(instruction, buttonText);
        dialog.show(getSupportFragmentManager(), "Unknown_parcel_dialog");
    }

    @Override
    public void endDropOffScanNow() {
        // Reached either directly from endDropOffScan or through the incomplete-scan dialog's
        // listener, so outstanding orders may still exist here.
        List<Order> exceptionOrders = mPresenter.getExceptionOrders(scannedOrders);
        HashMap<String, String> trackingIdNamesMap = mPresenter.constructTrackingIdsNamesMap(exceptionOrders, getResources().getString(R.string.text_unknown_name));

        // Outstanding orders lead to the failure reason screen with isWaypointFail false;
        // otherwise the distribution point screen gets the same extras minus that flag.
        if (toScanOrders.size() > 0) {
            Intent intent = new Intent(this, DistributionPointFailureReasonActivity.class);
            intent.putExtra("routeId", routeId);
            intent.putExtra("waypointId", waypointId);
            intent.putExtra("totalJobs", totalJobs);
            intent.putParcelableArrayListExtra("exceptionJobs", new ArrayList<>(exceptionOrders));
            intent.putParcelableArrayListExtra("scannedJobsWithOrder", new ArrayList<Parcelable>(scannedOrdersWithOrder));
            intent.putParcelableArrayListExtra("unscannedJobs", new ArrayList<Parcelable>(toScanOrders));
            intent.putExtra("isWaypointFail", false);
            intent.putExtra("trackingIdsNamesMap", trackingIdNamesMap);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DistributionPointActivity.class);
            intent.putExtra("routeId", routeId);
            intent.putExtra("waypointId", waypointId);
            intent.putExtra("totalJobs", totalJobs);
            intent.putParcelableArrayListExtra("exceptionJobs", new ArrayList<>(exceptionOrders));
            intent.putParcelableArrayListExtra("scannedJobsWithOrder", new ArrayList<Parcelable>(scannedOrdersWithOrder));
            intent.putParcelableArrayListExtra("unscannedJobs", new ArrayList<Parcelable>(toScanOrders));
            intent.putExtra("trackingIdsNamesMap", trackingIdNamesMap);
            startActivity(intent);
        }
    }

    /**
     * Supplies the two tab fragments and their titles to the ViewPager.
     */
    private class ScanPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Titles are read by position, so the tab_titles_scan array must hold at least
         * NUMBER_OF_TABS entries.
         */
        private CharSequence[] titles = getResources().getStringArray(R.array.tab_titles_scan);

        public ScanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the hardware scanner tab and position 1 the camera tab.
            if (position == 0) {
                return new ScannerTab();
            } else if (position == 1) {
                return new CameraTab();
            } else {
                return null;
            }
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
            // POSITION_NONE makes the pager rebuild its fragments whenever the adapter's data set
            // changes.
            return POSITION_NONE;
        }
    }

    @Override
    public void onClickRemove(Order order) {
        // Removal from the list is honoured only for DP pickup scans; other scan types ignore the
        // click.
        if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
            mPresenter.removeOrder(order);
        }
    }
}
