/*
 * Drives the pickup scanning screen by passing route and waypoint setup, restore and list queries
 * to a PickupScanInteractorImpl. It classifies each scanned string in validateScan and then
 * updates the interactor's lists, gives toast and sound feedback, and saves a Scan record.
 * setOrdersToScan must run first, because each saved Scan takes its route and waypoint IDs from
 * the interactor.
 */
package weldadex.swiftninja.presenters.impl;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.interactors.impl.PickupScanInteractorImpl;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.presenters.interfaces.IPickupScanPresenter;
import weldadex.swiftninja.views.interfaces.IPickupScanView;

public class PickupScanPresenterImpl implements IPickupScanPresenter {
    private IPickupScanView mView;
    private PickupScanInteractorImpl mInteractor;

    public PickupScanPresenterImpl(IPickupScanView view) {
        mView = view;
        mInteractor = new PickupScanInteractorImpl();
    }

    @Override
    public void setOrdersToScan(int routeId, int waypointId) {
        mInteractor.setOrdersToScan(routeId, waypointId);
    }

    @Override
    public void restoreSavedScans() {
        mInteractor.restoreScansFromDB();
    }

    @Override
    public List<Order> getScannedOrders() {
        return mInteractor.getScannedOrders();
    }@Override
    public List<Order> getScannedOrdersWithOrder() {
        return mInteractor.getScannedOrdersWithOrder();
    }

    @Override
    public List<Order> getOrdersToScan() {
        // Returns a fresh list of the map's values, so callers can change it without touching the
        // interactor's map; its sequence follows the map's iteration order.
        return new ArrayList<>(mInteractor.getTrackingIdOrderMap().values());
    }

    @Override
    public List<Order> getToScanOrders(Long waypoint) {
        return mInteractor.getToScanOrders(waypoint);
    }

    @Override
    public void validateScan(String scan) {
        Scan scanObject = new Scan();
        scanObject.setRouteId((long) mInteractor.getRouteId());
        scanObject.setWaypointId((long) mInteractor.getWaypointId());
        scanObject.setScanType(ScanValues.PICKUP_SCAN.toString());
        scanObject.setScan(scan);

        Order scannedOrder = mInteractor.getOrderByTrackingId(scan);

        if (scannedOrder == null) {
            scannedOrder = mInteractor.getOrderByStampId(scan);
        }

        if (scannedOrder != null) {
            if(mInteractor.isDuplicatedScan(scannedOrder)) {
                mView.toastMessage(scan, R.string.label_duplicate_scan);
                mView.playSound(false);
            } else {
                mView.playSound(true);
                mInteractor.addScannedOrderToFront(scannedOrder);
                mInteractor.addScannedOrderWithOrderToFront(scannedOrder);
                mInteractor.removeToScanOrder(scannedOrder);
                mView.updateView();
                mView.toastMessage(scan, R.string.label_success_scan);
                scanObject.setScanStatus(ScanValues.VALID.toString());
                mInteractor.saveScan(scanObject);
            }
        } else {
            if(mInteractor.isDuplicateTrackingId(scan)) {
                mView.toastMessage(scan, R.string.label_duplicate_extra_scan);
                mView.playSound(false);
            } else {
                mView.toastMessage(scan, R.string.label_extra_scan);
                mView.playSound(true);
                // The extra order holds only the waypoint ID and the scanned text as its tracking
                // ID; it joins the plain scanned list, not the with-order list.
                Order extraOrder = new Order(Long.valueOf(mInteractor.getWaypointId()));
                extraOrder.setTrackingId(scan);
                mInteractor.addScannedOrderToFront(extraOrder);
                mView.updateView();
                scanObject.setScanStatus(ScanValues.NON_VALID.toString());
                mInteractor.saveScan(scanObject);
            }
        }
    }

    @Override
    public void updateOrderInDB(Order order) {
        mInteractor.updateOrderInDB(order);
    }

    @Override
    public void onStart() {
        // Only shows the progress indicator; no scans or orders are loaded here.
        mView.showProgress(true);
    }


}
