// Stand-in for com.instacart.library.truetime.TrueTimeRx (TrueTime, Rx extension), which no
// registry here serves. No NTP server can be reached, so initializeRx() takes the device clock as
// the true time; the connection settings are accepted and ignored. Its state belongs to the running
// application, as TrueTime's belongs to its process: a new application starts uninitialised.
package com.instacart.library.truetime;

import android.content.Context;

import java.util.Date;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public class TrueTimeRx {

    private static volatile boolean initialized;
    private static volatile Object initializedIn;

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public TrueTimeRx withConnectionTimeout(int timeoutInMillis) {
        return this;
    }

    public TrueTimeRx withRetryCount(int retryCount) {
        return this;
    }

    public TrueTimeRx withRootDelayMax(int rootDelayMax) {
        return this;
    }

    public TrueTimeRx withServerResponseDelayMax(int serverResponseDelayInMillis) {
        return this;
    }

    public TrueTimeRx withSharedPreferences(Context context) {
        return this;
    }

    public TrueTimeRx withLoggingEnabled(boolean isLoggingEnabled) {
        return this;
    }

    public Flowable<Date> initializeRx(String ntpPoolAddress) {
        return Flowable.fromCallable(new Callable<Date>() {
            @Override
            public Date call() {
                initializedIn = currentApplication();
                initialized = true;
                return new Date();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized && initializedIn == currentApplication();
    }

    public static Date now() {
        if (!isInitialized()) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date();
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
