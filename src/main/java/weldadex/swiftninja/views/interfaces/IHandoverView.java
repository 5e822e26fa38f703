/*
 * View contract for a handover flow: a boolean progress toggle, an error message, a retry toast, a
 * route transfer confirmation and the logout pair.
 */
package weldadex.swiftninja.views.interfaces;

import java.util.Map;

import weldadex.swiftninja.beans.HandoverRouteBean;

public interface IHandoverView {

    void showProgress(final boolean show);

    void showHandoverErrorMessage(String errorMessage);

    void toastTryAgain();

    /**
     * Receives two maps keyed by String, one holding Integer values and one holding String
     * messages, together with the HandoverRouteBean they belong to.
     */
    void showError(Map<String, Integer> errors, Map<String, String> errorsMessage,
                   HandoverRouteBean handoverRouteBean);

    /**
     * The route id arrives as a primitive long, so unlike the boxed ids elsewhere it cannot be
     * null.
     */
    void confirmTransfer(long mRouteId);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
