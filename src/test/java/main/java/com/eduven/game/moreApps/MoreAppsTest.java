/*
 * Robolectric tests of the more-apps page against the local promotion service, which prepare
 * starts before each test and tearDown stops. The first test follows one cache through its life. A
 * first visit fetches, stores rows in PromoDatabase, records the hit time in "My Pref" and writes
 * images under dbimages/category. A second visit with the service stopped reads them back, and an
 * offline visit after the week still shows them. The other tests check that the crash logger
 * passes failures on, and that with no network and no cache the page closes.
 */
package main.java.com.eduven.game.moreApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eduven.brainy.mesh.oceanography.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.java.com.eduven.game.AndroidTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import promoservice.PromoService;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	private Context context;
	private PromoService service;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		service = AndroidTestSupport.prepare(context);
	}

	@After
	public void tearDown() {
		service.stop();
	}

	private MoreApps open() {
		MoreApps page = Robolectric.buildActivity(MoreApps.class).setup().get();
		// Idling the main looper delivers the fetched results, so callers assert against the
		// filled page.
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/** The texts of the views with this id under view. */
	private static List<String> texts(View view, int id) {
		// Searches depth first, starting with the view itself; any view with the id is cast to
		// TextView, so the id must be on text views only.
		List<String> texts = new ArrayList<String>();
		if (view.getId() == id)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
		return texts;
	}

	private static void assertShowsPromotions(MoreApps page) {
		assertFalse(page.isFinishing());
		ViewPager featured = ((PagerContainer) page.findViewById(R.id.pager_container)).getViewPager();
		assertEquals(2, featured.getAdapter().getCount());
		assertEquals(List.of("Reef Explorer", "Tide Tables Quiz"), texts(featured, R.id.label_appName));

		ViewPager categories = (ViewPager) page.findViewById(R.id.crousal_pager);
		assertEquals("Word Games", categories.getAdapter().getPageTitle(0));
		assertEquals("Learning", categories.getAdapter().getPageTitle(1));
		// Cards are gathered across both category pages; the size check together with containsAll
		// means exactly these three, in any order.
		List<String> cards = texts(categories, R.id.entity_name);
		assertEquals(3, cards.size());
		assertTrue(cards.containsAll(List.of("Deep Sea Words", "Coastline Crossword", "Plankton Facts")));
	}

	private static boolean shows(ImageView image, Bitmap bitmap) {
		// sameAs compares pixels, because a bitmap decoded from the kept file is a new object, not
		// the one the view shows.
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(bitmap);
	}

	@Test
	public void fetchesCachesAndShowsPromotionsThenReadsTheCacheForAWeek() throws Exception {
		MoreApps page = open();
		assertShowsPromotions(page);
		// A missing key gives -1, which fails the check below.
		long hitTime = context.getSharedPreferences("My Pref", 0).getLong("crossPromotionHitTime", -1);
		assertTrue(hitTime > 0);
		// These counts equal the three category cards and the two featured pages asserted above.
		assertEquals(3, PromoDatabase.getInstance(context).queryApps(0, null).size());
		assertEquals(2, PromoDatabase.getInstance(context).queryApps(1, null).size());
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
		assertTrue(analytics.getEventNames().contains("More_App_Page"));

		// the selected featured page hides its details, its neighbours show theirs
		ViewPager featured = ((PagerContainer) page.findViewById(R.id.pager_container)).getViewPager();
		// false moves without a smooth scroll, so the selection is already made when the next
		// lines read the pages.
		featured.setCurrentItem(1, false);
		assertEquals(View.GONE, featured.getChildAt(1).findViewById(R.id.upperView).getVisibility());
		assertEquals(View.VISIBLE, featured.getChildAt(0).findViewById(R.id.lowerView).getVisibility());

		// a featured app's install button opens its store page and is recorded
		View installButton = featured.getChildAt(0).findViewById(R.id.installCrosspormotion);
		installButton.performClick();
		Intent store = shadowOf(page).getNextStartedActivity();
		assertEquals("market://details?id=com.example.reefexplorer", store.getDataString());
		List<String> events = analytics.getEventNames();
		assertEquals("select_content", events.get(events.size() - 1));
		assertEquals("Cross_Promo_Featured_App", analytics.getEventParams(events.size() - 1).getString("content_type"));

		// the images come from the service and are kept under dbimages/category
		File images = new File(context.getFilesDir(), "dbimages/category");
		// Allows up to 100 rounds of 100 ms, idling the main looper each round so posted work can
		// run; the loop stops as soon as five files exist.
		for (int i = 0; i < 100 && (images.list() == null || images.list().length < 5); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(5, images.list().length);

		// within the week the cache is read, with no service; the featured pictures are the kept ones
		service.stop();
		ActivityController<MoreApps> visit = Robolectric.buildActivity(MoreApps.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MoreApps again = visit.get();
		assertShowsPromotions(again);
		featured = ((PagerContainer) again.findViewById(R.id.pager_container)).getViewPager();
		String[] kept = { "reef_explorer.png", "tide_quiz.png" };
		for (int item = 0; item < kept.length; item++) {
			Bitmap keptImage = BitmapFactory.decodeFile(new File(images, kept[item]).getPath());
			ImageView image = (ImageView) featured.getChildAt(item).findViewById(R.id.image);
			for (int i = 0; i < 100 && !shows(image, keptImage); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(kept[item], shows(image, keptImage));
		}

		// the character animation stops while the page is left and goes on when it is back
		ImageView character = (ImageView) again.findViewById(R.id.moreappsAnimation);
		// While paused and stopped, 200 ms of looper time leave the same frame; after restart and
		// resume, the same 200 ms bring another frame.
		visit.pause().stop();
		Drawable frame = character.getDrawable();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertSame(frame, character.getDrawable());
		visit.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNotSame(frame, character.getDrawable());
		visit.pause().stop().destroy();

		// offline after the week, the old cache is still shown
		context.getSharedPreferences("My Pref", 0).edit()
				.putLong("crossPromotionHitTime", hitTime - 8L * 24 * 60 * 60 * 1000).commit();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertShowsPromotions(open());
	}

	@Test
	public void theCrashLoggerHandsAnUncaughtExceptionOnToTheHandlerBeforeIt() throws Exception {
		// Restored in finally, so the handler installed here does not outlive the test.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> handed = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> handed.add(failure));
		try {
			// Installed after the recording handler, so that handler is the earlier one that
			// should receive the failure.
			AnalyticsTracker.installCrashLogger();
			Thread failing = new Thread(() -> {
				throw new IllegalStateException("broken");
			});
			failing.start();
			// An uncaught exception is handled on the failing thread before that thread ends, so
			// after join the handler has run.
			failing.join();
			// Exactly one, because the failure is passed on once.
			assertEquals(1, handed.size());
			assertEquals("broken", handed.get(0).getMessage());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void offlineWithNoCacheClosesWithItsMessage() {
		// There is no network, and this test has fetched nothing, so there is no cache to fall
		// back on.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MoreApps page = open();
		assertTrue(page.isFinishing());
		assertEquals("Failed to connect server. Try again later!", ShadowToast.getTextOfLatestToast());
	}
}
