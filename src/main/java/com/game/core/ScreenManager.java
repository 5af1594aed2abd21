package com.game.core;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.game.levelselect.EpisodePage;
import com.game.levelselect.GameplayScreen;
import com.game.levelselect.HomeScreen;
import com.game.levelselect.LevelSelectScreen;
import com.game.levelselect.LoaderScreen;
import com.game.levelselect.ScoreCardScreen;
import com.game.levelselect.SplashScreen;
import com.game.wordapp.WordGame;

import java.util.HashMap;

/**
 * Builds every screen once up front and switches between them by type.
 */
public class ScreenManager
{
	public HashMap<ScreenType, BaseScreen> screens;
	private final WordGame game;

	public ScreenManager(WordGame game)
	{
		this.game = game;
		initScreens();
		// Screens must be created before this call, because SPLASH is looked up from the map.
		setScreen(ScreenType.SPLASH, null);
	}

	public void initScreens()
	{

		screens = new HashMap<ScreenType, BaseScreen>();

		screens.put(ScreenType.SPLASH, new SplashScreen(game));
		screens.put(ScreenType.HOME, new HomeScreen(game));
		screens.put(ScreenType.EPISODE, new EpisodePage(game));
		screens.put(ScreenType.LEVELS, new LevelSelectScreen(game));
		screens.put(ScreenType.LOADING, new LoaderScreen(game));
		screens.put(ScreenType.GAMEPLAY, new GameplayScreen(game));
		screens.put(ScreenType.SCORECARDSCREEN, new ScoreCardScreen(game));
	}

	//Shortcut to get screen
	public BaseScreen getScreen(ScreenType screenType)
	{
		return screens.get(screenType);
	}

	//Simple Way to set screen
	public void setScreen(final ScreenType screenType, Stage stage)
	{

		//Check if stage is given or not
		if (stage == null)
		{
			//If no stage is given then just go to new screen
			game.setScreen(screens.get(screenType));
		}
		else
		{
			//If stage is given then do the transition
			stage.getRoot().getColor().a = 1;

			//Create a sequence action
			SequenceAction sequence = new SequenceAction();

			//Add fade out effect first to 0.5 secs
			sequence.addAction(Actions.fadeOut(0.5f));
			//Run our runnable
			sequence.addAction(Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					game.setScreen(screens.get(screenType));
				}
			}));

			stage.getRoot().addAction(sequence);
		}
	}

	/** Dispose of all screens */
	public void disposeScreens()
	{
		// Entries are checked for null before each dispose call.
		for (BaseScreen screen : screens.values())
		{
			if (screen != null)
			{
				screen.dispose();
			}
		}
	}


	public enum ScreenType
	{
		SPLASH, HOME,EPISODE, LEVELS, GAMEPLAY,
		LOADING, SCORECARDSCREEN,GETINTOUCHSCREEN, TEST
	}
}
