/*
 * Carries a handover claim response: a validity flag, an error message, a handover route bean and
 * two maps keyed by string. Setters store the given references and getters return those same
 * references, so a change made to a map through one holder is seen by every holder of the event.
 */
package weldadex.swiftninja.events;

import java.util.Map;

import weldadex.swiftninja.beans.HandoverRouteBean;

/**
 * Event to get handover claim response.
 */
public class HandoverClaimEvent {

    /**
     * Reads false until setValidResponse is called.
     */
    private boolean validResponse;
    private String errorMessage;
    private HandoverRouteBean handoverRouteBean;
    /**
     * Pairs string keys with Integer values and stays null until setInvalidScanMap is called;
     * nothing here fills or checks it.
     */
    private Map<String, Integer> invalidScanMap;
    /**
     * Like the invalid scan map, it stays null until set, so readers must handle a null map.
     */
    private Map<String, String> validTrackingIdsMap;

    public Map<String, Integer> getInvalidScanMap() {
        return invalidScanMap;
    }

    public void setInvalidScanMap(Map<String, Integer> invalidScanMap) {
        this.invalidScanMap = invalidScanMap;
    }

    public Map<String, String> getValidTrackingIdsMap() {
        return validTrackingIdsMap;
    }

    public void setValidTrackingIdsMap(Map<String, String> validTrackingIdsMap) {
        this.validTrackingIdsMap = validTrackingIdsMap;
    }

    public HandoverRouteBean getHandoverRouteBean() {
        return handoverRouteBean;
    }

    public void setHandoverRouteBean(HandoverRouteBean handoverRouteBean) {
        this.handoverRouteBean = handoverRouteBean;
    }

    public boolean isValidResponse() {
        return validResponse;
    }

    public void setValidResponse(boolean validResponse) {
        this.validResponse = validResponse;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
