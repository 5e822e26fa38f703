/*
 * Carries a boxed Boolean success flag, which is null until set, and an int data value, which
 * defaults to zero.
 */
package weldadex.swiftninja.events;

/**
 * Event class file for route start.
 */
public class RouteStartEvent {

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
