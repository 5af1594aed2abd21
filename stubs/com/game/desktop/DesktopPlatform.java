/*
 * Desktop stand-in for the phone's platform services. On a phone the launcher hands WordGame
 * these four interfaces and they show toasts and alert boxes, ads, the store and rate pages, the
 * more-apps and trailer activities, analytics events, and check the network. The desktop has none
 * of that, so each method does its plain form: messages go to the log, links open in the browser,
 * yes/no questions are a small scene2d dialog whose answer goes back to the asking screen, no ad
 * is ever shown, and the image zips unpack to a local folder.
 */
package com.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.game.core.AssetExtractor;
import com.game.core.BaseScreen;
import com.game.interfaces.GameSettings;
import com.game.interfaces.LevelController;
import com.game.interfaces.ScreenSettings;
import com.game.interfaces.StorageProvider;
import com.game.wordapp.WordGame;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DesktopPlatform implements GameSettings, ScreenSettings, LevelController, StorageProvider {

	private static final String TAG = "Desktop";

	/** The game; its appName is the app's package name, as the screens read it. */
	private WordGame game() {
		return (WordGame) Gdx.app.getApplicationListener();
	}

	// ---------------- LevelController: WordGame's wrappers ----------------

	/** showToast */
	@Override
	public void showToast(String message) {
		Gdx.app.log(TAG, "Toast: " + message);
	}

	/** logChoice: what the player chose (an analytics event on a phone) */
	@Override
	public void logChoice(String category, String choice) {
		Gdx.app.log(TAG, "Alert: " + category + ": " + choice);
	}

	/** showNineNineNineMessage: the information message of the level screen */
	@Override
	public void showMessageDialog(String message) {
		Gdx.app.log(TAG, "Message: " + message);
	}

	/** logPageView: the screens report which page is shown (an analytics event on a phone) */
	@Override
	public void logPageView(String page) {
		Gdx.app.log(TAG, "Event: " + page);
	}

	/** openYoutube: the trailer page is an Android activity */
	@Override
	public void openTrailer(String videoUrl) {
		Gdx.app.log(TAG, "Trailer page (Android only): " + videoUrl);
	}

	/** showMoreApps: the more-apps page is an Android activity */
	@Override
	public void openMoreApps() {
		Gdx.app.log(TAG, "More apps page (Android only)");
	}

	/** showRateDialog: opens the app's store page */
	@Override
	public void openRatePage() {
		Gdx.net.openURI(getStoreUrl());
	}

	/** getStoreUrl */
	@Override
	public String getStoreUrl() {
		return "https://play.google.com/store/apps/details?id=" + game().appName;
	}

	/**
	 * openSocialPage: the social buttons of the home screen and the share dialog, in their order:
	 * 0 Facebook, 1 Twitter, 2 rate it, 3 Pinterest, 4 Instagram. Each opens its page in the
	 * browser, sharing the app's store page where the site takes a link.
	 */
	@Override
	public void openSocialPage(int page) {
		String storePage = getStoreUrl();
		String[] pages = {"https://www.facebook.com/sharer/sharer.php?u=" + storePage,
				"https://twitter.com/intent/tweet?url=" + storePage, storePage,
				"https://pinterest.com/pin/create/button/?url=" + storePage, "https://www.instagram.com/"};
		if (page >= 0 && page < pages.length) {
			Gdx.net.openURI(pages[page]);
		}
	}

	/** hasInternet: true when a network interface other than the loopback is up */
	@Override
	public boolean isNetworkAvailable() {
		try {
			for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (network.isUp() && !network.isLoopback() && network.getInetAddresses().hasMoreElements()) {
					return true;
				}
			}
		} catch (SocketException e) {
			Gdx.app.error(TAG, "Network check failed", e);
		}
		return false;
	}

	/**
	 * create(): true when the image zips may be unpacked to storage, which the desktop always
	 * allows.
	 */
	@Override
	public boolean shouldUnpackImages() {
		return true;
	}

	/**
	 * isReady: true for an app with one kind of edubank entry and one image zip; this app has two
	 * (getCategory and getLabel name them).
	 */
	@Override
	public boolean hasSingleCategory() {
		return false;
	}

	/** getPlatformString: the edubank tab of the words found (the game database's objects) */
	@Override
	public String getCategory() {
		return "Animals";
	}

	/** getPlatformName: the edubank tab of the trivia answered (the game database's qualifiers) */
	@Override
	public String getLabel() {
		return "Habitats";
	}

	// ---------------- GameSettings: ads ----------------

	/** setBannerVisible: shows or hides the banner ad; there is none on the desktop */
	@Override
	public void setBannerVisible(boolean visible) {
	}

	/**
	 * showAdIfAllowed: no ad is shown, so false tells the screen to go on by itself (after an ad
	 * the platform would call the screen's onAdClosed()).
	 */
	@Override
	public boolean showInterstitialAd(BaseScreen screen, String message) {
		Gdx.app.log(TAG, "Full-screen ad skipped: no ads on the desktop");
		return false;
	}

	/**
	 * showEarnDracoins: offers a rewarded video; there is none, so the screen gets no reward
	 * (onRewardedVideoAnswer(true, 105) and onRewardEarned() are never called).
	 */
	@Override
	public void offerRewardedVideo(BaseScreen screen, String message) {
		Gdx.app.log(TAG, "Rewarded video offer (" + message + "): no ads on the desktop");
	}

	// The screens' own call-backs of the ad flow; nothing calls them on the platform.

	@Override
	public void onRewardedVideoAnswer(boolean yes, int id) {
	}

	@Override
	public void onRewardEarned() {
	}

	@Override
	public void onAdClosed() {
	}

	// ---------------- ScreenSettings: yes/no questions ----------------

	/** The booster yes/no dialog (ids 103 to 107): the answer goes to the screen's onBoosterDialogAnswer(answer, id) */
	@Override
	public void showBoosterDialog(final BaseScreen screen, final int id, String message) {
		ask(message, new Answer() {
			@Override
			public void given(boolean yes) {
				if (screen instanceof ScreenSettings) {
					((ScreenSettings) screen).onBoosterDialogAnswer(yes, id);
				}
			}
		});
	}

	/** A tap on a locked level: the answer goes to the screen's onUnlockLevelAnswer(answer) */
	@Override
	public void showUnlockLevelDialog(final BaseScreen screen) {
		ask("This level is locked. Unlock it?", new Answer() {
			@Override
			public void given(boolean yes) {
				if (screen instanceof ScreenSettings) {
					((ScreenSettings) screen).onUnlockLevelAnswer(yes);
				}
			}
		});
	}

	/** The levels were unlocked: the answer goes to the screen's onLevelsUnlockedAnswer(answer) */
	@Override
	public void showLevelsUnlockedDialog(final BaseScreen screen) {
		ask("The levels are unlocked. Play the level now?", new Answer() {
			@Override
			public void given(boolean yes) {
				if (screen instanceof ScreenSettings) {
					((ScreenSettings) screen).onLevelsUnlockedAnswer(yes);
				}
			}
		});
	}

	// The screens' own call-backs of the questions above; nothing calls them on the platform.

	@Override
	public void onUnlockLevelAnswer(boolean yes) {
	}

	@Override
	public void onBoosterDialogAnswer(boolean yes, int id) {
	}

	@Override
	public void onLevelsUnlockedAnswer(boolean yes) {
	}

	private interface Answer {
		void given(boolean yes);
	}

	/**
	 * Shows question with Yes and No on the stage that takes input first (the screen's dialog
	 * stage), on the render thread. With no stage to show it on, the answer is no.
	 */
	private void ask(final String question, final Answer answer) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Stage stage = inputStage(Gdx.input.getInputProcessor());
				WordGame game = game();
				if (stage == null || game.skin == null) {
					Gdx.app.log(TAG, "No stage to ask on, answered no: " + question);
					answer.given(false);
					return;
				}
				Dialog dialog = new Dialog("", game.skin) {
					@Override
					protected void result(Object object) {
						answer.given(Boolean.TRUE.equals(object));
					}
				};
				BitmapFont font = game.skin.get("default-font", BitmapFont.class);
				Label label = new Label(question, new Label.LabelStyle(font, Color.BLACK));
				label.setWrap(true);
				label.setAlignment(Align.center);
				label.setFontScale(game.scaleHeightAlt(0.5f));
				dialog.getContentTable().pad(game.scaleHeight(30));
				dialog.getContentTable().add(label).width(Gdx.graphics.getWidth() * 0.7f);
				dialog.getButtonTable().pad(game.scaleHeight(20));
				dialog.button(button(game, "Yes"), Boolean.TRUE);
				dialog.button(button(game, "No"), Boolean.FALSE);
				dialog.show(stage);
			}
		});
	}

	private TextButton button(WordGame game, String text) {
		TextButton button = new TextButton(text, game.skin);
		button.getLabel().setFontScale(game.scaleHeightAlt(0.5f));
		button.pad(game.scaleHeight(10), game.scaleWidth(40), game.scaleHeight(10), game.scaleWidth(40));
		return button;
	}

	private Stage inputStage(InputProcessor processor) {
		if (processor instanceof Stage) {
			return (Stage) processor;
		}
		if (processor instanceof InputMultiplexer) {
			for (InputProcessor inner : ((InputMultiplexer) processor).getProcessors()) {
				Stage stage = inputStage(inner);
				if (stage != null) {
					return stage;
				}
			}
		}
		return null;
	}

	// ---------------- StorageProvider: where AssetExtractor unpacks the image zips ----------------

	/**
	 * The folder the screens read the images from: the app's files folder under the external
	 * storage path (the home folder on the desktop).
	 */
	@Override
	public String getStoragePath() {
		return Gdx.files.getExternalStoragePath() + "/Android/data/" + game().appName + "/files";
	}

	@Override
	public boolean isReady() {
		File folder = new File(getStoragePath());
		return folder.isDirectory() || folder.mkdirs();
	}

	/** Called when the folder was not ready: makes it and starts the unpacking. */
	@Override
	public void load() {
		if (isReady()) {
			AssetExtractor.extract(game());
		} else {
			Gdx.app.error(TAG, "Cannot make the storage folder " + getStoragePath());
		}
	}
}
