// Stand-in for Google Analytics' Tracker (the analytics service can't be reached here): the
// tracker of one property, which sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
	private final String mTrackingId;

	Tracker(final String pTrackingId) {
		mTrackingId = pTrackingId;
	}
}
