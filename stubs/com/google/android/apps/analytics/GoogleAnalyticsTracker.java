// Stand-in for the analytics SDK's tracker. It sends nothing: each call writes one line to the log
// naming the hit, so that a run shows what the app tracked.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	/**
	 * The context is ignored and nothing is dispatched, so dispatchPeriod only shows up in the log
	 * line.
	 */
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "startNewSession " + accountId + " dispatchPeriod=" + dispatchPeriod);
	}

	public void trackPageView(String page) {
		Log.i(TAG, "trackPageView " + page);
	}

	/**
	 * Logs instead of queuing the hit. KittyTalkActivityTest matches these exact texts, so
	 * changing the format breaks its assertions.
	 */
	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "trackEvent " + category + " / " + action + " / " + label + " / " + value);
	}

	public void stopSession() {
		Log.i(TAG, "stopSession");
	}
}
