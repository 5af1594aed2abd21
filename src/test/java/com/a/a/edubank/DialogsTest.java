/*
 * Drives the settings dialog and the edubank dialog of a running game through their own actors,
 * checking what the clicks change: saved preferences and music, the platform calls made by the
 * share icons, and the edubank's lists and detail page. All tests share one game, stage and
 * database, reached once before the class, so rows saved by one test stay for the next. Each
 * test's steps run inside GameTestSupport.onRenderThread, which rethrows on the test thread any
 * failure raised on the render thread. After each test every Dialog at the stage root is removed,
 * so the next test starts with none open.
 */
package com.a.a.edubank;

import static com.a.a.edubank.DialogTestSupport.click;
import static com.a.a.edubank.DialogTestSupport.game;
import static com.a.a.edubank.DialogTestSupport.openSettings;
import static com.a.a.edubank.DialogTestSupport.platformCalls;
import static com.a.a.edubank.DialogTestSupport.prefs;
import static com.a.a.edubank.DialogTestSupport.stage;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.isImage;
import static com.game.GameTestSupport.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.database.GameDatabase;
import com.app.database.GameDatabase2;
import com.app.model.Clue;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.GameTestSupport;
import com.game.levelselect.GameplayScreen.DialogCallback;

import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings dialog of the episode page (its switches and the share dialog) and the edubank with
 * its detail page.
 */
public class DialogsTest {

	/**
	 * Runs once for the whole class, so every test starts from the game and episode page reached
	 * here.
	 */
	@BeforeClass
	public static void toTheEpisodePage() throws Exception {
		DialogTestSupport.toTheEpisodePage();
	}

	@After
	public void closeDialogs() throws Exception {
		GameTestSupport.onRenderThread(() -> {
			// toArray copies the children first, because remove() changes the root's child array
			// while the loop walks it.
			for (Actor actor : stage.getRoot().getChildren().toArray()) {
				if (actor instanceof Dialog) {
					actor.remove();
				}
			}
			// onRenderThread takes a Callable, which must return something; the result is not
			// used.
			return null;
		});
	}

	@Test
	public void settingsSwitchesAreSavedInThePreferences() throws Exception {
		openSettings();
		GameTestSupport.onRenderThread(() -> {
			// The first pair of clicks turns both switches off.
			click(label("Music"));
			click(label("Sound"));
			assertFalse(game.musicEnabled || game.soundEnabled || game.menuMusic.isPlaying());
			assertFalse(prefs("playMusic") || prefs("playSounds"));
			// Clicking the same labels again turns both back on, so each click toggles its
			// setting.
			click(label("Music"));
			click(label("Sound"));
			assertTrue(prefs("playMusic") && prefs("playSounds") && game.menuMusic.isPlaying());
			return null;
		});
	}

	@Test
	public void shareButtonsReachThePlatformInTheirOrder() throws Exception {
		openSettings();
		GameTestSupport.onRenderThread(() -> {
			click(label("Get In Touch"));
			assertNotNull(game.shareDialog.getStage());
			// Cleared after the share dialog opens, so that only the five icon clicks below are
			// recorded.
			platformCalls.clear();
			for (Actor icon : new Actor[] { game.fbIconImage, game.twitterIconImage, game.rateIconImage,
					game.pinterestIconImage, game.instagramIconImage }) {
				assertTrue(icon.isDescendantOf(game.shareDialog));
				click(icon);
			}
			// The icons are clicked in array order, so the first must call with index 0 and the
			// last with index 4.
			assertEquals(Arrays.asList("openSocialPage[0]", "openSocialPage[1]", "openSocialPage[2]", "openSocialPage[3]", "openSocialPage[4]"),
					platformCalls);
			// opened again, the share page draws the same background texture, the game's
			Texture background = background(game.shareDialog);
			// The dialog is removed and opened again; assertSame compares references, so the
			// second opening must draw the very same texture object.
			game.shareDialog.remove();
			click(label("Get In Touch"));
			assertSame(background, background(game.shareDialog));
			return null;
		});
	}

	@Test
	public void edubankListsWhatWasCollectedAndShowsItsDetail() throws Exception {
		GameTestSupport.onRenderThread(() -> {
			// One word, one trivia item and one message are saved first, so each of the edubank's
			// lists has an entry to show.
			GameDatabase2.getInstance().saveMovie(GameDatabase.getInstance().getObjectById(161));
			GameDatabase2.getInstance().saveActor(GameDatabase.getInstance().getQualifierById(1002));
			GameDatabase2.getInstance().saveMessage();
			// as the gameplay screen's bank button opens it
			new EdubankDialog(game, stage, new DialogCallback() {
				public void onClose() {
				}

				public void onCancel() {
				}

				public void onHide() {
				}
			}, false, 0).show(stage);
			// Each saved message must appear as a label of the form "- text" followed by a
			// newline; the message text also serves as the failure message.
			for (Clue message : GameDatabase2.getInstance().getMessages()) {
				assertNotNull(message.getText(), label("- " + message.getText() + "\n"));
			}
			assertNotNull(label("Rainforest"));
			click(label(game.getPlatformString()));
			click(label("Macaw"));
			assertNotNull("the detail page", label("Large bright parrot"));
			// The detail dialog is found first so that its own close icon is the one clicked; find
			// returns the first match in child order.
			Actor detail = find(stage.getRoot(), actor -> actor instanceof EduBankDetailDialog);
			click(find(stage.getRoot(), closeIcon().and(actor -> actor.isDescendantOf(detail))));
			// label returns null once no Label with that text is found, which shows the detail
			// page has closed.
			assertNull(label("Large bright parrot"));
			// With the detail page gone, the first close icon left is the edubank's own.
			click(find(stage.getRoot(), closeIcon()));
			assertNull(label("Macaw"));
			return null;
		});
		// the eye animation of the closed panes must not run on after the close
		long end = System.currentTimeMillis() + 2500;
		// waitUntil polls on the render thread, so the game keeps rendering for about 2.5 s; if
		// the game thread stops in that time, the wait fails.
		GameTestSupport.waitUntil(5, () -> System.currentTimeMillis() > end);
	}

	/**
	 * Expects the dialog's background to be a TextureRegionDrawable; any other drawable throws
	 * ClassCastException.
	 */
	private static Texture background(Dialog dialog) {
		return ((TextureRegionDrawable) dialog.getBackground()).getRegion().getTexture();
	}

	/**
	 * Several dialogs can show this icon, so callers narrow the match by parent where more than
	 * one is open.
	 */
	private static Predicate<Actor> closeIcon() {
		return actor -> isImage(actor, game.closeIconTexture);
	}
}
