package com.game.interfaces;

/**
 * The platform's services: messages, analytics events, the pages it opens and what it tells.
 */
public interface LevelController
{
	public void openSocialPage(int page);

	public void showToast(final String message);

	public void logChoice(String category, String choice);

	public void showMessageDialog(String message);

	public void logPageView(String page);

	public void openTrailer(String trailerUrl);


	public boolean isNetworkAvailable();

	public void openRatePage();

	public void openMoreApps();


	public String getStoreUrl();

	public String getCategory();

	public String getLabel();

	public boolean shouldUnpackImages();

	public boolean hasSingleCategory();
}
