package com.app.model;

import com.app.store.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * The session's colour scheme. The configuration's hint text names the schemes the game may use,
 * separated by "|"; one is picked at random when the grid is made and kept for the session. The
 * configuration names one, "blue", the scheme held here: three colours as 0-255 {r, g, b}, the
 * board colour the gradient meshes blend into white, the episode page's background and its text.
 */
public class TileGrid {

	private static final HashMap<String, int[][]> SCHEMES = new HashMap<String, int[][]>();

	static {
		SCHEMES.put("blue", new int[][] { { 84, 136, 255 }, { 183, 205, 255 }, { 20, 40, 110 } });
	}

	private String colorName;

	public TileGrid(String hintText) {
		// StringTokenizer skips empty tokens, so "blue||red" gives two names, each trimmed. Hint
		// text with no names leaves nothing to pick from.
		StringTokenizer st = new StringTokenizer(hintText, "|");
		ArrayList<String> names = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			names.add(st.nextToken().trim());
		}
		colorName = names.get(GameState.random.nextInt(names.size()));
	}

	public String getColorName() {
		return colorName;
	}

	public String getChosenFolder() {
		return colorName;
	}

	/**
	 * The board colour of the named scheme.
	 */
	public int[] getColors(String name) {
		// Row 0 is the board colour, row 1 the background and row 2 the text colour. A name
		// missing from SCHEMES makes get return null, and this line then throws
		// NullPointerException.
		return SCHEMES.get(name)[0];
	}

	public int[] getBackgroundColor(String name) {
		return SCHEMES.get(name)[1];
	}

	public int[] getTextColor(String name) {
		return SCHEMES.get(name)[2];
	}
}
