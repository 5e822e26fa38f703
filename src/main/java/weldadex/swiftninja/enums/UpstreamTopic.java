/*
 * Lists upstream topics, of which LOCATION is the only one; toString returns name().
 */
package weldadex.swiftninja.enums;

public enum UpstreamTopic {
    LOCATION;

    @Override
    public String toString() {
        return this.name();
    }
}
