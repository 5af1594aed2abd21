/*
 * Pairs a label with a list of tiles, storing the given list reference; the no-argument
 * constructor leaves both null.
 */
package com.app.model;

import java.util.ArrayList;

public class TileGroup {
	String label;
	
	ArrayList<Tile> tiles;
	
	public TileGroup(String label,ArrayList<Tile> tiles) {
		this.tiles = tiles;
		this.label=label;
	}

	public TileGroup() {

	}
	
	public ArrayList<Tile> getTiles(){
		return tiles;
	}
	
	public String getLabel() {
		return label;
	}

	
}
