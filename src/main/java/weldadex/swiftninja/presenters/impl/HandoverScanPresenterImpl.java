/*
 * Backs a handover scanning screen. It supplies the scanner and camera tab fragments and decodes
 * camera bitmaps through ScannerUtil. Each scanned tracking id is checked against those already
 * collected, and the view gets a toast and sound for success or duplicate. An allowScan flag,
 * false at start, is stored for callers to set and read, and logout events from the Otto bus
 * arrive only between onResume and onPause.
 */
package weldadex.swiftninja.presenters.impl;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.presenters.interfaces.IHandoverScanPresenter;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.interfaces.IHandoverScanView;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;

public class HandoverScanPresenterImpl implements IHandoverScanPresenter {

    private IHandoverScanView mView;
    private boolean allowScan = false;

    @Inject
    Bus bus;

    public HandoverScanPresenterImpl(IHandoverScanView view) {
        this.mView = view;
        // The view is stored before injection; the bus filled here is used only by onResume and
        // onPause.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    public HandoverScanPresenterImpl(IHandoverScanView mockedView, Bus mockedBus) {
        this.mView = mockedView;
        this.bus = mockedBus;
    }

    @Override
    public List<Fragment> getScannerTabs() {

        List<Fragment> tabFragments = new ArrayList<>();

        ScannerTab scannerTab = new ScannerTab();
        CameraTab cameraTab = new CameraTab();

        tabFragments.clear();
        tabFragments.add(scannerTab);
        tabFragments.add(cameraTab);

        return tabFragments;
    }

    @Override
    public String decodeBitmapScan(Bitmap bitmap) {
        return ScannerUtil.decodeBitmapToString(bitmap);
    }

    @Override
    public boolean validateScan(String input, List<String> scannedTrackingIds) {

        // Builds a new list so the caller's list is left untouched; the extended list goes to the
        // view only on success.
        List<String> returnList = new ArrayList<>();

        returnList.addAll(scannedTrackingIds);

        // An exact, case-sensitive match rejects the scan: with A1 and B2 collected, input B2
        // toasts duplicate, plays the failure sound and returns false, while C3 gives A1, B2, C3.
        for (String scannedTrackingId : scannedTrackingIds) {

            if (scannedTrackingId.equals(input)) {
                mView.toastMessage(input, R.string.label_duplicate_scan);
                mView.playSound(false);
                return false;
            }
        }

        mView.toastMessage(input, R.string.label_success_scan);
        mView.playSound(true);
        returnList.add(input);
        mView.updateView(returnList);
        return true;
    }

    @Override
    public void setAllowScanning(boolean allow) {
        this.allowScan = allow;
    }

    @Override
    public boolean getAllowScanning() {
        return allowScan;
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if (event.getStatus().intValue() == 911) {
            mView.showLogoutPreventionDialog();
        }
    }

    @Override
    public void onResume() {
        bus.register(this);
    }

    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        this.mView = null;
    }
}
