package weldadex.swiftninja.events;

/**
 * Result of sending the app version and device details.
 */
public class AppVersionUpdateEvent {

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
