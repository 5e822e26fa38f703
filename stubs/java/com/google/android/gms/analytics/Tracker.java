// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics), which no
// registry here serves. send() reaches no server: it logs the hit and keeps the last ones sent in
// SENT_HITS, where a run or a test can read them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final int MAX_KEPT = 100;
    public static final List<Map<String, String>> SENT_HITS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public void send(Map<String, String> params) {
        Log.d("Tracker", "send " + params);
        synchronized (SENT_HITS) {
            if (SENT_HITS.size() >= MAX_KEPT) {
                SENT_HITS.remove(0);
            }
            SENT_HITS.add(new HashMap<>(params));
        }
    }
}
