/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package weldadex.swiftninja.views.adapters.interfaces;

public interface IFailureConfirmationAdapter {
}
