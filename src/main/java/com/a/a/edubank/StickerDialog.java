/*
 * Shows a full-screen overlay holding a congratulation image when game.levelCleared is set, or a
 * failure image otherwise, and animates it up from below. The dialog closes either on a tap or
 * after a timed fade-out. Both paths call callback.onClose and remove the dialog, so callback must
 * not be null.
 */
package com.a.a.edubank;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.game.wordapp.WordGame;
import com.game.levelselect.GameplayScreen.DialogCallback;
import com.app.store.GameConstants;

public class StickerDialog extends Dialog {
	private WordGame game;

	private Table content;

	public StickerDialog(WordGame game, final DialogCallback callback) {

		super("", game.skin);
		this.game = game;
		setBackground(game.darkOverlayDrawable);

		content = new Table();
		content.setBounds(
				0f,
				0f,
				GameConstants.SCREEN_WIDTH , GameConstants.SCREEN_HEIGHT / 6);
		
		content.setFillParent(true);
		content.center();
		
		if(game.levelCleared){
		content.add(game.congratulatoryImage).width(GameConstants.SCREEN_WIDTH/1.3f).height(GameConstants.SCREEN_HEIGHT/3f);
		}else{
			content.add(game.failureImage).width(GameConstants.SCREEN_WIDTH/1.3f).height(GameConstants.SCREEN_HEIGHT/3f);
			
		}
		 // The alpha changes have no duration and apply at once. The image drops half a screen in
		 // 0.1 s, fades in while rising to y 180 over 1 s, then settles at 0 in 0.4 s, about 1.5 s
		 // in all.
		 content.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0),
	        Actions.moveTo(0f, -GameConstants.SCREEN_HEIGHT/2f, 0.1f)),Actions.parallel(Actions.alpha(1),
			Actions.moveTo(0f, 180f, 1f)),Actions.moveTo(0f, 0f, 0.4f)));
		
		getContentTable().add(content).expand().fill();
		addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Gdx.app.log("StickerDialog",
						"dialog has been clicked, so close it");
				callback.onClose();
				remove();
			}

		});

		// close automatically after a short delay
		content.addAction(Actions.sequence( Actions.delay(1.6f),Actions
				.fadeOut(0.4f), Actions.run(new Runnable() {
					@Override
					public void run() {
						callback.onClose();
						remove();
					}
				})));

	}

}
