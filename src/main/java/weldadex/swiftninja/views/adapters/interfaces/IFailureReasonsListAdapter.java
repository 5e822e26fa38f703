/*
 * Callback reporting a selected failure reason, its id, and a flag marking it as custom.
 */
package weldadex.swiftninja.views.adapters.interfaces;

public interface IFailureReasonsListAdapter {
    void selectReason(String failureReason, long reasonId, boolean isCustomReason);
}
