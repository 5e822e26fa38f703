// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services base), which no
// registry here serves. Only the constant the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
