package weldadex.swiftninja.events;

/**
 * Result of a logout. A failed logout with status 911 means the logout is not allowed now.
 */
public class LogoutEvent {

    private boolean isSuccess;
    private Integer status;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
