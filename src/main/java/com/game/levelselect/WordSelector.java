/*
 * Handles board selection and scoring over the shared GameState fields. isOverCell tests a screen
 * point against the board's inset area, selectCell inserts a tile into GameState.selectedCells and
 * highlights its button, and uncheckCell turns a button back to unchecked white. showWordScore
 * finds a word in GameState.wordEntries and scores it by its label, while scoreWord scores a label
 * given directly. Both add points per letter to the session's score and progress and play the
 * score sound.
 */
package com.game.levelselect;

import com.app.model.Tile;
import com.app.model.TileGroup;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.wordapp.WordGame;

import java.util.LinkedHashMap;
import java.util.Map;

public class WordSelector {
    private WordGame game;

    public WordSelector(WordGame game) {
        this.game = game;
    }

    /**
     * True when the screen point lies inside the board rectangle shrunk by one seventh of its size
     * on each side. Here cellWidth acts as the board width and cellHeight as its height; the
     * vertical bounds also add headerTable's y offset.
     */
    public boolean isOverCell(int x, int y, Group boardGroup) {
        // Example: with cellWidth 700 the inset is 100, so only the middle 500 units of the
        // width count.
        float margin = GameState.cellWidth / 7;
        float margin2 = GameState.cellHeight / 7;
        // All four bounds are strict, so a point exactly on the inset edge is outside; with
        // cellWidth 0 the x range is empty and the method returns false.
        if (x > boardGroup.getX() + (GameState.board.getX() + margin)
                && x < boardGroup.getX() + GameState.cellWidth - margin + GameState.board.getX()
                && y > boardGroup.getY() + (GameState.board.getY() + GameState.headerTable.getY() + margin2)
                && y < boardGroup.getY() + GameState.cellHeight - margin2 + GameState.board.getY() + GameState.headerTable.getY()) {
            return true;
        }
        return false;
    }

    /**
     * x is compared with tile rows and y with tile columns; selectionId picks which of the two
     * orders the insertion, and in which direction.
     */
    public void selectCell(int x, int y, int selectionId) {
        int rowP = -1, columnP = -1;
        // Stays at the end when nothing matches: the tile then lies past the last selected one.
        int index = GameState.selectedCells.size();
        // Find the insertion index for the new cell according to selectionId
        for (Tile cell : GameState.selectedCells) {
            int row = cell.getRow();
            int column = cell.getCol();
            // Tiles from index 2 on take the previous tile as reference, and index 0 takes itself;
            // at index 1 the values set at index 0 carry over, which are that same previous tile.
            if (GameState.selectedCells.indexOf(cell) > 1) {
                int previousIndex = GameState.selectedCells.indexOf(cell) - 1;
                Tile previousCell = GameState.selectedCells.get(previousIndex);
                rowP = previousCell.getRow();
                columnP = previousCell.getCol();
            } else if (GameState.selectedCells.indexOf(cell) == 0) {
                rowP = row;
                columnP = column;
            }
            // Ids 1 and 2 order by column, descending and ascending, and ids 3 and 4 by row in the
            // same way; index 0 never matches because its reference is itself, and a later match
            // overwrites an earlier one. Example, id 1 with columns [5, 3] and y = 4: at index 1,
            // column 3 < 4 and the carried column 5 > 4, so index becomes 1 and the list becomes
            // [5, 4, 3].
            switch (selectionId) {
                case 1:
                    if (column < y && columnP > y)
                        index = GameState.selectedCells.indexOf(cell);
                    break;
                case 2:
                    if (column > y && columnP < y)
                        index = GameState.selectedCells.indexOf(cell);
                    break;
                case 3:
                    if (row < x && rowP > x)
                        index = GameState.selectedCells.indexOf(cell);
                    break;
                case 4:
                    if (row > x && rowP < x)
                        index = GameState.selectedCells.indexOf(cell);
                    break;
                default:
                    // Any other id keeps the end index and still inserts the tile.
                    System.out.println("incompatible condition is passed");
                    break;
            }
        }

        // The tile carries the cell's letter, as the tiles of onTileClicked do, for the word read
        // on release.
        Tile tile = new Tile(x, y, GameState.cells[x][y].getText().charAt(0));
        // add shifts the tile at index and every later one to the right; with an empty list index
        // is 0.
        GameState.selectedCells.add(index, tile);
        GameState.cells[x][y].setChecked(true);
        GameState.cells[x][y].setColor(game.highlightColor);
        // Logs each selected tile's position and coordinates and changes no state.
        for (Tile cell : GameState.selectedCells) {
            int row = cell.getRow();
            int column = cell.getCol();
            Gdx.app.log("test", "index of current Cell2 is " + GameState.selectedCells.indexOf(cell) + " row is " + row + " column is " + column);
        }
    }

    /**
     * Only the button changes back; GameState.selectedCells is left as it is.
     */
    public void uncheckCell(int x, int y) {
        Gdx.app.log("Uncheck", " Button " + GameState.cells[x][y] + " has been unchecked");
        GameState.cells[x][y].setChecked(false);
        GameState.cells[x][y].setColor(Color.WHITE);
    }

    public void showWordScore(String word) {
        // The inner break ends only the current map's loop, so the same word found in a later map
        // is scored again.
        for (LinkedHashMap<String, TileGroup> map : GameState.wordEntries) {
            for (Map.Entry e : map.entrySet()) {
                if (e.getKey().toString().equalsIgnoreCase(word)) {
                    TileGroup condition = (TileGroup) e.getValue();
                    String caseValue = condition.getLabel();
                    int wordLength = word.length();
                    // Points per letter are 16 for vertical, 8 for horizontal, 20 for simple
                    // diagonal and 25 for reverse diagonal, so a 5-letter Simple Diagonal word
                    // adds 100. An unknown label adds nothing but still logs and animates.
                    switch (caseValue) {
                        case "Simple Vertical":
                            // The points go to the shown score (addScore, with the label) and to
                            // the session's progress (addProgress).
                            game.gameSession.addScore(wordLength * 16, game);
                            game.playAddScoreSound();
                            game.gameSession.addProgress(wordLength * 16);
                            break;
                        case "Reverse Vertical":
                            game.gameSession.addScore(wordLength * 16, game);
                            game.playAddScoreSound();
                            game.gameSession.addProgress(wordLength * 16);
                            break;
                        case "Simple Horizontal":
                            game.gameSession.addScore(wordLength * 8, game);
                            game.playAddScoreSound();
                            game.gameSession.addProgress(wordLength * 8);
                            break;
                        case "Reverse Horizontal":
                            game.gameSession.addScore(wordLength * 8, game);
                            game.playAddScoreSound();
                            game.gameSession.addProgress(wordLength * 8);
                            break;
                        case "Simple Diagonal":
                            game.gameSession.addScore(wordLength * 20, game);
                            game.playAddScoreSound();
                            game.gameSession.addProgress(wordLength * 20);
                            break;
                        case "Reverse Diagonal":
                            game.gameSession.addScore(wordLength * 25, game);
                            game.playAddScoreSound();
                            game.gameSession.addProgress(wordLength * 25);
                            break;
                    }
                    Gdx.app.log("touch up", " condition of selected word is " + caseValue + " score is " + game.gameSession.getScore());

                    // Adding the action to the stage scales its root to 1.2, then 0.5, then back
                    // to 1, half a second each and 1.5 seconds in all.
                    GameState.board.getStage().addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, .5f), Actions.scaleTo(.5f, .5f, .5f), Actions.scaleTo(1f, 1f, .5f)));
                    break;
                }
            }

        }
    }

    /**
     * Uses the same per-letter table as showWordScore except Reverse Diagonal, which pays 24 here,
     * so a 5-letter Reverse Diagonal word adds 120. An unknown condition adds nothing, and a null
     * one throws NullPointerException from the switch.
     */
    public void scoreWord(String condition, String word) {
        int wordLength = word.length();
        switch (condition) {
            case "Simple Vertical":
                game.gameSession.addScore(wordLength * 16, game);
                game.playAddScoreSound();
                game.gameSession.addProgress(wordLength * 16);
                break;
            case "Reverse Vertical":
                game.gameSession.addScore(wordLength * 16, game);
                game.playAddScoreSound();
                game.gameSession.addProgress(wordLength * 16);
                break;
            case "Simple Horizontal":
                game.gameSession.addScore(wordLength * 8, game);
                game.playAddScoreSound();
                game.gameSession.addProgress(wordLength * 8);
                break;
            case "Reverse Horizontal":
                game.gameSession.addScore(wordLength * 8, game);
                game.playAddScoreSound();
                game.gameSession.addProgress(wordLength * 8);
                break;
            case "Simple Diagonal":
                game.gameSession.addScore(wordLength * 20, game);
                game.playAddScoreSound();
                game.gameSession.addProgress(wordLength * 20);
                break;
            case "Reverse Diagonal":
                game.gameSession.addScore(wordLength * 24, game);
                game.playAddScoreSound();
                game.gameSession.addProgress(wordLength * 24);
                break;
        }
        // Logs the condition with the score after adding, even when nothing was added.
        Gdx.app.log("touch up", " condition of selected word is " + condition + " , score is " + game.gameSession.getScore());
    }

}
