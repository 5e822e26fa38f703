/*
 * Mutable holder pairing a connection flag with a status string; until the setters run, the flag
 * reads false and the status reads null.
 */
package weldadex.swiftninja.events;

public class ConnectionStatusEvent {
    private boolean hasConnection;
    private String connectionStatus;

    public boolean isHasConnection() {
        return hasConnection;
    }

    public void setHasConnection(boolean hasConnection) {
        this.hasConnection = hasConnection;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }
}
