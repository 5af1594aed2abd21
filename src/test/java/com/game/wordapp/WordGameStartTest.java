/*
 * Starts the game through GameTestSupport and runs every check inside one onRenderThread call,
 * where the screen, the stage and the music are read.
 */
package com.game.wordapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.GameTestSupport;
import com.game.levelselect.HomeScreen;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The start: splash, asset loading, home screen with its buttons and the menu music. */
public class WordGameStartTest {

	@Test
	public void startsOnTheHomeScreenWithItsButtonsAndMusic() throws Exception {
		final WordGame game = GameTestSupport.start();
		GameTestSupport.onRenderThread(new Callable<Void>() {
			@Override
			public Void call() {
				assertTrue(game.getScreen() instanceof HomeScreen);
				// The stage that takes input is the one the home screen shows, so each icon is
				// checked as attached to that stage and not merely created.
				Stage stage = (Stage) Gdx.input.getInputProcessor();
				assertNotNull("play button", GameTestSupport.playButton());
				for (Actor icon : new Actor[] { game.fbIconImage, game.twitterIconImage, game.rateIconImage,
						game.pinterestIconImage, game.instagramIconImage }) {
					assertSame("menu button", stage, icon.getStage());
				}
				assertTrue("menu music", game.musicEnabled && game.menuMusic.isPlaying());
				return null;
			}
		});
	}
}
