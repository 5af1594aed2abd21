/*
 * Robolectric tests of the trailer page, which is built with the trailer URL as its youtubeURL
 * extra. Before each test AndroidTestSupport.prepare starts the local promotion service and makes
 * background tasks run at once, and after each test the service is stopped. One test lets the
 * trailer resolve and checks the embed, the hidden progress view and the recorded page event. The
 * other holds the resolving task back so that cancel comes first.
 */
package main.java.com.eduven.game.Trailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.eduven.brainy.mesh.oceanography.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import main.java.com.eduven.game.AndroidTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promoservice.PromoService;

@RunWith(RobolectricTestRunner.class)
public class PlayYouTubeVideoTest {

	/** The trailer URL as the game's configuration gives it; the page adds the app id. */
	private static final String TRAILER_URL = "http://api.promo-service.example/qna/get/app_trailer/?appid=";

	private PromoService service;

	@Before
	public void setUp() throws Exception {
		service = AndroidTestSupport.prepare(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		service.stop();
	}

	private ActivityController<PlayYouTubeVideo> build() {
		return Robolectric.buildActivity(PlayYouTubeVideo.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayYouTubeVideo.class).putExtra("youtubeURL", TRAILER_URL));
	}

	@Test
	public void resolvesTheTrailerAndLoadsItsEmbed() {
		PlayYouTubeVideo page = build().setup().get();
		// The background work has already run; idling the main looper delivers its result to the
		// page.
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = (WebView) page.findViewById(R.id.videoview);
		String iframe = shadowOf(webView).getLastLoadData().data;
		assertTrue(iframe, iframe.contains("src=\"https://www.youtube.com/embed/oceanTrailer912\""));
		assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
		assertTrue(FirebaseAnalytics.getInstance(page).getEventNames().contains("Trailer_Page"));
	}

	@Test
	public void cancelClosesThePageBeforeTheEmbedLoads() {
		final List<Runnable> resolving = new ArrayList<Runnable>();
		// setUp's prepare sets the immediate executor again before each test, so this queueing
		// executor holds for this test only. The resolving task waits in the list until it is run
		// by hand.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				resolving.add(command);
			}
		});
		PlayYouTubeVideo page = build().setup().get();
		page.findViewById(R.id.cancleButton).performClick();
		// The task runs only after the click, so the page is already finishing when its result
		// arrives.
		resolving.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertNull(shadowOf((WebView) page.findViewById(R.id.videoview)).getLastLoadData());
	}
}
