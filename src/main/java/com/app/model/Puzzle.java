/*
 * Holds one word puzzle: the trimmed answer word, category, definition, level, used flag, an
 * optional blanked part, and lists of hints and accepted answers. The seven-argument constructor
 * derives clueText for multi-word entries, and addStandardHints builds three hints from the word's
 * letters.
 */
package com.app.model;

import java.util.ArrayList;

public class Puzzle {
	private int puzzleId;
	private String word;
	private String category;
	private String definition;
	private ArrayList<String> hints = new ArrayList<String>();
	private ArrayList<String> extraWords = new ArrayList<String>();
	private int isUsed;
	private int level;
	private String blankedWord;


	public String getBlankedWord() {
		return blankedWord;
	}


	public String getClueText() {
		return clueText;
	}

	public void setClueText(String clueText) {
		this.clueText = clueText;
	}

	private String clueText;
	private ArrayList<String> answers=new ArrayList<String>();

	public Puzzle(int puzzleId, String word) {
		this.puzzleId = puzzleId;
		this.word = word.trim();
	}
	
	public Puzzle(int puzzleId, String word,String category,String description) {
		this.puzzleId = puzzleId;
		this.word = word.trim();
		this.category=category;
		this.definition=description;
		
	}
	
	public Puzzle(int puzzleId, String word, String category,String description,int level, int isUsed,String blankedWord) {
		this.puzzleId = puzzleId;
		this.word = word.trim();
		this.category=category;
		this.definition=description;
		this.isUsed=isUsed;
		this.level=level;
		this.blankedWord=blankedWord.trim();
		// Only entries containing a space get clueText; for example "piece of cake" with blanked
		// "cake" becomes "piece of _", and every occurrence is replaced. Single words leave
		// clueText null, and blankedWord must not be null because it is trimmed.
		if(this.word.contains(" ")){
			setClueText(this.word.replace(this.blankedWord, "_").trim());
		}
		
	}
	
	/**
	 * The word needs at least two characters or substring throws; "cat" gives the hints 'c', 't'
	 * and 'a', and calling this again adds duplicates.
	 */
	public void addStandardHints(){
		hints.add("Answer Starts with '"+word.substring(0, 1)+"'");
		hints.add("Answer Ends with '"+word.substring(word.length()-1)+"'");
		hints.add("Answer's second alphabet is '"+word.substring(1, 2)+"'");
		
	}
	
	 public String getDefinition() {
		return definition;
	}

	 /**
	  * This and addAnswerAlternate both append to the same answers list.
	  */
	 public void addAnswer(String answer){
		 answers.add(answer);
	 }
	 
	 public int getPuzzleId() {
			return puzzleId;
		}

	 public String getWord() {
			return word;
		}

	 /**
	  * Unlike the constructors, this does not trim the word.
	  */
	 public void setWord(String word) {
			this.word = word;
		}
	 

	 public String getCategory() {
			return category;
		}

	public ArrayList<String> getHints() {
		return hints;
	}

	public void addHint(String hint) {
		hints.add(hint);
	}

	public ArrayList<String> getAnswers() {
		return answers;
	}

	public void addAnswerAlternate(String answer) {
		answers.add(answer);
	}

}
