package weldadex.swiftninja.events;

/**
 * Event class for the loading progress percentage.
 */

public class LoadingEvent {

    Integer percentage;

    public LoadingEvent() {
        // Starts at 0, so an unset event reports no progress rather than null.
        setPercentage(0);
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }
}
