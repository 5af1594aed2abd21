/*
 * Robolectric tests of the launcher activity's platform calls: starting other pages, toasts and
 * alert dialogs, passing dialog answers to a screen, analytics events and the network check. The
 * two shadows apply to the instrumented libGDX Android backend and let the activity build without
 * a phone's EGL or androidx resources. setUp turns off native loading before building, so each
 * test gets a fresh launcher taken through setup().
 */
package main.java.com.eduven.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.game.core.BaseScreen;
import com.game.interfaces.ScreenSettings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;

import main.java.com.eduven.game.Trailer.PlayYouTubeVideo;
import main.java.com.eduven.game.moreApps.MoreApps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's platform services; its GL surface never starts here, so the game doesn't run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AndroidLauncherTest.ShadowAndroidGraphics.class, AndroidLauncherTest.ShadowKeyboardHeightProvider.class },
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	/** The backend's check for GL ES 2, which asks the phone's native EGL: here it is there. */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	/** The backend's watch on the soft keyboard's height, which needs androidx resources that aapt can't build. */
	@Implements(className = "com.badlogic.gdx.backends.android.keyboardheight.AndroidXKeyboardHeightProvider",
			isInAndroidSdk = false)
	public static class ShadowKeyboardHeightProvider {
		@Implementation
		protected void start() {
		}
	}

	private AndroidLauncher launcher;

	/** A screen that keeps the dialog answers it hears (made without its constructor, which needs GL). */
	public static class AnsweredScreen extends BaseScreen implements ScreenSettings {
		/**
		 * Boxed, so a screen that no answer has reached holds null rather than false.
		 */
		Boolean answer;
		int dialogId;

		/**
		 * The test creates this class with Unsafe.allocateInstance, so neither this constructor
		 * nor BaseScreen's runs; answer starts null and dialogId 0.
		 */
		AnsweredScreen() {
			super(null);
		}

		@Override
		public void onBoosterDialogAnswer(boolean yes, int id) {
			answer = yes;
			dialogId = id;
		}

		@Override
		public void onUnlockLevelAnswer(boolean yes) {
			answer = yes;
		}

		/**
		 * The remaining overrides do nothing, since the tests read only what the answer methods
		 * store.
		 */
		@Override
		public void showUnlockLevelDialog(BaseScreen screen) {
		}

		@Override
		public void showBoosterDialog(BaseScreen screen, int id, String message) {
		}

		@Override
		public void showLevelsUnlockedDialog(BaseScreen screen) {
		}

		@Override
		public void onLevelsUnlockedAnswer(boolean yes) {
		}

		@Override
		public void update(float delta) {
		}

		@Override
		public void show() {
		}

		@Override
		public void pause() {
		}

		@Override
		public void resume() {
		}

		@Override
		public void hide() {
		}
	}

	@Before
	public void setUp() {
		// Set before the activity is built, so libGDX does not try to load its native libraries
		// while the launcher is created.
		GdxNativesLoader.disableNativesLoading = true;
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	private static void answer(int button) {
		// Idling the main looper after the click lets the dialog's posted button handling reach
		// its listener before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensTheMoreAppsPageTheTrailerAndTheStore() {
		assertEquals(1, AndroidLauncher.launchStage);
		// This test never calls AndroidTestSupport.prepare, so this path was written by the
		// launcher itself.
		assertEquals(launcher.getFilesDir().getPath(),
				launcher.getSharedPreferences("My Pref", Context.MODE_PRIVATE).getString("internalDBPath", ""));

		launcher.openMoreApps();
		// getNextStartedActivity removes each intent it returns, so every check reads the intent
		// of the open call just before it.
		assertEquals(MoreApps.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		launcher.openTrailer("http://trailer.example/?appid=");
		Intent trailer = shadowOf(launcher).getNextStartedActivity();
		assertEquals(PlayYouTubeVideo.class.getName(), trailer.getComponent().getClassName());
		assertEquals("http://trailer.example/?appid=", trailer.getStringExtra("youtubeURL"));
		launcher.openRatePage();
		assertEquals("market://details?id=com.eduven.brainy.mesh.oceanography",
				shadowOf(launcher).getNextStartedActivity().getDataString());
		launcher.openSocialPage(1);
		assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().startsWith("https://twitter.com/"));
	}

	@Test
	public void showsToastsAndAlertsAndHandsDialogAnswersBackToTheScreen() throws Exception {
		launcher.showToast("No internet");
		assertEquals("No internet", ShadowToast.getTextOfLatestToast());
		launcher.showMessageDialog("Level 999 reached");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Level 999 reached", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

		// theUnsafe is read by reflection because sun.misc.Unsafe offers no public way to get its
		// instance.
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		AnsweredScreen screen = (AnsweredScreen) ((sun.misc.Unsafe) unsafeField.get(null))
				.allocateInstance(AnsweredScreen.class);
		launcher.showBoosterDialog(screen, 103, "Buy 3 Premium Clue for 50?");
		// No on the booster dialog arrives as false, together with the same id, 103.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.answer);
		assertEquals(103, screen.dialogId);
		launcher.showUnlockLevelDialog(screen);
		// Yes on the unlock dialog arrives through onUnlockLevelAnswer as true.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.answer);
	}

	@Test
	public void recordsPagesAndChecksTheNetwork() {
		launcher.logPageView("Home Page");
		// The page name is logged as an event with its space turned into an underscore.
		assertTrue(FirebaseAnalytics.getInstance(launcher).getEventNames().contains("Home_Page"));
		launcher.logChoice("Selected Game Play Clues", "Peek A Boo");
		assertTrue(FirebaseAnalytics.getInstance(launcher).getEventNames().contains("select_content"));
		assertTrue(launcher.isNetworkAvailable());
		// With no active network info, the same check turns false.
		shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(launcher.isNetworkAvailable());
	}
}
