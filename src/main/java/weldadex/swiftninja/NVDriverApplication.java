/*
 * Android creates this once per process and runs onCreate before any activity or service is
 * created. onCreate stores the instance, builds two Dagger object graphs and opens the database
 * behind one shared DaoMaster. The static accessors hand these to the rest of the app, so every
 * static method that reads instance, objectGraph or daoMaster needs onCreate to have run first.
 * Static fields also carry state between screens: two order lists, each handed out once, and a
 * routes flag. The remaining helpers post or cancel one fixed no-connection notification and start
 * two services.
 */
package weldadex.swiftninja;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.birbit.android.jobqueue.Job;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import dagger.ObjectGraph;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.di.modules.AppModule;
import weldadex.swiftninja.di.modules.PresenterModule;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.services.LocationUpdatesService;
import weldadex.swiftninja.services.TrueTimeService;

/**
 * Holds the object graphs, the database and the state shared between screens for the whole
 * process.
 */
public class NVDriverApplication extends Application {

    /**
     * Key of the JVM system property that getApiEndpoint checks before falling back to the string
     * resource.
     */
    public static final String API_ENDPOINT_PROPERTY = "swiftninja.api.endpoint";
    private static final String DATABASE_NAME = "swiftninja-db";
    private static final String APP_VERSION = "5.14.0.0";
    private static final String NO_CONNECTION_CHANNEL_ID = "no_connection";
    /**
     * The show and cancel helpers both use this id, so a second show replaces the posted
     * notification instead of adding another.
     */
    private static final int NO_CONNECTION_NOTIFICATION_ID = 1;

    /**
     * Null until onCreate runs; getApiEndpoint and both notification helpers dereference it.
     */
    private static NVDriverApplication instance;
    private static ObjectGraph objectGraph;
    private static ObjectGraph objectGraphPresenters;
    private static DaoMaster daoMaster;

    private static boolean routesUpdated;
    /**
     * Held only in memory for the life of the process; each getter hands its list out once and
     * then clears it.
     */
    private static List<Order> scannedOrdersData;
    private static List<Order> toScanOrdersData;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the graph's JobManager provider reads it.
        instance = this;

        // Two separate graphs, one per module, so injecting from one never draws on the other's
        // bindings.
        objectGraph = ObjectGraph.create(new AppModule(this));
        objectGraphPresenters = ObjectGraph.create(new PresenterModule());

        // Opens the database file, or creates it on first run, on the main thread before onCreate
        // returns.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, DATABASE_NAME, null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    public static NVDriverApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public static ObjectGraph getObjectGraphPresenters() {
        return objectGraphPresenters;
    }

    /**
     * Fills the injected fields of a job the job queue has reloaded from storage.
     */
    public static void injectMembers(Job job) {
        // The job's class must be an injection target declared by AppModule's graph, or Dagger
        // rejects the call.
        objectGraph.inject(job);
    }

    public static DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * The system property wins over the api_endpoint string resource.
     */
    public static String getApiEndpoint() {
        String endpoint = System.getProperty(API_ENDPOINT_PROPERTY);
        // An unset or empty property falls back to the resource, but a property of only spaces is
        // used as it is.
        if (endpoint == null || endpoint.isEmpty()) {
            endpoint = instance.getString(R.string.api_endpoint);
        }
        return endpoint;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static boolean isRoutesUpdated() {
        return routesUpdated;
    }

    /**
     * Unlike the order getters, reading the flag leaves it unchanged; only this setter changes it.
     */
    public static void setRouteUpdated(boolean updated) {
        routesUpdated = updated;
    }

    public static void setScannedOrdersData(List<Order> orders) {
        scannedOrdersData = orders;
    }

    public static List<Order> getScannedOrdersData() {
        // Take-once hand-off: the first call returns the list and clears the field, so a second
        // call returns null until the list is set again. hasScannedOrdersData checks without
        // clearing.
        List<Order> orders = scannedOrdersData;
        scannedOrdersData = null;
        return orders;
    }

    public static boolean hasScannedOrdersData() {
        return scannedOrdersData != null;
    }

    public static void setToScanOrdersData(List<Order> orders) {
        toScanOrdersData = orders;
    }

    public static List<Order> getToScanOrdersData() {
        // Same take-once hand-off as getScannedOrdersData, for the to-scan list.
        List<Order> orders = toScanOrdersData;
        toScanOrdersData = null;
        return orders;
    }

    public static boolean hasToScanOrdersData() {
        return toScanOrdersData != null;
    }

    public static void showNoConnectionNotification() {
        NotificationManager manager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the channel again on each show keeps the
        // existing one rather than adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NO_CONNECTION_CHANNEL_ID,
                    instance.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Below API 26 the builder ignores the channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(instance, NO_CONNECTION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(instance.getString(R.string.app_name))
                .setContentText(instance.getString(R.string.snackbar_no_connection));
        manager.notify(NO_CONNECTION_NOTIFICATION_ID, builder.build());
    }

    public static void cancelNoConnectionNotification() {
        NotificationManager manager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under the shared id; nothing happens if none is showing.
        manager.cancel(NO_CONNECTION_NOTIFICATION_ID);
    }

    public void startLocationService() {
        startService(new Intent(this, LocationUpdatesService.class));
    }

    public void startTrueTimeService() {
        Intent intent = new Intent(this, TrueTimeService.class);
        intent.setAction(TrueTimeService.START_SYNC);
        startService(intent);
    }

    /**
     * Synchronized so two threads racing on the first call still share one Tracker, which is
     * created lazily and kept for the life of the process.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
