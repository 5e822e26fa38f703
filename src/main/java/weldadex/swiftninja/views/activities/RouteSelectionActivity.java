/*
 * Lets a captain pick the route that scanned parcels are handed over to, then sends the transfer
 * through a presenter and, on success, opens the waypoint screen for that route. onCreate binds
 * views, reads the scanned tracking ids, inbound mode and source driver from the launching Intent,
 * loads routes from the presenter and lists them. Tapping a route or the create-new entry stores
 * routeSelected and makes the complete-transfer button clickable. That button asks the presenter
 * to build the payload, and the presenter answers through the IRouteSelectionView methods here to
 * show progress, errors, an invalid-scan dialog or the confirmation. onResume, onPause and
 * onDestroy each pass the lifecycle step on to the presenter.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.beans.HandoverRouteBean;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.presenters.impl.RouteSelectionPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.RouteSelectionAdapter;
import weldadex.swiftninja.views.dialogs.InvalidScanCustomDialog;
import weldadex.swiftninja.views.interfaces.IRouteSelectionView;

/**
 * Shows the list of routes available for a Captain.
 * <p>
 * Lets a captain select a route they want to add parcels to
 * or create a new route.
 */
public class RouteSelectionActivity extends BaseActivity implements IRouteSelectionView,
  RouteSelectionAdapter.OnClickRouteListener, InvalidScanCustomDialog.InvalidScanCustomDialogListener {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.recycler_view_route_selection)
    RecyclerView mRecyclerViewRouteSelection;
    @Bind(R.id.linear_layout_button_complete_transfer)
    LinearLayout mLinearLayoutButtonCompleteTransfer;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.linear_layout_route_selection_parent)
    LinearLayout mLinearLayoutRouteSelectionParent;

    @Bind(R.id.linear_layout_handover_complete_layout)
    LinearLayout mLinearLayoutHandoverCompleteLayout;

    @Bind(R.id.text_view_route_selection_header)
    TextView mTextViewRouteSelectionHeader;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @BindString(R.string.text_message_parcel_transfer_failed)
    String resStringFailedToTransferParcels;

    @BindString(R.string.positive_text)
    String resStringOkButton;

    /**
     * Created in onCreate before anything uses it; every transfer request goes through it.
     */
    private RouteSelectionPresenterImpl mPresenter;
    private RouteSelectionAdapter mRouteSelectionAdapter;
    /**
     * Loaded once in onCreate, before renderRoutes passes it to the adapter.
     */
    private List<Route> mRoutes;
    private String inboundMode;
    /**
     * getIntents replaces this empty list with the Intent's extra, which is null when the
     * launching Intent lacks "scannedTrackingIds".
     */
    private List<String> scannedTrackingIds = new ArrayList<>();
    /**
     * null is the value before any tap and also the value set by onClickCreateNewRouteListener.
     * The complete-transfer button is unclickable until one of the two route listeners runs.
     */
    private Integer routeSelected = null;
    private Integer fromDriverId;
    private ProgressDialog progressDialog;
    /**
     * Carries the delayed navigation posted in confirmTransfer. onDestroy removes pending posts so
     * WaypointActivity is not started after this activity is gone.
     */
    private final Handler mHandler = new Handler();

    private Tracker mTracker;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Route Selection - Toolbar Go Back");
        // Goes to the parent activity declared for this one instead of popping the back stack.
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.linear_layout_button_complete_transfer)
    void onClickCompleteTransfer(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Route Selection - Click Complete Transfer");
        // Sends the state gathered so far; routeSelected may be null here.
        mPresenter.constructPayload(inboundMode, scannedTrackingIds, routeSelected, fromDriverId);
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_route_selection);
        // Must follow setContentView, since every binding is required and looks views up in the
        // inflated layout. All @Bind fields are null before this call.
        ButterKnife.bind(this);

        /** Get tracker. */
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "RouteSelectionActivity");

        /** Assign presenter. */
        mPresenter = new RouteSelectionPresenterImpl(this);

        /** Instantiating ProgressDialog */
        progressDialog = new ProgressDialog(this);

        /** Set toolbar title and attach the navigation drawer toggle. */
        mToolbarTitle.setText(this.getResources().getString(R.string.title_route_selection_activity));
        // The toolbar becomes the action bar before the drawer toggle attaches to it.
        this.setSupportActionBar(mToolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
          mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open.
        drawerToggle.syncState();

        /** Load the list of routes. */
        mRoutes = mPresenter.getAllNonCdsRoutes();

        /** Start rendering Views. */
        mTextViewRouteSelectionHeader.setText(this.getResources()
          .getString(R.string.text_view_route_selection_header));

        // Stays unclickable until a route or the new-route entry is tapped.
        mLinearLayoutButtonCompleteTransfer.setClickable(false);

        // getIntents fills the fields that onClickCompleteTransfer passes on. renderRoutes relies
        // on mRoutes, which is loaded above.
        getIntents();
        setNavigationDrawer();
        renderRoutes();
    }

    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        // Coming back resets the button to unclickable and unselected, so the captain must tap a
        // route again. routeSelected keeps its previous value.
        mLinearLayoutButtonCompleteTransfer.setClickable(false);
        mLinearLayoutButtonCompleteTransfer.setSelected(false);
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
    public void onDestroy() {
        // Pending posts are dropped first, so a transfer confirmed moments before destruction does
        // not open the waypoint screen.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        // After unbind the view fields are null, so nothing may touch them once onDestroy has run.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Renders the routes to the RecyclerView.
     */
    public void renderRoutes() {
        // Each call builds a new layout manager and a new adapter from the current mRoutes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewRouteSelection.setLayoutManager(layoutManager);
        mRecyclerViewRouteSelection.setHasFixedSize(true);
        // The activity is both the context and the click listener, so taps arrive in
        // onClickRouteListener and onClickCreateNewRouteListener.
        mRouteSelectionAdapter = new RouteSelectionAdapter(this, mRoutes, this);
        mRecyclerViewRouteSelection.setAdapter(mRouteSelectionAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClickRouteListener(Integer routeId) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Route Selection - Click Select Route");
        // Overwrites any earlier choice; only the last tapped route is sent.
        routeSelected = routeId;
        mLinearLayoutButtonCompleteTransfer.setSelected(true);
        mLinearLayoutButtonCompleteTransfer.setClickable(true);
        mTextViewRouteSelectionHeader.setText(this.getResources()
          .getString(R.string.text_view_route_selection_route_selected));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClickCreateNewRouteListener() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Route Selection - Click Create New Route");
        // Clearing the id is how a new route is requested, because constructPayload then receives
        // null.
        routeSelected = null;
        mLinearLayoutButtonCompleteTransfer.setSelected(true);
        mLinearLayoutButtonCompleteTransfer.setClickable(true);
        mTextViewRouteSelectionHeader.setText(this.
          getResources().
          getString(R.string.text_view_route_selection_route_selected));
    }



    private void getIntents() {
        scannedTrackingIds = this.getIntent().getStringArrayListExtra("scannedTrackingIds");
        inboundMode = this.getIntent().getStringExtra("inboundMode");
        // fromDriverId becomes 0 when the extra is absent, and inboundMode becomes null.
        fromDriverId = this.getIntent().getIntExtra("fromDriverId", 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void confirmTransfer(final long id) {
        // Swaps the route list for the handover-complete layout, then opens WaypointActivity for
        // the route after 2000 ms.
        mLinearLayoutRouteSelectionParent.setVisibility(View.GONE);
        mLinearLayoutHandoverCompleteLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RouteSelectionActivity.this, WaypointActivity.class);
                // The long id is narrowed to int, so an id such as 2147483648 would arrive as
                // -2147483648.
                intent.putExtra("routeId", (int)id);
                intent.putExtra("driverAssigned", true);
                startActivity(intent);
                System.out.println("yo");
            }
        }, 2000);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showError(Map<String, Integer> invalidScanMap,
                          Map<String, String> validTrackingIdsMap,
                          HandoverRouteBean routePayload) {

        String tag = "invalidScan";

        /**
         * A dialog to warn captain about incorrect parcels.
         */
        DialogFragment dialogFragment = new InvalidScanCustomDialog();
        Bundle customDialogBundle = new Bundle();
        // The casts let the maps go into the Bundle; a map type that is not Serializable throws
        // ClassCastException here.
        customDialogBundle.putSerializable("invalidScanMap", (Serializable) invalidScanMap);
        customDialogBundle.putSerializable("validTrackingIdsMap", (Serializable) validTrackingIdsMap);
        customDialogBundle.putSerializable("routePayload", routePayload);
        dialogFragment.setArguments(customDialogBundle);
        // The "invalidScan" tag names the dialog fragment in the support FragmentManager.
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showHandoverErrorMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message is the fixed failure text, a newline, then the given message. The OK button
        // has a null listener, so tapping it only closes the dialog.
        builder
                .setMessage(resStringFailedToTransferParcels + "\n" + message)
                .setPositiveButton(resStringOkButton, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Route Selection - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so back from the login screen cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        /** Show the dialog that prevents the captain from logging out. */
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);

        // The dialog is built on the calling thread, but show runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void proceedWithScan(String s, List<String> scannedTrackingIds, Integer singleRouteId, Integer fromDriverId) {
        // Forwards the given arguments to the presenter, not the activity's stored fields.
        mPresenter.constructPayload(s, scannedTrackingIds, singleRouteId, fromDriverId);
    }

    @Override
    public void confirmTransferEnd(Long id) {
        // Unboxes id, so a null Long throws NullPointerException here.
        confirmTransfer(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toastTryAgain() {
        Toast.makeText(this, getResources().getString(R.string.message_check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showProgress(boolean show) {
        // The dialog is configured again on every show; hiding only dismisses it.
        if (show) {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.show();
        } else {
            // progressDialog is null until onCreate assigns it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
