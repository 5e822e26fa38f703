/*
 * Lets a driver scan parcels to take off a route, with the camera and scanner tabs forwarding each
 * scan to a `ScanRemovePresenter`. `onCreate` reads the route id, the order list and a tracking-id
 * name map from the launching intent, then hands the orders to the presenter. The presenter holds
 * the removed and still-to-remove lists; the activity keeps `scannedOrders` as a mirror of the
 * removed list that backs the recycler view and the count label. Ending the scan submits through
 * the presenter and then opens `ScanConfirmationActivity`. Leaving by back clears the presenter's
 * scans before opening that same page.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BeepManager;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.ScanRemovePresenter;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.ScannedRemoveParcelListAdapter;
import weldadex.swiftninja.views.interfaces.IScanRemoveActivity;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;
import weldadex.swiftninja.views.slidingtab.layouts.ViewPagerAdapter;

public class ScanRemoveActivity
        extends BaseActivity
        implements IScanRemoveActivity, ScannerTab.ParentActivityListener, CameraTab.ParentActivityListener {

    private final String LOG_TAG = "SCAN_REMOVE_ACTIVITY";

    @Bind(R.id.app_bar) Toolbar mToolbar;
    @Bind(R.id.sliding_tab_layout) SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.view_pager) ViewPager mViewPager;
    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.layout_fragment_action_end_scan) LinearLayout mLayoutActionEndScan;
    @Bind(R.id.text_view_scanned_count) TextView mTextViewScannedCount;
    @Bind(R.id.recycler_view_scanned_list) RecyclerView mRecyclerView;
    @Bind(R.id.layout_content) RelativeLayout layoutContent;

    private ViewPagerAdapter viewPagerAdapter;
    private final int NUMBER_OF_TABS = 2;

    private ScannedRemoveParcelListAdapter parcelAdapter;
    private List<Job> scannedJobs = new ArrayList<>();
    /**
     * The adapter is given this same list object, so it is refreshed in place with clear and
     * addAll rather than reassigned. A new list would leave the adapter showing stale data.
     */
    private List<Order> scannedOrders = new ArrayList<>();
    /**
     * Replaced in `onCreate` by the map carried in the intent, and then passed to the adapter.
     */
    private HashMap<String, String> trackingIdsNamesMap = new HashMap<>();

    private LinearLayoutManager layoutManager;

    private ScanRemovePresenter mPresenter;
    private Tracker mTracker;

    /**
     * The number of orders received at start; it stays fixed as the denominator of the count label
     * while scans are added or undone.
     */
    private int totalJobSize;
    /**
     * Falls back to 0 when the intent carries no route id.
     */
    private int routeId;
    private ProgressDialog progressDialog;

    private BeepManager beepManager;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Remove - Toolbar Go Back");
        // Only asks for confirmation when something has been removed, since leaving clears all
        // scans.
        if (scannedOrders.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.message_title_leaving));
            builder.setMessage(getResources().getString(R.string.message_body_leaving));
            builder.setPositiveButton(getResources().getString(R.string.option_leave), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    navigateBack();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.option_stay), null);
            AlertDialog dialog = builder.create();
            dialog.show();

            // The positive button is looked up after `show()` because `AlertDialog` creates its
            // buttons only when shown; before that `getButton` returns null.
            dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        } else {
            navigateBack();
        }
    }

    /**
     * The presenter's scans are cleared first so no removals survive leaving. All original extras
     * are then copied so the confirmation page receives the same route and orders. The false flag
     * tells it there is no removed list to show, and `finish` keeps this screen off the back
     * stack.
     */
    private void navigateBack() {
        // remove all scans
        mPresenter.clearAllScannedOrders();

        // goto back confirmation page
        Intent intent = new Intent(this, ScanConfirmationActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("isShowRemovedList", false);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.button_action_end_scan)
    void onClickEndScan() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Remove - Click End Scan");
        // Send out the scanned orders
        if (scannedOrders.size() > 0) {
            // Leaving on success happens only in `submitScanSuccess`; this call does not navigate
            // by itself.
            mPresenter.submitScanRemoved(routeId);
        } else {
            // With nothing scanned there is nothing to submit, so the user is told and sent back
            // the same way as the back button.
            Toast.makeText(this, getResources().getString(R.string.message_nothing_scan), Toast.LENGTH_SHORT).show();
            navigateBack();
        }
    }

    @Override
    protected View getContentView() {
        // Returns the root view bound by ButterKnife, which is null until `bind` runs in
        // `onCreate`.
        return layoutContent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_remove);

        // Must follow `setContentView`, otherwise the required views are not found and binding
        // throws.
        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "ScanRemoveActivity");

        /*
        * Screen does not turn off if running scan activity
        */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The presenter is created before anything that reads from it: orders, fragments and
        // scanning flags all go through it.
        mPresenter = new ScanRemovePresenter(this);
        beepManager = new BeepManager(this);

        /*
        * Get the route ID and the orders to remove from the intent
        */
        routeId = getIntent().getIntExtra("routeId", 0);

        // This local shadows the field, hence `this.scannedOrders` below. A missing extra would
        // make `size()` throw.
        List<Order> scannedOrders = getIntent().getParcelableArrayListExtra("scannedJobsWithOrder");
        trackingIdsNamesMap = (HashMap<String, String>) getIntent().getSerializableExtra("trackingIdsNamesMap");
        totalJobSize = scannedOrders.size();

        /*
        * Store the orders in the presenter to be scanned against
        */
        mPresenter.setOrdersToScan(scannedOrders, routeId);
        // Seeds the displayed list from the presenter after it has received the orders, so the
        // list and count start from the presenter's state.
        this.scannedOrders.addAll(mPresenter.getRemovedOrders());

        /*
        * Setup Toolbar and sliding tabs
        */
        mToolbarTitle.setText(getResources().getString(R.string.title_activity_remove_parcel));
        setSupportActionBar(mToolbar);

        // The fragments must be created before `getFragments()` is passed to the pager adapter
        // just below.
        mPresenter.setFragments();

        CharSequence tabTitles[] = getResources().getStringArray(R.array.tab_titles_scan);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabTitles, NUMBER_OF_TABS, mPresenter.getFragments());
        mViewPager.setAdapter(viewPagerAdapter);

        mSlidingTabLayout.setDistributeEvenly(true);
        // Every tab position gets the same indicator colour.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.orange_bg);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        /*
        * Setup Progress dialog for loading
        */
        progressDialog = new ProgressDialog(this);

        renderUi();
    }


    /*
    * Configure the views on this activity
    */
    private void renderUi() {
        // The count is formatted from removed orders and the starting total; with 3 removed out of
        // 10 orders, the format arguments are (3, 10).
        mTextViewScannedCount.setText(String.format(getResources().getString(R.string.count_of_total), scannedOrders.size(), totalJobSize));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Undo goes through the presenter, then `updateView` rebuilds the shown list from the
        // presenter's removed orders, so the undone order disappears and the count drops by one.
        parcelAdapter = new ScannedRemoveParcelListAdapter(scannedOrders, trackingIdsNamesMap, new ScannedRemoveParcelListAdapter.OnUndoClickListener() {
            @Override
            public void onClickUndoScan(Order job) {
                // Undo the scan for the job
                mPresenter.undoRemovedOrder(job);
                updateView();
            }
        });
        mRecyclerView.setAdapter(parcelAdapter);
    }


    @Override
    public void onResume() {
        Log.i(LOG_TAG, "onResume");
        // Preferences are reloaded on each resume, and the beep manager is closed in `onPause` to
        // balance this.
        beepManager.updatePrefs();
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i(LOG_TAG, "onPause");
        beepManager.close();
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Remove - Physical Click Back");
        // The hardware back key shares the toolbar's confirm-before-leaving logic.
        onClickBack();
    }


    /*
    * Interaction methods from the scanner and camera tabs
    */
    @Override
    public void setAllowScanning(boolean allowScanning) {mPresenter.setAllowScanning(allowScanning);}


    @Override
    public boolean getAllowScanning() {
        return mPresenter.getAllowScanning();
    }


    /*
    * Method to decode the barcode from the bitmap passed in
    * */
    @Override
    public String decodeBitmapScan(Bitmap barcode) {
        return mPresenter.decodeBitmapScan(barcode);
    }


    @Override
    public boolean validateScan(String resultStr) {
        return mPresenter.validateScan(resultStr);
    }


    public void checkIfScanCompleted() {
    }


    /*
     * Method to display a short toast message
     * */
    @Override
    public void toastMessage(String scan, int stringResource) {
        // The message is the string resource text, a space, then the scanned value.
        String msg = getResources().getString(stringResource) + " " + scan;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /*
     * Method to play the beep sound depending on whether pass or fail
     * */
    @Override
    public void playSound(boolean success) {
        beepManager.playBeepSoundAndVibrate(success);
    }


    /*
     * Method to redraw the recyclerview and the view
     * */
    @Override
    public void updateView() {
        // Clears and refills in place so the list object the adapter holds stays current before
        // `notifyDataSetChanged`.
        scannedOrders.clear();
        scannedOrders.addAll(mPresenter.getRemovedOrders());
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mTextViewScannedCount.setText(String.format(getResources().getString(R.string.count_of_total), scannedOrders.size(), totalJobSize));
    }


    @Override
    public void showProgress() {
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setMessage(getResources().getString(R.string.loading_message));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }


    @Override
    public void hideProgress() {
        this.progressDialog.cancel();
    }


    @Override
    public void submitScanSuccess() {
        Toast.makeText(this, getResources().getString(R.string.submit_scan_success), Toast.LENGTH_SHORT).show();

        // Orders still left to remove
        List<Order> ordersLeft = mPresenter.getToRemoveOrders();

        // goto confirmation page
        Intent intent = new Intent(this, ScanConfirmationActivity.class);
        // The original extras are copied first, so the `scannedJobsWithOrder` put below replaces
        // the incoming full list with the remaining orders.
        intent.putExtras(getIntent());
        intent.putExtra("isShowRemovedList", true);
        // Copied into new `ArrayList` objects because the parcelable-list extras require that
        // type, and so the intent holds a snapshot.
        intent.putParcelableArrayListExtra("removedJobs", new ArrayList<>(scannedOrders));
        intent.putParcelableArrayListExtra("scannedJobsWithOrder", new ArrayList<>(ordersLeft));
        startActivity(intent);
        finish();
    }


    @Override
    public void submitScanFailed() {
        Toast.makeText(this, getResources().getString(R.string.submit_scan_fail), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Scan Remove - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task makes login the only activity left, so back cannot return to this
        // screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public void showLogoutPreventionDialog() {
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        // The dialog is shown through `runOnUiThread`, so callers on a background thread can use
        // this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}
