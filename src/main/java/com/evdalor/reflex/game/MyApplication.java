package com.evdalor.reflex.game;

import android.app.Application;

import java.util.HashMap;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

//-------------------------------------
// Application: holds the analytics trackers
//-------------------------------------
public class MyApplication extends Application {

	// analytics property id, a placeholder like the ad unit id in MainActivity
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public enum TrackerName {
		APP_TRACKER // tracker used only in this app
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Makes the tracker for a name on first use and returns that same one afterwards.
	 */
	public synchronized Tracker getTracker(TrackerName pTrackerId) {
		if (!mTrackers.containsKey(pTrackerId)) {
			mTrackers.put(pTrackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(pTrackerId);
	}
}
