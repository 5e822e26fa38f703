/*
 * Lists downstream task names; toString returns name(), so its output is accepted by valueOf.
 */
package weldadex.swiftninja.enums;

public enum DownstreamTask {
    SYNC_ROUTES,
    SHOW_INBOX;

    @Override
    public String toString() {
        return name();
    }

}
