/*
 * Builds and runs the home screen. show() assembles a scene2d stage whose root table stacks a
 * background image, a pulsing character and a two-line title split from the game name, then adds a
 * play button, a more-apps button and a bottom row of five social buttons. Each frame, render()
 * draws three shader triangles behind the stage, then acts and draws the stage, and exits on the
 * back key. The stage, root table and labels are fields shared by show(), render(), the button
 * builders and dispose(), so show() must run before render(), and rootTable must exist before
 * addMenuButtons() attaches to it. Pressing play disposes the stage and hands it to the screen
 * manager for the episode screen.
 */
package com.game.levelselect;

import com.game.core.BaseScreen;
import com.game.core.ScreenManager;
import com.app.database.Services;
import com.app.store.GameConstants;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.game.wordapp.WordGame;

public class HomeScreen extends BaseScreen {

    /**
     * Created anew on each show() and set as the input processor there, so touches reach the
     * buttons only through this stage.
     */
    private Stage homeStage;
    private Label titleLabel, subtitleLabel;
    private Table rootTable;
    private Image characterImage;
    /**
     * Taken from the skin under "earthquake" and shared by both labels through one LabelStyle, so
     * each label is sized separately with setFontScale.
     */
    private BitmapFont titleFont;

    public HomeScreen(WordGame game) {
        super(game);
    }

    @Override
    public void show() {
        game.logPageView("Home Page");
        // Catching BACK stops the platform from handling it, so render() can poll the key and
        // exit.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        // The world size equals the current screen size in pixels, so one world unit is one pixel
        // and the Gdx.graphics-based button sizes below map directly onto the screen.
        StretchViewport viewport = new StretchViewport(width, height);
        viewport.setScreenPosition(0, 0);
        this.homeStage = new Stage(viewport);
        // A new SpriteBatch is assigned to the shared game field on every show(), in place of the
        // last one, which is let go; render() reads its projection matrix for the mesh shader.
        this.game.spriteBatch.dispose();
        this.game.spriteBatch = new SpriteBatch();

        System.out.println("Game Splash screen opened");
        this.game.updateMusic();
        Gdx.input.setInputProcessor(this.homeStage);

        rootTable = new Table();
        // setFillParent makes the table take its parent's size at layout, replacing these bounds.
        rootTable.setBounds(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        rootTable.setFillParent(true);
        rootTable.top();
        // An empty first-row spacer, 1/35 of the screen height, pushes the stack down from the
        // top.
        rootTable.add().width(GameConstants.SCREEN_WIDTH).height(GameConstants.SCREEN_HEIGHT / 35);


        titleFont = game.skin.get("earthquake", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(titleFont, Color.WHITE);

        // creating label...
        // the display name holds the title and the variant separated by "##"
        String titleText = game.gameState.getGameName();

        // The title is the text before "##". If the name has no "##", indexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException.
        titleText = titleText.substring(0, game.gameState.getGameName().indexOf("##"));
        titleLabel = new Label("" + titleText, labelStyle);
        titleLabel.setWidth(rootTable.getWidth());
        titleLabel.setAlignment(Align.center);

        String subtitleText = game.gameState.getGameName();
        // The variant name is the text after the two-character separator.
        subtitleText = subtitleText.substring(game.gameState.getGameName().indexOf("##") + 2);

        // long variant names are broken onto a second line at their second space
        if (subtitleText.length() > 20) {
            // Example: "Big Word Puzzle Game Extra" (26 chars) becomes "Big#Word Puzzle...", then
            // "Big#Word\nPuzzle Game Extra", then "Big Word\nPuzzle Game Extra". The placeholder
            // protects the first space, so the newline lands on the second.
            subtitleText = subtitleText.replaceFirst(" ", "#");
            subtitleText = subtitleText.replaceFirst(" ", "\n");
            subtitleText = subtitleText.replaceFirst("#", " ");
        }

        subtitleLabel = new Label("" + subtitleText, labelStyle);
        Gdx.app.log("Varient name", "Length of " + subtitleLabel.getText() + " the current varient is " + subtitleLabel.getText().toString().length());

        // The length includes any inserted newline. Texts of 12 chars or fewer get scale 1.25, and
        // longer ones get 0.75, each passed through scaleHeightAlt.
        if (subtitleLabel.getText().toString().length() <= 12)
            subtitleLabel.setFontScale(game.scaleHeightAlt(1.25f));
        else if (subtitleLabel.getText().toString().length() <= 20)
            subtitleLabel.setFontScale(game.scaleHeightAlt(0.75f));
        else
            subtitleLabel.setFontScale(game.scaleHeightAlt(0.75f));

        // The title size follows the subtitle's length: 1.4 for a variant of 12 chars or fewer,
        // 1.2 otherwise.
        if (subtitleLabel.getText().toString().length() <= 12)
            titleLabel.setFontScale(game.scaleHeightAlt(1.4f));
        else
            titleLabel.setFontScale(game.scaleHeightAlt(1.2f));

        subtitleLabel.setAlignment(Align.center);
        titleLabel.setWidth(rootTable.getWidth());


        Table labelTable = new Table();
        labelTable.top();

        // Each label gets a full-width row 1/11 of the screen height tall, with the title row
        // above the subtitle.
        labelTable.add(titleLabel).width(rootTable.getWidth()).height(GameConstants.SCREEN_HEIGHT / 11);
        labelTable.row();
        labelTable.add(subtitleLabel).width(rootTable.getWidth()).height(GameConstants.SCREEN_HEIGHT / 11);

        Table imageTable = new Table();
        Table bgTable = new Table();
        // The path is a fixed folder plus the file name looked up in levelPaths under the key held
        // by Services. The character texture below is loaded the same way.
        Texture splashbg = game.assets.get("Standard_component/PLAY SPLASH/" + game.levelPaths.get(Services.getInstance().splashbg), Texture.class);
        // Wrapping the texture in an Image yields a drawable for it, which is then used to build
        // the displayed image.
        Drawable splashbgDrawable = new Image(splashbg).getDrawable();
        Image splashbgImage = new Image(splashbgDrawable);
        splashbgImage.setOrigin(0, 0);
        bgTable.add().height(GameConstants.SCREEN_HEIGHT / 16);
        bgTable.row();
        // Below a spacer 1/16 of the screen height, the background occupies 580 by 580 scaled
        // units.
        bgTable.add(splashbgImage).width(game.scaleWidth(580)).height(game.scaleHeight(580));

        Texture characterTexture = game.assets.get("Standard_component/PLAY SPLASH/" + game.levelPaths.get(Services.getInstance().playsplashcharacter), Texture.class);
        Drawable characterDrawable = new Image(characterTexture).getDrawable();
        this.characterImage = new Image(characterDrawable);
        // An origin of 150,150 scaled units is the centre of the 300 by 300 cell, so the pulse set
        // at the end of show() scales the character around its middle.
        this.characterImage.setOrigin(game.scaleWidth(150), game.scaleHeight(150));

        imageTable.add().height(GameConstants.SCREEN_HEIGHT / 16);
        imageTable.row();
        imageTable.add(characterImage).width(game.scaleWidth(300)).height(game.scaleHeight(300));

        // Stack layers its children in the order added: background at the back, character above
        // it, labels on top.
        Stack stack = new Stack();
        stack.add(bgTable);
        stack.add(imageTable);
        stack.add(labelTable);

        rootTable.row();
        // The stack fills the full width and the screen height minus 300 scaled units, below the
        // spacer row.
        rootTable.add(stack).width(GameConstants.SCREEN_WIDTH).height(GameConstants.SCREEN_HEIGHT - game.scaleHeight(300));

        // Play and more-apps share one randomly chosen style so they always match.
        // rectangularBgDrawables must not be empty, or nextInt throws.
        int randomIndex = GameState.random.nextInt(game.rectangularBgDrawables.size());
        // Added as free actors rather than cells, so they ignore the table layout and keep the
        // absolute positions set in their builders.
        rootTable.addActor(createPlayButton(randomIndex));
        rootTable.addActor(createMoreAppsButton(randomIndex));

        addMenuButtons();

        homeStage.addActor(rootTable);

        // A repeat count of -1 loops forever: the character shrinks to half size over 1 s and
        // grows back over 0.7 s, a 1.7 s pulse.
        characterImage.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 1f), Actions.scaleTo(1f, 1f, 0.7f))));


        // One of four entrance effects is picked at random on each show(), with nextInt(4) giving
        // cases 0 to 3.
        switch (GameState.random.nextInt(4)) {
            case 0:
                titleLabel.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(2f)));
                subtitleLabel.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(2f)));
                break;
            case 1:
                // Both labels jump to the top in 0.1 s while invisible, then fade in and slide
                // down over 2 s to 390 and 510 scaled units below the top.
                titleLabel.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0), Actions.moveTo(0, rootTable.getHeight(), 0.1f)), Actions.parallel(Actions.alpha(1f), Actions.moveTo(0, rootTable.getHeight() - game.scaleHeight(390), 2))));
                subtitleLabel.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0), Actions.moveTo(0, rootTable.getHeight(), 0.1f)), Actions.parallel(Actions.alpha(1f), Actions.moveTo(0, rootTable.getHeight() - game.scaleHeight(510), 2))));
                break;
            case 2:
                // The title enters from one table width to the left and the subtitle from the
                // right, each ending at x 0 after 2 s.
                titleLabel.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0), Actions.moveTo(-rootTable.getWidth(), rootTable.getHeight() - game.scaleHeight(350), 0.1f)), Actions.parallel(Actions.alpha(1f), Actions.moveTo(0, rootTable.getHeight() - game.scaleHeight(390), 2))));
                subtitleLabel.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0), Actions.moveTo(rootTable.getWidth(), rootTable.getHeight() - game.scaleHeight(450), 0.1f)), Actions.parallel(Actions.alpha(1f), Actions.moveTo(0, rootTable.getHeight() - game.scaleHeight(510), 2))));
                break;
            case 3:
                // The targets are drawn once, when the action is built, so the eleven-leg path
                // (16.5 s) repeats identically. x alternates between 0..199 and -200..-1, and y
                // stays within 400..1099.
                titleLabel.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(GameState.random.nextInt(200), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200) - 200, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200) - 200, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200) - 200, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200) - 200, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200) - 200, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(200), GameState.random.nextInt(700) + 400, 1.5f))));
                // The subtitle follows the same wander with half the horizontal range, x in 0..99
                // or -100..-1, on its own independently drawn points.
                subtitleLabel.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(GameState.random.nextInt(100), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100) - 100, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100) - 100, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100) - 100, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100) - 100, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100), GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100) - 100, GameState.random.nextInt(700) + 400, 1.5f), Actions.moveTo(GameState.random.nextInt(100), GameState.random.nextInt(700) + 400, 1.5f))));
                break;
            default:
                break;
        }

        // Called last in show(); render() draws the game's three triangle meshes on every frame
        // after this.
        game.createMeshes();

    }

    @Override
    public void update(float dt) {

    }

    /**
     * Created with the screen and attached by createPlayButton; it plays the click sound before
     * leaving for the episode screen.
     */
    public ClickListener playListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            game.playClickSound();
            // The stage is disposed before being passed to setScreen, so the screen manager
            // receives a stage whose resources have already been released.
            dispose();
            game.screenManager.setScreen(ScreenManager.ScreenType.EPISODE, homeStage);
        }
    };

    @Override
    public void render(float dt) {
        super.render(dt);
        // Requested on every frame while this screen renders.
        game.setBannerVisible(true);

        // Source-alpha blending for the mesh draw below.
        Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Nothing is drawn between begin and end; only the batch's projection matrix is used
        // below.
        game.spriteBatch.begin();
        game.spriteBatch.enableBlending();
        game.spriteBatch.end();

        game.shaderProgram.begin();
        // Passing the batch's projection matrix puts the triangles in the same coordinate space
        // the batch uses.
        game.shaderProgram.setUniformMatrix("u_projTrans", this.game.spriteBatch.getProjectionMatrix());
        // Each mesh draws 3 vertices from offset 0, one triangle apiece. They are drawn before the
        // stage, so they sit behind every actor.
        game.triangleMeshLeft.render(game.shaderProgram, GL20.GL_TRIANGLES, 0, 3);
        game.triangleMeshTop.render(game.shaderProgram, GL20.GL_TRIANGLES, 0, 3);
        game.triangleMeshRight.render(game.shaderProgram, GL20.GL_TRIANGLES, 0, 3);
        game.shaderProgram.end();

        // act() with no argument advances all actions, such as the pulse and the label entrances,
        // by the frame delta capped at 1/30 s.
        homeStage.act();
        homeStage.draw();
        // Polled on every frame, which works because show() catches the key.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            System.exit(0);

        }

    }

    /**
     * Size changes are not passed to the viewport, so the stage keeps the size captured in show().
     */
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
    }

    @Override
    public void dispose() {
        homeStage.dispose();
        rootTable = null;
    }


    public com.badlogic.gdx.scenes.scene2d.ui.Button createPlayButton(int randomIndex) {
        // The background drawable comes from the index passed in by show(), which the more-apps
        // button shares.
        com.badlogic.gdx.scenes.scene2d.ui.Button playButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(game.rectangularBgDrawables.get(randomIndex));
        Texture playIcon = game.assets.get("Template/Icon/" + game.iconPaths.get(Services.getInstance().commonplaywithtext), Texture.class);
        // The icon expands to fill the whole button.
        playButton.add(new Image(playIcon)).expand().fill();
        playButton.addListener(playListener);
        // The button's bottom edge sits at
        // height/4.1, which is above the more-apps button at height/6.2. Both buttons are
        // height/13.5 tall.
        int buttonY = (int) (Gdx.graphics.getHeight() / 4.1);
        // On a 1080 by 1920 screen: y is 468, width 385, height about 142, and x is 540 - 192.5 =
        // 347.5, centring the button.
        int buttonWidth = (int) (Gdx.graphics.getWidth() / 2.8);
        playButton.setSize(buttonWidth, Gdx.graphics.getHeight() / 13.5f);
        playButton.setPosition((Gdx.graphics.getWidth() / 2) - (playButton.getWidth() / 2), buttonY);
        return playButton;
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Button createMoreAppsButton(int index) {
        com.badlogic.gdx.scenes.scene2d.ui.Button moreApps = new com.badlogic.gdx.scenes.scene2d.ui.Button(game.rectangularBgDrawables.get(index));
        Texture moreApp = game.assets.get("Template/Icon/" + game.iconPaths.get(Services.getInstance().commonmoreappsicon), Texture.class);
        moreApps.add(new Image(moreApp)).expand().fill();
        moreApps.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playClickSound();
                game.showMoreApps();
            }
        });
        // At 1080 by 1920, y is 309 and the height about 142, so the top edge (about 451) sits
        // roughly 17 pixels under the play button. The width of 469 makes this button wider than
        // play.
        int buttonY = (int) (Gdx.graphics.getHeight() / 6.2);
        int buttonWidth = (int) (Gdx.graphics.getWidth() / 2.3);
        moreApps.setSize(buttonWidth, Gdx.graphics.getHeight() / 13.5f);
        moreApps.setPosition((Gdx.graphics.getWidth() / 2) - (moreApps.getWidth() / 2), buttonY);
        return moreApps;
    }


    private void addMenuButtons() {

        // One circular style is shared by all five buttons; an empty list makes nextInt throw.
        int randomIndex = GameState.random.nextInt(game.circularBgDrawables.size());

        Table addtable = new Table();
        addtable.setFillParent(true);
        // The table fills its parent and anchors its content at the bottom centre.
        addtable.align(Align.bottom | Align.center);


        Button facebookButton = new Button(game.circularBgDrawables.get(randomIndex));
        facebookButton.add(game.fbIconImage);
        facebookButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                // touchUp fires on any release of a claimed touch, even off the button. The five
                // buttons pass indexes 0 to 4 to openSocialPage.
                game.openSocialPage(0);
            }
        });
        Button twitterButton = new Button(game.circularBgDrawables.get(randomIndex));
        twitterButton.add(game.twitterIconImage);
        twitterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                game.openSocialPage(1);
            }
        });
        Button rateButton = new Button(game.circularBgDrawables.get(randomIndex));
        rateButton.add(game.rateIconImage);
        rateButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                game.openSocialPage(2);
            }
        });
        Button pinterestButton = new Button(game.circularBgDrawables.get(randomIndex));
        pinterestButton.add(game.pinterestIconImage);
        pinterestButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                game.openSocialPage(3);
            }
        });
        Button instagramButton = new Button(game.circularBgDrawables.get(randomIndex));
        instagramButton.add(game.instagramIconImage);
        instagramButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed ");

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released ");
                game.openSocialPage(4);
            }
        });
        // Five buttons width/10 wide with width/20 spacers: at 1080 by 1920 that gives 108-wide
        // buttons and 54-wide gaps, a 756-pixel row 106 high (1920/18 in integer division).
        addtable.add(facebookButton).width(Gdx.graphics.getWidth() / 10).height(Gdx.graphics.getHeight() / 18);
        addtable.add().width(Gdx.graphics.getWidth() / 10 / 2).height(Gdx.graphics.getHeight() / 18);
        addtable.add(twitterButton).width(Gdx.graphics.getWidth() / 10).height(Gdx.graphics.getHeight() / 18);
        addtable.add().width(Gdx.graphics.getWidth() / 10 / 2).height(Gdx.graphics.getHeight() / 18);
        addtable.add(rateButton).width(Gdx.graphics.getWidth() / 10).height(Gdx.graphics.getHeight() / 18);
        addtable.add().width(Gdx.graphics.getWidth() / 10 / 2).height(Gdx.graphics.getHeight() / 18);
        addtable.add(pinterestButton).width(Gdx.graphics.getWidth() / 10).height(Gdx.graphics.getHeight() / 18);
        addtable.add().width(Gdx.graphics.getWidth() / 10 / 2).height(Gdx.graphics.getHeight() / 18);
        addtable.add(instagramButton).width(Gdx.graphics.getWidth() / 10).height(Gdx.graphics.getHeight() / 18);
        addtable.row();
        // An empty second row 1.8 times the button height (about 191 at 1920) lifts the buttons
        // off the bottom edge.
        addtable.add().width(Gdx.graphics.getWidth() / 10).height(Gdx.graphics.getHeight() / 18 * 1.8f);


        // Attached as a free actor; setFillParent makes it span the root table, so the bottom
        // alignment is measured against the root.
        rootTable.addActor(addtable);

	}
}
