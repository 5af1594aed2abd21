/*
 * Builds a full-screen libGDX dialog with a row of tab buttons above a content area that holds
 * stacked panes, plus four animated character images drawn on top of it all. The panes are a list
 * of message texts, a list of puzzle words, and a third list of puzzle words that is built only
 * when game.isReady() is false. Clicking a tab makes its pane visible, hides the others and swaps
 * the tab colours. Each puzzle row opens an EduBankDetailDialog. Each pane flips its background
 * image on a DelayedAction stored on the WordGame, and the close button reaches those timers
 * through the game. The constructor must create the label style, the tab widgets and the panes
 * before it applies the starting tab, because that step reads all of them.
 */
package com.a.a.edubank;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import com.app.store.GameConstants;
import com.app.store.GameState;
import com.app.database.GameDatabase2;
import com.app.database.Services;
import com.app.model.Clue;
import com.app.model.Puzzle;
import com.game.core.DelayedAction;
import com.game.levelselect.GameplayScreen.DialogCallback;
import com.game.wordapp.WordGame;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dialog with no title whose widgets keep references to one another through the fields below.
 * The tab click handlers, the starting-tab block in the constructor and the close button all read
 * and write those fields.
 */
public class EdubankDialog extends Dialog {
    private WordGame game;
    private BitmapFont font;
    private Label.LabelStyle labelStyle;
    /**
     * When true, the character images are padded from below rather than from above, and closing
     * only notifies the callback without removing the dialog or resetting the timers.
     */
    private boolean compactLayout;
    /**
     * Read only in the constructor. 1 starts on the puzzle-word pane, 2 starts on the alternate
     * pane when it exists (otherwise also the puzzle-word pane), and any other value starts on the
     * message pane.
     */
    private int selectedTab;

    /**
     * The three panes, stacked in one cell so that only visibility decides which one shows.
     * altMovieTable stays null when game.isReady() is true, which is why every use of it is
     * guarded by !isReady().
     */
    private Table messageTable, movieTable, altMovieTable;

    /**
     * The label and background image of each tab. The selected tab gets blueDrawable and white
     * text, and the others get lightBlueDrawable and black text.
     */
    private Label eduMsgLabel, movieLabel, altMovieLabel;
    private Image eduMsgIcon, movieIcon, altMovieIcon;

    public EdubankDialog(final WordGame game, final Stage stage, final DialogCallback callback,
                         boolean compactLayout, int selectedTab) {
        // An empty title with the game skin. Everything visible is added to the content table at
        // the end of the constructor.
        super("", game.skin);

        this.compactLayout = compactLayout;
        this.selectedTab = selectedTab;
        this.game = game;

        game.logPageView("Edubank Page");
        setBackground(game.darkOverlayDrawable);

        // Ninety percent of the screen height is the base for every vertical size. The tab bar
        // height subBarHeight - subBarHeight / 1.05 is about 4.76% of it. For example, with
        // SCREEN_HEIGHT 1000, subBarHeight is 900 and the bar is 900 - 857.14 ≈ 42.86 high.
        float subBarHeight = GameConstants.SCREEN_HEIGHT * .90f;

        Table tabRoot = new Table();
        tabRoot.setFillParent(true);
        tabRoot.center();

        //initialize label style
        font = game.skin.get("arialBlackBold",BitmapFont.class);
        // font and labelStyle must exist before the tab buttons are created below, because those
        // buttons build their labels from labelStyle. The tab handlers also reuse font for their
        // new styles.
        labelStyle = new Label.LabelStyle(font, Color.BLACK);

        // Part 1 -- tabs
        float theWidth = GameConstants.SCREEN_WIDTH / 4f;
        float width = 2 * theWidth;
        Table tabTable = new Table();
        tabTable.setBackground(game.blueDrawable);
        // A one-unit-high blue strip above the tabs. colspan(7) covers the widest middle row: four
        // spacers and three tabs when the alternate tab exists. Without it, the row has only five
        // cells.
        tabTable.add().width(width).height(game.scaleHeight(1)).colspan(7);
        tabTable.row();

        // Narrow spacer cells with the blue table background showing through act as borders
        // between the tabs.
        tabTable.add().width(game.scaleWidth(1)).
                height(subBarHeight - subBarHeight / 1.05f);

        // Creating the tab also assigns movieLabel and movieIcon, which the starting-tab block
        // below relies on.
        tabTable.add(createMovieTabButton(game)).width(theWidth).
                height(subBarHeight - subBarHeight / 1.05f);

        // The alternate tab, its spacer and its pane exist only when the game reports not ready.
        // Every later reference to the alt fields repeats this test.
        if (!game.isReady()) {
            tabTable.add().width(game.scaleWidth(1)).
                    height(subBarHeight - subBarHeight / 1.05f);
            tabTable.add(createAltTabButton(game)).width(theWidth).
                    height(subBarHeight - subBarHeight / 1.05f);
        }
        tabTable.add().width(game.scaleWidth(1)).
                height(subBarHeight - subBarHeight / 1.05f);
        // Assigns eduMsgLabel and eduMsgIcon. The message tab is created with the selected look by
        // default, and the block below overrides that when another tab is chosen.
        tabTable.add(createMessageTabButton(game)).width(theWidth).
                height(subBarHeight - subBarHeight / 1.05f);

        tabTable.add().width(game.scaleWidth(1)).
                height(subBarHeight - subBarHeight / 1.05f);
        tabTable.row();
        // A matching one-unit strip closes the bar. The cell height added to tabRoot below
        // includes both strips: bar height plus scaleHeight(1) * 2.
        tabTable.add().width(width).height(game.scaleHeight(1)).colspan(7);

        // The bar cell is the tab row width plus four one-unit gaps wide.
        tabRoot.add(tabTable).
                width(width + game.scaleWidth(1) * 4).
                height(subBarHeight - subBarHeight / 1.05f +
                        game.scaleHeight(1) * 2);
        tabRoot.row();
        // The content gets subBarHeight / 1.3 of height, about 692 for a subBarHeight of 900. Each
        // pane lays itself out from the subBarHeight it receives, not from this cell height.
        tabRoot.add(createContentTable(game, GameConstants.SCREEN_WIDTH, subBarHeight, stage, callback)).width(GameConstants.SCREEN_WIDTH).
                height((subBarHeight / 1.3f));

        // Applies the starting tab with the same visibility, icon and colour changes that the tab
        // click handlers make. It has to run after createContentTable because it writes to the
        // pane fields.
        if (selectedTab == 1) {
            messageTable.setVisible(false);
            if (!game.isReady()) {
                altMovieTable.setVisible(false);
            }
            movieTable.setVisible(true);

            eduMsgIcon.setDrawable(game.lightBlueDrawable);
            if (!game.isReady()) {
                altMovieIcon.setDrawable(game.lightBlueDrawable);
            }
            movieIcon.setDrawable(game.blueDrawable);

            eduMsgLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            if (!game.isReady()) {
                altMovieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            }
            movieLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
        }
        else if (selectedTab == 2) {
            // With tab 2 and the game ready, no alternate pane exists, so the code falls back to
            // showing the puzzle-word pane as selected.
            messageTable.setVisible(false);
            if (!game.isReady()) {
                altMovieTable.setVisible(true);
                movieTable.setVisible(false);
            }
            else {
                movieTable.setVisible(true);
            }

            eduMsgIcon.setDrawable(game.lightBlueDrawable);
            if (!game.isReady()) {
                altMovieIcon.setDrawable(game.blueDrawable);
                movieIcon.setDrawable(game.lightBlueDrawable);
            }
            else {
                movieIcon.setDrawable(game.blueDrawable);
            }

            eduMsgLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            if (!game.isReady()) {
                altMovieLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
                movieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            }
            else {
                movieLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
            }
        }
        else {
            // Any selectedTab other than 1 or 2, including 0 or a negative value, selects the
            // message pane.
            messageTable.setVisible(true);
            if (!game.isReady()) {
                altMovieTable.setVisible(false);
            }
            movieTable.setVisible(false);

            eduMsgIcon.setDrawable(game.blueDrawable);
            if (!game.isReady()) {
                altMovieIcon.setDrawable(game.lightBlueDrawable);
            }
            movieIcon.setDrawable(game.lightBlueDrawable);

            eduMsgLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
            if (!game.isReady()) {
                altMovieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            }
            movieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
        }

        Table superRoot = new Table();
        superRoot.setFillParent(true);
        superRoot.center();


        // In a libGDX stack, later children draw above earlier ones, so the animated characters
        // sit over the tabs and panes.
        superRoot.stack(tabRoot, createAnimatedTable()).expand().fill();

        getContentTable().add(superRoot).expand().fill();
    }

    /**
     * Places four character images in the corners of a full-size overlay and gives them all the
     * same looping animation, picked at random.
     */
    private Table createAnimatedTable() {
        Table root = new Table();
        root.setFillParent(true);
        root.center();

        Image image1 = new Image(game.eduJiCharacterTexture);
        Image image2 = new Image(game.empowerPeopleCharacterTexture);
        Image image3 = new Image(game.enterGamingZoneCharacterTexture);
        Image image4 = new Image(game.knowledgePowerCharacterTexture);

        // Sizes come from the real back-buffer size through Gdx.graphics rather than from
        // GameConstants, so they follow the device resolution. For example, at 1080 by 1920 a
        // character is 1920/6.5 ≈ 295 high and 1080/5.5 ≈ 196 wide. The top two characters are
        // drawn at 85% of that height.
        float height = Gdx.graphics.getHeight() / 6.5f;
        float width = Gdx.graphics.getWidth() / 5.5f;

        Table table1, table2;
        // The compact layout pushes the top two characters up with 140 units of bottom padding.
        // The normal layout keeps them 5 units below the top edge.
        if (compactLayout) {
            table1 = new Table();
            table1.align(Align.topLeft);
            table1.add(image1).height(0.85f * height).width(width).
                    padBottom(game.scaleHeight(140)).
                    padLeft(game.scaleWidth(20));

            table2 = new Table();
            table2.align(Align.topRight);
            table2.add(image2).height(0.85f * height).width(width).
                    padBottom(game.scaleHeight(140)).
                    padRight(game.scaleWidth(35));
        }
        else {
            table1 = new Table();
            table1.align(Align.topLeft);
            table1.add(image1).height(0.85f * height).width(width).
                    padTop(game.scaleHeight(5)).
                    padLeft(game.scaleWidth(20));

            table2 = new Table();
            table2.align(Align.topRight);
            table2.add(image2).height(0.85f * height).width(width).
                    padTop(game.scaleHeight(5)).
                    padRight(game.scaleWidth(35));
        }

        // The bottom characters use the full height and 35 units of top padding, and are aligned
        // to the bottom corners.
        Table table3 = new Table();
        table3.align(Align.bottomRight);
        table3.add(image3).height(height).width(width).
                padTop(game.scaleHeight(35)).
                padRight(game.scaleWidth(35));

        Table table4 = new Table();
        table4.align(Align.bottomLeft);
        table4.add(image4).height(height).width(width).
                padTop(game.scaleHeight(35)).
                padLeft(game.scaleWidth(20));

        // A value of 0, 1 or 2 chooses whether all four images pulse in scale, rock between +10
        // and -10 degrees, or fade in and out. Each step lasts 2 seconds and repeats forever. The
        // switch covers every value that nextInt(3) can return.
        switch (GameState.random.nextInt(3)) {
            case 0:
                image1.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 2.0f),
                                Actions.scaleTo(1f, 1f, 2.0f))));

                image2.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 2.0f),
                                Actions.scaleTo(1f, 1f, 2.0f))));

                image3.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.scaleTo(1.3f, 1.3f, 2.0f),
                                Actions.scaleTo(1f, 1f, 2.0f))));

                image4.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.scaleTo(1.3f, 1.3f, 2.0f),
                                Actions.scaleTo(1f, 1f, 2.0f))));
                break;
            case 1:
                image1.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.rotateTo(10f, 2.0f),
                                Actions.rotateTo(-10f, 2.0f))));

                image2.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.rotateTo(10f, 2.0f),
                                Actions.rotateTo(-10f, 2.0f))));

                image3.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.rotateTo(10f, 2.0f),
                                Actions.rotateTo(-10f, 2.0f))));

                image4.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.rotateTo(10f, 2.0f),
                                Actions.rotateTo(-10f, 2.0f))));
                break;
            case 2:
                image1.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.fadeIn(2.0f),
                                Actions.fadeOut(2.0f))));

                image2.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.fadeIn(2.0f),
                                Actions.fadeOut(2.0f))));

                image3.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.fadeIn(2.0f),
                                Actions.fadeOut(2.0f))));

                image4.addAction(Actions.repeat(RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.fadeIn(2.0f),
                                Actions.fadeOut(2.0f))));
                break;
        }

        // Each corner table fills the whole overlay and uses its own alignment, so stacking them
        // puts one image in each corner. Later tables draw over earlier ones where they overlap.
        root.stack(table1, table2, table4, table3).expand().fill();

        return root;
    }

    /**
     * Stacks the panes in one cell so that the tab handlers only need to toggle visibility.
     * Building each pane also assigns its field and starts its background timer on the game.
     */
    private Table createContentTable(WordGame b, float width, float height, Stage stage, final DialogCallback callback) {
        Table root = new Table();

        // When not ready, there are three panes, and the puzzle-word pane is last and so draws on
        // top whenever several are visible. When ready, there are only the message and puzzle-word
        // panes.
        if (!b.isReady()) {
            root.stack(
                    createMessageTable(b, width, height, callback),
                    createAltMovieTable(b, width, height, callback, stage),
                    createMovieTable(b, width, height, callback, stage)).expand().fill();
        }
        else
            root.stack(
                    createMessageTable(b, width, height, callback),
                    createMovieTable(b, width, height, callback, stage)).expand().fill();

        return root;
    }

    /**
     * Fills an empty list with one padded row showing the text stored under msgEduBankEmpty in the
     * game's message map, so that the pane never shows a blank scroll area.
     */
    private void addEmptyMessage(Table table, WordGame b) {
        HashMap<String, String> messages = b.messages;
        Services.getInstance();
        String msgEduBankEmpty = messages.get("msgEduBankEmpty");

        // A 10-pixel spacer above and below keeps the placeholder away from the list edges. Its
        // width is 80% of the back-buffer width, the same as a normal row.
        table.add().width(Gdx.graphics.getWidth() / 1.25f).height(10);
        table.row();
        Table innerTable = new Table();
        innerTable.add(createMessageItem("" + msgEduBankEmpty, b)).width(Gdx.graphics.getWidth() / 1.25f);
        table.add(innerTable);
        table.row();
        table.add().width(Gdx.graphics.getWidth() / 1.25f).height(10);
        table.row();
    }

    /**
     * Builds the message pane: a close-button row, a spacer row, then a scrolling list of every
     * message from GameDatabase2. It replaces game.firstTimer, so the close button stops the timer
     * belonging to the most recently built message pane.
     */
    private Table createMessageTable(final WordGame b, float width, final float height, final DialogCallback callback) {
        final ArrayList<Clue> clues = GameDatabase2.getInstance().getMessages();
        System.out.println("message table has been called");
        messageTable = new Table();
        // A one-element array lets the timer callback flip this flag, since a captured local must
        // be effectively final. The first run shows the open-eyes image because the flag starts
        // true.
        final boolean[] eyesOpen = {true};
        // alternates the background between open and closed eyes
        b.firstTimer = new DelayedAction();
        b.firstTimer.schedule(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if (eyesOpen[0]) {
                    Gdx.app.log("Edubank Bg", "Edubank Bg with open eyes ");
                    eyesOpen[0] = false;
                    messageTable.setBackground(b.gameplayEdubankBgOpenEyesImage.getDrawable());
                }
                else {
                    Gdx.app.log("Edubank Bg", "Edubank Bg with closed eyes ");
                    eyesOpen[0] = true;
                    messageTable.setBackground(b.gameplayEdubankBgCloseEyesImage.getDrawable());
                }
            }
        }, 0f, 1.5f);
        messageTable.top();

        Table closeTable = new Table();
        closeTable.right();
        closeTable.top();
        // The close button is a square one-twelfth of the pane height on a side, and is pushed to
        // the top-right of its row.
        closeTable.add(createCloseButton(callback)).width(height / 12f).height(height / 12f);
        // The three rows take height/6.2, height/8 and height/2.71 of the pane height. For
        // example, with height 900 that is about 145, 112.5 and 332, or about 590 in all.
        messageTable.add(closeTable).width(width).height((height / 4f / 1.55f));

        // The list area is 80% of the pane width, which matches the 1/1.25 used for each row.
        float messageWidth = width / 1.25f;
        float messageHeight = height / 2.71f;

        messageTable.row();
        messageTable.add().width(width).height((height / 4f / 2.0f));

        messageTable.row();
        Table innerMessageTable = new Table();
        innerMessageTable.top();
        // Rows alternate orange and yellow by index: even indexes are orange. Each text gets a
        // trailing newline, and a spacer of scaleHeight(5) follows each row.
        for (int i = 0; i < clues.size(); i++) {
            if (i % 2 == 0) {
                Table inner = new Table();
                inner.setBackground(b.orangeDrawable);
                inner.add(createMessageItem(clues.get(i).getText() + "\n", b)).width(Gdx.graphics.getWidth() / 1.25f);
                innerMessageTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f);
                innerMessageTable.row();
            }
            else {
                Table inner = new Table();
                inner.setBackground(b.yellowDrawable);
                inner.add(createMessageItem(clues.get(i).getText() + "\n", b)).width(Gdx.graphics.getWidth() / 1.25f);
                innerMessageTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f);
                innerMessageTable.row();
            }
            innerMessageTable.add().width(Gdx.graphics.getWidth() / 1.25f).height(b.scaleHeight(5));
            innerMessageTable.row();
        }

        // Only an empty result gets the placeholder, so a non-empty list never shows it.
        if (clues.size() == 0) {
            addEmptyMessage(innerMessageTable, b);
        }

        // Flick scrolling is enabled with a quarter-second fling and no overscroll in either
        // direction, so the list stops at its ends.
        ScrollPane scrollContent = new ScrollPane(innerMessageTable);
        scrollContent.setFlingTime(0.25f);
        scrollContent.setFlickScroll(true);
        scrollContent.setOverscroll(false, false);

        Table container = new Table();
        // Padding goes on the container, not the pane: nothing on top, five units at the sides and
        // ten at the bottom. The puzzle-word panes use bottom padding only.
        container.pad(0, b.scaleWidth(5), b.scaleHeight(10), b.scaleWidth(5));
        container.add(scrollContent).expand().fill();

        messageTable.add(container).width(messageWidth).height(messageHeight);
        return messageTable;
    }

    /**
     * Builds the puzzle-word pane in the same layout as the message pane. Its rows are buttons
     * that open a detail dialog. Movies are shown with mode 1, and when ready, actors follow with
     * mode 2. It replaces game.secondTimer.
     */
    private Table createMovieTable(final WordGame b, float width, float height, final DialogCallback callback, final Stage stage) {
        final ArrayList<Puzzle> movies = GameDatabase2.getInstance().getMovies();
        // Actors are loaded only when the game is ready, and they are read only inside the same
        // isReady() branch further down.
        ArrayList<Puzzle> actors = null;
        if (b.isReady()) {
            actors = GameDatabase2.getInstance().getActors();
        }
        System.out.println("movie table has been called");
        movieTable = new Table();
        final boolean[] eyesOpen = {true};
        b.secondTimer = new DelayedAction();
        b.secondTimer.schedule(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if (eyesOpen[0]) {
                    Gdx.app.log("Edubank Bg", "Edubank Bg with open eyes ");
                    eyesOpen[0] = false;
                    movieTable.setBackground(b.gameplayEdubankBgOpenEyesImage.getDrawable());
                }
                else {
                    Gdx.app.log("Edubank Bg", "Edubank Bg with closed eyes ");
                    eyesOpen[0] = true;
                    movieTable.setBackground(b.gameplayEdubankBgCloseEyesImage.getDrawable());
                }
            }
        }, 0f, 1.5f);
        movieTable.top();

        Table closeTable = new Table();
        closeTable.right();
        closeTable.top();
        closeTable.add(createCloseButton(callback)).width(height / 12f).height(height / 12f);
        movieTable.add(closeTable).width(width).height((height / 4f / 1.55f));

        float messageWidth = width / 1.25f;
        float messageHeight = height / 2.71f;

        movieTable.row();
        movieTable.add().width(width).height((height / 4f / 2.0f));

        movieTable.row();
        Table innerMovieTable = new Table();
        innerMovieTable.top();
        // Each puzzle row is a fixed SCREEN_HEIGHT/15 high, with a 10-pixel spacer after it.
        // Colours alternate with even indexes orange.
        for (int i = 0; i < movies.size(); i++) {
            if (i % 2 == 0) {
                Table inner = new Table();
                inner.setBackground(b.orangeDrawable);
                inner.add(createMovieButton(movies.get(i), b, stage, 1)).width(Gdx.graphics.getWidth() / 1.25f);
                innerMovieTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f).height(GameConstants.SCREEN_HEIGHT / 15);
                innerMovieTable.row();
            }
            else {
                Table inner = new Table();
                inner.setBackground(b.yellowDrawable);
                inner.add(createMovieButton(movies.get(i), b, stage, 1)).width(Gdx.graphics.getWidth() / 1.25f);
                innerMovieTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f).height(GameConstants.SCREEN_HEIGHT / 15);
                innerMovieTable.row();
            }
            innerMovieTable.add().width(Gdx.graphics.getWidth() / 1.25f).height(10);
            innerMovieTable.row();
        }

        if (b.isReady()) {
            // Actors are appended below the movies in the same list.
            for (int i = 0; i < actors.size(); i++) {
                // The parity is offset by the number of movies so that colours keep alternating
                // across the join. For example, with 3 movies coloured orange, yellow, orange, the
                // first actor has index 3+0, which is odd, so it is yellow.
                if ((movies.size()+i) % 2 == 0) {
                    Table inner = new Table();
                    inner.setBackground(b.orangeDrawable);
                    inner.add(createMovieButton(actors.get(i), b, stage, 2)).width(Gdx.graphics.getWidth() / 1.25f);
                    innerMovieTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f).height(GameConstants.SCREEN_HEIGHT / 15);
                    innerMovieTable.row();
                }
                else {
                    Table inner = new Table();
                    inner.setBackground(b.yellowDrawable);
                    inner.add(createMovieButton(actors.get(i), b, stage, 2)).width(Gdx.graphics.getWidth() / 1.25f);
                    innerMovieTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f).height(GameConstants.SCREEN_HEIGHT / 15);
                    innerMovieTable.row();
                }
                innerMovieTable.add().width(Gdx.graphics.getWidth() / 1.25f).height(10);
                innerMovieTable.row();
            }

            // When ready, the placeholder appears only if both movies and actors are empty.
            if (movies.size() == 0 && actors.size() == 0) {
                addEmptyMessage(innerMovieTable, b);
            }
        }
        else if (movies.size() == 0) {
            // When not ready, this pane lists only movies, so an empty movie list alone triggers
            // the placeholder.
            addEmptyMessage(innerMovieTable, b);
        }

        ScrollPane scrollContent = new ScrollPane(innerMovieTable);
        scrollContent.setFlingTime(0.25f);
        scrollContent.setFlickScroll(true);
        scrollContent.setOverscroll(false, false);

        Table container = new Table();
        // Only bottom padding is used here, so the puzzle rows use the full list width.
        container.pad(0, 0, b.scaleHeight(10), 0);
        container.add(scrollContent).expand().fill();

        movieTable.add(container).width(messageWidth).height(messageHeight);
        return movieTable;
    }

    /**
     * Builds the alternate pane, filled from getActors() with mode 2 on each row. It is created
     * only when not ready, and it alone assigns game.thirdTimer. This is why the close button
     * touches that timer only under the same condition.
     */
    private Table createAltMovieTable(final WordGame b, float width, float height, final DialogCallback callback, final Stage stage) {
        final ArrayList<Puzzle> altMovies = GameDatabase2.getInstance().getActors();

        System.out.println("movie table has been called");
        altMovieTable = new Table();
        final boolean[] eyesOpen = {true};
        b.thirdTimer = new DelayedAction();
        b.thirdTimer.schedule(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if (eyesOpen[0]) {
                    Gdx.app.log("Edubank Bg", "Edubank Bg with open eyes ");
                    eyesOpen[0] = false;
                    altMovieTable.setBackground(b.gameplayEdubankBgOpenEyesImage.getDrawable());
                }
                else {
                    Gdx.app.log("Edubank Bg", "Edubank Bg with closed eyes ");
                    eyesOpen[0] = true;
                    altMovieTable.setBackground(b.gameplayEdubankBgCloseEyesImage.getDrawable());
                }
            }
        }, 0f, 1.5f);
        altMovieTable.top();

        Table closeTable = new Table();
        closeTable.right();
        closeTable.top();
        closeTable.add(createCloseButton(callback)).width(height / 12f).height(height / 12f);
        altMovieTable.add(closeTable).width(width).height((height / 4f / 1.55f));

        float messageWidth = width / 1.25f;
        float messageHeight = height / 2.71f;

        altMovieTable.row();
        altMovieTable.add().width(width).height((height / 4f / 2.0f));

        altMovieTable.row();
        Table innerMovieTable = new Table();
        innerMovieTable.top();
        // Same row pattern as the puzzle-word pane: even indexes orange, a fixed row height, and a
        // 10-pixel spacer.
        for (int i = 0; i < altMovies.size(); i++) {
            if (i % 2 == 0) {
                Table inner = new Table();
                inner.setBackground(b.orangeDrawable);
                inner.add(createAltMovieButton(altMovies.get(i), b, stage, 2)).width(Gdx.graphics.getWidth() / 1.25f);
                innerMovieTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f).height(GameConstants.SCREEN_HEIGHT / 15);
                innerMovieTable.row();
            }
            else {
                Table inner = new Table();
                inner.setBackground(b.yellowDrawable);
                inner.add(createAltMovieButton(altMovies.get(i), b, stage, 2)).width(Gdx.graphics.getWidth() / 1.25f);
                innerMovieTable.add(inner).width(GameConstants.SCREEN_WIDTH / 1.25f).height(GameConstants.SCREEN_HEIGHT / 15);
                innerMovieTable.row();
            }
            innerMovieTable.add().width(Gdx.graphics.getWidth() / 1.25f).height(10);
            innerMovieTable.row();
        }

        if (altMovies.size() == 0) {
            addEmptyMessage(innerMovieTable, b);
        }

        ScrollPane scrollContent = new ScrollPane(innerMovieTable);
        scrollContent.setFlingTime(0.25f);
        scrollContent.setFlickScroll(true);
        scrollContent.setOverscroll(false, false);

        Table container = new Table();
        container.pad(0, 0, b.scaleHeight(10), 0);
        container.add(scrollContent).expand().fill();

        altMovieTable.add(container).width(messageWidth).height(messageHeight);
        return altMovieTable;
    }

    /**
     * Wraps one message in a button so it sits in a row like the puzzle buttons. Clicking it only
     * prints the listener actor's name.
     */
    public Button createMessageItem(String message, final WordGame b) {
        final Button button = new Button(b.skin);
        ButtonStyle buttonStyle = button.getStyle();
        // Clearing the up and down drawables stops the button from painting its own background, so
        // the orange or yellow row table shows behind the text.
        buttonStyle.down = null;
        buttonStyle.up = null;

        BitmapFont font = b.skin.get("boldShadow-font", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLACK);
        // Every message gets a leading "- " and wraps within the row width, left-aligned. It uses
        // a different font from the tab labels.
        final Label label = new Label("- " + message, labelStyle);
        label.setFontScale(b.scaleHeightAlt(0.5f));
        label.setAlignment(Align.left);
        label.setWrap(true);

        Table cont = new Table();
        cont.add(label).expand().fill();

        button.stack(cont).expand().fill();

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
            }
        });
        button.row();
        return button;
    }

    /**
     * A centred, wrapping button with the puzzle word as its text. It uses the shared labelStyle
     * field, so it must be built while that field is still set. A click opens the detail dialog
     * for the puzzle's id and the given mode.
     */
    public Button createMovieButton(final Puzzle puzzle, final WordGame b, final Stage stage, final int mode) {
        final Button button = new Button(b.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;
        // Concatenating with "" turns whatever getWord() returns into a String for the label.
        final Label label = new Label(""+puzzle.getWord(), labelStyle);
        label.setFontScale(b.scaleHeightAlt(0.5f));
        label.setAlignment(Align.center);
        label.setWrap(true);
        Table cont = new Table();
        cont.row();
        cont.add(label).expand().fill();
        button.stack(cont).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                showDetailDialog(b, stage, puzzle.getPuzzleId(), mode);
            }
        });
        button.row();
        return button;
    }

    /**
     * Builds its button in exactly the same way as createMovieButton and is used only by the
     * alternate pane.
     */
    public Button createAltMovieButton(final Puzzle puzzle, final WordGame b, final Stage stage, final int mode) {
        final Button button = new Button(b.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;
        final Label label = new Label(""+puzzle.getWord(), labelStyle);
        label.setFontScale(b.scaleHeightAlt(0.5f));
        label.setAlignment(Align.center);
        label.setWrap(true);
        Table cont = new Table();
        cont.row();
        cont.add(label).expand().fill();
        button.stack(cont).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                showDetailDialog(b, stage, puzzle.getPuzzleId(), mode);
            }
        });
        button.row();
        return button;
    }

    /**
     * Opens a full-screen, non-movable EduBankDetailDialog on the given stage on top of this
     * dialog. Its result hook does nothing, so closing it does not reach this dialog.
     */
    private void showDetailDialog(final WordGame game, Stage stage, int puzzleId, int mode) {
        EduBankDetailDialog dialog = new EduBankDetailDialog(game, puzzleId, mode) {
            @Override
            protected void result(Object object) {

            }

            @Override
            public float getPrefHeight() {
                // The preferred size is the full back buffer, so the dialog covers the whole
                // screen whatever its content measures.
                return Gdx.graphics.getHeight();
            }

            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
        };

        dialog.setMovable(false);
        dialog.show(stage);
    }

    /**
     * Shared by all panes. The button uses a random background from circularBgDrawables, and the
     * callback is notified before any teardown.
     */
    public Button createCloseButton(final DialogCallback callback) {
        // The button picks a random index from 0 to size-1 of circularBgDrawables, so each of the
        // three panes may get a different colour.
        System.out.println("close button has been called");
        final Button button = new Button(game.circularBgDrawables.get(GameState.random.nextInt(game.circularBgDrawables.size())));
        Image icon = new Image(game.closeIconTexture);
        button.stack(icon).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                // A null callback is allowed, in which case the click only does the teardown
                // below.
                if (callback != null) {
                    callback.onClose();
                }

                // In compact layout, the close click only notifies the callback. The dialog stays
                // on the stage and the timers keep running.
                if (!compactLayout) {
                    remove();

                    System.out.println("timer edubank has been stoped");

                    // Each timer is stopped, its eye task dropped (it would draw on the panes
                    // nulled below), and started again. The alternate timer exists only when the
                    // alternate pane was built.
                    game.firstTimer.stop();
                    game.firstTimer.clear();
                    game.firstTimer.start();
                    game.secondTimer.stop();
                    game.secondTimer.clear();
                    game.secondTimer.start();
                    if (!game.isReady()) {
                        game.thirdTimer.stop();
                        game.thirdTimer.clear();
                        game.thirdTimer.start();
                    }
                    // Dropping these references lets the detached widgets be collected. Any tab
                    // handler still attached would read them after this point.
                    messageTable = null;
                    movieTable = null;

                    eduMsgIcon = null;
                    movieIcon = null;
                    eduMsgLabel = null;
                    movieLabel = null;

                    labelStyle = null;

                }
            }
        });
        button.row();
        return button;
    }

    /**
     * Creates the puzzle-word tab and assigns movieLabel and movieIcon. It starts unselected:
     * light blue with the black shared style, showing the game's platform string.
     */
    public Button createMovieTabButton(final WordGame b) {
        final Button button = new Button(b.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;

        movieLabel = new Label(""+b.getPlatformString(), labelStyle);
        movieLabel.setFontScale(b.scaleHeightAlt(0.45f));
        movieLabel.setAlignment(Align.center);
        movieLabel.setWrap(true);
        movieIcon = new Image(b.lightBlueDrawable);

        button.stack(movieIcon, movieLabel).expand().fill();

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());

                // Selecting this tab shows only the puzzle-word pane, gives it the blue icon and
                // white text, and resets the others. The alt widgets are touched only when they
                // exist.
                messageTable.setVisible(false);
                if (!b.isReady()) {
                    altMovieTable.setVisible(false);
                }
                movieTable.setVisible(true);

                eduMsgIcon.setDrawable(b.lightBlueDrawable);
                if (!b.isReady()) {
                    altMovieIcon.setDrawable(b.lightBlueDrawable);
                }
                movieIcon.setDrawable(b.blueDrawable);

                eduMsgLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
                if (!b.isReady()) {
                    altMovieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
                }
                movieLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
            }
        });
        button.row();
        return button;
    }

    /**
     * Created only when not ready. It assigns altMovieLabel and altMovieIcon, showing the game's
     * platform name, in the unselected light-blue look.
     */
    public Button createAltTabButton(final WordGame b) {
        final Button button = new Button(b.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;

        altMovieLabel = new Label(""+b.getPlatformName(), labelStyle);
        altMovieLabel.setFontScale(b.scaleHeightAlt(0.45f));
        altMovieLabel.setAlignment(Align.center);
        altMovieLabel.setWrap(true);
        altMovieIcon = new Image(b.lightBlueDrawable);

        button.stack(altMovieIcon, altMovieLabel).expand().fill();

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());

                // No isReady() guard is needed here, because this button exists only when the
                // alternate pane and its widgets were built.
                messageTable.setVisible(false);
                altMovieTable.setVisible(true);
                movieTable.setVisible(false);

                eduMsgIcon.setDrawable(b.lightBlueDrawable);
                altMovieIcon.setDrawable(b.blueDrawable);
                movieIcon.setDrawable(b.lightBlueDrawable);

                eduMsgLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
                altMovieLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
                movieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            }
        });
        button.row();
        return button;
    }

    /**
     * The message tab is created already selected, with the blue icon and the "EduMsg" text. It
     * assigns eduMsgLabel and eduMsgIcon for the handlers and the constructor.
     */
    public Button createMessageTabButton(final WordGame b) {
        final Button button = new Button(b.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;

        // The label starts in the shared black style even though its tab is blue. The
        // constructor's starting-tab block then sets the final colour.
        eduMsgLabel = new Label("EduMsg", labelStyle);
        eduMsgLabel.setFontScale(b.scaleHeightAlt(0.45f));
        eduMsgLabel.setAlignment(Align.center);
        eduMsgLabel.setWrap(true);

        eduMsgIcon = new Image(b.blueDrawable);

        button.stack(eduMsgIcon, eduMsgLabel).expand().fill();

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());

                // Restores the message pane as the only visible pane and reapplies its selected
                // colours. The order matches the other tabs: visibility, then icons, then label
                // styles.
                messageTable.setVisible(true);
                if (!b.isReady()) {
                    altMovieTable.setVisible(false);
                }
                movieTable.setVisible(false);
                eduMsgIcon.setDrawable(b.blueDrawable);
                if (!b.isReady()) {
                    altMovieIcon.setDrawable(b.lightBlueDrawable);
                }
                movieIcon.setDrawable(b.lightBlueDrawable);

                eduMsgLabel.setStyle(new Label.LabelStyle(font, Color.WHITE));
                if (!b.isReady()) {
                    altMovieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
                }
                movieLabel.setStyle(new Label.LabelStyle(font, Color.BLACK));
            }
        });
        button.row();
        return button;
    }
}
