/*
 * Exercises the pause menu in one level-1 session, with the tests run by name so each one
 * continues from the state the last one left. Back presses are sent by calling LWJGL3's private
 * key callback with Escape. The menu is found as a visible ChoiceDialog that is on a stage. Each
 * step waits on the menu's presence and on game.paused, then taps the game's play, retry, home or
 * close buttons, or checks levelTime, the music preference and the music players.
 */
package com.game.levelselect;

import static com.game.GameTestSupport.button;
import static com.game.GameTestSupport.credits;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.onRenderThread;
import static com.game.GameTestSupport.tap;
import static com.game.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.a.edubank.ChoiceDialog;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.glfw.GLFW;

/**
 * The pause menu in level 1: the back key (Escape on the desktop) opens it and holds the
 * clock, and its play, retry and home choices; the in-level menu's music switch.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseMenuTest {

	/**
	 * Shared by all the tests, so each one starts from the screen and state the previous one left.
	 */
	static WordGame game;

	@BeforeClass
	public static void startLevel() throws Exception {
		game = GameTestSupport.start();
		GameTestSupport.enterLevelOne();
	}

	@Test
	public void a_backPausesTheClockAndPlayResumesItEachTime() throws Exception {
		// The pause and resume cycle is run twice, so resuming once does not stop the next back
		// press from pausing the game.
		for (int time = 0; time < 2; time++) {
			back();
			GameTestSupport.waitUntil(5, () -> menu() != null && game.paused);
			int held = onRenderThread(() -> game.levelTime);
			// levelTime is read before and after a 1.5 s wait and must not change while the menu
			// is open.
			Thread.sleep(1500);
			assertEquals("the clock holds", held, (int) onRenderThread(() -> game.levelTime));
			onRenderThread(() -> tap(game.playIconImage));
			GameTestSupport.waitUntil(5, () -> !game.paused && menu() == null);
		}
		// a back press while the menu is open closes it too
		back();
		GameTestSupport.waitUntil(5, () -> menu() != null);
		back();
		GameTestSupport.waitUntil(5, () -> !game.paused && menu() == null);
		// and the auto-complete reveal, held by the menu, goes on after such a close
		onRenderThread(() -> {
			credits(100);
			// Option button 3 with enough dracoins starts the auto-complete reveal, which sets
			// timerPaused.
			return tap(GameState.optionButtons[3]);
		});
		GameTestSupport.waitUntil(5, () -> game.timerPaused);
		back();
		GameTestSupport.waitUntil(5, () -> menu() != null);
		back();
		GameTestSupport.waitUntil(5, () -> !game.paused && menu() == null);
		final int found = onRenderThread(() -> GameState.usedIndices.size());
		// The reveal has gone on once more words are found than before the menu was closed.
		GameTestSupport.waitUntil(10, () -> GameState.usedIndices.size() > found);
	}

	@Test
	public void b_retryStartsTheLevelAgainWithItsFullTime() throws Exception {
		// With only 5 seconds left, a levelTime above 5 after the retry shows the level restarted
		// with its full time.
		onRenderThread(() -> game.levelTime = 5);
		back();
		GameTestSupport.waitUntil(5, () -> menu() != null);
		onRenderThread(() -> tap(game.retryIconImage));
		waitFor(20, ScreenType.LOADING);
		GameTestSupport.waitUntil(30, () -> game.getScreen() == game.screenManager.getScreen(ScreenType.GAMEPLAY) && !game.paused);
		onRenderThread(() -> {
			assertEquals("1", game.gameSession.getCurrentLevel());
			assertEquals(0, game.gameSession.getScore());
			assertTrue(game.levelTime > 5);
			return null;
		});
	}

	@Test
	public void c_theMusicSwitchInTheLevelIsSavedAndSilencesTheGame() throws Exception {
		// The in-level menu opened from this button pauses the game and shows the Music switch.
		onRenderThread(() -> tap(button(game.evIconTexture)));
		GameTestSupport.waitUntil(5, () -> label("Music") != null);
		onRenderThread(() -> {
			assertTrue(game.paused);
			tap(label("Music"));
			assertFalse(game.musicEnabled);
			// The default true means a false result can only come from a stored false.
			assertFalse(Gdx.app.getPreferences("My Pref").getBoolean("playMusic", true));
			assertFalse(game.gameplayMusic.isPlaying() || game.menuMusic.isPlaying());
			// A second tap turns the music back on. The check below uses the default false, so
			// only a stored true passes it.
			return tap(label("Music"));
		});
		assertTrue(onRenderThread(() -> Gdx.app.getPreferences("My Pref").getBoolean("playMusic", false)));
	}

	@Test
	public void d_homeLeavesForTheLevels() throws Exception {
		// Closes the in-level menu from the previous test and waits for the game to unpause before
		// opening the pause menu.
		onRenderThread(() -> tap(button(game.closeIconTexture)));
		GameTestSupport.waitUntil(5, () -> !game.paused);
		back();
		GameTestSupport.waitUntil(5, () -> menu() != null);
		onRenderThread(() -> tap(game.homeIconImage));
		waitFor(10, ScreenType.LEVELS);
	}

	/** A short press of the back key: down for one frame (the level takes one every 0.4 s). */
	private static void back() throws Exception {
		// The 500 ms wait is longer than the 0.4 s between back presses the level accepts, so
		// calls to back made one after the other each count.
		Thread.sleep(500);
		pressEscape(GLFW.GLFW_PRESS);
		pressEscape(GLFW.GLFW_RELEASE);
	}

	private static ChoiceDialog menu() {
		Actor menu = find(a -> a instanceof ChoiceDialog);
		// A menu that is hidden or not on a stage counts as closed and gives null.
		return menu != null && menu.isVisible() && menu.getStage() != null ? (ChoiceDialog) menu : null;
	}

	/** The key event as the window system hands it to the game's input. */
	private static void pressEscape(final int action) throws Exception {
		// The callback takes the window, key, scancode, action and mods. It is called with window
		// 0, Escape, scancode 0, the given action and no modifiers.
		final Method key = DefaultLwjgl3Input.class.getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
		key.setAccessible(true);
		onRenderThread(() -> key.invoke(Gdx.input, 0L, GLFW.GLFW_KEY_ESCAPE, 0, action, 0));
	}
}
