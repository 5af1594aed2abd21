/*
 * Shows a cross-promotion page of featured and other apps. onCreate measures the screen, derives
 * layout sizes, saves a density-scaled width to preferences and starts PromoLoadTask. In the
 * background, the task reads cached rows from PromoDatabase, or calls fetchPromotions, which
 * replaces those rows, when the cache is older than a week, missing or empty. When loading ends,
 * the progress dialog closes and showContent either builds the featured pager, the category
 * carousel and a sliding panel, or shows a toast and closes if either list is empty. A Handler
 * loop cycles a 40-frame character animation between onStart and onStop.
 */
package main.java.com.eduven.game.moreApps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.eduven.brainy.mesh.oceanography.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class MoreApps extends Activity {
	/**
	 * Shared by every instance; finish clears and destroys it, and onCreate initializes it again
	 * when it is not initialized.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	private ProgressDialog progressDialog;
	private String cachedData;
	/**
	 * Filled either from the database or by fetchPromotions appending parsed items; showContent
	 * needs both this list and moreApps to be non-empty.
	 */
	private ArrayList<AppInfo> featuredApps;
	private ArrayList<AppInfo> moreApps;
	private SharedPreferences prefs;
	private ViewPager viewPager;
	private FeaturedAppsPagerAdapter pagerAdapter;
	private ImageView animationView;
	/**
	 * Runs from 1 to 40 and wraps, picking the asset file name of the next frame.
	 */
	private int animationFrame;
	private Handler handler;
	private Runnable animationRunnable;
	private int dynamicScreenWidth, pagePadding;
	private PagerContainer pagerContainer;

	private View slidingView, downButton;
	private int screenHeight, tabHeight;
	private int screenWidth;
	/**
	 * A fifth of the reduced screen height; it is also subtracted from that height to size the
	 * carousel.
	 */
	private int slideDistance;
	/**
	 * Columns per carousel row: the resource value, plus one when the display reports a 90 or 270
	 * degree rotation.
	 */
	private int spanCount;
	private int pixelWidth;
	private int cardWidth;
	private ViewPager carouselPager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		AnalyticsTracker.getInstance(this).logEvent("More App Page");

		if (cachedData == null) {
			cachedData = "";
		}
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		prefs = getSharedPreferences("My Pref", MODE_PRIVATE);

		// Needed on every visit because finish destroys the shared loader.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
		}

		// The dialog cannot be cancelled; it stays until finishLoading dismisses it.
		progressDialog = ProgressDialog.show(MoreApps.this, null, "Fetching Data", true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		moreApps = new ArrayList<AppInfo>();
		featuredApps = new ArrayList<AppInfo>();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			spanCount = getResources().getInteger(R.integer.spanCount);
			spanCount++;
		} else
			spanCount = getResources().getInteger(R.integer.spanCount);

		Point size = new Point();
		screenHeight = 0;
		screenWidth = 0;
		WindowManager w = getWindowManager();
		// Display.getSize exists from API 13; older versions fall back to getWidth and getHeight.
		if (android.os.Build.VERSION.SDK_INT >= 13) {

			w.getDefaultDisplay().getSize(size);
			screenHeight = size.y;
			screenWidth = size.x;
		} else {
			Display d = w.getDefaultDisplay();
			screenHeight = d.getHeight();
			screenWidth = d.getWidth();
		}

		Editor editor = prefs.edit();
		// Stored in density-independent units for setupPager. Example: 1080 px at 480 dpi gives
		// 1080 / (480 / 160) = 360.
		editor.putInt("DYNAMIC_SCREEN_WIDTH", Math.round(scaleForDensity(screenWidth, this)));
		editor.commit();
		
		// Example with a 1920 px display: padding 192, screenHeight 1728, slideDistance 345,
		// pagerHeight 1383, tabHeight 392.
		int padding = screenHeight / 10;
		screenHeight = screenHeight - padding;
		slideDistance = screenHeight / 5;
		int pagerHeight = screenHeight - slideDistance;
		tabHeight = (int) (screenHeight / 4.4);

		// COMPLEX_UNIT_PX returns the value unchanged, so pixelWidth equals screenWidth; cardWidth
		// splits it evenly, for example 1080 / 3 = 360.
		pixelWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, screenWidth, getResources().getDisplayMetrics()));
		cardWidth = pixelWidth / spanCount;

		new PromoLoadTask().execute();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		// the character animation stopped in onStop goes on
		if (handler != null)
			handler.postDelayed(animationRunnable, 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the callback stops the self-reposting loop; otherwise frames keep being decoded
		// while the page is hidden.
		if (handler != null)
			handler.removeCallbacks(animationRunnable);
	}

	/*shows the loaded promotions, or reports the connection failure and closes.*/
	private void showContent() {
		// An empty list on either side counts as a failed load, including an empty cache read
		// while offline.
		if (featuredApps.size() <= 0 || moreApps.size() <= 0) {
			Gdx.app.log("More apps", "More apps feature requires internet msg");
			Toast toast = Toast.makeText(MoreApps.this, "Failed to connect server. Try again later!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
			return;
		}

		setContentView(R.layout.activity_more_apps);
		setupPager();

		slidingView = findViewById(R.id.viewSliding);
		// Adds back about the tenth removed in onCreate: 1728 + 172 = 1900 for a 1920 px display.
		slidingView.getLayoutParams().height = (screenHeight + screenHeight / 10);
		animationView = (ImageView) findViewById(R.id.moreappsAnimation);

		carouselPager = (ViewPager)findViewById(R.id.crousal_pager);
		carouselPager.getLayoutParams().height = (screenHeight - slideDistance);

		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.title);
		ViewPager.LayoutParams pagerLayoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
		// isDecor makes the ViewPager treat the tab strip as fixed decoration rather than as one
		// of its pages.
		pagerLayoutParams.isDecor = true;

		ArrayList<String> productLines = PromoDatabase.getInstance(MoreApps.this).getProductLines();

		CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, productLines, spanCount, cardWidth);

		carouselPager.setAdapter(adapter);
		// Keeps every category page alive, so swiping between them never rebuilds a page.
		carouselPager.setOffscreenPageLimit(productLines.size());
		downButton = findViewById(R.id.viewDown);
		// The down button only responds while the panel is shown; showSlidingView and
		// hideSlidingView toggle it.
		downButton.setEnabled(false);
		downButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSlidingView();
			}
		});

		slidingView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSlidingView();
			}
		});

		animationView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSlidingView();
			}
		});

		startCharacterAnimation();
	}

	private void startCharacterAnimation() {
		// Each run shows one frame, advances the counter and reposts itself after 20 ms, so frames
		// 1 to 40 repeat until onStop removes the callback.
		animationFrame = 1;

		handler = new Handler();
		animationRunnable = new Runnable() {

			@Override
			public void run() {
				animationView.setImageBitmap(loadAnimationFrame("Animation/more_app_character.atlas/more_app_character" + animationFrame + ".png"));
				animationFrame++;
				if (animationFrame > 40)
					animationFrame = 1;
				handler.postDelayed(animationRunnable, 20);
			}
		};
		handler.postDelayed(animationRunnable, 1);
	}

	/**
	 * Each call reopens and decodes the asset; nothing is cached between frames.
	 */
	private Bitmap loadAnimationFrame(String path) {

		AssetManager mgr = getAssets();
		InputStream istr = null;
		try {
			istr = mgr.open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap frame = BitmapFactory.decodeStream(istr);
		try {
			if (istr != null)
				istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return frame;
	}
	/**
	 * Converts pixels to density-independent units by dividing by densityDpi / 160; for example,
	 * 720 px at 320 dpi gives 360.
	 */
	public float scaleForDensity(float Pixels, Context MyContext) {
		float densityDpi = (float) MyContext.getResources().getDisplayMetrics().densityDpi;
		Pixels = Pixels / (densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return Pixels;
	}

	/*to prepare the pager and its page change listener.*/
	public void setupPager() {
		// Example: a stored width of 360 gives 360 / 6.3 = 57.1, truncated to 57 dp, which is 171
		// px at 480 dpi. A missing value gives 0 padding.
		dynamicScreenWidth = prefs.getInt("DYNAMIC_SCREEN_WIDTH", 0);
		double pagePaddingWidth = dynamicScreenWidth / 6.3;
		pagePadding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) pagePaddingWidth, getResources().getDisplayMetrics()));
		pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
		viewPager = pagerContainer.getViewPager();
		pagerAdapter = new FeaturedAppsPagerAdapter(this, featuredApps);
		viewPager.setAdapter(pagerAdapter);
		// Every featured page stays attached, which, together with disabled clipping, lets the
		// neighbouring pages show beside the current one.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setPageMargin(50);

		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int index) {
				pagerContainer.onPageScrollStateChanged(index);
				System.out.println("onPageScrollStateChanged " + index);
			}

			@Override
			public void onPageScrolled(int page, float val, int positionOffsetPixels) {
				pagerContainer.onPageScrolled(page, val, positionOffsetPixels);
				System.out.println("onPageScrolled arg0(place) " + page);
				System.out.println("onPageScrolled arg1(float val) " + val);

			}

			@Override
			public void onPageSelected(int loc) {
				pagerContainer.onPageSelected(loc);
				pagerAdapter.updateNeighbourDetails(loc);
				System.out.println("onPageSelected " + loc);
			}
		};
		// The pager keeps one listener: this one hands each event on to the container too.
		viewPager.setOnPageChangeListener(pageChangeListener);

		// With clipping off and side padding set, the pages on either side are drawn in the
		// padding area around the centred page.
		viewPager.setClipChildren(false);
		viewPager.setClipToPadding(false);

		viewPager.setPadding(pagePadding, 0, pagePadding, 0);
	}

	private void hideSlidingView() {
		// Collapses the panel over 800 ms and disables it and the down button; the view becomes
		// invisible at once, not when the animation ends.
		HeightAnimation hideAnimation = new HeightAnimation(slidingView, 0, slideDistance, 0, screenHeight + screenHeight / 10, true);
		hideAnimation.setDuration(800);
		slidingView.startAnimation(hideAnimation);
		downButton.setEnabled(false);
		slidingView.setVisibility(View.INVISIBLE);
		slidingView.setEnabled(false);
	}

	/**
	 * Runs loadData off the UI thread and finishLoading on it; the result string is always null
	 * and is not used.
	 */
	class PromoLoadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return loadData(params);
		}

		@Override
		protected void onPostExecute(String result) {
			finishLoading(result);
		}

		/* uses the cached promotions for a week, otherwise fetches them again when online */
		protected String loadData(Void... params) {
			// -1 means promotions were never fetched or the last fetch failed.
			long timeStamp = prefs.getLong("crossPromotionHitTime", -1);
			// 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, one week, which still fits in an int
			// before it is added to the long.
			if (timeStamp == -1 || System.currentTimeMillis() >= timeStamp + 1000 * 60 * 60 * 24 * 7) {
				if (AnalyticsTracker.isNetworkAvailable(MoreApps.this)) {
					fetchPromotions();
				} else {
					// Offline with no saved timestamp there is nothing to show; otherwise stale
					// cached rows are used.
					if (timeStamp == -1) {
						finish();
					} else {
						featuredApps = PromoDatabase.getInstance(MoreApps.this).queryApps(1, null);
						moreApps = PromoDatabase.getInstance(MoreApps.this).queryApps(0, null);
					}
				}
			} else {
				featuredApps = PromoDatabase.getInstance(MoreApps.this).queryApps(1, null);
				moreApps = PromoDatabase.getInstance(MoreApps.this).queryApps(0, null);
				// A fresh timestamp with an empty list still fetches again when online; offline,
				// showContent then reports the failure.
				if (featuredApps.size() <= 0 || moreApps.size() <= 0) {
					if (AnalyticsTracker.isNetworkAvailable(MoreApps.this)) {
						fetchPromotions();
					}
				}
			}
			return null;
		}

		@SuppressLint("NewApi")
		protected void finishLoading(String result) {
			try {
				progressDialog.dismiss();
				showContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	private void fetchPromotions() {
		long timeStamp;
		try {
			String url =  "http://api.promo-service.example/qna/get/app_promotionV2/?appid=912&platform=android";
			Gdx.app.log("More apps" ,"URL is  "+url);
			String response = new PromoApiClient().requestPromotions(url);
			JSONObject json = new JSONObject(response);
			// A status of 0 closes the page without touching the timestamp or the database.
			int status = Integer.parseInt(json.optString("status").toString());
			if (status == 0) {
				finish();
				return;
			}
			json = json.getJSONObject("promotions");
			Gdx.app.log("More apps", "jason Objeck is "+json);
		
			// The key is accepted in either lowercase or capitalised form.
			JSONArray featuredAppsArray = json.optJSONArray("featuredapps");
			if (featuredAppsArray == null) {
				featuredAppsArray = json.optJSONArray("FeaturedApps");
			}
			Gdx.app.log("More apps", "jason Array is "+featuredAppsArray);
			for (int i = 0; i < featuredAppsArray.length(); i++) {
				JSONObject jsonObj = featuredAppsArray.getJSONObject(i);
				String appName = jsonObj.optString("appname").toString();
				String image_url = jsonObj.optString("image_url").toString();
				String store_url = jsonObj.optString("store_url").toString();
				String description = jsonObj.optString("description").toString();
				// A missing or non-numeric value throws here and ends in the catch block below.
				int featured_app = Integer.parseInt(jsonObj.optString("featured_app").toString());
				String downloads = jsonObj.optString("downloads").toString();
				String ratings = jsonObj.optString("ratings").toString();
				String productLine = jsonObj.optString("productline").toString();

				AppInfo info = new AppInfo(appName, image_url, store_url, description, featured_app, downloads, ratings, productLine);
				featuredApps.add(info);
			}

			JSONArray moreAppsArray = json.optJSONArray("moreapps");
			if (moreAppsArray == null) {
				moreAppsArray = json.optJSONArray("MoreApps");
			}
			Gdx.app.log("all apps", "jason Array of all apps is "+moreAppsArray);

			for (int i = 0; i < moreAppsArray.length(); i++) {
				JSONObject jsonObj = moreAppsArray.getJSONObject(i);

				String appName = jsonObj.optString("appname").toString();
				String image_url = jsonObj.optString("image_url").toString();
				String store_url = jsonObj.optString("store_url").toString();
				String description = jsonObj.optString("description").toString();
				int featured_app = Integer.parseInt(jsonObj.optString("featured_app").toString());
				String downloads = jsonObj.optString("downloads").toString();
				String ratings = jsonObj.optString("ratings").toString();
				String productLine = jsonObj.optString("productline").toString();

				AppInfo info = new AppInfo(appName, image_url, store_url, description, featured_app, downloads, ratings, productLine);
				moreApps.add(info);
			}

			// The timestamp is saved and the table replaced only after both arrays parse. Clearing
			// first stops old rows from mixing with the new ones.
			Editor editor = prefs.edit();
			editor.putLong("crossPromotionHitTime", System.currentTimeMillis());
			editor.commit();
			PromoDatabase.getInstance(this).clearApps();
			PromoDatabase.getInstance(this).insertAll(moreApps);
			PromoDatabase.getInstance(this).insertAll(featuredApps);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure resets the timestamp to -1 so the next visit fetches again; items
			// already appended stay in the lists.
			Editor editor = prefs.edit();
			timeStamp = -1;
			editor.putLong("crossPromotionHitTime", timeStamp);
			editor.commit();
		}
	}

	private void showSlidingView() {
		// Expands the panel over 800 ms; it becomes visible and clickable at once.
		HeightAnimation showAnimation = new HeightAnimation(slidingView, 0, screenHeight, 0, slideDistance, false);
		showAnimation.setDuration(800);
		slidingView.startAnimation(showAnimation);
		downButton.setEnabled(true);
		slidingView.setVisibility(View.VISIBLE);
		slidingView.setEnabled(true);
	}

	@Override
	public void finish() {
		super.finish();
		// The shared loader is emptied and shut down on every close, which is why onCreate
		// initializes it again.
		if(imageLoader!=null && imageLoader.isInited()){
		imageLoader.clearMemoryCache();
		imageLoader.destroy();
		}
	}

}
