/*
 * Runs the screen that confirms orders being taken off a route. setOrdersToScan builds a
 * tracking-id map and fills toRemoveOrders; each scan of a listed tracking id moves its order from
 * toRemoveOrders to the front of removedOrders, and undoRemovedOrder moves one back. Submission
 * mirrors the scan presenter: submitScanRemoved requests an access token, the token event uploads
 * removedOrders, and the submit event reports the result, with the view skipped once onDestroy has
 * cleared it.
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
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.ScanSubmitEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.interactors.impl.ScanInteractorImpl;
import weldadex.swiftninja.interactors.interfaces.IScanInteractor;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.interfaces.IScanRemovePresenter;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.interfaces.IScanRemoveActivity;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;

public class ScanRemovePresenter implements IScanRemovePresenter {

	@Inject
	Bus bus;
	@Inject
	IServiceManager mServiceManager;
	private IScanRemoveActivity mView;
	private int routeId;
	private boolean allowScan = true;
	private List<Fragment> tabFragments = new ArrayList<Fragment>();
	/**
	 * Keyed by tracking id; validateScan looks the scanned text up here directly, with no stamp id
	 * fallback.
	 */
	private Map<String, Order> orderMap = new HashMap<String, Order>();
	private IScanInteractor scanInteractor;
	private List<Order> toRemoveOrders = new ArrayList<Order>();
	/**
	 * removedOrders holds confirmed orders, newest first, and toRemoveOrders those still waiting;
	 * validateScan and undoRemovedOrder each move an order from one list to the other.
	 */
	private List<Order> removedOrders = new ArrayList<Order>();


	public ScanRemovePresenter(IScanRemoveActivity view) {
		NVDriverApplication.getObjectGraph().inject(this);
		scanInteractor = new ScanInteractorImpl();
		mView = view;
	}
	
	public ScanRemovePresenter(IScanRemoveActivity view, IScanInteractor scanInteractor,
			Bus bus, IServiceManager serviceManager, List<Fragment> tabFragments,
			Map<String, Order> orderMap, List<Order> removedOrders, List<Order> toRemoveOrders) {
		
		mView = view;
		this.scanInteractor = scanInteractor;
		this.bus = bus;
		this.mServiceManager = serviceManager;
		this.tabFragments = tabFragments;
		this.orderMap = orderMap;
		this.removedOrders = removedOrders;
		this.toRemoveOrders = toRemoveOrders;
	}

	@Override
	public void setFragments() {
		ScannerTab scannerTab = new ScannerTab();
		CameraTab cameraTab = new CameraTab();

		tabFragments.clear();

		tabFragments.add(scannerTab);
		tabFragments.add(cameraTab);
		
	}

	@Override
	public List<Fragment> getFragments() {
		return tabFragments;
	}

	@Override
	public void setOrdersToScan(List<Order> orders, int routeId) {
		// Each order passed in is swapped for the route's own instance with the same tracking id,
		// so later contains and remove calls work on the route's objects.
		Map<String, Order> map = scanInteractor.getOrderMapByRoute(routeId);
		orderMap = new HashMap<String, Order>();
		for(Order o : orders) {
			String trackingId = o.getTrackingId();
			orderMap.put(trackingId, map.get(trackingId));
		}
		
		// Adds to the existing list instead of replacing it, so a second call without
		// clearAllScannedOrders keeps the earlier entries.
		toRemoveOrders.addAll(orderMap.values());
	}

	@Override
	public void setAllowScanning(boolean allowScanning) { this.allowScan = allowScanning; }

	@Override
	public boolean getAllowScanning() { return allowScan; }

	/**
	 * Business Logic for validating scan
	 */
	@Override
	public boolean validateScan(String scan) {
		boolean isSuccessScan = false;

		Order scannedOrder = orderMap.get(scan);

		if (scannedOrder != null) {
			// An order already in removedOrders counts as a duplicate and leaves both lists
			// unchanged.
			if (!isDuplicateScan(scannedOrder)) {
				isSuccessScan = true;
				
				mView.toastMessage(scan, R.string.label_success_scan);
				
				addRemovedOrderToFront(scannedOrder);
				removeToRemoveOrder(scannedOrder);
				mView.playSound(true);
				mView.updateView();	
			} else {
				mView.toastMessage(scan, R.string.label_duplicate_scan);
				mView.playSound(false);
			}
		} else {
			mView.toastMessage(scan, R.string.label_wrong_scan);
			mView.playSound(false);
		}
		
		return isSuccessScan;
	}
	
	@Override
	public List<Order> getRemovedOrders() {
		return removedOrders;
	}
	
	@Override
	public List<Order> getToRemoveOrders() {
		return toRemoveOrders;
	}
	
	private void removeToRemoveOrder(Order order) {
		toRemoveOrders.remove(order);
	}

	private boolean isDuplicateScan(Order scannedOrder) {
		return removedOrders.contains(scannedOrder);
	}
	
	private void addRemovedOrderToFront(Order order) {
		// Index 0 keeps the newest removal first.
		removedOrders.add(0, order);
	}


	@Override
	public String decodeBitmapScan(Bitmap bitmap) {
		return ScannerUtil.decodeBitmapToString(bitmap);
	}

	@Override
	public void undoRemovedOrder(Order order) {
		// Appended at the end, so an undone order returns after those still waiting.
		toRemoveOrders.add(order);
		removedOrders.remove(order);
	}

	@Override
	public void clearAllScannedOrders() {
		toRemoveOrders.clear();
		removedOrders.clear();
	}

	@Override
	public void onPause() { bus.unregister(this); }

	@Override
	public void onResume() { bus.register(this); }

	@Override
	public void onDestroy() { mView = null; }

	@Subscribe
	public void onScanSubmitEventReceived(ScanSubmitEvent scanSubmitEvent) {
		// onDestroy sets mView to null, so the result is dropped once the screen is gone.
		if (mView != null) {

			if (scanSubmitEvent.getIsSuccess())
				mView.submitScanSuccess();
			else
				mView.submitScanFailed();

			mView.hideProgress();
		}
	}

	@Subscribe
	public void onTokenEventReceived(TokenEvent tokenEvent) {
		if (tokenEvent.getData() == AccessTokenUtil.RequestCode.SUBMIT_SCAN.getValue()) {
			if (tokenEvent.getIsSuccess()) {
				// Only removedOrders are uploaded, for the route stored by submitScanRemoved.
				scanInteractor.submitScanData(routeId, removedOrders, "TRUCK");
			} else {
				if (mView != null) {
					mView.submitScanFailed();
					mView.hideProgress();
				}
			}
		} 
	}

	@Override
	public void submitScanRemoved(int routeId) {
		// Stored so the token handler uploads for this route; the request code is what
		// onTokenEventReceived matches on.
		this.routeId = routeId;
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("requestCode",
				AccessTokenUtil.RequestCode.SUBMIT_SCAN.getValue());

		mServiceManager.initiateService(AccessTokenService.class, extras,
				"AccessTokenService");
		mView.showProgress();
	}

	@Subscribe
	public void onLogoutSuccess(LogoutEvent event) {
		if (event.getIsSuccess())
			mView.navigateToLogout();
		else if (event.getStatus() == 911)
			mView.showLogoutPreventionDialog();
	}
}
