package weldadex.swiftninja.events;

/**
 * Result of an access token check. data carries the request code of the caller that asked for it.
 */
public class TokenEvent {

    private boolean isSuccess;
    private int data;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
