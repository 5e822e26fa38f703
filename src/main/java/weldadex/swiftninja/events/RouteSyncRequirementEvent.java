package weldadex.swiftninja.events;

/**
 * This event class tells whether a route update is required.
 */
public class RouteSyncRequirementEvent {

    /**
     * Boxed, so null until set. Unboxing an unset value throws.
     */
    Boolean updateRequired;

    public Boolean getUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(Boolean updateRequired) {
        this.updateRequired = updateRequired;
    }
}
