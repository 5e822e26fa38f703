package weldadex.swiftninja.events;

/**
 * An event that contains whether the provisioning succeeded or not.
 */
public class ProvisionEvent {
    /**
     * Primitive, so an event posted without setSuccess reports failure.
     */
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
