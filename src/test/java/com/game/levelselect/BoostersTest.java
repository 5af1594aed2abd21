package com.game.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.a.a.edubank.InAppDialog;
import com.app.database.GameDatabase2;
import com.app.model.Span;
import com.app.model.Tile;
import com.app.model.TileGroup;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 5's clue buttons and job 7's dracoins, played in level 1: the wildcard, peek-a-boo and
 * premium clue spend their LevelConfig prices and show the words on the grid, too few dracoins
 * ask to visit the shop, and a level out of time sells seconds.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoostersTest {

	static WordGame game;

	@BeforeClass
	public static void startLevel() throws Exception {
		game = GameTestSupport.start();
		enterLevelOne(game);
	}

	/** Home, the Savanna episode and level 1, tapped as the player does. */
	static void enterLevelOne(final WordGame game) throws Exception {
		run(() -> tap(find(a -> a.getListeners().contains(((HomeScreen) game.getScreen()).playListener, true))));
		GameTestSupport.waitUntil(20, () -> game.getScreen() instanceof EpisodePage);
		run(() -> tap(find(a -> a instanceof Label && "Savanna".equals(((Label) a).getText().toString()))));
		GameTestSupport.waitUntil(20, () -> game.getScreen() instanceof LevelSelectScreen);
		run(() -> tap(find(a -> a instanceof Dialog)));
		run(() -> tap(find(a -> "Level1".equals(a.getName()))));
		GameTestSupport.waitUntil(30, () -> game.getScreen() == game.screenManager.getScreen(ScreenType.GAMEPLAY) && !game.paused);
	}

	@Test
	public void a_clueButtonsSpendTheirPricesAndShowTheWords() throws Exception {
		run(() -> {
			credits(100);
			tap(GameState.optionButtons[0]);
			int left = 100 - game.gameState.getStepSpan().getBuyCount();
			assertEquals("wildcard", left, GameDatabase2.getInstance().getCredits());
			// one letter of the first word and its button turn bold
			assertSame(bold(), GameState.wordButtons[0].getLabel().getStyle().font);
			int boldLetters = 0;
			for (Tile tile : tiles(GameState.wordButtons[0].getName())) {
				boldLetters += bold() == cell(tile).getLabel().getStyle().font ? 1 : 0;
			}
			assertEquals(1, boldLetters);
			return null;
		});
		GameTestSupport.waitUntil(5, () -> !GameState.hintUsed);
		run(() -> {
			credits(100);
			tap(GameState.optionButtons[1]);
			assertEquals("peek-a-boo", 100 - game.gameState.getRowSpan().getBuyCount(), GameDatabase2.getInstance().getCredits());
			return null;
		});
		// every letter of every word left blinks bold
		GameTestSupport.waitUntil(2, () -> {
			for (int i = 0; i < game.totalWords; i++) {
				for (Tile tile : tiles(GameState.wordButtons[i].getName())) {
					if (cell(tile).getLabel().getStyle().font != bold()) {
						return false;
					}
				}
			}
			return true;
		});
		GameTestSupport.waitUntil(5, () -> !GameState.hintUsed);
		run(() -> {
			credits(100);
			tap(GameState.optionButtons[2]);
			assertNotNull("select a word", label("SELECT\nA WORD"));
			tap(GameState.wordButtons[1]);
			assertEquals("premium clue", 100 - game.gameState.getColSpan().getBuyCount(), GameDatabase2.getInstance().getCredits());
			// the chosen word's line on the grid, while the clocks stand still
			String line = entry(GameState.wordButtons[1].getName()).getLabel();
			assertNotNull(label("Word is formed " + line));
			assertTrue(game.cluePaused);
			Group clue = (Group) find(a -> "ClueDialog".equals(a.getName()));
			tap(find(clue, a -> a instanceof Button && images((Group) a, game.closeIconTexture) > 0));
			assertFalse(game.cluePaused);
			return null;
		});
	}

	@Test
	public void b_tooFewDracoinsAskToVisitTheShopAndNoKeepsThem() throws Exception {
		final int price = run(() -> game.gameState.getStepSpan().getBuyCount());
		run(() -> {
			credits(price - 1);
			return tap(GameState.optionButtons[0]);
		});
		GameTestSupport.waitUntil(2, () -> label(game.messages.get("msgBuyDracoins")) != null
				&& label(game.messages.get("msgBuyDracoins")).getParent().getParent().getActions().size == 0);
		run(() -> {
			assertEquals(price - 1, GameDatabase2.getInstance().getCredits());
			return tap(find(a -> a instanceof TextButton && "No".contentEquals(((TextButton) a).getText())));
		});
		GameTestSupport.waitUntil(2, () -> label(game.messages.get("msgBuyDracoins")) == null);
		run(() -> {
			assertEquals(price - 1, GameDatabase2.getInstance().getCredits());
			assertNull("no shop", find(a -> a instanceof InAppDialog));
			return null;
		});
	}

	@Test
	public void c_anEqualBalancePaysInFull() throws Exception {
		run(() -> {
			credits(10);
			assertTrue(game.spendDracoins(10, 0));
			assertEquals(0, GameDatabase2.getInstance().getCredits());
			return null;
		});
	}

	@Test
	public void d_outOfTimeTheSecondsAreBoughtWithDracoins() throws Exception {
		run(() -> game.levelTime = 1);
		GameTestSupport.waitUntil(5, () -> label(game.messages.get("msgTimeBoost")) != null);
		final Span first = run(() -> game.gameState.getHeadSpan());
		run(() -> {
			credits(100);
			Stage dialogs = (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
			tap(find(dialogs.getRoot(), a -> a instanceof Button && images((Group) a, game.timerIconTexture) > 0));
			assertEquals(100 - first.getBuyPrice(), GameDatabase2.getInstance().getCredits());
			assertEquals(first.getBuyCount(), game.levelTime);
			assertFalse(game.paused);
			return null;
		});
		GameTestSupport.waitUntil(5, () -> game.levelTime < first.getBuyCount() && label(game.messages.get("msgTimeBoost")) == null);
	}

	// ---- the grid and what the player sees ----

	static void credits(int credits) {
		GameDatabase2.getInstance().setCredits("" + credits);
	}

	static BitmapFont bold() {
		return game.skin.get("boldShadow-font", BitmapFont.class);
	}

	static TileGroup entry(String word) {
		for (LinkedHashMap<String, TileGroup> entries : GameState.wordEntries) {
			for (String key : entries.keySet()) {
				if (key.equalsIgnoreCase(word)) {
					return entries.get(key);
				}
			}
		}
		return null;
	}

	static Iterable<Tile> tiles(String word) {
		return entry(word).getTiles();
	}

	static TextButton cell(Tile tile) {
		return GameState.cells[tile.getRow()][tile.getCol()];
	}

	static Label label(String text) {
		return (Label) find(a -> a instanceof Label && text.contentEquals(((Label) a).getText()));
	}

	static int images(Group group, Texture texture) {
		int count = 0;
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) {
				count++;
			} else if (actor instanceof Group) {
				count += images((Group) actor, texture);
			}
		}
		return count;
	}

	/** Taps the middle of the actor through the game's input. */
	static Void tap(Actor actor) {
		assertNotNull(actor);
		Vector2 at = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		return null;
	}

	/** The first actor that passes, on the stages that get the input, in their order. */
	static Actor find(Predicate<Actor> test) {
		Object input = Gdx.input.getInputProcessor();
		for (Object processor : input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().toArray() : new Object[] { input }) {
			Actor found = processor instanceof Stage ? find(((Stage) processor).getRoot(), test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static Actor find(Group group, Predicate<Actor> test) {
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

	static <T> T run(Callable<T> task) throws Exception {
		return GameTestSupport.onRenderThread(task);
	}
}
