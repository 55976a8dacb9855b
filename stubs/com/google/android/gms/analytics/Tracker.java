/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics is not served): it keeps the
 * screen name and logs each hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String trackingId;
	private String screenName;

	public Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", trackingId + " " + screenName + " " + hit);
	}
}
