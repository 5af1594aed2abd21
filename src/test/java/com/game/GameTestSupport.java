package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.app.database.GameDatabase2;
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
import com.game.core.LevelPager;
import com.game.core.ScreenManager;
import com.game.core.ScreenManager.ScreenType;
import com.game.desktop.DesktopLauncher;
import com.game.levelselect.EpisodePage;
import com.game.levelselect.GameplayScreen;
import com.game.levelselect.HomeScreen;
import com.game.levelselect.LevelSelectScreen;
import com.game.wordapp.WordGame;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

/**
 * Runs the real game for a test class: DesktopLauncher's window (Lwjgl3, under Xvfb) with the
 * desktop platform, on a thread of its own. Surefire runs each such class in a fresh JVM whose
 * working folder (the game's local files, its databases) is target/game-test; the home folder
 * (prefs, unpacked images) is a fresh folder in it. The tests' shared hands and eyes follow: taps
 * through the game's input and look-ups of what the player sees.
 */
public final class GameTestSupport {

	/**
	 * Set once per JVM: the Gdx statics hold one application, so start() refuses a second game.
	 */
	private static Thread gameThread;
	/**
	 * Written by the game thread when DesktopLauncher throws, and read by the test thread in
	 * checkAlive.
	 */
	private static volatile Throwable gameFailure;
	/** The game that start() started. */
	private static WordGame game;

	private GameTestSupport() {
	}

	/** Starts the game with fresh databases and prefs and returns once the home screen shows. */
	public static WordGame start() throws Exception {
		if (gameThread != null) {
			throw new IllegalStateException("One game per JVM: the game has already started");
		}
		// Read by the Lwjgl3 backend when its classes load: set before they do.
		File home = new File("home").getAbsoluteFile();
		// Emptied and then recreated so that prefs and unpacked images from an earlier run never
		// carry over.
		delete(home);
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
		// Deleted so that the game builds its databases anew from their initial content.
		new File("game.db").delete();
		new File("user.db").delete();
		gameThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DesktopLauncher.main(new String[0]);
				} catch (Throwable e) {
					gameFailure = e;
				}
			}
		}, "game");
		// Daemon, so the JVM can still exit after the tests while the window's loop never returns.
		gameThread.setDaemon(true);
		gameThread.start();
		long deadline = System.currentTimeMillis() + 20000;
		// The backend sets Gdx.app once the application exists. Until then there is no render
		// thread to post tasks to.
		while (Gdx.app == null) {
			checkAlive();
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("The game's window did not open");
			}
			Thread.sleep(50);
		}
		// Read on the render thread, like every other look at the game from here on.
		final WordGame game = onRenderThread(new Callable<WordGame>() {
			@Override
			public WordGame call() {
				return (WordGame) Gdx.app.getApplicationListener();
			}
		});
		// screenManager is null until the game has created it. Splash and loader run before home,
		// so this allows 60 s.
		waitUntil(60, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return game.screenManager != null
						&& game.getScreen() == game.screenManager.getScreen(ScreenManager.ScreenType.HOME);
			}
		});
		// Kept only after home shows, so the helpers below always see a game that is ready.
		GameTestSupport.game = game;
		return game;
	}

	/** Runs task on the render thread and returns its result; its exception is rethrown. */
	public static <T> T onRenderThread(Callable<T> task) throws Exception {
		// The render thread runs the task on a later frame. Meanwhile this thread polls every 50
		// ms.
		FutureTask<T> future = new FutureTask<T>(task);
		Gdx.app.postRunnable(future);
		while (true) {
			// Checked on every poll, so a game that dies fails the test instead of hanging it.
			checkAlive();
			try {
				return future.get(50, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				// the render thread has not run it yet
			} catch (ExecutionException e) {
				// Unwrapped, so the test sees the task's own AssertionError or exception rather
				// than an ExecutionException.
				if (e.getCause() instanceof Exception) {
					throw (Exception) e.getCause();
				}
				throw (Error) e.getCause();
			}
		}
	}

	/** Polls condition on the render thread until it holds; fails the test after seconds. */
	public static void waitUntil(float seconds, Callable<Boolean> condition) throws Exception {
		// Fractions count: 2.5 s gives a 2500 ms deadline.
		long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
		// Each check runs as its own render task, with 50 ms of sleep on this thread in between,
		// so frames keep running.
		while (!onRenderThread(condition)) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("Not so after " + seconds + " s");
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Waits until the screen of the type shows (the loader's waves rise a few pixels a frame: slow
	 * under a software renderer).
	 */
	public static void waitFor(float seconds, ScreenType type) throws Exception {
		waitUntil(seconds, () -> game.getScreen() == game.screenManager.getScreen(type));
	}

	/** Home, the Savanna episode and level 1, tapped as the player does. */
	public static void enterLevelOne() throws Exception {
		// Taps run on the render thread and waits on this one, so the game gets frames in which to
		// change screens.
		onRenderThread(() -> tap(playButton()));
		waitUntil(20, () -> game.getScreen() instanceof EpisodePage);
		onRenderThread(() -> tap(label("Savanna")));
		waitUntil(20, () -> game.getScreen() instanceof LevelSelectScreen);
		// The first dialog on the levels screen is the free dracoins message, and a tap closes it.
		onRenderThread(() -> tap(find(a -> a instanceof Dialog)));
		onRenderThread(() -> tap(find(a -> "Level1".equals(a.getName()))));
		// Not just the gameplay screen but also unpaused: the clocks run and the grid takes drags.
		waitUntil(30, () -> game.getScreen() == game.screenManager.getScreen(ScreenType.GAMEPLAY) && !game.paused);
	}

	public static void credits(int credits) {
		GameDatabase2.getInstance().setCredits("" + credits);
	}

	/** Taps the middle of the actor through the game's input. */
	public static Void tap(Actor actor) {
		// A missing actor fails as an assertion rather than with a NullPointerException.
		assertNotNull(actor);
		// Actor middle to stage coordinates, then to screen coordinates, which are what the input
		// processor takes.
		Vector2 at = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// Down and up on the same point with pointer 0 make one click, as a finger does.
		Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		// Returns Void so it can be the result of a Callable lambda.
		return null;
	}

	/** The home screen's play button. */
	public static Actor playButton() {
		// The actor that carries the home screen's playListener. This holds only while home is the
		// current screen, because of the cast.
		return find(a -> a.getListeners().contains(((HomeScreen) game.getScreen()).playListener, true));
	}

	/** The trivia question that the gameplay screen asks, or null. */
	public static Puzzle currentQuestion() throws Exception {
		// The field is private to GameplayScreen, so it is read by reflection.
		Field question = GameplayScreen.class.getDeclaredField("currentQuestion");
		question.setAccessible(true);
		return (Puzzle) question.get(game.getScreen());
	}

	/** The dialogs' stage, first in the gameplay input. */
	public static Group dialogs() {
		// Holds only while the input is a multiplexer whose first processor is a Stage, as in
		// gameplay.
		return ((Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0)).getRoot();
	}

	public static Label label(String text) {
		// contentEquals, because a label's text is a StringBuilder, not a String.
		return (Label) find(a -> a instanceof Label && text.contentEquals(((Label) a).getText()));
	}

	public static Label label(Group root, String text) {
		return (Label) find(root, a -> a instanceof Label && text.contentEquals(((Label) a).getText()));
	}

	/** The first button that shows the icon, on the stages that get the input. */
	public static Actor button(Texture icon) {
		return find(a -> a instanceof Button && hasImage((Button) a, icon));
	}

	public static boolean isImage(Actor actor, Texture texture) {
		// The texture is compared by identity, so it must be the very Texture object the game
		// loaded.
		return actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture;
	}

	public static boolean hasImage(Group group, Texture texture) {
		return countImages(group, texture) > 0;
	}

	public static int countImages(Group group, Texture texture) {
		int count = 0;
		for (Actor actor : group.getChildren()) {
			if (isImage(actor, texture)) {
				count++;
			} else if (actor instanceof Group) {
				count += countImages((Group) actor, texture);
			}
		}
		return count;
	}

	/** The first actor that passes, on the stages that get the input, in their order. */
	public static Actor find(Predicate<Actor> test) {
		Object input = Gdx.input.getInputProcessor();
		// A lone processor counts as a list of one. Processors that are not stages are skipped.
		for (Object processor : input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().toArray() : new Object[] { input }) {
			Actor found = processor instanceof Stage ? find(((Stage) processor).getRoot(), test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static Actor find(Group group, Predicate<Actor> test) {
		// Depth first: each actor is tested before its children, and a whole subtree is searched
		// before the next sibling.
		for (Actor actor : group.getChildren().toArray()) {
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

	// ---- the player's hands ----

	/**
	 * Puts a finger on the first tile's cell and moves it over the others, straight into the
	 * gameplay screen's own touch handlers: the found word's letters flying over the grid and the
	 * messages on top would otherwise take the touches for seconds on a slow machine.
	 */
	public static void press(Tile... tiles) {
		// At least one tile is needed. The first tile also gets a drag, the same as every other
		// tile.
		Vector2 at = centre(tiles[0]);
		gameplay().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		for (Tile tile : tiles) {
			at = centre(tile);
			gameplay().touchDragged((int) at.x, (int) at.y, 0);
		}
	}

	public static Void release() {
		gameplay().touchUp(0, 0, 0, Input.Buttons.LEFT);
		return null;
	}

	public static GameplayScreen gameplay() {
		return (GameplayScreen) game.getScreen();
	}

	/** Where the cell is on the screen, leaving out the whole-stage pulse after a found word. */
	public static Vector2 centre(Tile tile) {
		// Stopping at the stage root leaves out the root's own transform, which the pulse after a
		// found word scales.
		Actor cell = GameState.cells[tile.getRow()][tile.getCol()];
		Stage stage = cell.getStage();
		Vector2 at = cell.localToAscendantCoordinates(stage.getRoot(), new Vector2(cell.getWidth() / 2, cell.getHeight() / 2));
		return stage.stageToScreenCoordinates(at);
	}

	// ---- what the player sees ----

	public static Tile[] tiles(int word) {
		// The first tile group in the word's map at that index.
		TileGroup group = GameState.wordEntries.get(word).values().iterator().next();
		return group.getTiles().toArray(new Tile[0]);
	}

	public static String letters(int word) {
		StringBuilder text = new StringBuilder();
		for (Tile tile : tiles(word)) {
			// The letters as the cells show them, in the tile order of the word.
			text.append(GameState.cells[tile.getRow()][tile.getCol()].getText());
		}
		return text.toString();
	}

	/** A label on gameplay's dialogs (a trivia option...): their stage comes first in its input. */
	public static Actor option(String text) {
		// Case is ignored, so the puzzle's word matches the option however it is cased on screen.
		return find(dialogs(), a -> a instanceof Label && ((Label) a).getText().toString().equalsIgnoreCase(text));
	}

	public static Button level(String number) {
		return (Button) find(a -> ("Level" + number).equals(a.getName()));
	}

	/** The lock icon's table stacked on the episode page that holds the label. */
	public static Actor lockOf(Label label) {
		// Label to its table to the stack. The lock table is the stack's last child, which peek
		// returns.
		Group stack = label.getParent().getParent();
		return stack.getChildren().peek();
	}

	/**
	 * Drags over every word from the given one on, then answers the trivia that closes the level
	 * rightly: the level is won.
	 */
	public static void findWordsAndAnswer(int first) throws Exception {
		onRenderThread(() -> {
			// All drags happen in one render task, so no frame runs between them.
			for (int i = first; i < game.totalWords; i++) {
				press(tiles(i));
				release();
			}
			assertEquals(game.totalWords, GameState.usedIndices.size());
			return null;
		});
		// The trivia comes only after the effects of the found words, so this allows 60 s.
		waitUntil(60, () -> currentQuestion() != null && option(currentQuestion().getWord()) != null);
		onRenderThread(() -> tap(option(currentQuestion().getWord())));
	}

	/** Whether the actor's middle is inside the window, where a finger can reach it. */
	public static boolean onScreen(Actor actor) {
		Vector2 at = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// Strict bounds: a middle that lies exactly on the window's edge counts as off screen.
		return at.x > 0 && at.y > 0 && at.x < Gdx.graphics.getWidth() && at.y < Gdx.graphics.getHeight();
	}

	/** Swipes to the pager's page that holds the actor, as a finger does, and lets it settle. */
	public static Void swipeTo(Actor inside) {
		Actor page = inside;
		// Climbs until the grandparent is the pager. It must have one, or getParent() eventually
		// returns null.
		while (!(page.getParent().getParent() instanceof LevelPager)) {
			page = page.getParent();
		}
		LevelPager pager = (LevelPager) page.getParent().getParent();
		// The page is chosen first; the visual scroll is then brought up to it.
		pager.highlight(page);
		pager.updateVisualScroll();
		return null;
	}

	private static void checkAlive() {
		// Before start() there is no thread, so this never fails. A dead thread fails with its
		// throwable as the cause.
		if (gameThread != null && !gameThread.isAlive()) {
			throw new AssertionError("The game has stopped", gameFailure);
		}
	}

	private static void delete(File file) {
		// listFiles is null for a plain or missing file, and that file is deleted directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
