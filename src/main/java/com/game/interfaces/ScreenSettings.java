package com.game.interfaces;

import com.game.core.BaseScreen;

/**
 * Screen navigation and audio and vibration preferences.
 */
public interface ScreenSettings
{

	void setScreen(BaseScreen screen);

	void setScreenWithArgs(BaseScreen myLearningsScreen, int id, String tag);

	public void showScreen(BaseScreen baseScreen);

	public void setSoundEnabled(boolean isChecked);

	/**
	 * musicTrack selects which track the setting applies to.
	 */
	public void setMusicEnabled(boolean isChecked, int musicTrack);

	public void setVibration(boolean isChecked);
}
