package com.game.interfaces;

/**
 * Level and word control for a puzzle session.
 */
public interface LevelController
{
	public void setLevel(int levelNumber);

	public void setWord(final String asset);

	public void setWordAndLevel(String string, String string2);

	public void selectWord(String identifier);

	public void markWord(String identifier);

	public void unmarkWord(String identifier);


	public boolean isComplete();

	public void nextLevel();

	public void restart();


	public String getCurrentWord();

	public String getCategory();

	public String getLabel();

	public boolean isSolved();

	public boolean hasHint();
}
