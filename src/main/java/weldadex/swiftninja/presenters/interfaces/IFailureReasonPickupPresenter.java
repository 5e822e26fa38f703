/*
 * Defines the presenter for pickup failure reasons. It saves a reason text and a long reason id
 * against an order, and lists either all reasons or the children of one reason id.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.FailureReason;

public interface IFailureReasonPickupPresenter {
    void updateOrderFailureReason(Long orderId, String reason, long id);

    List<FailureReason> getChildFailureReasonsById(long id);
    List<FailureReason> getAllFailureReasons();
}
