/*
 * View contract for a messaging screen: besides the shared error, duplicate, invalid coordinate,
 * sync and logout dialogs, it receives single incoming Messages, pagination events and a message
 * list when swipe refresh ends.
 */
package weldadex.swiftninja.views.interfaces;

import java.util.List;

import weldadex.swiftninja.events.MessagePaginationEvent;
import weldadex.swiftninja.models.Message;

public interface IMessengerView {

    void showErrorMessageDialog(String errorMessage);

    void foundDuplicateRoutesDialog(Long mRouteId);

    void foundDuplicateWaypointsDialog(Long mRouteId, Long mWaypointId);

    void invalidWaypointsLatLongDialog(Long mWaypointId);

    void showRouteSyncDialog();

    void dismissRouteSyncDialog();

    void navigateToLogout();

    void showLogoutPreventionDialog();

    void showMessageDialog(int duplicateMessageStringResId);

    void onReceiveMessage(Message message);

    /**
     * Receives the whole MessagePaginationEvent object rather than its separate fields.
     */
    void onRefreshPagination(MessagePaginationEvent paginationEvent);

    /**
     * The List of Message objects is handed over in the same call that ends the refresh.
     */
    void dismissSwipRefresh(List<Message> messages);
}
