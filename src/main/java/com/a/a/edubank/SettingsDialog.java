/*
 * Builds a full-screen settings dialog. The constructor picks one circular background and calls
 * createHeaderPanel, which runs buildHeader to lay out an optional close-button row and then
 * buildMenuList. buildMenuList creates one button per entry through createMenuButton and puts them
 * in a scroll pane under that row. Clicking a button either toggles music or sound and swaps its
 * icon, or passes the entry to a game action. The ad-free entry is only listed while the game is
 * not ad-free, and its row is kept so the purchase callback can remove it.
 */
package com.a.a.edubank;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.interfaces.Lifecycle;
import com.game.wordapp.WordGame;
import com.app.database.Services;
import com.game.levelselect.GameplayScreen.DialogCallback;
import com.app.store.GameConstants;
import com.app.store.GameState;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsDialog extends Dialog {
	/**
	 * Both scroll sizes are set in buildHeader just before buildMenuList reads them, so
	 * buildHeader must run first.
	 */
	private float scrollHeight;
	private ScrollPane scrollPane;
	private float scrollWidth;
	private WordGame game;
	private Stage stage;
	private Table header;
	/**
	 * Stays null when the ad-free entry is not listed, which is why the purchase callbacks check
	 * it before removing.
	 */
	private Table adFreeRow;
	/**
	 * These labels are both the visible text and the keys that createMenuButton matches with
	 * equalsIgnoreCase to pick icons and click actions, so renaming one changes both.
	 */
	private String musicItem ="Music";
	private String soundItem ="Sound";
	private String adFreeItem ="AdFree";
	private String moreAppsItem ="More Apps";
	private String faqItem ="FAQ";
	private String contactItem ="Get In Touch";
	private boolean showClose;
	private int backgroundIndex;
	private String trailerItem ="Trailer";
	
	public SettingsDialog(WordGame game, Stage stageParam,
			DialogCallback callback, boolean showCloseButton) {
		super("", game.skin);
		// Must be set before createHeaderPanel runs, because buildHeader reads it to decide
		// whether to add the close button.
		showClose=showCloseButton;
		setBackground(game.darkOverlayDrawable);
		// buildMenuList and createCloseButton read the stage and game fields rather than
		// parameters, so both are assigned before the layout is built.
		this.stage = stageParam;
		this.game = game;
		// One random background texture is picked per dialog and shared by every row icon and the
		// close button, so all rows match; an empty circularBgDrawables makes nextInt throw here.
		backgroundIndex = GameState.random.nextInt(game.circularBgDrawables.size());
		game.logPageView("Settings Page");
		Table table = new Table();
		table.setFillParent(true);
		table.center();
		Table footer = new Table();
		Table body = createHeaderPanel(game, GameConstants.SCREEN_WIDTH,
				GameConstants.SCREEN_HEIGHT, stage, callback);
		// The body fills the design width and two thirds of the design height; for a SCREEN_HEIGHT
		// of 1200 that is 800.
		table.add(body).width(GameConstants.SCREEN_WIDTH)
				.height(GameConstants.SCREEN_HEIGHT / 1.5f);
		// header is only non-null here because buildHeader assigned it during createHeaderPanel.
		header.setVisible(true);
		getContentTable().add(table).expand().fill();

	}
	private Table createHeaderPanel(WordGame game, float width, float height,
			Stage stage, DialogCallback callback) {

		Table body = new Table();
		body.stack(buildHeader(game, width, height, callback, stage)).expand()
				.fill();

		return body;
	}
	
	private Table buildHeader(final WordGame game, float width, float height,
			final DialogCallback dialogCallback, final Stage stage) {
		header = new Table();
		header.setBackground(game.settingBgImage.getDrawable());
		header.top();
		Table innerHeader = new Table();
		innerHeader.right();
		innerHeader.top();
		if(showClose){
			// The close button is a square one fourteenth of the height, in a top row one eighth
			// of the height.
			innerHeader.add(createCloseButton(dialogCallback)).width(height / 14)
					.height(height / 14);
		}
		header.add(innerHeader).width(width).height(height / 8);

		// The scroll area takes 80% of the width and half the height; a width of 720 gives 576.
		scrollWidth = width / 1.25f;
		scrollHeight = height / 2f;

		header.row();
		buildMenuList();

		return header;
	}
	private void buildMenuList() {
		Table menuTable = new Table();
		menuTable.top();
		menuTable.top();
		// Entries appear in this order: Music, Sound, FAQ, More Apps, Trailer, Get In Touch, and
		// AdFree last when it is present.
		ArrayList<String> menuItems = new ArrayList<String>(Arrays.asList( musicItem, soundItem));
		menuItems.add(faqItem);
		menuItems.add(moreAppsItem);
		menuItems.add(trailerItem);
		menuItems.add(contactItem);

		if (!game.isAdFree()) {
			menuItems.add(adFreeItem);
		}

		// Each entry adds a button row followed by an empty spacer row of scaleHeight(10), so
		// menuTable holds two rows per entry.
		for (int i = 0; i < menuItems.size(); i++) {
			Table defItem = new Table();
			// Row size comes from the real Gdx.graphics size, not from the design sizes passed
			// into buildHeader.
			defItem.add(
					createMenuButton(menuItems.get(i), game,
							stage))
					.width(Gdx.graphics.getWidth() / 1.25f)
					.height(Gdx.graphics.getHeight() / 9f);
			menuTable.add(defItem).expand().fill();

			// remember the ad-free row so it can be removed after a purchase
			if (menuItems.get(i).equalsIgnoreCase(adFreeItem)) {
				adFreeRow = defItem;

			}

			menuTable.row();
			menuTable.add().width(Gdx.graphics.getWidth() / 1.25f)
					.height(game.scaleHeight(10));
			menuTable.row();

		}
		scrollPane = new ScrollPane(menuTable);
		// Short flings with flick scrolling, and no overscroll on either axis.
		scrollPane.setFlingTime(0.25f);
		scrollPane.setFlickScroll(true);
		scrollPane.setOverscroll(false, false);
		header.add(scrollPane).width(scrollWidth).height(scrollHeight);

	}
	public Button createMenuButton(final String itemName,
			final WordGame game, final Stage stage) {
		Button menuButton = new Button(game.skin);
		Button.ButtonStyle style = menuButton.getStyle();
		// Clearing up and down drops the button background, so only the icon and label are drawn.
		style.down = null;
		style.up = null;

		Label text = new Label("" + itemName,
				new Label.LabelStyle(game.skin.get("arialBlackBold", BitmapFont.class), Color.WHITE));
		text.setFontScale(game.scaleHeightAlt(0.6f));
		text.setAlignment(Align.left);
		text.setWrap(true);
		Table wrapper = new Table();
		final Image logo = new Image();

		// pick the menu icon

		if (musicItem.equalsIgnoreCase(itemName)) {
			if (game.musicEnabled) {

				logo.setDrawable(game.musicOnIconImage.getDrawable());
			} else {
				logo.setDrawable(game.musicOffIconImage.getDrawable());

			}
		} else if (soundItem.equalsIgnoreCase(itemName)) {
			if (game.soundEnabled) {

				logo.setDrawable(game.soundOnIconImage.getDrawable());
			} else {
				logo.setDrawable(game.soundOffIconImage.getDrawable());

			}

		} else if (adFreeItem.equalsIgnoreCase(itemName)) {
			logo.setDrawable(game.inappAdFreeImage.getDrawable());


		} else if(faqItem.equalsIgnoreCase(itemName)){
			logo.setDrawable(game.faqIconImage.getDrawable());

		}else if (moreAppsItem.equalsIgnoreCase(itemName)) {

logo.setDrawable(game.moreAppsIconImage.getDrawable());
		}else if (trailerItem.equalsIgnoreCase(itemName)) {

logo.setDrawable(game.trailerIconImage.getDrawable());
		}  
		else if (contactItem.equalsIgnoreCase(itemName)) {
			logo.setDrawable(game.getInTouchIconImage.getDrawable());

		}

		// If building the icon stack throws, the row still gets its label, just without the square
		// icon that is one sixth of the screen width.
		try {
			Stack st = new Stack();

st.add(new Image(game.circularBgDrawables.get(backgroundIndex)));
			st.add(logo);
			
			wrapper.add(st).width(Gdx.graphics.getWidth() / 6f)
					.height(Gdx.graphics.getWidth() / 6f);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		wrapper.add(text).expand().fill().padLeft(game.scaleWidth(25));
		menuButton.stack(wrapper).expand().fill();

		menuButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Click: "
						+ event.getListenerActor().getName());

				if (musicItem.equalsIgnoreCase(itemName)) {
			
					// The toggle runs first so the icon picked next matches the new state.
					game.toggleMusic();
				
					
					
					if (game.musicEnabled) {

						logo.setDrawable(game.musicOnIconImage.getDrawable());

					} else {

						logo.setDrawable(game.musicOffIconImage.getDrawable());

					}
				
				} else if (soundItem.equalsIgnoreCase(itemName)) {
				
					game.toggleSound();
					

					if (game.soundEnabled) {
						logo.setDrawable(game.soundOnIconImage.getDrawable());

					} else {

						logo.setDrawable(game.soundOffIconImage.getDrawable());

					}
				
				} else if (adFreeItem.equalsIgnoreCase(itemName)) {
					showAdFreePrompt();

				} else if (faqItem.equalsIgnoreCase(itemName)) {
					game.showRateDialog();
				} else if (moreAppsItem.equalsIgnoreCase(itemName)) {
					game.showMoreApps();
				} else if (trailerItem.equalsIgnoreCase(itemName)) {
					
					// The Trailer entry opens the video only with a connection; otherwise it shows
					// a toast looked up in game.messages under the Services key.
					if(game.hasInternet()){
						game.openYoutube();}
						else{
							game.showToast(game.messages
									.get(Services.getInstance()
											.msgFeatureRequiresInternet));
						}
					
				} else if (contactItem.equalsIgnoreCase(itemName)) {
					// Each click builds a new share dialog sized to the design screen, stores it
					// in game.shareDialog, sets socialDialogOpen and shows it on this dialog's
					// stage.
					game.shareDialog = new SocialShareDialog(game){
						@Override
						public float getPrefHeight() {
							return GameConstants.SCREEN_HEIGHT;
						}

						@Override
						public float getPrefWidth() {
							return GameConstants.SCREEN_WIDTH;
						}
					};
					game.socialDialogOpen=true;
					game.shareDialog.setMovable(false);

					game.shareDialog.show(stage);

				}

			}

		});
		menuButton.row();
		return menuButton;
	}
	/**
	 * Creates an InAppDialog sized to the real screen and registers a Lifecycle whose init and
	 * start both remove the ad-free row. It then calls buyRemoveAds directly, without adding the
	 * dialog to a stage here.
	 */
	private void showAdFreePrompt() {
		InAppDialog myDialog = new InAppDialog(game,
				4) {

			@Override
			protected void result(Object object) {

			}

			@Override
			public float getPrefWidth() {
				return Gdx.graphics.getWidth();
			}

			@Override
			public float getPrefHeight() {
				return Gdx.graphics.getHeight();
			}
		};
		myDialog.setCallback(new Lifecycle() {

			@Override
			public void init() {
				if (adFreeRow != null)
					adFreeRow.remove();
			}

			@Override
			public void start() {
				if (adFreeRow != null)
					adFreeRow.remove();

			}

			@Override
			public void stop() {

			}

			@Override
			public void release() {

			}
		});
		myDialog.setMovable(false);
		myDialog.buyRemoveAds();

	}
			/**
			 * Uses the same circular background as the row icons; a click calls onClose only when
			 * a callback was given, then removes this settings dialog.
			 */
			public Button createCloseButton(final DialogCallback callback) {
				Button closeButton = new Button(game.circularBgDrawables.get(backgroundIndex));
				closeButton.stack(new Image(game.closeIconTexture)).expand().fill();
				closeButton.addListener(new ClickListener() {@Override
				public void clicked(InputEvent event, float x, float y) {
				System.out.println("Click: "
				+ event.getListenerActor().getName());
				if(callback!=null)
				callback.onClose();
				remove();
				}
				});
				closeButton.row();
				return closeButton;
	}
}
