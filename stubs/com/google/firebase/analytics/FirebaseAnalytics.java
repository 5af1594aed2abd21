package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (an analytics service, not rebuilt): it sends nothing and keeps
 * the logged events, in order, in memory.
 */
public final class FirebaseAnalytics {

	private static FirebaseAnalytics instance;
	private final List<String> eventNames = new ArrayList<String>();
	private final List<Bundle> eventParams = new ArrayList<Bundle>();

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	/**
	 * Unlike Firebase, which sends each event on, this stub only records it.
	 */
	public synchronized void logEvent(String name, Bundle params) {
		eventNames.add(name);
		eventParams.add(params);
	}

	public synchronized List<String> getEventNames() {
		return new ArrayList<String>(eventNames);
	}

	public synchronized Bundle getEventParams(int index) {
		return eventParams.get(index);
	}
}
