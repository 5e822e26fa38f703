package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.models.FailureReason;

/**
 * Failure reasons form a tree linked through each reason's parent id.
 */
public interface IFailureReasonDaoAccess {

    /**
     *
     * @return List of failure reasons which are top level parents and relate to distribution points
     */
    List<FailureReason> getFailureReasonParentsForDistributionPoint();

    /**
     *
     * @param id
     * @return list of children failure reasons for this parent id
     */
    List<FailureReason> getFailureReasonChildrenForDistributionPointById(long id);

    /**
     *
     * @param id
     * @return if the parent failure reason has children
     */
    boolean getChildFailureReasonById(long id);
}
