/*
 * Shows the result of a finished level: a header text, up to three stars, the score, and buttons
 * for the level list, retry and next, all on the first page of a vertical pager whose last page
 * holds a results dialog. show builds everything and adds credits on a three-star streak. For a
 * cleared level, buildContent schedules a starburst 1.2 s later and starts the star animations.
 * render advances the float timers, where -1 means idle, draws the overlays above the stage and,
 * after burstDuration seconds, moves the pager to the dialog page. A finished burst on a
 * three-star streak opens the reward popup, and buttons and ad callbacks dispose the screen before
 * switching.
 */
package com.game.levelselect;

import com.a.a.edubank.EdubankDialog;
import com.game.interfaces.GameSettings;
import com.game.core.BaseScreen;
import com.game.core.DelayedAction;
import com.game.core.LevelPager;
import com.game.core.ScreenManager;
import com.app.database.GameDatabase2;
import com.app.store.GameConstants;
import com.app.store.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.game.wordapp.WordGame;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ScoreCardScreen extends BaseScreen implements GameSettings {

	private Stage scoreStage;
	private Table rootTable, contentTable;
	private LevelPager scrollPane;
	private Dialog rewardDialog;
	private Stage dialogStage;

	/**
	 * One animation clock in seconds per star; -1 means that star's animation is not playing, and
	 * each drawStar method sets it back to -1 when its animation ends.
	 */
	private float[] starTimers;
	private BitmapFont boldFont;
	private BitmapFont arialFont;
	private EdubankDialog resultDialog;
	/**
	 * Counts seconds from the end of show; when it reaches burstDuration, render moves the pager
	 * to its last page and sets it back to -1.
	 */
	private float burstTimer = -1;
	private float burstDuration = 5f;
	/**
	 * Starburst clock; it stays -1 while idle and is set to 0 by the delayed callback scheduled in
	 * buildContent.
	 */
	private float levelClearTimer = -1;
	/**
	 * Credit reward such as "+5"; show parses it as a number and showReward displays it as text.
	 */
	private String rewardText = "";

	private float starWidth, starHeight;
	private WordGame game;

	public ScoreCardScreen(WordGame game) {
		super(game);
		this.game = game;
		// Integer division happens before the float store, so a 1080 pixel wide screen gives 180.
		starWidth = Gdx.graphics.getWidth() / 6;
		starHeight = Gdx.graphics.getHeight() / 9;
	}

	public void update(float deltaTime) {

	}

	public void show() {
		game.logPageView("Score Card Page");

		game.updateMusic();
		// The fonts must be read before buildHeader and buildContent, because their labels use
		// them.
		boldFont = game.skin.get("boldShadow-font", BitmapFont.class);
		arialFont = game.skin.get("arialBlackBold", BitmapFont.class);

		game.playScoreCardSound();
		// All overlay timers start idle. buildContent, called later in show, switches on the ones
		// this result needs, so the array must exist before the layout is built.
		levelClearTimer = -1;
		starTimers = new float[3];
		for (int i = 0; i < 3; i++) {
			starTimers[i] = -1;
		}
		// While this screen is up, the platform back key is caught by the app instead of being
		// handled by the system.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		scoreStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		dialogStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("test/uiskin.atlas"));
		// nothing on the score card is drawn from it
		atlas.dispose();

		rootTable = new Table();
		rootTable.setFillParent(true);

		if (game.gameSession.getStreak() == 3) {

			// The reward falls as the level number rises. Levels up to 11 give 5. Above that,
			// level-1 is divided by 10, so levels 12–20 give 4, 21–30 give 3 and 31–40 give 2; any
			// higher level logs and keeps 5. For example, level 25 becomes 24, and 24/10 = 2 gives
			// +3.
			rewardText = "+5";

			int level = Integer.parseInt(game.gameSession.getCurrentLevel());
			if (level > 11) {
				level--;
				int starOffset = level / 10;

				switch (starOffset) {
				case 1:
					rewardText = "+4";
					break;
				case 2:
					rewardText = "+3";
					break;
				case 3:
					rewardText = "+2";
					break;
				default:
					Gdx.app.log("Reward", "wrongChoice");
				}
			}

			int currentCredits = GameDatabase2.getInstance().getCredits();
			// Integer.parseInt accepts the leading plus, so "+3" adds 3 to the stored credits,
			// which are then written back as a string.
			GameDatabase2.getInstance().setCredits("" + (currentCredits + Integer.parseInt(rewardText)));

		}

		contentTable = new Table();
		Table leftPage = new Table();
		
		Table rightPage = new Table();

		// One eighth of the screen height; each page is that much shorter than the screen, and the
		// filler button is a square of that size.
		float borderSize = Gdx.graphics.getHeight() / 8;

		// The column holds a spacer, the header, a spacer and the result box, with heights of
		// 1/35, 1/5, 1/20 and 1/2 of the screen.
		contentTable.add().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() / 35f);
		contentTable.row();

		contentTable.add(buildHeader()).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() / 5f);
		contentTable.row();

		contentTable.add().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() / 20f);
		contentTable.row();

		contentTable.add(buildContent()).width(Gdx.graphics.getWidth() / 1.2f).height(Gdx.graphics.getHeight() / 2);

		leftPage.add(contentTable).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() - borderSize);
		// Only the dialog's content table goes into the pager; the EdubankDialog object itself is
		// kept in resultDialog so dispose can clear it.
		rightPage.add(buildResultDialog()).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() - borderSize);

		Table fillerTable = new Table();

		Button fillerButton = new Button(game.circularBgDrawables.get(GameState.random.nextInt(game.circularBgDrawables.size())));

		fillerButton.add(game.edubankIconImage);
		
		// The filler button only logs touches; touchDown has to return true for scene2d to deliver
		// the matching touchUp.
		fillerButton.addListener(new InputListener(){
	        @Override
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	Gdx.app.log("my app", "Pressed ");
	        	return true;
	        	
	           }

	        @Override
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	Gdx.app.log("my app", "Released ");
	        }
	     });

		fillerTable.add(fillerButton).width(borderSize).height(borderSize);

		scrollPane = new LevelPager() {

			@Override
			public void act(float delta) {
				super.act(delta);
			}

		};

		scrollPane.setSnapAnimated(false);
		scrollPane.setFlingTime(0.45f);

		scrollPane.setOverscroll(false, false);

		// The row calls between pages stack them top to bottom: results, then filler, then the
		// dialog page.
		scrollPane.addPage(leftPage);
		scrollPane.getPageTable().row();
		scrollPane.addPage(fillerTable);
		scrollPane.getPageTable().row();
		scrollPane.addPage(rightPage);

		rootTable.center();
		rootTable.add(scrollPane).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight());
		scoreStage.addActor(rootTable);

		Gdx.input.setInputProcessor(scoreStage);
		game.fadeInStage(scoreStage);

		// Starts the countdown after which render scrolls to the dialog page.
		burstTimer = 0;
	}

	public void render(float deltaTime) {

		// burstDuration is 12 s with three stars and 7 s otherwise, so the pager stays on the
		// results page that long before jumping to its maximum vertical offset. onClose in
		// buildResultDialog later returns it to offset 0.
		if (burstTimer != -1) {
			burstTimer += deltaTime;
			if (burstTimer >= burstDuration) {
				burstTimer = -1;
				 
				scrollPane.setScrollY(scrollPane.getMaxY());
				scrollPane.snapToCurrentPage();
			}
		}

		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

		game.spriteBatch.begin();

		// The background fills the whole screen, so blending is switched off while it is drawn and
		// back on for everything drawn after it.
		game.spriteBatch.disableBlending();
		game.spriteBatch.draw(game.scoreCardBgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		game.spriteBatch.enableBlending();

		game.spriteBatch.end();

		// The stage is drawn before the dialog stage, the burst and the stars, so those overlays
		// appear on top of the score card.
		scoreStage.act(deltaTime);
		scoreStage.draw();

		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
		}

		// This is non-null once showReward has run, and the dialog stage keeps being updated and
		// drawn even after the popup's action sequence has removed the dialog.
		if (rewardDialog != null) {
			dialogStage.act();
			game.spriteBatch.begin();
			game.spriteBatch.disableBlending();
			dialogStage.draw();
			game.spriteBatch.enableBlending();
			game.spriteBatch.end();
		}

		if (levelClearTimer != -1) {

			levelClearTimer += deltaTime;
			drawBurst();
			scoreStage.getBatch().begin();
			scoreStage.getBatch().end();
		}

		// Each star animation is drawn over its gold star image in the box and stops itself when
		// finished.
		if (starTimers[0] != -1) {
			starTimers[0] += deltaTime;
			drawStarOne();
		}

		if (starTimers[1] != -1) {
			starTimers[1] += deltaTime;
			drawStarTwo();
		}

		if (starTimers[2] != -1) {
			starTimers[2] += deltaTime;
			drawStarThree();
		}
	}

	/**
	 * Draws star one's current frame centred at a third of the screen width and at height/1.86,
	 * the row of the stars in the box. Once the non-looping animation has ended, the timer goes
	 * idle and render stops calling this method.
	 */
	private void drawStarOne() {
		game.spriteBatch.begin();
		game.spriteBatch.draw(game.starRatingAnimation.getKeyFrame(starTimers[0], false),
				Gdx.graphics.getWidth() / 3 - starWidth / 2.0f, Gdx.graphics.getHeight() / 1.86f - starHeight / 2.0f,
				starWidth, starHeight);

		if (game.starRatingAnimation.isAnimationFinished(starTimers[0])) {
			starTimers[0] = -1;
		}

		game.spriteBatch.end();
	}

	/**
	 * Works like drawStarOne, for the middle star centred at half the screen width.
	 */
	private void drawStarTwo() {

		game.spriteBatch.begin();

		game.spriteBatch.draw(game.starRatingAnimation.getKeyFrame(starTimers[1], false),
				Gdx.graphics.getWidth() / 2 - starWidth / 2.0f, Gdx.graphics.getHeight() / 1.86f - starHeight / 2.0f,
				starWidth, starHeight);

		if (game.starRatingAnimation.isAnimationFinished(starTimers[1])) {
			starTimers[1] = -1;
		}

		game.spriteBatch.end();
	}

	/**
	 * Works like drawStarOne, for the right star centred at two thirds of the width (width/1.5).
	 */
	private void drawStarThree() {

		game.spriteBatch.begin();

		game.spriteBatch.draw(game.starRatingAnimation.getKeyFrame(starTimers[2], false),
				Gdx.graphics.getWidth() / 1.5f - starWidth / 2.0f, Gdx.graphics.getHeight() / 1.86f - starHeight / 2.0f,
				starWidth, starHeight);

		if (game.starRatingAnimation.isAnimationFinished(starTimers[2])) {
			starTimers[2] = -1;
		}
		game.spriteBatch.end();
	}

	/**
	 * Draws the starburst in a box of width/1.32 by height/2 centred on the screen. When the
	 * animation ends, the timer goes idle and, on a three-star streak, the reward popup opens, so
	 * the popup follows the burst rather than appearing with the card.
	 */
	private void drawBurst() {

		game.spriteBatch.begin();

		float newWidth = Gdx.graphics.getWidth() / 1.32f;
		float newHeight = Gdx.graphics.getHeight() / 2f;

		game.spriteBatch.draw(game.starburstAnimation.getKeyFrame(levelClearTimer, false),
				Gdx.graphics.getWidth() / 2 - newWidth / 2.0f, Gdx.graphics.getHeight() / 2 - newHeight / 2.0f,
				newWidth, newHeight);

		if (game.starburstAnimation.isAnimationFinished(levelClearTimer)) {
			levelClearTimer = -1;
			if (game.gameSession.getStreak() == 3) {
				showReward();
			}
		}
		game.spriteBatch.end();
	}

	/**
	 * Wraps an EdubankDialog so that its content can serve as the pager's last page; the dialog is
	 * sized to the whole screen and its result handler ignores button results.
	 */
	private Table buildResultDialog() {

		GameplayScreen.DialogCallback callback = new GameplayScreen.DialogCallback() {

			@Override
			public void onClose() {
				// Closing the dialog sends the pager back to offset 0, the results page.
				scrollPane.setScrollY(0);
				scrollPane.snapToCurrentPage();

			}

			@Override
			public void onCancel() {
				// Both cancel and hide clear the game's open-dialog flag.
				game.dialogOpen = false;
			}

			@Override
			public void onHide() {
				game.dialogOpen = false;
			}
		};

		resultDialog = new EdubankDialog(game, scoreStage, callback, true, 1) {
			@Override
			public float getPrefHeight() {
				return Gdx.graphics.getHeight();
			}

			@Override
			public float getPrefWidth() {
				return Gdx.graphics.getWidth();
			}

			@Override
			protected void result(Object object) {

			}
		};

		resultDialog.setMovable(false);
		return resultDialog.getContentTable();
	}

	private Table buildHeader() {
		Table table = new Table();
		table.align(Align.center);
		table.add(buildResultLabel()).width(Gdx.graphics.getWidth() / 1.1f).height(Gdx.graphics.getHeight() / 9f);

		return table;
	}

	/**
	 * The header shows the game state's footer text when the level was cleared and its detail text
	 * when it failed, wrapped and centred.
	 */
	public Table buildResultLabel() {
		Label.LabelStyle style = new Label.LabelStyle(boldFont, game.fontColor);

		Table tab = new Table();
		tab.center();

		Label levelLabel;

		if (game.levelCleared) {
			levelLabel = new Label(game.gameState.getFooterText(), style);
			Gdx.app.log("textLevelClear", "" + game.gameState.getFooterText());
		} else {
			levelLabel = new Label(game.gameState.getDetailText(), style);
			Gdx.app.log("textLevelFail", "" + game.gameState.getDetailText());
		}

		levelLabel.setFontScale(game.scaleHeightAlt(0.6f));
		levelLabel.setAlignment(Align.center);
		levelLabel.setWrap(true);
		tab.add(levelLabel).expand().fill().padBottom(18).center();

		return tab;
	}

	public void resize(int width, int height) {

	}

	public void pause() {

	}

	public void resume() {

	}

	public void hide() {

	}

	// Destroy all the stuff we no longer need
	public void dispose() {
		scoreStage.dispose();
		dialogStage.dispose();

		// The game's timers are released as well as disposed; thirdTimer is handled only when
		// game.isReady() is false.
		game.firstTimer.dispose();
		game.firstTimer.release();
		game.secondTimer.dispose();
		game.secondTimer.release();

		if (!game.isReady()) {
			game.thirdTimer.dispose();
			game.thirdTimer.release();
		}
		// These calls need resultDialog and scrollPane as show built them, so dispose has to run
		// after show.
		resultDialog.clear();
		resultDialog = null;

		rootTable = null;
		contentTable = null;
		scrollPane.clear();
		rewardDialog = null;
		rewardText = null;
	}

	/**
	 * Builds the reward popup: a coin image above a row with the "Reward:" title and the reward
	 * text on the left and a character image on the right. It is placed in a Dialog on
	 * dialogStage, and an action sequence later removes it.
	 */
	private void showReward() {

		Table dialogContent = new Table();
		dialogContent.setFillParent(true);
		dialogContent.top();

		Label.LabelStyle style1 = new Label.LabelStyle(arialFont, new Color(0.9843137F, 0.6862745F, 0.11764706F, 1.0F));
		Label title = new Label("Reward:", style1);
		title.setWrap(true);
		title.setFontScale(game.scaleHeightAlt(0.8F));
		title.setAlignment(Align.center);

		Label rewardLabel = new Label(rewardText, style1);
		rewardLabel.setWrap(true);
		rewardLabel.setFontScale(game.scaleHeightAlt(1.4F));
		rewardLabel.setAlignment(Align.center);

		Table textTable = new Table();

		textTable.add(title).height(Gdx.graphics.getWidth() / 9).padLeft(game.scaleWidth(85));
		textTable.row();
		textTable.row();

		textTable.add(rewardLabel).height(Gdx.graphics.getWidth() / 9);

		dialogContent.add().height(35);
		dialogContent.row();

		// colspan(2) lets the coin span both columns of the row below it.
		dialogContent.add(new Image(game.dracoinIconTexture)).height(Gdx.graphics.getWidth() / 5).width(Gdx.graphics.getWidth()/5).center().colspan(2);

		dialogContent.row();

		dialogContent.add(textTable).expand().fill();
		dialogContent.add(game.rewardCharacterImage).align(Align.bottom).center().height(Gdx.graphics.getWidth() / 2.4f).width(Gdx.graphics.getWidth() / 3f).expand().fill().right();

		// Any earlier popup is torn down first, so only one reward dialog exists at a time.
		if (rewardDialog != null) {
			rewardDialog.hide();
			rewardDialog.cancel();
			rewardDialog.clear();
			rewardDialog = null;
		}

		rewardDialog = new Dialog("", game.skin) {

			@Override
			public float getPrefHeight() {
				return Gdx.graphics.getHeight() / 2.3f;
			}

			@Override
			public float getPrefWidth() {
				return Gdx.graphics.getWidth() / 1.4f;
			}

			@Override
			protected void result(Object object) {
			}


		};

		rewardDialog.getContentTable().top();
		rewardDialog.getContentTable().add(dialogContent).expand().fill();

		rewardDialog.setBackground(game.scoreCardRewardBgImage.getDrawable());
		rewardDialog.setMovable(false);
		// The popup is width/1.4 wide, so (width - width/1.4)/2 equals width/7 and centres it; the
		// moveTo steps below use SCREEN_WIDTH/7 for the same x.
		rewardDialog.show(dialogStage).setPosition((Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 1.4f) / 2f,
				game.scaleHeight(200));

		// The timeline jumps transparent to the top in 0.1 s, fades in while sliding to a sixth of
		// the height in 0.5 s, rises to height/3.5 in 0.2 s, holds for 3 s, fades out while
		// dropping to 0 in 0.5 s and then removes the actor, 4.3 s in all.
		rewardDialog.addAction(sequence(

				parallel(alpha(0), moveTo(GameConstants.SCREEN_WIDTH / 7f,
						GameConstants.SCREEN_HEIGHT, 0.1f)),
				parallel(alpha(1f, 0.5f),
						moveTo(GameConstants.SCREEN_WIDTH / 7f,
								GameConstants.SCREEN_HEIGHT / 6f, 0.5f)),
				moveTo(GameConstants.SCREEN_WIDTH / 7f,
						GameConstants.SCREEN_HEIGHT / 3.5f, 0.2f),
				delay(3.0f),
				parallel(alpha(0f, 0.5f), moveTo(GameConstants.SCREEN_WIDTH / 7f, 0, 0.5f)),
				removeActor()));

	}

	/**
	 * Builds the result box with five columns, a spacer, three stars and a spacer, which the score
	 * row and the button row span. A cleared level gets as many gold stars as the streak and a
	 * failed one gets none. The method also sets burstDuration and starts the clocks of the earned
	 * stars. For a cleared level it schedules the starburst and fireworks 1.2 s later through a
	 * DelayedAction that stops itself after running once.
	 */
	public Table buildContent() {

		Table box = new Table();

		box.center();

		int numberOfStars = 0;

		if (game.levelCleared) {
			box.setBackground(game.levelClearedBgImage.getDrawable());
			numberOfStars = game.gameSession.getStreak();
		} else {
			box.setBackground(game.levelFailedBgImage.getDrawable());
			numberOfStars = 0;
		}

		// Only a cleared level can reach three stars, because a failed one sets numberOfStars to
		// 0.
		if (numberOfStars == 3) {
			burstDuration = 12f;
			final DelayedAction delayAction = new DelayedAction();
			delayAction.runAfter(new DelayedAction.DelayCallback() {

				@Override
				public void run() {
					// award starburst animation

					levelClearTimer = 0;

					game.playFireworksSound();
					delayAction.stop();
				}
			}, 1.2f);

		} else{
			if (game.levelCleared) {
				final DelayedAction delayAction = new DelayedAction();
				delayAction.runAfter(new DelayedAction.DelayCallback() {

					@Override
					public void run() {
						// award starburst animation

						levelClearTimer = 0;
						Gdx.app.log("burst animation", "Star burst animation has been set to 0");
						game.playFireworksSound();
						delayAction.stop();
					}
				}, 1.2f);
			}
			// The pager waits 7 s before moving on here, against 12 s with three stars.
			burstDuration = 7f;
		}

		box.add().width(Gdx.graphics.getWidth() / 4).height(Gdx.graphics.getHeight() / 9);

		// stars
		for (int i = 0; i < 3; i++) {
			// Star i is gold and animated when i+1 <= numberOfStars; with two stars, that means
			// indices 0 and 1.
			if ((i + 1) <= numberOfStars) {
				starTimers[i] = 0;
				box.add(new Image(game.levelStarGoldTexture)).width(Gdx.graphics.getWidth() / 6)
						.height(Gdx.graphics.getHeight() / 9);
			} else {
				box.add(new Image(game.levelStarBlankTexture)).width(Gdx.graphics.getWidth() / 6)
						.height(Gdx.graphics.getHeight() / 9);

			}
		}

		box.add().width(Gdx.graphics.getWidth() / 4).height(Gdx.graphics.getHeight() / 9);

		box.row();

		box.add(buildScoreTable("" + game.gameSession.getScore())).width(Gdx.graphics.getWidth() / 1.5f)
				.height(Gdx.graphics.getHeight() / 8).colspan(5);

		box.row();

		box.add().width(Gdx.graphics.getWidth() / 4).height(Gdx.graphics.getHeight() / 10);
		Table bottomRowTab = new Table();
		// One random background is shared by every button in the row.
		int index = GameState.random.nextInt(game.circularBgDrawables.size());
		bottomRowTab.add(buildLevelsButton(index)).width(Gdx.graphics.getWidth() / 7f)
				.height(Gdx.graphics.getHeight() / 12f).pad(game.scaleWidth(15));

		bottomRowTab.add(buildRetryButton(index)).width(Gdx.graphics.getWidth() / 7f)
				.height(Gdx.graphics.getHeight() / 12f).pad(game.scaleWidth(15));

		// The Next button appears only after a cleared level.
		if (game.levelCleared) {
			bottomRowTab.add(buildNextButton(index)).width(Gdx.graphics.getWidth() / 7f)
					.height(Gdx.graphics.getHeight() / 12f).pad(game.scaleWidth(15));
		}

		box.add(bottomRowTab).width(Gdx.graphics.getWidth() / 2).height(Gdx.graphics.getHeight() / 10).colspan(3);

		box.add().width(Gdx.graphics.getWidth() / 4).height(Gdx.graphics.getHeight() / 10);
		box.row();
		return box;
	}

	public Button buildRetryButton(int index) {
		Button b2 = new Button(game.circularBgDrawables.get(index));
		b2.stack(game.retryIconImage).expand().fill();
		b2.row();
		b2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playClickSound();

				// Disposes this screen and then goes to the LOADING screen.
				dispose();
				game.screenManager.setScreen(ScreenManager.ScreenType.LOADING, scoreStage);
			}
		});
		return b2;
	}

	public Button buildLevelsButton(int index) {
		Button b2 = new Button(game.circularBgDrawables.get(index));
		b2.stack(game.homeIconImage).expand().fill();
		b2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playClickSound();

				// When showAdIfAllowed returns true, the switch to LEVELS is left to onAdClosed;
				// otherwise it happens here at once.
				if (game.showAdIfAllowed(game.screenManager.getScreen(ScreenManager.ScreenType.SCORECARDSCREEN)) == false) {
					dispose();
					game.screenManager.setScreen(ScreenManager.ScreenType.LEVELS, scoreStage);
				}

			}
		});
		return b2;
	}

	public Button buildNextButton(int index) {
		Button b2 = new Button(game.circularBgDrawables.get(index));
		b2.stack(game.nextIconImage).expand().fill();
		b2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				game.playClickSound();

				// game.levelComplete sends Next to the episode screen; otherwise Next returns to
				// the level list.
				if (game.levelComplete) {
					dispose();
					game.screenManager.setScreen(ScreenManager.ScreenType.EPISODE, scoreStage);
				} else {
					dispose();
					game.screenManager.setScreen(ScreenManager.ScreenType.LEVELS, scoreStage);
				}
			}
		});
		return b2;
	}

	/**
	 * Builds a "Score" title above the score value drawn in red.
	 */
	public Table buildScoreTable(String score) {
		Label.LabelStyle style = new Label.LabelStyle(boldFont, game.fontColor);

		Table tab = new Table();
		tab.center();

		Label title = new Label("Score", style);
		title.setFontScale(game.scaleHeightAlt(0.7f));
		title.setAlignment(Align.center);

		boldFont.setColor(Color.WHITE);

		Label.LabelStyle style2 = new Label.LabelStyle(arialFont, Color.RED);

		Label totalPoints = new Label("" + score, style2);
		totalPoints.setFontScale(game.scaleHeightAlt(0.9f));
		totalPoints.setAlignment(Align.center);

		tab.add(title);
		tab.row();
		tab.add(totalPoints);

		return tab;
	}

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

	@Override
	public void onRewardedVideoAnswer(boolean yes, int id) {

	}

	@Override
	public void onRewardEarned() {

	}

	@Override
	public void onAdClosed() {
		// Completes the Levels button's switch after an ad closes; postRunnable moves the dispose
		// and the screen change onto the render thread.
		Gdx.app.postRunnable (new Runnable() {
			
			@Override
			public void run() {
				dispose();
				game.screenManager.setScreen(ScreenManager.ScreenType.LEVELS, scoreStage);
			}
		});
		
	}

}
