/*
 * Drives the score card without playing a level. The finish helper writes the level, stars, score
 * and cleared flag that gameplay would leave on the shared Savanna session and opens the score
 * card, and leave goes back to the levels screen. The tests, run in name order, check the stars
 * and score shown, the dracoins credited, the reward dialog read from a private field, the managed
 * textures left behind by a visit, and the next, retry and levels buttons.
 */
package com.game.levelselect;

import static com.game.GameTestSupport.countImages;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.onRenderThread;
import static com.game.GameTestSupport.tap;
import static com.game.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.app.database.GameDatabase2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The score card as a finished level hands over to it (the session's stars and score and
 * game.levelCleared, as GameplayScreen leaves them): the stars and score shown, the dracoins
 * credited for three stars, and its buttons. Winning a level and the next one's unlock are played
 * in LevelPlayTest, an episode's end in EpisodeEndTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreCardTest {

	static WordGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = GameTestSupport.start();
		// The session is opened once and shared, so finish only changes its level, stars and
		// score.
		onRenderThread(() -> game.gameSession = GameDatabase2.getInstance().findEpisode("Savanna", game));
	}

	@Test
	public void a_threeStarsShowWithTheScoreAndTheRewardIsCredited() throws Exception {
		int before = onRenderThread(() -> GameDatabase2.getInstance().getCredits());
		finish("1", 3, 480, true);
		onRenderThread(() -> {
			// Three stars on level 1 credit 5 dracoins.
			assertEquals(before + 5, GameDatabase2.getInstance().getCredits());
			// Stars are counted over the whole stage, taken from the current input processor.
			assertEquals(3, countImages(root(), game.levelStarGoldTexture));
			assertNotNull(label("480"));
			assertNotNull(label(game.gameState.getFooterText()));
			return null;
		});
		// The reward dialog is read from ScoreCardScreen's private field. It appears only after a
		// while, so the test waits until the field is set.
		Field reward = ScoreCardScreen.class.getDeclaredField("rewardDialog");
		reward.setAccessible(true);
		GameTestSupport.waitUntil(10, () -> reward.get(game.getScreen()) != null);
		assertNotNull(onRenderThread(() -> label((Dialog) reward.get(game.getScreen()), "+5")));
		onRenderThread(() -> tap(game.nextIconImage));
		waitFor(20, ScreenType.LEVELS);
	}

	@Test
	public void b_theRewardIsOnlyForThreeStarsAndShrinksInLaterTens() throws Exception {
		int before = onRenderThread(() -> GameDatabase2.getInstance().getCredits());
		// Three stars on level 25 credit 3, fewer than the 5 for level 1.
		finish("25", 3, 900, true);
		assertEquals(before + 3, (int) onRenderThread(() -> GameDatabase2.getInstance().getCredits()));
		leave();
		// Two stars on level 1 credit nothing, so the balance stays at before + 3.
		finish("1", 2, 300, true);
		onRenderThread(() -> {
			assertEquals(before + 3, GameDatabase2.getInstance().getCredits());
			assertEquals(2, countImages(root(), game.levelStarGoldTexture));
			return null;
		});
		// a visit keeps no texture loaded for it
		leave();
		// Counts the managed textures before and after opening the score card, and the difference
		// must be 0.
		assertEquals(0, (int) onRenderThread(() -> {
			int textures = Texture.getNumManagedTextures();
			game.screenManager.setScreen(ScreenType.SCORECARDSCREEN, null);
			return Texture.getNumManagedTextures() - textures;
		}));
	}

	@Test
	public void c_aLostLevelShowsNoStarsAndOnlyRetryAndLevels() throws Exception {
		// A lost level shows no stars and no next button, and retry reloads the same level 2.
		finish("2", 0, 0, false);
		onRenderThread(() -> {
			assertEquals(0, countImages(root(), game.levelStarGoldTexture));
			assertNotNull(label(game.gameState.getDetailText()));
			assertNull(find(a -> a == game.nextIconImage));
			return tap(game.retryIconImage);
		});
		waitFor(20, ScreenType.LOADING);
		waitFor(20, ScreenType.GAMEPLAY);
		assertEquals("2", onRenderThread(() -> game.gameSession.getCurrentLevel()));
	}

	/** What GameplayScreen leaves when a level ends, then its move to the score card. */
	private static void finish(String level, int stars, int score, boolean cleared) throws Exception {
		// The star count is stored through setStreak.
		onRenderThread(() -> {
			game.gameSession.setCurrentLevel(level);
			game.gameSession.setStreak(stars);
			game.gameSession.setScore(score);
			game.levelCleared = cleared;
			game.screenManager.setScreen(ScreenType.SCORECARDSCREEN, null);
			return null;
		});
		waitFor(20, ScreenType.SCORECARDSCREEN);
	}

	/** The score card's levels button. */
	private static void leave() throws Exception {
		onRenderThread(() -> tap(game.homeIconImage));
		waitFor(20, ScreenType.LEVELS);
	}

	private static Group root() {
		// Assumes the current input processor is the score card's Stage.
		return ((Stage) Gdx.input.getInputProcessor()).getRoot();
	}
}
