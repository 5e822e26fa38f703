package weldadex.swiftninja.events;

/**
 * This class will get a success "true" or a failed "false" on the
 * synchronization of the update job.
 */
public class JobUpdateSyncEvent {

    /**
     * Boxed and null until set, so unboxing it before setIsSuccess throws.
     */
    Boolean isSuccess;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
