/*
 * Declares failure-reason lookups, both top-level and children by parent id, and an update that
 * records a reason for an order.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.FailureReason;

public interface IFailureReasonPickupInteractor {

    void updateOrderFailureReason(Long orderId, String failureReason, long orderFailureWaypointId);

    List<FailureReason> getFailureReasons();

    List<FailureReason> getChildFailureReasonsById(long parent);
}
