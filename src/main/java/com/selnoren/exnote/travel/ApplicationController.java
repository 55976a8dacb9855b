/*
 * Sets up the app's shared services once per process, before any screen runs. Common gets the
 * application, then Realm and Firebase are initialised and the MongoDB Realm app is built;
 * analytics trackers are made lazily, one per TrackerName.
 */
package com.selnoren.exnote.travel;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import app.shape.TravelDbUtils;
import io.realm.Realm;
import io.realm.mongodb.App;
import io.realm.mongodb.AppConfiguration;

import java.util.HashMap;

/**
 * The application: hands itself to Common and keeps one analytics tracker per kind.
 */
public class ApplicationController extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
		Common.setApp(this);
		Realm.init(this);
		FirebaseApp.initializeApp(this);
		// TravelDbUtils.getConfiguration dereferences realmApp, so it must be set here before any
		// screen opens a Realm.
		TravelDbUtils.realmApp = new App(new AppConfiguration.Builder(Common.PACKAGE_NAME).build());
	}

	/**
	 * synchronized so two threads asking at once share one Tracker rather than each making its
	 * own.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker(trackerId.name()));
		}
		return mTrackers.get(trackerId);
	}
}
