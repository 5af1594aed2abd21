/*
 * Draws a full-screen splash image each frame with the banner hidden, and drives start-up with two
 * timers in which -1 means stopped. Two seconds after show, it starts loading assets and the
 * second timer. Once that timer passes two seconds and game.assets.update() returns true, it opens
 * the trailer on the first launch with internet, and otherwise switches to the home screen.
 */
package com.game.levelselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.wordapp.WordGame;
import com.game.core.BaseScreen;
import com.game.core.ScreenManager;

public class SplashScreen extends BaseScreen {
    private Sprite background;
    private float splashTimer;
    private float trailerTimer;
    private Preferences prefs;

    public SplashScreen(WordGame game) {
        super(game);
        splashTimer = -1;
        trailerTimer = -1;
        prefs = Gdx.app.getPreferences("My Pref");
    }

    @Override
    public void show() {
        this.background = new Sprite(game.splashBg);
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Each show restarts the splash timer, so showing the screen again repeats the loading
        // step.
        splashTimer = 0;

    }

    @Override
    public void render(float delta) {
        super.render(delta);
        game.setBannerVisible(false);
        game.spriteBatch.begin();
        background.draw(game.spriteBatch);
        game.spriteBatch.end();

        if (splashTimer != -1) {
            splashTimer += delta;
            if (splashTimer > 2) {
                // The splash timer is disabled before loading starts, so loadAllAssets and
                // loadGameAssets run only once.
                splashTimer = -1;
                game.loadAllAssets();
                game.loadGameAssets();
                trailerTimer = 0;
            }
        }
        if (trailerTimer != -1) {
            trailerTimer += delta;
            // The && short-circuits, so game.assets.update() is called only after the two-second
            // wait.
            if (trailerTimer > 2 && game.assets.update()) {
                if (!prefs.getBoolean("TrailerOnLauncher", false) && game.hasInternet()) {
                    // The flag is stored and flushed before the trailer opens, so later checks
                    // skip the trailer; the next frame that renders, with the timer still running,
                    // goes home.
                    prefs.putBoolean("TrailerOnLauncher", true);
                    prefs.flush();
                    game.openYoutube();
                } else {
                    game.screenManager.setScreen(ScreenManager.ScreenType.HOME, null);
                }
            }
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

    }

    @Override
    public void hide() {

    }


    @Override
    public void dispose() {

    }


}
