/*
 * Stores a grid cell's row and column and an optional character; the constructors that omit them
 * leave the symbol as char zero and the coordinates as 0.
 */
package com.app.model;

public class Tile {
	private int row;
	private int col;
	char symbol;
	
	public char getSymbol(){
		return symbol;
	}


	public Tile(int row, int col,char symbol) {
		this.row = row;
		this.col = col;
		this.symbol=symbol;
	}

	public Tile() {

	}

	public Tile(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}
	

}
