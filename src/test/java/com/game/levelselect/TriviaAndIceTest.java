/*
 * Plays level 1 of one running game across three tests that build on each other. startLevel starts
 * the static game and enters the level once, and NAME_ASCENDING runs a_, b_ and c_ in that order,
 * so each test begins from the board the previous one left. Taps and assertions run inside
 * onRenderThread blocks, and waitUntil polls between them for the board or a dialog to settle.
 */
package com.game.levelselect;

import static com.game.GameTestSupport.countImages;
import static com.game.GameTestSupport.credits;
import static com.game.GameTestSupport.currentQuestion;
import static com.game.GameTestSupport.dialogs;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.isImage;
import static com.game.GameTestSupport.onRenderThread;
import static com.game.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.database.GameDatabase2;
import com.app.model.Puzzle;
import com.app.store.GameState;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.game.GameTestSupport;
import com.game.wordapp.WordGame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Trivia and ice, played in level 1: a brain tile's trivia with its Halve It and Premium
 * Clue counts (bought with dracoins when none are left), the smasher on an ice tile, then
 * auto-complete and the level's last trivia.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TriviaAndIceTest {

	private static WordGame game;

	@BeforeClass
	public static void startLevel() throws Exception {
		game = GameTestSupport.start();
		GameTestSupport.enterLevelOne();
	}

	@Test
	public void a_aBrainTileAsksATriviaWhoseCluesSpendTheirCounts() throws Exception {
		onRenderThread(() -> {
			credits(100);
			// Setting 100 dracoins and a start span value of "0" gives the purchase below a known
			// sum: afterwards the credits must be 100 minus the buy price.
			game.gameState.setStartSpanValue("0");
			return null;
		});
		GameTestSupport.waitUntil(40, () -> cellNamed("brain") != null);
		onRenderThread(() -> tap(cellNamed("brain")));
		// no Halve It left: the booster question sells some for dracoins
		onRenderThread(() -> tap(game.halveIconImage));
		// Yes is tapped only once the group two levels above it has no actions left, so the dialog
		// has stopped moving when the tap lands.
		GameTestSupport.waitUntil(2, () -> yes() != null && yes().getParent().getParent().getActions().size == 0);
		onRenderThread(() -> tap(yes()));
		final int bought = onRenderThread(() -> game.gameState.getStartSpan().getBuyCount());
		// Both must hold: the start span's count now equals the amount bought (for example 3 after
		// buying 3), and the question dialog is gone.
		GameTestSupport.waitUntil(2, () -> game.gameState.getStartSpan().getInitialCount() == bought && yes() == null);
		onRenderThread(() -> {
			assertEquals(100 - game.gameState.getStartSpan().getBuyPrice(), GameDatabase2.getInstance().getCredits());
			assertEquals("" + bought, GameDatabase2.getInstance().getHalveIt());
			// with uses left, Halve It spends one and blanks two wrong options, no dracoins
			tap(game.halveIconImage);
			assertEquals(bought - 1, game.gameState.getStartSpan().getInitialCount());
			assertEquals(2, blankOptions(dialogs()));
			int premium = game.gameState.getEndSpan().getInitialCount();
			// Clue pages are counted as white plus yellow circle images, so the Premium Clue tap
			// below is checked by one more circle.
			int pages = countImages(dialogs(), game.triviaWhiteCircleTexture) + countImages(dialogs(), game.triviaYellowCircleTexture);
			tap(find(dialogs(), a -> isImage(a, game.premiumClueIconTexture)));
			assertEquals(premium - 1, game.gameState.getEndSpan().getInitialCount());
			assertEquals("" + (premium - 1), GameDatabase2.getInstance().getPremium());
			assertEquals("a clue page more", pages + 1, countImages(dialogs(), game.triviaWhiteCircleTexture) + countImages(dialogs(), game.triviaYellowCircleTexture));
			assertEquals(100 - game.gameState.getStartSpan().getBuyPrice(), GameDatabase2.getInstance().getCredits());
			// the right answer pays 50
			int score = game.gameSession.getScore();
			tap(option(true));
			assertEquals(score + 50, game.gameSession.getScore());
			assertTrue(find(dialogs(), a -> isImage(a, game.rightAnswerTexture) && a.isVisible()) != null);
			return null;
		});
		// Test b needs the board unpaused, so this test ends only after the trivia has closed.
		GameTestSupport.waitUntil(3, () -> !game.paused);
	}

	@Test
	public void b_theSmasherBreaksTheIceForItsDracoins() throws Exception {
		GameTestSupport.waitUntil(40, () -> cellNamed("ice") != null);
		final Actor ice = onRenderThread(() -> cellNamed("ice"));
		onRenderThread(() -> {
			credits(100);
			tap(GameState.optionButtons[4]);
			// From 100 credits the tap leaves 90, so the smasher costs 10 dracoins.
			assertEquals(90, GameDatabase2.getInstance().getCredits());
			return null;
		});
		GameTestSupport.waitUntil(5, () -> "100".equals(ice.getName()));
	}

	@Test
	public void c_autoCompleteFindsTheWordsLeftAndAWrongLastAnswerFailsTheLevel() throws Exception {
		final int score = onRenderThread(() -> {
			credits(100);
			tap(GameState.optionButtons[3]);
			// The drop asserted here is the bonus span's buy count, taken from 100 credits.
			assertEquals(100 - game.gameState.getBonusSpan().getBuyCount(), GameDatabase2.getInstance().getCredits());
			return game.gameSession.getScore();
		});
		// Auto-complete is done when the used indices count reaches totalWords; each word button
		// is then checked below.
		GameTestSupport.waitUntil(40, () -> GameState.usedIndices.size() == game.totalWords);
		onRenderThread(() -> {
			for (int i = 0; i < game.totalWords; i++) {
				assertTrue(GameState.wordButtons[i].isChecked());
			}
			assertTrue(game.gameSession.getScore() > score);
			return null;
		});
		// The wait ends once the last trivia shows a wrong option.
		GameTestSupport.waitUntil(15, () -> option(false) != null);
		onRenderThread(() -> {
			tap(option(false));
			assertFalse(game.levelCleared);
			assertTrue(find(dialogs(), a -> isImage(a, game.wrongAnswerTexture) && a.isVisible()) != null);
			return null;
		});
	}

	/**
	 * Scans GameState.cells row by row over maxWordLength by maxWordLength and returns the first
	 * cell with this name, or null when no cell has it.
	 */
	private static Actor cellNamed(String name) {
		for (int i = 0; i < game.maxWordLength; i++) {
			for (int j = 0; j < game.maxWordLength; j++) {
				if (name.equals(GameState.cells[i][j].getName())) {
					return GameState.cells[i][j];
				}
			}
		}
		return null;
	}

	/** The Yes of the platform's question, until its dialog has gone. */
	private static Actor yes() {
		// contentEquals compares the button's CharSequence text with "Yes" without first turning
		// it into a String.
		return find(dialogs(), a -> a instanceof TextButton && "Yes".contentEquals(((TextButton) a).getText()));
	}

	/** A trivia option showing the screen's question's answer, or a wrong one still shown. */
	private static Actor option(boolean right) throws Exception {
		Puzzle asked = currentQuestion();
		// Gives null while no question is current. The length check skips blanked labels, so with
		// right false the only match is a wrong option that still shows text; text is compared
		// with the word ignoring case.
		return asked == null ? null : find(dialogs(), a -> a instanceof Label && ((Label) a).getText().length() > 0
				&& right == ((Label) a).getText().toString().equalsIgnoreCase(asked.getWord()) && isOption((Label) a));
	}

	private static boolean isOption(Label label) {
		// Walks up through every ancestor; a label counts as an option when some Stack above it
		// has the options cell image as its first child.
		for (Group group = label.getParent(); group != null; group = group.getParent()) {
			if (group instanceof Stack && isImage(group.getChildren().first(), game.triviaOptionsCellTexture)) {
				return true;
			}
		}
		return false;
	}

	private static int blankOptions(Group group) {
		int count = 0;
		// Counts recursively; a Label is not a Group, so each actor is either counted or searched,
		// never both.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().length() == 0 && isOption((Label) actor)) {
				count++;
			} else if (actor instanceof Group) {
				count += blankOptions((Group) actor);
			}
		}
		return count;
	}
}
