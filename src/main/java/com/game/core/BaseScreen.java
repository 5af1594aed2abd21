/*
 * Base for the game's screens: each holds the game and its own Stage, resize refits the viewport
 * with the camera centered, render runs the subclass's update and then clears to white, and
 * dispose frees the stage.
 */
package com.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.wordapp.WordGame;

public abstract class BaseScreen implements Screen
{

	protected WordGame game;
	protected Stage stage;


	public BaseScreen(WordGame game)
	{
		this.game = game;
		this.stage = new Stage();

	}

	@Override
	public void resize(int width, int height)
	{
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void render(float delta)
	{

		update(delta);

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
	}

	public abstract void update(float delta);

	@Override
	public void dispose()
	{
		stage.dispose();
	}

}
