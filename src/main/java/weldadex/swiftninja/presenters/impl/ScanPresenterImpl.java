/*
 * Drives the route scanning screen. A scanned code is matched against the route's orders held by
 * the scan interactor, each outcome reaches the view as toasts, sounds and refreshes, and accepted
 * or first-seen unknown scans are saved as Scan records. setOrdersToScan has to run first so
 * routeId and the interactor's order data exist. A wrong scan under an unrecognised scan type
 * locks scanning through allowScan until a route password check passes. Submission is event
 * driven: submitScan requests a token, the token event starts the upload and the submit event
 * reports the result, while the presenter is registered between onResume and onPause.
 */
package weldadex.swiftninja.presenters.impl;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.ScanSubmitEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.interactors.impl.ScanInteractorImpl;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IScanPresenter;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.interfaces.IScanView;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;

public class ScanPresenterImpl implements IScanPresenter {

	public static final String DEFAULT_ROUTE_PASSWORD_SG = "Mobile1231";
	public static final String DEFAULT_ROUTE_PASSWORD = "Mobile";
	public static final String DEFAULT_ROUTE_PASSWORD_MY = "Ninja123";
	/**
	 * The one-argument constructor fills this and mServiceManager from the object graph; the test
	 * constructor assigns them directly.
	 */
	@Inject
	Bus bus;
	@Inject
	IServiceManager mServiceManager;
	private IScanView mView;

	/**
	 * Set by setOrdersToScan and submitScan; used for saved Scan records and for the upload.
	 */
	private int routeId;

	/** List which contains the fragment for view pager */
	private List<Fragment> tabFragments = new ArrayList<Fragment>();

	/**
	 * Cleared when a scan of an unrecognised scan type matches no order; set again by
	 * setAllowScanning or a passing route password check.
	 */
	private boolean allowScan = true;

	private ScanInteractorImpl scanInteractor;

	/**
	 * Loaded by setRoutePassword; until then it is null, and String.equals(null) is false, so only
	 * a default password can pass.
	 */
	private String routePassword;

	public ScanPresenterImpl(IScanView view) {
		// Injection has to happen here, before onResume or submitScan use bus and mServiceManager.
		NVDriverApplication.getObjectGraph().inject(this);
		scanInteractor = new ScanInteractorImpl();
		mView = view;
	}

	// constructor for test
	public ScanPresenterImpl(IScanView view, ScanInteractorImpl mockedInteractor,
			IServiceManager mockedServiceManager, Bus mockedBus,
			List<Fragment> mockedFragments) {
		mView = view;
		scanInteractor = mockedInteractor;
		mServiceManager = mockedServiceManager;
		bus = mockedBus;
		tabFragments = mockedFragments;
	}

	@Override
	public void setView(IScanView view) {
		mView = view;
	}

	@Override
	public void setFragments() {
		ScannerTab scannerTab = new ScannerTab();
		CameraTab cameraTab = new CameraTab();

		// Clearing first leaves exactly two tabs, scanner then camera, even when this runs again
		// on the same list.
		tabFragments.clear();

		tabFragments.add(scannerTab);
		tabFragments.add(cameraTab);
	}

	@Override
	public List<Fragment> getFragments() {
		return tabFragments;
	}

	@Override
	public void onPause() {
		// While unregistered, none of the @Subscribe handlers run, so paused screens get no event
		// callbacks; onResume registers again.
		bus.unregister(this);
	}

	@Override
	public void onResume() {
		bus.register(this);
	}

	@Override
	public void onDestroy() {
		// Drops the view so the presenter stops holding the destroyed screen.
		mView = null;
	}

	@Override
	public void setOrdersToScan(Integer routeId, Integer firstWaypointId) {
		this.routeId = routeId;
		scanInteractor.setOrdersToScan(routeId, firstWaypointId);
	}

	@Override
	public List<Order> getOrdersToScan() {
		// A new list built from the map's values, so callers can change it without touching the
		// map; its order follows the map's iteration.
		return new ArrayList<Order>(scanInteractor.getOrderMap().values());
	}

	@Override
	public int getOrdersTotal() {
		return scanInteractor.getOrderMap().size();
	}

	@Override
	public List<Order> getScannedOrders() {
		return scanInteractor.getScannedOrders();
	}

	@Override
	public void clearAllScannedOrders() {
		// Empties all three interactor lists: scanned orders, orders scanned with their waypoint,
		// and orders still to scan.
		scanInteractor.clearScannedOrders();
		scanInteractor.clearScannedOrdersWithOrder();
		scanInteractor.clearToScanOrders();
	}

	/**
	 * Getter for Orders successfully scanned (orders scanned with waypoint id)
	 */
	@Override
	public List<Order> getScannedOrdersWithOrder() {
		return scanInteractor.getScannedOrdersWithOrder();
	}

	/**
	 * Getter for orders to be scanned
	 */
	@Override
	public List<Order> getToScanOrders() {
		return scanInteractor.getToScanOrders();
	}

	@Override
	@Subscribe
	public void onLogoutSuccess(LogoutEvent event) {
		// Status 911 is the only failure code that reaches the view, as the logout prevention
		// dialog; other failures are ignored.
		if (event.getIsSuccess())
			mView.navigateToLogout();
		else if (event.getStatus() == 911)
			mView.showLogoutPreventionDialog();
	}

	/**
	 * Business Logic for validating scan
	 */
	@Override
	public boolean validateScan(String scan) {
		boolean isSuccessScan = false;
		// The scan type decides which branch handleNonOrderScan takes when the code matches no
		// order.
		String scanType = scanInteractor.getScanType();

		//Database scanned 
		Scan scanModel = new Scan();
		// Filled before matching so every branch that saves it stores the same route, waypoint,
		// code and type; only the status is set later.
		scanModel.setRouteId((long)routeId);
		scanModel.setScan(scan);
		scanModel.setWaypointId((long)scanInteractor.getWaypointId());
		scanModel.setScanType(scanType);

		// The code is tried as a tracking id first and only as a stamp id when that finds nothing.
		Order scannedOrder = scanInteractor
				.getOrderByTrackingId(scan);

		if (scannedOrder == null) {
			scannedOrder = scanInteractor
					.getOrderByStampId(scan);
		}

		if (scannedOrder != null) {
			// Looked up by the order's own tracking id, so a match found by stamp id still gets
			// its distribution point.
			Integer distributionPointId = scanInteractor.getDistributionPointId(scannedOrder.getTrackingId());
			// A repeat scan of the same order is reported but saves nothing and changes no list.
			if (!scanInteractor.isDuplicatedScan(scannedOrder)) {
				isSuccessScan = true;
				scanModel.setScanStatus(ScanValues.VALID.toString());

				scanInteractor.saveScan(scanModel);

				mView.playSound(true);
				// The order goes to the front of both scanned lists and leaves the to-scan list
				// before updateView, so the view sees the new counts.
				scanInteractor.addScannedOrderToFront(scannedOrder);
				scanInteractor.addScannedOrderWithOrderToFront(scannedOrder);
				scanInteractor.removeToScanOrder(scannedOrder);
				mView.updateView();

				// With a distribution point the view toasts and speaks its number; without one the
				// scanned code itself is toasted.
				if(distributionPointId != null) {
					mView.toastDpMessage(distributionPointId, R.string.message_parcel_scanned);
					mView.playSoundDigits(distributionPointId);
				} else {
					mView.toastMessage(scan, R.string.label_success_scan);
				}

			} else {
				mView.playSound(false);
				if(distributionPointId != null) {
					mView.toastDpMessage(distributionPointId, R.string.message_parcel_scanned_duplicate);
					mView.playSoundDigits(distributionPointId);
				} else {
					mView.toastMessage(scan,
							R.string.label_duplicate_scan);
				}
			}
		} else {
			handleNonOrderScan(scan, scanModel, scanType);
		}
		// True only for a first scan of a known order; duplicate, extra, unknown and wrong scans
		// all return false.
		return isSuccessScan;
	}

	/**
	 * Helper method for Validation to handle the None Successful Scan Logic
	 * based on the different settings
	 */
	private void handleNonOrderScan(String scan, Scan scanModel, String scanType) {
		// Valid scan but to add to orderlist
		if (scanType.equals(ScanValues.PICKUP_SCAN.toString())) {
			// An unknown pickup code counts as an extra parcel: it plays the success sound and is
			// listed as a new order on the first waypoint, but it is not added to the
			// scanned-with-order list.
			if (scanInteractor.isDuplicateTrackingId(scan)) {
				mView.toastMessage(scan,
						R.string.label_duplicate_extra_scan);
				mView.playSound(false);
			} else {
				mView.toastMessage(scan, R.string.label_extra_scan);
				mView.playSound(true);

				Order nonValidOrder = new Order(
						Long.valueOf(scanInteractor.getFirstWaypontId()));
				nonValidOrder.setTrackingId(scan);

				scanInteractor.addScannedOrderToFront(nonValidOrder);
				mView.updateView();
				scanModel.setScanStatus(ScanValues.NON_VALID.toString());
				scanInteractor.saveScan(scanModel);
			}
		} else if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())
				|| scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {

			// For distribution point pickup and drop-off the unknown parcel is wrapped in a job on
			// the first waypoint, and the failure sound plays before the duplicate check, so
			// repeats and first sightings sound alike.
			Job nonValidJob = new Job(Long.valueOf(scanInteractor.getFirstWaypontId()));
			Order nonValidDPOrder = new Order(Long.valueOf(scanInteractor.getFirstWaypontId()));
			nonValidDPOrder.setJob(nonValidJob);
			nonValidDPOrder.setTrackingId(scan);
			mView.playSound(false);
			if (scanInteractor.isDuplicateTrackingId(scan)) {
				mView.toastMessage(scan, R.string.label_duplicate_extra_scan);
			} else {
				mView.showUnknownParcelDialog();
				scanInteractor.addScannedOrderToFront(nonValidDPOrder);
				mView.updateView();
				scanModel.setScanStatus(ScanValues.NON_VALID.toString());
				scanInteractor.saveScan(scanModel);
			}
		} else {
			// Every other scan type treats the code as a wrong parcel and blocks scanning, even
			// when the same wrong code was already recorded.
			mView.errorScan(scan);
			mView.playSound(false);

			allowScan = false;

			Order nonValidOrder = new Order(Long.valueOf(scanInteractor.getFirstWaypontId()));
			Job job = new Job(Long.valueOf(scanInteractor.getFirstWaypontId()));
			// Order, job and waypoint are all tied to the first waypoint id.
			Waypoint waypoint = new Waypoint(Long.valueOf(scanInteractor.getFirstWaypontId()));

			waypoint.setId(scanInteractor.getFirstWaypontId());
			nonValidOrder.setTrackingId(scan);
			job.setWaypoint(waypoint);
			nonValidOrder.setJob(job);

			// Only the first sighting of a wrong code is listed and saved as NON_VALID; a repeat
			// only toasts.
			if (scanInteractor.isDuplicateTrackingId(scan)) {
				mView.toastMessage(scan,
						R.string.label_duplicate_wrong_scan);

			} else {
				mView.toastMessage(scan, R.string.label_wrong_scan);
				scanInteractor.addScannedOrderToFront(nonValidOrder);
				mView.updateView();
				scanModel.setScanStatus(ScanValues.NON_VALID.toString());
				scanInteractor.saveScan(scanModel);
			}
		}
	}

	/**
	 * Get Bitmap scan qr/barcode
	 */
	@Override
	public String decodeBitmapScan(Bitmap bitmap) {

		return ScannerUtil.decodeBitmapToString(bitmap);
	}

	/**
	 * Validate route password, to skip error scan type and allow scan
	 */
	@Override
	public boolean validateRoutePasswordIncompleteScan(String password, String flavor) {
		boolean status = true;
		// The my flavor swaps in its own default, sg accepts the route password early, and other
		// flavors keep the generic default. Example: in the sg flavor a password that is not the
		// route password still passes if it equals the generic default, because the check below
		// uses that default.
		String routeDefaultPassword = DEFAULT_ROUTE_PASSWORD;

		if (flavor.equals("my")) {
			routeDefaultPassword = DEFAULT_ROUTE_PASSWORD_MY;
		} else if (flavor.equals("sg")) {
			// If the password does not match, fall through to the check below.
			if (password.equals(this.routePassword)) {
				allowScan = true;
				return status;
			}
		}

		// Either the default or the loaded route password unlocks scanning; a mismatch leaves
		// allowScan as it was and returns false.
		if (password.equals(routeDefaultPassword)
				|| password.equals(this.routePassword)) {
			allowScan = true;
		} else {
			status = false;
		}

		return status;
	}

	/**
	 * Validate route password, to skip error scan type and allow scan
	 */
	@Override
	public boolean validateRoutePasswordErrorScan(String password, String flavor) {
		boolean status = true;
		String routeDefaultPassword = DEFAULT_ROUTE_PASSWORD;

		// Unlike the incomplete-scan check, only the sg flavor changes the default here, and the
		// route password is accepted for every flavor.
		if (flavor.equals("sg")) {
			routeDefaultPassword = DEFAULT_ROUTE_PASSWORD_SG;
		}

		if (password.equals(routeDefaultPassword)
				|| password.equals(this.routePassword)) {
			allowScan = true;
		} else {
			status = false;
		}

		return status;
	}

	@Override
	public void setAllowScanning(boolean allowScanning) {
		this.allowScan = allowScanning;
	}

	@Override
	public boolean getAllowScanning() {
		return allowScan;
	}

	/**
	 * Receives the access token result and submits the scanned orders
	 * 
	 * @param tokenEvent
	 */
	@Subscribe
	public void onTokenEventReceived(TokenEvent tokenEvent) {
		// Token events with any other request code are ignored, so only the token asked for by
		// submitScan starts the upload.
		if (tokenEvent.getData() == AccessTokenUtil.RequestCode.SUBMIT_SCAN.getValue()) {
			if (tokenEvent.getIsSuccess()) {
				// The scanned orders are uploaded for the stored route with this source string;
				// progress stays shown until the submit event arrives.
				scanInteractor.submitScanData(routeId, getScannedOrders(),
						"VAN_FROM_WELDADEX");
			} else {
				mView.submitScanFailed();
				mView.hideProgress();
			}
		}
	}

	/**
	 * Receives the scan submit result, notifies the view and hides progress
	 * 
	 * @param scanSubmitEvent
	 */
	@Subscribe
	public void onScanSubmitEventReceived(ScanSubmitEvent scanSubmitEvent) {
		if (scanSubmitEvent.getIsSuccess()) {
			mView.submitScanSuccess();
			// Saved scan data for the route is cleared only on success, so a failed upload leaves
			// it in place.
			scanInteractor.clearScanData(routeId);
		} else
			mView.submitScanFailed();

		// Progress hides for both outcomes.
		mView.hideProgress();
	}

	@Override
	public void submitScan(Integer routeId) {
		// Stored so the token handler uploads for this route.
		this.routeId = routeId;
		Map<String, Object> extras = new HashMap<String, Object>();
		// onTokenEventReceived acts only on TokenEvent data equal to this same code.
		extras.put("requestCode",
				AccessTokenUtil.RequestCode.SUBMIT_SCAN.getValue());

		mServiceManager.initiateService(AccessTokenService.class, extras,
				"AccessTokenService");
		mView.showProgress();
	}

	@Override
	@Subscribe
	public void messageReceived(MessageReceiveEvent event) {
		if (event.getIsSuccess()) {
			mView.showMessageConfirmation(event.getMessage());
		}
	}

	@Override
	public void setRoutePassword(Integer routeId) {
		Route route = scanInteractor.getRouteById(routeId);
		// Precondition: a route must exist for this id, since its password is read without a
		// check.
		routePassword = route.getRoutePassword();
	}

	@Override
	public boolean isScanCompleted(int total, int scannedWithOrder) {
		// An empty route never counts as complete; otherwise every order must be scanned with its
		// waypoint, e.g. total 5 with 5 scanned gives true, 5 with 4 gives false.
		if (total == 0)
			return false;

		return total == scannedWithOrder;
	}

	@Override
	public HashMap<String, String> constructTrackingIdsNamesMap(
			List<Order> exceptionOrders, String key) {
		HashMap<String, String> map = new HashMap<String, String>();

		// Construct trackingIds names map from all orders
		List<Order> ordersToScan = getOrdersToScan();
		for (Order order : ordersToScan) {
			// Each order to scan needs a job with a waypoint, since the name is read through both.
			map.put(order.getTrackingId(), order.getJob().getWaypoint()
					.getName());
		}

		// Construct trackingIds names map from exceptionOrders
		for (Order order : exceptionOrders) {
			// This loop runs after the waypoint names, so an exception order's name is replaced by
			// key; e.g. an order first mapped to its stop name ends up mapped to key.
			map.put(order.getTrackingId(), key);
		}

		return map;
	}

	@Override
	public List<Order> getExceptionOrders(List<Order> dbOrders) {
		List<Order> exceptionOrders = new ArrayList<Order>();

		List<Order> scannedOrderWithOrder = getScannedOrdersWithOrder();

		for (Order order : dbOrders) {
			// List.contains compares with Order.equals; orders missing from the scanned-with-order
			// list become exceptions, kept in dbOrders order.
			if (!scannedOrderWithOrder.contains(order)) {
				exceptionOrders.add(order);
			}
		}

		return exceptionOrders;
	}

	/**
	 * To restore saved scans from database
	 */
	@Override
	public void loadSavedScans() {
		scanInteractor.restoreScans();
	}

	@Override
	public void setScanType(String scanType) {
		scanInteractor.setScanType(scanType);
	}

	/**
	 * Removes a scanned order and refreshes the view
	 * @param order
	 */
	@Override
	public void removeOrder(Order order) {
		// The view refreshes straight after so its lists match the interactor.
		scanInteractor.removeScannedOrder(order);
		mView.updateView();
	}

	@Override
	public Waypoint getWaypointById(Integer waypointId) {
		return scanInteractor.getWaypointById(waypointId);
	}

}
