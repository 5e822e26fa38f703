/*
 * Presenter for the stamp-attaching screen. It keeps the view, an interactor holding the jobs of
 * one waypoint, the scanner and camera tab fragments, a scan-allowed flag and the job the user has
 * selected. A scanned string is written as the stamp id of the selected job's first order. The
 * selection is then cleared and the view told to refresh. The bus is registered in onResume and
 * unregistered in onPause, so logout results reach this presenter only while it is resumed.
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
import weldadex.swiftninja.interactors.impl.AttachStampsInteractorImpl;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.presenters.interfaces.IAttachStampsPresenter;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.interfaces.IAttachStampsView;
import weldadex.swiftninja.views.slidingtab.layouts.AttachStampCameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.AttachStampScannerTab;

public class AttachStampsPresenterImpl implements IAttachStampsPresenter {

    /**
     * Set by the object graph in the first constructor. The second constructor assigns it directly
     * instead.
     */
    @Inject
    Bus bus;

    private AttachStampsInteractorImpl mInteractor;
    private IAttachStampsView mView;

    /**
     * Returned by reference from getFragments, so callers see any later change made by
     * setFragments.
     */
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    /**
     * Starts true and is only stored and read back here.
     */
    private boolean allowScan = true;
    private Job activeJob = null;

    /**
     * Injection runs first so that bus is set before onResume registers this presenter.
     */
    public AttachStampsPresenterImpl(IAttachStampsView mView) {
        NVDriverApplication.getObjectGraph().inject(this);
        this.mView = mView;
        this.mInteractor = new AttachStampsInteractorImpl();
    }

    /**
     * Skips the object graph: every collaborator, bus included, is whatever the caller passes.
     */
    public AttachStampsPresenterImpl(IAttachStampsView mockedView,
                                     AttachStampsInteractorImpl mockedInteractor,
                                     List<Fragment> mockedFragments,
                                     Job mockJob,
                                     Bus mockedBus) {
        this.mView = mockedView;
        this.mInteractor = mockedInteractor;
        this.tabFragments = mockedFragments;
        this.activeJob = mockJob;
        this.bus = mockedBus;
    }

    @Override
    public void setView(IAttachStampsView view) {
        this.mView = view;
    }

    @Override
    public void setJobsToScan(int waypointId) {
        mInteractor.setJobMapForWaypoint(waypointId);
    }

    @Override
    public List<Job> getJobsToAttachStamp() {
        return mInteractor.getJobs();
    }

    /**
     * Clearing first keeps the list at exactly two entries, scanner then camera, however often
     * this runs.
     */
    @Override
    public void setFragments() {
        Fragment fragment1 = new AttachStampScannerTab();
        Fragment fragment2 = new AttachStampCameraTab();
        tabFragments.clear();
        tabFragments.add(fragment1);
        tabFragments.add(fragment2);
    }

    @Override
    public List<Fragment> getFragments() {
        return tabFragments;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    /**
     * Otto's unregister throws if this object is not registered, so each onPause must follow an
     * onResume.
     */
    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    /**
     * On success the view navigates to logout. A failure with status 911 shows the prevention
     * dialog, and any other failure is ignored.
     */
    @Subscribe
    public void onLogoutSuccess(LogoutEvent logoutEvent){
        if(logoutEvent.getIsSuccess()){
            mView.navigateToLogout();
        }else{
            if(logoutEvent.getStatus() == 911){
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Override
    public void setAllowScanning(boolean allowScan) {
        this.allowScan = allowScan;
    }

    @Override
    public boolean getAllowScanning() {
        return allowScan;
    }

    @Override
    public String decodeBitmapScan(Bitmap bitmap) {
        return ScannerUtil.decodeBitmapToString(bitmap);
    }

    @Override
    public void setActiveJob(Job job) {
        this.activeJob = job;
    }

    @Override
    public Job getActiveJob() {
        return activeJob;
    }

    /**
     * With no selected job the scan is dropped and the user is asked to tap a parcel. Otherwise
     * the job is located by equality in the interactor's list, and that list element receives the
     * stamp.
     */
    @Override
    public void handleInputScan(String scan){
        if(activeJob == null){
            mView.promptWarningMessage(R.string.message_please_tap_parcel);
        }else{
            List<Job> jobs = mInteractor.getJobs();
            int index = jobs.indexOf(activeJob);
            jobs.get(index).getOrders().get(0).setStampId(scan);
            // Clearing the selection means one selection takes one scan; the next scan warns until
            // another job is tapped.
            setActiveJob(null);
            mView.updateList();
        }
    }

    @Override
    public void updateStampsChanges(){
        mInteractor.updateStampsChanges();
    }
}
