/*
 * Holds a clue number fixed at construction and a text that can be replaced later; the no-argument
 * constructor leaves the number 0 and the text null.
 */
package com.app.model;

public class Clue {
	private int number;
	private String text;

	public Clue(int number, String text) {
		this.number = number;
		this.text = text;
	}

	public int getNumber() {
		return number;
	}

	public String getText() {
		return text;
	}

	public Clue() {

	}

	public void setText(String text) {
		this.text = text;
	}

}
