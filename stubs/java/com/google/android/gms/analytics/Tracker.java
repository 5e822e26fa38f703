// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics), which no
// registry here serves. The app only holds it as a type; it sends nothing anywhere.
package com.google.android.gms.analytics;

public class Tracker {
}
