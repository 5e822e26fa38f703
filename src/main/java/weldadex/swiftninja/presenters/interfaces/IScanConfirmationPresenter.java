package weldadex.swiftninja.presenters.interfaces;

/**
 * routeId is a primitive int in this contract, so a caller holding a null Integer gets a
 * NullPointerException when it unboxes, before the call is made.
 */
public interface IScanConfirmationPresenter {
    void onPause();

    void onResume();

    void onDestroy();

    /**
     * [Check Route Password for Error/Incomplete Scan]
     *
     * @param password
     * [String] - [Route Password of the corresponding Route]
     * @param routeId
     * [Integer] - [Identifier of the current Route being Scanned]
     *
     * @return
     * [Boolean] - [Does running of progress dialog is significant]
     */
     boolean validateRoutePassword(String password, int routeId);

    /**
     * Call the start route api
     * @param routeId [int]
     */
    void startRouteApi(int routeId);

}
