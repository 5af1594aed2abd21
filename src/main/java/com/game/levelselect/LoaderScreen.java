/*
 * Shows a loading screen in which a random full-screen picture is uncovered by a row of wave
 * images that drift up and to the right, while a background thread fetches the words for the
 * session's start level. show resets the session counters, builds the actors and starts that
 * thread. The thread hands wordsFetched back to the render thread through postRunnable. render
 * keeps moving the waves until the flag is set and the waves have risen past the top of the
 * screen, then disposes the screen and switches to gameplay.
 */
package com.game.levelselect;

import com.app.database.GameDatabase;
import com.app.database.Services;
import com.app.store.GameState;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.game.core.BaseScreen;
import com.game.core.ScreenManager;
import com.game.wordapp.WordGame;

public class LoaderScreen extends BaseScreen implements ApplicationListener {

	/**
	 * Half the screen width, so a wave whose x exceeds twice this value has passed the right edge
	 * of the screen.
	 */
	private int waveWidth;
	private int waveHeight;

	private ShapeRenderer shapeRenderer;
	private Image loaderImage;

	/**
	 * The wave most recently moved back to the left; the next wave that leaves the right edge is
	 * placed one width to its left, so recycled waves line up behind each other.
	 */
	private Image lastWave;

	final int waveCount = 2;
	/**
	 * Four waves each half a screen wide span x from minus one width to three widths, leaving one
	 * spare wave off each side of the two visible widths.
	 */
	Image[] waves = new Image[4];

	private final float baseSpeed = 3f;
	private float waveSpeed = 1;
	/** Set on the render thread once the level's words are fetched; gameplay waits for it. */
	private boolean wordsFetched;

	public LoaderScreen(WordGame game) {
		super(game);
	}

	@Override
	public void create() {

	}

	@Override
	public void render() {

	}

	public void show() {

		ScreenViewport viewport = new ScreenViewport();
		stage = new Stage(viewport);
		shapeRenderer = new ShapeRenderer();
		game.gameSession.setProgress(0);
		game.gameSession.setStreak(0);
		game.gameSession.setScore(0);
		game.levelCleared = false;
		wordsFetched = false;

		// The skin must hold a drawable named loaderImage followed by each index in [0,
		// loaderImages.size()).
		Drawable image = game.skin.getDrawable("loaderImage"
				+ GameState.random.nextInt(game.loaderImages.size()));

		loaderImage = new Image(image);
		Gdx.app.log("loader", "loader image has been loaded");
		loaderImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		loaderImage.setPosition(0, 0);
		stage.addActor(loaderImage);

		for (int i = 0; i < waves.length; i++){
			waves[i] = new Image (game.assets.get ("custom folder/" + Services.getInstance().waveTexture, Texture.class));
			waveWidth = Gdx.graphics.getWidth() / 2;
			// Waves are square, with both sides taken from the screen width.
			waveHeight = Gdx.graphics.getWidth() / 2;
			waves[i].setSize (waveWidth, waveHeight);
			// The x offsets run -waveWidth, 0, waveWidth and 2*waveWidth for i = 0 to 3.
			waves[i].setPosition(waveWidth * i - waveWidth, 0);
			stage.addActor(waves[i]);
		}

		// Speed is height/180 pixels per frame, so the waves cross the screen in about 180 frames
		// at any resolution; a 720 pixel tall screen gives 4. Screens under 180 pixels are clamped
		// to 1, so the crossing takes longer there.
		waveSpeed = Gdx.graphics.getHeight() / 180f;
		if (waveSpeed < 1) {
			waveSpeed = 1;
		}

		Runnable fetchWordsTask = new Runnable() {

			@Override
			public void run() {
				// Runs off the render thread; the flag is set only through postRunnable, so render
				// reads it on the same thread that writes it.
				game.currentKey = game.gameSession.getPackName();

				game.currentScreen = GameDatabase.getInstance().fetchWords(Integer.parseInt(game.gameSession.getStartLevel()),
						game);

				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						wordsFetched = true;
					}
				});
			}
		};

		new Thread(fetchWordsTask).start();

	}

	@Override
	public void render(float deltaTime) {

		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

	    for (int i = 0; i < waves.length; i++){
	        // a wave that left the right edge is moved back behind the last recycled one
	        if (waves[i].getX() > (waveWidth * 2)){
	            // The first recycled wave is placed relative to waves[0].
	            if (lastWave == null){
	                lastWave = waves[0];
	            }
	            waves[i].setPosition(lastWave.getX() - waveWidth, waves[i].getY());
	            lastWave = waves[i];
	        }
	        // All waves start at y 0 and move by the same step, so they share one y; movement is
	        // per frame and is not scaled by deltaTime.
	        waves[i].setPosition(waves[i].getX() + waveSpeed, waves[i].getY() + waveSpeed);

	        // Leaving needs both the fetched words and a full crossing; the return skips drawing
	        // with the stage that dispose has just released.
	        if (wordsFetched && waves[i].getY() > Gdx.graphics.getHeight()){
				dispose();
				game.screenManager.setScreen(ScreenManager.ScreenType.GAMEPLAY,null);
				return;
	        }
	    }

		stage.act();
		stage.draw();

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(0, 0, 0, 1);
		// The rectangle starts at the wave tops and its top edge lies at screen height plus the
		// wave y, so everything above the waves stays black and the picture is uncovered as they
		// rise.
		shapeRenderer.rect(0, waveHeight + waves[1].getY(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight() - waveHeight);
		shapeRenderer.end();
		game.spriteBatch.begin();

		game.spriteBatch.end();
	}

	@Override
	public void update(float deltaTime) {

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
		// Cleared so that recycling on the next visit starts again from waves[0].
		lastWave = null;
		// the stage and shape renderer of this visit; show makes new ones for the next
		if (shapeRenderer != null) {
			// Because of the shapeRenderer null check, a second dispose after the one render calls
			// itself does nothing.
			stage.dispose();
			shapeRenderer.dispose();
			shapeRenderer = null;
		}
	}

}
