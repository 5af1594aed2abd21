/*
 * Keeps one shared connection to a local SQLite database, opened through the gdx-sql
 * DatabaseFactory, and reads and writes its edubank, user, episode and premium tables through SQL
 * strings built in each method. getInstance must run first. It loads the preferences and, on its
 * first call, opens the database, and every other method, including the static countEpisodes,
 * relies on the static handle and preferences it sets. A float flag kept in preferences decides
 * whether the database is opened as a new instance from the bundled archive. Episode status,
 * scores and stars are stored as hyphen-joined strings, which the update methods split, edit by
 * index and join again.
 */
package com.app.database;

import android.annotation.SuppressLint;
import android.database.SQLException;

import com.game.wordapp.WordGame;
import com.app.model.Clue;
import com.app.model.GameSession;
import com.app.model.Puzzle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.DatabaseFactory;
import com.badlogic.gdx.sql.SQLiteGdxException;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class GameDatabase2 {

    /**
     * Created lazily inside the synchronized getInstance and reused by every later call.
     */
    private static GameDatabase2 singleton;
    /**
     * Stays null until getInstance has run initDatabase, so calling getInstance is a precondition
     * for every query method here.
     */
    private static Database dbHandler = null;
    /**
     * These three tags are written into edubank's datatype column by the save methods and matched
     * by the getters, so each save and its getter must use the same tag.
     */
    private String messageType = "messages";
    private String movieType = "movies";
    private String actorType = "actors";
    /**
     * True only in a run where the preference flag was still below 1.0, meaning the database was
     * requested as a new instance; countEpisodes does nothing unless it is set.
     */
    private static boolean dbNewInstance;
    /**
     * Reassigned on every getInstance call; shared by initDatabase, countEpisodes and getEpisodes.
     */
    private static Preferences prefs;

    public synchronized static GameDatabase2 getInstance() {

        // Assigned before the null check because initDatabase reads prefs on the first call, so
        // moving this below it would leave prefs unset there.
        prefs = Gdx.app.getPreferences("My Pref");

        if (singleton == null) {
            singleton = new GameDatabase2();
            try {
                // Only the first call reaches this; an SQLException is printed and the instance is
                // still returned.
                initDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return singleton;
    }

    private static void initDatabase() {

        dbNewInstance = false;
        // On a fresh install the key is missing and getFloat returns the default 0.0f, which is
        // below 1.0, so dbNewInstance becomes true and is passed to the factory along with the
        // archive name. After a successful open the key holds 1.0, so the next launch passes
        // false.
        if (prefs.getFloat("user.db", 0.0f) < 1.0f) {
            dbNewInstance = true;
        }

        dbHandler = DatabaseFactory.getNewDatabase("user.db", "databases.zip", dbNewInstance);
        // setupDatabase runs before openOrCreateDatabase, the order that gdx-sql's Database
        // interface expects.
        dbHandler.setupDatabase();
        try {
            dbHandler.openOrCreateDatabase();
            // The flag is written only after the open succeeds, so a failed open leaves it below
            // 1.0 and the next run treats the database as new again.
            prefs.putFloat("user.db", 1.0f);
            prefs.flush();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public static void countEpisodes(){

        if (dbNewInstance) {
            try {
                DatabaseCursor cursor = dbHandler.rawQuery("SELECT count(category_id) FROM episode");

                cursor.moveToFirst();
                // A count query yields exactly one row, so the loop stores a single value, the
                // number of episode rows with a non-null category_id.
                while (!cursor.isAfterLast()) {
                    prefs.putInteger("totalEpisodesFromDB", cursor.getInt(0));
                    prefs.flush();
                    System.out.println("Total records from DB is "+prefs.getInteger("totalEpisodesFromDB"));
                    cursor.moveToNext();
                }

                cursor.close();
            } catch (SQLiteGdxException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveMessage() {
        // Takes a random clue from the separate GameDatabase class; a null result means there is
        // nothing to save.
        Clue theAux = GameDatabase.getInstance().getRandomAuxiliary();
        if (theAux == null) {
            return;
        }
        try {
            // hasId checks the id against every datatype in edubank, so a clue whose id is already
            // used by a movie or an actor is skipped.
            if (!hasId(theAux.getNumber())) {
                // Each single quote is doubled to escape it inside the SQL literal, for example
                // "it's" becomes "it''s". The Clue object itself is changed, so its text keeps the
                // doubled quotes afterwards.
                if (theAux.getText().contains("'")) {
                    theAux.setText(theAux.getText().replace("'", "''"));
                }
                dbHandler.execSQL("INSERT INTO edubank ('id','datatype', 'name', 'status') VALUES " + "("
                        + theAux.getNumber() + ", '" + messageType + "', '" + theAux.getText() + "', 1)");
            }
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public void saveMovie(Puzzle theMovie) {
        try {
            // A null puzzle or an id already present skips the insert. The quote doubling below
            // rewrites the Puzzle's word in place.
            if (theMovie != null && !hasId(theMovie.getPuzzleId())) {
                if (theMovie.getWord().contains("'")) {
                    theMovie.setWord(theMovie.getWord().replace("'", "''"));
                }
                // The image column receives the text 'null', not an SQL NULL.
                dbHandler.execSQL("INSERT INTO edubank ('id','datatype', 'name', 'image', 'status') VALUES " + "("
                        + theMovie.getPuzzleId() + ", '" + movieType + "', '" + theMovie.getWord() + "','null', 1)");
            }
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public void saveActor(Puzzle theActor) {
        try {
            if (theActor != null && !hasId(theActor.getPuzzleId())) {
                if (theActor.getWord().contains("'")) {
                    theActor.setWord(theActor.getWord().replace("'", "''"));
                }
                dbHandler.execSQL("INSERT INTO edubank ('id','datatype', 'name', 'image', 'status') VALUES " + "("
                        + theActor.getPuzzleId() + ", '" + actorType + "', '" + theActor.getWord() + "', 'null', 1)");
            }
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Puzzle> getMovies() {

        ArrayList<Puzzle> result = new ArrayList<Puzzle>();
        // With no wildcard, like behaves as a case-insensitive equality for ASCII text in SQLite.
        // Ordering by rowid descending puts the most recently inserted rows first. The image
        // column is selected but not read.
        String SELECT_QUERY = "select id,name,image from edubank where datatype like '" + movieType + "' order by rowid desc";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(new Puzzle(cursor.getInt(0), cursor.getString(1)));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return result;

    }

    public ArrayList<Puzzle> getActors() {

        ArrayList<Puzzle> result = new ArrayList<Puzzle>();

        String SELECT_QUERY = "select id,name,image from edubank where datatype like '" + actorType + "' order by rowid desc";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(new Puzzle(cursor.getInt(0), cursor
                        .getString(1)));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<Clue> getMessages() {

        ArrayList<Clue> result = new ArrayList<Clue>();
        // Only id and name are needed to build a Clue, newest first as in getMovies.
        String SELECT_QUERY = "select id,name from edubank where datatype like '" + messageType + "' order by rowid desc";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(new Clue(cursor.getInt(0), cursor.getString(1)));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasId(int id) {
        // Stays false when the query returns no rows or throws, and becomes true as soon as any
        // row has this id.
        boolean result = false;
        String SELECT_QUERY = "select * from edubank where id=" + id;
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = true;
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return result;
    }

    //USER
    public int getCredits() {
        int result = 0;
        // Matches the user named 'User' case-insensitively. If several rows match the last one
        // wins, and none leaves 0. Credits are read as a string and parsed, so non-numeric text
        // raises NumberFormatException, which the catch does not cover.
        String SELECT_QUERY = "select credits from user where lower(userName) like lower('User')";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * The argument is written as the credits value.
     */
    public void setCredits(String credits) {
        // The value is stored as quoted text, which getCredits parses back into an int.
        String UPDATE_QUERY = "update user set credits ='" + credits + "' where lower(userName) like lower('User')";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<GameSession> getEpisodes(WordGame wordGame){
        ArrayList<GameSession> result = new ArrayList<GameSession>();
        // getInteger returns 0 when the key is missing. Each partition spans 40 levels, so a
        // stored 2 gives maxLevel 80, and episodes up to level 80 are returned in ascending level
        // order.
        int maxLevel = prefs.getInteger("lastEpisodePartitionNumber");
        maxLevel = maxLevel * 40;
        String SELECT_QUERY = "select * from(select * from episode where [current_Level]<=" + maxLevel+") " +
                "order by [current_Level]";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The first seven columns are passed as strings in the table's column order, so
                // GameSession depends on that order.
                result.add(new GameSession(cursor.getString(0),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5),cursor.getString(6),wordGame));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public GameSession findEpisode(String category, WordGame wordGame){
        GameSession result = null;
        // If several rows match the category, the last one in level order is kept; with no match
        // the result stays null.
        String SELECT_QUERY = "select * from episode where [category_id] like '"+category+"' " +
                "order by [current_Level]";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = new  GameSession (cursor.getString(0),cursor.getString(1),
                        cursor.getString(2),cursor.getString(3),cursor.getString(4),
                        cursor.getString(5),cursor.getString(6),wordGame);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void updateEpisodeStatus(GameSession gameSession) {
        // Replaces the whole status string of the matching category with the session's progress
        // code.
        String UPDATE_QUERY = "UPDATE episode SET status = '"+gameSession.getProgressCode()+"' " +
                "WHERE category_id like '"+gameSession.getPackName()+"'";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public void resetEpisodeStatuses(){
        StringBuilder stringBuilder = new StringBuilder("");
        // Builds forty "1" entries joined by 39 hyphens ("1-1-…-1"). The update has no WHERE
        // clause, so it applies to every episode row.
        for (int i = 0; i < 40; i++) {
            if(i==39){
                stringBuilder.append("1");

            }else {
                stringBuilder.append("1"+"-");
            }
        }
        String UPDATE_QUERY = "UPDATE episode SET status = '"+stringBuilder.toString()+"'";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public void updateLastLevelPlayed(GameSession gameSession,int progress) {
        // The progress int is stored as quoted text for the matching category.
        String UPDATE_QUERY = "UPDATE episode SET lastLevelPlayed = '"+progress+"' " +
                "where category_id like '"+gameSession.getPackName()+"'";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public void updateScoreAndStars(GameSession gameSession) {

        // The current score and stars strings are read, one slot in each is replaced, and both are
        // written back. If several rows match, the last row's strings are used.
        String scores = null, stars = null;
        String SELECT_QUERY = "select score, stars from episode" +
                                " where category_id like '"+gameSession.getPackName()+"'";

        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                scores = cursor.getString(0);
                stars = cursor.getString(1);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        String[] sprScores = scores.split("-");
        String[] sprStars = stars.split("-");

        // The slot index is the offset of the current level within the episode. For example, start
        // 41 and current 43 give index 2, the third entry. An index outside the split array throws
        // ArrayIndexOutOfBoundsException, which is not caught.
        sprScores[Integer.parseInt(gameSession.getCurrentLevel()) - Integer.parseInt(gameSession.getStartLevel())] = "" + gameSession.getScore();
        sprStars[Integer.parseInt(gameSession.getCurrentLevel()) - Integer.parseInt(gameSession.getStartLevel())] = "" + gameSession.getBestStreak();

        StringBuilder stringBuilderScores = new StringBuilder("");
        StringBuilder stringBuilderStars = new StringBuilder("");

        // Both arrays are joined using sprScores' length, so the stars string must have at least
        // as many entries as the scores string.
        for (int i = 0; i < sprScores.length; i++) {
            if(i==sprScores.length-1){
                stringBuilderScores.append(sprScores[i]);
                stringBuilderStars.append(sprStars[i]);
            }else {
                stringBuilderScores.append(sprScores[i]+"-");
                stringBuilderStars.append(sprStars[i]+"-");
            }
        }

        String UPDATE_QUERY = "UPDATE episode SET score = '"+stringBuilderScores.toString()+"'," +
                "stars = '"+stringBuilderStars.toString()+"' " +
                " WHERE category_id like '"+gameSession.getPackName()+"'";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public GameSession unlockNextLevel(GameSession gameSession) {

        // Looks up the episode whose current_Level is one above this session's. For example,
        // current level 40 selects the row at level 41.
        String SELECT_QUERY = "select status from episode where [current_Level]="+(Integer.parseInt(gameSession.getCurrentLevel())+1);
        String progress = null;
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                progress  = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        String[] spitProgress = progress.split("-");
        // Only the first status entry is set to "1"; the other entries are rejoined unchanged and
        // written back to the same level's row.
        spitProgress[0] = "1";
        StringBuilder stringBuilder = new StringBuilder("");

        for (int i = 0; i < spitProgress.length; i++) {
            if(i==spitProgress.length-1){
                stringBuilder.append(spitProgress[i]);
            }else {
                stringBuilder.append(spitProgress[i]+"-");
            }
        }

        String UPDATE_QUERY = "UPDATE episode SET status = '"+stringBuilder.toString()+"' WHERE " +
                "current_Level = "+(Integer.parseInt(gameSession.getCurrentLevel())+1);

        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setPremium(int value) {
        // The key is matched case-insensitively, and the int is stored as quoted text.
        String UPDATE_QUERY = "update premium set value ='" + value + "' where lower(key) like lower('Premium')";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public void setHalveIt(int value) {
        String UPDATE_QUERY = "update premium set value ='"+value+"' where lower(key) like lower('Halve It')";
        try {
            dbHandler.execSQL(UPDATE_QUERY);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    public String getPremium() {
        int result = 0;

        // Unlike setPremium, this matches the key with exact, case-sensitive equality. The value
        // is read as an int, and "0" is returned when no row matches or the query fails.
        String SELECT_QUERY = "SELECT value " +
                "FROM premium where key='Premium'";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                result = cursor.getInt(0);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return Integer.toString(result);
    }

    public String getHalveIt() {
        int result = 0;

        // Reads the 'Halve It' value the same way getPremium does, returning "0" when the row is
        // absent.
        String SELECT_QUERY = "SELECT value " +
                "FROM premium where key='Halve It'";
        DatabaseCursor cursor;
        try {
            cursor = dbHandler.rawQuery(SELECT_QUERY);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                result = cursor.getInt(0);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return Integer.toString(result);
    }
}
