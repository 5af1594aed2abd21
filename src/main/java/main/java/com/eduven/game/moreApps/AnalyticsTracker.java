/*
 * Wraps Firebase Analytics behind a lazily created singleton and adds static helpers that restart
 * the launcher, chain a crash logger and check connectivity. getInstance must run before any log
 * method because it is what fills the shared analytics field. Each log method builds a Bundle and
 * prints, rather than throws, any exception.
 */
package main.java.com.eduven.game.moreApps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import main.java.com.eduven.game.activity.AndroidLauncher;

public class AnalyticsTracker {

	private static AnalyticsTracker instance=null;
	private static com.google.firebase.analytics.FirebaseAnalytics analytics;

	/**
	 * The first caller's context is the one given to FirebaseAnalytics; later calls return the
	 * same instance and ignore their context.
	 */
	public static AnalyticsTracker getInstance(Context ctx) {
		if (instance == null) {
			instance = new AnalyticsTracker();
			analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(ctx);
		}
		return instance;

	}
	public void logAppSelected(String appItemValue) {
		try{
			Bundle params = new Bundle();
			params.putString("item_id",  appItemValue);
			params.putString("item_name",  appItemValue);
			params.putString("content_type", "Cross_Promo_Featured_App");
			analytics.logEvent("select_content", params);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void logEvent(String event) {
		try{
			Bundle params = new Bundle();
			// Spaces become underscores, so "Trailer Page" is logged as "Trailer_Page".
			String removedWhitespace = event.replaceAll(" ", "_");
			analytics.logEvent(removedWhitespace, params);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void logContentSelected(String contentType, String contentValue) {
		try{
			Bundle params = new Bundle();
			params.putString("item_id", contentValue);
			params.putString("item_name", contentValue);
			params.putString("content_type",contentType);
			analytics.logEvent("select_content", params);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void restartLauncher(Activity mActivity) {
		// Starts the launcher only while its launchStage is 0; CLEAR_TOP removes activities above
		// an existing launcher instance.
		if (AndroidLauncher.launchStage == 0) {
			Intent i = new Intent().setClass(mActivity, AndroidLauncher.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mActivity.startActivity(i);
		}
	}

	public static void installCrashLogger() {
		// The handler in place before this one still ends the process after the trace is printed.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				if (previous != null)
					previous.uncaughtException(thread, ex);
			}
		});
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which is reported as
		// offline.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
