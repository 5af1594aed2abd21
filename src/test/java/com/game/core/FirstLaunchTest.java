/*
 * Checks a fresh start of the game, on the render thread, in three steps. First, both image
 * folders are unpacked into the app's external files folder and the extraction flag is saved.
 * Second, with the network forced online and the trailer flag cleared, two splash launches open
 * the trailer only once, and the flag is set again afterwards. Third, the private unzip is run on
 * an archive that has no folder entries of its own.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;
import com.game.interfaces.LevelController;
import com.game.wordapp.WordGame;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The first launch: the image zips unpacked into storage once, the trailer offered once when online. */
public class FirstLaunchTest {

	@Test
	public void imagesAreUnpackedAndTheTrailerIsOfferedOnce() throws Exception {
		final WordGame game = GameTestSupport.start();
		// Every read of preferences and the files path goes through onRenderThread, and the same
		// Preferences object is used for both the reads and the write below.
		final Preferences prefs = GameTestSupport.onRenderThread(() -> Gdx.app.getPreferences("My Pref"));
		// where the edubank detail page reads the images from
		final String files = GameTestSupport.onRenderThread(
				() -> Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/");
		GameTestSupport.waitUntil(10, () -> new File(files, "game_images").isDirectory()
				&& new File(files, "game_images_2").isDirectory());
		assertTrue(GameTestSupport.onRenderThread(() -> prefs.getBoolean("imageZipExtraction")));
		// The trailer flag is expected to match hasInternet, so an offline first launch leaves the
		// trailer unoffered.
		assertEquals(GameTestSupport.onRenderThread(() -> game.hasInternet()),
				GameTestSupport.onRenderThread(() -> prefs.getBoolean("TrailerOnLauncher")));

		// online, with the trailer not yet offered: the splash offers it, and only the first time
		final List<String> trailers = new ArrayList<String>();
		final LevelController platform = game.platformHelper;
		// The proxy records each openTrailer argument, answers true to isNetworkAvailable, and
		// passes every other call on to the real helper saved just above.
		game.platformHelper = (LevelController) Proxy.newProxyInstance(LevelController.class.getClassLoader(),
				new Class<?>[] { LevelController.class }, (proxy, method, args) -> {
					if (method.getName().equals("openTrailer")) {
						trailers.add((String) args[0]);
					}
					return method.getName().equals("isNetworkAvailable") ? Boolean.TRUE : method.invoke(platform, args);
				});
		GameTestSupport.onRenderThread(() -> {
			// Clearing the flag makes the next splash treat the trailer as not yet offered.
			prefs.putBoolean("TrailerOnLauncher", false);
			return null;
		});
		// The count is checked after each of the two launches and stays at 1, so the flag set by
		// the first launch stops the second from offering the trailer again.
		for (int launch = 0; launch < 2; launch++) {
			GameTestSupport.onRenderThread(() -> {
				game.screenManager.setScreen(ScreenType.SPLASH, null);
				return null;
			});
			GameTestSupport.waitUntil(30, () -> game.getScreen() == game.screenManager.getScreen(ScreenType.HOME));
			assertEquals(1, trailers.size());
		}
		// The trailer is opened with the game state's subtitle text as its argument.
		assertEquals(game.gameState.getSubtitleText(), trailers.get(0));
		assertTrue(GameTestSupport.onRenderThread(() -> prefs.getBoolean("TrailerOnLauncher")));

		// an archive whose files lie in folders that have no entries of their own unpacks too
		File archive = new File("home/folderless.zip");
		// Only a file entry is written, so the folders game_images and savanna exist only as parts
		// of its path.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			zip.putNextEntry(new ZipEntry("game_images/savanna/lion.jpg"));
			zip.write(new byte[] { 1, 2, 3 });
			zip.closeEntry();
		}
		// The private method is looked up by its two String parameters and invoked with a null
		// receiver, so it is static.
		final Method unzip = AssetExtractor.class.getDeclaredMethod("unzip", String.class, String.class);
		unzip.setAccessible(true);
		GameTestSupport.onRenderThread(() -> unzip.invoke(null, archive.getPath(), "home/unpacked"));
		// Three bytes were written, so a length of 3 shows the file was created and its content
		// copied in full.
		assertEquals(3, new File("home/unpacked/game_images/savanna/lion.jpg").length());
	}
}
