/*
 * Holds the same three callbacks as IRecipientDetailsView: Message confirmation, the logout
 * prevention dialog and logout navigation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IRescheduleCompleteView {

    void showMessageConfirmation(Message message);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
