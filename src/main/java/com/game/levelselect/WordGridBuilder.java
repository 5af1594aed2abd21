/*
 * Builds the gameplay screen of a word-search level into shared GameState tables: a strip of clue
 * buttons, a square board of random letter tiles, the hidden words written into that board, and a
 * list of the words to find. buildLetterGrid creates the cells, each named "100" as filler, and
 * sets the font. fillWordLetters copies each placement's word into GameState.grid as uppercase
 * letters. placeWords then reads grid, rewrites cells, renames the cells it uses "200", and stores
 * each word's tiles and direction in GameState.wordEntries. buildWordTable needs the font from
 * buildLetterGrid and lays out one button per word, while the clue buttons pass their clicks to a
 * ClueController built in the constructor.
 */
package com.game.levelselect;

import static com.app.store.GameConstants.CELL_SIZE;
import static com.app.store.GameConstants.GRID_SIZE;
import static com.app.store.GameConstants.LETTERS;
import static com.app.store.GameConstants.SCREEN_HEIGHT;
import static com.app.store.GameConstants.SCREEN_WIDTH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.app.store.GameConstants;
import com.app.store.GameState;
import com.game.wordapp.WordGame;
import com.app.model.Tile;
import com.app.model.TileGroup;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class WordGridBuilder {
    /**
     * Receives the clicks of the first four clue buttons. It is built once in the constructor with
     * the same game and input stage this class holds.
     */
    ClueController clueActions;
    WordGame game;
    private Stage inputStage;
    Stage stage;
    /**
     * The TileGroup most recently stored by saveWordGroup; each placed word replaces it.
     */
    TileGroup wordGroup;
    /**
     * Holds one entry at a time: saveWordGroup puts the current word in it, appends the map to
     * GameState.wordEntries and then starts a new empty map.
     */
    LinkedHashMap<String, TileGroup> wordGroups;
    /**
     * Tiles of the word being placed, in the word's letter order; setLetter appends to it and
     * saveWordGroup hands the list over and starts a new one.
     */
    ArrayList<Tile> placedLetters;
    /**
     * Rebuilt for every cell in buildLetterGrid, because each cell may get a different tile
     * drawable.
     */
    TextButton.TextButtonStyle tileStyle;
    /**
     * The skin's default font, set by buildLetterGrid; its metrics drive the word-width estimate
     * in buildWordTable and it is the label font of every tile.
     */
    BitmapFont font;

    public WordGridBuilder(WordGame myGame, Stage inputStage, Stage clueStage) {
        this.game = myGame;
        this.inputStage = inputStage;
        // The clue controller shares this game and input stage; clueStage is passed only to it and
        // not kept here.
        clueActions = new ClueController(this.game, this.inputStage, clueStage);
    }

    public void buildTitleTable() {
        GameState.wordListTable = new Table();
        GameState.wordListTable.setBackground(this.game.gameplayTopStripBgImage.getDrawable());
        // A single full-width cell holding the progress icon, SCREEN_WIDTH - GRID_SIZE wide and
        // half a GRID_SIZE tall, over the top strip background.
        GameState.wordListTable.add(this.game.gameplayProgressFilledIconImage).width(SCREEN_WIDTH - GRID_SIZE).height(GRID_SIZE / 2);
    }

    /**
     * Creates five round clue buttons, stores them in GameState.optionButtons and lays them out in
     * one row of GameState.wordTable. The first four get click listeners that hand the click to
     * clueActions, and the fifth gets no listener in this method.
     */
    public void buildClueButtons() {
        GameState.wordTable = new Table();
        GameState.wordTable.setBackground(this.game.gameplayMiddleStripBgImage.getDrawable());
        GameState.optionButtons = new Button[5];
        // One background is drawn per call and shared by all five buttons, so they always match
        // each other.
        int choice = GameState.random.nextInt(this.game.circularBgDrawables.size());
        // In both layouts the strip sits at y 0 and is GRID_SIZE * 4 tall. buildWordTable starts
        // its own table at exactly that height, so the word list sits directly above this strip.
        if (SCREEN_HEIGHT < SCREEN_WIDTH) {
            GameState.wordTable.setBounds(CELL_SIZE, 0.0f, SCREEN_HEIGHT - GRID_SIZE * 2, GRID_SIZE * 4);
        } else {
            GameState.wordTable.setBounds(GRID_SIZE, 0.0f, SCREEN_WIDTH - GRID_SIZE * 2, GRID_SIZE * 4);
        }
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    GameState.optionButtons[i] = new Button(this.game.circularBgDrawables.get(choice));
                    GameState.optionButtons[i].stack(this.game.wildcardIconImage);
                    // Each button is a square with side SCREEN_HEIGHT / 16 and padding
                    // SCREEN_HEIGHT / 45, and align(1) is libGDX Align.center. The other four
                    // buttons repeat these sizes, so the row stays even.
                    GameState.wordTable.add(GameState.optionButtons[i]).width(SCREEN_HEIGHT / 16.0f).height(SCREEN_HEIGHT / 16.0f).pad(SCREEN_HEIGHT / 45.0f).align(1);
                    GameState.optionButtons[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.app.log("Clue", "Pop up clue button has been clicked");
                            // A clue does nothing once every word is found (usedIndices holds
                            // totalWords entries) or while a hint is already in use.
                            if (GameState.usedIndices.size() != WordGridBuilder.this.game.totalWords && !GameState.hintUsed) {
                                WordGridBuilder.this.game.logChoice("Selected Game Play Clues", "Pop Up");
                                WordGridBuilder.this.clueActions.popUpClue();
                            }
                        }
                    });
                    break;
                case 1:
                    GameState.optionButtons[i] = new Button(this.game.circularBgDrawables.get(choice));
                    GameState.optionButtons[i].stack(this.game.peekABooIconImage);
                    GameState.wordTable.add(GameState.optionButtons[i]).width(SCREEN_HEIGHT / 16.0f).height(SCREEN_HEIGHT / 16.0f).pad(SCREEN_HEIGHT / 45.0f).align(1);
                    GameState.optionButtons[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.app.log("Clue", "Peek A Boo clue button has been clicked");
                            if (GameState.usedIndices.size() != WordGridBuilder.this.game.totalWords && !GameState.hintUsed) {
                                WordGridBuilder.this.game.logChoice("Selected Game Play Clues", "Peek A Boo");
                                WordGridBuilder.this.clueActions.peekABoo();
                            }
                        }
                    });
                    break;
                case 2:
                    GameState.optionButtons[i] = new Button(this.game.circularBgDrawables.get(choice));
                    GameState.optionButtons[i].stack(this.game.premiumClueIconImage);
                    GameState.wordTable.add(GameState.optionButtons[i]).width(SCREEN_HEIGHT / 16.0f).height(SCREEN_HEIGHT / 16.0f).pad(SCREEN_HEIGHT / 45.0f).align(1);
                    GameState.optionButtons[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.app.log("Clue", "Line Form clue button has been clicked");
                            Gdx.app.log("Clue", "Line Form clue (!Variables.disableHints) is " + (!GameState.hintUsed));
                            if (GameState.usedIndices.size() != WordGridBuilder.this.game.totalWords && !GameState.hintUsed) {
                                WordGridBuilder.this.game.logChoice("Selected Game Play Clues", "Premium");
                                WordGridBuilder.this.clueActions.lineFormClue();
                            }
                        }
                    });
                    break;
                case 3:
                    GameState.optionButtons[i] = new Button(this.game.circularBgDrawables.get(choice));
                    GameState.optionButtons[i].stack(this.game.autoCompleteIconImage);
                    GameState.wordTable.add(GameState.optionButtons[i]).width(SCREEN_HEIGHT / 16.0f).height(SCREEN_HEIGHT / 16.0f).pad(SCREEN_HEIGHT / 45.0f).align(1);
                    GameState.optionButtons[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.app.log("Clue", "Reveler clue button has been clicked");
                            if (GameState.usedIndices.size() != WordGridBuilder.this.game.totalWords && !GameState.hintUsed) {
                                WordGridBuilder.this.game.logChoice("Selected Game Play Clues", "Auto Reveler");
                                // The reveal runs only when spendDracoins accepts the cost taken
                                // from the bonus span's buy count, passed with index 3. On success
                                // the same index goes into dracoinIndex and dracoinAnimating is
                                // raised before the reveal and its sound.
                                if (Boolean.valueOf(WordGridBuilder.this.game.spendDracoins(WordGridBuilder.this.game.gameState.getBonusSpan().getBuyCount(), 3))) {
                                    WordGridBuilder.this.game.dracoinIndex = 3;
                                    WordGridBuilder.this.game.dracoinAnimating = true;
                                    Gdx.app.log("revel Clue", "Enough dracoins");
                                    WordGridBuilder.this.clueActions.revealClue();
                                    WordGridBuilder.this.game.playAutoCompleteSound();
                                }
                            }
                        }
                    });
                    break;
                case 4:
                    GameState.optionButtons[i] = new Button(this.game.circularBgDrawables.get(choice));
                    GameState.optionButtons[i].stack(this.game.smasherIconImage);
                    GameState.wordTable.add(GameState.optionButtons[i]).width(SCREEN_HEIGHT / 16.0f).height(SCREEN_HEIGHT / 16.0f).pad(SCREEN_HEIGHT / 45.0f).align(1);
                    // Added with the same size and alignment as the others, but no listener is
                    // attached here.
                    break;
                // i only runs from 0 to 4, and each of those values has its own case, so this
                // branch is not reached.
                default:
                    Gdx.app.log("Clue", "Wrong clue has been seleted");
                    break;
            }
        }
    }

    /**
     * Lays out the words to find as buttons, in rows, inside GameState.letterTable. this.font must
     * already be set, and buildLetterGrid is what sets it, so that method has to run first.
     * GameState.placements must hold at least totalWords entries.
     */
    public void buildWordTable() {
        // Word buttons use the skin's boldShadow-font in black. The width estimate below instead
        // uses this.font, the default font that buildLetterGrid loads.
        TextButton.TextButtonStyle wordStyle = new TextButton.TextButtonStyle();
        wordStyle.font = this.game.skin.get("boldShadow-font", BitmapFont.class);
        wordStyle.fontColor = Color.BLACK;
        GameState.letterTable = new Table();
        // The background is one colour drawn at random from PALETTE, filled into the game's shared
        // pixmap and turned into a new texture.
        this.game.pixmap.setColor(GameConstants.PALETTE[GameState.random.nextInt(GameConstants.PALETTE.length)]);
        this.game.pixmap.fill();
        GameState.letterTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(this.game.pixmap))));
        // The table starts at y GRID_SIZE * 4, just above the clue strip that buildClueButtons
        // places at y 0 with that same height.
        if (SCREEN_HEIGHT < SCREEN_WIDTH) {
            GameState.letterTable.setBounds(CELL_SIZE, GRID_SIZE * 4.0f, SCREEN_HEIGHT - GRID_SIZE * 2, SCREEN_HEIGHT - GRID_SIZE * 7.5f);
        } else {
            GameState.letterTable.setBounds(GRID_SIZE, GRID_SIZE * 4.0f, SCREEN_WIDTH - GRID_SIZE * 2, CELL_SIZE - GRID_SIZE * 7.5f);
        }
        // Cells expand and fill their space, and left() pins each row to the left edge.
        GameState.letterTable.defaults().expand().fill();
        GameState.letterTable.left();
        Gdx.input.setInputProcessor(this.stage);
        // One button per word. It shows the placement's clue text when there is one, and the word
        // itself otherwise.
        GameState.wordButtons = new TextButton[this.game.totalWords];
        for (int j = 0; j < this.game.totalWords; j++) {
            if (GameState.placements.get(j).getClueText() != null) {
                GameState.wordButtons[j] = new TextButton(GameState.placements.get(j).getClueText(), wordStyle);
            } else {
                GameState.wordButtons[j] = new TextButton(GameState.placements.get(j).getWord(), wordStyle);
            }
        }
        // wordsTable collects the current row. Each time a row closes, it is added to letterTable
        // and replaced with a new left-aligned table.
        Table wordsTable = new Table();
        wordsTable.left();
        // width[k] caches the estimated width of word k. Later branches read the one or two
        // entries just before count to test whether the row still fits.
        double[] width = new double[this.game.totalWords];
        int count = 0;
        int wordsInRow = 0;
        // True while wordsTable holds words that have not yet been added to letterTable.
        boolean nextLinePass = false;
        // Puts up to three word buttons in a row and starts a new row when their widths no longer fit the screen.
        for (int i = 0; i < this.game.totalWords; i++) {
            GameState.wordButtons[i].getLabel().setAlignment(1);
            Gdx.app.log("test", "button width is " + GameState.cellWidth);
            GameState.wordButtons[i].getLabel().setFontScale(this.game.scaleHeightAlt(0.34f));
            // The name is always the word itself, even when the label shows clue text.
            GameState.wordButtons[i].setName(GameState.placements.get(i).getWord());
            GameState.wordButtons[i].setChecked(false);
            GameState.wordButtons[i].getLabel().setWrap(false);
            Gdx.app.log("word display", "word pos " + i + " is " + GameState.wordButtons[i] + " iis added to wordsTable ");
            // count equals i whenever a word is added, so each pass of the outer loop places
            // exactly word i. The inner loop repeats only when a row is closed without adding the
            // word.
            while (count < this.game.totalWords) {
                // The estimate is the font's x-height plus its space advance, times
                // scaleWidth(0.21), times the label length, rounded up. For example, with a metric
                // sum of 20 and scaleWidth(0.21) returning 0.5, a 6-character label gets ceil(20 *
                // 0.5 * 6) = 60.
                width[count] = Math.ceil((this.font.getXHeight() + this.font.getData().spaceXadvance) * this.game.scaleWidth(0.21f) * GameState.wordButtons[count].getText().length());
                Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " has length " + GameState.wordButtons[count].getText().length() + " and with of the screen is " + SCREEN_WIDTH);
                // The two first-word branches add the word in the same way. Together they accept
                // any first word narrower than the screen, whether or not it also clears the
                // scaled 80 margin.
                if (wordsInRow == 0 && width[count] < SCREEN_WIDTH - this.game.scaleWidth(80.0f)) {
                    wordsTable.add(GameState.wordButtons[i]).padLeft(this.game.scaleWidth(10.0f)).padRight(this.game.scaleWidth(10.0f)).width((float) width[count]).fill().expand().align(8);
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in first option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(80.0f)));
                    count++;
                    wordsInRow++;
                    nextLinePass = true;
                    break;
                }
                if (wordsInRow == 0 && width[count] < SCREEN_WIDTH) {
                    wordsTable.add(GameState.wordButtons[i]).padLeft(this.game.scaleWidth(10.0f)).padRight(this.game.scaleWidth(10.0f)).width((float) width[count]).fill().expand().align(8);
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in first option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(80.0f)));
                    count++;
                    wordsInRow++;
                    nextLinePass = true;
                    break;
                }
                // A first word wider than the screen gets the smaller 0.31 font scale and a row of
                // its own, which closes at once, so the next word starts a new row.
                if (wordsInRow == 0 && width[count] > SCREEN_WIDTH) {
                    GameState.wordButtons[count].getLabel().setFontScale(this.game.scaleHeightAlt(0.31f));
                    wordsTable.add(GameState.wordButtons[i]).padLeft(this.game.scaleWidth(10.0f)).padRight(this.game.scaleWidth(10.0f)).width((float) width[count]).fill().expand().align(8);
                    GameState.letterTable.add(wordsTable).padLeft(this.game.scaleWidth(10.0f));
                    GameState.letterTable.row();
                    wordsTable = new Table();
                    wordsTable.left();
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in second option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(80.0f)));
                    count++;
                    wordsInRow = 0;
                    nextLinePass = false;
                    break;
                }
                // A second word joins the row when the pair fits inside the screen width minus the
                // scaled 80 margin; align(8) is libGDX Align.left.
                if (wordsInRow == 1 && width[count - 1] + width[count] < SCREEN_WIDTH - this.game.scaleWidth(80.0f)) {
                    wordsTable.add(GameState.wordButtons[i]).padLeft(this.game.scaleWidth(10.0f)).padRight(this.game.scaleWidth(10.0f)).width((float) width[count]).fill().expand().align(8);
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in third option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(80.0f)) + " (width[count-1]+width[count]) " + (width[count - 1] + width[count]));
                    count++;
                    wordsInRow++;
                    nextLinePass = true;
                    break;
                }
                // If the second word does not fit, the row is closed without using up this word
                // (count stays the same). The while loop then checks the same word again with
                // wordsInRow at 0. The first word is narrower than the screen, by either branch
                // above.
                if (wordsInRow == 1 && width[count - 1] < SCREEN_WIDTH) {
                    GameState.letterTable.add(wordsTable).padLeft(this.game.scaleWidth(10.0f));
                    GameState.letterTable.row();
                    wordsTable = new Table();
                    wordsTable.left();
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in fourth option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(80.0f)) + " (width[count-1]) " + width[count - 1]);
                    wordsInRow = 0;
                    nextLinePass = false;
                    continue;
                }
                // A third word needs all three widths to fit inside a larger margin, the scaled
                // 162. The row is then full and closes straight away, with a left padding of 5
                // instead of 10.
                if (wordsInRow == 2 && width[count - 2] + width[count - 1] + width[count] < SCREEN_WIDTH - this.game.scaleWidth(162.0f)) {
                    wordsTable.add(GameState.wordButtons[i]).padLeft(this.game.scaleWidth(10.0f)).padRight(this.game.scaleWidth(10.0f)).width((float) width[count]).fill().expand().align(8);
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in fifth option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(162.0f)) + " and (width[count-2]+width[count-1]+width[count]) " + (width[count - 2] + width[count - 1] + width[count]));
                    GameState.letterTable.add(wordsTable).padLeft(this.game.scaleWidth(5.0f));
                    GameState.letterTable.row();
                    wordsTable = new Table();
                    wordsTable.left();
                    count++;
                    wordsInRow = 0;
                    nextLinePass = false;
                    break;
                }
                // When the third word does not fit, the first two close as a row and this word is
                // not used up. This branch has no break, so the while loop tries the same word
                // again as the first of a new row.
                if (wordsInRow == 2 && width[count - 2] + width[count - 1] < SCREEN_WIDTH - this.game.scaleWidth(80.0f)) {
                    GameState.letterTable.add(wordsTable).padLeft(this.game.scaleWidth(10.0f));
                    GameState.letterTable.row();
                    wordsTable = new Table();
                    wordsTable.left();
                    Gdx.app.log("word display", "width of pos " + count + " is " + width[count] + " in six option  and (ConstantsAndVariables.DYNAMIC_SCREEN_WIDTH - app.getPropotionateWidth(350)) " + (SCREEN_WIDTH - this.game.scaleWidth(80.0f)) + " ((width[count-2]+width[count-1])" + (width[count - 2] + width[count - 1]));
                    wordsInRow = 0;
                    nextLinePass = false;
                }
            }
            // After the last word, a row still open is added here. A row that already closed
            // itself, through the oversized or third-word branch, leaves nextLinePass false, so no
            // empty table is added.
            if (nextLinePass && count == this.game.totalWords) {
                GameState.letterTable.add(wordsTable).padLeft(this.game.scaleWidth(10.0f));
                GameState.letterTable.row();
            }
        }
    }

    /**
     * Builds a maxWordLength by maxWordLength board of tile buttons filled with random letters. Every cell
     * starts named "100", the filler mark that placeWords looks for.
     */
    public void buildLetterGrid() {
        // Loaded before any tile is built because every tile style below uses it; buildWordTable
        // reads it later for width estimates.
        this.font = this.game.skin.get("default-font", BitmapFont.class);
        GameState.headerTable = new Table();
        GameState.board = new Table();
        // Only the size is set here, because the position is read back unchanged from the new
        // table. The height, SCREEN_HEIGHT / 1.65, drives cellHeight below.
        GameState.headerTable.setBounds(GameState.headerTable.getX(), GameState.headerTable.getY(), SCREEN_WIDTH - GRID_SIZE * 2, SCREEN_HEIGHT / 1.65f);
        GameState.headerTable.defaults().expand().fill();
        // Array.newInstance with two lengths builds a square maxWordLength by maxWordLength array
        // of TextButton; cellGroups below gets the same shape.
        int[] iArr = new int[2];
        iArr[0] = this.game.maxWordLength;
        iArr[1] = this.game.maxWordLength;
        GameState.cells = (TextButton[][]) Array.newInstance(TextButton.class, iArr);
        int[] iArr2 = new int[2];
        iArr2[0] = this.game.maxWordLength;
        iArr2[1] = this.game.maxWordLength;
        GameState.cellGroups = (Group[][]) Array.newInstance(Group.class, iArr2);
        // cellWidth and cellHeight are the width and height of one cell. For
        // example, a 600 px area plus a scaled 30, split over 10 cells, gives cells about 63 px
        // wide.
        GameState.cellWidth = (GameState.headerTable.getWidth() + this.game.scaleWidth(30.0f)) / this.game.maxWordLength;
        // The height loses one GRID_SIZE before the split. For example, a 1000 px area with
        // GRID_SIZE 100 and 10 cells gives cells 90 px tall.
        GameState.cellHeight = (GameState.headerTable.getHeight() - GRID_SIZE) / this.game.maxWordLength;
        for (int i = 0; i < this.game.maxWordLength; i++) {
            for (int j = 0; j < this.game.maxWordLength; j++) {
                // Each cell gets a random tile texture. The skin must hold drawables named
                // "tilesTexture0" up to tilePaths.size() - 1.
                int choice = GameState.random.nextInt(this.game.tilePaths.size());
                Gdx.app.log("grid formation", "app.loaderTexture.size()" + this.game.loaderImages.size() + "app.gameplayTiles.size() " + this.game.gameplayTiles.size() + " Random number of gameplay tile is " + choice);
                Drawable tileDrawable = this.game.skin.getDrawable("tilesTexture" + choice);
                // The same tile drawable serves as the up, down and checked images, so pressing a
                // tile does not change how it looks.
                this.tileStyle = new TextButton.TextButtonStyle(tileDrawable, tileDrawable, tileDrawable, this.font);
                this.tileStyle.fontColor = Color.BLACK;
                // The random index runs from 0 to 25, so LETTERS must hold at least 26 entries.
                GameState.cells[i][j] = new TextButton(LETTERS[GameState.random.nextInt(26)], this.tileStyle);
                // A grid 10 cells wide uses the 0.65 font scale, and every other size uses 0.75.
                if (this.game.maxWordLength == 10) {
                    GameState.cells[i][j].getLabel().setFontScale(this.game.scaleHeightAlt(0.65f));
                } else {
                    GameState.cells[i][j].getLabel().setFontScale(this.game.scaleHeightAlt(0.75f));
                }
                GameState.cells[i][j].setChecked(false);
                GameState.cells[i][j].setColor(Color.WHITE);
                GameState.cells[i][j].setName("100");
                // Each button sits in its own Group, and the board cell is that Group. A Group
                // does not size its children, so the button is given the cell size directly.
                GameState.cellGroups[i][j] = new Group();
                GameState.cells[i][j].setSize(GameState.cellWidth, GameState.cellHeight);
                GameState.cellGroups[i][j].addActor(GameState.cells[i][j]);
                GameState.board.add(GameState.cellGroups[i][j]).width(GameState.cellWidth).height(GameState.cellHeight);
            }
            // Ends one board row for each i, so i is the row index and j the column, matching the
            // cells[row][col] indexing in placeWords.
            GameState.board.row();
        }
        // The board takes the full screen width and the area's height minus half a cell. A spacer
        // row cellHeight / 2.5 tall follows it.
        GameState.headerTable.add(GameState.board).width(SCREEN_WIDTH).height(GameState.headerTable.getHeight() - GameState.cellHeight / 2.0f);
        GameState.headerTable.row();
        GameState.headerTable.add(new Table()).width(SCREEN_WIDTH).colspan(3).height(GameState.cellHeight / 2.5f);
    }

    /**
     * Copies the first totalWords placement words, uppercased, into GameState.grid, one char array
     * per word. Words can differ in length, so the rows differ too. placeWords reads these rows
     * and their lengths, so this must run before it.
     */
    public void fillWordLetters() {
        GameState.grid = new char[this.game.totalWords][];
        Gdx.app.log("wordsDistribution", "total number of words picked is " + this.game.totalWords);
        int i = 0;
        while (i < this.game.totalWords) {
            Gdx.app.log("wordsDistribution", "value of i is " + i);
            String word = GameState.placements.get(i).getWord().toUpperCase();
            GameState.grid[i] = new char[word.length()];
            for (int j = 0; j < word.length(); j++) {
                GameState.grid[i][j] = word.charAt(j);
                Gdx.app.log("Test", "We have word at position " + i + " and letter at position " + j + " is " + GameState.grid[i][j]);
            }
            i++;
            Gdx.app.log("wordsDistribution", "value of i after increment is " + i);
        }
    }

    /**
     * Hides every word in the grid. Each try draws a random direction and start cell. The
     * difficulty sets how many directions are allowed: 3, 5 or 7 of the 8. The loop runs until all
     * totalWords words are placed.
     */
    public void placeWords() {
        // Cell (0,0) loses its filler name here, so a word can only pass through it where its
        // letter already matches the random letter shown there.
        GameState.cells[0][0].setName("true");
        Gdx.app.log("test", "Name of button is " + GameState.cells[0][0].getName());
        // Fresh collectors for this run; saveWordGroup replaces them after every placed word.
        this.wordGroups = new LinkedHashMap<>();
        this.placedLetters = new ArrayList<>();
        int choice = 0;
        int count = 0;
        // The label lets a clash found deep inside a letter check abandon the whole try and jump
        // straight to a fresh random draw for the same word.
        nextWord:
        while (count < this.game.totalWords) {
            Gdx.app.log("Place", "Current value of count is " + count);
            // choice selects a direction case. Easy draws only the two horizontal directions and
            // downward vertical. Medium adds upward vertical and the down-right diagonal. The
            // third level adds the down-left and up-right diagonals.
            if (this.game.difficulty == "easy") {
                choice = GameState.random.nextInt(3) + 1;
            } else if (this.game.difficulty == "medium") {
                choice = GameState.random.nextInt(5) + 1;
            } else if (this.game.difficulty == "heard") {
                choice = GameState.random.nextInt(7) + 1;
            }
            // Each case picks a start, checks that the word stays on the board, then walks the
            // word twice: first to check or write letters, then to record tiles through setLetter.
            // Every path ends in continue, so a failed try simply draws again.
            switch (choice) {
                case 1: {
                    Gdx.app.log("Place", "Left to Right- Horizontal");
                    // Any row may be used; only the starting column is limited.
                    int row = GameState.random.nextInt(this.game.maxWordLength);
                    int startCol;
                    // A word one shorter than the grid may only start at 0 or 1, so it still fits.
                    // For example, with maxWordLength 10 a 9-letter word starting at 1 ends at 9. Other
                    // words start in the first half of the grid, and the bounds check below turns
                    // down any that would run off the edge.
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        startCol = GameState.random.nextInt(2);
                    } else {
                        startCol = GameState.random.nextInt(this.game.maxWordLength / 2);
                    }
                    // The last letter lands at startCol + length - 1, which must stay within the
                    // grid. For example, with maxWordLength 10, a 7-letter word starting at column
                    // 4 would reach column 10, so it is turned down.
                    if (GameState.grid[count].length + startCol <= this.game.maxWordLength) {
                        Gdx.app.log("Place", "value of jPos is " + startCol + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            // A cell that already shows the needed letter is reused as is,
                            // whatever its name, which is how words cross. Any other cell must
                            // still be filler, named "100", or the whole try is dropped. Letters
                            // written into filler cells before a later clash stay on screen, but
                            // those cells keep the "100" name and remain free.
                            if (GameState.cells[row][startCol + k].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[row][startCol + k].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Left to Right-Horizontal: current value of i" + row + " and j is " + (startCol + k) + "on text button is " + GameState.cells[row][startCol + k].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[row][startCol + k].setText(GameState.grid[count][k] + "");
                            }
                        }
                        // Runs only after every letter has passed, so cells are marked "200" and
                        // tiles are recorded only for a complete placement. A shared cell is
                        // recorded again as part of this word.
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(row, startCol + k, GameState.grid[count][k]);
                        }
                        // saveWordGroup returns count + 1, which moves the loop on to the next
                        // word. A try that fails the bounds check leaves count unchanged.
                        count = saveWordGroup(count, "Simple Horizontal");
                    }
                    continue;
                }
                case 2: {
                    Gdx.app.log("Place", "Right to Left- Horizontal");
                    int row = GameState.random.nextInt(this.game.maxWordLength);
                    int startCol;
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        // A backward word starts in the second half of the grid. For example, with
                        // maxWordLength 10 the start is nextInt(4) + 5, so columns 5 to 8. A 9-letter
                        // word starts at column 8 or 9, so it reaches column 0 or 1.
                        startCol = GameState.random.nextInt(2) + (this.game.maxWordLength - 2);
                    } else {
                        startCol = GameState.random.nextInt((this.game.maxWordLength / 2) - 1) + (this.game.maxWordLength / 2);
                    }
                    // For a backward run the last letter lands at startCol - (length - 1), which
                    // must not go below 0. For example, a 7-letter word starting at column 5 would
                    // reach column -1, so it is turned down.
                    if (startCol - (GameState.grid[count].length - 1) >= 0) {
                        Gdx.app.log("Place", "value of jPos is " + startCol + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            // Same check as the forward case, stepping left by subtracting k from
                            // the column.
                            if (GameState.cells[row][startCol - k].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[row][startCol - k].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Right to left -Horizontal: current value of i" + row + " and j is " + (startCol + k) + "on text button is " + GameState.cells[row][startCol - k].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[row][startCol - k].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(row, startCol - k, GameState.grid[count][k]);
                        }
                        count = saveWordGroup(count, "Reverse Horizontal");
                    }
                    continue;
                }
                case 3: {
                    Gdx.app.log("Place", "Top to Bottom- Vertical");
                    // The vertical cases mirror the horizontal ones with row and column swapped:
                    // any column may be used, and only the starting row is limited.
                    int col = GameState.random.nextInt(this.game.maxWordLength);
                    int startRow;
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        startRow = GameState.random.nextInt(2);
                    } else {
                        startRow = GameState.random.nextInt(this.game.maxWordLength / 2);
                    }
                    if (GameState.grid[count].length + startRow <= this.game.maxWordLength) {
                        Gdx.app.log("Place", "value of iPos is " + startRow + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            if (GameState.cells[startRow + k][col].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[startRow + k][col].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Top to bottom- Vertical: current value of i" + (startRow + k) + " and j is " + col + "on text button is " + GameState.cells[startRow + k][col].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[startRow + k][col].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(startRow + k, col, GameState.grid[count][k]);
                        }
                        count = saveWordGroup(count, "Simple Vertical");
                    }
                    continue;
                }
                case 4: {
                    Gdx.app.log("Place", "bottom to Top- Vertical");
                    int col = GameState.random.nextInt(this.game.maxWordLength);
                    int startRow;
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        // Upward words start low in the grid: a word one shorter than the grid
                        // starts at row maxWordLength - 2 or maxWordLength - 1, and other words
                        // start in the lower half.
                        startRow = GameState.random.nextInt(2) + (this.game.maxWordLength - 2);
                    } else {
                        startRow = GameState.random.nextInt((this.game.maxWordLength / 2) - 1) + (this.game.maxWordLength / 2);
                    }
                    if (startRow - (GameState.grid[count].length - 1) >= 0) {
                        Gdx.app.log("Place", "value of iPos is " + startRow + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            if (GameState.cells[startRow - k][col].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[startRow - k][col].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " bottom to Top- Vertical: current value of i" + (startRow + k) + " and j is " + col + "on text button is " + GameState.cells[startRow - k][col].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[startRow - k][col].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(startRow - k, col, GameState.grid[count][k]);
                        }
                        count = saveWordGroup(count, "Reverse Vertical");
                    }
                    continue;
                }
                case 5: {
                    Gdx.app.log("Place", "Left to Right, Top to Bottom- Diagonal");
                    int startCol;
                    int startRow;
                    // Down-right diagonal: both starting coordinates follow the forward rule, and
                    // both bounds must hold. With maxWordLength 10, a 9-letter word starting at
                    // (1,1) ends at (9,9).
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        startCol = GameState.random.nextInt(2);
                        startRow = GameState.random.nextInt(2);
                    } else {
                        startCol = GameState.random.nextInt(this.game.maxWordLength / 2);
                        startRow = GameState.random.nextInt(this.game.maxWordLength / 2);
                    }
                    if (GameState.grid[count].length + startCol <= this.game.maxWordLength && GameState.grid[count].length + startRow <= this.game.maxWordLength) {
                        Gdx.app.log("Place", "value of jPos is " + startCol + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            if (GameState.cells[startRow + k][startCol + k].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[startRow + k][startCol + k].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Top to Bottom, Left to Right-Diagonal: current value of i" + (startRow + k) + " and j is " + (startCol + k) + "on text button is " + GameState.cells[startRow + k][startCol + k].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[startRow + k][startCol + k].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(startRow + k, startCol + k, GameState.grid[count][k]);
                        }
                        count = saveWordGroup(count, "Simple Diagonal");
                    }
                    continue;
                }
                case 6: {
                    Gdx.app.log("Place", "Right to Left, Top to Bottom- Diagonal");
                    int startRow;
                    int startCol;
                    // Down-left diagonal: rows move forward and columns move backward, so the
                    // starting row follows the forward rule and the starting column follows the
                    // backward rule.
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        startRow = GameState.random.nextInt(2);
                        startCol = GameState.random.nextInt(2) + (this.game.maxWordLength - 2);
                    } else {
                        startCol = GameState.random.nextInt((this.game.maxWordLength / 2) - 1) + (this.game.maxWordLength / 2);
                        startRow = GameState.random.nextInt(this.game.maxWordLength / 2);
                    }
                    if (startCol - (GameState.grid[count].length - 1) >= 0 && GameState.grid[count].length + startRow <= this.game.maxWordLength) {
                        Gdx.app.log("Place", "value of jPos is " + startCol + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            if (GameState.cells[startRow + k][startCol - k].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[startRow + k][startCol - k].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Top to Bottom, Right to Left-Diagonal: current value of i" + (startRow + k) + " and j is " + (startCol - k) + "on text button is " + GameState.cells[startRow + k][startCol - k].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[startRow + k][startCol - k].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(startRow + k, startCol - k, GameState.grid[count][k]);
                        }
                        // Stored under the same label as case 5, so the direction string alone
                        // does not tell these two diagonals apart.
                        count = saveWordGroup(count, "Simple Diagonal");
                    }
                    continue;
                }
                case 7: {
                    Gdx.app.log("Place", "Left to Right, Bottom to Top- Diagonal");
                    int startCol;
                    int startRow;
                    // Up-right diagonal: the column follows the forward rule and the row follows
                    // the backward rule.
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        startCol = GameState.random.nextInt(2);
                        startRow = GameState.random.nextInt(2) + (this.game.maxWordLength - 2);
                    } else {
                        startCol = GameState.random.nextInt(this.game.maxWordLength / 2);
                        startRow = GameState.random.nextInt((this.game.maxWordLength / 2) - 1) + (this.game.maxWordLength / 2);
                    }
                    if (GameState.grid[count].length + startCol <= this.game.maxWordLength && startRow - (GameState.grid[count].length - 1) >= 0) {
                        Gdx.app.log("Place", "value of jPos is " + startCol + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            if (GameState.cells[startRow - k][startCol + k].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[startRow - k][startCol + k].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Bottom to Top, Left to Right-Diagonal: current value of i" + (startRow - k) + " and j is " + (startCol + k) + "on text button is " + GameState.cells[startRow - k][startCol + k].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[startRow - k][startCol + k].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(startRow - k, startCol + k, GameState.grid[count][k]);
                        }
                        // Shares its direction label with case 8.
                        count = saveWordGroup(count, "Reverse Diagonal");
                    }
                    continue;
                }
                case 8: {
                    Gdx.app.log("Place", "Right to Left, Bottom to Top- Diagonal");
                    int startRow;
                    int startCol;
                    // Up-left diagonal: both coordinates follow the backward rule, and both lower
                    // bounds must hold.
                    if (GameState.grid[count].length == this.game.maxWordLength - 1) {
                        startRow = GameState.random.nextInt(2) + (this.game.maxWordLength - 2);
                        startCol = GameState.random.nextInt(2) + (this.game.maxWordLength - 2);
                    } else {
                        startCol = GameState.random.nextInt((this.game.maxWordLength / 2) - 1) + (this.game.maxWordLength / 2);
                        startRow = GameState.random.nextInt((this.game.maxWordLength / 2) - 1) + (this.game.maxWordLength / 2);
                    }
                    if (startCol - (GameState.grid[count].length - 1) >= 0 && startRow - (GameState.grid[count].length - 1) >= 0) {
                        Gdx.app.log("Place", "value of jPos is " + startCol + " and word length is " + GameState.grid[count].length);
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            if (GameState.cells[startRow - k][startCol - k].getText().charAt(0) != GameState.grid[count][k]) {
                                if (GameState.cells[startRow - k][startCol - k].getName() != "100") {
                                    continue nextWord;
                                }
                                Gdx.app.log("Place", " Top to Bottom, Left to Right-Diagonal: current value of i" + (startRow - k) + " and j is " + (startCol - k) + "on text button is " + GameState.cells[startRow - k][startCol - k].getText() + " and current value in array is " + GameState.grid[count][k]);
                                GameState.cells[startRow - k][startCol - k].setText(GameState.grid[count][k] + "");
                            }
                        }
                        for (int k = 0; k < GameState.grid[count].length; k++) {
                            setLetter(startRow - k, startCol - k, GameState.grid[count][k]);
                        }
                        count = saveWordGroup(count, "Reverse Diagonal");
                    }
                    continue;
                }
                // Reached only when choice is outside 1 to 8, such as 0 when no difficulty branch
                // has set it.
                default:
                    Gdx.app.log("GridForm", "Wrong choice has been selected");
                    continue;
            }
        }
    }

    // "100" marks a filler cell, "200" a cell taken by a placed word.
    void setLetter(int i, int j, char letter) {
        GameState.cells[i][j].setName("200");
        // Tiles keep board coordinates (row i, column j) and are appended in the word's letter
        // order, so for a backward direction the list still runs from the word's first letter.
        Tile gameTile = new Tile(i, j, letter);
        this.placedLetters.add(gameTile);
    }

    /**
     * Wraps the collected tiles with the direction label, stores them under the placement's word
     * in a one-entry map and appends that map to GameState.wordEntries. Both collectors are then
     * replaced, so this class no longer writes to the stored list or map. Returns i + 1 as the
     * caller's next word index.
     */
    int saveWordGroup(int i, String direction) {
        this.wordGroup = new TileGroup(direction, this.placedLetters);
        this.wordGroups.put(GameState.placements.get(i).getWord(), this.wordGroup);
        GameState.wordEntries.add(this.wordGroups);
        this.placedLetters = new ArrayList<>();
        this.wordGroups = new LinkedHashMap<>();
        return i + 1;
    }
}
