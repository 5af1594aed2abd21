/*
 * Runs four paid hints for a word-search grid: a one-letter highlight of the next unfound word, a
 * blink of every unfound word's letters, a tap-a-word dialog that pages through that word's
 * answers, and an automatic reveal that selects unfound words letter by letter. All of them work
 * on grid and button state held in static GameState fields: wordButtons, wordEntries (a list of
 * maps from word to TileGroup), cells and cellGroups, usedIndices and the hintUsed flag. Most
 * hints charge through game.spendDracoins first, then set dracoinIndex and dracoinAnimating.
 * lineFormClue must fill its parallel lists before startLineFormSelection attaches the tap
 * listeners, and a tap sets selectedClue before showLineForm reads it.
 */
package com.game.levelselect;

import com.app.store.GameState;
import com.game.core.DelayedAction;
import com.game.core.LevelPager;
import com.game.wordapp.WordGame;
import com.app.database.GameDatabase;
import com.app.database.GameDatabase2;
import com.app.model.Puzzle;
import com.app.model.Tile;
import com.app.model.TileGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.app.store.GameConstants.GRID_SIZE;
import static com.app.store.GameConstants.SCREEN_HEIGHT;
import static com.app.store.GameConstants.SCREEN_WIDTH;
import static com.app.store.GameState.cellGroups;
import static com.app.store.GameState.cells;
import static com.app.store.GameState.hintCount;
import static com.app.store.GameState.hintUsed;
import static com.app.store.GameState.letterTable;
import static com.app.store.GameState.placements;
import static com.app.store.GameState.random;
import static com.app.store.GameState.selectedCells;
import static com.app.store.GameState.usedIndices;
import static com.app.store.GameState.wordButtons;
import static com.app.store.GameState.wordEntries;
import static com.app.store.GameState.wordPositionMap;
import static com.app.store.GameState.wordPositions;

/**
 * Holds the per-hint working lists as instance fields, so each call clears and refills them rather
 * than allocating. The timers it schedules close over those fields, so a later hint call can
 * change what an earlier timer still reads.
 */
public class ClueController {

    private BitmapFont boldFont;
    private LabelStyle peekStyle;
    private Stage stage;
    private Stage secondaryStage;
    private WordGame game;

    /**
     * Flipped on each blinkPeekWords tick: true means the next tick bolds the letters. peekABoo
     * sets it to true before blinking, so the first tick always bolds.
     */
    private boolean peekToggle = true;
    /**
     * Same alternation for the word-button labels in startLineFormSelection; reset to true there
     * so the first tick bolds.
     */
    private boolean boldToggle = true;

    /**
     * The first-time "select a word" dialog. It is non-null only while that dialog is open; the
     * close button and a word tap both hide it and set it back to null.
     */
    private Dialog clueDialog = null;

    private static final Array<ArrayList> clueLists = new Array<ArrayList>(1);
    /**
     * Parallel to lineFormNames and lineFormValues: each slot holds the button index for that
     * position, or -1 where the button was already checked.
     */
    private ArrayList<Integer> selectedButtonIndexes;
    /**
     * Parallel to revealedClues: entry k is the word-button index of revealedClues.get(k), and
     * drawWordsReveal uses it to check that button.
     */
    private ArrayList<Integer> revealedIndexes;
    /**
     * Set by a word-button tap just before showLineForm runs; showLineForm reads its word, answers
     * and category, so it must not be called before a tap.
     */
    private Puzzle selectedClue;
    /**
     * Loop counter kept as a field; each listener captures the final copy made from it, because
     * the anonymous listener cannot read a changing local.
     */
    private int loopPos;
    private ArrayList<String> lineFormNames;
    private ArrayList<String> lineFormValues;
    /**
     * True while the word buttons accept a selection tap. It is cleared by the first tap, by the
     * close button of the first-time dialog, or by the five-second timer in the other branch.
     */
    private Boolean lineFormSelecting;

    /**
     * Groups chosen by revealClue, in wordEntries order; drawWordsReveal reveals them in this
     * order.
     */
    private ArrayList<TileGroup> revealedClues;
    /**
     * Cursor of the reveal timer: which group of revealedClues is being revealed and which of its
     * tiles comes next.
     */
    private int wordIndex;
    private int letterIndex;
    private ArrayList<String> revealedKeys;
    private String selectedWord;
    /**
     * Rows, columns and letters of the word being revealed; each is replaced with a fresh object
     * once a word is complete.
     */
    private ArrayList<Integer> formedRows;
    private ArrayList<Integer> formedColumns;
    private StringBuilder formedWord;

    /**
     * Row of page dots under the answer carousel; the page listener repaints its children, so
     * every child must be an Image.
     */
    private Table indicatorTable;
    private LevelPager indicatorCarousel;

    private boolean hintEnabled = true;

    /**
     * Parallel coordinate lists: entry i of each gives the row and column of one letter to blink.
     */
    private ArrayList<Integer> peekRows;
    private ArrayList<Integer> peekColumns;
    /**
     * Scores each word that drawWordsReveal completes, using the group label and the formed
     * letters.
     */
    private WordSelector wordSelector;
    private String currentClueText;
    /**
     * Stores the flag recording that the "select a word" dialog has been shown once.
     */
    private Preferences prefs;

    /**
     * Stores both stages and the game; only the first stage is used by the dialogs and actors in
     * this class.
     */
    public ClueController(WordGame game, Stage stage, Stage secondaryStage) {
        this.stage = stage;
        this.secondaryStage = secondaryStage;
        this.game = game;
        wordSelector = new WordSelector(game);
        Gdx.app.log("all clues", " All clues constructor has been called");
        prefs = Gdx.app.getPreferences("My Pref");
    }

    /**
     * Picks the next unchecked word button at hintCount, charges for the hint, chooses a random
     * tile of that word and passes its cell to highlightWord, then moves hintCount on. If no entry
     * name matches the button name, r and c stay 0 and cell (0, 0) is the one highlighted.
     */
    public void popUpClue() {
        Gdx.app.log("Pop up", "pop up clue is called");

        // Skips forward, wrapping at totalWords - 1, to the next word button that is not yet
        // checked. If every button is checked this loop never ends, so the caller must only invoke
        // it while at least one word is left.
        while (wordButtons[hintCount].isChecked() == true) {
            if (hintCount == game.totalWords - 1) {
                hintCount = 0;
            } else {
                hintCount++;
            }
        }

        Iterator<LinkedHashMap<String, TileGroup>> iteratorMain = wordEntries.iterator();
        // The charge is taken only while gameRunning is set (GameplayScreen.show sets it); once the
        // cycle wraps back to index 0 below, the flag is cleared and later calls highlight without
        // paying.
        if (game.gameRunning) {
            // The price comes from the step span's buy count and index 0 selects the first
            // currency slot, matching dracoinIndex set below. On refusal the method returns before
            // hintCount moves, so the same word is tried next time.
            boolean dracoinDeducted = game.spendDracoins(game.gameState.getStepSpan().getBuyCount(), 0);

            if (dracoinDeducted == false) {
                Gdx.app.log("Pop up", "dracoins has been elapsed");
                return;
            }

            game.playHighlightSound();
            game.dracoinIndex = 0;
            game.dracoinAnimating = true;

        }
        int r = 0;
        int c = 0;
        // Every map is scanned with no early exit, so if several maps hold the same name, the last
        // match sets r and c.
        while (iteratorMain.hasNext()) {
            LinkedHashMap<String, TileGroup> entryList = iteratorMain.next();

            Iterator it = entryList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, TileGroup> mapEntry = (Map.Entry<String, TileGroup>) it.next();

                String name = mapEntry.getKey();
                if (name.equalsIgnoreCase(wordButtons[hintCount].getName().toString())) {

                    // The random index ranges over the word's length, so the group must hold at
                    // least name.length() tiles. For example, a four-letter name draws 0 to 3 and
                    // uses that tile's row and column.
                    int randomIndex = random.nextInt(name.length());
                    TileGroup group = mapEntry.getValue();
                    r = group.getTiles().get(randomIndex).getRow();
                    c = group.getTiles().get(randomIndex).getCol();

                }
            }
        }
        // Passes hintCount before it advances, so highlightWord bolds the button that matched.
        highlightWord(r, c, hintCount);

        // Example with totalWords of 5: hintCount 4 goes back to 0 and ends the paid cycle; 2
        // simply becomes 3.
        if (hintCount == game.totalWords - 1) {
            hintCount = 0;
            game.gameRunning = false;
        } else {
            hintCount++;
        }
    }

    /**
     * Charges for the hint, collects the grid coordinates of every letter of every unchecked word,
     * then blinks them all through blinkPeekWords.
     */
    public void peekABoo() {
        Gdx.app.log("peek a boo", "peek a boo clue is called");

        // Both coordinate lists are emptied before the charge, so a refused charge leaves nothing
        // from an earlier peek behind.
        peekToggle = true;
        if (peekColumns != null) {
            peekColumns.clear();
        } else {
            peekColumns = new ArrayList<Integer>();
        }

        if (peekRows != null) {
            peekRows.clear();
        } else {
            peekRows = new ArrayList<Integer>();
        }

        // Price from the row span's buy count, currency slot 1.
        boolean dracoinDeducted = game.spendDracoins(game.gameState.getRowSpan().getBuyCount(), 1);


        if (dracoinDeducted == false) {
            Gdx.app.log("peek a boo", "dracoins has been elapsed");
            return;
        }
        game.playPeekABooSound();
        game.dracoinIndex = 1;
        game.dracoinAnimating = true;


        // blinkPeekWords is started from inside this loop only on its last pass, so all
        // coordinates are gathered before the first tick. With totalWords of 0 the loop never runs
        // and nothing blinks.
        for (int labelNameClueSel = 0; labelNameClueSel < game.totalWords; labelNameClueSel++) {
            Gdx.app.log("peek a boo", "(labelNameClueSel < app.wordsPicked) " + (labelNameClueSel < game.totalWords));

            if (!wordButtons[labelNameClueSel].isChecked()) {

                Gdx.app.log("peek a boo", "(!com.example.gameconstants.Variables.nameTextButton[labelNameClueSel].isChecked()) " + !wordButtons[labelNameClueSel].isChecked());

                Iterator<LinkedHashMap<String, TileGroup>> iteratorMain = wordEntries.iterator();

                Gdx.app.log("peek a boo", "iteratorMain.hasNext() " + iteratorMain.hasNext());
                // Stops at the first map that holds the word, so a word present in several maps
                // contributes its tiles only once.
                searchEntries:
                while (iteratorMain.hasNext()) {
                    LinkedHashMap<String, TileGroup> entryList = iteratorMain.next();
                    Iterator it = entryList.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, TileGroup> mapEntry = (Map.Entry<String, TileGroup>) it.next();

                        String name = mapEntry.getKey();
                        Gdx.app.log("peek a boo", "name is " + name + "(name.equalsIgnoreCase(com.example.gameconstants.Variables.nameTextButton[labelNameClueSel].getName().toString())) " + name.equalsIgnoreCase(wordButtons[labelNameClueSel].getName().toString()));

                        if (name.equalsIgnoreCase(wordButtons[labelNameClueSel].getName().toString())) {
                            TileGroup group = mapEntry.getValue();

                            for (Tile tile : group.getTiles()) {

                                peekRows.add(tile.getRow());
                                peekColumns.add(tile.getCol());

                            }
                            break searchEntries;

                        }
                    }
                }
            }
            Gdx.app.log("peek a boo", "(app.wordsPicked - 1 == labelNameClueSel) " + (game.totalWords - 1 == labelNameClueSel));

            if (game.totalWords - 1 == labelNameClueSel) {
                blinkPeekWords();
            }
            Gdx.app.log("peek a boo", "labelNameClueSel++ " + labelNameClueSel);
        }
    }

    /**
     * Builds three parallel lists indexed by button position: the word name, its label, and the
     * button index. Checked buttons get "null", "null", -1 placeholders, so all three lists keep
     * exactly totalWords entries.
     */
    public void lineFormClue() {
        Gdx.app.log("Line form clue", "Line form clue called");
        if (lineFormNames != null) {
            lineFormNames.clear();
        } else {
            lineFormNames = new ArrayList<String>();
        }

        // Indexes from the previous call whose word is not in usedIndices are unchecked again, so
        // a button left checked by an earlier selection does not count as a found word; -1
        // placeholders are skipped.
        if (selectedButtonIndexes != null) {
            for (int i = 0; i < selectedButtonIndexes.size(); i++) {

                boolean wordSelected = false;
                for (int j = 0; j < usedIndices.size(); j++) {
                    Gdx.app.log("Line form clue", "index of selected word is " + String.valueOf(usedIndices.get(j)) + "line form function index " + String.valueOf(selectedButtonIndexes.get(i)));
                    if (selectedButtonIndexes.get(i) == usedIndices.get(j)) {
                        wordSelected = true;
                    }
                }
                if (wordSelected == false && selectedButtonIndexes.get(i) != -1) {
                    Gdx.app.log("Line form clue", "Line form clue is set to false with index " + String.valueOf(selectedButtonIndexes.get(i)));
                    wordButtons[selectedButtonIndexes.get(i)].setChecked(false);
                }
            }
            selectedButtonIndexes.clear();

        } else {
            selectedButtonIndexes = new ArrayList<Integer>();
        }


        if (lineFormValues != null) {
            lineFormValues.clear();
        } else {
            lineFormValues = new ArrayList<String>();
        }


        // Walks every button in order, so list position i always belongs to button i, padded or
        // not.
        for (int i = 0; i < game.totalWords; i++) {
            Gdx.app.log("LineFormSelection", " Variables.nameTextButton[lineFormNamePos.get(index)].isChecked() " + wordButtons[i].isChecked());
            if (!wordButtons[i].isChecked()) {

                Iterator<LinkedHashMap<String, TileGroup>> iteratorMain = wordEntries.iterator();

                // one entry per button: the search ends at the first map that holds the word
                entries:
                while (iteratorMain.hasNext()) {
                    LinkedHashMap<String, TileGroup> entryList = iteratorMain.next();
                    Iterator it = entryList.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, TileGroup> mapEntry = (Map.Entry<String, TileGroup>) it.next();

                        String name = mapEntry.getKey();

                        if (name.equalsIgnoreCase(wordButtons[i].getName().toString())) {
                            TileGroup group = mapEntry.getValue();

                            String clue = group.getLabel();
                            lineFormNames.add(name);
                            lineFormValues.add(clue);
                            selectedButtonIndexes.add(i);
                            break entries;

                        }
                    }
                }
            } else {
                lineFormNames.add("null");
                lineFormValues.add("null");
                selectedButtonIndexes.add(-1);
            }
        }

        // Must run after the three lists are full; the listeners it adds read them by position.
        startLineFormSelection();
    }

    /**
     * Starts the tap-to-choose phase: it blocks other hints through hintUsed, shows a one-time
     * prompt dialog or else a five-second window, blinks the candidate button labels, and adds a
     * tap listener to each unchecked button. The first tap while lineFormSelecting is true
     * restores the labels, stops the blinking, charges if needed, and opens showLineForm.
     */
    private void startLineFormSelection() {

        lineFormSelecting = true;
        Gdx.app.log("LineFormSelection", "line form word sel is set to true");

        hintUsed = true;
        Gdx.app.log("disable Hints", "disable hints is set to true");

        boldFont = game.skin.get("boldShadow-font", BitmapFont.class);

        // The default scale and style are read from button 0 and applied to every button on
        // restore, so all word buttons are expected to share them.
        final float defaultFontScaleX = wordButtons[0].getLabel().getFontScaleX();
        final float defaultFontScaleY = wordButtons[0].getLabel().getFontScaleY();

        final LabelStyle boldStyle = new LabelStyle();
        boldStyle.font = boldFont;

        final LabelStyle defaultStyle = wordButtons[0].getLabel().getStyle();

        boldToggle = true;

        // The shared timer instance drives the label blinking; the close button and a word tap
        // both clear and stop it so the labels stay at default.
        final DelayedAction delayer = DelayedAction.getInstance();

        // the "select a word" dialog is only shown the first time
        float shownFlag = prefs.getFloat("showWordSelectionDialogPremiumClue", 0.0f);
        // 0.0 means the prompt was never shown. The flag is written and flushed before the dialog
        // is built, so every later call takes the five-second timer branch instead.
        if (shownFlag < 1.0) {
            prefs.putFloat("showWordSelectionDialogPremiumClue", 1.0f);
            prefs.flush();
            Gdx.app.log("LineFormSelection", "line form dialog selection pause is called");
            BitmapFont font2 = game.skin.get("arialBlackBold", BitmapFont.class);

            LabelStyle labelStyle = new LabelStyle(font2, Color.WHITE);
            Label closeLabel = new Label("SELECT\nA WORD", labelStyle);
            closeLabel.setAlignment(1);
            closeLabel.setFontScale(game.scaleHeightAlt(1.2f));
            int buttonRandom = random.nextInt(game.circularBgDrawables.size());
            Button closeButton = new Button(game.circularBgDrawables.get(buttonRandom));
            closeButton.stack(new Image(game.closeIconTexture)).expand().fill();
            WindowStyle wStyle = new WindowStyle();
            wStyle.titleFont = font2;
            wStyle.titleFontColor = Color.WHITE;

            // Sized to the screen width and the header's height and placed at the header's Y, so
            // the prompt covers the header area.
            clueDialog = new Dialog("", wStyle) {
                @Override
                public float getPrefWidth() {
                    return SCREEN_WIDTH;
                }

                @Override
                public float getPrefHeight() {
                    return GameState.headerTable.getHeight();
                }
            };
            clueDialog.setModal(true);
            clueDialog.setMovable(false);
            clueDialog.setResizable(true);

            // Closing the prompt ends selection without a charge: lineFormSelecting goes false, so
            // the button listeners ignore later taps.
            closeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.app.log("Clue", "Close button has been clicked");
                    clueDialog.hide();
                    clueDialog.cancel();
                    clueDialog.remove();
                    clueDialog = null;
                    hintUsed = false;
                    // the blinking words no longer wait for a tap
                    lineFormSelecting = false;
                    for (int i = 0; i < lineFormNames.size(); i++) {

                        if (lineFormNames.get(i).equalsIgnoreCase("null")) {

                        } else {
                            wordButtons[selectedButtonIndexes.get(i)].getLabel().setStyle(defaultStyle);
                            wordButtons[selectedButtonIndexes.get(i)].getLabel().setFontScale(defaultFontScaleX, defaultFontScaleY);
                        }
                    }
                    delayer.clear();
                    delayer.stop();
                }
            });

            clueDialog.setBackground(game.darkOverlayDrawable);
            // Worked example: with cellWidth at 65 the close button side is 50.
            float closeSize = GameState.cellWidth / 1.3f;

            Table headerTable = new Table();
            headerTable.top();
            // An empty cell of width SCREEN_WIDTH - closeSize pushes the close button against the right
            // edge.
            headerTable.add().width(SCREEN_WIDTH - closeSize).height(closeSize).right().padTop(10);
            headerTable.add(closeButton).width(closeSize).height(closeSize).right().padTop(10);
            headerTable.row();
            headerTable.add(closeLabel).colspan(2).width(SCREEN_WIDTH / 1.5f).height(GameState.headerTable.getHeight() - closeSize);

            clueDialog.getContentTable().add(headerTable).width(SCREEN_WIDTH).height(GameState.headerTable.getHeight());
            clueDialog.show(stage).setPosition(0, GameState.headerTable.getY());
            clueDialog.setName("ClueDialog");

        } else {
            // Without the prompt the player gets five seconds to tap; if no tap has cleared
            // lineFormSelecting by then, selection ends and hints are enabled again.
            for (int i = 0; i < lineFormNames.size(); i++) {
                System.out.println("Before time elapse : Items at pos +i+ is :NAme = " + lineFormNames.get(i) + " com.example.gameconstants.Variables.nameTextButton[namePos].isChecked() " + wordButtons[i].isChecked());
            }

            DelayedAction selectionTimer = new DelayedAction();
            selectionTimer.schedule(new DelayedAction.DelayCallback() {
                @Override
                public void run() {

                    if (lineFormSelecting == true) {
                        lineFormSelecting = false;
                        Gdx.app.log("LineFormSelection", "AFter timer elapse line form word sel is set to false");
                        hintUsed = false;
                        Gdx.app.log("Disable hints", "AFter timer elapse disable hint is set to false");

                        for (int i = 0; i < lineFormNames.size(); i++) {
                            System.out.println("After time elapse: Items at pos +i+ is :NAme = " + lineFormNames.get(i) + " com.example.gameconstants.Variables.nameTextButton[namePos].isChecked() " + wordButtons[i].isChecked());
                        }
                    }
                }
            }, 5.0f);

        }

        // Each tick flips boldToggle and applies either the bold style at scale 0.4 or the saved
        // default to every non-placeholder button, giving a blink every 0.5 seconds.
        delayer.schedule(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if (boldToggle) {
                    Gdx.app.log("LineFormSelection", "bold");

                    boldToggle = false;
                    for (int i = 0; i < lineFormNames.size(); i++) {
                        if (lineFormNames.get(i).equalsIgnoreCase("null")) {

                        } else {
                            wordButtons[selectedButtonIndexes.get(i)].getLabel().setStyle(boldStyle);
                            wordButtons[selectedButtonIndexes.get(i)].getLabel().setFontScale(game.scaleHeightAlt(0.4f));
                        }
                    }
                } else {
                    Gdx.app.log("LineFormSelection", "original");

                    boldToggle = true;
                    for (int i = 0; i < lineFormNames.size(); i++) {
                        if (lineFormNames.get(i).equalsIgnoreCase("null")) {

                        } else {
                            wordButtons[selectedButtonIndexes.get(i)].getLabel().setStyle(defaultStyle);
                            wordButtons[selectedButtonIndexes.get(i)].getLabel().setFontScale(defaultFontScaleX, defaultFontScaleY);
                        }
                    }

                }
            }
        }, 0.0F, 0.5f, 5);

        for (int i = 0; i < lineFormNames.size(); i++) {
            System.out.println("Before adding to stage: Items at pos +i+ is :NAme = " + lineFormNames.get(i) + " com.example.gameconstants.Variables.nameTextButton[namePos].isChecked() " + wordButtons[i].isChecked());
        }

        // Group.addActor detaches an actor from its parent before appending it, so this puts
        // letterTable last in the stage's children, drawn on top.
        stage.addActor(letterTable);

        for (int i = 0; i < lineFormNames.size(); i++) {
            System.out.println("After adding to stage: Items at pos +i+ is :NAme = " + lineFormNames.get(i) + " com.example.gameconstants.Variables.nameTextButton[namePos].isChecked() " + wordButtons[i].isChecked());
        }
        // Listeners go only on unchecked buttons, which are the ones with real entries;
        // placeholder slots are skipped.
        loopPos = 0;
        while (loopPos < lineFormNames.size()) {
            final int position = loopPos;
            Gdx.app.log("LineFormSelection", "position of uncheck word is " + position);

            if (lineFormNames.get(position).equalsIgnoreCase("null")) {

            } else {
                wordButtons[selectedButtonIndexes.get(loopPos)].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        Gdx.app.log("LineFormSelection", "button is clicked and line form selection is " + String.valueOf(lineFormSelecting));

                        // The flag makes only the first tap count; after it, this listener and the
                        // ones on other buttons do nothing until a new selection starts.
                        if (lineFormSelecting == true) {
                            lineFormSelecting = false;
                            Gdx.app.log("LineFormSelection", "line form word sel is set to false");
                            // placements is indexed by button index, so the puzzle here is the one
                            // for the tapped button.
                            selectedClue = placements.get(selectedButtonIndexes.get(position));

                            System.out.println("Items at pos +i+ is :NAme = " + lineFormNames.get(position) + " com.example.gameconstants.Variables.nameTextButton[namePos].isChecked() " + wordButtons[selectedButtonIndexes.get(position)].isChecked());

                            if (clueDialog != null) {
                                clueDialog.hide();
                                clueDialog.cancel();
                                clueDialog.remove();
                                clueDialog = null;
                            }
                            delayer.clear();
                            delayer.stop();
                            for (int i = 0; i < lineFormNames.size(); i++) {

                                if (lineFormNames.get(i).equalsIgnoreCase("null")) {

                                } else {
                                    Gdx.app.log("LineFormSelection", " Variables.nameTextButton[lineFormNamePos.get(i)].isChecked() " + wordButtons[selectedButtonIndexes.get(i)].isChecked());
                                    wordButtons[selectedButtonIndexes.get(i)].getLabel().setStyle(defaultStyle);
                                    wordButtons[selectedButtonIndexes.get(i)].getLabel().setFontScale(defaultFontScaleX, defaultFontScaleY);
                                }
                            }
                            System.out.println("Items selected at  " + position + " is :NAme = " + lineFormNames.get(position) + " orientaton = " + lineFormValues.get(position) + " position = " + selectedButtonIndexes.get(position));

                            // revealFlags is indexed by list position, and lists are padded to
                            // totalWords, so position matches the button index here. A word
                            // already paid for is shown again without a second charge.
                            if (!game.revealFlags.get(position)) {
                                // Price from the column span's buy count, currency slot 2. A
                                // refused charge opens no dialog, but hints are still re-enabled
                                // below.
                                boolean isdraconsAvailable = game.spendDracoins(game.gameState.getColSpan().getBuyCount(), 2);
                                if (isdraconsAvailable == false) {
                                    Gdx.app.log("line form", "dracoins has been elapsed");
                                } else {
                                    Gdx.app.log("line form", "dracoins deducted for position " + position);
                                    game.revealFlags.set(position, true);
                                    game.dracoinIndex = 2;
                                    game.dracoinAnimating = true;
                                    Gdx.app.log("LineFormSelection", " Variables.nameTextButton[lineFormNamePos.get(index)].isChecked() " + wordButtons[selectedButtonIndexes.get(position)].isChecked());
                                    wordButtons[selectedButtonIndexes.get(position)].setChecked(false);
                                    showLineForm(lineFormNames.get(position), lineFormValues.get(position));
                                }
                            } else {
                                Gdx.app.log("LineFormSelection", " Variables.nameTextButton[lineFormNamePos.get(index)].isChecked() " + wordButtons[selectedButtonIndexes.get(position)].isChecked());
                                wordButtons[selectedButtonIndexes.get(position)].setChecked(false);
                                showLineForm(lineFormNames.get(position), lineFormValues.get(position));
                            }
                            // Reached after any accepted tap, paid or not, so hints unlock even
                            // when the dialog was not opened.
                            hintUsed = false;
                            Gdx.app.log("Disable hint", "disable hint is set to false");
                        }
                    }
                });
            }
            loopPos++;
        }

    }

    /**
     * Gathers the entries to reveal. When words have already been found, only entries whose button
     * is still unchecked are taken; when none have been found, every entry with a button is taken.
     * The chosen ones are marked in both databases, then revealed letter by letter.
     */
    public void revealClue() {
        Gdx.app.log("Clue", "Reveler clue funtion has been called");

        if (revealedClues != null) {
            revealedClues.clear();
        } else {
            revealedClues = new ArrayList<TileGroup>();

        }

        if (revealedKeys != null) {
            revealedKeys.clear();
        } else {
            revealedKeys = new ArrayList<String>();

        }

        // Pauses the game timer for the reveal; nothing in this method resumes it.
        game.timerPaused = true;
        Iterator<LinkedHashMap<String, TileGroup>> iteratorMain = wordEntries.iterator();
        if (revealedIndexes != null) {
            revealedIndexes.clear();
        } else {
            revealedIndexes = new ArrayList<Integer>();
        }

        while (iteratorMain.hasNext()) {
            LinkedHashMap<String, TileGroup> entryList = iteratorMain.next();

            Iterator it = entryList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, TileGroup> mapEntry = (Map.Entry<String, TileGroup>) it.next();

                boolean wordSelected = false;
                // Field reused as the loop variable for the entry's word, so after the loop it
                // holds the last entry's key.
                selectedWord = mapEntry.getKey();
                Gdx.app.log("Clue", "Current selected word is " + selectedWord);
                // With at least one word found, an entry counts only if its matching button is
                // still unchecked; the loop breaks at the first match, so each entry maps to one
                // button.
                if (usedIndices.size() > 0) {

                    for (int labelNameClueSel = 0; labelNameClueSel < game.totalWords; labelNameClueSel++) {
                        Gdx.app.log("Clue", "Current selected LAbel name clue sel  is " + labelNameClueSel);
                        Gdx.app.log("Clue", "(name.equalsIgnoreCase(com.example.gameconstants.Variables.nameTextButton[labelNameClueSel].getName().toString())) " + selectedWord.equalsIgnoreCase(wordButtons[labelNameClueSel].getName().toString()) + " (!com.example.gameconstants.Variables.nameTextButton[labelNameClueSel].isChecked()) " + !wordButtons[labelNameClueSel].isChecked());

                        if (selectedWord.equalsIgnoreCase(wordButtons[labelNameClueSel].getName().toString()) && !wordButtons[labelNameClueSel].isChecked()) {
                            wordSelected = true;

                            GameDatabase.getInstance().markObjectUsed(placements.get(labelNameClueSel).getPuzzleId());
                            GameDatabase2.getInstance().saveMovie(placements.get(labelNameClueSel));

                            // An entry is selected only when a button matches, so
                            // revealedIndexes and revealedClues stay in step.
                            revealedIndexes.add(labelNameClueSel);
                            Gdx.app.log("Clue", "Current LAbel name clue sel  is " + labelNameClueSel);
                            break;
                        }
                    }
                } else {
                    // with no word found yet, every entry that has a word button is taken
                    for (int labelNameClueSel = 0; labelNameClueSel < game.totalWords; labelNameClueSel++) {

                        Gdx.app.log("Clue", "Current selected LAbel name clue sel  is " + labelNameClueSel);

                        if (selectedWord.equalsIgnoreCase(wordButtons[labelNameClueSel].getName().toString())) {
                            wordSelected = true;

                            GameDatabase.getInstance().markObjectUsed(placements.get(labelNameClueSel).getPuzzleId());
                            GameDatabase2.getInstance().saveMovie(placements.get(labelNameClueSel));

                            revealedIndexes.add(labelNameClueSel);
                            Gdx.app.log("Clue", "Current LAbel name clue sel  is " + labelNameClueSel);
                            break;
                        }
                    }
                }
                if (wordSelected) {
                    String name = mapEntry.getKey();
                    TileGroup group = mapEntry.getValue();
                    revealedKeys.add(name);
                    revealedClues.add(group);
                }

            }
        }
        // The reveal timer starts before the dialog is shown, and it reads revealedClues and
        // revealedIndexes filled above.
        drawWordsReveal();
        BitmapFont font = game.skin.get("boldShadow-font", BitmapFont.class);
        WindowStyle wStyle = new WindowStyle();
        wStyle.titleFont = font;
        // The dialog holds only an empty padded cell; it works as a modal backdrop during the
        // reveal and is named so other code can find it.
        Dialog dialog = new Dialog("", wStyle) {
            @Override
            public float getPrefWidth() {
                return (SCREEN_WIDTH / 1.2f);
            }

            @Override
            public float getPrefHeight() {
                return SCREEN_WIDTH / 1.3f;
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.getContentTable().add().padTop(game.scaleHeight(55)).width(SCREEN_WIDTH / 1.5f).height((SCREEN_WIDTH / 2.6f));
        // Example: with GRID_SIZE of 40 and SCREEN_HEIGHT of 1000 the dialog's corner sits at x
        // 60, y 400.
        dialog.show(stage).setPosition(GRID_SIZE * 1.5f, SCREEN_HEIGHT / 2.5f);

        dialog.setName("AutoFreezDialog");
        stage.addActor(dialog);

    }

    /**
     * Reveals revealedClues one tile per 0.7-second tick, checking each grid cell in turn. When a
     * word's last tile is reached, its button is checked, the word is recorded as found and
     * scored, and the cursor moves on. After the final word a bonus of 235 is added and the timer
     * stops.
     */
    private void drawWordsReveal() {
        Gdx.app.log("Clue", "DrawWordsReveler clue funtion has been called");

        wordIndex = 0;
        letterIndex = 0;
        hintUsed = true;

        // Fresh objects so that the map and list stored for an earlier word are never changed by
        // this reveal.
        wordPositionMap = new LinkedHashMap<String, ArrayList<Tile>>();
        selectedCells = new ArrayList<Tile>();

        GameState.freezeTimer = DelayedAction.getInstance();
        GameState.freezeTimer = new DelayedAction();
        formedRows = new ArrayList<Integer>();
        formedColumns = new ArrayList<Integer>();
        formedWord = new StringBuilder();
        // reveals one letter of the clue words per tick
        GameState.freezeTimer.schedule(new DelayedAction.DelayCallback() {
                           @Override
                           public void run() {

                               // Worked example: groups of 3 and 4 tiles take 7 ticks; ticks 1 to
                               // 3 fill the first word, tick 3 completes it, and tick 7 completes
                               // the second and stops the timer.
                               Tile t = revealedClues.get(wordIndex).getTiles().get(letterIndex);
                               int r = t.getRow();
                               int c = t.getCol();
                               formedWord.append(t.getSymbol());
                               formedRows.add(r);
                               formedColumns.add(c);
                               // The stored Tile takes its letter from the grid cell's text at
                               // that position, not from the group tile's symbol.
                               char alphaPos = cells[r][c].getText().charAt(0);
                               Tile tile = new Tile(r, c, alphaPos);
                               selectedCells.add(tile);
                               cells[r][c].setChecked(true);

                               cells[r][c].setColor(game.highlightColor);
                               Gdx.app.log("now", "Button - current i " + r + " and j " + c + " is checked at alphapos " + letterIndex + " and wordpos " + wordIndex);
                               // Each pulse goes to 1.2, then 0.5, at 0.2 seconds per step, three
                               // times, then back to 1 in 0.1 seconds: 1.3 seconds in all, longer
                               // than the 0.7-second tick, so pulses overlap between letters.
                               cellGroups[r][c].addAction(Actions.sequence(Actions.sequence(Actions.repeat(3, Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(0.5f, 0.5f, 0.2f))), Actions.scaleTo(1, 1, 0.1f))));

                               Gdx.app.log("Timer", "Timer test");
                               letterIndex++;
                               // A word is complete when letterIndex equals its tile count; for a
                               // 3-tile word that is after the third tick.
                               if (revealedClues.get(wordIndex).getTiles().size() == letterIndex) {
                                   Gdx.app.log("Clue", "LAbel name clue sel  is " + wordIndex);
                                   wordButtons[revealedIndexes.get(wordIndex)].setChecked(true);
                                   usedIndices.add(revealedIndexes.get(wordIndex));
                                   game.updateProgressBar();
                                   // The map keeps this selectedCells list; the list and map are
                                   // replaced just below, so later letters go into new objects.
                                   wordPositionMap.put(formedWord.toString(), selectedCells);
                                   wordPositions.add(wordPositionMap);

                                   Gdx.app.log("drawWordsReveler", " word formation animation is called with  " + formedWord.toString());

                                   game.animateWordFormation(stage);

                                   selectedCells = new ArrayList<Tile>();
                                   wordPositionMap = new LinkedHashMap<String, ArrayList<Tile>>();
                                   formedRows = new ArrayList<Integer>();
                                   formedColumns = new ArrayList<Integer>();
                                   // The label is read before wordIndex advances, so it belongs to
                                   // the word just finished.
                                   currentClueText = (revealedClues.get(wordIndex).getLabel());

                                   wordSelector.scoreWord(currentClueText, formedWord.toString());

                                   wordIndex++;
                                   formedWord = new StringBuilder();
                                   letterIndex = 0;

                               }

                               // Checked after the increment, so it fires on the tick that
                               // completes the last word.
                               if (wordIndex == revealedClues.size()) {
                                   game.gameSession.addScore(235, game);
                                   game.playAddScoreSound();
                                   GameState.freezeTimer.stop();
                               }
                           }
                       }

                , 0.0F, 0.7F);
    }

    /**
     * Alternates every unchecked word's grid letters between a bold black style with a pulse and
     * the default font, every 0.8 seconds. hintUsed stays true until the fourth tick.
     */
    private void blinkPeekWords() {
        Gdx.app.log("Clue", "Peek a boo funtion");
        boldFont = game.skin.get("boldShadow-font", BitmapFont.class);
        final BitmapFont defaultFont = game.skin.get("default-font", BitmapFont.class);

        hintUsed = true;
        // A one-element array lets the anonymous callback change the count, since a captured local
        // must be final.
        final int[] blinkCount = {0};

        Gdx.app.log("Clue", "Peek a boo function ready to shedule the timer and Timer.instance() " + DelayedAction.getInstance());
        DelayedAction.getInstance().schedule(new DelayedAction.DelayCallback() {
                                                 @Override
                                                 public void run() {

                                                     // Starts true from peekABoo, so ticks go bold,
                                                     // normal, bold, normal.
                                                     if (peekToggle) {
                                                         peekToggle = false;
                                                         blinkCount[0]++;
                                                         Gdx.app.log("Clue", "Peek a boo function :bold selectedWordListRow.size() " + peekRows.size());

                                                         for (int i = 0; i < peekRows.size(); i++) {

                                                             int r = peekRows.get(i);
                                                             int c = peekColumns.get(i);
                                                             peekStyle = new LabelStyle();
                                                             peekStyle.font = boldFont;
                                                             peekStyle.fontColor = Color.BLACK;
                                                             cells[r][c].getLabel().setStyle(peekStyle);
                                                             cells[r][c].getLabel().setFontScale(game.scaleHeightAlt(0.85f));
                                                             cellGroups[r][c].addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(0.5f, 0.5f, 0.2f), Actions.scaleTo(1, 1, 0.1f)));

                                                             // This replaces the 0.85 set just above, so bold
                                                             // letters end at scale 0.9.
                                                             cells[r][c].getLabel().setFontScale(game.scaleHeightAlt(0.9f));
                                                         }
                                                     } else {
                                                         peekToggle = true;
                                                         blinkCount[0]++;
                                                         Gdx.app.log("Clue", "Peek a boo function :normal selectedWordListRow.size() " + peekRows.size());
                                                         for (int i = 0; i < peekRows.size(); i++) {

                                                             int r = peekRows.get(i);
                                                             int c = peekColumns.get(i);
                                                             // Reuses the style object from the last bold
                                                             // assignment, so after a normal tick all peeked
                                                             // cells share one style, still black from the bold
                                                             // tick.
                                                             peekStyle.font = defaultFont;
                                                             cells[r][c].getLabel().setStyle(peekStyle);

                                                             cells[r][c].getLabel().setFontScale(game.scaleHeightAlt(0.75f));

                                                         }
                                                     }
                                                     Gdx.app.log("Clue", "Peek a boo function :blinkCount[0] == 3 " + (blinkCount[0] == 3) + "with blink count " + blinkCount[0]);
                                                     // The fourth tick is a normal one, so hints
                                                     // re-enable with the letters back in the default
                                                     // font.
                                                     if (blinkCount[0] == 4) {
                                                         hintUsed = false;
                                                     }
                                                 }
                                             }

                , 0.0F, 0.8F, 3);
    }

    /**
     * Bolds one grid cell and its word button, pulses the cell, then after 2.2 seconds restores
     * both and re-enables hints.
     */
    private void highlightWord(final int row, final int column, final int labelNameClueSel) {
        Gdx.app.log("Clue", "Pop up funtion");
        boldFont = game.skin.get("boldShadow-font", BitmapFont.class);

        Gdx.app.log("Clue", "Pop up funtion with row " + row + " and column " + column);

        final float defaultFontScaleX = wordButtons[labelNameClueSel].getLabel().getFontScaleX();
        final float defaultFontScaleY = wordButtons[labelNameClueSel].getLabel().getFontScaleY();

        // The whole button style is saved; restoring it with setStyle also rebuilds the label's
        // style from it.
        final TextButtonStyle defaultStyle = wordButtons[labelNameClueSel].getStyle();
        peekStyle = new LabelStyle();
        peekStyle.font = boldFont;
        peekStyle.fontColor = Color.BLACK;

        LabelStyle boldStyle = new LabelStyle();
        boldStyle.font = boldFont;

        // peekStyle is the same field blinkPeekWords uses, and the delayed restore changes
        // whichever object the field holds when it runs.
        cells[row][column].getLabel().setStyle(peekStyle);
        cells[row][column].getLabel().setFontScale(game.scaleHeightAlt(0.85f));
        wordButtons[labelNameClueSel].getLabel().setStyle(boldStyle);
        wordButtons[labelNameClueSel].getLabel().setFontScale(game.scaleHeightAlt(0.45f));


        hintUsed = true;
        // Same pulse as the reveal: three 1.2-to-0.5 cycles and a settle, 1.3 seconds, done before
        // the 2.2-second restore.
        cellGroups[row][column].addAction(Actions.sequence(Actions.sequence(Actions.repeat(3, Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(0.5f, 0.5f, 0.2f))), Actions.scaleTo(1, 1, 0.1f))));
        DelayedAction.getInstance().schedule(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                peekStyle.font = game.skin.get("default-font", BitmapFont.class);
                cells[row][column].getLabel().setStyle(peekStyle);

                // Font scales were captured before the bold change, so this restores the button's
                // scale from before the highlight.
                wordButtons[labelNameClueSel].setStyle(defaultStyle);


                cells[row][column].getLabel().setFontScale(game.scaleHeightAlt(0.75f));
                wordButtons[labelNameClueSel].getLabel().setFontScale(defaultFontScaleX, defaultFontScaleY);

                hintUsed = false;
            }
        }, 2.2f);

    }


    /**
     * Opens a modal over the header showing the chosen word in a sideways-scrolling label, a pager
     * of cards built from the puzzle's answers with a dot per page, and, when the category names a
     * .jpg file, an image from external storage. cluePaused stays true until the close button is
     * tapped.
     */
    public void showLineForm(String name, String orientation) {
        // Set here and cleared only by this dialog's close button.
        game.cluePaused = true;
        BitmapFont font = game.skin.get("boldShadow-font", com.badlogic.gdx.graphics.g2d.BitmapFont.class);


        Gdx.app.log("Clue", "Line form funtion with name " + name + " and value " + orientation);
        LabelStyle labelStyle = new LabelStyle(font, game.fontColor);
        final Label label = new Label(name + " is formed\n" + orientation, labelStyle);
        label.setAlignment(1);
        label.setFontScale(game.scaleHeightAlt(0.6f));


        labelStyle.fontColor = game.fontColor;


        // Wrap is off so the word stays on one line; with vertical scrolling disabled, a long word
        // scrolls sideways.
        final Label label2 = new Label(selectedClue.getWord(), labelStyle);
        label2.setAlignment(1);
        label2.setFontScale(game.scaleHeightAlt(0.65f));
        label2.setWrap(false);

        label2.setAlignment(1);

        ScrollPane scrollpane = new ScrollPane(label2);
        scrollpane.layout();
        scrollpane.setTouchable(Touchable.enabled);
        scrollpane.setScrollingDisabled(false, true);
        // The close button gets a random background from circularBgDrawables, which must not be
        // empty.
        int buttonRandom = random.nextInt(game.circularBgDrawables.size());
        Button closeButton = new Button(game.circularBgDrawables.get(buttonRandom));
        closeButton.stack(new Image(game.closeIconTexture)).expand().fill();
        WindowStyle wStyle = new WindowStyle();
        wStyle.titleFont = font;
        wStyle.titleFontColor = game.fontColor;
        final Dialog dialog = new Dialog("", wStyle) {
            @Override
            public float getPrefWidth() {

                return SCREEN_WIDTH;
            }

            @Override
            public float getPrefHeight() {
                return GameState.headerTable.getHeight();
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);

        dialog.setResizable(true);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("Clue", "Close button has been clicked");
                dialog.hide();
                dialog.cancel();
                dialog.remove();
                game.cluePaused = false;
                hintUsed = false;
            }
        });

        dialog.setBackground(game.darkOverlayDrawable);

        float closeSize = GameState.cellWidth / 1.4f;


        Table closeTable = new Table();


        // marks the dot of the current page
        LevelPager.PageChangeListener listener = new LevelPager.PageChangeListener() {
            @Override
            public void onPageChanged(int newCurrentPage) {

                // Every dot is reset to white, then the one whose index equals the new page turns
                // yellow. indicatorTable is assigned below, but the listener runs only when a page
                // changes, after that assignment.
                Array<Actor> array = indicatorTable.getChildren();
                for (int i = 0; i < array.size; i++) {
                    Image button = (Image) array.get(i);

                    Image emptyDot = new Image(game.triviaWhiteCircleTexture);
                    button.setDrawable(emptyDot.getDrawable());
                    button.setAlign(Align.top);
                    indicatorTable.getCells();
                    if (i == newCurrentPage) {

                        Image filledDot = new Image(game.triviaYellowCircleTexture);
                        button.setDrawable(filledDot.getDrawable());
                    }

                }

            }


        };

        indicatorCarousel = new LevelPager(listener, false) {

            @Override
            public void act(float delta) {
                super.act(delta);
            }
        };

        indicatorCarousel.setFlingTime(0.25f);

        indicatorCarousel.setOverscroll(false, false);

        // One page per answer; an empty answer list gives no pages and no dots.
        ArrayList<String> strLst = selectedClue.getAnswers();
        for (int i = 0; i < strLst.size(); i++) {
            Table table = new Table();
            table.center();


            // The first page shows the formed text with the label passed in, in place of the first
            // answer.
            if (i == 0) {


                table.add(createClueCell("Word is formed " + orientation)).width(Gdx.graphics.getWidth() / 1.5f).height(Gdx.graphics.getHeight() / 4.4f);
            } else {

                table.add(createClueCell("" + strLst.get(i))).width(Gdx.graphics.getWidth() / 1.5f).height(Gdx.graphics.getHeight() / 4.4f);
            }

            indicatorCarousel.addPage(table);
        }

        // Dot count equals the page count, and the first dot starts yellow to match page 0.
        indicatorTable = new Table();


        indicatorTable.align(Align.center | Align.bottom);

        indicatorTable.defaults().pad(1);
        indicatorTable.pad(0, 0, game.scaleWidth(15), 0);
        for (int i = 0; i < strLst.size(); i++) {

            if (i == 0) {
                Image button = new Image(game.triviaYellowCircleTexture);
                indicatorTable.add(button).width(game.scaleWidth(20)).height(game.scaleWidth(20)).align(Align.top);
            } else {
                Image button = new Image(game.triviaWhiteCircleTexture);
                indicatorTable.add(button).width(game.scaleWidth(20)).height(game.scaleWidth(20)).align(Align.top);
            }
        }


        Table pagerStack = new Table();
        // Stacking puts the dots over the pager; the bottom alignment of indicatorTable keeps them
        // under the cards.
        pagerStack.stack(indicatorCarousel, indicatorTable).expand().fill();

        Table holder = new Table();
        holder.setBackground(game.hintTextStripeImage.getDrawable());
        holder.add(pagerStack);

        Table contentTable = new Table();
        contentTable.setBackground(game.hintHintBgImage.getDrawable());

        contentTable.add(scrollpane).padTop(game.scaleHeight(32)).width(SCREEN_WIDTH / 1.7f);
        contentTable.row();
        // The category doubles as an image reference when it contains ".jpg"; the file name is the
        // part after "=".
        if (selectedClue.getCategory().contains(".jpg")) {

            Image nextImage = null;
            try {
                // A failed load only prints the trace, leaving nextImage null, so the image cell
                // below is added empty.
                nextImage = new Image(new Texture(Gdx.files.absolute(Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images/" + game.extractValueAfterEquals(selectedClue.getCategory()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Table nextImageTable = new Table();
            nextImageTable.top();
            nextImageTable.add(nextImage).width(Gdx.graphics.getWidth() / 4.3f).height(Gdx.graphics.getHeight() / 8f);

            contentTable.add(nextImageTable).pad(5);
            contentTable.row();
        }
        contentTable.add(holder).width(SCREEN_WIDTH / 1.5f).height((SCREEN_WIDTH / 2.6f)).padTop(game.scaleHeight(20));
        closeTable.add(closeButton).width(closeSize).height(closeSize);


        Table mainTable = new Table();


        mainTable.add(closeTable).right().padTop(game.scaleHeight(10));
        mainTable.row();


        // The content is sized to the header height divided by 1.22; the dialog itself takes
        // exactly the header height.
        mainTable.add(contentTable).width(SCREEN_WIDTH / 1.22f).height((GameState.headerTable.getHeight() / 1.22f)).pad(game.scaleWidth(40));
        dialog.getContentTable().add(mainTable).width(SCREEN_WIDTH).height(GameState.headerTable.getHeight());
        dialog.show(stage).setPosition(0, GameState.headerTable.getY());
        dialog.setName("ClueDialog");
        stage.addActor(dialog);
    }


    /**
     * Builds a background-free button that stacks a top-aligned title over a scrolling body. Text
     * before the first "=" becomes the upper-case title; with no "=" the title is "Premium Clue"
     * and the whole text is the body.
     */
    public Button createClueCell(String text) {
        BitmapFont titleFont = game.skin.get("boldShadow-font", BitmapFont.class);
        BitmapFont bodyFont = game.skin.get("default-font", BitmapFont.class);
        Button buttonSrc = new Button(game.skin);
        Button.ButtonStyle buttonStyle = buttonSrc.getStyle();
        // Without up and down drawables the button draws no background and serves only as a layout
        // container.
        buttonStyle.down = null;
        buttonStyle.up = null;


        // text before "=" is the title, the rest is the body
        String labelText = null;

        // Example: "Year=1999" gives title "YEAR" and body "1999". Only the first "=" splits, so
        // "a=b=c" gives title "A" and body "b=c".
        if (text.contains("=")) {
            labelText = text.substring(0,
                    text.indexOf("="));
            labelText = labelText.toUpperCase();
        } else {
            labelText = "Premium Clue";
        }



        LabelStyle labelStyle2 = new LabelStyle();
        labelStyle2.font = titleFont;
        labelStyle2.fontColor = game.fontColor;
        Label label2 = new Label(labelText, labelStyle2);
        label2.setWrap(true);
        label2.setFontScale(game.scaleHeightAlt(0.45f));
        label2.setAlignment(Align.top);

        String strippedText = text;
        if (text.contains("=")) {
            strippedText = text.substring(text.indexOf("=") + 1);

        } else {
            strippedText = text;
        }


        LabelStyle labelStyle3 = new LabelStyle();
        labelStyle3.font = bodyFont;
        labelStyle3.fontColor = game.fontColor;
        Label label3 = new Label(strippedText, labelStyle3);
        label3.setWrap(true);
        label3.setFontScale(game.scaleHeightAlt(0.42f));
        label3.setAlignment(Align.center);
        Table scrollTable = new Table();


        scrollTable.pad(game.scaleWidth(5));

        scrollTable.add(label3).expand().fill();
        ScrollPane bodyScroll = new ScrollPane(scrollTable);
        bodyScroll.setForceScroll(false, true);

        bodyScroll.setForceScroll(false, true);
        // The length test uses the whole text, title included; at 151 characters flicking turns
        // on, at 150 it stays off.
        if (text.length() > 150) {
            bodyScroll.setFlickScroll(true);
        } else {
            bodyScroll.setFlickScroll(false);
        }
        bodyScroll.setOverscroll(false, false);

        Table bodyTable = new Table();
        // getWidth returns an int, so this is integer division: a width of 1080 gives padding 60,
        // and 1090 also gives 60.
        bodyTable.pad(Gdx.graphics.getWidth() / 18);
        bodyTable.add(bodyScroll).expand().fill().padTop(15);

        Table wrapperTable = new Table();
        wrapperTable.top();
        wrapperTable.add(label2).expand().fill().padTop(15).padBottom(15);


        // Title and body share one stacked cell; the title is padded 15 from the top and the body
        // 15 more inside its padding, so they overlap unless the body text is short.
        buttonSrc.stack(wrapperTable, bodyTable).expand().fill().padTop(5);

        buttonSrc.row();
        return buttonSrc;

    }
}
