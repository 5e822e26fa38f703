/*
 * Plain holder that pairs a scanned tracking ID with an Integer type code, with only getters and
 * setters.
 */
package weldadex.swiftninja.beans;

public class InvalidScanBean {
    private String trackingId;
    private Integer type;

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


}
