package weldadex.swiftninja.presenters.impl;

import java.util.List;

import weldadex.swiftninja.base.dao.FailureReasonDaoAccess;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.presenters.interfaces.IDistributionPointModifyStatusPresenter;

/**
 * Failure reasons for changing one distribution-point parcel's status. It has no interactor and is
 * not in the object graph, so it reads the failure reason table directly.
 */
public class DistributionPointModifyStatusPresenterImpl implements IDistributionPointModifyStatusPresenter {

    private FailureReasonDaoAccess failureReasonDaoAccess;

    public DistributionPointModifyStatusPresenterImpl() {
        failureReasonDaoAccess = new FailureReasonDaoAccess();
    }

    @Override
    public List<FailureReason> getFailureReasonParents() {
        return failureReasonDaoAccess.getFailureReasonParentsForDistributionPoint();
    }

    @Override
    public List<FailureReason> getChildFailureReasons(long parentId) {
        return failureReasonDaoAccess.getFailureReasonChildrenForDistributionPointById(parentId);
    }
}
