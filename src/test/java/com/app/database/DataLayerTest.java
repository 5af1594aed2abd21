/*
 * Checks the data layer's rules on game.db and user.db in the working folder, using a headless
 * libGDX application so that Gdx.app and preferences exist without a window. firstLaunch deletes
 * both files and replays the start-up calls in order before any test runs. Expected values come
 * from the same files, read over plain SQLite JDBC by count and rows. All tests share the one
 * GameDatabase2 instance and the same files, so whatever one test writes (used words, unlocked
 * levels, credits, edubank rows) is still there for the tests that follow.
 */
package com.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.model.GameSession;
import com.app.model.LevelConfig;
import com.app.model.Puzzle;
import com.app.model.Span;
import com.app.store.GameState;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.game.wordapp.WordGame;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data layer's rules on the databases of assets/databases.zip, opened as on a first launch
 * (headless: no window is needed). The tests check against the databases' own rows, read here
 * over JDBC.
 */
public class DataLayerTest {

	/**
	 * As a class rule, the folder is created before firstLaunch runs and deleted after exit.
	 */
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	/**
	 * Taken once the databases exist; every test uses this same instance.
	 */
	private static GameDatabase2 player;

	@BeforeClass
	public static void firstLaunch() {
		// fresh prefs (read from user.home when the backend loads) and databases
		System.setProperty("user.home", home.getRoot().getPath());
		// Deleting both files before either singleton is first asked for makes the calls below run
		// as on a first launch.
		new File("game.db").delete();
		new File("user.db").delete();
		// The listener does nothing; the application exists only so that Gdx.app, its files and
		// its preferences are available.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// as WordGame.create and loadAllAssets do
		Gdx.app.getPreferences("My Pref").putInteger("AppVersionCode", 1).flush();
		Services.getInstance().load();
		player = GameDatabase2.getInstance();
		GameDatabase2.countEpisodes();
		GameDatabase.getInstance();
		GameDatabase.updateEpisodeCount();
	}

	@AfterClass
	public static void exit() {
		// Stops the headless application's loop so the JVM can finish.
		Gdx.app.exit();
	}

	@Test
	public void aLevelGetsTheWordsOfItsBandAndEpisode() throws Exception {
		WordGame game = new WordGame();
		game.gameSession = player.findEpisode("Savanna", game);
		// levels 1-10, 11-20 and 21-30 of the first episode: more and longer words
		String[] difficulties = { "easy", "medium", "heard" };
		for (int band = 0; band < 3; band++) {
			// Band b opens level 1 + b*10: level 1, then 11, then 21.
			game.gameSession.setCurrentLevel("" + (1 + band * 10));
			Puzzle last = GameDatabase.getInstance().fetchWords(1, game);
			assertEquals(difficulties[band], game.difficulty);
			// Band b expects 4 + b words, so 4, 5 and 6.
			assertEquals(4 + band, game.totalWords);
			assertEquals(4 + band, GameState.placements.size());
			// fetchWords returns the last placement; with the 5 words of band 1 that is index 3 +
			// 1 = 4.
			assertSame(last, GameState.placements.get(3 + band));
			int previous = Integer.MAX_VALUE;
			for (Puzzle word : GameState.placements) {
				// longest first, each shorter than maxWordLength - 1
				assertTrue(word.getBlankedWord().length() <= previous);
				// The bound 8 + band - 1 is 7 for band 0, which matches the length below 7 used in
				// the next test; it is 8 and 9 for the later bands.
				assertTrue(word.getBlankedWord().length() < 8 + band - 1);
				previous = word.getBlankedWord().length();
			}
		}
		// each episode takes 280 words; one past the words there are gets none
		int partitions = count("game.db", "select count(*) from object_master") / 280;
		game.episode = partitions;
		game.gameSession.setCurrentLevel("1");
		assertNull(GameDatabase.getInstance().fetchWords(1, game));
		assertEquals(0, game.totalWords);
		assertTrue(GameState.placements.isEmpty());
	}

	@Test
	public void usedWordsComeBackOnlyWhenTooFewAreLeft() throws Exception {
		WordGame game = new WordGame();
		game.gameSession = player.findEpisode("Savanna", game);
		game.gameSession.setCurrentLevel("1");
		// Uses the same filter as the first band: names shorter than 7 and object levels 1 to 280.
		int candidates = count("game.db",
				"select count(*) from object_master where length(sort_name) < 7 and level between 1 and 280");
		Set<Integer> used = new HashSet<Integer>();
		while (true) {
			GameDatabase.getInstance().fetchWords(1, game);
			assertEquals(4, GameState.placements.size());
			boolean repeated = false;
			for (Puzzle word : GameState.placements) {
				// |= collects the flag over all four words, so one repeat anywhere marks the
				// round.
				repeated |= used.contains(word.getPuzzleId());
			}
			if (repeated) {
				// A repeat is allowed only when fewer than 4 unused candidates remain; for
				// example, 10 candidates with 8 used leaves 2.
				assertTrue(candidates - used.size() < 4);
				return;
			}
			// as the game does with the words found
			for (Puzzle word : GameState.placements) {
				GameDatabase.getInstance().markObjectUsed(word.getPuzzleId());
				used.add(word.getPuzzleId());
			}
		}
	}

	@Test
	public void finishedLevelsUnlockTheNextAndKeepTheirStars() throws Exception {
		WordGame game = new WordGame();
		// the episodes shown are those whose levels have words (40 levels per 280 words)
		int shown = 40 * (count("game.db", "select count(*) from object_master") / 280);
		ArrayList<GameSession> episodes = player.getEpisodes(game);
		assertEquals(count("user.db", "select count(*) from episode where current_Level <= " + shown), episodes.size());
		GameSession savanna = episodes.get(0);
		// Level 1 starts open (flag 1) and level 2 locked (flag 0).
		assertEquals(1, (int) savanna.getFlagMap().get(1));
		assertEquals(0, (int) savanna.getFlagMap().get(2));
		// level 1 won with two stars, as GameplayScreen saves it
		savanna.setCurrentLevel("1");
		savanna.setScore(150);
		savanna.setStreak(2);
		// Score, streak and completion are set before both updates; the session is then read back
		// from the database.
		savanna.markCompleted();
		player.updateEpisodeStatus(savanna);
		player.updateScoreAndStars(savanna);
		savanna = player.findEpisode("Savanna", game);
		assertEquals(1, (int) savanna.getFlagMap().get(2));
		assertEquals(0, (int) savanna.getFlagMap().get(3));
		assertEquals(2, (int) savanna.getStarMap().get(1));
		// the episode's last level opens the next episode's first
		savanna.setCurrentLevel("40");
		assertTrue(savanna.isEpisodeEnd());
		// Level numbers run on across episodes, so the next episode's first level is 41.
		player.unlockNextLevel(savanna);
		GameSession next = player.findEpisode("Rainforest", game);
		assertEquals(1, (int) next.getFlagMap().get(41));
		assertEquals(0, (int) next.getFlagMap().get(42));
		// unlocking all levels
		player.resetEpisodeStatuses();
		// No flag left at 0 means every level of the episode is open.
		assertFalse(player.findEpisode("Savanna", game).getFlagMap().containsValue(0));
	}

	@Test
	public void boosterCountsAndDracoinsAreKeptApart() {
		LevelConfig config = Services.getInstance().getGameState();
		// Kept from before the change, to check that setting only the count leaves the price as it
		// was.
		Span premium = config.getEndSpan();
		config.setEndSpanValue("5");
		config.setStartSpanValue("1");
		assertEquals("5", player.getPremium());
		assertEquals("1", player.getHalveIt());
		assertEquals(5, config.getEndSpan().getInitialCount());
		assertEquals(premium.getBuyPrice(), config.getEndSpan().getBuyPrice());
		// Setting credits must leave the premium count at 5, which shows the two values are stored
		// apart.
		player.setCredits("75");
		assertEquals(75, player.getCredits());
		assertEquals("5", player.getPremium());
	}

	@Test
	public void edubankKeepsEachFindOnceNewestFirst() {
		player.saveMessage();
		assertEquals(1, player.getMessages().size());
		// The saved text must read back with no doubled single quotes.
		assertFalse(player.getMessages().get(0).getText().contains("''"));
		Puzzle word = GameDatabase.getInstance().getObjectById(1);
		player.saveMovie(word);
		// An apostrophe in the word checks that such text is stored and read back intact.
		player.saveMovie(new Puzzle(9001, "Pere David's deer"));
		// Saving object 1 again neither adds a row nor moves it to the front: the list keeps 2
		// entries, with 9001's word first.
		player.saveMovie(GameDatabase.getInstance().getObjectById(1));
		ArrayList<Puzzle> movies = player.getMovies();
		assertEquals(2, movies.size());
		assertEquals("Pere David's deer", movies.get(0).getWord());
		assertEquals(word.getWord(), movies.get(1).getWord());
		Puzzle trivia = GameDatabase.getInstance().getRandomQualifier();
		player.saveActor(trivia);
		assertEquals(1, player.getActors().size());
		assertEquals(trivia.getWord(), player.getActors().get(0).getWord());
	}

	@Test
	public void servicesServeEveryConfigurationRow() throws Exception {
		Services services = Services.getInstance();
		services.load();
		HashMap<String, HashMap<String, String>> maps = new HashMap<String, HashMap<String, String>>();
		maps.put("messages", services.getMessages());
		maps.put("icon", services.getIconPaths());
		maps.put("level", services.getLevelPaths());
		maps.put("animation", services.getAnimationPaths());
		maps.put("smasher", services.getSmasherPaths());
		maps.put("delusion", services.getDelusionPaths());
		LevelConfig config = services.getGameState();
		List<String[]> rows = rows("select map, key, value from valuesConfig");
		assertFalse(rows.isEmpty());
		for (String[] row : rows) {
			// Of the settings rows, only moveLimit and endSpan are compared with LevelConfig;
			// other settings keys are skipped.
			if (row[0].equals("settings")) {
				if (row[1].equals("moveLimit")) {
					assertEquals(Integer.parseInt(row[2]), config.getMoveLimit());
				} else if (row[1].equals("endSpan")) {
					// initial count | count bought | price
					Span span = config.getEndSpan();
					// For example, a value of 2|3|99 means an initial count of 2, a bought count
					// of 3 and a price of 99.
					assertEquals(row[2], span.getInitialCount() + "|" + span.getBuyCount() + "|" + span.getBuyPrice());
				}
			} else {
				// Every other map name must be one of the six put into maps above; an unknown name
				// returns a null map, and calling get on it throws a NullPointerException.
				assertEquals(row[0] + " " + row[1], row[2], maps.get(row[0]).get(row[1]));
			}
		}
	}

	/**
	 * Opens a fresh connection to the named file for each query, closed by try-with-resources, and
	 * returns the first column as an int.
	 */
	private static int count(String database, String sql) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database);
				Statement statement = connection.createStatement();
				ResultSet result = statement.executeQuery(sql)) {
			return result.getInt(1);
		}
	}

	/**
	 * Collects every row of a three-column query on game.db as strings, in result order.
	 */
	private static List<String[]> rows(String sql) throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:game.db");
				Statement statement = connection.createStatement();
				ResultSet result = statement.executeQuery(sql)) {
			while (result.next()) {
				rows.add(new String[] { result.getString(1), result.getString(2), result.getString(3) });
			}
		}
		return rows;
	}
}
