/*
 * Runs one level of a word-search game. show() resets game and GameState fields, has
 * WordGridBuilder build and fill the grid, stacks the top bar, board and word tables in rootTable
 * on stage, and puts banners and dialogs on stage2. Repeating DelayedActions count game.levelTime
 * down and place and remove ice, ev and brain tiles on random unchecked cells. touchDown and
 * touchDragged grow a straight-line selection that touchUp matches against the word buttons.
 * render() draws both stages and starts or stops the timers from game.paused, cluePaused and
 * timerPaused. Finding all words, or timing out above 70% found, opens the external trivia.
 */
package com.game.levelselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import com.game.core.BaseScreen;
import com.game.core.DelayedAction;
import com.game.core.LevelPager;
import com.game.core.ScreenManager;
import com.game.interfaces.GameSettings;
import com.game.interfaces.Lifecycle;
import com.game.interfaces.ScreenSettings;
import com.app.store.GameState;
import com.game.wordapp.WordGame;
import com.app.database.GameDatabase;
import com.app.database.GameDatabase2;
import com.a.a.edubank.ChoiceDialog;
import com.a.a.edubank.EdubankDialog;
import com.a.a.edubank.InAppDialog;
import com.a.a.edubank.SettingsDialog;
import com.a.a.edubank.StickerDialog;
import com.app.model.Puzzle;
import com.app.model.Tile;
import com.app.model.TileGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static com.app.store.GameConstants.GRID_SIZE;
import static com.app.store.GameConstants.SCREEN_HEIGHT;
import static com.app.store.GameConstants.SCREEN_WIDTH;

/**
 * Implements ScreenSettings and GameSettings, whose ad and unlock hooks mostly do nothing here,
 * and InputProcessor, so the screen itself sits between stage2 and stage in the multiplexer and
 * handles board touches. Most board state lives in static GameState fields (cells, cellGroups,
 * selectedCells, usedIndices, wordPositions) that this class reads and writes alongside
 * WordGridBuilder and WordSelector.
 */
public class GameplayScreen extends BaseScreen implements ScreenSettings, GameSettings, InputProcessor {
    /**
     * Reference layout size used with game.scaleWidth and scaleHeight when sizing the level and
     * trivia banners; for example refWidth/1.65f gives about 485 reference units of banner width
     * before scaling.
     */
    private static int refWidth = 800, refHeight = 1280;
    private OrthographicCamera camera;
    private Table rootTable, triviaTable, boosterTable, levelTable, optionIndicators;
    /**
     * Second stage for banners, dialogs and the word-formation animation. It is first in the
     * multiplexer, so an open dialog gets touches before the board, and render draws it after
     * stage so it appears on top.
     */
    private Stage stage2;
    private Puzzle currentQuestion;
    private EdubankDialog edubankDialog;
    private InAppDialog inAppDialog;
    private SettingsDialog evMenu;
    /**
     * These dialog fields act as open flags: the pause menu's close paths and the ev menu's close
     * check which of them are null before setting game.paused back to false, so a dialog left
     * non-null keeps the level paused after the pause menu closes.
     */
    private Dialog triviaDialog, levelDialog, retryDialog, timeBoosterDialog, hintDialog;
    private LevelPager clueScroller;
    private TextButton halveButton, premiumButton;
    private TextButton.TextButtonStyle tileStyle, evStyle, brainStyle, iceStyle;
    /**
     * correctOption is the row 0 to 3 that holds the right trivia answer. pendingCost and
     * pendingTime hold a time booster that buyTime could not pay for; closing the pause menu, by
     * its callback or by the back key, charges it once credits suffice and then resets both to 0.
     */
    private int correctOption, pendingCost, pendingTime;
    /**
     * Option labels in row order; the halve button removes the correct one from this list and
     * blanks two of the rest, and a blank label can no longer be picked.
     */
    private ArrayList<Label> optionLabels;
    /**
     * Hints not yet shown in the current trivia; the premium clue button takes them from the
     * front.
     */
    private ArrayList<String> remainingClues;
    /**
     * Pages rebuilt on each premium clue; render scrolls the pager to the last one.
     */
    private ArrayList<Table> clueTables;
    /**
     * -1 means the hammer animation is idle; otherwise it holds the seconds the animation has run,
     * passed to getKeyFrame.
     */
    private float hammerTime = 0f;
    /**
     * Same scheme for the ice-break animation, which playHammerHit starts at 0 when the hammer
     * finishes.
     */
    private float tileBreakTime = 0f;
    private Group clockGroup;
    /**
     * Starting seconds of the level, kept fixed while game.levelTime counts down; the tile timers'
     * delays and the external trivia score are derived from it.
     */
    private int levelDuration;
    private BitmapFont defaultFont, boldFont, titleFont;
    /**
     * touchActive is true from a touchDown on a cell until touchUp and gates touchDragged.
     * boardTouched records whether the last touchDown fell within the board, and touchDown and
     * touchUp return it so only board touches are consumed. clockSpinning marks the
     * last-ten-seconds wobble, during which every tick replays the clock sound.
     */
    private boolean touchActive = false, boardTouched = false, clockSpinning = false;
    /**
     * evPlaceNext and brainPlaceNext make each tile timer alternate between placing and removing
     * its tile. timeBoosterPending is set by the level timer at time-out and consumed by render.
     * triviaBusy and answerLocked block further option clicks after an answer. hammerReady is set
     * with each new ice tile. leaveRequested makes render leave for the scorecard. boosterOpen
     * makes render close the booster dialog a second after a booster pick.
     */
    private boolean evPlaceNext = true, timeBoosterPending = false, triviaBusy = false, answerLocked = false, hammerReady, leaveRequested = false, boosterOpen = false;
    /**
     * triviaRequested makes render open the external trivia when the banner closes.
     * externalTriviaAllowed is cleared by whichever completion or time-out check fires first, so
     * each show() launches the external trivia at most once. rewardPending makes resume skip the
     * pause menu while a rewarded video is answered.
     */
    private boolean brainPlaceNext = true, triviaRequested, levelJustStarted, externalTriviaAllowed, rewardPending = false;
    /**
     * A held flag is set when a special tile was cleared before its timer removed it (tapped,
     * hammered or frozen); the timer's next removal step then skips the restore and only clears
     * the flag.
     */
    private boolean brainHeld = false, evHeld = false, iceHeld = false;
    /**
     * firstRow and firstCol are the cell where the drag began; lastRow and lastCol are the last
     * cell the pointer was over, -1 after touchDown, so touchDragged handles each cell once per
     * entry.
     */
    private int firstRow, firstCol, lastRow, lastCol;
    /**
     * Current cells of the ice, ev and brain tiles; they start at 0,0 and keep the last placed
     * position after the tile is removed.
     */
    private int evRow = 0, evCol = 0, brainRow = 0, brainCol = 0, iceRow = 0, iceCol = 0;
    /**
     * levelBannerTimer and clueScrollTimer use -1 for inactive and count seconds otherwise.
     * elapsedTime debounces the back key. feedbackTimer and boosterTimer time the one-second
     * closes of the trivia and booster dialogs.
     */
    private float elapsedTime = 0f, levelBannerTimer = -1, clueScrollTimer = -1, feedbackTimer = 0f, boosterTimer = 0;
    /**
     * Letters hidden under the ev and brain tiles, written back when the tile is removed.
     */
    private String evText = "", brainText = "";
    private ChoiceDialog pauseMenu = null;
    private WordSelector tileSelector;
    private DelayedAction iceTimer, evTimer, brainTimer;
    private WordGridBuilder boardBuilder;

    /**
     * Builds the camera, stage2 and the two helpers once; show() runs on each visit and rebuilds
     * the rest. WordGridBuilder is handed stage2 and the inherited stage as they are at this
     * point.
     */
    public GameplayScreen(WordGame game) {
        super(game);
        camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
        stage2 = new Stage(new ScreenViewport(camera));
        boardBuilder = new WordGridBuilder(game, stage2, stage);
        tileSelector = new WordSelector(game);
    }

    /**
     * Called on each visit: resets level state, rebuilds stage and the layout, starts the
     * countdown through buildTopBar, then shows the level banner and schedules the tile timers. It
     * ends with game.paused set, so render keeps all four timers stopped until the banner closes
     * about four seconds later.
     */
    @Override
    public void show() {
        game.logPageView("Game Play Page");
        // One external trivia per visit; the time-out, completion and freeze checks clear this
        // when they fire.
        externalTriviaAllowed = true;
        game.gameSession.interstitialPending = true;
        triviaRequested = false;
        hammerReady = false;
        game.cluePaused = false;
        pendingCost = 0;
        pendingTime = 0;
        levelJustStarted = true;
        evText = "null";
        brainText = "null";
        game.iceActive = false;
        game.playGameplayMusic();
        game.timerPaused = false;
        game.hasPopup = false;
        // Both held flags start true; the first placement step of each timer sets its flag back to
        // false.
        brainHeld = true;
        evHeld = true;
        boldFont = game.skin.get("boldShadow-font", BitmapFont.class);
        defaultFont = game.skin.get("default-font", BitmapFont.class);
        titleFont = game.skin.get("arialBlackBold", BitmapFont.class);
        stage2.clear();
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        hammerTime = -1f;
        tileBreakTime = -1f;
        GameState.hintCount = 0;
        game.gameRunning = true;
        game.inGameplay = true;
        // revealFlags gets one false entry per word, reusing the list when it already exists.
        if(game.revealFlags!=null){
            game.revealFlags.clear();
            for (int i = 0; i < game.totalWords; i++) {
                game.revealFlags.add(false);
            }
        }else {
            game.revealFlags = new ArrayList<>();
            for (int i = 0; i < game.totalWords; i++) {
                game.revealFlags.add(false);
            }
        }
        // the stage of the last visit is let go
        stage.dispose();
        // A fresh stage per visit; initProgressIndicator, the coin and star animations and
        // restoreTile add actors to it.
        stage = new Stage(new ScreenViewport());
        stage.clear();
        GameState.hintUsed = false;
        // Clears the current DelayedAction, if there is one, before this level's timers are
        // scheduled.
        if (DelayedAction.getCurrent() != null) {
            DelayedAction.getCurrent().clear();
        }
        GameState.wordEntries = new ArrayList<>();
        GameState.wordPositions = new ArrayList<>();
        // game.levelTime counts down each tick; levelDuration keeps the starting value for tile
        // timing and scoring.
        game.levelTime = game.gameSession.getLevelTime();
        levelDuration =game.levelTime;
        System.out.println("My progress bar contructor has been completed ");
        rootTable = new Table();
        rootTable.setBounds(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
        rootTable.setFillParent(true);
        rootTable.top();
        rootTable.setBackground(new Image(game.settingsTexture).getDrawable());
        // The rows added below read the GameState tables, so they come after these builder steps;
        // infoTable itself is created by buildTopBar, which also starts the level timer.
        boardBuilder.buildLetterGrid();
        System.out.println("Grid formation has been completed ");
        boardBuilder.fillWordLetters();
        System.out.println("Word distribution has been completed ");
        boardBuilder.placeWords();
        System.out.println("word placement has been completed ");
        buildTopBar();
        boardBuilder.buildWordTable();
        System.out.println("words display has been completed ");
        boardBuilder.buildClueButtons();
        System.out.println("generate clue buttons has been completed ");
        boardBuilder.buildTitleTable();
        // Row heights are fractions of SCREEN_HEIGHT: 1/9.6, 1/1.68, 1/24.5, 1/13.2 and 1/5.55 sum
        // to about 0.996, so with the 5 and 10 scaled pads the five rows fill almost exactly the
        // screen height.
        rootTable.add(GameState.infoTable).width(SCREEN_WIDTH).height(SCREEN_HEIGHT/9.6f);
        rootTable.row();
        rootTable.add(GameState.headerTable).width(SCREEN_WIDTH).height(SCREEN_HEIGHT/1.68f).padTop(game.scaleHeight(5));
        rootTable.row();
        rootTable.add(GameState.wordListTable).width(SCREEN_WIDTH).height(SCREEN_HEIGHT/24.5f);
        rootTable.row();
        rootTable.add(GameState.wordTable).width(SCREEN_WIDTH).height(SCREEN_HEIGHT/13.2f);
        rootTable.row();
        rootTable.add(GameState.letterTable).width(SCREEN_WIDTH).height(SCREEN_HEIGHT/5.55f).padBottom(game.scaleHeight(10));
        stage.addActor(rootTable);
        System.out.println("Added container to the stage ");
        // stage2 first so dialogs take touches before the board; this screen next, so the board
        // touchDown and touchUp it consumes don't reach stage; stage last for the word list and
        // clue buttons.
        InputMultiplexer multiplexer = new InputMultiplexer(stage2,this,stage);
        Gdx.input.setInputProcessor(multiplexer);
        // usedIndices holds the index of each found word; its size drives the completion and 70%
        // checks.
        GameState.usedIndices =new ArrayList<>();
        elapsedTime = 0f;
        // Button 4 is the hammer; it acts only while an ice tile is on the board. hammerReady is
        // cleared before the purchase, so until the ice timer places the next ice tile further
        // taps do nothing, whether or not the coins were spent. On success, dracoinIndex 4 and
        // dracoinAnimating make render fly a coin from this button, and hammerTime 0 starts the
        // hammer animation over the ice cell.
        GameState.optionButtons[4].addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("Clue","Ice clue button has been clicked");
                // game.iceActive is set each time ice is placed and cleared by a successful hammer
                // purchase, which limits the hammer to one use per ice tile.
                if(game.iceActive) {
                    if (hammerReady) {
                        hammerReady = false;
                        game.logChoice("Selected Weapons","Hammer");
                        boolean purchased = game.spendDracoins(10,4);
                        if(purchased) {
                            game.iceActive = false;
                            game.dracoinIndex=4;
                            game.dracoinAnimating=true;
                            Gdx.app.log("Ice Clue", "Enough dracoins");
                            Gdx.app.log("Ice", " Ice has been creacked with pos " + iceRow + " and j " + iceCol);
                            hammerTime = 0f;
                        }
                    }
                }else{
                    game.showToast(game.messages.get("msgNoIcicles"));
                }
            }
        });
        // Adds the percentage label and blank bar directly to stage, above rootTable.
        initProgressIndicator();
        showLevelIntro();
        // Starting the banner timer at 0 makes render close the banner after four seconds and set
        // game.paused back to false.
        levelBannerTimer = 0f;
        // Scheduled after levelDuration is set, since every delay and interval of the tile timers
        // is derived from it.
        setupTileTimers();
        System.out.println("Ev, Ice, Brain placement has been completed ");
        game.paused = true;
    }

    //Show target Dialog
    public void showTargetScoreDialog(){
        // Shows a full-screen dialog with a target-score banner, an icon button that opens the
        // external trivia, and the msgTargetScoreAchieved text. Tapping outside the panel records
        // the level, slides the panel away and turns the score icon into a trivia button.
        Table hintContainer = new Table();
        Texture buttonTexture = game.createGradientTexture(Color.WHITE,Color.WHITE,
                new Color(0.13333334f, 0.61777776f, 0.8666667f, 1),
                new Color(0.13333334f, 0.61777776f, 0.8666667f, 1));
        hintContainer.setBackground(new Image(buttonTexture).getDrawable());
        hintContainer.top();
        BitmapFont boldFont = game.skin.get("arialBlackBold",BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(boldFont,Color.WHITE) ;
        Texture blackBack = game.createColorTexture(Color.BLACK);
        labelStyle.background = new Image(blackBack).getDrawable();
        Label hintLabel = new Label("Target Score \n   Achieved!!", labelStyle);
        hintLabel.setFontScale(game.scaleHeightAlt(0.8f));
        hintLabel.setAlignment(Align.center);
        hintContainer.add(hintLabel).height(game.scaleHeight(150)).width(SCREEN_WIDTH/1.3f).expand().align(Align.center).fill();
        hintContainer.row();
        // Picks a random background from circularBgDrawables; it must not be empty or nextInt
        // throws.
        Button hintButton = new Button(game.circularBgDrawables.get(GameState.random.nextInt(game.circularBgDrawables.size())));
        Texture iconTexture = game.assets.get("Template/Icon/" + game.iconPaths.get("commontriviaicon"), Texture.class);
        hintButton.add(new Image(iconTexture));
        hintButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log("initEnableExternalTriviaTransition", "Triviabutton has been clicked");
                showTriviaDialog(1);
            }
        });
        hintContainer.add(hintButton).height(game.scaleHeight(150)).width(game.scaleHeight(150f)).padTop(game.scaleHeight(15));
        hintContainer.row();
        BitmapFont bold = game.skin.get("arialBlackBold", BitmapFont.class);
        Label.LabelStyle textStyle = new Label.LabelStyle(bold, Color.BLACK);
        String hintText = game.messages.get("msgTargetScoreAchieved");
        Gdx.app.log("initEnableExternalTriviaTransition", "" +hintText);
        // The message text may hold a literal backslash followed by n; the regex \\n replaces each
        // such pair with a real line break, so the text prints on separate lines at those points.
        Label textLabel = new Label(hintText.replaceAll("\\\\n","\n"), textStyle);
        textLabel.setFontScale(game.scaleHeightAlt(0.5f)); // Adjust font scale as needed
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.center);
        hintContainer.add(textLabel).height(game.scaleHeight(270)).fill().expand().align(Align.center);
        // Any earlier target dialog is cleared and detached before a new one is built.
        if (hintDialog != null) {
            hintDialog.clear();
            hintDialog.remove();
        }
        BitmapFont boldf = game.skin.get("boldShadow-font",BitmapFont.class);
        Window.WindowStyle ws = new Window.WindowStyle();
        ws.titleFont = boldf;
        ws.titleFontColor = game.brownColor;
        // Fills the whole screen so taps outside the panel still land on the dialog; result sets
        // game.paused back to false.
        hintDialog = new Dialog("", ws) {
            @Override
            public float getPrefHeight() {
                return SCREEN_HEIGHT;
            }
            @Override
            public float getPrefWidth() {
                return SCREEN_WIDTH;
            }
            @Override
            protected void result(Object object) {
                game.paused = false;
            }
        };

        hintDialog.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.app.log("Clue","Close button has been clicked, hintContainer.getX() "+hintContainer.getX()+
                            " hintContainer.getY() "+hintContainer.getY()+" hintContainer.getwidth() "+hintContainer.getWidth()+
                            " hintContainer.getHeight() "+hintContainer.getHeight()+" clicked X pos is "+x+" clicked y pos is "+y);
                    Gdx.app.log("Clue","Close button has been clicked, (x>hintContainer.getX()) "+(x>hintContainer.getX())+
                            " (y>hintContainer.getY()) "+(y>hintContainer.getY())+
                            " (x<(hintContainer.getX()+hintContainer.getWidth())) "+(x<(hintContainer.getX()+hintContainer.getWidth()))+
                            " (y<(hintContainer.getY()+hintContainer.getHeight())) "+(y<(hintContainer.getY()+hintContainer.getHeight()))+
                            " ((x>hintContainer.getX())&&(y>hintContainer.getY())&&(x<(hintContainer.getX()+hintContainer.getWidth()))&&\n" +
                            "                        (y<(hintContainer.getY()+hintContainer.getHeight()))) "+(x>hintContainer.getX()&&y>hintContainer.getY()&&
                            (x<(hintContainer.getX()+hintContainer.getWidth()))&&
                            (y<(hintContainer.getY()+hintContainer.getHeight())))+
                            " (x>0) "+(x>0)+ " (y>0) "+(y>0)+
                            " ((!((x>hintContainer.getX())&&(y>hintContainer.getY())&&(x<(hintContainer.getX()+hintContainer.getWidth()))&&\n" +
                            "                        (y<(hintContainer.getY()+hintContainer.getHeight())))&&(x>0)&&(y>0))) "+(
                            (!((x>hintContainer.getX())&&(y>hintContainer.getY())&&(x<(hintContainer.getX()+hintContainer.getWidth()))&&
                                    (y<(hintContainer.getY()+hintContainer.getHeight()))))&&(x>0)&&(y>0)));
                    // Counts as an outside tap when the point is not strictly inside the panel's
                    // box and both coordinates are positive. For a panel spanning x 90 to 690 and
                    // y 300 to 900, a tap at (40, 500) closes it, while (400, 500) inside the
                    // panel or (0, 500) on the edge does not.
                    if(!((x>hintContainer.getX())&&(y>hintContainer.getY())&&(x<(hintContainer.getX()+hintContainer.getWidth()))&&
                            (y<(hintContainer.getY()+hintContainer.getHeight())))&&(x>0)&&(y>0)) {
                        Gdx.app.log("Clue", "outside click on dialog");
                        GameDatabase2.getInstance().updateLastLevelPlayed(game.gameSession,Integer.parseInt(game.gameSession.getCurrentLevel()));
                        // Slides the panel up to the top edge while fading to half opacity over
                        // 0.5 s, then closes the dialog and swaps the score icon.
                        hintContainer.addAction(Actions.sequence(
                                Actions.parallel(
                                        Actions.alpha(0.5f, 0.5f),
                                        Actions.moveTo(game.scaleWidth(90), SCREEN_HEIGHT,0.5f)
                                ),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        hintDialog.hide();
                                        hintDialog.cancel();
                                        hintDialog.remove();
                                        // Takes the second child of scoreGroup, which buildTopBar
                                        // adds as the bonus image after scoreBackground, and swaps the
                                        // hint image in its place.
                                        Image scoreIcon = (Image) game.scoreGroup.getChildren().get(1);
                                        game.scoreGroup.removeActor(scoreIcon);
                                        // Same size and offset as the score icon it replaces in
                                        // buildTopBar.
                                        game.triviaIconImage.setSize(SCREEN_HEIGHT / 19f, SCREEN_HEIGHT / 19f);
                                        game.triviaIconImage.setPosition(0,-game.scaleWidth(8));
                                        game.scoreGroup.addActor(game.triviaIconImage);
                                        // Three pulses of 0.9 s each, grow, shrink and back to
                                        // normal.
                                        game.scoreGroup.addAction(Actions.repeat(3, Actions.sequence(
                                                Actions.scaleTo(1.2f, 1.2f, 0.3f),
                                                Actions.scaleTo(0.4f, 0.4f, 0.3f),
                                                Actions.scaleTo(1.0f, 1.0f, 0.3f)
                                        )));
                                        // From here on a tap on the score group opens the external
                                        // trivia; the listener stays on the group.
                                        game.scoreGroup.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                showTriviaDialog(1);
                                            }
                                        });
                                    }
                                })
                        ));
                    }
                }

        });

        // Entry: hidden at y 0, waits 0.7 s, rises to mid-screen while fading in over 0.5 s, then
        // settles 200 scaled units lower.
        hintContainer.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0f),
                        Actions.moveTo(game.scaleWidth(90), 0, 0.1f)
                ),
                Actions.delay(0.7f),
                Actions.parallel(
                        Actions.alpha(1f),
                        Actions.moveTo(game.scaleWidth(90),SCREEN_HEIGHT/2,0.5f)
                ),
                Actions.moveTo(game.scaleWidth(90), SCREEN_HEIGHT/2-game.scaleHeight(200),0.15f)
        ));
        // Sized from headerTable, so it depends on the header laid out by show().
        hintDialog.getContentTable().add(hintContainer)
                .width((GameState.headerTable.getWidth()/1.3f)).height(GameState.headerTable.getHeight()/1.4f).expand().fill();
        hintDialog.getContentTable().row();
        hintDialog.getContentTable().add().width(SCREEN_WIDTH/1.3f).height(GameState.headerTable.getHeight()/4);
        hintDialog.setMovable(false);
        hintDialog.show(stage2);
    }


    /**
     * Places the percentage label and the blank progress bar directly on stage. The bar is added
     * last, so it draws over the label where they meet. Errors while placing them are printed and
     * the screen carries on.
     */
    private void initProgressIndicator() {
        TextButton.TextButtonStyle progButtonStyle = new TextButton.TextButtonStyle(
                game.gameplayPercentageIndicatorIconImage.getDrawable(),game.gameplayPercentageIndicatorIconImage.getDrawable(),game.gameplayPercentageIndicatorIconImage.getDrawable(),titleFont);
        Gdx.app.log("initProgressFunction", "progress indicator function has been called");

        try {
            // Half a grid cell of margin on each side: x is GRID_SIZE/2 and the width is
            // SCREEN_WIDTH minus GRID_SIZE.
            game.gameplayProgressBlankIconImage.setBounds(GRID_SIZE/2,SCREEN_HEIGHT/3.75f,SCREEN_WIDTH-GRID_SIZE,GRID_SIZE/1.9f);
            game.progressLabelButton = new TextButton("0%", progButtonStyle);
            game.progressLabelButton.getLabel().setFontScale(game.scaleHeightAlt(0.5f));
            game.progressLabelButton.setSize(GRID_SIZE*2.5f, GRID_SIZE*1.2f);
            game.progressLabelButton.setPosition(GRID_SIZE/3,SCREEN_HEIGHT/3.55f);
            stage.addActor(game.progressLabelButton);
            stage.addActor(game.gameplayProgressBlankIconImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one coin request: render calls this while dracoinAnimating is set, and clearing the
     * flag first means one coin per request. The coin starts hidden over option button
     * dracoinIndex, whose y is offset by wordTable's y since the buttons sit in that table, then
     * flies to the counter beside closeButton over one second, fades out in 0.5 s and removes
     * itself.
     */
    private void animateDracoin() {
        Gdx.app.log("dracoin animation ","Animation starts for position "+game.dracoinIndex);
        game.dracoinAnimating = false;
        Image dracoinImage = new Image(game.gameplayDracoinIconTexture);
        dracoinImage.setWidth(GameState.optionButtons[0].getWidth());
        dracoinImage.setHeight(GameState.optionButtons[0].getHeight());
        stage.addActor(dracoinImage);
        // For the hammer button the 1 s delay stretches the first parallel step, so the coin
        // appears one second after the request instead of after 0.1 s.
        if(game.dracoinIndex==4){
            dracoinImage.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.alpha(0f),
                            Actions.delay(1.0f),
                            Actions.moveTo(GameState.optionButtons[game.dracoinIndex].getX(), (GameState.optionButtons[game.dracoinIndex].getY() +  GameState.wordTable.getY()), 0.1f)
                    ),
                    Actions.alpha(1f),
                    Actions.parallel(
                            Actions.moveTo((game.closeButton.getX()+game.closeButton.getWidth()/10.7f),
                                    (GameState.infoTable.getY()+game.closeButton.getY()+game.closeButton.getHeight()/3), 1.0f)
                    ),
                    Actions.fadeOut(0.5f),
                    Actions.removeActor()
            ));
        }else{
            dracoinImage.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.alpha(0f),
                            Actions.moveTo(GameState.optionButtons[game.dracoinIndex].getX(), (GameState.optionButtons[game.dracoinIndex].getY() +  GameState.wordTable.getY()), 0.1f)
                    ),
                    Actions.alpha(1f),
                    Actions.parallel(
                            Actions.moveTo((game.closeButton.getX()+game.closeButton.getWidth()/10.7f),
                                    (GameState.infoTable.getY()+game.closeButton.getY()+game.closeButton.getHeight()/3), 1.0f)
                    ),
                    Actions.fadeOut(0.5f),
                    Actions.removeActor()
            ));
        }
    }

    /**
     * Opens the edubank dialog full screen and pauses; every callback sets game.paused back to
     * false, and onClose also drops the reference so the pause menu's checks see it closed.
     */
    private void showEdubankDialog(int mode) {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onClose() {
                game.paused = false;
                if (edubankDialog != null) {
                    edubankDialog = null;
                }
            }
            @Override
            public void onCancel() {
                game.paused = false;
            }
            @Override
            public void onHide() {
                game.paused = false;
            }
        };
        edubankDialog = new EdubankDialog(game, stage2, callback, false, mode) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) { }
        };
        edubankDialog.setMovable(false);
        edubankDialog.show(stage2);
        game.paused = true;
    }

    /**
     * Replaces any open in-app dialog with a new one and pauses. Its Lifecycle init refreshes the
     * coin count on actionButton and drops the reference, and release offers the earn-coins
     * screen. buyTime and the booster answers open it when credits fall short.
     */
    private void showInAppDialog() {
        if (inAppDialog != null) {
            inAppDialog.hide();
            inAppDialog = null;
        }
        inAppDialog = new InAppDialog(game, 4) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) { }
        };
        Lifecycle callback = new Lifecycle() {
            @Override
            public void init() {
                game.actionButton.setText("  " + GameDatabase2.getInstance().getCredits());
                inAppDialog = null;
            }

            @Override
            public void start() { }

            @Override
            public void stop() {
                Gdx.app.log("InAppDialog","inAPPDialog is dismissed");
            }
            @Override
            public void release() {
                game.showEarnDracoins(game.screenManager.getScreen(ScreenManager.ScreenType.GAMEPLAY));
            }
        };
        inAppDialog.setCallback(callback);
        inAppDialog.setMovable(false);
        inAppDialog.show(stage2);
        game.paused = true;
    }

    /**
     * Opens the pause menu; its three callbacks decide whether the level resumes, quits to loading
     * or leaves for the levels screen.
     */
    private void showPauseDialog() {
        // Clean up any existing pause dialog
        if (pauseMenu != null) {
            pauseMenu.hide();
            pauseMenu.cancel();
            pauseMenu = null;
        }


        // onClose refreshes the coin count, sets game.paused to false only when no other dialog is
        // open (an in-app dialog counts as closed if null or still visible), restarts the freeze
        // timer when a freeze is on, and settles any pending booster.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onClose() {
                pauseMenu = null;
                game.actionButton.setText("  " + GameDatabase2.getInstance().getCredits());
                if ((edubankDialog == null)
                    &&(evMenu == null)&&(triviaDialog == null)&&
                        ((timeBoosterDialog == null)&&((inAppDialog == null)||(inAppDialog.isVisible())))){
                    game.paused = false;
                    Gdx.app.log("pause resume","PAuse is set to false ");
                }else{
                    Gdx.app.log("pause resume","PAuse remains true only due to some dialog present, triviaDialog is null "+(triviaDialog == null)+
                            " timeBoosterDialog is null "+(timeBoosterDialog == null)+", evMenu dialog is null "+(evMenu== null)+", edubankDialog is null "+(edubankDialog== null));
                }
                if(game.timerPaused) GameState.freezeTimer.start();
                if(pendingCost!=0){
                    int currentDracoins = GameDatabase2.getInstance().getCredits();
                    // A pending booster with zero credits, or with too few, ends the level at the
                    // scorecard. With enough, say 50 credits and a cost of 30, the balance drops
                    // to 20 and the clock restarts at pendingTime; both pending fields are reset
                    // in every case.
                    if (currentDracoins == 0) {
                        dispose();
                        game.screenManager.setScreen(ScreenManager.ScreenType.SCORECARDSCREEN, null);
                    }else if(currentDracoins >= pendingCost){
                        GameDatabase2.getInstance().setCredits("" + (currentDracoins - pendingCost));
                        game.actionButton.setText("  " + (currentDracoins-pendingCost));
                        game.playCoinReduceSound();
                        game.levelTime = pendingTime;
                        startLevelTimer();
                    }else{
                        dispose();
                        game.screenManager.setScreen(ScreenManager.ScreenType.SCORECARDSCREEN, null);
                    }
                    pendingCost = 0;
                    pendingTime = 0;
                }
            }

            // onCancel quits: it stops and clears the level timer, disposes and returns to the
            // loading screen.
            @Override
            public void onCancel() {
                game.delayedAction.stop();
                game.delayedAction.clear();
                dispose();
                game.screenManager.setScreen(ScreenManager.ScreenType.LOADING, null);
            }

            // onHide leaves for the levels screen unless showAdIfAllowed reports that an ad is
            // showing; onAdClosed then makes the same move.
            @Override
            public void onHide() {
                if(!game.showAdIfAllowed(game.screenManager.getScreen(ScreenManager.ScreenType.GAMEPLAY))){
                    dispose();
                    game.screenManager.setScreen(ScreenManager.ScreenType.LEVELS, null);
                }
            }
        };

        pauseMenu = new ChoiceDialog(game,callback) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
        };

        pauseMenu.setMovable(false);
        pauseMenu.show(stage2);
        game.paused = true;

    }

    /**
     * Shows the sticker dialog that ends the level after the external trivia. Its close only sets
     * leaveRequested, and render disposes this screen and opens the scorecard on the next frame.
     */
    public void showStickerDialog(){
        Gdx.app.log("callStickers","callStickerDialog() is called");
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onClose() {
                Gdx.app.log("callStickers","dialog has been closed");
                leaveRequested = true;
            }
            @Override
            public void onCancel() {
                game.paused = false;
            }
            @Override
            public void onHide() {
                game.paused = false;
            }
        };
        StickerDialog stickerDialog = new StickerDialog(game, callback) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) { }
        };
        stickerDialog.setMovable(false);
        stickerDialog.show(stage2);
    }

    /**
     * Builds GameState.infoTable: coin counter with buy buttons, clock, score, ev menu button and
     * edubank icon. Several pieces are stored on game (actionButton, closeButton, footerLabel,
     * scoreGroup, wordGroup) because other methods animate them or update their text. It ends by
     * starting the level timer.
     */
    public void buildTopBar() {
        GameState.infoTable = new Table();
        GameState.infoTable.setBackground(game.gameplayTopStripBgImage.getDrawable());
        TextButton.TextButtonStyle tbstyle = new TextButton.TextButtonStyle(game.rectangularBgDrawables.get(4), game.rectangularBgDrawables.get(4), game.rectangularBgDrawables.get(4), defaultFont);
        tbstyle.fontColor = Color.WHITE;
        // Leading spaces keep the number clear of the coin button stacked over the left end.
        game.actionButton = new TextButton("  " + GameDatabase2.getInstance().getCredits(),tbstyle);
        game.actionButton.getLabel().setFontScale(game.scaleHeightAlt(0.45f));
        game.actionButton.getLabel().setAlignment(Align.center);
        Table table = new Table();
        table.setFillParent(true);
        // closeButton's position is the end point of the coin fly animation.
        game.closeButton = new Button(game.dracoinIconImage.getDrawable());
        Stack bstack = new Stack();
        Button coinButton = new Button(game.circularBgDrawables.get(0));
        coinButton.stack(game.dracoinIconCustomImage);
        Button helpIcon = new Button(game.circularBgDrawables.get(0));
        helpIcon.stack(game.plusIconImage);
        bstack.add(game.actionButton);
        Table helpTable = new Table();
        helpTable.add(helpIcon).width(SCREEN_HEIGHT/21f).height(SCREEN_HEIGHT/21f);
        helpTable.align(Align.right);
        bstack.add(helpTable);
        table.add(coinButton).width(SCREEN_HEIGHT/17f).height(SCREEN_HEIGHT/17f);
        game.closeButton.setOrigin(10,SCREEN_HEIGHT/28f);
        table.align(Align.left);
        bstack.add(table);
        // The counter and the coin button both open the in-app dialog.
        game.actionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                showInAppDialog();
            }
        });
        coinButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                showInAppDialog();
            }
        });
        GameState.infoTable.add(bstack).width(SCREEN_WIDTH/3.5f).height(SCREEN_HEIGHT/22f).pad(SCREEN_WIDTH/195);
        // Shows --:-- until the first timer tick writes the time.
        game.footerLabel = new Label("     --:--",new Label.LabelStyle(defaultFont,Color.WHITE));
        game.footerLabel.setFontScale(game.scaleHeightAlt(0.45f));
        game.footerLabel.setAlignment(Align.center);
        game.footerLabel.getStyle().background = game.rectangularBgDrawables.get(4);
        Stack timeTable = new Stack();
        clockGroup = new Group();
        timeTable.add(game.footerLabel);
        Image clockBackground = new Image(game.circularBgDrawables.get(0));
        game.timerIconImage.setSize(SCREEN_HEIGHT / 17f, SCREEN_HEIGHT / 17f);
        clockBackground.setSize(SCREEN_HEIGHT / 17f, SCREEN_HEIGHT / 17f);
        clockBackground.setPosition(0, -game.scaleWidth(8));
        game.timerIconImage.setPosition(0, -game.scaleWidth(8));
        // Rotation pivot for the last-ten-seconds wobble that startLevelTimer adds.
        clockGroup.setOrigin(game.scaleWidth(0), game.scaleHeight(30));
        clockGroup.addActor(clockBackground);
        clockGroup.addActor(game.timerIconImage);
        timeTable.add(clockGroup);
        GameState.infoTable.add(timeTable).width(SCREEN_WIDTH/4.4f).height(SCREEN_HEIGHT/22f).pad(SCREEN_WIDTH/245);
        game.scoreLabel = new Label("     0",new Label.LabelStyle(defaultFont, Color.WHITE));
        game.scoreLabel.setFontScale(game.scaleHeightAlt(0.45f));
        game.scoreLabel.setAlignment(Align.center);
        game.scoreLabel.getStyle().background = game.rectangularBgDrawables.get(4);
        Stack scoreTable = new Stack();
        Image scoreBackground = new Image(game.circularBgDrawables.get(0));
        scoreBackground.setSize(SCREEN_HEIGHT/17f, SCREEN_HEIGHT/17f);
        game.scoreIconImage.setSize(SCREEN_HEIGHT/17f, SCREEN_HEIGHT/17f);
        scoreBackground.setPosition(0,-game.scaleWidth(8));
        game.scoreIconImage.setPosition(0,-game.scaleWidth(8));
        // Child order matters: scoreBackground is child 0 and scoreIconImage child 1, the one
        // showTargetScoreDialog takes out.
        game.scoreGroup = new Group();
        game.scoreGroup.setOrigin(game.scaleWidth(0), game.scaleHeight(30));
        game.scoreGroup.addActor(scoreBackground);
        game.scoreGroup.addActor(game.scoreIconImage);
        scoreTable.add(game.scoreLabel);
        scoreTable.add(game.scoreGroup);
        GameState.infoTable.add(scoreTable).width(SCREEN_WIDTH/4.6f).height(SCREEN_HEIGHT/22f).pad(SCREEN_WIDTH/245);
        Button evStack = new Button(game.circularBgDrawables.get(0));
        evStack.stack(new Image(game.evIconTexture));
        GameState.infoTable.add(evStack).width(SCREEN_WIDTH/10.3f).height(SCREEN_HEIGHT/18f).pad(SCREEN_WIDTH/255);
        // touchDown returns true so the button receives touchUp, which opens the ev menu only
        // while no banner is running (levelBannerTimer is -1).
        evStack.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                if(levelBannerTimer==-1) {
                    game.paused= true;
                    showEvMenu();
                }
            }
        });
        // Edubank icon group; restoreTile and the internal trivia reward fly to it and pulse it.
        game.wordGroup = new Group();
        Image bonusBackground = new Image(game.circularBgDrawables.get(0));
        bonusBackground.setSize(SCREEN_HEIGHT/12f, SCREEN_HEIGHT/12f);
        Image edubankIcon = new Image(game.edubankIconTexture);
        edubankIcon.setSize(SCREEN_HEIGHT/12f, SCREEN_HEIGHT/12f);
        game.wordGroup.addActor(bonusBackground);
        game.wordGroup.addActor(edubankIcon);
        game.wordGroup.setOrigin(game.scaleWidth(SCREEN_HEIGHT/34f), game.scaleHeight(SCREEN_HEIGHT/34f));
        GameState.infoTable.add(game.wordGroup).width(SCREEN_HEIGHT/12f).height(SCREEN_HEIGHT/12f).pad(SCREEN_WIDTH/215).fill().expand();
        // Same banner guard as the ev button.
        game.wordGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(levelBannerTimer==-1) {
                    game.paused = true;
                    game.playEdubankSound();
                    showEdubankDialog(0);
                }
            }
        });
        // The countdown is first started here; buyTime and a paid pending booster replace it
        // later.
        startLevelTimer();
    }

    /**
     * Replaces game.delayedAction with a new repeating task; each run takes one from
     * game.levelTime, shown as seconds. At 10 it starts the clock sound and wobble. Below 0 it
     * clamps to 0 and either starts the external trivia (more than 70% of words found and trivia
     * not yet used) or flags the time booster. Otherwise it writes mm:ss and starts the trivia
     * once every word is found.
     */
    private void startLevelTimer() {
        // The old countdown is stopped and cleared so only one task decrements game.levelTime.
        if (game.delayedAction != null) {
            game.delayedAction.stop();
            game.delayedAction.clear();
        }
        game.delayedAction = new DelayedAction();
        game.delayedAction.scheduleForever(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                game.levelTime--;
                // The tick that reaches 10 neither writes the label nor runs the completion check;
                // the next tick does.
                if (game.levelTime ==10) {
                    game.playClockSound();
                    clockSpinning = true;
                    clockGroup.addAction(Actions.repeat(-1, Actions.sequence(
                            Actions.rotateTo(20f,1f),
                            Actions.rotateTo(-35f,1f))));
                }
                else if (game.levelTime < 0) {
                    game.levelTime = 0;
                    // With 10 words, 8 found gives 80 and starts the trivia; 7 gives exactly 70,
                    // which is not above 70, so the booster is offered. The float casts keep the
                    // ratio from truncating to 0.
                    if (((float)(GameState.usedIndices.size())/(float)(game.totalWords))*100 > 70 && externalTriviaAllowed) {
                        Gdx.app.log("timer processing", "threshold score has been achived  and take external trivia is true");
                        Gdx.app.log("timer processing", "app.timerTaskValue " + game.levelTime);
                        externalTriviaAllowed = false;
                        triviaRequested = true;
                        Gdx.app.log("take trivia", "Take trivia dialog has been called");
                        // The trivia banner is scheduled 2.5 s later on a new DelayedAction;
                        // levelBannerTimer 0 makes render close it four seconds after that and,
                        // with triviaRequested set, open the external trivia. Meanwhile the
                        // countdown and all three tile timers are stopped and cleared.
                        new DelayedAction().scheduleOnce(new DelayedAction.DelayCallback() {
                            @Override
                            public void run() {
                                Gdx.app.log("timer processing", "threshold score has been achived  and take external trivia is true and set level strip timer to 0");
                                levelBannerTimer = 0;
                                showTriviaCrackDialog();
                            }
                        }, 2.5f);
                        game.delayedAction.stop();
                        game.delayedAction.clear();
                        DelayedAction.getCurrent().clear();
                        iceTimer.stop();
                        iceTimer.clear();
                        evTimer.stop();
                        evTimer.clear();
                        brainTimer.stop();
                        brainTimer.clear();
                    } else {
                        // render sees this flag on its next frame and opens the time booster
                        // dialog.
                        timeBoosterPending = true;
                    }
                    // The wobble stops and the clock hand resets for both outcomes.
                    clockSpinning =false;
                    clockGroup.clearActions();
                    clockGroup.addAction(Actions.rotateTo(0f));
                    game.delayedAction.stop();
                    game.delayedAction.clear();
                    DelayedAction.getCurrent().clear();
                }
                else {
                    if(clockSpinning)game.playClockSound();
                    // 75 seconds gives {0, 1, 15}, padded to "01:15"; the leading spaces match the
                    // label's initial text.
                    int[] splittedTime = splitTime(new BigDecimal(game.levelTime));
                    String minStr = "" + splittedTime[1];
                    String secStr = "" + splittedTime[2];
                    if (minStr.length() == 1) minStr = "0" + minStr;
                    if (secStr.length() == 1) secStr = "0" + secStr;
                    String timeStr = minStr + ":" + secStr;
                    game.footerLabel.setText("     " + timeStr);
                    if (levelJustStarted) {
                        levelJustStarted = false;
                    }
                    // Every word found: the same trivia launch as the time-out branch, with no
                    // percentage check.
                    if(GameState.usedIndices.size()==game.totalWords) {
                        if (externalTriviaAllowed) {
                            Gdx.app.log("timer processing", "all words has been cracked and take external trivia is true");
                            Gdx.app.log("timer processing", "app.timerTaskValue " + game.levelTime);
                            externalTriviaAllowed = false;
                            triviaRequested = true;
                            Gdx.app.log("take trivia", "Take trivia dialog has been called");
                            new DelayedAction().scheduleOnce(new DelayedAction.DelayCallback() {
                                @Override
                                public void run() {
                                    Gdx.app.log("timer processing", "all words has been cracked and take external trivia is true and set level strip timer to 0");
                                    levelBannerTimer = 0;
                                    showTriviaCrackDialog();
                                }
                            }, 2.5f);
                            game.delayedAction.stop();
                            game.delayedAction.clear();
                            DelayedAction.getCurrent().clear();
                            iceTimer.stop();
                            iceTimer.clear();
                            evTimer.stop();
                            evTimer.clear();
                            brainTimer.stop();
                            brainTimer.clear();
                        }
                    }
                }
            }
        }, 1.0f, 1.0f);
    }

    // Splits a number of seconds into {hours, minutes, seconds}
    public int[] splitTime(BigDecimal bigDecimal) {
        // 3725 seconds gives hour 1, remainder 125, minute 2 and second 5. The cast binds before
        // the division, so the long is narrowed to int first.
        long tmp = bigDecimal.longValue();
        int hour = (int) tmp / 3600;
        int remainder = (int) tmp - hour * 3600;
        int min = remainder / 60;
        return new int[]{hour, min, remainder - min * 60};
    }

    // ======================================== CLUE PROCESSING ========================================================================

    public void setupTileTimers() {
        // Stops and clears the previous tile timers, picks a random tile skin, builds the four
        // tile styles and schedules the ice, ev and brain tasks. Each timer field takes its value
        // from DelayedAction.getCurrent() just before its task is scheduled. Cells named "100" are
        // plain tiles; special tiles carry the names "ice", "ev" and "brain", which onTileClicked
        // tests.
        if (iceTimer != null) {
            iceTimer.stop();
            iceTimer.clear();
        }
        if (evTimer != null) {
            evTimer.stop();
            evTimer.clear();
        }
        if (brainTimer != null) {
            brainTimer.stop();
            brainTimer.clear();
        }
        // Picks one of the skin drawables tilesTexture0 up to tilesTextureN-1, N being
        // game.tilePaths.size(); tileStyle then restores plain cells for the whole level.
        int tileIndex = GameState.random.nextInt(game.tilePaths.size());
        Drawable tileDrawable = game.skin.getDrawable("tilesTexture" + tileIndex);
        tileStyle = new TextButton.TextButtonStyle(tileDrawable, tileDrawable, tileDrawable, defaultFont);
        evStyle = new TextButton.TextButtonStyle(game.gameplayEvFactsImage.getDrawable(), game.gameplayEvFactsImage.getDrawable(), game.gameplayEvFactsImage.getDrawable(), defaultFont);
        brainStyle = new TextButton.TextButtonStyle(game.internalTriviaIconImage.getDrawable(), game.internalTriviaIconImage.getDrawable(), game.internalTriviaIconImage.getDrawable(), defaultFont);
        iceStyle = new TextButton.TextButtonStyle(game.iceImage.getDrawable(), game.iceImage.getDrawable(), game.iceImage.getDrawable(), defaultFont);
        // Ice keeps its letter, shown in gray; plain tiles use black.
        iceStyle.fontColor = Color.GRAY;
        tileStyle.fontColor = Color.BLACK;
        iceTimer = DelayedAction.getCurrent();
        // Each ice run first restores the previous ice cell unless it was already cleared
        // (iceHeld), then turns a random unchecked cell of the maxWordLength square to ice and
        // arms the hammer. With levelDuration 120 the arguments are 36, 12 and 6: the first run
        // after 30% of the level, then the remaining 84 seconds split into steps of 12.
        iceTimer.scheduleRepeating(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if(iceHeld==false) {
                    GameState.cells[iceRow][iceCol].setStyle(tileStyle);
                    GameState.cells[iceRow][iceCol].setName("100");
                    Gdx.app.log("Ice", " Ice has been removed with pos " + iceRow + " and j " + iceCol + " with name " + GameState.cells[iceRow][iceCol].getName()
                            + " and text on ice is " + GameState.cells[iceRow][iceCol].getText().toString() + " and time is " + game.levelTime);
                }else{
                    iceHeld = false;
                }
                // The loop accepts only unchecked cells, so cells of found words and of the
                // current selection are skipped.
                do {
                    iceRow = GameState.random.nextInt(game.maxWordLength);
                    iceCol = GameState.random.nextInt(game.maxWordLength);
                } while (GameState.cells[iceRow][iceCol].isChecked() != false);
                GameState.cells[iceRow][iceCol].setStyle(iceStyle);
                GameState.cells[iceRow][iceCol].setName("ice");
                Gdx.app.log("Ice", " Ice has been placed with pos " + iceRow + " and j " + iceCol + " and text on the ice is " + GameState.cells[iceRow][iceCol].getText().toString() + " and time is " + game.levelTime);
                hammerReady = true;
                game.iceActive = true;
                iceHeld = false;
                game.iceActive = true;
            }
        }, levelDuration*0.3f, (levelDuration-(0.3f*levelDuration))/7, 6);
        evTimer = DelayedAction.getCurrent();
        // Ev runs alternate: a place run picks a random unchecked plain cell, saves its letter in
        // evText and blanks it; the next run writes the letter back unless the tile was already
        // collected (evHeld). With levelDuration 120 the integer arguments are 17, 8 and 13.
        evTimer.scheduleRepeating(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if (evPlaceNext == true) {
                    // Unlike ice, the cell must also be named "100", which excludes ice and brain
                    // cells.
                    do {
                        evRow = GameState.random.nextInt(game.maxWordLength);
                        evCol = GameState.random.nextInt(game.maxWordLength);
                    } while (GameState.cells[evRow][evCol].getName() != "100" || GameState.cells[evRow][evCol].isChecked() != false);
                    GameState.cells[evRow][evCol].setStyle(evStyle);
                    evText = GameState.cells[evRow][evCol].getText().toString();
                    GameState.cells[evRow][evCol].setText("");
                    GameState.cells[evRow][evCol].setName("ev");
                    Gdx.app.log("Ev", " Ev has been placed with pos " + evRow + " and j " + evCol + " and text on ev is " + evText);
                    evPlaceNext = false;
                    evHeld = false;
                } else {
                    if(evHeld==false) {
                        GameState.cells[evRow][evCol].setText("" + evText);
                        GameState.cells[evRow][evCol].setStyle(tileStyle);
                        GameState.cells[evRow][evCol].setName("100");
                        Gdx.app.log("Ev", " Ev has been removed with pos " + evRow + " and j " + evCol + " with name " + GameState.cells[evRow][evCol].getName() + " and text on ev is " + evText);
                    }else{
                        evHeld =false;
                    }
                    evPlaceNext = true;
                }
            }
        }, levelDuration / 7, levelDuration / 14, 13);
        // Same cycle for the brain tile, which opens an internal trivia when tapped; with
        // levelDuration 120 the arguments are 30, 15 and 7.
        brainTimer = DelayedAction.getCurrent();
        brainTimer.scheduleRepeating(new DelayedAction.DelayCallback() {
            @Override
            public void run() {
                if (brainPlaceNext == true) {
                    do {
                        brainRow = GameState.random.nextInt(game.maxWordLength);
                        brainCol = GameState.random.nextInt(game.maxWordLength);
                    } while (GameState.cells[brainRow][brainCol].getName() != "100" || GameState.cells[brainRow][brainCol].isChecked() != false);
                    GameState.cells[brainRow][brainCol].setStyle(brainStyle);
                    brainText = GameState.cells[brainRow][brainCol].getText().toString();
                    GameState.cells[brainRow][brainCol].setText("");
                    GameState.cells[brainRow][brainCol].setName("brain");
                    brainPlaceNext = false;
                    Gdx.app.log("Brain", " Brain has been placed with pos " + brainRow + " and j " + brainCol + " and text on Brain is " + brainText);
                    brainHeld  =false;
                } else {
                    if(brainHeld!=true) {
                        Gdx.app.log("Brain", " Brain has been removed with pos " + brainRow + " and j " + brainCol + " and text on Brain is " + brainText);
                        GameState.cells[brainRow][brainCol].setText("" + brainText);
                        GameState.cells[brainRow][brainCol].setStyle(tileStyle);
                        GameState.cells[brainRow][brainCol].setName("100");
                    }else{
                        brainHeld =false;
                    }
                    brainPlaceNext = true;
                }
            }
        }, levelDuration / 4, levelDuration / 8, 7);
    }

    /**
     * Handles a tap on one cell, from touchDown or a drag step. A plain cell joins the selection:
     * its first letter goes into a Tile in selectedCells, the cell is checked and tinted, and it
     * becomes the last selected cell with selectedCount raised. Special cells never join a word:
     * brain opens the internal trivia, ev is collected, ice only shows a hint to use the hammer.
     */
    public void onTileClicked(int row, int col) {
        Gdx.app.log("Clicked", " Button has been removed with pos " + row + " and j " + col + " with name " + GameState.cells[row][col].getName());
        if (!(GameState.cells[row][col].getName() == "ev") && !(GameState.cells[row][col].getName() == "brain") && !(GameState.cells[row][col].getName() == "ice")) {
            // charAt(0) needs non-empty text; ev and brain cells, whose text is blanked, are
            // excluded by the test above.
            Tile tile = new Tile(row, col, GameState.cells[row][col].getText().charAt(0));
            GameState.selectedCells.add(tile);
            GameState.cells[row][col].setChecked(true);
            GameState.cells[row][col].setColor(game.highlightColor);
            Gdx.app.log("now", "Button - current i " + row + " and j " + col + " is checked");
            GameState.lastSelectedRow = row;
            GameState.lastSelectedCol = col;
            GameState.selectedCount++;
        }else {
            // The trivia pauses the level first; restoreTile then turns the cell back into its
            // letter and sets brainHeld.
            if (GameState.cells[row][col].getName() == "brain") {
                Gdx.app.log("brain", " Brain has been clicked with pos " + brainRow + " and j " + brainCol + " and time is " + game.levelTime);
                game.paused = true;
                showTriviaDialog(2);
                restoreTile(row, col);
            } else if (GameState.cells[row][col].getName() == "ev") {
                // Collecting ev saves a message, adds 5 to the score and pulses the score group
                // before the tile is restored.
                game.logPageView("Collect Ev Messages");
                GameDatabase2.getInstance().saveMessage();
                game.gameSession.addScore(5,this.game);
                game.playDatabaseSound();
                game.scoreGroup.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.5f),
                        Actions.scaleTo(0.5f, 0.5f, 0.5f),
                        Actions.scaleTo(1.0f, 1.0f, 0.5f)
                ));
                restoreTile(row, col);
            }else if (GameState.cells[row][col].getName() == "ice") {
                game.showToast(game.messages.get("msgUseHammer"));
            }
        }
    }

    /**
     * Turns a tapped brain or ev cell back into a plain tile with its saved letter and sets the
     * held flag, so the timer's next removal step leaves the cell as it is. Cells with any other
     * name are left unchanged.
     */
    public void restoreTile(int row, int col) {
        if (GameState.cells[row][col].getName() == "brain"){
            Gdx.app.log("Ev", " Brain has been removed with pos " + row + " and j " + col + " and text on brain is " + brainText);
            GameState.cells[row][col].setText(""+brainText);
            GameState.cells[row][col].setStyle(tileStyle);
            GameState.cells[row][col].setName("100");
            brainHeld = true;
        }else if (GameState.cells[row][col].getName() == "ev"){
            Gdx.app.log("Ev", " Brain has been removed with pos " + row + " and j " + col + " and text on ev is " + evText);
            // A copy of the ev tile appears over the cell and flies to the edubank icon; the
            // cell's screen position is its group position plus the board's and headerTable's
            // offsets, as the board sits inside headerTable.
            TextButton evCloneButton = new TextButton("",evStyle);
            evCloneButton.setWidth(GameState.cells[row][col].getWidth());
            evCloneButton.setHeight(GameState.cells[row][col].getHeight());
            stage.addActor(evCloneButton);
            evCloneButton.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.alpha(0f),
                            Actions.moveTo(GameState.cellGroups[row][col].getX() + GameState.board.getX(),
                                    (GameState.cellGroups[row][col].getY() + (GameState.board.getY() + GameState.headerTable.getY())), 0.1f)
                    ),
                    Actions.parallel(
                            Actions.alpha(1f),
                            Actions.moveTo((game.wordGroup.getX()+game.wordGroup.getWidth()/6.5f),
                                    (GameState.infoTable.getY()+game.wordGroup.getY()+game.wordGroup.getHeight()/6.5f),1.0f)
                    ),
                    Actions.fadeOut(0.5f),
                    Actions.removeActor()
            ));
            // The icon pulses after the 1 s the flying copy needs to arrive.
            game.wordGroup.addAction(Actions.sequence(
                    Actions.delay(1f),
                    Actions.scaleTo(1.2f, 1.2f, 1f),
                    Actions.scaleTo(0.5f, 0.5f, 0.5f),
                    Actions.scaleTo(1.0f, 1.0f, 1f)
            ));
            game.playAddScoreSound();
            GameState.cells[row][col].setText(""+evText);
            GameState.cells[row][col].setStyle(tileStyle);
            GameState.cells[row][col].setName("100");
            evHeld = true;
        }
    }

    /**
     * Opens the settings menu from the ev button and pauses; its close sets game.paused back to
     * false only when no trivia, in-app or booster dialog is open.
     */
    protected void showEvMenu() {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onClose() {
                if ((triviaDialog == null )&& (inAppDialog == null && timeBoosterDialog==null)) {
                    game.paused = false;
                }
                if(evMenu!=null){
                    evMenu = null;
                }
            }
            @Override
            public void onCancel() { }
            @Override
            public void onHide() { }
        };
        evMenu = new SettingsDialog(game,stage2, callback, true) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
        };
        evMenu.setMovable(false);
        evMenu.show(stage2);
        game.paused = true;
    }

    /**
     * Ad and unlock hooks from the settings interfaces have no effect on this screen.
     */
    @Override
    public void setBannerVisible(boolean visible) {
    }
    @Override
    public boolean showInterstitialAd(BaseScreen screen, String message) {
        return false;
    }
    @Override
    public void offerRewardedVideo(BaseScreen screen, String message) {
    }
    /**
     * Id 105 marks a rewarded video as pending, so resume refreshes credits instead of showing the
     * pause menu.
     */
    @Override
    public void onRewardedVideoAnswer(final boolean enable, int dialogId) {
        switch (dialogId){
            case 105:
                rewardPending = true;
                break;
            default:
                break;
        }
    }
    /**
     * Posted to the render thread: adds the current level number to the credits, so 40 credits on
     * level 7 become 47, refreshes the counter and clears rewardPending.
     */
    @Override
    public void onRewardEarned() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                int creditsLeft = GameDatabase2.getInstance().getCredits();
                GameDatabase2.getInstance().setCredits("" + (creditsLeft + game.gameState.getLevelNumber()));
                game.actionButton.setText("  " + GameDatabase2.getInstance().getCredits());
                rewardPending = false;
            }
        });
    }
    /**
     * After an ad closes, disposes and returns to the levels screen on the render thread.
     */
    @Override
    public void onAdClosed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dispose();
                game.screenManager.setScreen(ScreenManager.ScreenType.LEVELS,stage);
            }
        });
    }
    @Override
    public void showUnlockLevelDialog(BaseScreen screen) {
    }
    @Override
    public void showLevelsUnlockedDialog(BaseScreen screen) {
    }
    @Override
    public void showBoosterDialog(BaseScreen screen, int id, String message) {
    }
    @Override
    public void onUnlockLevelAnswer(boolean yes) {
    }
    /**
     * Runs the answer on the render thread, keyed by dialog id: 103 buys premium clues, 104 opens
     * the shop, 105 flags a reward, 106 buys halve uses and 107 replays the level banner. Other
     * ids do nothing.
     */
    @Override
    public void onBoosterDialogAnswer(final boolean enable, final int dialogId) {
        Gdx.app.log("DIALOG DISMISS","Dialog has been dismissed with functionality with "+enable);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                switch (dialogId) {
                    case 103:
                        // premium clue purchase
                        if (enable) {
                            // A purchase adds getBuyCount uses to the current count and charges
                            // getBuyPrice: a price of 20, a count of 0, a buy count of 3 and 50
                            // credits give 3 uses and 30 credits. Short of coins, the shop opens
                            // instead.
                            int cost = game.gameState.getEndSpan().getBuyPrice();
                            int currentClickValue = game.gameState.getEndSpan().getInitialCount();
                            int totalDracoins = GameDatabase2.getInstance().getCredits();
                            if(totalDracoins >= cost) {
                                game.gameState.setEndSpanValue(""+ (currentClickValue + game.gameState.getEndSpan().getBuyCount()));
                                premiumButton.setText("" + game.gameState.getEndSpan().getInitialCount());
                                GameDatabase2.getInstance().setCredits("" + (totalDracoins - cost));
                                game.actionButton.setText("  " + (totalDracoins-cost));
                                Gdx.app.log("PREMIUM CLUE PURCHASE", "Yes functionality should execute here");
                            }else {
                                Gdx.app.log("PREMIUM CLUE PURCHASE", "Yes functionality should execute here");
                                showInAppDialog();
                            }
                        }
                        break;
                    case 104:
                        // out of dracoins
                        if (enable) {
                            Gdx.app.log("OUT OF DRACOINS", "Yes functionality should execute here");
                            showInAppDialog();
                        } else {
                            Gdx.app.log("OUT OF DRACOINS", "No functionality should execute here");
                        }
                        break;
                    case 105:
                        if (enable) {
                            rewardPending = true;
                        }
                        break;
                    case 106:
                        // halve-it purchase
                        if (enable) {
                            int cost = game.gameState.getStartSpan().getBuyPrice();
                            int currentClickValue = game.gameState.getStartSpan().getInitialCount();
                            int totalDracoins = GameDatabase2.getInstance().getCredits();
                            if(totalDracoins >= cost) {
                                game.gameState.setStartSpanValue(""+ (currentClickValue + game.gameState.getStartSpan().getBuyCount()));
                                halveButton.setText("" + game.gameState.getStartSpan().getInitialCount());
                                GameDatabase2.getInstance().setCredits("" + (totalDracoins - cost));
                                game.actionButton.setText("  " + (totalDracoins - cost));
                                Gdx.app.log("HALVE IT PURCHASE", "Yes functionality should execute here");
                            } else {
                                showInAppDialog();
                                Gdx.app.log("HALVE IT PURCHASE", "No functionality should execute here");
                            }
                        }
                        break;
                    case 107:
                        // retry the level
                        if (enable) {
                            // Clears the retry dialog and stage2, then replays the level banner;
                            // levelBannerTimer 0 lets render close it four seconds later.
                            retryDialog.clear();
                            retryDialog.remove();
                            retryDialog.cancel();
                            stage2.clear();
                            showLevelIntro();
                            levelBannerTimer = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLevelsUnlockedAnswer(boolean yes) {
    }

    // #################### DIALOG SECTIONS ################

    private void showLevelIntro() {
        // The current level is parsed as an int, so getCurrentLevel must hold digits only.
        GameDatabase2.getInstance().updateLastLevelPlayed(game.gameSession,Integer.parseInt(game.gameSession.getCurrentLevel()));
        // Shows the "Level N" banner with a random goal from pickRandomGoal over a dark
        // full-screen dialog on a cleared stage2. The panel fades in over 1 s, holds 1.5 s and
        // slides up over 0.8 s before removing itself, 3.3 s in all; render removes the dialog at
        // four seconds and sets game.paused back to false.
        this.levelTable = new Table();
        Button trivCont = new Button(game.skin);
        Button.ButtonStyle levelBtnStyle = trivCont.getStyle();
        levelBtnStyle.down = null;
        levelBtnStyle.up = null;
        Label.LabelStyle levelStyle = new Label.LabelStyle(this.titleFont, Color.WHITE);
        Label levelStatus = new Label("Level " + game.gameSession.getCurrentLevel(), levelStyle);
        levelStatus.setWrap(true);
        levelStatus.setFontScale(game.scaleHeightAlt(0.6f));
        levelStatus.setAlignment(Align.center);
        Table trivstack = new Table();
        trivstack.center();
        trivstack.add(levelStatus).padLeft(40).padRight(40).padTop(game.scaleHeight(50)).width(game.scaleWidth((refWidth/1.65f))).height(game.scaleHeight((refHeight / 13f))).align(Align.bottom);
        Label.LabelStyle triviaStyle = new Label.LabelStyle(this.boldFont, Color.WHITE);
        String pick = "\n"+game.gameState.pickRandomGoal();
        Label triviaLabel = new Label(pick, triviaStyle);
        triviaLabel.setWrap(true);
        triviaLabel.setFontScale(game.scaleHeightAlt(0.5f));
        triviaLabel.setAlignment(Align.center);
        trivstack.row();
        trivstack.add(triviaLabel).padLeft(40).padRight(40).padBottom(game.scaleHeight(130)).width(game.scaleWidth((refWidth/1.65f))).height(game.scaleHeight((refHeight / 9f))).align(Align.top);
        trivCont.stack(game.gameplayLevelIndicatorImage, trivstack).expand().fill();
        this.levelTable.add(trivCont).width(game.scaleWidth((refWidth/1.65f))).height(game.scaleHeight((refHeight / 3.0f))).align(Align.top);
        trivCont.addAction(Actions.sequence(
                Actions.fadeIn(1f),
                Actions.delay(1.5f),
                Actions.moveTo(game.scaleWidth(150),SCREEN_HEIGHT,0.8f),
                Actions.removeActor()));
        this.stage2.clear();
        this.stage2.addActor(this.levelTable);
        // An earlier banner dialog is hidden and replaced; showTriviaCrackDialog uses the same
        // field.
        if (this.levelDialog != null) {
            this.levelDialog.hide();
            this.levelDialog = null;
        }
        this.levelDialog = new Dialog("", game.skin) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) {
                game.paused = false;
            }
        };
        this.levelDialog.setBackground(game.darkOverlayDrawable);
        this.levelDialog.getContentTable().add(this.levelTable).expand().fill();
        this.levelDialog.setMovable(false);
        this.levelDialog.show(this.stage2);
        this.stage2.addActor(this.levelDialog);
    }

    /**
     * Same banner form announcing the external trivia, shown after the completion or time-out
     * trigger. The panel starts hidden at the top edge, fades in while moving to 200 units below
     * mid-screen, rises to mid-screen, holds 1.7 s and slides to the bottom, 3.2 s in all, within
     * the four seconds after which render closes the dialog and, with triviaRequested set, opens
     * the trivia. Unlike the level banner, stage2 is not cleared first.
     */
    private void showTriviaCrackDialog() {
        GameDatabase2.getInstance().updateLastLevelPlayed(game.gameSession,Integer.parseInt(game.gameSession.getCurrentLevel()));
        this.levelTable = new Table();
        Button trivCont = new Button(this.game.skin);
        Button.ButtonStyle levelBtnStyle = trivCont.getStyle();
        levelBtnStyle.down = null;
        levelBtnStyle.up = null;
        String trivia = game.messages.get("msgLevelTriviaCrack");
        Label.LabelStyle triviaStyle = new Label.LabelStyle(this.titleFont, Color.WHITE);
        Label triviaLabel = new Label(trivia, triviaStyle);
        triviaLabel.setWrap(true);
        triviaLabel.setFontScale(game.scaleHeightAlt(0.5f));
        triviaLabel.setAlignment(Align.center);
        Table trivstack = new Table();
        trivstack.add(game.internalTriviaIconImage).width(game.scaleWidth((refHeight/8))).height(game.scaleHeight(refHeight / 8f));
        trivstack.row();
        trivstack.add(triviaLabel).pad(30).padTop(game.scaleHeight(50)).width(game.scaleWidth((refWidth/1.65f))).height(game.scaleHeight((refHeight / 9f)));
        trivCont.stack(game.spiralBgImage, trivstack).expand().fill();
        this.levelTable.add(trivCont).width(game.scaleWidth((refWidth/1.65f))).height(game.scaleHeight((refHeight / 6f)));
        trivCont.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0f),
                        Actions.moveTo(game.scaleWidth(150),SCREEN_HEIGHT,0.1f)
                ),
                Actions.parallel(
                        Actions.alpha(1.0f),
                        Actions.moveTo(game.scaleWidth(150),SCREEN_HEIGHT/2-game.scaleHeight(200),0.7f)
                ),
                Actions.moveTo(game.scaleWidth(150),SCREEN_HEIGHT/2,0.2f),
                Actions.delay(1.7f),
                Actions.moveTo(game.scaleWidth(150),0,0.5f),
                Actions.removeActor()
        ));
        this.stage2.addActor(this.levelTable);
        if (this.levelDialog != null) {
            this.levelDialog.hide();
            this.levelDialog = null;
        }
        this.levelDialog = new Dialog("", game.skin) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) {
                game.paused = false;
            }
        };
        this.levelDialog.setBackground(game.darkOverlayDrawable);
        this.levelDialog.getContentTable().add(this.levelTable).expand().fill();
        this.levelDialog.setMovable(false);
        this.levelDialog.show(stage2);
        this.stage2.addActor(this.levelDialog);
    }

    // #################### DIALOG SECTIONS ################
    private void showTimeBoosterDialog() {
        // Offered when time runs out below the trivia threshold: three spans (head, mid, tail),
        // each with its added seconds and price, plus the icon at the top, which leaves for the
        // scorecard. Any span tap calls buyTime and sets boosterOpen, so render closes the dialog
        // one second later whether or not the purchase went through.
        Gdx.app.log("timeBoosterDialog", "Time booster has been called");
        game.paused = true;
        boosterTable = new Table();
        boosterTable.center();
        boosterTable.top();
        Label.LabelStyle labelStyle = new Label.LabelStyle(this.titleFont, Color.WHITE);
        String description = game.messages.get("msgTimeBoost");
        Label descLabel = new Label(description, labelStyle);
        descLabel.setWrap(true);
        descLabel.setFontScale(game.scaleHeightAlt(0.5f));
        // Random icon background; circularBgDrawables must not be empty.
        Drawable currentButtonDrawable = game.circularBgDrawables.get(GameState.random.nextInt(game.circularBgDrawables.size()));
        Button symbol = new Button(currentButtonDrawable);
        symbol.stack(new Image(game.buyTimeIconTexture));
        boosterTable.add(symbol).width(SCREEN_WIDTH / 11).height(SCREEN_WIDTH / 11.0f).padTop(game.scaleWidth(45)).align(Align.right).colspan(3);
        this.boosterTable.row();
        this.boosterTable.add().width(SCREEN_WIDTH / 1.3f).height(Gdx.graphics.getHeight() / 7.0f).colspan(3);
        this.boosterTable.row();
        this.boosterTable.add(descLabel).padLeft(game.scaleWidth(45)).width(SCREEN_WIDTH / 1.3f).height(Gdx.graphics.getHeight() / 6.0f).colspan(3);
        this.boosterTable.row();
        // Each label reads "+", the span's buy count and "s", so a buy count of 30 shows +30s.
        Label headTimeLabel = new Label("+" + game.gameState.getHeadSpan().getBuyCount() + "s", labelStyle);
        this.boosterTable.add(headTimeLabel).width(SCREEN_WIDTH / 4.0f).height(Gdx.graphics.getHeight() / 11.0f);
        Label midTimeLabel = new Label("+" + game.gameState.getMidSpan().getBuyCount() + "s", labelStyle);
        this.boosterTable.add(midTimeLabel).width(SCREEN_WIDTH / 4.0f).height(Gdx.graphics.getHeight() / 11.0f);
        Label tailTimeLabel = new Label("+" + game.gameState.getTailSpan().getBuyCount() + "s", labelStyle);
        this.boosterTable.add(tailTimeLabel).width(SCREEN_WIDTH / 4.0f).height(Gdx.graphics.getHeight() / 11.0f);
        this.boosterTable.row();
        Button headButton = new Button(new Image(game.timerIconTexture), this.game.skin);
        headButton.setWidth(SCREEN_WIDTH / 4.0f);
        headButton.setHeight(SCREEN_HEIGHT / 7.0f);
        this.boosterTable.add(headButton).width(SCREEN_WIDTH / 6.0f).height(Gdx.graphics.getHeight() / 11.5f).pad(0, 40, 0, 0);
        Button midButton = new Button(new Image(game.timerIconTexture), this.game.skin);
        this.boosterTable.add(midButton).width(SCREEN_WIDTH / 5.0f).height(Gdx.graphics.getHeight() / 9.0f);
        Button tailButton = new Button(new Image(game.timerIconTexture), this.game.skin);
        this.boosterTable.add(tailButton).width(SCREEN_WIDTH / 3.8f).height(Gdx.graphics.getHeight() / 7.5f).pad(0, 0, 0, 40);
        this.boosterTable.row();
        Label headPriceLabel = new Label(game.gameState.getHeadSpan().getBuyPrice() + "\nDracoins", labelStyle);
        this.boosterTable.add(headPriceLabel).width(SCREEN_WIDTH / 4.0f).height(Gdx.graphics.getHeight() / 13.0f);
        Label midPriceLabel = new Label(game.gameState.getMidSpan().getBuyPrice() + "\nDracoins", labelStyle);
        this.boosterTable.add(midPriceLabel).width(SCREEN_WIDTH / 4.0f).height(Gdx.graphics.getHeight() / 13.0f);
        Label tailPriceLabel = new Label(game.gameState.getTailSpan().getBuyPrice() + "\nDracoins", labelStyle);
        this.boosterTable.add(tailPriceLabel).width(SCREEN_WIDTH / 4.0f).height(Gdx.graphics.getHeight() / 13.0f);
        headTimeLabel.setFontScale(game.scaleHeightAlt(0.7f));
        midTimeLabel.setFontScale(game.scaleHeightAlt(0.7f));
        tailTimeLabel.setFontScale(game.scaleHeightAlt(0.7f));
        headPriceLabel.setFontScale(game.scaleHeightAlt(0.45f));
        midPriceLabel.setFontScale(game.scaleHeightAlt(0.45f));
        tailPriceLabel.setFontScale(game.scaleHeightAlt(0.45f));
        headTimeLabel.setAlignment(Align.center);
        midTimeLabel.setAlignment(Align.center);
        tailTimeLabel.setAlignment(Align.center);
        headPriceLabel.setAlignment(Align.center);
        midPriceLabel.setAlignment(Align.center);
        tailPriceLabel.setAlignment(Align.center);
        descLabel.setAlignment(Align.center);



        // The head button also restarts the clock wobble; mid and tail stop it and reset the hand.
        headButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float  x, float  y) {
                super.clicked(event, x, y);
                buyTime((game.gameState.getHeadSpan().getBuyPrice()),game.gameState.getHeadSpan().getBuyCount());
                boosterOpen =true;
                clockGroup.addAction(Actions.repeat(-1, Actions.sequence(
                        Actions.rotateTo(20f,1f),
                        Actions.rotateTo(-35f,1f))));
            }
        });
        midButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float  x, float  y) {
                super.clicked(event, x, y);
                buyTime((game.gameState.getMidSpan().getBuyPrice()),game.gameState.getMidSpan().getBuyCount());
                boosterOpen =true;
                clockGroup.clearActions();
                clockGroup.addAction(Actions.rotateTo(0f));
            }
        });
        tailButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float  x, float  y) {
                super.clicked(event, x, y);
                buyTime((game.gameState.getTailSpan().getBuyPrice()),game.gameState.getTailSpan().getBuyCount());
                boosterOpen =true;
                clockGroup.clearActions();
                clockGroup.addAction(Actions.rotateTo(0f));
            }
        });

        // The top icon gives up the level and goes to the scorecard.
        symbol.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float  x, float  y) {
                super.clicked(event, x, y);
                dispose();
                game.screenManager.setScreen(ScreenManager.ScreenType.SCORECARDSCREEN, null);
            }
        });

        this.stage2.addActor(this.boosterTable);
        if (this.timeBoosterDialog != null) {
            this.timeBoosterDialog.hide();
            this.timeBoosterDialog = null;
        }
        this.timeBoosterDialog = new Dialog("", this.game.skin) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) {
                game.paused = false;
            }
        };
        this.timeBoosterDialog.setBackground(game.gameplayTransparentBgImage.getDrawable());
        this.timeBoosterDialog.getContentTable().add(this.boosterTable).expand().fill();
        this.timeBoosterDialog.setMovable(false);
        this.timeBoosterDialog.show(this.stage2);
        game.playTriviaSound();
    }

    /**
     * Charges required credits and restarts the clock at boostValue seconds; the time replaces
     * what was left instead of adding to it. For example, 45 credits and a price of 20 leave 25
     * and a clock at boostValue. Short of credits, the cost and time are parked in pendingCost and
     * pendingTime, the shop opens, and closing the pause menu later charges them. Returns whether
     * the charge went through.
     */
    public boolean buyTime(int required, int boostValue) {
        int currentDracoins = GameDatabase2.getInstance().getCredits();
        boolean success = false;

        if (currentDracoins >= required) {
            GameDatabase2.getInstance().setCredits("" + (currentDracoins - required));
            game.actionButton.setText("  " + (currentDracoins-required));
            game.playCoinReduceSound();
            game.paused = false;
            game.levelTime = boostValue;
            startLevelTimer();
            success = true;
        } else {
            pendingCost = required;
            pendingTime = boostValue;
            showInAppDialog();
        }
        return success;
    }

    /**
     * Builds the trivia dialog: mode 2 takes an internal question from the qualifier set (brain
     * tile), any other mode an external one that decides the level. Seconds left are stored as the
     * hint count, the level is paused, the wobble stops, and a pager gets one page per answer clue
     * with dot indicators. Below it sit the halve and premium buttons and four option rows, the
     * correct word at a random row.
     */
    private void showTriviaDialog(int triviaMode) {
        Gdx.app.log("triviaDialog","Trivia dialog has been called");
        clockGroup.clearActions();
        clockGroup.addAction(Actions.rotateTo(0f));
        // createOptionButton reads these seconds back through getHintCount when scoring an
        // external answer.
        game.gameSession.setHintCount(game.levelTime);
        game.paused = true;
        ArrayList<String> allOptions;
        if (triviaMode==2) {
            game.logPageView("Internal Trivia Page");
            this.currentQuestion = GameDatabase.getInstance().getRandomQualifier();
            allOptions = GameDatabase.getInstance().getRandomQualifierNames(this.currentQuestion.getPuzzleId());
        }else {
            game.logPageView("External Trivia Page");
            clockSpinning=false;
            this.currentQuestion = GameDatabase.getInstance().getRandomObject();
            Gdx.app.log("triviaDialog",this.currentQuestion.getWord()+" option has been selected");
            allOptions = GameDatabase.getInstance().getRandomObjectNames(this.currentQuestion.getPuzzleId(),this.game);
        }
        this.remainingClues = new ArrayList<>();
        this.remainingClues.addAll(this.currentQuestion.getHints());
        this.triviaTable = new Table();
        triviaTable.top();
        triviaTable.setBackground(game.triviaBgImage.getDrawable());
        // Turns every indicator white, then the one at the new page index yellow.
        LevelPager.PageChangeListener pageChangeListener = new LevelPager.PageChangeListener() {
            @Override
            public void onPageChanged(int page) {
                Array<Actor> indicatorsArray = optionIndicators.getChildren();
                for(int i = 0; i < indicatorsArray.size; i++) {
                    Image optionIndicatorImage = (Image)indicatorsArray.get(i);
                    optionIndicatorImage.setDrawable(new Image(game.triviaWhiteCircleTexture).getDrawable());
                    optionIndicatorImage.setAlign(Align.top);
                    optionIndicators.getCells();
                    if(i==page)optionIndicatorImage.setDrawable(new Image(game.triviaYellowCircleTexture).getDrawable());
                }
            }
        };
        this.clueScroller = new LevelPager(pageChangeListener, false) {
            @Override
            public void act(float delta) {
                super.act(delta);
            }
        };
        this.clueScroller.setFlingTime(0.25f);
        this.clueScroller.setOverscroll(false, false);
        // Each answer string becomes one page through createClueButton.
        ArrayList<String> clues = this.currentQuestion.getAnswers();
        for(int i = 0; i < clues.size(); i++) {
            Table infoStack = new Table();
            infoStack.center();
            infoStack.add(this.createClueButton("" + clues.get(i),triviaMode)).width(Gdx.graphics.getWidth()/1.5f).height(Gdx.graphics.getHeight()/4.4f);
            this.clueScroller.addPage(infoStack);
        }
        optionIndicators = new Table();
        optionIndicators.align(Align.center | Align.bottom);
        optionIndicators.defaults().pad(1.0f);
        optionIndicators.pad(0f,0f,game.scaleWidth(15),0f);
        for(int i = 0; i < clues.size(); i++) {
            if(i==0) {
                optionIndicators.add(new Image(game.triviaYellowCircleTexture)).width(game.scaleWidth(20)).height((game.scaleWidth(20))).align(Align.top);
            }else{
                optionIndicators.add(new Image(game.triviaWhiteCircleTexture)).width(game.scaleWidth(20)).height((game.scaleWidth(20))).align(Align.top);
            }
        }
        Table stack = new Table();
        stack.stack(this.clueScroller,optionIndicators).expand().fill();
        Table infoStack = new Table();
        infoStack.bottom();
        infoStack.setBackground(game.triviaQuestionBgImage.getDrawable());
        infoStack.add(stack).width(Gdx.graphics.getWidth()/1.5f).height(Gdx.graphics.getHeight()/4.6f);
        infoStack.row();
        infoStack.add().width(Gdx.graphics.getWidth()/1.5f).height(Gdx.graphics.getHeight()/23f);
        this.triviaTable.add(infoStack).width(Gdx.graphics.getWidth()/1.2f).height((Gdx.graphics.getHeight()/1.82f)).colspan(3);
        this.triviaTable.row();
        Table clueRow = new Table();
        // Halve and premium buttons share one random background.
        int clueIconIndex = GameState.random.nextInt(game.circularBgDrawables.size());
        clueRow.add(this.createHalveButton("" + this.game.gameState.getStartSpan().getInitialCount(), Gdx.graphics.getHeight()/17f, clueIconIndex)).height(Gdx.graphics.getHeight()/17f).width(Gdx.graphics.getHeight()/17f);
        clueRow.add().height(Gdx.graphics.getHeight()/18f).width(Gdx.graphics.getHeight()/18f);
        clueRow.add(this.createPremiumButton("" + this.game.gameState.getEndSpan().getInitialCount(), Gdx.graphics.getHeight()/17f, clueIconIndex,triviaMode)).height(Gdx.graphics.getHeight()/17f).width(Gdx.graphics.getHeight()/17f);
        this.triviaTable.add(clueRow).height(Gdx.graphics.getHeight()/16.7f).width(Gdx.graphics.getWidth()/1.8f).colspan(3);
        // The other three rows take allOptions in order, so allOptions needs at least three
        // entries; for correctOption 2, rows 0, 1 and 3 get allOptions entries 0, 1 and 2.
        this.correctOption = new Random().nextInt(4);
        this.optionLabels = new ArrayList<>();
        int counter = 0;
        for (int k = 0; k < 4; ++k) {
            String optionButtonText;
            if (k == this.correctOption) {
                optionButtonText = this.currentQuestion.getWord().toUpperCase();
            } else {
                optionButtonText = allOptions.get(counter).toUpperCase();
                counter++;
            }
            this.triviaTable.row();
            Gdx.app.log("triviaDialog",optionButtonText+" option has been placed at "+k);
            this.createOptionButton(optionButtonText,triviaMode);
        }
        // A previous trivia dialog is hidden and replaced.
        if (this.triviaDialog != null) {
            this.triviaDialog.hide();
            this.triviaDialog = null;
        }
        this.triviaDialog = new Dialog("", this.game.skin) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
            @Override
            protected void result(Object object) {
                game.paused = false;
            }
        };
        this.triviaDialog.setBackground(game.darkOverlayDrawable);
        this.triviaDialog.getContentTable().add(this.triviaTable).expand().fill();
        this.triviaDialog.setMovable(false);

        // Fades and scales in over 0.5 s.
        this.triviaDialog.show(this.stage2).addAction(Actions.parallel(
            Actions.fadeIn(0.5f),
            Actions.scaleTo(1,1,0.5f)
        ));
        this.stage2.addActor(this.triviaDialog);
        game.playTriviaSound();
        // Clears triviaBusy so this dialog accepts one answer; the first valid option click sets
        // it again.
        triviaBusy=false;
    }

    /**
     * Builds one clue page. Text "title=body" is split at the first '=': the title is uppercased
     * above the body, so "hint 1=Born in 1950" shows HINT 1 over Born in 1950; text without '='
     * gets the title "Premium Clue" and is shown whole. A body containing ".jpg" is loaded as an
     * image from the app's external files folder instead of shown as text.
     */
    public Button createClueButton(final String buttonText, int triviaMode) {
        final Button clueBtn = new Button(this.game.skin);
        Button.ButtonStyle clueBtnStyle = clueBtn.getStyle();
        clueBtnStyle.down = null;
        clueBtnStyle.up = null;
        String clueNumber = buttonText.contains("=") ? buttonText.substring(0, buttonText.indexOf("=")).toUpperCase() : "Premium Clue";
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = this.boldFont;
        labelStyle.fontColor = Color.BLACK;
        Label trivLabel = new Label(clueNumber, labelStyle);
        trivLabel.setWrap(true);
        trivLabel.setFontScale(game.scaleHeightAlt(0.45f));
        trivLabel.setAlignment(Align.top);
        String triviaClue = buttonText.contains("=") ? buttonText.substring(buttonText.indexOf("=") + 1) : buttonText;
        ScrollPane trivScroll;
        Gdx.app.log("trivia dialog","trivia scroll pane has a value "+triviaClue);
        if(triviaClue.contains(".jpg")) {
            Image image = null;
            try {
                // Images are read from game_images_2 only for internal trivia while game.isReady()
                // is false, otherwise from game_images; the file name comes from
                // extractValueAfterEquals.
                if(!game.isReady()){
                    if (triviaMode==2) {
                        image = new Image(new Texture(Gdx.files.absolute(Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images_2/" + game.extractValueAfterEquals(triviaClue))));
                    }else {
                        image = new Image(new Texture(Gdx.files.absolute(Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images/" + game.extractValueAfterEquals(triviaClue))));
                    }
                }else {
                    image = new Image(new Texture(Gdx.files.absolute(Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images/" + game.extractValueAfterEquals(triviaClue))));
                }
            } catch (Exception e) {
                // A failed load leaves image null and the page is built anyway.
                e.printStackTrace();
            }
            Table imageTablePadded = new Table();
            imageTablePadded.top();
            imageTablePadded.add(image).width(Gdx.graphics.getWidth()/4.3f).height((Gdx.graphics.getHeight()/8f));
            trivScroll = new ScrollPane(imageTablePadded);
        }else{
            Label.LabelStyle labelStyle1 = new Label.LabelStyle();
            labelStyle1.font = this.defaultFont;
            labelStyle1.fontColor = Color.BLACK;
            Label toLabel = new Label(triviaClue, labelStyle1);
            toLabel.setWrap(true);
            toLabel.setFontScale(game.scaleHeightAlt(0.42f));
            toLabel.setAlignment(Align.center);
            Table labelTablePadded = new Table();
            labelTablePadded.pad(game.scaleWidth(5));
            labelTablePadded.add(toLabel).expand().fill();
            trivScroll = new ScrollPane(labelTablePadded);
        }
        trivScroll.setForceScroll(false,true);
        // make vertical scroll bar visible
        trivScroll.setForceScroll(false, true);
        // Flick scrolling only for texts over 150 characters, measured on the whole text including
        // the title part.
        if(buttonText.length()> 150) {
            trivScroll.setFlickScroll(true);
        }else{
        trivScroll.setFlickScroll(false);
        }
        trivScroll.setOverscroll(false, false);
        Table trivTable = new Table();
        trivTable.pad(Gdx.graphics.getWidth()/18);
        trivTable.add(trivScroll).expand().fill().padTop(15);
        Table trivstack = new Table();
        trivstack.top();
        trivstack.add(trivLabel).expand().fill().padTop(15).padBottom(15);
        clueBtn.stack(trivstack, trivTable).expand().fill().padTop(5);
        clueBtn.row();
        return clueBtn;
    }

    /**
     * Adds one option row to the current triviaTable row: a spacer, the option button and a stack
     * with hidden right and wrong marks. The label goes into optionLabels in the same order as the
     * rows, which the halve button relies on.
     */
    public void createOptionButton(final String buttonText, final int triviaMode) {
        final Button optionsBtn = new Button(this.game.skin);
        Button.ButtonStyle optionsBtnStyle = optionsBtn.getStyle();
        optionsBtnStyle.down = null;
        optionsBtnStyle.up = null;
        Label.LabelStyle clueStyle = new Label.LabelStyle();
        clueStyle.font = this.boldFont;
        clueStyle.fontColor = Color.BLACK;
        Label clueLabel = new Label(buttonText, clueStyle);
        clueLabel.setWrap(true);
        clueLabel.setFontScale(game.scaleHeightAlt(0.4f));
        clueLabel.setAlignment(Align.center);
        Table clueLabelTable = new Table();
        clueLabelTable.add(clueLabel).expand().fill();
        ScrollPane optionScroll = new ScrollPane(clueLabelTable);
        optionScroll.layout();
        optionScroll.setTouchable(Touchable.enabled);
        optionScroll.setScrollingDisabled(true, false);
        Table paddedTable = new Table();
        paddedTable.pad(game.scaleWidth(15));
        paddedTable.add(optionScroll).height(SCREEN_HEIGHT/18.5f).width(Gdx.graphics.getWidth()/2f).padBottom(game.scaleHeight(5)).expand().fill();
        this.optionLabels.add(clueLabel);
        optionsBtn.stack(new Image(game.triviaOptionsCellTexture), paddedTable).expand().fill();
        triviaTable.add().width(Gdx.graphics.getWidth() / 9.0f).height(Gdx.graphics.getHeight()/11.7f);
        triviaTable.add(optionsBtn).width(Gdx.graphics.getWidth() / 1.7f).height(Gdx.graphics.getHeight()/11.7f);
        Stack resultStack = new Stack();
        Image correctImage = new Image(game.rightAnswerTexture);
        Image wrongImage = new Image(game.wrongAnswerTexture);
        correctImage.setVisible(false);
        wrongImage.setVisible(false);
        resultStack.add(correctImage);
        resultStack.add(wrongImage);
        triviaTable.add(resultStack).width(Gdx.graphics.getWidth() / 8.0f).height(Gdx.graphics.getHeight()/11.7f);
        optionsBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName()+" and time is "+game.levelTime);
                // A click counts only when no answer is in feedback, this dialog has not been
                // answered, and the label is not blank, so halved options cannot be chosen.
                if ((answerLocked == false) && (triviaBusy == false) && (clueLabel.getText().toString()!=null)&&!(clueLabel.getText().toString().equalsIgnoreCase(""))) {
                    triviaBusy=true;
                    Stack stack = (Stack)((Table)event.getListenerActor()).getChildren().get(0);
                    Image image = (Image)stack.getChildren().get(0);
                    // answerLocked makes render close the dialog one second later and set
                    // game.paused to false; triviaBusy stays set until the next dialog is built.
                    answerLocked = true;
                    // Options are shown uppercased, so the match ignores case.
                    if (buttonText.equalsIgnoreCase(currentQuestion.getWord())) {
                        game.playRightAnswerSound();
                        correctImage.setVisible(true);
                        if (triviaMode == 1) {
                            game.logChoice("Crack External Trivia", buttonText);
                            int target =game.gameSession.getProgress();
                            Gdx.app.log("score","target score of the user is "+target);
                            int score =game.gameSession.getScore();
                            Gdx.app.log("score","user score of the user is "+score);
                            int levelscore =0;
                            // Level score is (score + score/3) times timeScore, where timeScore is
                            // levelDuration / (levelDuration - seconds left) in integer maths;
                            // with half the level or more left, the seconds count as seconds/1.3.
                            // With levelDuration 120 and score 300: 40 left gives 120/80 = 1 and
                            // 400; 90 left gives 69, then 120/51 = 2 and 800.
                            if(game.gameSession.getHintCount()< levelDuration/2) {
                                int timeScore =levelDuration/(levelDuration-game.gameSession.getHintCount());
                                levelscore = (score +(score/3))*timeScore;
                                Gdx.app.log("score" ,
                                        "total score for the level of user is " + levelscore + " and seconds left is " + game.gameSession.getHintCount());
                            }else{
                                int timeScore =levelDuration/(levelDuration-(int)(game.gameSession.getHintCount()/1.3f));
                                levelscore = (score +(score/3))*timeScore;
                                Gdx.app.log("score" ,
                                        "total score for the level of user is " + levelscore + " and seconds left is " + game.gameSession.getHintCount());
                            }
                            // Stars: at least target earns 1, at least twice target 2, at least
                            // three times target 3, below target 0. With target 300, 400 earns 1
                            // star and 800 earns 2.
                            int score2Star = target*2;
                            int score3Star = (int)(target*3.0f);
                            int star = 0;
                            if(levelscore>=target && levelscore<score2Star) star = 1;
                            else if(levelscore>=score2Star && levelscore<score3Star) star = 2;
                            else if(levelscore>=score3Star) star = 3;
                            game.gameSession.setScore(levelscore);
                            game.setTotalScore(levelscore+game.getTotalScore());
                            game.gameSession.setStreak(star);
                            // At episode end the next level is unlocked; otherwise the level is
                            // marked complete and the next level number becomes the last played.
                            // Both paths then save score, stars and the question and show the
                            // sticker dialog.
                            if(game.gameSession.isEpisodeEnd()) {
                                GameDatabase2.getInstance().unlockNextLevel(game.gameSession);
                                game.levelComplete = true;
                            } else {
                                game.levelComplete = false;
                                game.gameSession.markCompleted();
                                GameDatabase2.getInstance().updateEpisodeStatus(game.gameSession);
                                GameDatabase2.getInstance().updateLastLevelPlayed(game.gameSession,Integer.parseInt(game.gameSession.getCurrentLevel())+1);
                            }
                            GameDatabase2.getInstance().updateScoreAndStars(game.gameSession);
                            GameDatabase2.getInstance().saveMovie(currentQuestion);
                            game.levelCleared = true;
                            showStickerDialog();
                        } else {
                            // Internal trivia: 50 points, both icons pulse, and the qualifier is
                            // marked used and saved.
                            game.logChoice("Crack Internal Trivia", buttonText);
                            game.wordGroup.addAction(Actions.sequence(
                                    Actions.delay(1f),
                                    Actions.scaleTo(1.2f, 1.2f, 1f),
                                    Actions.scaleTo(0.5f, 0.5f, 0.5f),
                                    Actions.scaleTo(1.0f, 1.0f, 1f)
                            ));
                            game.scoreGroup.addAction(Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.5f),
                                    Actions.scaleTo(0.5f, 0.5f, 0.5f),
                                    Actions.scaleTo(1.0f, 1.0f, 0.5f)
                            ));
                            game.gameSession.addScore(50,game);
                            game.playAddScoreSound();
                            GameDatabase.getInstance().markQualifierUsed(currentQuestion.getPuzzleId());
                            GameDatabase2.getInstance().saveActor(currentQuestion);
                        }
                    } else {
                        // A wrong external answer also ends the level, with levelCleared false; a
                        // wrong internal answer only closes the dialog after the feedback second.
                        game.playWrongAnswerSound();
                        wrongImage.setVisible(true);
                        if (triviaMode == 1) {
                            game.levelCleared = false;
                            showStickerDialog();
                        }
                    }
                }

            }
        });
    }

    /**
     * Halve-it: while all four options remain and uses are left, removes the correct label from
     * optionLabels, shuffles the three wrong ones and blanks two, leaving the right answer and one
     * wrong. The use count drops by one and is saved as the StartSpan value. With no uses left,
     * purchase dialog 106 opens. After one halving three labels remain, so further taps do nothing
     * in that dialog.
     */
    public Button createHalveButton(final String buttonText, float buttonSize, int iconIndex) {
        Image ttImage = new Image(game.countLabelIconTexture);
        TextButton.TextButtonStyle countStyle = new TextButton.TextButtonStyle(ttImage.getDrawable(), ttImage.getDrawable(), ttImage.getDrawable(), boldFont);
        countStyle.fontColor = Color.BLACK;
        this.halveButton = new TextButton(buttonText, countStyle);
        this.halveButton.getLabel().setFontScale(game.scaleHeightAlt(0.3f));
        this.halveButton.getLabel().setAlignment(Align.center);
        Button button = new Button(game.circularBgDrawables.get(iconIndex));
        Table table = new Table();
        table.right();
        table.top();
        table.add(this.halveButton).width(buttonSize / 3f).height(buttonSize / 3f);
        button.stack(game.halveIconImage, table).expand().fill();
        button.row();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The count is read back from the label text, which therefore must hold only
                // digits.
                int nextClick = Integer.parseInt(halveButton.getText().toString());
                if(optionLabels.size()>3 && nextClick>0){
                    game.logChoice("Selected Trivia Clues", "Halve It");
                    game.playClickSound();
                    optionLabels.remove(correctOption);
                    Collections.shuffle(optionLabels);
                    optionLabels.get(0).setText("");
                    optionLabels.get(1).setText("");
                    nextClick--;
                    game.gameState.setStartSpanValue(""+nextClick);
                    halveButton.setText(""+game.gameState.getStartSpan().getInitialCount());
                }else if(optionLabels.size()>3 && nextClick==0){
                    game.showBoosterDialog(game.screenManager.getScreen(ScreenManager.ScreenType.GAMEPLAY), 106);
                    halveButton.setText(""+game.gameState.getStartSpan().getInitialCount());
                }
            }
        });
        return button;
    }

    /**
     * Premium clue: the first tap adds the question's category as an extra clue unless it is
     * "-101"; later taps take the next hint from remainingClues. Every use adds a dot, rebuilds
     * all pages from getAnswers, hands them to the pager and starts clueScrollTimer so render
     * scrolls to the new last page after 0.5 s. Uses are counted down in the EndSpan value; at
     * zero purchase dialog 103 opens. Both branches need remainingClues to be non-empty.
     */
    public Button createPremiumButton(final String buttonText, float buttonSize, int iconIndex, final int triviaMode) {
        Image ttImage = new Image(game.countLabelIconTexture);
        TextButton.TextButtonStyle countStyle = new TextButton.TextButtonStyle(ttImage.getDrawable(), ttImage.getDrawable(), ttImage.getDrawable(), boldFont);
        countStyle.fontColor = Color.BLACK;
        Button button = new Button(game.circularBgDrawables.get(iconIndex));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = Color.BLACK;
        this.premiumButton = new TextButton(buttonText, countStyle);
        this.premiumButton.getLabel().setFontScale(game.scaleHeightAlt(0.3f));
        this.premiumButton.getLabel().setAlignment(Align.center);
        Table countTable = new Table();
        countTable.right();
        countTable.top();
        countTable.add(this.premiumButton).width(buttonSize / 3f).height(buttonSize / 3f);
        button.stack(new Image(game.premiumClueIconTexture), countTable).expand().fill();
        // A one-element array lets the listener change the flag, since a captured local must be
        // effectively final.
        final boolean[] firstTime = {true};
        button.row();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int nextClick = Integer.parseInt(premiumButton.getText().toString());
                if(remainingClues.size()>0 && nextClick>0){
                    game.logChoice("Selected Trivia Clues", "Premium");
                    game.playClickSound();
                    if(!currentQuestion.getCategory().equalsIgnoreCase("-101")&&firstTime[0]){
                        Gdx.app.log("trivia dialog","trivia scroll pane has image "+currentQuestion.getCategory());
                        firstTime[0] =false;
                        currentQuestion.addAnswer(currentQuestion.getCategory());
                    }else {
                        currentQuestion.addAnswer(remainingClues.get(0));
                        remainingClues.remove(0);
                    }
                    optionIndicators.add(new Image(game.triviaYellowCircleTexture)).width(game.scaleWidth(20)).height((game.scaleWidth(20))).align(Align.top);
                    clueTables = new ArrayList<>();
                    ArrayList<String> answer = currentQuestion.getAnswers();
                    for(int i = 0; i < answer.size(); i++) {
                        String text = answer.get(i);
                        Table pages = new Table();
                        pages.add(createClueButton(text,triviaMode)).width(Gdx.graphics.getWidth()/1.5f).height(Gdx.graphics.getHeight()/4.4f);
                        clueTables.add(pages);
                    }
                    clueScroller.setPages(clueTables);
                    clueScrollTimer = 0f;
                    nextClick--;
                    game.gameState.setEndSpanValue(""+nextClick);
                    premiumButton.setText(""+game.gameState.getEndSpan().getInitialCount());
                }else if(remainingClues.size()>0 && nextClick==0){
                    game.showBoosterDialog(game.screenManager.getScreen(ScreenManager.ScreenType.GAMEPLAY), 103);
                    premiumButton.setText(""+game.gameState.getEndSpan().getInitialCount());
                }
            }
        });
        return button;
    }

    /**
     * Per frame: clue scroll, clear, draw stage then stage2, timer control, then the timed states
     * and the back key, and last the hammer and ice-break sprites drawn with spriteBatch over both
     * stages. Any exception is printed and the rest of that frame is skipped.
     */
    @Override
    public void render(float delta) {
        try {
            // Half a second after a premium clue, scrolls once to the last rebuilt page.
            if (clueScrollTimer != -1) {
                clueScrollTimer += delta;
            }
            if (clueScrollTimer > 0.5f) {
                clueScrollTimer = -1;
                if (clueTables != null) {
                    clueScroller.scrollToPage(clueTables.get(clueTables.size() - 1));
                    clueScroller.updatePage();
                }
            }

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            stage.act();
            stage.draw();

            // Each coin request from the hammer button becomes one fly animation.
            if (game.dracoinAnimating == true) {
                animateDracoin();
            }

            if (stage2 != null) {
                stage2.act();
                stage2.draw();
            }

            // Update elapsed time
            elapsedTime += delta;

            // Pause or resume the level and tile timers
            if (game.paused) {
                // Paused or clue-paused, all four timers stop; with neither and no freeze, they
                // start again on the next frame.
                evTimer.stop();
                brainTimer.stop();
                iceTimer.stop();
                game.delayedAction.stop();
            } else if (game.cluePaused) {
                evTimer.stop();
                brainTimer.stop();
                iceTimer.stop();
                game.delayedAction.stop();
            } else if (!game.timerPaused) {
                // delayedAction is created in buildTopBar during show(); the null check covers a
                // frame before that has run.
                if (game.delayedAction != null) {
                    // delayedAction is null only before buildTopBar has run.
                    game.delayedAction.start();
                    evTimer.start();
                    iceTimer.start();
                    brainTimer.start();
                }
            }else if(game.timerPaused){
                // Freeze: the countdown stops, the brain timer is cleared, and any ice, ev or
                // brain tile on the board turns back into a plain letter with its held flag set.
                // The completion check still runs, so finding the last word while frozen starts
                // the trivia.
                game.delayedAction.stop();
                brainTimer.stop();
                brainTimer.clear();

                // The cell the ice fields point to is reset unless it is already plain, and the
                // ice timer is cleared with it.
                if(iceTimer != null) {
                    if (!(GameState.cells[iceRow][iceCol].getName() == "100")) {
                        iceTimer.stop();
                        iceTimer.clear();
                        GameState.cells[iceRow][iceCol].setStyle(tileStyle);
                        GameState.cells[iceRow][iceCol].setName("100");
                        iceHeld = true;
                    }
                }
                if(evTimer!=null){
                    if (GameState.cells[evRow][evCol].getName() == "ev") {
                        evTimer.stop();
                        evTimer.clear();
                        GameState.cells[evRow][evCol].setStyle(tileStyle);
                        GameState.cells[evRow][evCol].setName("100");
                        GameState.cells[evRow][evCol].setText("" + evText);
                        evHeld = true;
                        Gdx.app.log("Ev", " Ev has been removed with pos " + evRow + " and j " + evCol + " and text on brain is " + evText);
                    }
                }
                if(brainTimer!=null){
                    if (GameState.cells[brainRow][brainCol].getName() == "brain") {
                        brainTimer.stop();
                        brainTimer.clear();
                        GameState.cells[brainRow][brainCol].setStyle(tileStyle);
                        GameState.cells[brainRow][brainCol].setName("100");
                        GameState.cells[brainRow][brainCol].setText("" + brainText);
                        brainHeld = true;
                        Gdx.app.log("Brain", " Brain has been removed with pos " + brainRow + " and j " + brainCol + " and text on brain is " + brainText);
                    }
                }
                if(GameState.usedIndices.size()==game.totalWords) {
                    if (externalTriviaAllowed) {
                        externalTriviaAllowed = false;
                        new DelayedAction().scheduleOnce(new DelayedAction.DelayCallback() {
                            @Override
                            public void run() {
                                levelBannerTimer = 0;
                                showTriviaCrackDialog();
                            }
                        }, 2.5f);
                        triviaRequested = true;
                        game.delayedAction.clear();
                        DelayedAction.getCurrent().clear();
                    }
                }
            }

            // Handle answer feedback delay
            if (answerLocked == true) {
                // One second after an answer, the trivia dialog is closed and dropped and play
                // resumes.
                feedbackTimer += delta;
                if (feedbackTimer >= 1.0f) {
                    feedbackTimer = 0f;
                    answerLocked = false;
                    game.paused = false;
                    triviaDialog.hide();
                    triviaDialog.remove();
                    triviaDialog.cancel();
                    triviaDialog = null;
                }
            }

            // Set by the sticker dialog's close.
            if (leaveRequested == true) {
                leaveRequested = false;
                dispose();
                game.screenManager.setScreen(ScreenManager.ScreenType.SCORECARDSCREEN, null);
            }

            // Close the level banner and launch the trivia if requested
            if (levelBannerTimer != -1) {
                levelBannerTimer += delta;
                // After four seconds the banner and its dialog are removed and play resumes; with
                // triviaRequested the external trivia opens at once.
                if (levelBannerTimer > 4.0f) {
                    levelBannerTimer = -1;
                    stage2.clear();
                    levelDialog.hide();
                    levelDialog.cancel();
                    levelDialog.remove();
                    game.paused = false;
                    if (triviaRequested) {
                        showTriviaDialog(1);
                    }
                }
            }

            // Handle time booster dialog display
            if (timeBoosterPending == true) {
                // The countdown stops before the booster dialog opens.
                timeBoosterPending = false;
                game.delayedAction.stop();
                DelayedAction.getCurrent().clear();
                showTimeBoosterDialog();
            }

            // Closes the booster dialog one second after a span was tapped.
            if (boosterOpen == true) {
                boosterTimer += delta;
                if (boosterTimer >= 1.0f) {
                    boosterTimer = 0f;
                    boosterOpen = false;
                    timeBoosterDialog.hide();
                    timeBoosterDialog.remove();
                    timeBoosterDialog.cancel();
                    timeBoosterDialog = null;
                }
            }

            // Handle android back button or key
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) && elapsedTime > 0.4) {
                // isKeyPressed stays true while the key is held, so 0.4 s since the last handled
                // press is required. A popup closes first, then an in-app dialog, and otherwise
                // the pause menu toggles; with a trivia or booster dialog open the press only
                // plays the click.
                elapsedTime = 0;
                game.playClickSound();
                if (game.hasPopup == true) {
                    game.hasPopup = false;
                    game.popupActor.remove();
                } else if (inAppDialog != null) {
                    // Closing the shop by back key offers the earn screen, refreshes credits and,
                    // with no trivia or booster dialog up, opens the pause menu.
                    inAppDialog.hide();
                    game.showEarnDracoins(game.screenManager.getScreen(ScreenManager.ScreenType.GAMEPLAY));
                    inAppDialog = null;
                    Gdx.app.log("InAppDialog","inAPPDialog is set to null at back press");
                    game.actionButton.setText("  " + GameDatabase2.getInstance().getCredits());
                    if ((triviaDialog == null) && (timeBoosterDialog == null)) {
                        showPauseDialog();
                        Gdx.app.log("InAppDialog","inAPPDialog is set to null at back press and pause dialog is called");
                    }
                } else {
                    // The freeze timer is stopped while the pause menu is open and started again
                    // when the menu closes, by its close callback or by the next back press.
                    if ((triviaDialog == null) && (timeBoosterDialog == null) && (pauseMenu == null)) {
                        // The freeze timer stops while the pause menu is open.
                        if(game.timerPaused) GameState.freezeTimer.stop();
                        Gdx.app.log("pause resume","back press is clicked, triviaDialog is null "+(triviaDialog == null)+
                                " timeBoosterDialog is null "+(timeBoosterDialog == null)+", pauseDialog is null "+(edubankDialog == null));
                        showPauseDialog();
                    } else if ((triviaDialog == null) && (timeBoosterDialog == null) && (pauseMenu != null)) {
                        // Closing the menu by back key mirrors its onClose: refresh credits,
                        // resume if no other dialog is open, and settle any pending booster the
                        // same way.
                        pauseMenu.clear();
                        pauseMenu.remove();
                        pauseMenu = null;
                        if(game.timerPaused) GameState.freezeTimer.start();
                        game.actionButton.setText("  " + GameDatabase2.getInstance().getCredits());
                        if ((triviaDialog == null) && (timeBoosterDialog == null) && (evMenu==null)&& (edubankDialog == null) && (inAppDialog == null)) {
                            game.paused = false;
                            Gdx.app.log("pause resume", "PAuse is set to false ");
                        } else {
                            Gdx.app.log("pause resume", "PAuse remains true only due to some dialog present, triviaDialog is null " +
                                    (triviaDialog == null) + " timeBoosterDialog is null " + (timeBoosterDialog == null) +
                                    ", evMenu dialog is null " + (evMenu == null) + ", edubankDialog is null " + (edubankDialog == null));
                        }
                        if (pendingCost != 0) {
                            int currentDracoins = GameDatabase2.getInstance().getCredits();
                            if (currentDracoins == 0) {
                                dispose();
                                game.screenManager.setScreen(ScreenManager.ScreenType.SCORECARDSCREEN, null);
                            } else if (currentDracoins >= pendingCost) {
                                GameDatabase2.getInstance().setCredits("" + (currentDracoins - pendingCost));
                                game.actionButton.setText("  " + (currentDracoins - pendingCost));
                                game.playCoinReduceSound();
                                game.levelTime = pendingTime;
                                startLevelTimer();
                            } else {
                                dispose();
                                game.screenManager.setScreen(ScreenManager.ScreenType.SCORECARDSCREEN, null);
                            }
                            pendingCost = 0;
                            pendingTime = 0;

                        }
                    }
                }
            }

            // The sprites below are drawn in stage coordinates.
            game.spriteBatch.setProjectionMatrix(stage.getCamera().combined);

            // Draw and update hammer animation
            if (hammerTime != -1) {
                hammerTime += delta;
                playHammerHit();
            }

            // Draw and update Tile break animation
            if (tileBreakTime != -1) {
                tileBreakTime += delta;
                playTileBreak();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the hammer frame for hammerTime at the ice cell, twice the cell size, with y offset by
     * the board and header. When the animation ends it plays the hammer sound, starts the
     * ice-break animation, turns the ice cell plain and sets iceHeld so the ice timer's next run
     * leaves that cell alone.
     */
    private void playHammerHit() {
        game.spriteBatch.begin();
        float drawWidth = GameState.cellWidth *2 ;
        float drawHeight = GameState.cellHeight *2 ;
        game.spriteBatch.draw(game.smasherAnimation.getKeyFrame(hammerTime, false), GameState.cellGroups[iceRow][iceCol].getX(), (GameState.cellGroups[iceRow][iceCol].getY() + GameState.board.getY()+ GameState.headerTable.getY()), drawWidth, drawHeight);
        Gdx.app.log("hit animation","Hammer Hit animation has been called");
        if (game.smasherAnimation.isAnimationFinished(hammerTime)) {
            game.playHammerSound();
            hammerTime = -1f;
            tileBreakTime = 0f;
            GameState.cells[iceRow][iceCol].setStyle(tileStyle);
            GameState.cells[iceRow][iceCol].setName("100");
            iceHeld =true;
        }
        game.spriteBatch.end();
    }

    /**
     * Draws the ice-break frame three cell widths square, shifted one cell width left and down so
     * it is centred on the cell: for 60-unit cells, a 180 square starting 60 left and 60 below.
     * Width is used for both sides. It stops itself when the animation finishes.
     */
    private void playTileBreak() {
        game.spriteBatch.begin();
        float drawWidth = GameState.cellWidth *3 ;
        float drawHeight = GameState.cellWidth *3 ;
        game.spriteBatch.draw(game.iceAnimation.getKeyFrame(tileBreakTime, false), GameState.cellGroups[iceRow][iceCol].getX()-drawWidth/3, (GameState.cellGroups[iceRow][iceCol].getY() + GameState.board.getY()+ GameState.headerTable.getY()-drawHeight/3), drawWidth, drawHeight);
        Gdx.app.log("hit animation","Tile break animation has been called");
        if (game.iceAnimation.isAnimationFinished(tileBreakTime)) {
            tileBreakTime = -1f;
        }
        game.spriteBatch.end();
    }

    /**
     * Flies the shared star image from the word's last cell to the score icon, then fades and
     * removes it; the same image instance is used for every word found.
     */
    private void playRightAnswerAnimation(int x, int y) {
        Gdx.app.log("Right answer animation", " Right answer has been cracked with last pos " + x + " and j " + y);
        game.gameplaySmileStarImage.setWidth(GameState.cellGroups[x][y].getWidth());
        game.gameplaySmileStarImage.setHeight(GameState.cellGroups[x][y].getHeight());
        stage.addActor(game.gameplaySmileStarImage);
        game.gameplaySmileStarImage.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0f),
                        Actions.moveTo((GameState.cellGroups[x][y].getX()+ GameState.board.getX()), (GameState.cellGroups[x][y].getY() + (GameState.board.getY()+ GameState.headerTable.getY())), 0.1f)
                ),
                Actions.parallel(
                        Actions.alpha(1f),
                        Actions.moveTo(SCREEN_WIDTH/2+game.scaleWidth(30),(GameState.infoTable.getY()+game.scoreIconImage.getY()+game.scoreIconImage.getHeight()/2),1.0f)
                ),
                Actions.fadeOut(0.5f),
                Actions.removeActor()
        ));
        game.playAddScoreSound();
    }

    /**
     * update, resize and pause have no effect here.
     */
    @Override
    public void update(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    /**
     * Returning to the app shows the pause menu, unless a rewarded video is pending; then only the
     * credit count refreshes.
     */
    @Override
    public void resume() {
        System.out.println("Game Resumed");
        if(rewardPending==false){showPauseDialog();} else{game.actionButton.setText("  " + GameDatabase2.getInstance().getCredits());}
    }

    /**
     * Stops the countdown and pauses; show() rebuilds the level on the next visit.
     */
    @Override
    public void hide() {
        System.out.println("Game Hide");
        game.delayedAction.stop();
        game.paused = true;
    }

    /**
     * Drops references to tables, dialogs, styles and texts and clears lists and timers; every
     * screen change made from this class calls it first. Errors are printed and ignored. Game
     * fields such as actionButton stay set, while wordGroup is cleared.
     */
    @Override
    public void dispose() {
        try{
            levelTable = null;
            rootTable = null;
            triviaTable = null;
            boosterTable = null;
            optionIndicators = null;
            camera = null;
            currentQuestion = null;
            if(remainingClues!=null) {
                remainingClues.clear();
            }
            if(clueTables!=null){
                clueTables.clear();
            }
            clueScroller = null;
            if(optionLabels!=null){
                optionLabels.clear();
            }
            triviaDialog = null;
            timeBoosterDialog = null;
            levelDialog = null;
            edubankDialog = null;
            halveButton = null;
            premiumButton = null;
            evText = null;
            brainText = null;
            tileStyle = null;
            evStyle = null;
            brainStyle = null;
            iceStyle = null;
            // evTimer's tasks are cleared through DelayedAction.getCurrent().
            if(evTimer!=null) DelayedAction.getCurrent().clear();
            if(brainTimer!=null) brainTimer.clear();
            if(iceTimer!=null) iceTimer.clear();
            if(game.wordGroup!=null)game.wordGroup.clear();
            pauseMenu = null;
            evMenu =null;
            inAppDialog=null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // ### INPUT PROCESSOR ###
    @Override
    public boolean keyDown(int keycode) {
        // Keys, mouse moves, scrolls and cancelled touches are not handled here, so the
        // multiplexer passes them on to stage.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Starts a selection when the touch falls on a board cell. y is flipped because input has its
     * origin at the top and the stage at the bottom, and the board's y adds headerTable's since
     * the board sits inside it. A hit cell resets selectedCells, currentWord, wordPositionMap and
     * selectedCount, then joins through onTileClicked; a special cell leaves the selection empty.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Gdx.app.log("test", "touch down fuction is called");
        boardTouched = false;
        // With SCREEN_HEIGHT 1280, a touch at screen y 300 becomes 980.
        screenY = SCREEN_HEIGHT - screenY;
        if (screenX > GameState.board.getX() && screenY > (GameState.headerTable.getY() + GameState.board.getY()) && screenX < (GameState.board.getWidth() + GameState.board.getX()) && screenY < (GameState.board.getHeight() +GameState.headerTable.getY() + GameState.board.getY())) {
            boardTouched = true;
            for (int i = 0; i < game.maxWordLength; i++) {
                for (int j = 0; j < game.maxWordLength; j++) {
                    if (tileSelector.isOverCell(screenX, screenY, GameState.cellGroups[i][j])) {
                        Gdx.app.log("test", "button " + i + j + " has been clicked");
                        // New lists per touch, so the list stored in wordPositions for a found
                        // word is not changed by later drags.
                        GameState.selectedCells = new ArrayList<>();
                        GameState.currentWord = new TileGroup();
                        GameState.wordPositionMap = new LinkedHashMap<>();

                        GameState.selectedCount = 0;
                        firstRow = i;
                        firstCol = j;
                        onTileClicked(i, j);
                        lastRow = -1;
                        lastCol = -1;
                        if(touchActive==false) {
                            touchActive = true;
                        }
                    }
                }
            }
        }
        // true only for touches on the board, which ends the multiplexer's search before stage.
        return boardTouched;
    }

    /**
     * Ends a board selection: joins the selected letters in order and compares them, ignoring
     * case, with the name of each word button not yet found. A match records the cells in
     * wordPositions, adds the index to usedIndices, checks the button and plays the right-answer
     * effects. No match unchecks each selected cell that is not part of an already found word.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {


        Gdx.app.log("test", "touch up");
        screenY = SCREEN_HEIGHT - screenY;
        if (boardTouched == true) {
            touchActive = false;
            GameState.wordMatched = false;
            com.badlogic.gdx.utils.StringBuilder newString = new com.badlogic.gdx.utils.StringBuilder();
            if (GameState.selectedCells != null && GameState.selectedCells.size() >= 1) {
                int lastTileRow = -1;
                int lastTileCol = -1;
                for (Tile c : GameState.selectedCells) {
                    lastTileRow = c.getRow();
                    lastTileCol = c.getCol();
                    newString.append(c.getSymbol());
                }
                Gdx.app.log("Touch up", "Current selected word is " + newString);
                for (int i = 0; i < game.totalWords; i++) {
                    Gdx.app.log("Touch Up", "Name label at position " + i + " is " + GameState.wordButtons[i].getText());
                    if (GameState.wordButtons[i].getName().toString().equalsIgnoreCase(newString.toString()) && GameState.wordButtons[i].isChecked() != true) {
                        GameState.wordPositionMap.put(newString.toString(), GameState.selectedCells);
                        GameState.wordPositions.add(GameState.wordPositionMap);
                        GameState.wordMatched = true;
                        game.playRightAnswerSound();
                        playRightAnswerAnimation(lastTileRow, lastTileCol);
                        GameState.usedIndices.add(i);
                        GameState.wordButtons[i].setChecked(true);
                        game.updateProgressBar();
                        game.animateWordFormation(stage2);
                        break;
                    }
                }
                if (!GameState.wordMatched) {
                    // No word found, revert colors and selections
                    game.playWrongAnswerSound();
                    // With CAT found on (0,0) to (0,2), a failed drag over (0,2), (1,2) and (2,2)
                    // leaves (0,2) checked, as it belongs to CAT, and unchecks the other two.
                    for (Iterator<Tile> iterator = GameState.selectedCells.iterator(); iterator.hasNext(); ) {
                        Tile c = iterator.next();
                        int cRow = c.getRow();
                        int cCol = c.getCol();
                        boolean inFoundWord = false;
                        if (GameState.wordPositions != null) {
                            for (LinkedHashMap<String, ArrayList<Tile>> positionMap : GameState.wordPositions) {
                                for (Map.Entry<String, ArrayList<Tile>> entry : positionMap.entrySet()) {
                                    String wordKey = entry.getKey();
                                    // Look for a found word that already uses this cell
                                    for (Tile tile : entry.getValue()) {
                                        int tRow = tile.getRow();
                                        int tCol = tile.getCol();
                                        if (tRow == cRow && tCol == cCol) {
                                            inFoundWord = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (inFoundWord == false) {
                            tileSelector.uncheckCell(cRow, cCol);
                            iterator.remove();
                        }
                    }
                } else {
                    // The matching placement's puzzle is marked used and saved, then the word's
                    // score is shown.
                    for (int i = 0; i < game.totalWords; i++) {
                        if (GameState.placements.get(i).getBlankedWord().equalsIgnoreCase(newString.toString())) {
                            GameDatabase.getInstance().markObjectUsed(GameState.placements.get(i).getPuzzleId());
                            GameDatabase2.getInstance().saveMovie(GameState.placements.get(i));
                            break;
                        }
                    }
                    tileSelector.showWordScore(newString.toString());
                }
            }
        }
        return boardTouched;
    }

    /**
     * While a board touch is active, extends the selection along a straight line from the first
     * cell. Each entry into a new cell is tested against eight direction rules built from the
     * first cell, the last selected cell and selectedCount; a cell one step on from the last
     * selection in a consistent direction joins through onTileClicked. A second block then fills
     * unchecked cells between the first and current cell. Errors are printed; the event is never
     * consumed.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        try {

            screenY = SCREEN_HEIGHT - screenY;
            if (touchActive == true) {
                for (int i = 0; i < game.maxWordLength; i++) {
                    for (int j = 0; j < game.maxWordLength; j++) {
                        if (tileSelector.isOverCell(screenX, screenY, GameState.cellGroups[i][j])) {
                            if ((lastRow != i) || (lastCol != j)) {
                                lastRow = i;
                                lastCol = j;
                                // Horizontal case: first cell (2,1), one cell selected; entering
                                // (2,2) passes 1 <= 2-1 and 1 <= 1, so it joins and selectedCount
                                // becomes 2. Dragging back onto (2,1) fails 1 <= 1-2 and is
                                // ignored. The diagonal rules also need the row and column steps
                                // from the last selected cell to match.
                                Gdx.app.log("test", "button " + i + j + " has been clicked");
                                //Colored all  between Hor forward
                                if ((firstRow == i) && (GameState.lastSelectedRow == i) && ((firstCol <= j - GameState.selectedCount) && (GameState.lastSelectedCol <= j - 1))) {
                                    Gdx.app.log("test", "Horizontal L-R : i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol);
                                    onTileClicked(i, j);
                                }
                                //Colored all  between Hor backward
                                if ((firstRow == i) && (GameState.lastSelectedRow == i) && ((firstCol >= GameState.selectedCount + j) && (GameState.lastSelectedCol >= j + 1))) {
                                    Gdx.app.log("test", "Horizontal R-L : i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol);
                                    onTileClicked(i, j);
                                }//Colored all  between vertical forward
                                else if ((firstCol == j) && (GameState.lastSelectedCol == j) && ((firstRow <= i - GameState.selectedCount) && (GameState.lastSelectedRow <= i - 1))) {
                                    Gdx.app.log("test", "Vertical T-B : i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol);
                                    onTileClicked(i, j);
                                }
                                //Colored all  between vertical backward
                                else if ((firstCol == j) && (GameState.lastSelectedCol == j) && ((firstRow >= GameState.selectedCount + i) && (GameState.lastSelectedRow >= i + 1))) {
                                    Gdx.app.log("test", "Vertical B-T : i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol);
                                    onTileClicked(i, j);
                                }
                                //Colored all  between diagonal forward
                                else if (((firstRow <= i - GameState.selectedCount) && (GameState.lastSelectedRow <= i - 1)) && ((firstCol <= j - GameState.selectedCount) && (GameState.lastSelectedCol <= j - 1))) {
                                    if (GameState.lastSelectedRow - i == GameState.lastSelectedCol - j) {
                                        Gdx.app.log("test", "Diagonal (L to R, T to B): i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol
                                                + " selected count is " + GameState.selectedCount + ", Last Selected I is " + GameState.lastSelectedRow + "Last Selected J is " + GameState.lastSelectedCol);
                                        onTileClicked(i, j);
                                    }
                                }
                                //Colored all  between diagonal backward
                                else if (((firstRow <= i - GameState.selectedCount) && (GameState.lastSelectedRow <= i - 1)) && ((firstCol >= GameState.selectedCount + j) && (GameState.lastSelectedCol >= j + 1))) {
                                    if (-(GameState.lastSelectedRow - i) == GameState.lastSelectedCol - j) {
                                        Gdx.app.log("test", "Diagonal(R to L, T to B): i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol
                                                + " selected count is " + GameState.selectedCount + ", Last Selected I is " + GameState.lastSelectedRow + "Last Selected J is " + GameState.lastSelectedCol);
                                        onTileClicked(i, j);
                                    }
                                }
                                //Colored all  between diagonal backward
                                else if (((firstRow >= GameState.selectedCount + i) && (GameState.lastSelectedRow >= i + 1)) && ((firstCol <= j - GameState.selectedCount) && (GameState.lastSelectedCol <= j - 1))) {
                                    if (GameState.lastSelectedRow - i == -(GameState.lastSelectedCol - j)) {
                                        Gdx.app.log("test", "Diagonal(L to R, B to T): i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol
                                                + " selected count is " + GameState.selectedCount + ", Last Selected I is " + GameState.lastSelectedRow + "Last Selected J is " + GameState.lastSelectedCol);
                                        onTileClicked(i, j);
                                    }
                                }
                                //Colored all  between diagonal forward
                                else if (((firstRow >= GameState.selectedCount + i) && (GameState.lastSelectedRow >= i + 1)) && ((firstCol >= GameState.selectedCount + j) && (GameState.lastSelectedCol >= j + 1))) {
                                    if (GameState.lastSelectedRow - i == GameState.lastSelectedCol - j) {
                                        Gdx.app.log("test", "Diagonal(R to L, B to T): i is " + i + " and j is " + j + ", FirstSelected I is " + firstRow + "First Selected J is " + firstCol
                                                + " selected count is " + GameState.selectedCount + ", Last Selected I is " + GameState.lastSelectedRow + "Last Selected J is " + GameState.lastSelectedCol);
                                        onTileClicked(i, j);
                                    }
                                }
                                // Gap fill: with (2,1) and (2,2) selected, dragging straight to
                                // (2,4) passes 1 <= 4-2 and 2 <= 3 and joins; then, as (2,4) and
                                // the first cell are both checked and j-1 = 3 > 1, the horizontal
                                // branch selects the unchecked (2,3) through selectCell.
                                if (GameState.cells[i][j].isChecked() == true && GameState.cells[firstRow][firstCol].isChecked() == true) {
                                    Gdx.app.log("test", "button " + i + j + " between the two selected once");
                                    //Diagonal Forward
                                    if ((firstRow - i) == (firstCol - j)) {
                                        //top to bottom, left to right
                                        for (int b = firstRow + 1; b < i; b++) {
                                            // On this diagonal the column is the row plus
                                            // (firstCol - firstRow); both branches compute the
                                            // same value.
                                            if (firstRow <= firstCol) {
                                                int row = b;
                                                int col = (firstCol - firstRow) + b;
                                                if (GameState.cells[row][col].isChecked() != true) {
                                                    Gdx.app.log("test", "diagonal T-B, L-R button- i " + row + " j " + col + " is checked");
                                                    tileSelector.selectCell(row, col, 4);
                                                }
                                            } else if (firstRow > firstCol) {
                                                int row = b;
                                                int col = b - (firstRow - firstCol);
                                                if (GameState.cells[row][col].isChecked() != true) {
                                                    Gdx.app.log("test", "diagonal T-B, L-R button- i " + row + " j " + col + " is checked");
                                                    tileSelector.selectCell(row, col, 4);
                                                }
                                            }
                                        }
                                        //bottom to top, right to left
                                        for (int b = i + 1; b < firstRow; b++) {
                                            if (firstRow <= firstCol) {
                                                int row = b;
                                                int col = (firstCol - firstRow) + b;
                                                if (GameState.cells[row][col].isChecked() != true) {
                                                    Gdx.app.log("test", "diagonal B-T, R-L button- i " + row + " j " + col + " is checked");
                                                    tileSelector.selectCell(row, col, 3);
                                                }
                                            } else if (firstRow > firstCol) {
                                                int row = b;
                                                int col = b - (firstRow - firstCol);
                                                if (GameState.cells[row][col].isChecked() != true) {
                                                    Gdx.app.log("test", "diagonal B-T, R-L button- i " + row + " j " + col + " is checked");
                                                    tileSelector.selectCell(row, col, 3);
                                                }
                                            }
                                        }
                                        //Diagonal Backward
                                    } else if (-(firstRow - i) == (firstCol - j)) {
                                        //top to bottom, right to left
                                        for (int b = firstRow + 1; b < i; b++) {
                                            // On this diagonal row plus column stays firstRow +
                                            // firstCol: from (1,4), row 2 gives column 3.
                                            int row = b;
                                            int col = (firstCol + firstRow) - b;
                                            if (GameState.cells[row][col].isChecked() != true) {
                                                Gdx.app.log("test", "diagonal T-B, R-L button- i " + row + " j " + col + " is checked");
                                                tileSelector.selectCell(row, col, 4);
                                            }
                                        }
                                        //bottom to top, left to right
                                        for (int b = i + 1; b < firstRow; b++) {
                                            int row = b;
                                            int col = (firstCol + firstRow) - b;
                                            if (GameState.cells[row][col].isChecked() != true) {
                                                Gdx.app.log("test", "diagonal B-T, L-R button- i " + row + " j " + col + " is checked");
                                                tileSelector.selectCell(row, col, 3);
                                            }
                                        }
                                    }
                                    //Horizontal
                                    else if (i == firstRow) {
                                        if (j + 1 < firstCol) {
                                            Gdx.app.log("test", "Horizontal R-L : j is " + j + " and FirstSelected j is " + firstCol);
                                            for (int b = j + 1; b < firstCol; b++) {
                                                if (GameState.cells[i][b].isChecked() != true) {
                                                    Gdx.app.log("test", "Horizontal button " + i + b + " between the two selected once");
                                                    tileSelector.selectCell(i, b, 1);
                                                }
                                            }
                                        }
                                        else if (j - 1 > firstCol) {
                                            Gdx.app.log("test", "Horizontal L-R: j is " + j + " and FirstSelected j is " + firstCol);
                                            for (int b = firstCol + 1; b < j; b++) {
                                                Gdx.app.log("test", "Horizontal L-R : i is " + i + " j is " + b);
                                                if (GameState.cells[i][b].isChecked() != true) {
                                                    tileSelector.selectCell(i, b, 2);
                                                }
                                            }
                                        }
                                        //Vertical
                                    } else if (j == firstCol) {
                                        Gdx.app.log("test", "Vertical button " + i + j + " between the two selected once");
                                        // Dragging upward fills the rows strictly between the
                                        // current and the first cell.
                                        if (i + 1 < firstRow) {
                                            Gdx.app.log("test", "Vertical B-T");
                                            for (int b = i + 1; b < firstRow; b++) {
                                                if (GameState.cells[b][j].isChecked() != true) {
                                                    Gdx.app.log("test", "Vertical button - current i " + b + " and j " + j + " is not checked");
                                                    tileSelector.selectCell(b, j, 3);
                                                }
                                            }
                                        } else if (i - 1 > firstRow) {
                                            Gdx.app.log("test", "Vertical T-B");
                                            for (int b = firstRow; b < i; b++) {
                                                if (GameState.cells[b][j].isChecked() != true) {
                                                    tileSelector.selectCell(b, j, 4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    // Callback used by the dialogs opened from this screen
    public interface DialogCallback {
        /**
         * Each dialog opened here supplies its own reactions: onClose is the normal close (the
         * pause menu resumes play, the sticker dialog ends the level), onCancel and onHide cover
         * the other exits, such as quitting to loading or leaving for the levels screen from the
         * pause menu.
         */
        void onClose();

        void onCancel();

        void onHide();
    }
}
