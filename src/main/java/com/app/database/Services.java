package com.app.database;

import com.app.model.LevelConfig;
import com.app.model.Span;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves the game's configuration, read by load from the valuesConfig table of the game database.
 * Each row names its map: "messages" (message texts), "icon", "level", "animation", "smasher" and
 * "delusion" (asset file names per key), or "settings" (the level settings held in a LevelConfig).
 */
public class Services {

	/**
	 * The single instance, made on the first getInstance call.
	 */
	private static Services instance;

	// keys that the screens look up in the maps below
	public final String splashbg = "splashbg";
	public final String playsplashcharacter = "playsplashcharacter";
	public final String commonplaywithtext = "commonplaywithtext";
	public final String commonmoreappsicon = "commonmoreappsicon";
	public final String msgFeatureRequiresInternet = "msgFeatureRequiresInternet";
	// the loader's wave image in "custom folder/"
	public final String waveTexture = "wave_fill.png";

	private HashMap<String, HashMap<String, String>> maps = new HashMap<String, HashMap<String, String>>();
	private LevelConfig gameState;

	/**
	 * Synchronized, so two threads calling this at once cannot each make their own instance.
	 */
	public synchronized static Services getInstance() {
		if (instance == null) {
			instance = new Services();
		}
		return instance;
	}

	/**
	 * Reads every configuration row and builds the level settings. Spans are stored as
	 * "initialCount|buyCount|buyPrice".
	 */
	public void load() {
		// Clearing first drops rows that are gone from the table. Maps handed out before this call
		// are no longer filled: getMap makes new ones.
		maps.clear();
		ArrayList<String[]> rows = GameDatabase.getInstance().getValuesConfig();
		for (String[] row : rows) {
			// row[0] names the map, row[1] is the key and row[2] the value. A later row with the
			// same map and key replaces the earlier value.
			getMap(row[0]).put(row[1], row[2]);
		}
		// With no "settings" rows this map is empty, and every parseInt below then gets null and
		// throws NumberFormatException.
		HashMap<String, String> settings = getMap("settings");
		gameState = new LevelConfig();
		gameState.setLevelName(settings.get("levelName"));
		gameState.setSubtitleText(settings.get("subtitleText"));
		gameState.setFooterText(settings.get("footerText"));
		gameState.setDetailText(settings.get("detailText"));
		gameState.setHintText(settings.get("hintText"));
		gameState.setBoardName(settings.get("boardName"));
		gameState.setBoardTitle(settings.get("boardTitle"));
		gameState.setMoveLimit(Integer.parseInt(settings.get("moveLimit")));
		gameState.setLevelNumber(Integer.parseInt(settings.get("levelNumber")));
		gameState.parseConfig(settings.get("config"));
		gameState.setStartSpan(parseSpan(settings.get("startSpan")));
		gameState.setEndSpan(parseSpan(settings.get("endSpan")));
		gameState.setStepSpan(parseSpan(settings.get("stepSpan")));
		gameState.setRowSpan(parseSpan(settings.get("rowSpan")));
		gameState.setColSpan(parseSpan(settings.get("colSpan")));
		gameState.setBonusSpan(parseSpan(settings.get("bonusSpan")));
		gameState.setHeadSpan(parseSpan(settings.get("headSpan")));
		gameState.setTailSpan(parseSpan(settings.get("tailSpan")));
		gameState.setMidSpan(parseSpan(settings.get("midSpan")));
	}

	private Span parseSpan(String value) {
		// The bar is escaped because split takes a regex. For example, "3|5|100" gives Span(3, 5,
		// 100). Fewer than three figures throws ArrayIndexOutOfBoundsException, and any figures
		// past the third are ignored.
		String[] figures = value.split("\\|");
		return new Span(Integer.parseInt(figures[0]), Integer.parseInt(figures[1]),
				Integer.parseInt(figures[2]));
	}

	/**
	 * Creates the map on first use, so the getters below never return null.
	 */
	private HashMap<String, String> getMap(String name) {
		if (!maps.containsKey(name)) {
			maps.put(name, new HashMap<String, String>());
		}
		return maps.get(name);
	}

	public HashMap<String, String> getMessages() {
		return getMap("messages");
	}

	public LevelConfig getGameState() {
		return gameState;
	}

	public HashMap<String, String> getIconPaths() {
		return getMap("icon");
	}

	public HashMap<String, String> getLevelPaths() {
		return getMap("level");
	}

	public HashMap<String, String> getAnimationPaths() {
		return getMap("animation");
	}

	public HashMap<String, String> getSmasherPaths() {
		return getMap("smasher");
	}

	public HashMap<String, String> getDelusionPaths() {
		return getMap("delusion");
	}

}
