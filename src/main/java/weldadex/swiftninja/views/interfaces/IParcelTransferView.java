package weldadex.swiftninja.views.interfaces;

/**
 * Attached to the ParcelTransferActivity. Used to update the view when generating new driver code
 */
public interface IParcelTransferView {

    /**
     * Per the parameter names, start takes milliseconds while updates take seconds. Callers must
     * keep these units apart.
     */
    void startClockTimer(float milliseconds);

    void updateClockTimer(float seconds);

    void clockTimerFinished();

    /**
     * The code arrives as a String, and errorGeneratingCode is the failure path.
     */
    void showDriverCode(String code);

    void errorGeneratingCode();

    void showProgressView();

    void hideProgressView();

    void showLogoutPreventionDialog();

    void navigateToLogout();
}
