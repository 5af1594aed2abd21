/*
 * Checks that a purchase pays off only while PurchaseSystem has a manager installed. The steps run
 * in one method and depend on each other: first the ad-free row in the settings, clicked with no
 * manager and then with DialogTestSupport.TestStore; then a dracoin pack on the level screen,
 * clicked once with the manager removed and once with it restored. The credits read before buying
 * are the base for the final check.
 */
package com.a.a.edubank;

import static com.a.a.edubank.DialogTestSupport.click;
import static com.a.a.edubank.DialogTestSupport.game;
import static com.a.a.edubank.DialogTestSupport.openSettings;
import static com.a.a.edubank.DialogTestSupport.prefs;
import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.isImage;
import static com.game.GameTestSupport.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.database.GameDatabase2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.GameTestSupport;
import com.game.core.ScreenManager.ScreenType;

import org.junit.Test;

/**
 * The shop: with no store (the desktop has none) a purchase stays unpaid; with a store that a test
 * installs, the ad-free pack bought from the settings is saved and a dracoin pack bought on the
 * level screen is credited.
 */
public class InAppPurchaseTest {

	@Test
	public void purchasesArePaidOnlyThroughAStore() throws Exception {
		DialogTestSupport.toTheEpisodePage();
		openSettings();
		GameTestSupport.onRenderThread(() -> {
			click(label("AdFree"));
			return null;
		});
		// Both the game's flag and the saved pref must stay false after the click made with no
		// manager.
		assertFalse(GameTestSupport.onRenderThread(() -> game.isAdFree() || prefs("adFreePack")));

		PurchaseSystem.setManager(new DialogTestSupport.TestStore());
		GameTestSupport.onRenderThread(() -> {
			click(label("AdFree"));
			return null;
		});
		// The purchase may complete after the click returns, so the test polls for up to 5 s.
		GameTestSupport.waitUntil(5, () -> game.isAdFree());
		assertTrue(GameTestSupport.onRenderThread(() -> prefs("adFreePack")));
		assertNull("the ad-free row is gone", GameTestSupport.onRenderThread(() -> label("AdFree")));

		GameTestSupport.onRenderThread(() -> {
			click(label("Savanna"));
			return null;
		});
		GameTestSupport.waitFor(10, ScreenType.LEVELS);
		// Read before buying, so the last check compares the gain (500) rather than a fixed total.
		final int credits = GameTestSupport.onRenderThread(() -> GameDatabase2.getInstance().getCredits());
		PurchaseSystem.setManager(new DialogTestSupport.TestStore());
		GameTestSupport.onRenderThread(() -> {
			// The level screen's stage is taken as the second processor, at index 1, of the input
			// multiplexer.
			Stage levels = (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
			click(find(levels.getRoot(), actor -> isImage(actor, game.dracoinIconTexture)));
			// Kept as a reference, so the same row is clicked twice, first without a manager and
			// then with one.
			Actor starterPack = label(levels.getRoot(), "$0.99");
			PurchaseSystem.setManager(null);
			click(starterPack);
			assertEquals("no store, no credits", credits, GameDatabase2.getInstance().getCredits());
			PurchaseSystem.setManager(new DialogTestSupport.TestStore());
			click(starterPack);
			return null;
		});
		GameTestSupport.waitUntil(5, () -> GameDatabase2.getInstance().getCredits() == credits + 500);
	}
}
