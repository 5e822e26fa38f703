package weldadex.swiftninja.events;

/**
 * Result of a route sync. On failure at most one cause is set: an error text, a duplicate route
 * (with a duplicate waypoint), or a waypoint with an invalid location. Unset ids stay null.
 */
public class SyncEvent {

    private boolean isSuccess;
    private int status;
    private String errorMessage;
    private Long duplicateRouteId;
    private Long duplicateWaypointId;
    private Long invalidLatLongWaypointId;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Long getDuplicateRouteId() {
        return duplicateRouteId;
    }

    public void setDuplicateRouteId(Long duplicateRouteId) {
        this.duplicateRouteId = duplicateRouteId;
    }

    public Long getDuplicateWaypointId() {
        return duplicateWaypointId;
    }

    public void setDuplicateWaypointId(Long duplicateWaypointId) {
        this.duplicateWaypointId = duplicateWaypointId;
    }

    public Long getInvalidLatLongWaypointId() {
        return invalidLatLongWaypointId;
    }

    public void setInvalidLatLongWaypointId(Long invalidLatLongWaypointId) {
        this.invalidLatLongWaypointId = invalidLatLongWaypointId;
    }
}
