/*
 * Tracks one session of a level pack. The constructor splits dash-separated strings of level ids,
 * partition start levels, completion flags and star counts, then maps each partition start to its
 * flag and its star count. The class also keeps score, streak, best streak, hints and progress,
 * and rebuilds the flags string when a level is completed. setCurrentLevel must be called before
 * getLevelTime, markCompleted or isEpisodeEnd, because they parse currentLevel.
 */
package com.app.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.wordapp.WordGame;
import com.game.levelselect.GameplayScreen;
import com.game.core.ScreenManager.ScreenType;
import com.app.store.GameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GameSession {

	private String packName;
	private String startLevel;
	private String currentLevel;
	private String[] levelIds;
	private String progressCode;
	private String[] partitionLevels;
	private ArrayList<String> partitionList;
	private String[] completionFlags;
	private HashMap<Integer, Integer> flagMap;
	private HashMap<Integer, Integer> starMap;
	private ArrayList<String> flagList;
	private String[] starCounts;
	private String displayName;

	public GameSession(String packName, String startLevel, String levelIds,
			String partitionStarts, String flags, String starCount,
			String displayName, WordGame game) {
		this.packName = packName;
		this.startLevel = startLevel;
		// Splitting on "-" turns "1-11-21" into three entries.
		this.levelIds = levelIds.split("-");
		this.partitionLevels = partitionStarts.split("-");
		this.partitionList = new ArrayList<String>(
				Arrays.asList((partitionLevels)));

		this.completionFlags = flags.split("-");
		this.flagList = new ArrayList<String>(Arrays.asList((completionFlags)));
		this.starCounts = starCount.split("-");
		this.displayName = displayName;

		if (displayName == null || displayName.equalsIgnoreCase(""))
			this.displayName = startLevel;
		else
			this.displayName = displayName;
		flagMap = new HashMap<Integer, Integer>();
		// The flags and star strings need at least as many entries as partition starts, or get
		// throws. correctIndex ends as the last start whose flag is 1, or stays -1: starts
		// "1-11-21" with flags "1-1-0" give 11.
		for (int i = 0; i < partitionList.size(); i++) {
			if (Integer.parseInt(flagList.get(i)) == 1)
				correctIndex = Integer.parseInt(partitionList.get(i));
			flagMap.put(Integer.parseInt(partitionList.get(i)),
					Integer.parseInt(flagList.get(i)));
		}
		starMap = new HashMap<Integer, Integer>();
		for (int i = 0; i < partitionList.size(); i++) {

			starMap.put(Integer.parseInt(partitionList.get(i)),
					Integer.parseInt(starCounts[i]));

		}
		this.game = game;
		// getLevelTime reads lastEpisodePartitionNumber from this preferences file.
		preferences = Gdx.app.getPreferences("My Pref");

	}

	private WordGame game;

	public boolean interstitialPending;

	public void addProgress(int amount) {
		this.progress = this.progress + amount;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return this.progress;
	}

	public HashMap<Integer, Integer> getStarMap() {
		return starMap;
	}

	/**
	 * Starts from the move limit and finds the partition i whose range len*i+1 to len*i+len holds
	 * currentLevel, where len is the number of partition starts. It stores i in
	 * game.currentPartition and subtracts 2*(i+1). With 3 starts, level 5 and a limit of 60, i is
	 * 1 and the result is 56. If the preference is missing the loop does not run and the limit is
	 * returned unchanged.
	 */
	public int getLevelTime() {
		int returnVal = 0;

		returnVal = game.gameState.getMoveLimit();

		Gdx.app.log("Level time", " Level time from valuesConfig table is "
				+ returnVal);

		for (int i = 0; i < preferences.getInteger("lastEpisodePartitionNumber"); i++) {

			if (partitionLevels.length * i + 1 <= Integer
					.parseInt(currentLevel)
					&& partitionLevels.length * i + partitionLevels.length >= Integer
							.parseInt(currentLevel)) {

				game.currentPartition = i;
				// each later partition gets two seconds less
				returnVal = returnVal - (2 * (i + 1));
				return returnVal;

			}
		}
		return returnVal;
	}

	private int hintCount;

	public int getHintCount() {
		return hintCount;
	}

	public void setHintCount(int hintcount) {
		this.hintCount = hintcount;
	}

	public int getBestStreak() {
		return bestStreak;
	}

	private int score;
	private int streak;
	public int correctIndex = -1;
	private int progress = 0;
	private int bestStreak;
	private Preferences preferences;

	public int getScore() {

		return score;
	}

	public void setScore(int score) {
		this.score = score;
		Gdx.app.log("score", "user score is set as " + score);

	}

	public void addScore(int points, WordGame game) {
		this.score = this.score + points;
		game.scoreLabel.setText("     " + score);
		game.scoreGroup.addAction(Actions.sequence(
				Actions.scaleTo(1.2f, 1.2f, 0.5f),
				Actions.scaleTo(0.5f, 0.5f, 0.5f),
				Actions.scaleTo(1f, 1f, 0.5f)));

		Gdx.app.log("touch up", " score is " + score);
		// Asks for the target-score dialog once, when a pending request exists, it is not blocked,
		// and more than 70% of totalWords is used, for example 15 of 20.
		if (interstitialPending
				&& !game.blockInterstitial
				&& ((float) GameState.usedIndices.size()
						/ (float) game.totalWords * 100f) > 70f) {
			// The flag is cleared before the dialog is requested, so each pending request shows it
			// at most once.
			interstitialPending = false;
			((GameplayScreen) game.screenManager.screens
					.get(ScreenType.GAMEPLAY)).showTargetScoreDialog();
		}

		game.scoreGroup.addAction(Actions.sequence(
				Actions.scaleTo(1.2f, 1.2f, 0.5f),
				Actions.scaleTo(0.5f, 0.5f, 0.5f),
				Actions.scaleTo(1f, 1f, 0.5f)));

	}

	public int getStreak() {
		return streak;
	}

	/**
	 * bestStreak only ever rises, so resetting the streak to 0 keeps the best.
	 */
	public void setStreak(int streak) {
		this.streak = streak;
		if (this.streak > bestStreak) {
			bestStreak = streak;
		}
	}

	public String getProgressCode() {
		return progressCode;
	}

	/**
	 * The flag index is 1 + current - start: start 41 and current 45 set index 5, so the array
	 * must be longer than that. Only completionFlags and progressCode change, giving for example
	 * "1-0-1"; flagList and flagMap keep their constructor values.
	 */
	public void markCompleted() {

		completionFlags[1 + Integer.parseInt(currentLevel)
				- Integer.parseInt(startLevel)] = "1";
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < completionFlags.length; i++) {
			if (i == completionFlags.length - 1) {
				builder.append(completionFlags[i]);
			} else {
				builder.append(completionFlags[i]).append("-");
			}
		}
		this.progressCode = builder.toString();

	}

	/**
	 * True only for the level exactly 39 after the start level, for example level 80 when the pack
	 * starts at 41.
	 */
	public boolean isEpisodeEnd() {
		return ((Integer.parseInt(startLevel) - 1) + 40 == Integer
				.parseInt(currentLevel));
	}

	public HashMap<Integer, Integer> getFlagMap() {
		return flagMap;
	}

	public ArrayList<String> getPartitionList() {
		return partitionList;
	}

	public String getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(String currentLevel) {
		this.currentLevel = currentLevel;
	}

	public String getPackName() {
		return packName;
	}

	public String getStartLevel() {
		return startLevel;
	}

	public String getDisplayName() {
		return displayName;
	}

}
