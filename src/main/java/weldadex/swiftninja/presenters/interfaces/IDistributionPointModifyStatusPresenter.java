package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.FailureReason;

/**
 * Provides a base interface for failure reason attributed to modify status.
 */
public interface IDistributionPointModifyStatusPresenter {
    /**
     * Two-level lookup: the parent reasons first, then the children of one parent id.
     */
    List<FailureReason> getFailureReasonParents();
    List<FailureReason> getChildFailureReasons(long parentId);
}
