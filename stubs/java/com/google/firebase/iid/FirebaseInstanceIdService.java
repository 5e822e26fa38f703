// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase Instance ID), which no
// registry here serves. Only the members the app calls; nothing calls onTokenRefresh by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
