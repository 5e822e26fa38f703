// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics), which no
// registry here serves. send() reaches no server: it logs the hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
        Log.d("Tracker", "send " + params);
    }
}
