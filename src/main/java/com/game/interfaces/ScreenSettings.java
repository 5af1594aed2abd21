package com.game.interfaces;

import com.game.core.BaseScreen;

/**
 * The platform's yes/no dialogs, and the answer call-backs of the screens that ask them.
 */
public interface ScreenSettings
{

	void showUnlockLevelDialog(BaseScreen screen);

	void showBoosterDialog(BaseScreen screen, int id, String message);

	public void showLevelsUnlockedDialog(BaseScreen screen);

	public void onUnlockLevelAnswer(boolean yes);

	/**
	 * id is the id of the dialog that showBoosterDialog asked.
	 */
	public void onBoosterDialogAnswer(boolean yes, int id);

	public void onLevelsUnlockedAnswer(boolean yes);
}
