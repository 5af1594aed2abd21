/*
 * Keeps the game's mutable state in public static fields, so every class reads and writes one
 * shared copy without an instance, and values persist until code overwrites them. All but random
 * start as null, false or 0 and must be set before use.
 */
package com.app.store;

import com.app.model.Puzzle;
import com.app.model.Tile;
import com.app.model.TileGroup;
import com.game.core.DelayedAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

public class GameState {
    public static DelayedAction freezeTimer;
    public static Table board;
    /**
     * WordSelector reads each cell's letter from its button text and checks and colors the button
     * when it is selected.
     */
    public static TextButton[][] cells;
    public static Group cellGroups[][];
    public static Table headerTable;
    public static Table wordListTable;
    public static Table letterTable;
    public static Table infoTable;
    public static ArrayList<Puzzle> placements;
    public static char[][] grid;
    /**
     * WordSelector.showWordScore looks a found word up among the keys of every map here, ignoring
     * case, and scores it by its TileGroup's label.
     */
    public static ArrayList<LinkedHashMap<String, TileGroup>> wordEntries;
    public static ArrayList<LinkedHashMap<String, ArrayList<Tile>>> wordPositions;
    /**
     * Selected tiles in order; WordSelector.selectCell inserts each new tile at a position chosen
     * from its row or column.
     */
    public static ArrayList<Tile> selectedCells;
    public static LinkedHashMap<String, ArrayList<Tile>> wordPositionMap;
    public static TileGroup currentWord;
    public static int lastSelectedRow;
    public static int lastSelectedCol;
    public static int selectedCount;
    public static boolean wordMatched;
    public static TextButton[] wordButtons;
    public static ArrayList<Integer> usedIndices;
    public static Table wordTable;
    public static Button[] optionButtons;
    public static boolean hintUsed;
    /**
     * WordSelector.isOverCell uses cellWidth and cellHeight as the board's width and height, so
     * while both are 0 that check always returns false.
     */
    public static float cellWidth = 0;
    public static float cellHeight = 0;
    public static Random random = new Random();
    public static boolean trailerShown = false;
    public static int hintCount = 0;

}
