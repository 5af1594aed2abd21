/*
 * Gives singleton access to an SQLite word-game database through gdx-sql, keeping version and
 * episode data in the libGDX preferences "My Pref". getInstance must run first: it loads the
 * preferences and opens the static database handle that every other method, including the static
 * updateEpisodeCount, reads. fetchWords turns the episode into a level range and the current level
 * into a word length and count. It clears used flags if too few rows are left, then loads rows as
 * Puzzle objects into GameState.placements. The other methods pick random rows or rows by id, and
 * the mark methods set is_used to 1. Database errors are printed, not thrown, so callers get empty
 * lists or null.
 */
package com.app.database;

import android.annotation.SuppressLint;
import android.database.SQLException;

import com.game.wordapp.WordGame;
import com.app.model.Clue;
import com.app.model.Puzzle;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.DatabaseFactory;
import com.badlogic.gdx.sql.SQLiteGdxException;

import java.util.ArrayList;

/**
 * Facade for the game's database operations
 * 
 */
@SuppressLint("DefaultLocale")
public class GameDatabase {

	private static GameDatabase instance;
	/**
	 * Shared handle set by initDatabase; any method that runs before getInstance has completed has
	 * no database to query.
	 */
	private static Database database;
	private static Preferences preferences;
	/**
	 * True when the stored database version is below the app version code; updateEpisodeCount only
	 * does work when it is set.
	 */
	private static boolean upgraded;
	/**
	 * Inclusive level bounds computed in fetchWords and reused by resetUsedWordsIfNeeded, so both
	 * queries filter the same band.
	 */
	private int lowerCap, upperCap;

	/**
	 * Returns the singleton, initializing the game database on first use
	 */
	public synchronized static GameDatabase getInstance() {
		// Preferences are fetched again on every call, not only the first.
		preferences = Gdx.app.getPreferences("My Pref");
		if (instance == null) {
			instance = new GameDatabase();
			try {
				// Failures are printed and the instance is still returned, so the handle may not
				// be open.
				initDatabase();
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Initializes database, updates the version code if required , copies the
	 * databases to specified location defined by database factory
	 * 
	 */

	private static void initDatabase() {
		// The version is stored as a float under "game.db" and compared with an integer code; with
		// stored 3.0 and code 4 the database counts as upgraded, but with both at 0 it does not.
		double gameVersion = preferences.getFloat("game.db", 0);
		int code = preferences.getInteger("AppVersionCode");
		upgraded = false;
		Gdx.app.log(" Version code ", "version code of the app is " + code);
		if (gameVersion < code) {
			upgraded = true;
		}
		// The upgrade flag is passed to the factory together with the archive name.
		database = DatabaseFactory.getNewDatabase("game.db",
				"databases.zip",
				upgraded);
		database.setupDatabase();
		try {
			database.openOrCreateDatabase();
			// The new version is recorded only after a successful open, so a failed open is
			// treated as an upgrade again on the next start.
			preferences.putFloat("game.db", code);
			preferences.flush();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches total records , and aggregates them in the ratio of 280 to
	 * calculate the last episode number
	 */
	public static void updateEpisodeCount() {

		// Without an upgrade, the partition count stored on an earlier run stays in use.
		if (upgraded) {

			try {
				DatabaseCursor c = database
						.rawQuery("SELECT count(id) FROM object_master");
				c.moveToFirst();
				while (!c.isAfterLast()) {
					// 240+40 is 280 rows per episode, and integer division drops a partial
					// episode: 1000 rows give 3.
					preferences.putInteger("lastEpisodePartitionNumber", c.getInt(0)/(240+40));
					preferences.flush();
					System.out
							.println("Episode complexity on total records is called and last level is "
									+ preferences
											.getInteger("lastEpisodePartitionNumber")
									+ " total records count is "
									+ preferences
											.getInteger("lastEpisodePartitionNumber"));
					c.moveToNext();
				}
				c.close();
			} catch (SQLiteGdxException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches the configuration rows of valuesConfig, each as {map, key, value}
	 */
	public ArrayList<String[]> getValuesConfig() {
		// Each row is a {map, key, value} array; on error the list is empty or partly filled.
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			DatabaseCursor c = database
					.rawQuery("select map, key, value from [valuesConfig]");
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rows.add(new String[] { c.getString(0), c.getString(1),
						c.getString(2) });
				c.moveToNext();
			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * Fetches one aux record in random manner
	 */
	public Clue getRandomAuxiliary() {
		// Stays null when the table is empty.
		Clue clue = null;
		try {
			DatabaseCursor c = database
					.rawQuery("select id, attribute1 from [auxiliary_master] order by random() limit 1");
			c.moveToFirst();
			while (!c.isAfterLast()) {
				clue = new Clue(c.getInt(0), c.getString(1));
				c.moveToNext();
			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		return clue;
	}

	/**
	 * 
	 * @param objId
	 *            id that is to be skipped , and three random objects names are
	 *            fetched
	 */
	public ArrayList<String> getRandomObjectNames(int objId, WordGame game) {
		ArrayList<String> randomObjectNames = new ArrayList<String>();
		// Gives up to three names other than objId, fewer if the table has fewer rows; the game
		// argument is not used.
		String query = "select name from [object_master] where id!=" + objId
				+ " order by random() limit 3";
		try {
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				randomObjectNames.add(c.getString(0));

				c.moveToNext();
			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

		return randomObjectNames;

	}

	/**
	 * 
	 * @param startLevel
	 *            , fetch words based on the parameters maximum number of words
	 *            to be fetched, length of the words to be fetched and the
	 *            maximum number of alphabets selectable to display in word
	 *            board
	 */
	public Puzzle fetchWords(int startLevel, WordGame game) {

		// Emptied first so placements holds only the puzzles from this call.
		if (GameState.placements != null) {
			GameState.placements.clear();
		} else {
			GameState.placements = new ArrayList<>();

		}
		Puzzle puzzle = null;
		// The session level is a string; a non-numeric value throws NumberFormatException here,
		// because only SQLiteGdxException is caught.
		int currentLevel = Integer.parseInt(game.gameSession.getCurrentLevel());

		// Episodes count from zero and are valid from 1 to lastEpisodePartitionNumber when taken
		// one-based; episode 2 gives levels 561 to 840.
		if (game.episode + 1 >= 1
				&& game.episode + 1 <= preferences
						.getInteger("lastEpisodePartitionNumber")) {
			lowerCap = game.episode * 280 + 1;
			upperCap = (game.episode + 1) * 280;
			Gdx.app.log("dataProvider", "object master lower cap is "
					+ lowerCap + " and upper cap is " + upperCap);
		} else {
			Gdx.app.log("dataProvider", "episode exceedes the limit");
			// With both caps at 0, the BETWEEN filter can only match rows whose level is 0.
			lowerCap = 0;
			upperCap = 0;
		}

		// The level number picks a band of ten relative to startLevel; values beyond the fourth
		// band leave the previous length and pick count untouched.
		if (currentLevel >= startLevel
				&& currentLevel <= (startLevel + 9)) {
			game.difficulty = "easy";
			if (game.episode + 1 == 1) {
				game.maxWordLength = 8;
				game.totalWords = 4;
			} else {
				game.maxWordLength = 10;
				game.totalWords = 7;
			}
		} else if (currentLevel >= (startLevel + 10)
				&& currentLevel <= (startLevel + 19)) {
			// With startLevel 1 and current level 15 this band applies: episode 0 gets length 9
			// and 5 words, later episodes get 10 and 7.
			game.difficulty = "medium";
			if (game.episode + 1 == 1) {
				game.maxWordLength = 9;
				game.totalWords = 5;
			} else {
				game.maxWordLength = 10;
				game.totalWords = 7;
			}
		} else if (currentLevel >= (startLevel + 20)
				&& currentLevel <= (startLevel + 29)) {
			game.difficulty = "heard";
			if (game.episode + 1 == 1) {
				game.maxWordLength = 10;
				game.totalWords = 6;
			} else {
				game.maxWordLength = 10;
				game.totalWords = 7;
			}
		} else if (currentLevel >= (startLevel + 30)
				&& currentLevel <= (startLevel + 39)) {
			game.difficulty = "heard";
			game.maxWordLength = 10;
			game.totalWords = 7;
		}

		/* reseting data */
		resetUsedWordsIfNeeded(game);

		/* fetching words */
		String query = "select id,name,image,premium_clue,answer,level,is_used,prime_qualifier_001,sort_name from(select id,name,image,premium_clue,answer,level,is_used,prime_qualifier_001,sort_name from [object_master]  where is_used!=1 and length(sort_name)<"
				+ (game.maxWordLength - 1)
				+ " and [level] BETWEEN "
				+ lowerCap
				+ " and "
				+ upperCap
				+ " order by random() limit "
				+ game.totalWords
				+ ")as a order by length(sort_name) desc";
		// The query above keeps rows with sort_name shorter than maxWordLength minus 1, so a
		// maximum of 8 allows up to 6 characters. It draws totalWords random rows and then orders
		// them longest first.
		int fetchedCount = 0;
		try {
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				fetchedCount++;
				// A new Puzzle is built for each row; every one goes into placements, but only the
				// last, the shortest, is returned.
				puzzle = new Puzzle(c.getInt(0), c.getString(1),
						c.getString(2), c.getString(4), c.getInt(5),
						c.getInt(6), c.getString(8));

				// Column 7 splits on "|". For "a=b@#@c", "@#@" becomes a newline and "- ", the
				// first "=" becomes "=- ", and each "=" then gets a space, giving "a= - b\n- c".
				String[] attributes = c.getString(7).split("\\|");
				for (int i = 0; i < attributes.length; i++) {

					String att = attributes[i];
					if (att.contains("@#@"))// marker indicates newline
					{
						String replace = att.replaceAll("@#@", "\n- ");
						if (replace.contains("="))
							replace = replace.replaceFirst("\\=", "=- ");

						puzzle.addAnswerAlternate(replace.replaceAll("=", "= "));
					}

					else {
						puzzle.addAnswerAlternate(att.replaceAll("=", "= "));
					}
				}

				// storing hints
				if (!(c.getString(3).equalsIgnoreCase("-101"))) {
					// A premium_clue equal to "-101", in any case, means no stored hints; standard
					// hints are added either way.
					String[] hint = c.getString(3).split("\\|");
					for (int i = 0; i < hint.length; i++) {

						String sHintAtt = hint[i];
						if (sHintAtt.contains("@#@"))// marker indicates
														// newline
						{
							String replace = sHintAtt.replaceAll("@#@", "\n- ");
							if (replace.contains("="))
								replace = replace
										.replaceFirst("\\=", "=- ");
							puzzle.addHint(replace.replaceAll("=", "= "));

						} else {
							puzzle.addHint(sHintAtt.replaceAll("=", "= "));
						}
					}
					puzzle.addStandardHints();
				} else {
					puzzle.addStandardHints();
				}

				GameState.placements.add(puzzle);
				c.moveToNext();
			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		Gdx.app.log("words fetched", "No of actual short words fetched are "
				+ fetchedCount);
		if (fetchedCount != game.totalWords) {
			// Lowered to the real count so callers see how many puzzles were placed.
			game.totalWords = fetchedCount;
			Gdx.app.log("wordsPicked",
					"wordsPicked is greater then 3 that is  " + fetchedCount);

		}
		// Null when no row matched.
		return puzzle;

	}

	/**
	 * Resets the is_used flag of words when fewer unused words remain than
	 * are to be picked
	 */
	private void resetUsedWordsIfNeeded(WordGame game) {
		// Builds the same length and level filter as fetchWords, so it depends on maxWordLength,
		// lowerCap and upperCap being set first.
		int unusedWordCount = 0;
		String query = "select count(is_used) from [object_master]  where is_used!=1 and length(sort_name)<"
				+ (game.maxWordLength - 1)
				+ " and [level] BETWEEN "
				+ lowerCap
				+ " and " + upperCap;
		try {
			DatabaseCursor c = database.rawQuery(query);
			// A null or empty cursor leaves the count at 0, which forces a reset.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {

					unusedWordCount = c.getInt(0);
					c.moveToNext();

				}
			}
			// With totalWords 7 and 5 unused rows, every row in the band, used or not, goes back
			// to unused.
			if (unusedWordCount < game.totalWords) {
				Gdx.app.log("Reseting data",
						"Data is reset when number of not used words is smaller then 4");
				String resetUsedWords = "update [object_master] set is_used=0 where length(sort_name)<"
						+ (game.maxWordLength - 1) + " and level between "
						+ lowerCap + " and " + upperCap;
				database.execSQL(resetUsedWords);
			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks object used
	 */
	public void markObjectUsed(int id) {
		try {
			// Setting is_used to 1 keeps this row out of fetchWords until its band is reset.
			String query = "update [object_master] set is_used=1 where id="
					+ id;
			database.execSQL(query);
			Gdx.app.log("update IsUsed", " update IsUsed with id " + id);

		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param id
	 *            id that is to be skipped , and three random qualifier names
	 *            are fetched
	 */
	public ArrayList<String> getRandomQualifierNames(int id) {

		ArrayList<String> randomQualifierNames = new ArrayList<String>();
		// Up to three random qualifier names other than id, fewer if the table is small.
		String query = "select name from [qualifier_detail] where id!=" + id
				+ " order by random() limit 3";
		try {
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				randomQualifierNames.add(c.getString(0));

				c.moveToNext();
			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

		return randomQualifierNames;

	}

	/**
	 * Fetches the object defined by the id provided
	 */
	public Puzzle getObjectById(int id) {

		Puzzle puzzle = null;

		// The four-argument Puzzle has no hints or alternates; the result is null if no row has
		// this id.
		String query = "select id,name,image,answer from [object_master]  where id="
				+ id + "";
		try {
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				puzzle = new Puzzle(c.getInt(0), c.getString(1),
						c.getString(2), c.getString(3));
				c.moveToNext();

			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

		return puzzle;

	}

	/**
	 * Fetches the qualifier defined by the id provided
	 */
	public Puzzle getQualifierById(int id) {

		Puzzle puzzle = null;

		// Same as getObjectById but reads qualifier_detail.
		String query = "select id,name,image,answer from [qualifier_detail]  where id="
				+ id + "";
		try {
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				puzzle = new Puzzle(c.getInt(0), c.getString(1),
						c.getString(2), c.getString(3));
				c.moveToNext();

			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

		return puzzle;

	}

	/**
	 * 
	 * @return Returns object in random manner
	 */
	public Puzzle getRandomObject() {
		Puzzle puzzle = null;
		try {
			// Takes any row regardless of is_used and parses alternates and hints the same way
			// fetchWords does.
			String query = "select id,name,image,premium_clue,answer,prime_qualifier_001 from [object_master] order by random() limit 1";
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				puzzle = new Puzzle(c.getInt(0), c.getString(1),
						c.getString(2), c.getString(4));

				String[] attributes = c.getString(5).split("\\|");
				for (int i = 0; i < attributes.length; i++) {

					String att = attributes[i];
					if (att.contains("@#@"))// marker indicates newline
					{
						String replace = att.replaceAll("@#@", "\n- ");
						if (replace.contains("="))
							replace = replace.replaceFirst("\\=", "=- ");

						puzzle.addAnswerAlternate(replace.replaceAll("=", "= "));
					}

					else {
						puzzle.addAnswerAlternate(att.replaceAll("=", "= "));
					}
				}
				// storing hints
				if (!(c.getString(3).equalsIgnoreCase("-101"))) {
					String[] hint = c.getString(3).split("\\|");
					for (int i = 0; i < hint.length; i++) {

						String sHintAtt = hint[i];
						if (sHintAtt.contains("@#@"))// marker indicates
														// newline
						{
							String replace = sHintAtt.replaceAll("@#@", "\n- ");
							if (replace.contains("="))
								replace = replace
										.replaceFirst("\\=", "=- ");
							puzzle.addHint(replace.replaceAll("=", "= "));

						} else {
							puzzle.addHint(sHintAtt.replaceAll("=", "= "));
						}
					}
					puzzle.addStandardHints();
				} else {
					puzzle.addStandardHints();
				}
				c.moveToNext();

			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

		return puzzle;

	}

	/**
	 * 
	 * @return Returns qualifier in random manner
	 */
	public Puzzle getRandomQualifier() {
		Puzzle puzzle = null;
		try {
			// Only unused qualifiers are eligible, so this returns null once every qualifier is
			// marked used.
			String query = "select id,name,image,premium_clue,answer,prime_qualifier_001 from [qualifier_detail] where is_used =0 order by random() limit 1";
			DatabaseCursor c = database.rawQuery(query);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				puzzle = new Puzzle(c.getInt(0), c.getString(1),
						c.getString(2), c.getString(4));

				String[] attributes = c.getString(5).split("\\|");
				for (int i = 0; i < attributes.length; i++) {

					String att = attributes[i];
					if (att.contains("@#@"))// marker indicates newline
					{
						String replace = att.replaceAll("@#@", "\n- ");
						if (replace.contains("="))
							replace = replace.replaceFirst("\\=", "=- ");

						puzzle.addAnswerAlternate(replace.replaceAll("=", "= "));
					}

					else {
						puzzle.addAnswerAlternate(att.replaceAll("=", "= "));
					}
				}
				// storing hints
				if (!(c.getString(3).equalsIgnoreCase("-101"))) {
					String[] hint = c.getString(3).split("\\|");
					for (int i = 0; i < hint.length; i++) {

						String sHintAtt = hint[i];
						if (sHintAtt.contains("@#@"))// marker indicates
														// newline
						{
							String replace = sHintAtt.replaceAll("@#@", "\n- ");
							if (replace.contains("="))
								replace = replace
										.replaceFirst("\\=", "=- ");
							puzzle.addHint(replace.replaceAll("=", "= "));

						} else {
							puzzle.addHint(sHintAtt.replaceAll("=", "= "));
						}
					}
					puzzle.addStandardHints();
				} else {
					puzzle.addStandardHints();
				}
				c.moveToNext();

			}
			c.close();
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

		return puzzle;

	}

	/**
	 * Marks qualifier used
	 */
	public void markQualifierUsed(int id) {

		try {
			// Setting is_used to 1 takes this qualifier out of getRandomQualifier's selection.
			String query = "update qualifier_detail set is_used=1 where id="
					+ id;
			database.execSQL(query);

		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}

	}

}
