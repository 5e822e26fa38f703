package weldadex.swiftninja.events;

/**
 * Result of a login, with the HTTP status and the id of the driver who logged in.
 */
public class LoginEvent {

    private boolean isSuccess;
    private int status;
    private long driverId;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }
}
