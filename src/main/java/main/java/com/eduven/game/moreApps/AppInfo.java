/*
 * Holds one promoted app as eight values that never change once built. The constructor sets every
 * field and each getter hands its field back as given, with no parsing, checks or defaults. A null
 * argument is kept and later returned as null. featuredApp stays an int, while downloads and
 * ratings stay strings exactly as passed in.
 */
package main.java.com.eduven.game.moreApps;

/**
 * One promoted app, as the promotion service sends it and the cross_promotion table keeps it.
 */
public class AppInfo {

	private final String appName;
	private final String imageUrl;
	private final String storeUrl;
	private final String description;
	private final int featuredApp;
	private final String downloads;
	private final String ratings;
	private final String productLine;

	public AppInfo(String appName, String imageUrl, String storeUrl, String description, int featuredApp,
			String downloads, String ratings, String productLine) {
		this.appName = appName;
		this.imageUrl = imageUrl;
		this.storeUrl = storeUrl;
		this.description = description;
		this.featuredApp = featuredApp;
		this.downloads = downloads;
		this.ratings = ratings;
		this.productLine = productLine;
	}

	public String getAppName() {
		return appName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public String getDescription() {
		return description;
	}

	public int getFeaturedApp() {
		return featuredApp;
	}

	public String getDownloads() {
		return downloads;
	}

	public String getRatings() {
		return ratings;
	}

	public String getProductLine() {
		return productLine;
	}
}
