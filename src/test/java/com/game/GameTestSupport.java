package com.game;

import com.badlogic.gdx.Gdx;
import com.game.core.ScreenManager;
import com.game.desktop.DesktopLauncher;
import com.game.wordapp.WordGame;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the real game for a test class: DesktopLauncher's window (Lwjgl3, under Xvfb) with the
 * desktop platform, on a thread of its own. Surefire runs each such class in a fresh JVM whose
 * working folder (the game's local files, its databases) is target/game-test; the home folder
 * (prefs, unpacked images) is a fresh folder in it.
 */
public final class GameTestSupport {

	private static Thread gameThread;
	private static volatile Throwable gameFailure;

	private GameTestSupport() {
	}

	/** Starts the game with fresh databases and prefs and returns once the home screen shows. */
	public static WordGame start() throws Exception {
		if (gameThread != null) {
			throw new IllegalStateException("One game per JVM: the game has already started");
		}
		// Read by the Lwjgl3 backend when its classes load: set before they do.
		File home = new File("home").getAbsoluteFile();
		delete(home);
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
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
		gameThread.setDaemon(true);
		gameThread.start();
		long deadline = System.currentTimeMillis() + 20000;
		while (Gdx.app == null) {
			checkAlive();
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("The game's window did not open");
			}
			Thread.sleep(50);
		}
		final WordGame game = onRenderThread(new Callable<WordGame>() {
			@Override
			public WordGame call() {
				return (WordGame) Gdx.app.getApplicationListener();
			}
		});
		waitUntil(60, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return game.screenManager != null
						&& game.getScreen() == game.screenManager.getScreen(ScreenManager.ScreenType.HOME);
			}
		});
		return game;
	}

	/** Runs task on the render thread and returns its result; its exception is rethrown. */
	public static <T> T onRenderThread(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		Gdx.app.postRunnable(future);
		while (true) {
			checkAlive();
			try {
				return future.get(50, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				// the render thread has not run it yet
			} catch (ExecutionException e) {
				if (e.getCause() instanceof Exception) {
					throw (Exception) e.getCause();
				}
				throw (Error) e.getCause();
			}
		}
	}

	/** Polls condition on the render thread until it holds; fails the test after seconds. */
	public static void waitUntil(float seconds, Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onRenderThread(condition)) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("Not so after " + seconds + " s");
			}
			Thread.sleep(50);
		}
	}

	private static void checkAlive() {
		if (gameThread != null && !gameThread.isAlive()) {
			throw new AssertionError("The game has stopped", gameFailure);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
