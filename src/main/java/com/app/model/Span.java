package com.app.model;

/**
 * The figures of one booster or priced item: the count held (the configured start count, or the
 * player's stored count once LevelConfig replaces the span), and how many one purchase gives for
 * what price in dracoins. Items with a single price keep it as both buy count and buy price.
 */
public class Span {
	/**
	 * There are no setters. Changing a figure means building a new Span.
	 */
	private int initialCount;
	private int buyCount;
	private int buyPrice;

	public Span(int initialCount, int buyCount, int buyPrice) {
		this.initialCount = initialCount;
		this.buyCount = buyCount;
		this.buyPrice = buyPrice;
	}

	public int getInitialCount() {
		return initialCount;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public int getBuyPrice() {
		return buyPrice;
	}

}
