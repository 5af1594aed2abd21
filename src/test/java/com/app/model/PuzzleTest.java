/*
 * Tests Puzzle on its own, with no game running: how the constructor trims a word and blanks its
 * answer inside a phrase, and the three standard hints built from the answer's letters.
 */
package com.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class PuzzleTest {

	@Test
	public void blanksTheWordInAPhraseOnly() {
		// The word and the answer both carry surrounding spaces; both are trimmed, and "hole"
		// inside "black hole" becomes "_".
		Puzzle phrase = new Puzzle(1, " black hole ", "Space", "a region", 0, 0, " hole ");
		assertEquals("black hole", phrase.getWord());
		assertEquals("black _", phrase.getClueText());
		// When the answer is the whole word there is no phrase to blank, so the clue text is null.
		assertNull(new Puzzle(2, "comet", "Space", "icy body", 0, 0, "comet").getClueText());
	}

	@Test
	public void standardHintsNameFirstLastAndSecondLetter() {
		Puzzle puzzle = new Puzzle(3, "orbit");
		puzzle.addStandardHints();
		assertEquals(Arrays.asList("Answer Starts with 'o'", "Answer Ends with 't'",
				"Answer's second alphabet is 'r'"), puzzle.getHints());
	}
}
