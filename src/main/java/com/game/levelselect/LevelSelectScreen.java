/*
 * Shows the level selection screen for the current episode and lets the player start, unlock or
 * buy levels from it. show() reloads the game session, builds a paged grid of level buttons on
 * levelStage and, only on the first visit ever, overlays a free-currency message on a separate
 * dialogStage. render() draws the background texture, a texture that slides in from the left, two
 * swaying spotlights and two bobbing hands, and then both stages; it also polls the BACK key.
 * Level clicks and the unlock or purchase answers all end at the LOADING screen with the chosen
 * level stored in the game session. The animating flag is shared between the pager's page listener
 * and the hand drawing, so the hands move only while the current level's page is shown.
 */
package com.game.levelselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.app.database.GameDatabase2;
import com.app.store.GameConstants;
import com.a.a.edubank.InAppDialog;
import com.game.interfaces.GameSettings;
import com.game.interfaces.Lifecycle;
import com.game.interfaces.ScreenSettings;
import com.game.core.BaseScreen;
import com.game.core.LevelPager;
import com.game.core.LevelPager.PageChangeListener;
import com.game.core.ScreenManager.ScreenType;
import com.game.wordapp.WordGame;

import java.util.ArrayList;

/**
 * The screen draws itself, takes input through scene2d stages and receives dialog and ad answers
 * through the GameSettings callbacks at the end of the class.
 */
public class LevelSelectScreen extends BaseScreen implements
        ScreenSettings, GameSettings {

    private OrthographicCamera camera;
    private float bgHeight;
    private float bgWidth;
    private float bgX;
    private float bgStep;
    private float sideHeight;
    private float sideWidth;
    /**
     * Cleared while the pager is off the current level's page or a level is being opened, which
     * stops the hands from being drawn in updateBobbing.
     */
    private boolean animating = true;
    /**
     * Counts finished spotlight half-swings from 0 to 4; drawSwayingSprites stops at 4, and
     * updateBobbing starts the hands only after that.
     */
    private float swayPhase;
    private float bobPhase;
    /**
     * Seconds since the last handled BACK press; render uses it to ignore repeats within 0.4 s.
     */
    private float idleTime;
    private float iconSize;
    private float iconX;
    private Label dracoinLabel;
    private OrthographicCamera dialogCamera;
    private Stage dialogStage;
    /**
     * Index of the pager page that holds the current level, or -1 when no page has it.
     */
    private int centerPage = 0;
    private Table highlightCell;
    /**
     * -1 means no highlight is pending; otherwise seconds since the current level's cell was
     * built.
     */
    private float highlightTimer;
    private float itemWidth;
    private Dialog freeDracoinDialog;
    private boolean firstRun;
    private Preferences prefs;
    /**
     * True while the first-run message is open, so BACK closes it before leaving the screen.
     */
    private boolean freeDracoinShown;
    private InAppDialog levelDialog;
    /**
     * Level id kept from a locked button's click, for onUnlockLevelAnswer and
     * onLevelsUnlockedAnswer to open.
     */
    private String selectedLevel;
    private LevelPager levelPager;
    private Stage levelStage;

    public LevelSelectScreen(WordGame game) {
        super(game);
    }

    @Override
    public void show() {
        // Resets the per-visit flags, shows the one-time message, then rebuilds both stages and
        // the sprites from the current screen size.
        game.logPageView("Level Page");
        firstRun = false;
        freeDracoinShown = false;
        prefs = Gdx.app.getPreferences("My Pref");
        // The stored flag is below 1 only until this block has run once and flushed it, so the
        // message and dialogStage appear on the first visit only; on later visits dialogStage
        // stays null.
        if (prefs.getFloat("showFreeDracoin", 0) < 1) {
            dialogCamera = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            dialogStage = new Stage(new ScreenViewport(dialogCamera));
            showFreeDracoinDialog();
            prefs.putFloat("showFreeDracoin", 1);
            prefs.flush();
            firstRun = true;
            freeDracoinShown = true;
        }

        // Reloads the game session for the current episode, so level ids, statuses and stars
        // reflect saved progress before the grid is built from them.
        game.gameSession = GameDatabase2.getInstance().findEpisode(game.gameSession.getPackName(),game);

        // Catching BACK keeps the platform from acting on it, so render can poll the key and
        // decide what to close.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // the stage of the last visit is let go
        if (levelStage != null) {
            levelStage.dispose();
        }
        // A StretchViewport sized to the window, so the pixel sizes computed from Gdx.graphics in
        // the layout methods map one to one.
        levelStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        // The hand sprites get fresh bounds and rotation on each show, so a new visit starts them
        // upright.
        layoutIconSprites();
        // buildLevelGrid() makes levelStage the input processor, so it has to run before the
        // multiplexer below replaces it on the first run.
        buildLevelGrid();

        // The camera is centred on the origin, so the sprite drawing in render works in
        // coordinates from -width/2 to width/2.
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setupBackground();
        layoutSideSprites();
        addTopBar();
        addBottomBar();

        // Restarting these phases replays the spotlight sway and the delayed hand bobbing on each
        // visit.
        swayPhase = 0;
        bobPhase = 0;
        idleTime = 0;

        game.showAdIfAllowed(this);
        if(firstRun){
            firstRun=false;
        // Listing dialogStage first lets the full-screen first-run message take clicks before the
        // level grid below it.
        InputMultiplexer multiplexer = new InputMultiplexer(dialogStage,levelStage);
            Gdx.input.setInputProcessor(multiplexer);
        }

    }

    /**
     * Builds a full-screen dialog on dialogStage that holds the free-currency message over a
     * background image, sliding it in from the top.
     */
    private void showFreeDracoinDialog(){

        Gdx.app.log("freeDracoinDialog", "Free Dracoin has been called");

        Table content = new Table();
        content.bottom();

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(game.darkOverlayDrawable, game.darkOverlayDrawable, game.darkOverlayDrawable, game.skin.get("arialBlackBold", BitmapFont.class));

        // The message template's %d is replaced with the current credit balance.
        TextButton freeDracoinLabel = new TextButton(game.messages.get("msgDracoinUsage").replace("%d", GameDatabase2.getInstance().getCredits() + ""), buttonStyle);
        freeDracoinLabel.getLabel().setFontScale(game.scaleHeightAlt(0.6f));
        freeDracoinLabel.getLabel().setWrap(true);

        Texture messageBackground = game.assets.get("Standard_component/LEVEL/" + game.levelPaths.get("levelfreedracoinsimage"), Texture.class);
        content.setBackground(new Image(messageBackground).getDrawable());

        content.add(freeDracoinLabel).width(GameConstants.SCREEN_WIDTH / 1.18f).height(Gdx.graphics.getHeight() / 8.8f);
        // The content first jumps transparent to the top of the screen, then fades in while it
        // drops to y 0 over 0.5 s, then rises to a fifth of the screen height over 0.2 s.
        content.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0),
                        Actions.moveTo(game.scaleWidth(55), GameConstants.SCREEN_HEIGHT, 0.1f)),
                Actions
                        .parallel(
                                Actions.alpha(1, 0.5f),
                                Actions.moveTo(game.scaleWidth(55), 0, 0.5f)),
                Actions.moveTo(game.scaleWidth(55), GameConstants.SCREEN_HEIGHT / 4.7f, 0.2f)
        ));

        // Hiding and dropping any earlier instance keeps one message on screen if this is called
        // again.
        if (freeDracoinDialog != null) {
            freeDracoinDialog.hide();
            freeDracoinDialog = null;
        }

        // Preferred size is the whole window, so the dialog covers the screen and any click on it
        // reaches the listener below.
        freeDracoinDialog = new Dialog("", game.skin) {

            @Override
            protected void result(Object object) {

            }

            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }

            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
        };

        // A click anywhere closes the message and clears freeDracoinShown, so BACK then goes to
        // its next case.
        freeDracoinDialog.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log("free dracoin", "upper free dracoin dialog has been clicked");
                freeDracoinShown = false;
                freeDracoinDialog.clear();
                freeDracoinDialog.hide();
                freeDracoinDialog.remove();
            }
        });
        freeDracoinDialog.setBackground(game.darkOverlayDrawable);
        freeDracoinDialog.getContentTable().add(content).width(GameConstants.SCREEN_WIDTH / 1.18f).height(Gdx.graphics.getHeight() / 1.7f).center();
        freeDracoinDialog.setMovable(false);
        freeDracoinDialog.show(dialogStage);

    }

    @Override
    public void render(float delta) {
        // The banner is hidden again on every frame while this screen is up.
        game.setBannerVisible(false);
        idleTime += delta;

        // The pending highlight fires once, half a second after the grid is built, and the timer
        // then goes back to -1 so it does not repeat.
        if (highlightTimer != -1) {
            highlightTimer += delta;
        }
        if (highlightTimer > 0.5f) {
            highlightTimer = -1;
            if (highlightCell != null) {
                levelPager.highlight(highlightCell);
            }
        }

        // The batch draws in world space of the centred camera first; the stages draw after it
        // through their own viewports, and dialogStage draws last so it covers the grid.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.spriteBatch.setProjectionMatrix(camera.combined);
        game.spriteBatch.begin();

        // draw the full-screen background texture
        game.spriteBatch.draw(game.levelBgTexture, -Gdx.graphics.getWidth() / 2, -Gdx.graphics.getHeight() / 2,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        drawScrollingBackground(game.spriteBatch);
        game.spriteBatch.end();

        levelStage.act(delta);
        levelStage.draw();

        // BACK is polled, not taken as an event, so idleTime limits it to one action per 0.4 s
        // while it is held. It closes the open purchase dialog first, else the first-run message,
        // else returns to the EPISODE screen.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            if (idleTime > 0.4) {
                game.playClickSound();
                idleTime=0;
                if (levelDialog != null) {
                    levelDialog.hide();
                    levelDialog=null;
                    // Closing the purchase dialog with BACK also calls showEarnDracoins, the same
                    // call its release callback makes.
                    game.showEarnDracoins(game.screenManager.getScreen(ScreenType.LEVELS));
                } else if (freeDracoinShown) {
                    freeDracoinShown=false;
                    freeDracoinDialog.clear();
                    freeDracoinDialog.hide();
                    freeDracoinDialog.remove();
                    dialogStage.clear();
                } else {
                    game.screenManager.setScreen(ScreenType.EPISODE, levelStage);
                }
            }
        }
        // dialogStage exists only after a first-run visit; act() is called with no delta, so its
        // dialog actions advance by the Stage's own last-frame delta.
        if (dialogStage != null) {
            dialogStage.act();
            dialogStage.draw();
        }
    }

    /**
     * Both spotlights get identical bounds with the pivot at their bottom centre, placed at world
     * x 0. For a 1080 px wide screen sideWidth is 270, so each is about 742 px wide, starts at x
     * -372.6 and pivots at 372.6 px into its width.
     */
    private void layoutSideSprites() {
        sideHeight = Gdx.graphics.getHeight();
        sideWidth = Gdx.graphics.getWidth() / 4;
        game.levelSpotlightSprite.setBounds(0 - sideWidth * 1.38f, -Gdx.graphics.getHeight() / 2.5f,
                sideWidth * 2.75f, sideHeight / 1.4f);
        game.levelSpotlightSprite.setOrigin(sideWidth * 1.38f + 0, 0);
        game.levelSpotlightSprite.setRotation(0);
        game.levelSpotlightSprite2.setBounds(0 - sideWidth * 1.38f, -Gdx.graphics.getHeight() / 2.5f,
                sideWidth * 2.75f, sideHeight / 1.4f);
        game.levelSpotlightSprite2.setOrigin(sideWidth * 1.38f + 0, 0);
        game.levelSpotlightSprite2.setRotation(0);
    }

    /**
     * The hands sit a little below the vertical centre, one to the right and one to the left of
     * the middle. For a 1080 px wide screen iconX is about 154 and the left hand starts at -2.2 ×
     * iconX, about -339.
     */
    private void layoutIconSprites() {
        iconSize = Gdx.graphics.getHeight() / 11f;
        iconX = Gdx.graphics.getWidth() / 7f;

        game.handRightSprite.setBounds(iconX + 0,
                0 - iconSize / 2, iconSize, iconSize);
        game.handRightSprite.setOrigin(0, iconSize / 4 + 0);
        game.handRightSprite.setRotation(0);
        game.handLeftSprite.setBounds(0 - (iconX * 1.8f + iconX / 2.5f), 0 - iconSize / 2, iconSize, iconSize);
        game.handLeftSprite.setOrigin(iconX + 0, iconSize / 4 + 0);
        game.handLeftSprite.setRotation(0);
    }

    /**
     * Sizes the sliding texture and sets its start at the left screen edge. Width is computed in
     * integer pixels: on a 1080 px screen a 400 px wide texture is over 270, so it is divided by
     * 1.5 and multiplied back to 400; a 200 px texture ends at 300. Both then go through the
     * game's scale methods.
     */
    private void setupBackground() {
        int width = game.levelCarTexture.getWidth();
        int height = game.levelCarTexture.getHeight();
        if (width > Gdx.graphics.getWidth() / 4) {
            bgWidth = width / 1.5f;
            bgHeight = height / 1.5f;
        } else {
            bgHeight = height;
            bgWidth = width;
        }
        bgWidth = (float) (bgWidth * 1.5);
        bgHeight = (float) (bgHeight * 1.5);
        bgWidth = game.scaleWidth(bgWidth);
        bgHeight = game.scaleHeight(bgHeight);

        bgX = -Gdx.graphics.getWidth() / 2;

        // The step is one forty-eighth of half the screen width per frame, for example 10 px on a
        // 960 px screen. The slide is counted in frames, not delta time.
        bgStep = Gdx.graphics.getWidth() / 2 / 48f;
    }

    /**
     * Moves the texture right by bgStep each frame until its left edge passes -bgWidth/2, then
     * draws it centred from then on. Only then do the spotlights and hands start, so they begin
     * once the slide is over. On a 960 px screen with bgWidth 300 it slides from -480 past -150 in
     * 34 frames.
     */
    private void drawScrollingBackground(SpriteBatch batch) {
        if (bgX <= 0 - bgWidth / 2) {
            batch.draw(game.levelCarTexture, bgX, -Gdx.graphics.getHeight() / 2, bgWidth, bgHeight);
            bgX += bgStep;
        } else {
            drawSwayingSprites(batch);
            batch.draw(game.levelCarTexture, 0 - bgWidth / 2, -Gdx.graphics.getHeight() / 2, bgWidth, bgHeight);
        }
    }

    /**
     * Turns the two spotlights in opposite directions by 1 degree per frame. Phases 0 and 2 turn
     * the first one up to 31 degrees, and phases 1 and 3 turn it back to -1. Once the phase
     * reaches 4, neither branch runs, and both lights stay still while still being drawn.
     */
    private void drawSwayingSprites(SpriteBatch batch) {
        float rotation = game.levelSpotlightSprite.getRotation();
        float rotation2 = game.levelSpotlightSprite2.getRotation();

        if (swayPhase == 0 || swayPhase == 2) {
            if (rotation <= 30) {
                game.levelSpotlightSprite.setRotation(rotation + 1);
                game.levelSpotlightSprite2.setRotation(rotation2 - 1);
            } else {
                swayPhase += 1;
            }
        }

        if (swayPhase == 1 || swayPhase == 3) {
            if (rotation >= 0) {
                game.levelSpotlightSprite.setRotation(rotation - 1);
                game.levelSpotlightSprite2.setRotation(rotation2 + 1);
            } else {
                swayPhase += 1;
            }
        }

        // The sway phase is passed as the time, so the hands move only after it reaches 4, when
        // the spotlights have finished both swings.
        updateBobbing(swayPhase);

        game.levelSpotlightSprite.draw(batch);
        game.levelSpotlightSprite2.draw(batch);
    }

    /**
     * Draws the hands only while animating is set. Once time exceeds 3, it rocks them in opposite
     * directions by 1 degree per frame: even bobPhase turns the right hand up to 21 degrees, odd
     * turns it down to -21, and this repeats.
     */
    private void updateBobbing(float time) {
        if (animating) {

        float rotation = game.handRightSprite.getRotation();
        float rotation2 = game.handLeftSprite.getRotation();

        if (time > 3) {
            if (bobPhase % 2 == 0) {
                if (rotation <= 20) {
                    game.handRightSprite.setRotation(rotation + 1);
                    game.handLeftSprite.setRotation(rotation2 - 1);
                } else {
                    bobPhase += 1;
                }
            } else {
                if (rotation >= -20) {
                    game.handRightSprite.setRotation(rotation - 1);
                    game.handLeftSprite.setRotation(rotation2 + 1);
                } else {
                    bobPhase += 1;
                }
            }
        }

        // This uses the game's shared batch, which is the one drawScrollingBackground receives, so
        // the hands draw inside the batch's begin/end in render.
        game.handRightSprite.draw(game.spriteBatch);
        game.handLeftSprite.draw(game.spriteBatch);
        }
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Posted so the label changes on the render thread; the balance may have changed while the
        // app was paused.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dracoinLabel.setText(GameDatabase2.getInstance().getCredits() + "");
            }
        });
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // levelStage always exists once show() has run; dialogStage only after a first-run visit.
        levelStage.dispose();
        if (dialogStage != null) {
            dialogStage.dispose();
        }
    }

    /**
     * Fills a LevelPager with one 3×3 page per five level ids. Buttons go in the four corners and
     * the centre, in the order top-left, top-right, centre, bottom-left, bottom-right, and the
     * middle cells of each side stay empty. The pager becomes levelStage's only input processor.
     */
    public void buildLevelGrid() {

        Table layout = new Table();
        layout.setFillParent(true);

        // Hand animation runs only while the pager rests on the page that holds the current level.
        PageChangeListener changeListener = new PageChangeListener() {
            @Override
            public void onPageChanged(int page) {
                if (page == centerPage) {
                    animating = true;

                } else {
                    animating = false;

                }
            }
        };

        levelPager = new LevelPager(changeListener, false);
        levelPager.setFlingTime(0.5f);
        levelPager.setOverscroll(false, false);
        int centerLevelNum = game.gameSession.correctIndex;
        int centerLevelPage = -1;
        int rowNum = 0;
        float itemHeight = Gdx.graphics.getHeight() / 3.8f;
        itemWidth = Gdx.graphics.getWidth() / 3f;
        ArrayList<String> levelNames = game.gameSession.getPartitionList();
        // Integer division: 23 ids give 4 pages and the last 3 ids get no cell.
        int pageCount = levelNames.size() / 5;
        animating = false;
        centerPage = -1;
        highlightCell = null;
        // Status 1 marks the current level. If the game session's current level does not have it,
        // no special centre cell is used.
        if ((Integer) game.gameSession.getFlagMap().get(centerLevelNum) != 1) {
            centerLevelNum = -1;
        }
        System.out.println("centerLevelNum= " + centerLevelNum);
        if (centerLevelNum != -1) {
            // The current level is taken out of the list so that the cells after it shift up, and
            // it is placed alone in the centre of its own page.
            levelNames.remove(centerLevelNum + "");
            // The page is the level's offset from the episode's first level divided by five. For
            // example, start 101 and current 113 give 12 / 5 = 2, the third page.
            centerLevelPage = centerPage = (centerLevelNum - Integer.parseInt(game.gameSession.getStartLevel())) / 5;
            animating = true;
        }
        // each page is a 3x3 grid with levels in the four corners and the center
        for (int page = 0; page < pageCount; page++) {
            Table layoutPage = new Table();
            layoutPage.align(Align.top);
            for (int row = 0; row < 3; row++) {
                layoutPage.row();
                for (int col = 0; col < 3; col++) {
                    // The condition is true for every cell except the four corners; within it,
                    // only the centre gets a button.
                    if ((row != 0 && row != 2) || (col != 0 && col != 2)) {
                        if (row == 1 && col == 1) {
                            // On the current level's page the centre takes the highlighted button
                            // and does not use a list entry, so that page takes four ids from the
                            // list.
                            if (page != centerLevelPage || centerLevelNum == -1) {
                                layoutPage.add(
                                        createLevelButton((String) levelNames.get(rowNum),
                                                (Integer) game.gameSession.getFlagMap().get(
                                                        Integer.parseInt(levelNames.get(rowNum))), false))
                                        .width(itemWidth).height(itemHeight).expand().fill();
                                rowNum += 1;
                            } else {
                                layoutPage.add(createLevelButton(centerLevelNum + "", 1, true))
                                        .width(itemWidth).height(itemHeight).expand().fill();
                                // The whole page table is kept as the cell to highlight; render
                                // hands it to the pager after half a second.
                                highlightCell = layoutPage;
                                highlightTimer = 0;
                            }
                        } else {
                            layoutPage.add().expand().fill();
                        }
                    } else {
                        layoutPage.add(
                                createLevelButton((String) levelNames.get(rowNum),
                                        (Integer) game.gameSession.getFlagMap().get(
                                                Integer.parseInt(levelNames.get(rowNum))), false)).width(itemWidth)
                                .height(itemHeight).expand().fill();
                        rowNum += 1;
                    }
                }
            }
            levelPager.addPage(layoutPage);
        }
        // The pager is three item heights tall, matching the three rows of each page.
        layout.add(levelPager).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() / 3.8f * 3f);
        levelStage.addActor(layout);

        Gdx.input.setInputProcessor(levelStage);
    }

    /**
     * Builds a level cell as a stack of balloon image, level number and a row of three stars.
     * status 0 draws a lock over the balloon with a smaller number at the bottom; the highlighted
     * cell and other unlocked levels show a black number. The button's style drawables are cleared
     * so that only the stack is visible.
     */
    public Button createLevelButton(final String levelId, final int status, boolean highlighted) {

        final Button button = new Button(game.skin);
        Button.ButtonStyle style = button.getStyle();
        style.down = null;
        style.up = null;

        float buttonHeight = Gdx.graphics.getHeight() / 3;
        float buttonWidth = Gdx.graphics.getWidth() / 3f;
        Table starLayout = new Table();
        starLayout.top();

        // Star i is gold when i + 1 is within the level's star count; for example, 2 stars fill
        // the first two.
        for (int i = 0; i < 3; i++) {
            boolean filled = false;
            if (i + 1 <= (game.gameSession.getStarMap().get(
                    Integer.parseInt(levelId)))) {
                filled = true;
            }
            Table starCell = createStarRow(i, filled, buttonHeight / 6, buttonWidth / 4);
            starLayout.add(starCell).width(buttonWidth / 4).height(buttonHeight / 6);
        }

        Table labelLayout = new Table();

        BitmapFont font = game.skin.get("boldShadow-font", BitmapFont.class);
        Label.LabelStyle style2 = new Label.LabelStyle(font, Color.WHITE);
        Label label = new Label(levelId, style2);
        label.setFontScale(game.scaleHeightAlt(0.7f));
        label.setAlignment(Align.center);
        labelLayout.add(label).expand().fill();
        Table layout = new Table();
        if (highlighted) {
            style2 = new Label.LabelStyle(font, Color.BLACK);
            label.setStyle(style2);
            label.setFontScale(game.scaleHeightAlt(0.7f));
            labelLayout.pad(0, 0, buttonWidth / 4.4f, 0);
            layout.pad(buttonWidth / 12);
            layout.add(new Image(game.levelBalloonTexture)).width(
                    Gdx.graphics.getWidth() / 2.8f)
                    .height(Gdx.graphics.getHeight() / 2.5f).expand().fill();
            button.stack(layout, labelLayout, starLayout).expand().fill();
        } else {
            layout.pad(buttonWidth / 7, buttonWidth / 5, buttonWidth / 4.5f, buttonWidth / 5);
            if (status == 0) {
                labelLayout.pad(buttonWidth / 4);
                label.setAlignment(Align.bottom);
                label.setFontScale(game.scaleHeightAlt(0.4f));
                Stack st = new Stack();
                st.add(new Image(game.levelBalloonTexture));
                st.add(new Image(game.levelBalloonLockedTexture));
                layout.add(st).expand().fill();
                button.stack(layout, labelLayout, starLayout).expand().fill();
            } else {
                labelLayout.pad(0, 0, buttonWidth / 4.4f, 0);
                label.setFontScale(game.scaleHeightAlt(0.7f));
                style2 = new Label.LabelStyle(font, Color.BLACK);
                label.setStyle(style2);
                layout.add(new Image(game.levelBalloonTexture)).expand().fill();
                button.stack(layout, labelLayout, starLayout).expand().fill();
            }

        }
        button.setName("Level" + levelId);

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playClickSound();
				// Unlocked levels open at once; a locked one stores its id and asks through the
				// dialog helper whether to unlock it.
				if (status != 0) {
					animating = false;
                    game.gameSession.setCurrentLevel(levelId);
                    game.screenManager.setScreen(ScreenType.LOADING,levelStage);
                } else {
                    selectedLevel = levelId;
                    game.dialogHelper.showUnlockLevelDialog(
                            game.screenManager.getScreen(ScreenType.LEVELS));
				}
            }
        });

        return button;
    }

    /**
     * Builds one star cell: types 0 and 2 put a spacer of 2/5 of h above the star and type 1 puts
     * it below, so the middle star sits higher. With h 60, margin is 12, the spacer is 24 and the
     * star 36 tall. Any other type gives an empty table.
     */
    public Table createStarRow(int type, boolean filled, float h, float w) {

        float margin = h / 5;
        float sz = w * 0.80f;

        Table tabLayout = new Table();
        switch (type) {
            case 0:
            case 2:
                tabLayout.add().width(sz).height(margin * 2);
                tabLayout.row();
                tabLayout.add(createStarImage(filled)).width(sz).height(margin * 3)
                        .colspan(3);
                break;
            case 1:
                tabLayout.add(createStarImage(filled)).width(sz).height(margin * 3)
                        .colspan(3);
                tabLayout.row();
                tabLayout.add().width(sz).height(margin * 2);
                break;
        }
        return tabLayout;
    }

    public Image createStarImage(boolean filled) {
        Image image = null;
        if (filled)
            image = new Image(game.levelStarGoldTexture);
        else
            image = new Image(game.levelStarBlankTexture);
        return image;
    }

    private void addTopBar() {
        Table layout = new Table();
        layout.setFillParent(true);
        // Pins the credit button to the top-left corner, a third of the screen wide and a twelfth
        // tall.
        layout.align(Align.topLeft);
// Dracoin
        layout.add(createDracoinButton()).width(Gdx.graphics.getWidth() / 3)
                .height(Gdx.graphics.getHeight() / 12);
        levelStage.addActor(layout);
    }

    private void addBottomBar() {
        Table layout = new Table();
        layout.setFillParent(true);
        // Pins the info button to the top-right corner at the same size as the credit button.
        layout.align(Align.topRight);
        layout.add(createInfoButton()).width(Gdx.graphics.getWidth() / 3)
                .height(Gdx.graphics.getHeight() / 12);
        levelStage.addActor(layout);
    }

    /**
     * Shows the credit icon beside the current balance; a click opens the purchase dialog.
     */
    public Button createDracoinButton() {

        final Button button = new Button(game.skin);
        BitmapFont font = game.skin.get("arialBlackBold",
                BitmapFont.class);
        Label.LabelStyle style2 = new Label.LabelStyle(font, Color.WHITE);
        Button.ButtonStyle style = button.getStyle();
        style.down = null;
        style.up = null;

        Table layout = new Table();
        // Kept as a field so resume() and onRewardEarned() can refresh the balance shown.
        dracoinLabel = new Label(GameDatabase2.getInstance().getCredits() + "",
                style2);
        dracoinLabel.setFontScale(game.scaleHeightAlt(0.6f));
        dracoinLabel.setAlignment(Align.left);
        Table layout2 = new Table();
        layout2.left();
        layout2.add(dracoinLabel).expand().fill();
        // Integer division makes the icon a square one tenth of the screen width on each side.
        layout.add(new Image(game.dracoinIconTexture)).width(Gdx.graphics.getWidth() / 5 / 2).height(Gdx.graphics.getWidth() / 5 / 2);
        layout.add(layout2).expand().fill();
        button.stack(layout).expand().fill();
        button.row();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                showLevelDialog();
            }
        });
        return button;

    }

    public Button createInfoButton() {

        final Button button = new Button(game.skin);
        Button.ButtonStyle style = button.getStyle();
        style.down = null;
        style.up = null;
        button.stack(game.levelImage).expand().fill();
        MathUtils.random(-1, 3);
        button.row();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                game.showNineNineNineMessage();
            }
        });

        return button;
    }

    /**
     * Replaces any open purchase dialog with a new full-screen one on levelStage; render's BACK
     * handling closes it through levelDialog.
     */
    private void showLevelDialog() {
        if (levelDialog != null) {
            levelDialog.hide();
            levelDialog=null;
        }
        levelDialog = new InAppDialog(game, 4) {

            @Override
            protected void result(Object object) {
            }

            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }

            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }
        };
        Lifecycle callback = new Lifecycle() {
            @Override
            public void init() {
            }

            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void release() {

                game.showEarnDracoins(
                        game.screenManager
                                .getScreen(ScreenType.LEVELS));
            }
        };
        levelDialog.setCallback(callback);
        levelDialog.setMovable(false);
        levelDialog.show(levelStage);
    }

    @Override
    public void showUnlockLevelDialog(final BaseScreen screen) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void showLevelsUnlockedDialog(BaseScreen screen) {

    }

    /**
     * On the render thread, adds the game state's level number to the stored credits, which
     * setCredits takes as a string, and refreshes the top-bar label.
     */
    @Override
    public void onRewardEarned() {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                int balance = GameDatabase2.getInstance().getCredits();
                GameDatabase2
                        .getInstance()
                        .setCredits(
                                balance
                                        + game.gameState.getLevelNumber()
                                        + "");
                dracoinLabel.setText(GameDatabase2.getInstance().getCredits() + "");
            }

        });

    }

    @Override
    public void onRewardedVideoAnswer(boolean yes, int id) {

    }

    /**
     * On a yes, starts the unlock purchase through a new InAppDialog. Its init callback opens the
     * stored selectedLevel, its start callback shows the levels-unlocked prompt, and its release
     * callback offers ways to earn credits.
     */
    @Override
    public void onUnlockLevelAnswer(final boolean yes) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (yes) {
                    InAppDialog unlockDialog = new InAppDialog(game,
                            4) {

                        @Override
                        protected void result(Object object) {
                        }

                        @Override
                        public float getPrefHeight() {
                            return Gdx.graphics.getHeight();
                        }

                        @Override
                        public float getPrefWidth() {
                            return Gdx.graphics.getWidth();
                        }
                    };
                    unlockDialog.setCallback(new Lifecycle() {
                        @Override
                        public void init() {
                            animating = false;
                            game.gameSession.setCurrentLevel(selectedLevel);
                            game.screenManager.setScreen(ScreenType.LOADING,levelStage);
                        }

                        @Override
                        public void start() {
                            game.dialogHelper
                                    .showLevelsUnlockedDialog(game.screenManager
                                            .getScreen(ScreenType.LEVELS));
                        }

                        @Override
                        public void stop() {
                        }


                        @Override
                        public void release() {
                            game.showEarnDracoins(
                                    game.screenManager
                                            .getScreen(ScreenType.LEVELS));
                        }
                    });
                    unlockDialog.setMovable(false);
                    unlockDialog.buyUnlockLevels();
                }
            }
        });
    }



    @Override
    public void onBoosterDialogAnswer(boolean yes, int id) {
    }

    /**
     * On a yes, resets the episode statuses in the database and then opens the level chosen
     * earlier, stopping the hand animation first.
     */
    @Override
    public void onLevelsUnlockedAnswer(boolean yes) {
        if (yes) {
            animating = false;
            GameDatabase2.getInstance().resetEpisodeStatuses();
            game.gameSession.setCurrentLevel(selectedLevel);
            game.screenManager.setScreen(ScreenType.LOADING,levelStage);
        }
    }

    @Override
    public void setBannerVisible(boolean visible) {
    }

    /**
     * Always reports false, without showing anything.
     */
    @Override
    public boolean showInterstitialAd(BaseScreen screen, String message) {
        boolean unlocked = false;
        return unlocked;
    }

    @Override
    public void offerRewardedVideo(BaseScreen screen, String message) {
    }

    @Override
    public void showBoosterDialog(BaseScreen screen, int id, String message) {
    }
}
