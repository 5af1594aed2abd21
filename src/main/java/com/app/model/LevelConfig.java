/*
 * Holds one level's configuration: texts, board naming, a move limit and a set of Span values,
 * plus a goal list and a game name parsed from a tagged string. parseConfig splits on '$' and
 * sends GAME and GOAL sections to parsers that split on '~'. setStartSpanValue and setEndSpanValue
 * replace a span's first value and also write it through GameDatabase2.
 */
package com.app.model;

import com.app.database.GameDatabase2;
import com.app.store.GameState;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class LevelConfig {

	private String levelName;
	private String subtitleText;
	private String footerText;
	private String hintText;
	private String boardName;

	private Span headSpan;

	private Span tailSpan;
	private Span midSpan;
	private String detailText;
	private String boardTitle;
	private int moveLimit;
	private int levelNumber;

	private Span startSpan;
	private Span endSpan;
	private Span stepSpan;
	private Span rowSpan;
	private Span colSpan;
	/**
	 * Goals accumulate across parseConfig calls and are never cleared.
	 */
	private ArrayList<String> goals = new ArrayList<String>();

	private Span bonusSpan;

	public String getBoardName() {
		return boardName;
	}

	public String getBoardTitle() {
		return boardTitle;
	}

	public void setBoardTitle(String boardTitle) {
		this.boardTitle = boardTitle;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String pickRandomGoal() {
		// Throws IllegalArgumentException when no goals have been parsed, because nextInt(0) is
		// not allowed.
		return goals.get(GameState.random.nextInt(goals.size()));
	}

	private void parseGoals(String rawData) {

		StringTokenizer tokenizer = new StringTokenizer(rawData, "~");
		while (tokenizer.hasMoreTokens()) {
			goals.add(tokenizer.nextToken());
		}

	}

	private String gameName;

	public String getGameName() {
		return gameName;
	}

	private void parseGame(String rawData) {
		StringTokenizer tokenizer = new StringTokenizer(rawData, "~");

		ArrayList<String> labels = new ArrayList<String>();
		while (tokenizer.hasMoreTokens()) {
			labels.add(tokenizer.nextToken());
		}
		// Keeps only the first '~' field; an empty GAME value leaves labels empty and get(0)
		// throws.
		gameName = labels.get(0);
	}

	public void parseConfig(String rawData) {
		// StringTokenizer treats each character of "$$$" as a delimiter, so any run of '$'
		// separates sections: "GAME=Words~x$$$GOAL=a~b" sets gameName "Words" and goals a and b.
		StringTokenizer tokenizer = new StringTokenizer(rawData, "$$$");
		while (tokenizer.hasMoreTokens()) {
			String data = tokenizer.nextToken();
			// A section without '=' makes substring(0, -1) throw. The tag is trimmed but the value
			// is not, and any tag other than GAME or GOAL is ignored.
			String tag = data.substring(0, data.indexOf("=")).trim();
			switch (tag) {
			case "GAME":
				parseGame(data.substring(data.indexOf("=") + 1));
				break;

			case "GOAL":
				parseGoals(data.substring(data.indexOf("=") + 1));
				break;

			}

		}

	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	public void setStartSpan(Span span) {
		this.startSpan = span;

	}

	public void setEndSpan(Span span) {
		this.endSpan = span;
	}

	public void setStepSpan(Span span) {
		this.stepSpan = span;

	}

	public void setRowSpan(Span span) {
		this.rowSpan = span;

	}

	public void setColSpan(Span span) {
		this.colSpan = span;

	}

	public void setBonusSpan(Span span) {
		this.bonusSpan = span;
	}

	public void setHeadSpan(Span headSpan) {
		this.headSpan = headSpan;
	}

	public void setTailSpan(Span tailSpan) {
		this.tailSpan = tailSpan;
	}

	public void setMidSpan(Span midSpan) {
		this.midSpan = midSpan;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setSubtitleText(String subtitleText) {
		this.subtitleText = subtitleText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}

	public Span getHeadSpan() {
		return headSpan;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public Span getStartSpan() {
		return startSpan;
	}

	public Span getEndSpan() {
		return endSpan;
	}

	public Span getStepSpan() {
		return stepSpan;
	}

	public Span getRowSpan() {
		return rowSpan;
	}

	public Span getColSpan() {
		return colSpan;
	}

	public Span getBonusSpan() {
		return bonusSpan;
	}

	public Span getTailSpan() {
		return tailSpan;
	}

	public Span getMidSpan() {
		return midSpan;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getSubtitleText() {
		return subtitleText;
	}

	public String getFooterText() {
		return footerText;
	}

	public String getDetailText() {
		return detailText;
	}

	public void setLevelNumber(int levelNumber) {
		this.levelNumber = levelNumber;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	/**
	 * Keeps the span's buy count and buy price and replaces only its initial count, also writing it
	 * to the database; startSpan must already be set or this throws.
	 */
	public void setStartSpanValue(String value) {
		this.startSpan = new Span(Integer.parseInt(value), this.startSpan.getBuyCount(),
				this.startSpan.getBuyPrice());
		GameDatabase2.getInstance().setHalveIt(Integer.parseInt(value));

	}

	/**
	 * Follows the same pattern as setStartSpanValue, keeping buy count and price. endSpan must
	 * already be set, and a non-numeric value throws before anything changes.
	 */
	public void setEndSpanValue(String value) {
		this.endSpan = new Span(Integer.parseInt(value), this.endSpan.getBuyCount(),
				this.endSpan.getBuyPrice());
		GameDatabase2.getInstance().setPremium(Integer.parseInt(value));

	}

}
