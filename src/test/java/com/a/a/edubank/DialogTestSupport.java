package com.a.a.edubank;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;
import com.game.interfaces.LevelController;
import com.game.wordapp.WordGame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game of a dialog test class, on the episode page, where the settings open. The platform is
 * the desktop one seen through a recorder that answers online and keeps the share pages from
 * opening a browser.
 */
final class DialogTestSupport {

	/**
	 * All tests that use this class share one game, so state left by one test is seen by the next.
	 */
	static WordGame game;
	/** The episode page's stage. */
	static Stage stage;
	/**
	 * Each entry is the method name followed by its arguments, for example openSocialPage[2].
	 */
	static final List<String> platformCalls = new ArrayList<String>();

	private DialogTestSupport() {
	}

	static void toTheEpisodePage() throws Exception {
		game = GameTestSupport.start();
		final LevelController platform = game.platformHelper;
		// Wraps the original helper. Every call is recorded and isNetworkAvailable always answers
		// true. openSocialPage does nothing and returns null, and every other call is passed on.
		game.platformHelper = (LevelController) Proxy.newProxyInstance(LevelController.class.getClassLoader(),
				new Class<?>[] { LevelController.class }, (proxy, method, args) -> {
					platformCalls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					if (method.getName().equals("isNetworkAvailable")) {
						return true;
					}
					return method.getName().equals("openSocialPage") ? null : method.invoke(platform, args);
				});
		// Actors are touched only on the render thread.
		GameTestSupport.onRenderThread(() -> {
			click(GameTestSupport.playButton());
			return null;
		});
		// The page is ready once the episode screen is current and the settings button is on a
		// stage.
		GameTestSupport.waitUntil(10, () -> game.getScreen() == game.screenManager.getScreen(ScreenType.EPISODE)
				&& game.playIconImage.getStage() != null);
		stage = GameTestSupport.onRenderThread(() -> game.playIconImage.getStage());
	}

	/** Taps the episode page's settings button. */
	static void openSettings() throws Exception {
		GameTestSupport.onRenderThread(() -> {
			click(game.playIconImage);
			return null;
		});
	}

	/**
	 * A missing key reads as false.
	 */
	static boolean prefs(String key) {
		return Gdx.app.getPreferences("My Pref").getBoolean(key);
	}

	/** A tap on the middle of the actor: touch down and up, as the stage hands them on. */
	static void click(Actor actor) {
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(middle.x);
			event.setStageY(middle.y);
			// Without touch focus the stage keeps no listener from touchDown, so touchUp reaches
			// the actor only through the second fire.
			event.setTouchFocus(false);
			actor.fire(event);
		}
	}

	/** A store that sells whatever is asked for and holds no earlier purchase. */
	static class TestStore implements PurchaseManager {
		/**
		 * install must come before purchase or purchaseRestore. Until then observer is null and
		 * both throw NullPointerException.
		 */
		private PurchaseObserver observer;

		public String storeName() {
			return "test store";
		}

		public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
			this.observer = observer;
			observer.handleInstall();
		}

		public boolean installed() {
			return observer != null;
		}

		public void dispose() {
			observer = null;
		}

		/**
		 * Every purchase succeeds at once, with a transaction that holds only the identifier.
		 */
		public void purchase(String identifier) {
			Transaction transaction = new Transaction();
			transaction.setIdentifier(identifier);
			observer.handlePurchase(transaction);
		}

		public void purchaseRestore() {
			observer.handleRestore(new Transaction[0]);
		}

		public Information getInformation(String identifier) {
			return Information.UNAVAILABLE;
		}
	}
}
