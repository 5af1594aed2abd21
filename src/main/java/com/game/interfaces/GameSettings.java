package com.game.interfaces;

import com.game.core.BaseScreen;

/**
 * The platform's ads, and the call-backs of the screens that show them.
 */
public interface GameSettings
{
	public void setBannerVisible(boolean visible);

	public void onRewardedVideoAnswer(boolean yes, int id);

	public boolean showInterstitialAd(BaseScreen screen, String message);

	public void offerRewardedVideo(BaseScreen screen, String message);

	public void onRewardEarned();

	public void onAdClosed();
}
