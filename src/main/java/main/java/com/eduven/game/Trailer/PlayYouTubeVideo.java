/*
 * Plays a trailer video inside a WebView. onCreate reads the "youtubeURL" extra, appends a fixed
 * suffix, and starts a background task that calls resolveVideoUrl to take the "url" field from the
 * service's JSON reply. Back on the UI thread, the task rewrites that address into an embed form,
 * wraps it in an iframe and loads it as HTML. It skips the load if finish has already run, because
 * the shared finished flag links the cancel button to the task's result. onPause and onResume
 * forward the lifecycle to the WebView through reflection and ignore any failure.
 */
package main.java.com.eduven.game.Trailer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.badlogic.gdx.Gdx;
import com.eduven.brainy.mesh.oceanography.R;

import java.lang.reflect.InvocationTargetException;

import main.java.com.eduven.game.moreApps.AnalyticsTracker;
import main.java.com.eduven.game.moreApps.PromoApiClient;

import org.json.JSONObject;

public class PlayYouTubeVideo extends Activity {
	String youtubeUrl;
	WebView webView;
	Button cancelButton;
	ProgressBar progressBar;
	/**
	 * Set by finish, so a task result that arrives after the page starts closing is not loaded
	 * into the WebView.
	 */
	private boolean finished = false;
	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute on the UI thread;
	 * AsyncTask runs the two in that order.
	 */
	String embedUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsTracker.getInstance(this).logEvent("Trailer Page");

		setContentView(R.layout.activity_play_you_tube_video);
		webView = (WebView) findViewById(R.id.videoview);
		cancelButton = (Button) findViewById(R.id.cancleButton);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		Intent intent = getIntent();
		youtubeUrl = intent.getStringExtra("youtubeURL");
		youtubeUrl = youtubeUrl + "912";
		Gdx.app.log("Youtube trailer", "finalurl is " +youtubeUrl);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Keep every navigation inside this WebView
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the address itself instead of handing it
				// to another app.
				return false;
			}
		});
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		AsyncTask<Void, Void, Void> videoLoaderTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				embedUrl = resolveVideoUrl(youtubeUrl);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressBar.setVisibility(View.GONE);
				
				if (!finished) {
					// Example: an address ending in "watch?v=abc&feature=youtu.be" becomes one
					// ending in "embed/abc", the form an iframe can play.
					embedUrl = embedUrl.replace("watch?v=", "embed/").replace("&feature=youtu.be", "");
					// The address is HTML-escaped so quotes or ampersands in it cannot end the src
					// attribute early.
					String iframe = "<iframe width=\"340\" height=\"315\" src=\""+TextUtils.htmlEncode(embedUrl)+"\" frameborder=\"0\" allowfullscreen></iframe>";                                                                                                                                     
					webView.loadData(iframe, "text/html", "utf-8");
				}
			}

		};
		videoLoaderTask.execute();
		
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}

	@Override
	public void finish() {
		super.finish();
		// The flag is set after the activity starts closing, so a pending onPostExecute sees it
		// and skips loading.
		finished = true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Looks up WebView.onPause by name at run time; every lookup or invocation failure is
			// swallowed, so pausing never throws from here.
			Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);

		} catch (ClassNotFoundException cnfe) {

		} catch (NoSuchMethodException nsme) {

		} catch (InvocationTargetException ite) {

		} catch (IllegalAccessException iae) {

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		try {
			Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(webView, (Object[]) null);

		} catch (ClassNotFoundException cnfe) {

		} catch (NoSuchMethodException nsme) {

		} catch (InvocationTargetException ite) {

		} catch (IllegalAccessException iae) {

		}
	}
	
	/**
	 * Runs on the background thread. Returns the reply's "url" field, or an empty string when the
	 * reply is null or empty or when parsing or the field lookup fails; errors are printed, not
	 * thrown.
	 */
	public String resolveVideoUrl(String serviceUrl) {
		String videoEmbed_url = "";
		String jsonString = new PromoApiClient().requestUrl(serviceUrl);

		JSONObject json_object = null;
		if (jsonString != null && jsonString.length() > 0) {
			try {

				try {
					json_object = new JSONObject(jsonString);

				} catch (Exception e) {
					System.out.println("json in wrong format");
				}
				videoEmbed_url = json_object.getString("url");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return videoEmbed_url;
	}
}
