/*
 * Screen where a driver chooses what happens to scanned parcels, then sees the outcome of that
 * handover. onCreate registers analytics, binds views, sets up the drawer, creates the presenter
 * with this activity as its view and caches the non-CDS route count. Last, it reads the scanned
 * tracking ids and source driver id from the intent. Both option clicks branch on that route count
 * and pass the same ids and driver to constructhandoverRoutePayload. The IHandoverView methods
 * show progress, errors, the invalid-scan dialog, or the completed state that leads on to
 * WaypointActivity.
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
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.presenters.impl.HandoverPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.dialogs.InvalidScanCustomDialog;
import weldadex.swiftninja.views.interfaces.IHandoverView;

/**
 * Hands scanned parcels over either for delivery today (VAN_FROM_WELDADEX) or to another driver
 * (TRUCK). The tracking ids and source driver arrive as intent extras.
 */
public class HandoverActivity extends BaseActivity implements IHandoverView, InvalidScanCustomDialog.InvalidScanCustomDialogListener {

	@Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	@Bind(R.id.recycler_view_drawer) RecyclerView mRecyclerViewDrawer;
	@Bind(R.id.toolbar_title) TextView mToolbarTitle;
	@Bind(R.id.app_bar) Toolbar mToolbar;
	@Bind(R.id.layout_content) LinearLayout layoutContent;
	@Bind(R.id.linear_layout_deliver_today) LinearLayout mLinearLayoutDeliverToday;
	@Bind(R.id.linear_layout_transfer_to_driver) LinearLayout mLinearLayoutTransferToDriver;
	@Bind(R.id.linear_layout_handover_parent_layout) LinearLayout mLinearLayoutHandoverParentLayout;
	@Bind(R.id.linear_layout_handover_complete_layout) LinearLayout mLinearLayoutHandoverCompleteLayout;

	@BindString(R.string.positive_text) String resStringOkButton;
	@BindString(R.string.text_message_parcel_transfer_failed) String resStringFailedToTransferParcels;

	private HandoverPresenterImpl mPresenter;
	/**
	 * Set to 0 when the intent lacks "fromDriverId", the fallback given to getIntExtra.
	 */
	private Integer fromDriverId;

	private ProgressDialog progressDialog;
	/**
	 * Replaced in getIntents by the intent's list, which is null if that extra is absent.
	 */
	private List<String> scannedTrackingIds = new ArrayList<>();

	/**
	 * Counted once in onCreate and not refreshed afterwards; it picks the branch in both click
	 * handlers.
	 */
	private int routeSize;
	private Tracker mTracker;

	@OnClick(R.id.toolbar_back_button)
	void onClickBack(View view){
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Handover - Toolbar Go Back");
		// Goes to the parent activity declared for this one, ending this screen within the same
		// task.
		NavUtils.navigateUpFromSameTask(this);
	}

	@OnClick(R.id.linear_layout_deliver_today)
	void onClickDeliverToday(View view) {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Handover - Click Deliver Today");
		// Example: with 3 non-CDS routes the driver first picks a route in RouteSelectionActivity.
		// With 1 route its id goes straight to the presenter. With 0, the route id is null.
		if (routeSize > 1) {
			startRouteSelection(StatusValue.VAN_FROM_WELDADEX.toString());
		} else if (routeSize == 1){
			int routeId = mPresenter.getSingleRouteId();
			mPresenter.constructhandoverRoutePayload(StatusValue.VAN_FROM_WELDADEX.toString(), scannedTrackingIds, routeId, fromDriverId);
		} else {
			mPresenter.constructhandoverRoutePayload(StatusValue.VAN_FROM_WELDADEX.toString(), scannedTrackingIds, null, fromDriverId);
		}
	}

	@OnClick(R.id.linear_layout_transfer_to_driver)
	void onClickTransferToDriver(View view) {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Handover - Click Transfer to Driver");
		// Same branching as onClickDeliverToday; only the inbound mode differs, TRUCK instead of
		// VAN_FROM_WELDADEX.
		if (routeSize > 1) {
			startRouteSelection(StatusValue.TRUCK.toString());
		} else if (routeSize == 1){
			int routeId = mPresenter.getSingleRouteId();
			mPresenter.constructhandoverRoutePayload(StatusValue.TRUCK.toString(), scannedTrackingIds, routeId, fromDriverId);
		} else {
			mPresenter.constructhandoverRoutePayload(StatusValue.TRUCK.toString(), scannedTrackingIds, null, fromDriverId);
		}
	}

	@Override
	protected View getContentView() {
		return layoutContent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NVDriverApplication application = (NVDriverApplication) getApplication();
		mTracker = application.getDefaultTracker();
		GoogleAnalyticsUtil.sendTrackScreen(mTracker, "HandoverActivity");

		setContentView(R.layout.activity_handover);
		ButterKnife.bind(this);

		// Created before the presenter, because showProgress(true) uses it without a null check.
		progressDialog = new ProgressDialog(this);
		mPresenter = new HandoverPresenterImpl(this);
		// The presenter must exist here, since the route count comes from it.
		routeSize = mPresenter.getNonCdsRouteCount();

		mToolbarTitle.setText(getResources().getString(R.string.title_handover_activity));
		setSupportActionBar(mToolbar);

		ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);
		mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
		// syncState aligns the toolbar's drawer icon with the drawer's current open or closed
		// state.
		mActionBarDrawerToggle.syncState();
		setNavigationDrawer();

		// Runs last; until then scannedTrackingIds is the empty initial list and fromDriverId is
		// null.
		getIntents();
	}

	private void setNavigationDrawer() {
		final DrawerAdapter adapter = ViewUtil.newInstanceDrawerAdapter(this);
		mRecyclerViewDrawer.setAdapter(adapter);
		mRecyclerViewDrawer.setHasFixedSize(true);
		mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void onResume() {
		// The presenter hook runs before the superclass call, here as in onPause and onDestroy.
		mPresenter.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mPresenter.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mPresenter.onDestroy();
		mRecyclerViewDrawer = null;
		// Clears the bound view fields; mRecyclerViewDrawer was already nulled just above.
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	private void getIntents() {
		scannedTrackingIds = getIntent().getStringArrayListExtra("scannedTrackingIds");
		fromDriverId = getIntent().getIntExtra("fromDriverId", 0);
	}

	private void startRouteSelection(String inboundMode) {
		Intent confirm = new Intent(this, RouteSelectionActivity.class);
		confirm.putExtra("inboundMode", inboundMode);
		// The cast holds because getIntents stores the ArrayList returned by
		// getStringArrayListExtra. The extra names match those read in getIntents, plus the chosen
		// mode.
		confirm.putStringArrayListExtra("scannedTrackingIds", (ArrayList<String>) scannedTrackingIds);
		confirm.putExtra("fromDriverId", fromDriverId);
		startActivity(confirm);
	}

	/**
	 * Successful transfer to driver will route to WaypointActivity
	 * @param routeId	Required ID to route to WaypointActivity
	 */
	@Override
	public void confirmTransfer(long routeId) {
		// The UI change is posted to the main thread, so this callback may be invoked from any
		// thread. The Handler created inside it therefore uses the main looper.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLinearLayoutHandoverParentLayout.setVisibility(View.GONE);
				mLinearLayoutHandoverCompleteLayout.setVisibility(View.VISIBLE);

				Handler handler = new Handler();
				final Runnable r = new Runnable() {
					public void run() {
						// Goto waypointActivity
						Intent intent = new Intent(HandoverActivity.this, WaypointActivity.class);
						intent.putExtra("routeId", (int)routeId);
						intent.putExtra("driverAssigned", true);
						HandoverActivity.this.startActivity(intent);
					}
				};
				// The complete layout stays visible for two seconds. WaypointActivity then opens
				// with the route id narrowed to int and driverAssigned true; this activity is not
				// finished.
				handler.postDelayed(r, 2000L);
			}
		});
	}

	/**
	 * Successful transfer to driver, handled the same way as confirmTransfer
	 * @param routeId	Required ID to route to WaypointActivity
	 */
	@Override
	public void confirmTransferEnd(Long routeId) {
		// Unboxes routeId into the long parameter, so it must not be null.
		confirmTransfer(routeId);
	}

	@Override
	public void showError(Map<String, Integer> invalidScanMap, Map<String, String> validTrackingIdsMap, HandoverRouteBean routePayload){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Data reaches the dialog as Bundle arguments. Both maps are cast to Serializable,
				// so they must be Serializable implementations or the cast throws
				// ClassCastException.
				DialogFragment dialog = new InvalidScanCustomDialog();
				final String TAG = "invalidScan";

				Bundle bundle = new Bundle();
				bundle.putSerializable("invalidScanMap", (Serializable) invalidScanMap);
				bundle.putSerializable("validTrackingIdsMap", (Serializable) validTrackingIdsMap);
				bundle.putSerializable("routePayload", routePayload);
				dialog.setArguments(bundle);
				dialog.show(getSupportFragmentManager(), TAG);
			}
		});
	}

	@Override
	public void proceedWithScan(String inboundMode, List<String> scannedTrackingIds, Integer routeId, Integer fromDriverId) {
		// The parameters shadow the fields of the same names, so the payload step runs with the
		// caller's values rather than this activity's own.
		mPresenter.constructhandoverRoutePayload(inboundMode, scannedTrackingIds, routeId, fromDriverId);
	}

	@Override
	public void showHandoverErrorMessage(String message) {
		// Built and shown directly, without runOnUiThread, so callers must already be on the main
		// thread, as with toastTryAgain.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// Shows the localized failure heading with the given message on the next line; OK only
		// closes the dialog.
		alert.setMessage(resStringFailedToTransferParcels + "\n" + message)
				.setPositiveButton(resStringOkButton, null);
		AlertDialog dialog = alert.create();
		dialog.show();
	}

	@Override
	public void navigateToLogout() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Handover - Logout");
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen does not
		// return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void showLogoutPreventionDialog() {
		// The dialog is built on the calling thread and only shown on the main thread.
		final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
	}

	/**
	 * Handle failed attempts
	 */
	@Override
	public void toastTryAgain() {
		Toast.makeText(this, getResources().getString(R.string.message_check_internet_connection), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showProgress(boolean shouldShow) {
		// The show branch relies on the dialog created in onCreate; the dismiss branch checks for
		// null anyway.
		if (shouldShow) {
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(getResources().getString(R.string.loading_message));
			progressDialog.show();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

}
