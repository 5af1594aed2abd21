/*
 * Plays the end of an episode end to end, on the render thread and through taps. Savanna's levels
 * 1 to 39 are saved as completed and level 40 is then won on the grid. The test checks that
 * Rainforest's level 41 is unlocked, that the score card's next button turns the episode page to
 * Rainforest, and that level 41 opens on a 10 by 10 grid with 7 words. Last, it reads game.db over
 * JDBC to confirm each placed word comes from the levels that belong to Rainforest.
 */
package com.game.levelselect;

import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.letters;
import static com.game.GameTestSupport.level;
import static com.game.GameTestSupport.lockOf;
import static com.game.GameTestSupport.onRenderThread;
import static com.game.GameTestSupport.onScreen;
import static com.game.GameTestSupport.playButton;
import static com.game.GameTestSupport.tap;
import static com.game.GameTestSupport.waitFor;
import static com.game.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.database.GameDatabase2;
import com.app.model.GameSession;
import com.app.store.GameState;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * An episode's end: Savanna's last level, level 40, won through the real game opens
 * Rainforest; the score card's next button turns the episode page to it, and its level 41 plays
 * on the 10-wide grid with 7 of its own words.
 */
public class EpisodeEndTest {

	@Test
	public void clearingLevelFortyOpensRainforestWhoseLevelsPlayOnTheWideGrid() throws Exception {
		WordGame game = GameTestSupport.start();
		// the player has cleared Savanna's levels 1 to 39
		onRenderThread(() -> {
			// Each level is marked completed on the one session object, which is then stored once
			// with updateEpisodeStatus.
			GameSession savanna = GameDatabase2.getInstance().findEpisode("Savanna", game);
			for (int level = 1; level < 40; level++) {
				savanna.setCurrentLevel("" + level);
				savanna.markCompleted();
			}
			GameDatabase2.getInstance().updateEpisodeStatus(savanna);
			return tap(playButton());
		});
		waitFor(120, ScreenType.EPISODE);
		onRenderThread(() -> tap(label("Savanna")));
		waitFor(120, ScreenType.LEVELS);
		// Taps the dialog that greets the player on the levels screen so that it closes.
		onRenderThread(() -> tap(GameTestSupport.find(a -> a instanceof Dialog)));
		// the levels page turns to the open level
		waitUntil(20, () -> onScreen(level("40")));
		onRenderThread(() -> tap(level("40")));
		waitFor(120, ScreenType.GAMEPLAY);
		waitUntil(30, () -> !game.paused);
		// Finds all the level's words and answers the trivia, so the level is won through the real
		// game.
		GameTestSupport.findWordsAndAnswer(0);
		waitFor(120, ScreenType.SCORECARDSCREEN);
		onRenderThread(() -> {
			assertTrue(game.levelComplete);
			// A flag of 1 for level 41 in Rainforest's flag map means that level is open.
			assertEquals(1, (int) GameDatabase2.getInstance().findEpisode("Rainforest", game).getFlagMap().get(41));
			return tap(game.nextIconImage);
		});
		waitFor(120, ScreenType.EPISODE);
		// Both conditions are needed: the page has turned only when Rainforest is on screen and
		// Savanna is not.
		waitUntil(20, () -> onScreen(label("Rainforest")) && !onScreen(label("Savanna")));
		onRenderThread(() -> {
			assertFalse(game.levelComplete);
			assertFalse(lockOf(label("Rainforest")).isVisible());
			assertNotNull(label("Level 41 - 80"));
			return tap(label("Rainforest"));
		});
		waitFor(120, ScreenType.LEVELS);
		waitUntil(20, () -> onScreen(level("41")));
		onRenderThread(() -> tap(level("41")));
		waitFor(120, ScreenType.GAMEPLAY);
		onRenderThread(() -> {
			// Episode indices count from 0, so Rainforest, the second episode, is 1.
			assertEquals(1, game.episode);
			assertEquals(10, GameState.cells.length);
			assertEquals(10, GameState.cells[0].length);
			assertEquals(7, game.totalWords);
			assertEquals(7, GameState.placements.size());
			for (int i = 0; i < game.totalWords; i++) {
				assertEquals(GameState.placements.get(i).getWord().toUpperCase(), letters(i));
			}
			return null;
		});
		// Rainforest's words are levels 281 to 560 of the word table
		try (Connection words = DriverManager.getConnection("jdbc:sqlite:game.db");
				PreparedStatement level = words.prepareStatement("select level from object_master where id = ?")) {
			for (int i = 0; i < 7; i++) {
				level.setInt(1, GameState.placements.get(i).getPuzzleId());
				try (ResultSet row = level.executeQuery()) {
					assertTrue(row.next());
					assertTrue(row.getInt(1) >= 281 && row.getInt(1) <= 560);
				}
			}
		}
	}
}
