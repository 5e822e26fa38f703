/*
 * Callback through which a list reports the chosen distribution failure reason and its id.
 */
package weldadex.swiftninja.views.adapters.interfaces;

public interface IDistributionFailureReasonListAdapter {
    void selectReason(String distributionFailureReason, long distributionFailureReasonId);
}
