package com.game.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.database.GameDatabase2;
import com.app.model.GameSession;
import com.app.model.Puzzle;
import com.app.model.Tile;
import com.app.model.TileGroup;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.GameTestSupport;
import com.game.core.BaseScreen;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 1 to 3 played through the real game, one step after the other: home to the episodes, an
 * episode to its levels, a level through the loader into gameplay, words dragged on the grid, the
 * level won, then the next one lost on time.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelPlayTest {

	private static WordGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = GameTestSupport.start();
	}

	@Test
	public void a_homeOpensTheEpisodesFromThePlayerDatabaseAndAnEpisodeItsLevels() throws Exception {
		run(() -> tap(find(a -> a.getListeners().contains(((HomeScreen) game.getScreen()).playListener, true))));
		waitFor(ScreenType.EPISODE);
		run(() -> {
			// user.db holds Savanna and Rainforest; game.db has words for one episode only, so
			// Savanna is open and Rainforest shows as a locked "coming soon" page.
			assertEquals(1, game.episodes.size());
			assertEquals("Savanna", game.episodes.get(0).getPackName());
			assertFalse(lockOf(label("Savanna")).isVisible());
			assertTrue(lockOf(label("Coming \n Soon...")).isVisible());
			return tap(label("Savanna"));
		});
		waitFor(ScreenType.LEVELS);
		run(() -> {
			assertEquals("Savanna", game.gameSession.getPackName());
			assertEquals(0, game.episode);
			return null;
		});
	}

	@Test
	public void b_anOpenLevelShowsTheWavesWhileItsWordsAreFetchedThenTheGrid() throws Exception {
		run(() -> {
			// the first visit shows the free dracoins message; a tap anywhere closes it
			tap(find(a -> a instanceof Dialog));
			assertTrue("level 2 locked", hasImage(level("2"), game.levelBalloonLockedTexture));
			assertFalse("level 1 open", hasImage(level("1"), game.levelBalloonLockedTexture));
			assertEquals("no stars yet", 0, countImages(level("1"), game.levelStarGoldTexture));
			return tap(level("1"));
		});
		waitFor(ScreenType.LOADING);
		waitFor(ScreenType.GAMEPLAY);
		run(() -> {
			assertEquals("1", game.gameSession.getCurrentLevel());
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
		GameTestSupport.waitUntil(30, () -> !game.paused);
		final int duration = run(() -> game.levelTime);
		run(() -> {
			Tile[] tiles = tiles(0);
			// a bent drag: over the word's first two tiles, then a step across its line
			int rowStep = tiles[1].getRow() - tiles[0].getRow(), colStep = tiles[1].getCol() - tiles[0].getCol();
			int row = tiles[1].getRow() + colStep, col = tiles[1].getCol() - rowStep;
			if (row < 0 || col < 0 || row >= game.maxWordLength || col >= game.maxWordLength) {
				row = tiles[1].getRow() - colStep;
				col = tiles[1].getCol() + rowStep;
			}
			press(tiles[0], tiles[1], new Tile(row, col));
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
			assertEquals("     " + game.gameSession.getScore(), game.scoreLabel.getText().toString());
			assertEquals(100 / game.totalWords + "%", game.progressLabelButton.getText().toString());
			assertEquals(GameState.placements.get(0).getWord().length(), game.letterButtons.length);
			assertNotNull("the word's letters fly", game.letterButtons[0].getStage());
			return null;
		});
		GameTestSupport.waitUntil(10, () -> game.levelTime < duration && game.footerLabel.getText().toString().matches(" *\\d\\d:\\d\\d"));
	}

	@Test
	public void d_findingEveryWordWinsTheLevelAfterTheTrivia() throws Exception {
		run(() -> {
			for (int i = 1; i < game.totalWords; i++) {
				press(tiles(i));
				release();
			}
			return null;
		});
		assertEquals(game.totalWords, (int) run(() -> GameState.usedIndices.size()));
		// the level ends with the trivia; its answer is the puzzle the screen asks about
		Field question = GameplayScreen.class.getDeclaredField("currentQuestion");
		question.setAccessible(true);
		GameTestSupport.waitUntil(60, () -> {
			Puzzle asked = (Puzzle) question.get(game.getScreen());
			return asked != null && option(asked.getWord()) != null;
		});
		run(() -> tap(option(((Puzzle) question.get(game.getScreen())).getWord())));
		waitFor(ScreenType.SCORECARDSCREEN);
		run(() -> {
			assertTrue(game.levelCleared);
			GameSession saved = GameDatabase2.getInstance().findEpisode("Savanna", game);
			assertEquals("next level unlocked", 1, (int) saved.getFlagMap().get(2));
			assertTrue("stars saved", saved.getStarMap().get(1) >= 1);
			game.screenManager.setScreen(ScreenType.LEVELS, null);
			return null;
		});
		waitFor(ScreenType.LEVELS);
		run(() -> {
			assertTrue(countImages(level("1"), game.levelStarGoldTexture) >= 1);
			assertFalse(hasImage(level("2"), game.levelBalloonLockedTexture));
			return null;
		});
	}

	@Test
	public void e_runningOutOfTimeFailsTheLevelAfterTheOfferToBuyTime() throws Exception {
		run(() -> tap(level("2")));
		waitFor(ScreenType.GAMEPLAY);
		GameTestSupport.waitUntil(30, () -> !game.paused);
		run(() -> game.levelTime = 1);
		GameTestSupport.waitUntil(15, () -> find(a -> a instanceof Label
				&& ((Label) a).getText().toString().equals(game.messages.get("msgTimeBoost"))) != null);
		run(() -> {
			assertEquals(0, game.levelTime);
			assertTrue(game.paused);
			return tap(find(a -> a instanceof Button && hasImage((Group) a, game.buyTimeIconTexture)));
		});
		waitFor(ScreenType.SCORECARDSCREEN);
		run(() -> {
			assertFalse(game.levelCleared);
			assertEquals(0, (int) GameDatabase2.getInstance().findEpisode("Savanna", game).getFlagMap().get(3));
			return null;
		});
	}

	@Test
	public void f_theLoaderOpensGameplayOnceWhenItsWavesHaveRisen() throws Exception {
		final int[] shown = new int[1];
		final BaseScreen gameplay = run(() -> game.screenManager.getScreen(ScreenType.GAMEPLAY));
		final BaseScreen counting = run(() -> new BaseScreen(game) {
			@Override
			public void show() {
				shown[0]++;
			}

			@Override
			public void update2(float delta) {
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
			run(() -> {
				game.screenManager.screens.put(ScreenType.GAMEPLAY, counting);
				game.screenManager.setScreen(ScreenType.LOADING, null);
				return null;
			});
			GameTestSupport.waitUntil(120, () -> game.getScreen() == counting);
			run(() -> null);
			run(() -> null);
			assertEquals(1, shown[0]);
		} finally {
			run(() -> game.screenManager.screens.put(ScreenType.GAMEPLAY, gameplay));
		}
	}

	// ---- the player's hands ----

	/**
	 * Puts a finger on the first tile's cell and moves it over the others, straight into the
	 * gameplay screen's own touch handlers: the found word's letters flying over the grid and the
	 * messages on top would otherwise take the touches for seconds on a slow machine.
	 */
	private static void press(Tile... tiles) {
		Vector2 at = centre(tiles[0]);
		gameplay().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		for (Tile tile : tiles) {
			at = centre(tile);
			gameplay().touchDragged((int) at.x, (int) at.y, 0);
		}
	}

	private static Void release() {
		gameplay().touchUp(0, 0, 0, Input.Buttons.LEFT);
		return null;
	}

	private static GameplayScreen gameplay() {
		return (GameplayScreen) game.getScreen();
	}

	/** Where the cell is on the screen, leaving out the whole-stage pulse after a found word. */
	private static Vector2 centre(Tile tile) {
		Actor cell = GameState.cells[tile.getRow()][tile.getCol()];
		Stage stage = cell.getStage();
		Vector2 at = cell.localToAscendantCoordinates(stage.getRoot(), new Vector2(cell.getWidth() / 2, cell.getHeight() / 2));
		return stage.stageToScreenCoordinates(at);
	}

	/** Taps the middle of the actor through the game's input. */
	private static Void tap(Actor actor) {
		assertNotNull(actor);
		Vector2 at = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		return null;
	}

	// ---- what the player sees ----

	private static Tile[] tiles(int word) {
		TileGroup group = GameState.wordEntries.get(word).values().iterator().next();
		return group.getTiles().toArray(new Tile[0]);
	}

	private static String letters(int word) {
		StringBuilder text = new StringBuilder();
		for (Tile tile : tiles(word)) {
			text.append(GameState.cells[tile.getRow()][tile.getCol()].getText());
		}
		return text.toString();
	}

	/** A label on gameplay's dialogs (a trivia option...): their stage comes first in its input. */
	private static Actor option(String text) {
		return find(dialogs(), a -> a instanceof Label && ((Label) a).getText().toString().equalsIgnoreCase(text));
	}

	private static Group dialogs() {
		return ((Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0)).getRoot();
	}

	private static Label label(String text) {
		return (Label) find(a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
	}

	private static Button level(String number) {
		return (Button) find(a -> ("Level" + number).equals(a.getName()));
	}

	/** The lock icon's table stacked on the episode page that holds the label. */
	private static Actor lockOf(Label label) {
		Group stack = label.getParent().getParent();
		return stack.getChildren().peek();
	}

	private static boolean hasImage(Group group, Texture texture) {
		return countImages(group, texture) > 0;
	}

	private static int countImages(Group group, Texture texture) {
		int count = 0;
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) {
				count++;
			} else if (actor instanceof Group) {
				count += countImages((Group) actor, texture);
			}
		}
		return count;
	}

	/** The first actor that passes, on the stages that get the input, in their order. */
	private static Actor find(Predicate<Actor> test) {
		Object input = Gdx.input.getInputProcessor();
		for (Object processor : input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().toArray() : new Object[] { input }) {
			Actor found = processor instanceof Stage ? find(((Stage) processor).getRoot(), test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Actor find(Group group, Predicate<Actor> test) {
		for (Actor actor : group.getChildren()) {
			if (test.test(actor)) {
				return actor;
			}
			Actor inner = actor instanceof Group ? find((Group) actor, test) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	private static void waitFor(ScreenType type) throws Exception {
		// the loader's waves rise a few pixels a frame: slow under a software renderer
		GameTestSupport.waitUntil(120, () -> game.getScreen() == game.screenManager.getScreen(type));
	}

	private static <T> T run(Callable<T> task) throws Exception {
		return GameTestSupport.onRenderThread(task);
	}
}
