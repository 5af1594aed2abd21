/*
 * Plays the clue buttons, and the dracoin balance they draw on, in one level-1 session that all
 * the tests share. JUnit runs the tests in name order, so each one starts where the previous one
 * left off. Each test sets the balance with credits and taps buttons through GameState's static
 * arrays, then checks GameDatabase2's credits and what is on screen. The helpers at the bottom
 * find a word's tiles in GameState.wordEntries and map each tile to its cell button, so the font
 * on the grid can be compared with the skin's bold font.
 */
package com.game.levelselect;

import static com.game.GameTestSupport.credits;
import static com.game.GameTestSupport.dialogs;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.hasImage;
import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.onRenderThread;
import static com.game.GameTestSupport.tap;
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
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.game.GameTestSupport;
import com.game.wordapp.WordGame;

import java.util.LinkedHashMap;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The clue buttons and the dracoins they cost, played in level 1: the wildcard, peek-a-boo and
 * premium clue spend their LevelConfig prices and show the words on the grid, too few dracoins
 * ask to visit the shop, and a level out of time sells seconds.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoostersTest {

	/**
	 * Set once in startLevel and shared by every test, so a test depends on the screen and state
	 * left by the tests before it.
	 */
	static WordGame game;

	@BeforeClass
	public static void startLevel() throws Exception {
		game = GameTestSupport.start();
		GameTestSupport.enterLevelOne();
	}

	@Test
	public void a_clueButtonsSpendTheirPricesAndShowTheWords() throws Exception {
		onRenderThread(() -> {
			credits(100);
			tap(GameState.optionButtons[0]);
			// The wildcard's price is the step span's buy count. For example, a count of 10 leaves
			// 90 of the 100 dracoins.
			int left = 100 - game.gameState.getStepSpan().getBuyCount();
			assertEquals("wildcard", left, GameDatabase2.getInstance().getCredits());
			// one letter of the first word and its button turn bold
			assertSame(bold(), GameState.wordButtons[0].getLabel().getStyle().font);
			int boldLetters = 0;
			// Counts the bold cells among the first word's tiles. Exactly one letter of the word
			// may be bold.
			for (Tile tile : tiles(GameState.wordButtons[0].getName())) {
				boldLetters += bold() == cell(tile).getLabel().getStyle().font ? 1 : 0;
			}
			assertEquals(1, boldLetters);
			return null;
		});
		// The next clue is tapped only after GameState.hintUsed has cleared.
		GameTestSupport.waitUntil(5, () -> !GameState.hintUsed);
		onRenderThread(() -> {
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
		onRenderThread(() -> {
			credits(100);
			tap(GameState.optionButtons[2]);
			// The premium clue first asks for a word. The charge is checked only after a word is
			// tapped.
			assertNotNull("select a word", label("SELECT\nA WORD"));
			tap(GameState.wordButtons[1]);
			assertEquals("premium clue", 100 - game.gameState.getColSpan().getBuyCount(), GameDatabase2.getInstance().getCredits());
			// the chosen word's line on the grid, while the clocks stand still
			String line = entry(GameState.wordButtons[1].getName()).getLabel();
			assertNotNull(label("Word is formed " + line));
			// The clocks stay paused while the clue dialog is open. Tapping its close-icon button
			// clears cluePaused again.
			assertTrue(game.cluePaused);
			Group clue = (Group) find(a -> "ClueDialog".equals(a.getName()));
			tap(find(clue, a -> a instanceof Button && hasImage((Group) a, game.closeIconTexture)));
			assertFalse(game.cluePaused);
			return null;
		});
	}

	@Test
	public void b_tooFewDracoinsAskToVisitTheShopAndNoKeepsThem() throws Exception {
		// The price is read first so the balance can be set to exactly one dracoin short of it.
		final int price = onRenderThread(() -> game.gameState.getStepSpan().getBuyCount());
		onRenderThread(() -> {
			credits(price - 1);
			return tap(GameState.optionButtons[0]);
		});
		// Waits until the message's grandparent has no actions left, so the dialog has finished
		// appearing before No is tapped.
		GameTestSupport.waitUntil(2, () -> label(game.messages.get("msgBuyDracoins")) != null
				&& label(game.messages.get("msgBuyDracoins")).getParent().getParent().getActions().size == 0);
		onRenderThread(() -> {
			assertEquals(price - 1, GameDatabase2.getInstance().getCredits());
			return tap(find(a -> a instanceof TextButton && "No".contentEquals(((TextButton) a).getText())));
		});
		GameTestSupport.waitUntil(2, () -> label(game.messages.get("msgBuyDracoins")) == null);
		onRenderThread(() -> {
			// Declining leaves the balance as it was and opens no InAppDialog.
			assertEquals(price - 1, GameDatabase2.getInstance().getCredits());
			assertNull("no shop", find(a -> a instanceof InAppDialog));
			return null;
		});
	}

	@Test
	public void c_anEqualBalancePaysInFull() throws Exception {
		onRenderThread(() -> {
			credits(10);
			// A balance equal to the price is enough: spendDracoins returns true and the balance
			// falls to 0.
			assertTrue(game.spendDracoins(10, 0));
			assertEquals(0, GameDatabase2.getInstance().getCredits());
			return null;
		});
	}

	@Test
	public void d_outOfTimeTheSecondsAreBoughtWithDracoins() throws Exception {
		// One second left lets the clock run out within the 5 of waiting below.
		onRenderThread(() -> game.levelTime = 1);
		GameTestSupport.waitUntil(5, () -> label(game.messages.get("msgTimeBoost")) != null);
		final Span first = onRenderThread(() -> game.gameState.getHeadSpan());
		onRenderThread(() -> {
			credits(100);
			// The buy button is the one in the dialogs that shows the timer icon. It charges the
			// head span's buy price and sets levelTime to its buy count.
			tap(find(dialogs(), a -> a instanceof Button && hasImage((Group) a, game.timerIconTexture)));
			assertEquals(100 - first.getBuyPrice(), GameDatabase2.getInstance().getCredits());
			assertEquals(first.getBuyCount(), game.levelTime);
			assertFalse(game.paused);
			return null;
		});
		// The clock runs again once levelTime drops below the bought seconds and the time-boost
		// message is gone.
		GameTestSupport.waitUntil(5, () -> game.levelTime < first.getBuyCount() && label(game.messages.get("msgTimeBoost")) == null);
	}

	@Test
	public void e_closingTheFirstSelectAWordMessageLeavesTheWordButtonsAsTheyWere() throws Exception {
		onRenderThread(() -> {
			// The select-a-word message is expected to appear after this preference is set to 0.
			Gdx.app.getPreferences("My Pref").putFloat("showWordSelectionDialogPremiumClue", 0);
			credits(100);
			tap(GameState.optionButtons[2]);
			Group message = (Group) find(a -> "ClueDialog".equals(a.getName()));
			assertNotNull(label(message, "SELECT\nA WORD"));
			tap(find(message, a -> a instanceof Button && hasImage((Group) a, game.closeIconTexture)));
			// a later tap on a word charges nothing and opens no clue
			tap(GameState.wordButtons[2]);
			// The balance stays at 100: closing the message cancels the premium clue, so the word
			// tap is not charged.
			assertEquals(100, GameDatabase2.getInstance().getCredits());
			assertNull(find(a -> "ClueDialog".equals(a.getName())));
			return null;
		});
	}

	// ---- the grid and what the player sees ----

	static BitmapFont bold() {
		// The font is fetched from the skin by name and compared by identity, with assertSame and
		// ==.
		return game.skin.get("boldShadow-font", BitmapFont.class);
	}

	/**
	 * Searches every map in GameState.wordEntries, ignoring case, and returns the first key that
	 * matches. It returns null when no key matches, and tiles would then fail on that null.
	 */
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

	/**
	 * The cells array is indexed row first, then column.
	 */
	static TextButton cell(Tile tile) {
		return GameState.cells[tile.getRow()][tile.getCol()];
	}
}
