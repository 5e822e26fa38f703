/*
 * Has the same seven callbacks as IHandoverView: a boolean progress toggle, error messages, a
 * retry toast, a transfer confirmation by primitive long route id, and the logout pair.
 */
package weldadex.swiftninja.views.interfaces;

import java.util.Map;

import weldadex.swiftninja.beans.HandoverRouteBean;

public interface IRouteSelectionView {

    void showProgress(final boolean show);

    void showHandoverErrorMessage(String errorMessage);

    void toastTryAgain();

    /**
     * Receives a String-to-Integer map and a String-to-String message map together with the
     * HandoverRouteBean they refer to.
     */
    void showError(Map<String, Integer> errors, Map<String, String> errorsMessage,
                   HandoverRouteBean handoverRouteBean);

    void confirmTransfer(long mRouteId);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
