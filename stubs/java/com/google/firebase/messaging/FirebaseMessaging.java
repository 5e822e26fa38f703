// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), which
// no registry here serves. send() reaches no server: it logs the message and keeps the last ones
// sent in SENT_MESSAGES, where a run or a test can read them.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseMessaging {

    private static final int MAX_KEPT = 100;
    public static final List<RemoteMessage> SENT_MESSAGES = Collections.synchronizedList(new ArrayList<RemoteMessage>());

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void send(RemoteMessage message) {
        Log.i("FirebaseMessaging", "send " + message.getData());
        synchronized (SENT_MESSAGES) {
            if (SENT_MESSAGES.size() >= MAX_KEPT) {
                SENT_MESSAGES.remove(0);
            }
            SENT_MESSAGES.add(message);
        }
    }
}
