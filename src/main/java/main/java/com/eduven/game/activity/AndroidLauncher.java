package main.java.com.eduven.game.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.eduven.brainy.mesh.oceanography.R;
import com.game.core.BaseScreen;
import com.game.interfaces.GameSettings;
import com.game.interfaces.LevelController;
import com.game.interfaces.ScreenSettings;
import com.game.interfaces.StorageProvider;
import com.game.wordapp.WordGame;

import main.java.com.eduven.game.Trailer.PlayYouTubeVideo;
import main.java.com.eduven.game.moreApps.AnalyticsTracker;
import main.java.com.eduven.game.moreApps.MoreApps;

/**
 * The phone's start: runs WordGame with this activity as its four platform services. Ads are a
 * plain stand-in here: no ad is ever shown.
 */
public class AndroidLauncher extends AndroidApplication implements GameSettings, ScreenSettings, LevelController,
		StorageProvider {

	/** 1 while the launcher runs, 0 once it is gone (AnalyticsTracker.restartLauncher reads it). */
	public static int launchStage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 from here until onDestroy. restartLauncher starts a new launcher only when it reads 0.
		launchStage = 1;
		// where PromoDatabase keeps User1.db and the adapters keep the promotion images
		getSharedPreferences("My Pref", MODE_PRIVATE).edit().putString("internalDBPath", getFilesDir().getPath())
				.commit();
		// Stays 0 if the package lookup throws.
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// This activity serves as all four platform services. WordGame also gets the package name
		// and version code.
		initialize(new WordGame(this, this, this, this, getPackageName(), versionCode),
				new AndroidApplicationConfiguration());
	}

	@Override
	protected void onDestroy() {
		launchStage = 0;
		super.onDestroy();
	}

	private void showMessage(final String message) {
		// The game calls these from its render thread, and views may be touched only on the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(AndroidLauncher.this).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	/** Asks a yes/no question; listener hears which button answered it. */
	private void askYesNo(final String message, final DialogInterface.OnClickListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Not cancelable: back or an outside touch cannot close it, so the listener always
				// hears yes or no.
				new AlertDialog.Builder(AndroidLauncher.this).setMessage(message).setCancelable(false)
						.setPositiveButton(android.R.string.yes, listener)
						.setNegativeButton(android.R.string.no, listener).show();
			}
		});
	}

	// GameSettings: the ad services (plain stand-ins)

	/** The banner ad's visibility: there is no banner. */
	@Override
	public void setBannerVisible(boolean visible) {
	}

	@Override
	public void onRewardedVideoAnswer(boolean yes, int id) {
	}

	/** Shows an interstitial ad and tells whether one was shown: there is none. */
	@Override
	public boolean showInterstitialAd(BaseScreen screen, String message) {
		return false;
	}

	/** Offers a rewarded video ad: there is none, so no reward is given. */
	@Override
	public void offerRewardedVideo(BaseScreen screen, String message) {
	}

	@Override
	public void onRewardEarned() {
	}

	@Override
	public void onAdClosed() {
	}

	// ScreenSettings: dialogs whose answers go back to the screen

	/** A locked level was tapped: the answer opens the screen's unlock offer. */
	@Override
	public void showUnlockLevelDialog(final BaseScreen screen) {
		// The screen must implement ScreenSettings, or the cast throws ClassCastException on the
		// answer. Answers arrive on the UI thread, not the render thread.
		askYesNo(getString(R.string.level_locked), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((ScreenSettings) screen).onUnlockLevelAnswer(which == DialogInterface.BUTTON_POSITIVE);
			}
		});
	}

	/** The booster yes/no dialog (ids 103 to 107); the screen hears the answer with the id. */
	@Override
	public void showBoosterDialog(final BaseScreen screen, final int id, String message) {
		askYesNo(message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((ScreenSettings) screen).onBoosterDialogAnswer(which == DialogInterface.BUTTON_POSITIVE, id);
			}
		});
	}

	/** The levels were unlocked: the answer starts the chosen level. */
	@Override
	public void showLevelsUnlockedDialog(final BaseScreen screen) {
		askYesNo(getString(R.string.levels_unlocked), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((ScreenSettings) screen).onLevelsUnlockedAnswer(which == DialogInterface.BUTTON_POSITIVE);
			}
		});
	}

	@Override
	public void onUnlockLevelAnswer(boolean yes) {
	}

	@Override
	public void onBoosterDialogAnswer(boolean yes, int id) {
	}

	@Override
	public void onLevelsUnlockedAnswer(boolean yes) {
	}

	// LevelController: the platform's services

	/**
	 * The social buttons of the home screen and the share dialog, in their order: 0 Facebook,
	 * 1 Twitter, 2 rate it, 3 Pinterest, 4 Instagram; each page opens by intent.
	 */
	@Override
	public void openSocialPage(int page) {
		// The share links carry the web store page. getStoreUrl is a market link, which opens the
		// store app.
		String storePage = "https://play.google.com/store/apps/details?id=" + getPackageName();
		String[] pages = {"https://www.facebook.com/sharer/sharer.php?u=" + storePage,
				"https://twitter.com/intent/tweet?url=" + storePage, getStoreUrl(),
				"https://pinterest.com/pin/create/button/?url=" + storePage, "https://www.instagram.com/"};
		// An index outside 0 to 4 does nothing.
		if (page >= 0 && page < pages.length) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pages[page])));
		}
	}

	/** Shows a toast. */
	@Override
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// LENGTH_LONG keeps the toast up for the longer system duration.
				Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** Records what the player chose, e.g. ("Selected Game Play Clues", "Peek A Boo") (an analytics event). */
	@Override
	public void logChoice(String category, String choice) {
		AnalyticsTracker.getInstance(this).logContentSelected(category, choice);
	}

	/** Shows a message with no title. */
	@Override
	public void showMessageDialog(String message) {
		showMessage(message);
	}

	/** Records that the named page was opened (an analytics event). */
	@Override
	public void logPageView(String page) {
		AnalyticsTracker.getInstance(this).logEvent(page);
	}

	/** Opens the trailer page for the trailer URL. */
	@Override
	public void openTrailer(String trailerUrl) {
		// The extra's key must match the name PlayYouTubeVideo reads.
		startActivity(new Intent(this, PlayYouTubeVideo.class).putExtra("youtubeURL", trailerUrl));
	}

	/** Whether the network is up. */
	@Override
	public boolean isNetworkAvailable() {
		return AnalyticsTracker.isNetworkAvailable(this);
	}

	/** Opens the app's store page to rate it. */
	@Override
	public void openRatePage() {
		// If no app on the device handles the market link, startActivity throws
		// ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl())));
	}

	/** Opens the more-apps page. */
	@Override
	public void openMoreApps() {
		startActivity(new Intent(this, MoreApps.class));
	}

	/** The app's store page. */
	@Override
	public String getStoreUrl() {
		return "market://details?id=" + getPackageName();
	}

	/** The edubank tab of the words found. */
	@Override
	public String getCategory() {
		return getString(R.string.edubank_tab);
	}

	/** The edubank tab of the trivia answered. */
	@Override
	public String getLabel() {
		return getString(R.string.edubank_alt_tab);
	}

	/** Whether the image zips are unpacked to storage on the first launch: yes on a phone. */
	@Override
	public boolean shouldUnpackImages() {
		return true;
	}

	/** Whether the app has one kind of edubank entry and one image zip; this one has two. */
	@Override
	public boolean hasSingleCategory() {
		return false;
	}

	// StorageProvider: the app's external files folder, which needs no permission

	@Override
	public void load() {
	}

	@Override
	public boolean isReady() {
		// Always ready, because the app's own external folder needs no permission.
		return true;
	}

	@Override
	public String getStoragePath() {
		// getExternalFilesDir returns null when shared storage is unavailable, and getPath then
		// throws NullPointerException. The folder is removed with the app.
		return getExternalFilesDir(null).getPath();
	}
}
