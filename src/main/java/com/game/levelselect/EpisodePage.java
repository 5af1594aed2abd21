/*
 * Builds and runs an episode-selection screen: a horizontally paged row of episode cards, one for
 * each episode loaded from the database, plus an optional "coming soon" card, each with a lock
 * image overlay. The first show builds the whole UI. Later shows only refresh which lock overlays
 * are visible and, after a finished episode, scroll the pager forward. Page changes rewrite a
 * label with the page's level range, and clicking an unlocked card stores the chosen session and
 * episode index, then switches to the levels screen. lockOverlays is filled by the card builders
 * in page order and read both by hideLockOverlays and by each card's click handler.
 */
package com.game.levelselect;

import com.a.a.edubank.SettingsDialog;
import com.game.interfaces.GameSettings;
import com.game.core.BaseScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.app.database.GameDatabase2;
import com.app.store.GameConstants;
import com.app.store.GameState;
import com.app.model.GameSession;
import com.game.wordapp.WordGame;
import com.game.core.LevelPager;
import com.game.core.ScreenManager;

import java.util.ArrayList;

public class EpisodePage extends BaseScreen implements GameSettings {

    private Table rootTable;
    private WordGame game2;
    /**
     * Seconds since the back key was last handled; it is reset on show and after each handled
     * press so one held press is not read again on the next frames.
     */
    private float backTimer = 0;
    private LevelPager levelPager;
    private Label pageLabel, levelLabel;
    /**
     * One lock table per card in page order, so index i matches episode i and the optional
     * coming-soon overlay comes last.
     */
    private ArrayList<Table> lockOverlays;
    /**
     * RGB triples in the 0-255 range for the chosen folder; only indices 0 to 2 are read.
     */
    private int[] bgColor, textColor;
    private Preferences preferences;

    public EpisodePage(WordGame game) {
        super(game);
        this.game2 = game;
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void show() {
        // Read later for "totalEpisodesFromDB", which decides whether a coming-soon card is added.
        preferences = Gdx.app.getPreferences("My Pref");
        // Clears any stale popup state so the first back press navigates instead of trying to
        // remove a popup.
        game2.hasPopup = false;

        // Episodes are reloaded on every show so their unlock state is fresh before
        // hideLockOverlays reads it.
        game2.episodes = GameDatabase2.getInstance().getEpisodes(game2);
        game2.logPageView("Episode Page");
        String chosenFolder = game2.tileGrid.getChosenFolder();
        bgColor = game2.tileGrid.getBackgroundColor(chosenFolder);
        textColor = game2.tileGrid.getTextColor(chosenFolder);
        backTimer = 0;//reset the back button timer

        // Only the first call builds the UI; later calls reuse the existing pager and tables, so a
        // second build would duplicate pages and overlays. If gameSession is set while
        // levelPager is still null, the returning branch would throw on levelPager.
        if (game2.gameSession != null || levelPager != null) {
            hideLockOverlays();
            // Set when the episode's last level was won: the next episode has just been unlocked.
            if (game2.levelComplete) {
                game2.levelComplete = false;
                levelPager.layout();
                // Scrolls one page past the finished episode. Each page step is taken as
                // SCREEN_WIDTH / 1.7, so with episode 2 the offset is 3 page widths. layout() must
                // run first so the page positions exist before scrolling.
                levelPager.setScrollX(((GameConstants.SCREEN_WIDTH / 1.7f) * (game2.episode + 1)));
                Array<Actor> children = levelPager.getPageGroup().getChildren();
                for (int i = 0; i < children.size; i++) {
                    levelPager.updatePage(children, i, game2.episode + 1);
                }
                // The page-change pass, so that the level label names the new page's levels too.
                levelPager.updatePage();
            }
        } else {

            // Catches the Android back key so the game handles it in render instead of the system
            // closing the activity.
            Gdx.input.setCatchKey(Keys.BACK, true);
            lockOverlays = new ArrayList<Table>();
            rootTable = new Table();
            rootTable.setFillParent(true);

            LevelPager.PageChangeListener pageChangeListener = new LevelPager.PageChangeListener() {
                @Override
                public void onPageChanged(int currentIndex) {
                    try {

                        if (currentIndex < game2.episodes.size()) { //ensures not looking after end (extra 1 is the locked)
                            String startLevel = game2.episodes.get(currentIndex).getStartLevel();
                            // Shows the 40-level range of the page, e.g. start level "41" gives
                            // "Level 41 - 80"; a non-numeric start level throws and is only
                            // printed below.
                            levelLabel.setText("Level " + startLevel + " - " + (Integer.parseInt(startLevel) + 39));
                        } else if (currentIndex == game2.episodes.size()) {
                            // The page one past the last episode is the coming-soon card, which
                            // has no level range.
                            levelLabel.setText("");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

            //level buttons

            levelPager = new LevelPager(pageChangeListener, true);
            levelPager.setFlingTime(0.25f);
            levelPager.setOverscroll(false, false);
            levelPager.setPageSpacing(25);
            // Leading blank space of width / 9, e.g. 120 px on a 1080 px wide screen.
            levelPager.addSpacer((Gdx.graphics.getWidth() / 9f) * 1);

            // Runs episodes.size() + 1 times; the extra pass may add the coming-soon card.
            for (int i = 0; i <= game2.episodes.size(); i++) {//extra 1 is the locked

                Table table = new Table();
                if (i < game2.episodes.size()) {//not yet the locked - add em all

                    // Cards are square, width / 1.8 on each side, e.g. 600 px on a 1080 px wide
                    // screen.
                    table.add(createLevelButton(game2.episodes.get(i))).width(Gdx.graphics.getWidth() / 1.8f).height(Gdx.graphics.getWidth() / 1.8f);
                    levelPager.addPage(table, Gdx.graphics.getWidth() / 1.8f, Gdx.graphics.getWidth() / 1.8f);

                } else if ((i == game2.episodes.size()) && (i < preferences.getInteger("totalEpisodesFromDB"))) {

                    //current (coming soon)!
                    table.add(createComingSoonButton()).width(Gdx.graphics.getWidth() / 1.8f).height(Gdx.graphics.getWidth() / 1.8f);
                    levelPager.addPage(table, Gdx.graphics.getWidth() / 1.8f, Gdx.graphics.getWidth() / 1.8f);
                }
            }
            levelPager.addSpacer((Gdx.graphics.getWidth() / 7f) * 1);

            //rootTable
            rootTable.add(createTitleBox(game2.gameState.getLevelName())).height(Gdx.graphics.getHeight() / 3.5f);
            rootTable.row();
            rootTable.add(levelPager).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getWidth() / 1.8f);
            rootTable.row();
            rootTable.add().height(Gdx.graphics.getHeight() / 14);
            rootTable.row();
            // Needs at least one episode, since get(0) throws on an empty list; the label starts
            // on the first page's range.
            rootTable.add(createLevelLabelBox(game2.episodes.get(0).getStartLevel())).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() / 8f);
            // No row() comes before this, so the empty cell shares the level label's row.
            rootTable.add().height(Gdx.graphics.getHeight() / 10);

            stage.addActor(rootTable);

            // Lock overlays are created for every page, then hidden for the unlocked episodes.
            // lockOverlays is filled in page order, so index i matches episode i. The "coming
            // soon" overlay sits after the last episode and stays visible.
            hideLockOverlays();


        }
        // Set on every show because the previous screen may have taken input.
        Gdx.input.setInputProcessor(stage);

        addMenuButton();

        backTimer = 0;
        game2.fadeInStage(stage);
    }

    public void hideLockOverlays() {
        // Only the episode overlays are visited, so the coming-soon overlay after them is never
        // hidden. lockOverlays must already be filled by the first build.
        for (int i = 0; i < game2.episodes.size(); i++) {
            // an episode is locked until its first level is open (correctIndex stays -1)
            lockOverlays.get(i).setVisible(game2.episodes.get(i).correctIndex == -1);
        }
    }

    private boolean hidden = false;

    @Override
    public void render(float delta) {

        backTimer += delta;
        //MENU
        game2.setBannerVisible(true);
        // Converts the 0-255 background colour to GL's 0-1 range; alpha is 0.5.
        Gdx.gl.glClearColor((float) bgColor[0] / 255f, (float) bgColor[1] / 255f, (float) bgColor[2] / 255f, .5f);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();

        // CONTROLS
        if (Gdx.input.isKeyPressed(Keys.BACK) && backTimer > 0.4) {
            game2.playClickSound();
            // An open popup takes the back press first; only without one does the screen go home.
            if (game2.hasPopup) {
                game2.hasPopup = false;
                game2.popupActor.remove();
            } else {
                // Uses the shared screen manager so the switch goes through its transition on this
                // stage.
                game2.screenManager.setScreen(ScreenManager.ScreenType.HOME, stage);
            }
            backTimer = 0;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        hidden = true;
    }

    @Override
    public void dispose() {
        // Releases the stage created by the base screen.
        stage.dispose();
    }

    @Override
    public void setBannerVisible(boolean visible) {

    }

    @Override
    public boolean showInterstitialAd(BaseScreen screen, String message) {
        // Reports that no interstitial was shown.
        return false;
    }

    @Override
    public void offerRewardedVideo(BaseScreen screen, String message) {

    }

    @Override
    public void onRewardedVideoAnswer(boolean yes, int id) {
    }

    @Override
    public void onRewardEarned() {
        // Runs the database update on the render thread, since the reward callback may arrive on
        // another thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                int credits = GameDatabase2.getInstance().getCredits();
                // Java evaluates left to right, so credits + 10 is an int sum before it becomes a
                // string, e.g. 25 gives "35".
                GameDatabase2.getInstance().setCredits(credits + 10 + "");
            }
        });

    }

    @Override
    public void onAdClosed() {

    }

    public Button createComingSoonButton() {

        // Clearing up and down drawables leaves only the stacked images, so the card shows no skin
        // background or press state.
        Button button = new Button(game2.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;
        BitmapFont font;
        Label textLabel;

        font = game2.skin.get("arialBlackBold", BitmapFont.class);
        textLabel = new Label("Coming \n Soon...", new LabelStyle(font, Color.GRAY));
        textLabel.setFontScale(game2.scaleHeightAlt(0.8f));
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.center);


        Table table = new Table();
        table.add(textLabel).expand().fill();
        table.pad(game2.scaleWidth(10));

        Table alsoTable = new Table();
        alsoTable.right();
        alsoTable.top();
        Texture lockTexture = game2.assets.get("custom folder/" + "lock.png", Texture.class);
        // The lock image is a square of (width / 1.25) / 2.8 / 3, about 103 px on a 1080 px wide
        // screen.
        alsoTable.add(new Image(lockTexture)).width((Gdx.graphics.getWidth() / 1.25f) / 2.8f / 3).height((Gdx.graphics.getWidth() / 1.25f) / 2.8f / 3);

        // The overlay is added after all episode cards, so it sits at index episodes.size(), past
        // the range hideLockOverlays visits.
        lockOverlays.add(alsoTable);

        // Stack order puts the background at the bottom, then the text, with the lock at the
        // top-right.
        button.stack(new Image(game2.episodeBgTexture), table, alsoTable).expand().fill();
        button.row();

        return button;
    }

    public Button createLevelButton(final GameSession episode) {

        Button button = new Button(game2.skin);
        ButtonStyle buttonStyle = button.getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;
        BitmapFont font;
        Label textLabel;

        font = game2.skin.get("boldShadow-font", BitmapFont.class);
        textLabel = new Label(episode.getPackName(), new LabelStyle(font, game2.fontColor));
        textLabel.setFontScale(game2.scaleHeightAlt(0.7f));
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.center);


        Table table = new Table();
        table.add(textLabel).expand().fill();
        table.pad(game2.scaleWidth(10));


        final Table alsoTable = new Table();
        alsoTable.right();
        alsoTable.top();
        Texture lockTexture = game2.assets.get("custom folder/" + "lock.png", Texture.class);
        alsoTable.add(new Image(lockTexture)).width((Gdx.graphics.getWidth() / 1.25f) / 2.8f / 3).height((Gdx.graphics.getWidth() / 1.25f) / 2.8f / 3);

        // The add order must match page order, because hideLockOverlays matches overlays to
        // episodes by index.
        lockOverlays.add(alsoTable);

        button.stack(new Image(game2.episodeBgTexture), table, alsoTable).expand().fill();
        button.row();

        button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game2.playClickSound();
                // The overlay's visibility is the lock state, as set by hideLockOverlays.
                if (alsoTable.isVisible()) {
                    return; // a locked episode does not open
                }
                System.out.println("Click: " + event.getListenerActor().getName());
                game2.gameSession = episode;
                // Derives the zero-based episode index from the 40-level blocks, e.g. start level
                // "81" gives (81 - 1) / 40 = 2.
                game2.episode = (Integer.parseInt(episode.getStartLevel()) - 1) / 40;
                game2.screenManager.setScreen(ScreenManager.ScreenType.LEVELS, stage);
            }
        });
        return button;
    }

    private void addMenuButton() {
        Table menuButtonTable = new Table();
        menuButtonTable.setFillParent(true);
        menuButtonTable.align(Align.topRight);

        // Picks a random background image per show. An empty circularBgDrawables list makes nextInt
        // throw.
        Button settingsButton = new Button(game2.circularBgDrawables.get((int) (GameState.random.nextInt(game2.circularBgDrawables.size()))));
        // The shared play icon image is added as the button's content.
        settingsButton.add(game2.playIconImage);

        settingsButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");
                // Returning true claims the touch; scene2d sends touchUp only to listeners that
                // accepted touchDown.
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                // Opens the dialog on release rather than on press.
                showExitDialog();

            }
        });

        menuButtonTable.add(settingsButton).width(Gdx.graphics.getWidth() / 8).height(Gdx.graphics.getWidth() / 8).pad(game2.scaleWidth(20));

        stage.addActor(menuButtonTable);
    }

    private void showExitDialog() {
        // The callbacks do nothing, so closing or cancelling the dialog only dismisses it.
        GameplayScreen.DialogCallback cb = new GameplayScreen.DialogCallback() {
            public void onClose() {
            }

            public void onCancel() {
            }

            public void onHide() {
            }
        };
        // Overrides the preferred size so the dialog covers the whole screen.
        SettingsDialog dialog = new SettingsDialog(game2, stage, cb, true) {
            @Override
            public float getPrefWidth() {
                return Gdx.graphics.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return Gdx.graphics.getHeight();
            }
        };
        dialog.setMovable(false);
        dialog.show(stage);
    }

    public Table createTitleBox(String pageTitle) {

        Table titleBoxTable = new Table();

        BitmapFont font;
        LabelStyle labelStyle;

        font = game2.skin.get("boldShadow-font", BitmapFont.class);
        // The text colour is converted from 0-255 to 0-1 with full opacity; textColor must be set
        // first, as show does before building.
        labelStyle = new LabelStyle(font, new Color(((float) textColor[0] / 255f), ((float) textColor[1] / 255f), ((float) textColor[2] / 255f), 1f));
        // Stored in the field so the title label can be reached after the build.
        pageLabel = new Label(pageTitle, labelStyle);
        pageLabel.setWrap(true);
        pageLabel.setFontScale(game2.scaleHeightAlt(0.6f));

        pageLabel.setAlignment(Align.center);


        Table alsoTable = new Table();
        alsoTable.top();
        alsoTable.add(new Image(game2.episodeHeaderTexture)).width(Gdx.graphics.getWidth() / 1.18f).height(Gdx.graphics.getHeight() / 5);

        Table another = new Table();
        another.bottom();
        another.add(pageLabel).width(Gdx.graphics.getWidth() / 1.33f).height(Gdx.graphics.getHeight() / 5).pad(10);

        // The header image and the title label share one cell, with the label anchored to the
        // bottom over the header.
        titleBoxTable.stack(alsoTable, another).expand().fill();

        titleBoxTable.row();

        return titleBoxTable;
    }

    public Table createLevelLabelBox(String startLevel) {

        Table labelBoxTable = new Table();

        BitmapFont font;
        LabelStyle labelStyle;

        font = game2.skin.get("boldShadow-font", BitmapFont.class);
        labelStyle = new LabelStyle(font, new Color(((float) textColor[0] / 255f), ((float) textColor[1] / 255f), ((float) textColor[2] / 255f), 1f));
        // Uses the same range format as the page listener, but a non-numeric start level throws
        // here uncaught.
        levelLabel = new Label("Level " + startLevel + " - " + (Integer.parseInt(startLevel) + 39), labelStyle);
        levelLabel.setFontScale(game2.scaleHeightAlt(0.7f));

        levelLabel.setAlignment(Align.center);


        labelBoxTable.stack(levelLabel).expand().fill();

        MathUtils.random(-1, 3);

        labelBoxTable.row();

        labelBoxTable.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Only logs the click; the label box has no other action.
                System.out.println("Click: " + event.getListenerActor().getName());
            }
        });
        return labelBoxTable;
    }
}
