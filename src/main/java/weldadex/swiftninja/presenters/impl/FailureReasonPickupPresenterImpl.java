/*
 * Exposes failure-reason lookups and the order failure-reason update by forwarding every call
 * unchanged to one FailureReasonPickupInteractorImpl, which the constructor creates; the presenter
 * holds no view and no other state.
 */
package weldadex.swiftninja.presenters.impl;

import java.util.List;

import weldadex.swiftninja.interactors.impl.FailureReasonPickupInteractorImpl;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.presenters.interfaces.IFailureReasonPickupPresenter;

public class FailureReasonPickupPresenterImpl implements IFailureReasonPickupPresenter {

    private FailureReasonPickupInteractorImpl mInteractor;

    public FailureReasonPickupPresenterImpl() {
        mInteractor = new FailureReasonPickupInteractorImpl();
    }

    @Override
    public List<FailureReason> getChildFailureReasonsById(long failureReasonId) {
        return mInteractor.getChildFailureReasonsById(failureReasonId);
    }

    @Override
    public List<FailureReason> getAllFailureReasons() {
        // The interface method name differs from the interactor call it wraps, but the list is
        // passed back unchanged.
        return mInteractor.getFailureReasons();
    }

    @Override
    public void updateOrderFailureReason(Long id, String description, long failureReasonId) {
        mInteractor.updateOrderFailureReason(id, description, failureReasonId);
    }

}
