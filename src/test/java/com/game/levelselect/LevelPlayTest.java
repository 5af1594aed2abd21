/*
 * Walks one shared game from home to a lost level, in tests that JUnit runs by name, each
 * continuing from the screen the previous one left. Taps and drags go through GameTestSupport on
 * the render thread. Results are read from GameState's static arrays, from fields on the game and
 * from GameDatabase2's saved episode. The last test swaps the gameplay screen in the screen
 * manager for a counting screen while it holds GameDatabase's class monitor. It then checks that
 * the loader shows gameplay exactly once, and the finally block puts the real screen back.
 */
package com.game.levelselect;

import static com.game.GameTestSupport.button;
import static com.game.GameTestSupport.countImages;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.hasImage;
import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.letters;
import static com.game.GameTestSupport.level;
import static com.game.GameTestSupport.lockOf;
import static com.game.GameTestSupport.onRenderThread;
import static com.game.GameTestSupport.onScreen;
import static com.game.GameTestSupport.playButton;
import static com.game.GameTestSupport.press;
import static com.game.GameTestSupport.release;
import static com.game.GameTestSupport.swipeTo;
import static com.game.GameTestSupport.tap;
import static com.game.GameTestSupport.tiles;
import static com.game.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.database.GameDatabase;
import com.app.database.GameDatabase2;
import com.app.model.GameSession;
import com.app.model.Tile;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.game.GameTestSupport;
import com.game.core.BaseScreen;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From home into a level, played through the real game one step after the other: home to the
 * episodes, an episode to its levels, a level through the loader into gameplay, words dragged on
 * the grid, the level won, then the next one lost on time.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelPlayTest {

	/**
	 * Shared by every test, so the order a to f matters.
	 */
	private static WordGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = GameTestSupport.start();
	}

	@Test
	public void a_homeOpensTheEpisodesFromThePlayerDatabaseAndAnEpisodeItsLevels() throws Exception {
		onRenderThread(() -> tap(playButton()));
		waitFor(120, ScreenType.EPISODE);
		onRenderThread(() -> {
			// user.db holds Savanna, Rainforest and Ocean; game.db has words for two episodes, so
			// Savanna is open, Rainforest locked until Savanna is cleared, and Ocean shows as a
			// locked "coming soon" page.
			assertEquals(2, game.episodes.size());
			assertEquals("Savanna", game.episodes.get(0).getPackName());
			assertFalse(lockOf(label("Savanna")).isVisible());
			assertTrue(lockOf(label("Rainforest")).isVisible());
			assertTrue(lockOf(label("Coming \n Soon...")).isVisible());
			// The swipe animates, so the test later waits for Rainforest to come on screen before
			// tapping it.
			swipeTo(label("Rainforest"));
			assertNotNull(label("Level 41 - 80"));
			return null;
		});
		GameTestSupport.waitUntil(10, () -> onScreen(label("Rainforest")));
		onRenderThread(() -> tap(label("Rainforest")));
		// a locked episode does not open
		Thread.sleep(1500);
		onRenderThread(() -> {
			assertTrue(game.getScreen() instanceof EpisodePage);
			assertNull(game.gameSession);
			return swipeTo(label("Savanna"));
		});
		GameTestSupport.waitUntil(10, () -> onScreen(label("Savanna")));
		onRenderThread(() -> tap(label("Savanna")));
		waitFor(120, ScreenType.LEVELS);
		onRenderThread(() -> {
			assertEquals("Savanna", game.gameSession.getPackName());
			assertEquals(0, game.episode);
			return null;
		});
	}

	@Test
	public void b_anOpenLevelShowsTheWavesWhileItsWordsAreFetchedThenTheGrid() throws Exception {
		onRenderThread(() -> {
			// the first visit shows the free dracoins message; a tap anywhere closes it
			tap(find(a -> a instanceof Dialog));
			assertTrue("level 2 locked", hasImage(level("2"), game.levelBalloonLockedTexture));
			assertFalse("level 1 open", hasImage(level("1"), game.levelBalloonLockedTexture));
			assertEquals("no stars yet", 0, countImages(level("1"), game.levelStarGoldTexture));
			return tap(level("1"));
		});
		waitFor(120, ScreenType.LOADING);
		waitFor(120, ScreenType.GAMEPLAY);
		onRenderThread(() -> {
			assertEquals("1", game.gameSession.getCurrentLevel());
			// Each placement matches, by index, the letters on the grid and a word button named by
			// the word.
			assertEquals(game.totalWords, GameState.placements.size());
			for (int i = 0; i < game.totalWords; i++) {
				String word = GameState.placements.get(i).getWord();
				assertEquals(word.toUpperCase(), letters(i));
				assertEquals(word, GameState.wordButtons[i].getName());
			}
			return null;
		});
	}

	@Test
	public void c_onlyAStraightDragOverAWordMarksItFoundAndScores() throws Exception {
		// Waits for the level to unpause before reading levelTime, so the clock check at the end
		// has a starting value.
		GameTestSupport.waitUntil(30, () -> !game.paused);
		final int duration = onRenderThread(() -> game.levelTime);
		onRenderThread(() -> {
			Tile[] tiles = tiles(0);
			// a bent drag: over the word's first two tiles, then a step across its line
			int rowStep = tiles[1].getRow() - tiles[0].getRow(), colStep = tiles[1].getCol() - tiles[0].getCol();
			int row = tiles[1].getRow() + colStep, col = tiles[1].getCol() - rowStep;
			// maxWordLength serves as the grid's size here. If the turned step leaves the grid,
			// the same step is taken to the other side: for the word running right, the cell above
			// the second tile.
			if (row < 0 || col < 0 || row >= game.maxWordLength || col >= game.maxWordLength) {
				row = tiles[1].getRow() - colStep;
				col = tiles[1].getCol() + rowStep;
			}
			press(tiles[0], tiles[1], new Tile(row, col));
			// While the finger is still down, the off-line cell stays unchecked and the word's
			// second tile stays checked.
			assertFalse("off the line", GameState.cells[row][col].isChecked());
			assertTrue(GameState.cells[tiles[1].getRow()][tiles[1].getCol()].isChecked());
			release();
			// two letters of a word are a wrong word: no score, the cells let go
			assertEquals(0, game.gameSession.getScore());
			assertFalse(GameState.cells[tiles[0].getRow()][tiles[0].getCol()].isChecked());
			assertTrue(GameState.usedIndices.isEmpty());
			press(tiles);
			release();
			assertTrue(GameState.wordButtons[0].isChecked());
			assertTrue(GameState.usedIndices.contains(0));
			assertTrue(game.gameSession.getScore() > 0);
			// The score label pads the score with five spaces. The progress label uses integer
			// division: with 7 words, 100 / 7 shows 14%.
			assertEquals("     " + game.gameSession.getScore(), game.scoreLabel.getText().toString());
			assertEquals(100 / game.totalWords + "%", game.progressLabelButton.getText().toString());
			// One flying letter button is made for each letter of the found word, and the first of
			// them is on a stage.
			assertEquals(GameState.placements.get(0).getWord().length(), game.letterButtons.length);
			assertNotNull("the word's letters fly", game.letterButtons[0].getStage());
			// a quick finger skips the cells between a word's first and last letters: they count too
			Tile[] word = tiles(1);
			// Only the first and last tiles are pressed, and the word still counts as found.
			press(word[0], word[word.length - 1]);
			release();
			assertTrue(GameState.wordButtons[1].isChecked());
			return null;
		});
		// The clock runs once levelTime is below its starting value and the footer shows two
		// digits, a colon and two digits.
		GameTestSupport.waitUntil(10, () -> game.levelTime < duration && game.footerLabel.getText().toString().matches(" *\\d\\d:\\d\\d"));
	}

	@Test
	public void d_findingEveryWordWinsTheLevelAfterTheTrivia() throws Exception {
		// the level ends with the trivia; its answer is the puzzle the screen asks about
		GameTestSupport.findWordsAndAnswer(2);
		waitFor(120, ScreenType.SCORECARDSCREEN);
		onRenderThread(() -> {
			assertTrue(game.levelCleared);
			GameSession saved = GameDatabase2.getInstance().findEpisode("Savanna", game);
			// A flag of 1 for level 2 means it is unlocked, and level 1 has at least one star
			// saved.
			assertEquals("next level unlocked", 1, (int) saved.getFlagMap().get(2));
			assertTrue("stars saved", saved.getStarMap().get(1) >= 1);
			game.screenManager.setScreen(ScreenType.LEVELS, null);
			return null;
		});
		waitFor(120, ScreenType.LEVELS);
		onRenderThread(() -> {
			assertTrue(countImages(level("1"), game.levelStarGoldTexture) >= 1);
			assertFalse(hasImage(level("2"), game.levelBalloonLockedTexture));
			return null;
		});
	}

	@Test
	public void e_runningOutOfTimeFailsTheLevelAfterTheOfferToBuyTime() throws Exception {
		onRenderThread(() -> tap(level("2")));
		waitFor(120, ScreenType.GAMEPLAY);
		GameTestSupport.waitUntil(30, () -> !game.paused);
		// With one second left, the clock runs out and the time-boost offer appears with levelTime
		// at 0 and the game paused.
		onRenderThread(() -> game.levelTime = 1);
		GameTestSupport.waitUntil(15, () -> label(game.messages.get("msgTimeBoost")) != null);
		onRenderThread(() -> {
			assertEquals(0, game.levelTime);
			assertTrue(game.paused);
			return tap(button(game.buyTimeIconTexture));
		});
		waitFor(120, ScreenType.SCORECARDSCREEN);
		onRenderThread(() -> {
			assertFalse(game.levelCleared);
			// Level 3's flag stays 0 because level 2 was lost.
			assertEquals(0, (int) GameDatabase2.getInstance().findEpisode("Savanna", game).getFlagMap().get(3));
			return null;
		});
	}

	@Test
	public void f_theLoaderOpensGameplayOnceWhenItsWavesHaveRisen() throws Exception {
		// One-element arrays let the anonymous screen below record its results where the test can
		// read them.
		final int[] shown = new int[1];
		final boolean[] fetched = new boolean[1];
		final BaseScreen gameplay = onRenderThread(() -> game.screenManager.getScreen(ScreenType.GAMEPLAY));
		// A stand-alone screen that counts how often it is shown and notes whether
		// game.currentScreen was set when it was shown.
		final BaseScreen counting = onRenderThread(() -> new BaseScreen(game) {
			@Override
			public void show() {
				shown[0]++;
				fetched[0] = game.currentScreen != null;
			}

			@Override
			public void update(float delta) {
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
		});
		try {
			// the words come after the waves have risen (about 180 frames): gameplay waits for them
			synchronized (GameDatabase.class) {
				final long start = onRenderThread(() -> {
					// Clearing currentScreen first means fetched can be true only if the loader
					// set it again before showing gameplay.
					game.currentScreen = null;
					game.screenManager.screens.put(ScreenType.GAMEPLAY, counting);
					game.screenManager.setScreen(ScreenType.LOADING, null);
					return Gdx.graphics.getFrameId();
				});
				GameTestSupport.waitUntil(120, () -> shown[0] > 0 || Gdx.graphics.getFrameId() > start + 250);
			}
			GameTestSupport.waitUntil(120, () -> game.getScreen() == counting);
			// Two empty round trips let more frames run, so a second show of the screen would be
			// counted before the assertions.
			onRenderThread(() -> null);
			onRenderThread(() -> null);
			assertEquals(1, shown[0]);
			assertTrue("the words were there", fetched[0]);
		} finally {
			// The real gameplay screen is put back even when an assertion fails.
			onRenderThread(() -> game.screenManager.screens.put(ScreenType.GAMEPLAY, gameplay));
		}
	}
}
