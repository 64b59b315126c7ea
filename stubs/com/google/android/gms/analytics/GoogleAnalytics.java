// Stand-in for Google Analytics (the analytics service can't be reached here): one instance per
// process that makes trackers and logs the activity starts and stops it is told of.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(final String pTrackingId) {
		Log.d("GoogleAnalytics", "tracker created for " + pTrackingId);
		return new Tracker(pTrackingId);
	}

	public void reportActivityStart(final Activity pActivity) {
		Log.d("GoogleAnalytics", "activity start: " + pActivity.getClass().getSimpleName());
	}

	public void reportActivityStop(final Activity pActivity) {
		Log.d("GoogleAnalytics", "activity stop: " + pActivity.getClass().getSimpleName());
	}
}
