/*
 * Builds a modal scene2d overlay with three round buttons for retry, play and home, centred over a
 * dark background drawable. The constructor places a fixed-size panel from buildChoiceTable inside
 * a full-screen content table. buildChoiceTable draws one random index into
 * context.circularBgDrawables, so all three buttons share the same background. Each button calls a
 * different DialogCallback method when a callback is given, and then hides the dialog.
 */
package com.a.a.edubank;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.wordapp.WordGame;
import com.game.levelselect.GameplayScreen;
import com.app.store.GameConstants;
import com.app.store.GameState;

public class ChoiceDialog extends Dialog {

    public ChoiceDialog(final WordGame context, final GameplayScreen.DialogCallback callback) {
        super("", context.skin);

        setBackground(context.darkOverlayDrawable);


        // consumes touches on the dialog itself
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });


        Table contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.center();

        Table choiceTable =buildChoiceTable(context, callback);
        contentTable.row();
        // The panel size is a fraction of the design screen; for example, a 720 by 1280 design
        // gives a panel about 600 wide and 427 high.
        contentTable.add(choiceTable).width(GameConstants.SCREEN_WIDTH/1.2f).height(GameConstants.SCREEN_HEIGHT/3);

        getContentTable().add(contentTable).expand().fill();
    }

    private Table buildChoiceTable(final WordGame context, final GameplayScreen.DialogCallback callback) {
        Table dialogTable = new Table();
        dialogTable.setBackground(context.pauseBgImage.getDrawable());
        dialogTable.pad(10f);
        dialogTable.center();

        // cellWidth sets both width and height, so the buttons stay square; with SCREEN_WIDTH 720
        // it is 122.4, and the play button gets 1.3 times that, 159.12.
        float cellWidth = GameConstants.SCREEN_WIDTH * 0.17f;
        float cellHeight = GameConstants.SCREEN_HEIGHT / 4;


        dialogTable.row();



        Table choicesTable = new Table();
       // One index is drawn per dialog and passed to all three button builders, so
       // circularBgDrawables must hold at least one drawable.
       int randomChoiceIndex =  GameState.random.nextInt(context.circularBgDrawables.size());
       choicesTable.add(createRetryButton(callback, context, randomChoiceIndex)).width(cellWidth).height(cellWidth).pad(context.scaleWidth(15f));
       choicesTable.add(createPlayButton(callback, context,randomChoiceIndex)).width(cellWidth * 1.3f).height(cellWidth*1.3f).pad(context.scaleWidth(15f));
       choicesTable.add(createHomeButton(callback, context, randomChoiceIndex)).width(cellWidth).height(cellWidth).pad(context.scaleWidth(15f));

        // This width comes from the real window through Gdx.graphics.getWidth(), not from the
        // design constants used for the outer panel.
        dialogTable.add(choicesTable).width(Gdx.graphics.getWidth() / 1.3f).height(cellHeight).padTop(context.scaleHeight(50f));


        return dialogTable;
    }


    /**
     * Play maps to callback.onClose(); the null check lets the dialog work without a callback.
     */
    public Button createPlayButton(final GameplayScreen.DialogCallback callback, final WordGame context,int randomChoiceIndex) {

        Button button = new Button(context.circularBgDrawables.get(randomChoiceIndex));


        button.stack(context.playIconImage).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if(callback!=null)
                    callback.onClose();

                // hide() runs after the callback returns.
                hide();

                System.out.println("Click: " + event.getListenerActor().getName());
            }
        });
        return button;
    }

    /**
     * Retry maps to callback.onCancel(), then hides the dialog like the other buttons.
     */
    public Button createRetryButton(final GameplayScreen.DialogCallback callback, final WordGame context, int randomChoiceIndex) {

        Button button = new Button(context.circularBgDrawables.get(randomChoiceIndex));


        button.stack(context.retryIconImage).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if(callback!=null)
                    callback.onCancel();

                hide();

                System.out.println("Click: " + event.getListenerActor().getName());
            }
        });
        return button;
    }

    /**
     * Home maps to callback.onHide(), then hides the dialog like the other buttons.
     */
    public Button createHomeButton(final GameplayScreen.DialogCallback callback, final WordGame context, int randomChoiceIndex) {

        Button button = new Button(context.circularBgDrawables.get(randomChoiceIndex));


        button.stack(context.homeIconImage).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if(callback!=null)
                    callback.onHide();

                hide();

                System.out.println("Click: " + event.getListenerActor().getName());
            }
        });
        return button;
    }
}
