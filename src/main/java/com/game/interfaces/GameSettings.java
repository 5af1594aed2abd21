package com.game.interfaces;

import com.game.core.BaseScreen;

/**
 * Game options, screen unlocking and stored results.
 */
public interface GameSettings
{
	public void setHintsEnabled(boolean isChecked);

	public void setVolume(boolean isSound, int volume);

	public boolean isScreenUnlocked(BaseScreen screen, String screenName);

	public void recordResult(BaseScreen screen, String screenName);

	public void clearData();

	public void reset();
}
