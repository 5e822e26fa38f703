/*
 * Shows parcels grouped into accepted, unscanned, removed and exception lists, all passed in
 * through the launching Intent, and lets the driver start the route. Tapping a tab greys all tabs,
 * colours the chosen one and the header, and copies that tab's list into one shared list the
 * RecyclerView adapter reads. Starting the route goes straight to the presenter, unless removed
 * parcels exist; then an operator password dialog calls back into validateRoutePassword first. The
 * presenter reports back through showProgress, hideProgress, handleRouteStarted,
 * handleRouteStartFailed and the logout callbacks, and receives the activity's resume, pause and
 * destroy events.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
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
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.ScanConfirmationPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.ParcelListAdapter;
import weldadex.swiftninja.views.dialogs.OperatorAuthenticationCustomDialog;
import weldadex.swiftninja.views.interfaces.IScanConfirmationView;

public class ScanConfirmationActivity extends BaseActivity implements IScanConfirmationView,
        OperatorAuthenticationCustomDialog.OperatorAuthenticationDialogListener {

    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.toolbar_back_button) ImageButton mToolbarButtonBack;

    @Bind(R.id.layout_container_header) LinearLayout mLayoutHeader;

    @Bind(R.id.text_container_header) TextView mTextHeader;

    @Bind(R.id.recycler_view_parcels) RecyclerView mRecyclerViewParcels;

    @Bind(R.id.layout_tab_accepted) LinearLayout mLayoutAccepted;
    @Bind(R.id.text_accepted_count) TextView mTextAcceptedCount;

    @Bind(R.id.layout_tab_unscanned) LinearLayout mLayoutUnscanned;
    @Bind(R.id.text_unscanned_count) TextView mTextUnscannedCount;

    @Bind(R.id.layout_tab_removed) LinearLayout mLayoutRemoved;
    @Bind(R.id.text_removed_count) TextView mTextRemovedCount;

    @Bind(R.id.layout_tab_exception) LinearLayout mLayoutException;
    @Bind(R.id.text_exception_count) TextView mTextExceptionCount;

    @Bind(R.id.layout_content) RelativeLayout layoutContent;

    private Tracker mTracker;

    private ProgressDialog progressDialog;

    /**
     * Total job count from the Intent, used as the denominator in the accepted, unscanned and
     * removed headers. It defaults to 0 when the extra is missing.
     */
    private int totalJobs;

    private List<Order> scannedJobs = new ArrayList<Order>();
    private List<Order> unscannedJobs = new ArrayList<Order>();
    private List<Order> removedJobs = new ArrayList<Order>();
    private List<Order> exceptionJobs = new ArrayList<Order>();

    private int routeId;

    private ParcelListAdapter parcelAdapter;

    /**
     * The one list instance handed to the adapter. It is only ever cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the current tab's rows.
     */
    private List<Order> currentDisplayedJobs = new ArrayList<Order>();

    /**
     * Returns a bound field, so it is only valid after ButterKnife.bind in onCreate.
     */
    @Override
    protected View getContentView() { return layoutContent; }

    @OnClick(R.id.layout_tab_accepted)
    void onClickTabAccepted() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Confirmation - Click Tab Accepted");
        resetAllTabsColor();
        int colorPrimary = ContextCompat.getColor(this, R.color.background_dark_green);
        // For example, with 3 scanned jobs and totalJobs 10, the format string receives 3 and 10.
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_accepted), scannedJobs.size(), totalJobs);
        mTextHeader.setText(headerTitle);
        mLayoutHeader.setBackgroundColor(colorPrimary);
        mLayoutAccepted.setBackgroundColor(colorPrimary);
        changeDisplayedList(scannedJobs);
    }

    @OnClick(R.id.layout_tab_unscanned)
    void onClickTabUnscanned() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Confirmation - Click Tab Unscanned");
        resetAllTabsColor();
        int colorPrimary = ContextCompat.getColor(this, R.color.background_dark_blue);
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_unscanned), unscannedJobs.size(), totalJobs);
        mTextHeader.setText(headerTitle);
        mLayoutHeader.setBackgroundColor(colorPrimary);
        mLayoutUnscanned.setBackgroundColor(colorPrimary);
        changeDisplayedList(unscannedJobs);
    }

    @OnClick(R.id.layout_tab_removed)
    void onClickTabRemoved() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Confirmation - Click Tab Removed");
        resetAllTabsColor();
        int colorPrimary = ContextCompat.getColor(this, R.color.background_red);
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_removed), removedJobs.size(), totalJobs);
        mTextHeader.setText(headerTitle);
        mLayoutHeader.setBackgroundColor(colorPrimary);
        mLayoutRemoved.setBackgroundColor(colorPrimary);
        changeDisplayedList(removedJobs);
    }

    @OnClick(R.id.layout_tab_exception)
    void onClickTabException() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Confirmation - Click Tab Exception");
        resetAllTabsColor();
        int colorPrimary = ContextCompat.getColor(this, R.color.background_brown);
        // Unlike the other tabs, the exception header receives only the list size and no total.
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_exception), exceptionJobs.size());
        mTextHeader.setText(headerTitle);
        mLayoutHeader.setBackgroundColor(colorPrimary);
        mLayoutException.setBackgroundColor(colorPrimary);
        changeDisplayedList(exceptionJobs);
    }

    private HashMap<String, String> trackingIdsNamesMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_confirmation);
        // Must run before any bound field is touched below, including the tab click that follows.
        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "ScanConfirmatonActivity");

        mPresenter = new ScanConfirmationPresenterImpl(this);
        progressDialog = new ProgressDialog(this);

        mToolbarTitle.setText(getResources().getString(R.string.activity_title_confirmation));
        mToolbarButtonBack.setVisibility(View.GONE);

        // Route id and total default to 0 when the extras are absent.
        routeId = getIntent().getIntExtra("routeId", 0);
        totalJobs = getIntent().getIntExtra("totalJobs", 0);

        scannedJobs = getIntent().getParcelableArrayListExtra("scannedJobsWithOrder");
        unscannedJobs = getIntent().getParcelableArrayListExtra("unscannedJobs");
        // The removed list is replaced only when the extra exists; otherwise it stays the empty
        // ArrayList created with the field, so later size() calls return 0.
        if(getIntent().hasExtra("removedJobs"))
            removedJobs = getIntent().getParcelableArrayListExtra("removedJobs");
        exceptionJobs = getIntent().getParcelableArrayListExtra("exceptionJobs");
        trackingIdsNamesMap = (HashMap<String, String>) getIntent().getSerializableExtra("trackingIdsNamesMap");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewParcels.setLayoutManager(linearLayoutManager);
        mRecyclerViewParcels.setHasFixedSize(true);
        // Built after the lists are read from the Intent, so the adapter gets the Intent's scanned
        // list rather than the empty initial one. It also gets currentDisplayedJobs, which
        // changeDisplayedList fills.
        parcelAdapter = new ParcelListAdapter(this, getIntent(), currentDisplayedJobs, scannedJobs, trackingIdsNamesMap);
        mRecyclerViewParcels.setAdapter(parcelAdapter);

        // Chooses the first tab shown: removed when the launcher set isShowRemovedList, accepted
        // otherwise. That tab click also fills the adapter's list for the first time.
        boolean cameFromRemovedListClick = getIntent().getBooleanExtra("isShowRemovedList", false);
        if(cameFromRemovedListClick) onClickTabRemoved();
        else onClickTabAccepted();

        // The four tab count labels are set once here from the list sizes, and nothing in this
        // class updates them later.
        String buttonLabel = String.format(getResources().getString(R.string.button_accepted_count), scannedJobs.size());
        mTextAcceptedCount.setText(buttonLabel);

        buttonLabel = String.format(getResources().getString(R.string.button_unscanned_count), unscannedJobs.size());
        mTextUnscannedCount.setText(buttonLabel);

        buttonLabel = String.format(getResources().getString(R.string.button_removed_count), removedJobs.size());
        mTextRemovedCount.setText(buttonLabel);

        buttonLabel = String.format(getResources().getString(R.string.button_exception_count), exceptionJobs.size());
        mTextExceptionCount.setText(buttonLabel);
    }

    @Override
    protected void onResume() {
        // Presenter hooks run before the superclass call in each lifecycle method.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.button_action_start_route)
    void onClickStartRoute() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Scan Confirmation - Click Start Route");
        // Any removed parcel requires operator approval. The dialog reports back through
        // validateRoutePassword, which this activity implements as the dialog's listener. With no
        // removed parcels, the route API is called directly.
        if(removedJobs.size()>0) {
            String TAG = "OperatorAuthenticationCustomDialog";
            DialogFragment dialog = new OperatorAuthenticationCustomDialog();
            dialog.show(getSupportFragmentManager(), TAG);
        }
        else {
            mPresenter.startRouteApi(routeId);
        }
    }

    /**
     * Empty override, so the back key does nothing. The screen is left only through a started
     * route or a logout.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Greys all four tabs so that only the tab coloured afterwards appears selected.
     */
    private void resetAllTabsColor() {
        mLayoutAccepted.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
        mLayoutUnscanned.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
        mLayoutRemoved.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
        mLayoutException.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
    }

    /**
     * Copies the items instead of pointing at the source list. Otherwise the clear() on the next
     * tab switch would empty that tab's own list.
     */
    private void changeDisplayedList(List<Order> parcels) {
        currentDisplayedJobs.clear();
        currentDisplayedJobs.addAll(parcels);
        mRecyclerViewParcels.getAdapter().notifyDataSetChanged();
    }

    /**
     * Called by the operator dialog. A correct password for routeId starts the route API; a wrong
     * one shows a toast. The result is returned to the dialog.
     */
    @Override
    public boolean validateRoutePassword(String passwordEntered) {
        boolean isValidPassword = mPresenter.validateRoutePassword(passwordEntered, routeId);
        if(isValidPassword)
            mPresenter.startRouteApi(routeId);
        else
            Toast.makeText(this, getResources().getString(R.string.wrong_route_password), Toast.LENGTH_SHORT).show();
        return isValidPassword;
    }

    private ScanConfirmationPresenterImpl mPresenter;

    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it while the start-route
     * request runs; only hideProgress closes it.
     */
    @Override
    public void showProgress() {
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
     * CLEAR_TOP removes any activities above an existing HomeActivity in the task. The syncRoute
     * extra is passed to it, and finish() removes this screen.
     */
    @Override
    public void handleRouteStarted() {
        Toast.makeText(this, getResources().getString(R.string.submit_route_started), Toast.LENGTH_SHORT).show();
        Intent homeActivityIntent = new Intent(this, HomeActivity.class);
        homeActivityIntent.putExtra("syncRoute", true);
        homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeActivityIntent);
        finish();
    }

    @Override
    public void handleRouteStartFailed() {
        Toast.makeText(this, getResources().getString(R.string.submit_route_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Scan Confirmation - Logout");
        Intent loginActivityIntent = new Intent(this, LoginActivity.class);
        loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginActivityIntent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        final AlertDialog logoutPreventionDialog = ViewUtil.getLogoutPreventionDialog(this);
        // Showing the dialog goes through runOnUiThread, so a caller on another thread can still
        // display it.
        this.runOnUiThread(new Runnable() {
            public void run() {
                logoutPreventionDialog.show();
            }
        });
    }
}
