/*
 * Mediates between a failure-reason screen and FailureReasonInteractorImpl. Lookups of reasons,
 * jobs and shipper names and the failure-reason updates are forwarded to the interactor, while
 * message and logout events from the Otto bus become view calls. The bus is filled by the object
 * graph in the first constructor or passed in by the second. Events only arrive between onResume,
 * which registers the presenter, and onPause, which unregisters it; onDestroy drops the view.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.FailureReasonInteractorImpl;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.interfaces.IFailureReasonPresenter;
import weldadex.swiftninja.views.interfaces.IFailureReasonView;

public class FailureReasonPresenterImpl implements IFailureReasonPresenter {

    private IFailureReasonView mView;
    private FailureReasonInteractorImpl mInteractor;

    @Inject
    Bus bus;

    public FailureReasonPresenterImpl(IFailureReasonView view) {

        // Injection must run before onResume or onPause, which both use the bus field it fills.
        NVDriverApplication.getObjectGraph().inject(this);
        this.mView = view;
        this.mInteractor = new FailureReasonInteractorImpl();
    }

    /**
     * Takes every collaborator directly and skips the object graph, so no application-wide graph
     * is needed.
     */
    public FailureReasonPresenterImpl(IFailureReasonView mockedView, FailureReasonInteractorImpl mockedInteractor, Bus bus) {
        this.mView = mockedView;
        this.mInteractor = mockedInteractor;
        this.bus = bus;
    }

//====================================================
//        Interactor Methods
//====================================================

    @Override
    public List<FailureReason> getFailureReasons() {
        List<FailureReason> failureReasons = new ArrayList<>();

        failureReasons = mInteractor.getFailureReasons();

        return failureReasons;
    }

    @Override
    public void updateJobFailureReason(String mJobId, String description, long failureReasonId) {
        mInteractor.updateJobFailureReason(mJobId, description, failureReasonId);
    }

    @Override
    public List<Job> refreshOtherJobs(List<Job> otherJobs) {
        return mInteractor.refreshJobs(otherJobs);
    }


//====================================================
//        EventBus Methods
//====================================================

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {

        // Failed message events are ignored; only successful ones reach the view.
        if (event.getIsSuccess())
            mView.showMessageConfirmation(event.getMessage());
    }

//====================================================
//        Activity LifeCycle Methods
//====================================================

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

    @Override
    public void updateReservationFailureReason(Long mReservationId, String description, long id) {
        mInteractor.updateReservationFailureReason(mReservationId, description, id);
    }


    @Override
    public List<FailureReason> getChildrenFailureReasons(long failureReasonId) {
        // An id of 0 is treated as no parent and yields an empty list without asking the
        // interactor.
        if (failureReasonId != 0)
            return mInteractor.getChildrenFailureReasons(failureReasonId);
        else
            return new ArrayList<FailureReason>();
    }

    // True if any reason in childrenReasonList is the parent of a reason in masterFailureReasonList
    @Override
    public boolean failureListHasChildren(List<FailureReason> childrenReasonList, List<FailureReason> masterFailureReasonList) {
        // Every pair is compared and master reasons with a null parent are skipped; for example, a
        // child with id 5 and a master entry whose parent is 5 gives true.
        for (FailureReason childReason : childrenReasonList) {
            for (FailureReason failureReason : masterFailureReasonList) {
                if (failureReason.getParent() != null && (childReason.getId() == failureReason.getParent().longValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // A successful logout leaves the screen; on failure only status 911 shows the prevention
        // dialog, and any other status does nothing.
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if (event.getStatus().intValue() == 911) {
            mView.showLogoutPreventionDialog();
        }
    }


    @Override
    public boolean isJobsAllowReschedule(Map<String, String> failureReasonMap) {
        // Starts true, so an empty map, or orders that all leave allowReschedule null, permit
        // rescheduling.
        boolean allowReschedule = true;

        for (String jobId : failureReasonMap.keySet()) {
            // Keys are job ids held as strings; Integer.valueOf throws NumberFormatException for a
            // non-numeric key.
            Job job = mInteractor.getJobById(Integer.valueOf(jobId));
            for (Order order : job.getOrders()) {
                if (order.getAllowReschedule() != null) {
                    allowReschedule = order.getAllowReschedule();
                    // The first order that explicitly forbids rescheduling ends the whole check:
                    // with jobs 1 and 2, where job 2 has an order set to false, the result is
                    // false even if job 1 allows it.
                    if (!allowReschedule) {
                        return allowReschedule;
                    }
                }
            }
        }

        return allowReschedule;
    }

    @Override
    public String getShipperNameByWaypointId(int waypointId) {
        return mInteractor.getShipperNameByWaypointId(waypointId);

    }


}
