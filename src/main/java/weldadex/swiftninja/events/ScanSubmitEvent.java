/*
 * Holds a scan submission result as a boxed Boolean flag, which is null until set, and an int data
 * value, which defaults to zero.
 */
package weldadex.swiftninja.events;

/**
 * Event class file for scanner submission.
 */
public class ScanSubmitEvent {
    Boolean isSuccess;
    int data;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
