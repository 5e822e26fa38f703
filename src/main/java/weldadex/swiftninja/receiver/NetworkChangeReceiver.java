/*
 * Reacts to connectivity broadcasts by classifying the connection, recording it in the crash log
 * and shared preferences, and showing or clearing the no-connection notification. It then posts a
 * ConnectionStatusEvent on the Otto bus. Dependencies are injected from the application object
 * graph on every broadcast, before any of them is used.
 */
package weldadex.swiftninja.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.events.ConnectionStatusEvent;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * These values go to the crash log and are stored as the last network type, except the mobile
     * constant, which appears only in the log text.
     */
    public static final String NO_CONNECTION = "No Network Connection";
    public static final String CONNECTED_TO_WIFI = "WIFI";
    public static final String CONNECTED_TO_MOBILE="MOBILE_DATA";

    @Inject
    Bus bus;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The system creates the receiver itself, outside the graph, so fields are filled here;
        // without this, bus and the repository would be null on the next lines.
        NVDriverApplication.getObjectGraph().inject(this);
        ConnectionStatusEvent connectionStatusEvent = new ConnectionStatusEvent();

        // 0 = not connected, 2 = mobile data, anything else = wifi
        int status = NetworkUtil.getConnectivityStatusString(context);

        if (status == 0) {
            // Capture Network Status
            FabricUtil.setLog("last_network_status", NO_CONNECTION);

            // Save Last Network Status
            mSharedPreferencesRepository.setLastNetworkType(NO_CONNECTION);

            // Display No Connection Notification
            NVDriverApplication.showNoConnectionNotification();

            // Sending Connection Status Event for Snackbar Display
            connectionStatusEvent.setHasConnection(false);
            // Only the lost-connection event carries a display string, read from resources so the
            // snackbar shows localized text.
            connectionStatusEvent.setConnectionStatus(context.getResources().getString(R.string.snackbar_no_connection));

            bus.post(connectionStatusEvent);
        } else {
            // For mobile data, preferences store the network type from NetworkUtil rather than
            // CONNECTED_TO_MOBILE, while the log joins both as the constant followed by that type
            // in parentheses.
            if (status == 2) {
                // Get Network Type
                String mobileNetworkOperator = NetworkUtil.getNetworkType(context);

                // Capture Network Status
                FabricUtil.setLog("last_network_status", CONNECTED_TO_MOBILE + " (" + mobileNetworkOperator + ")");

                // Save Last Network Status
                mSharedPreferencesRepository.setLastNetworkType(mobileNetworkOperator);
            } else {
                // Capture Network Status
                FabricUtil.setLog("last_network_status", CONNECTED_TO_WIFI);

                // Save Last Network Status
                mSharedPreferencesRepository.setLastNetworkType(CONNECTED_TO_WIFI);
            }

            // Dismiss No Connection Notification
            NVDriverApplication.cancelNoConnectionNotification();

            // Sending Connection Status Event for Snackbar Removal
            connectionStatusEvent.setHasConnection(true);

            // The connected event leaves the status text unset; subscribers get only hasConnection
            // set to true.
            bus.post(connectionStatusEvent);
        }
    }
}
