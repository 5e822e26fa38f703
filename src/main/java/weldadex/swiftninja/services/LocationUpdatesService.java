/*
 * Runs as a started service around one LocationListener. onCreate injects the dependencies and
 * gets the LocationManager. onStartCommand registers the listener with the best enabled provider,
 * throttled by the minimum time and distance below, and onDestroy unregisters it. Each fix is
 * written to shared preferences first; only for a logged-in driver is it then turned into a
 * location message and queued for upload.
 */
package weldadex.swiftninja.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.beans.LocationMessageBean;
import weldadex.swiftninja.enums.UpstreamTopic;
import weldadex.swiftninja.jobs.SendCoordinateJob;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.DateTimeUtil;

/**
 * Follows the device location while the app runs. Every fix is stored as the last known location,
 * which the screens fall back on without a GPS fix, and, while a driver is logged in, queued as a
 * SendCoordinateJob.
 */
public class LocationUpdatesService extends Service {
    private static final String LOG_TAG = "LOCATION_UPDATES_SERVICE";
    /**
     * Passed to requestLocationUpdates together with the distance below, so fixes arrive no more
     * often than these limits allow.
     */
    private static final long MIN_TIME_BETWEEN_UPDATES = 60 * 1000L; // 1 min
    private static final float MIN_DISTANCE_BETWEEN_UPDATES = 50; // metres

    @Inject
    JobManager jobManager;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private LocationManager locationManager;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // These are stored before the login check, so a fix is kept even while logged out.
            // getMyLocation in FailureConfirmationPresenterImpl reads them back.
            mSharedPreferencesRepository.setLastKnownLatitude(location.getLatitude());
            mSharedPreferencesRepository.setLastKnownLongitude(location.getLongitude());

            if (mSharedPreferencesRepository.isLoggedIn()) {
                LocationMessageBean locationMessageBean = new LocationMessageBean();
                locationMessageBean.setTopic(UpstreamTopic.LOCATION.toString());
                // Every field is sent as a string. The timestamp is the time the fix was handled
                // here, not the Location's own time.
                locationMessageBean.setDriverId(String.valueOf(mSharedPreferencesRepository.getDriverId()));
                locationMessageBean.setLatitude(String.valueOf(location.getLatitude()));
                locationMessageBean.setLongitude(String.valueOf(location.getLongitude()));
                locationMessageBean.setTimestamp(String.valueOf(DateTimeUtil.getCurrentTimeMillis()));

                // The job is queued in the background, so the listener callback does not wait for
                // the upload.
                jobManager.addJobInBackground(new SendCoordinateJob(locationMessageBean));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Starting Service onCreate");
        // Injection must come before any listener callback, because onLocationChanged uses both
        // jobManager and the preferences repository.
        NVDriverApplication.getObjectGraph().inject(this);
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Each start asks again for the best enabled provider. Registering the same listener again
     * replaces its earlier registration.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(LOG_TAG, "onStartCommand");
        // With an empty Criteria and enabledOnly set to true, any enabled provider can be chosen.
        // When none is enabled, the result is null, nothing is registered, and no updates arrive
        // until the next start.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME_BETWEEN_UPDATES,
                        MIN_DISTANCE_BETWEEN_UPDATES, locationListener);
            } catch (SecurityException e) {
                // Without the location permission the service keeps running but receives no fixes.
                Log.i(LOG_TAG, "Location permission not granted");
            }
        }
        // START_STICKY makes the system recreate a killed service and call onStartCommand again,
        // which registers the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Seek and Destroy");
        // Unregistering stops callbacks into a destroyed service that would otherwise keep writing
        // preferences and queuing jobs.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
