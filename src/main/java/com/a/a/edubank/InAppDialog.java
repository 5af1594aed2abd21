/*
 * Shows an in-app store dialog with four priced coin packs, a remove-ads button, an earn-coins
 * button and a hidden balance row. It runs the purchase flow for these items through the gdx-pay
 * PurchaseSystem. Each buy button calls purchase with one SKU, which installs a config holding
 * that one offer together with a new observer. The observer then chains install, restore and
 * purchase. A completed purchase updates credits, unlock state or ad state, calls the Lifecycle
 * callback's init, refreshes dracoinLabel, disposes the purchase system and removes the dialog.
 * The callback field is shared between the buttons and the observer and is cleared after init.
 */
package com.a.a.edubank;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.wordapp.WordGame;
import com.app.database.GameDatabase2;
import com.game.interfaces.Lifecycle;
import com.app.store.GameConstants;

public class InAppDialog extends Dialog {
    private WordGame context;
    /**
     * These are the SKUs for the consumable coin packs. handlePurchase adds 500, 1000, 2500 or
     * 5000 credits for them, in the order they are declared.
     */
    private String dracoins500Sku = "com.eduven.game.dracoins500";
    private String dracoins1000Sku = "com.eduven.game.dracoins1000";
    private String dracoins2500Sku = "com.eduven.game.dracoins2500";

    private String dracoins5000Sku = "com.eduven.game.dracoins5000";
    /**
     * These two SKUs are registered as entitlements rather than consumables. A restore that finds
     * them applies their effect without buying again.
     */
    private String unlockLevelsSku = "com.eduven.game.unlocklevels";
    private String removeAdsSku = "com.eduven.game.removeads";
    /**
     * The callback is optional, and every use of it is null-checked. It is set through setCallback
     * and set back to null once a purchase is granted.
     */
    private Lifecycle callback = null;

    /**
     * The dialog is the size of the design screen, and all pack cell sizes below derive from these
     * two values.
     */
    private float dialogWidth = GameConstants.SCREEN_WIDTH;
    private float dialogHeight = GameConstants.SCREEN_HEIGHT;
    /**
     * adsTable and dracoinLabel are kept as fields so that the purchase observer can hide the ads
     * row and rewrite the balance after a purchase.
     */
    private Table adsTable;
    private Label dracoinLabel;


    public InAppDialog(WordGame context, int mode) {
        super("", context.skin);

        this.context = context;

        context.logPageView("InApp Page");

        // This listener hides the dialog and then calls callback.stop(). It is stored in the
        // public field at the end of the class, and the constructor does not attach it to any
        // actor.
        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());

                hide();
                if (callback != null)
                    callback.stop();

            }
        };

        Table contentTable = new Table();
        contentTable.setFillParent(true);

        Table dialogTable = new Table();
        dialogTable.top();

        // The texture must already be loaded in context.assets under this folder, with the file
        // name mapped by the "inappbg" key in context.levelPaths.
        setBackground(new TextureRegionDrawable(new TextureRegion(context.assets.get("Standard_component/INAPP/" + context.levelPaths.get("inappbg"), Texture.class))));

        // Each pack column is a 2.4th of the width, so two columns fill about 83 percent of the
        // dialog; for example, 720 wide gives two cells of 300. Each pack row is a quarter of the
        // height, 320 for a height of 1280.
        float dialogCellWidth = dialogWidth / 2.4f;
        float dialogCellHeight = dialogHeight / 4;

        adsTable = new Table();
        adsTable.bottom();


        // The remove-ads offer is added only while the player is not ad-free. The observer also
        // hides adsTable after an ad-free purchase or restore.
        if (!context.isAdFree()) {
            adsTable.add(createRemoveAdsButton()).width(Gdx.graphics.getWidth() / 5.5f).height(Gdx.graphics.getHeight() / 10f);
        }


        Table dracoinBalanceRow = new Table();
        dracoinBalanceRow.align(Align.topLeft);
        // getWidth()/3 and getHeight()/12 divide ints before widening to float; for example,
        // 1080/3 gives 360.
        dracoinBalanceRow.add(createDracoinBalanceButton()).width(Gdx.graphics.getWidth() / 3).height(Gdx.graphics.getHeight() / 12);
        // The row is hidden but still laid out, so its cell keeps its height of
        // dialogCellHeight/1.3/2.2, about 112 for a 320 cell.
        dracoinBalanceRow.setVisible(false);


        dialogTable.add(dracoinBalanceRow).height(dialogCellHeight / 1.3f / 2.2f).width(dialogCellWidth * 2).colspan(2);
        dialogTable.row();
        // This row spans both pack columns, and its height of about 246 for a 320 cell stays
        // reserved even when adsTable is empty or hidden.
        dialogTable.add(adsTable).height(dialogCellHeight / 1.3f).colspan(2);
        dialogTable.row();
        dialogTable.add(createStarterPackButton()).width(dialogCellWidth).height(dialogCellHeight);
        dialogTable.add(createMegaPackButton()).width(dialogCellWidth).height(dialogCellHeight);
        dialogTable.row();
        //empty space
        Table empty = new Table();
        // The spacer height is a seventh of a pack row, about 45.7 for 320, and it separates the
        // two pack rows.
        dialogTable.add(empty).height(dialogCellHeight / 7);
        dialogTable.row();
        dialogTable.add(createJumboPackButton()).width(dialogCellWidth).height(dialogCellHeight);
        dialogTable.add(createGrandPackButton()).width(dialogCellWidth).height(dialogCellHeight);
        dialogTable.row();


        Table earnDracoinButtons = new Table();
        earnDracoinButtons.bottom();
        earnDracoinButtons.add(createEarnDracoinsButton()).width(Gdx.graphics.getWidth() / 5.6f).height(Gdx.graphics.getHeight() / 10f);
        // The earn row spans both columns, so its single button is centred under the pack grid.
        dialogTable.add(earnDracoinButtons).height(Gdx.graphics.getHeight() / 10f).colspan(2);


        contentTable.add(dialogTable).width(dialogWidth).height(dialogHeight);

        getContentTable().add(contentTable).expand().fill();


    }

    /**
     * handlePurchase grants credits, unlocks or ad-free status only while callback is non-null, so
     * the callback must be set before a purchase completes for the grant to apply.
     */
    public void setCallback(Lifecycle callback) {

        this.callback = callback;
    }

    /**
     * Builds the balance display from a coin icon and a label holding the credits read at build
     * time. It also stores that label in dracoinLabel, which handlePurchase later rewrites.
     */
    public Button createDracoinBalanceButton() {

        Button button = new Button(context.skin);
        BitmapFont f1 = context.skin.get("boldShadow-font", BitmapFont.class);
        Label.LabelStyle boldShadow = new Label.LabelStyle(f1, Color.WHITE);

        Button.ButtonStyle bs = button.getStyle();
        // With up and down cleared, the button draws only its stacked content, with no pressed or
        // idle background.
        bs.down = null;
        bs.up = null;


        dracoinLabel = new Label("" + GameDatabase2.getInstance().getCredits(), boldShadow);
        dracoinLabel.setFontScale(context.scaleHeightAlt(0.4f));
        dracoinLabel.setAlignment(Align.left);

        Table textTable = new Table();
        textTable.left();
        textTable.add(dracoinLabel).expand().fill();


        Table temp = new Table();


        Image dracoinImage = new Image(context.dracoinIconTexture);
        // The icon side is getWidth()/6/2 computed in integer steps; for example, 1080/6/2 gives
        // 90 pixels.
        temp.add(dracoinImage).width(Gdx.graphics.getWidth() / 6 / 2).height(Gdx.graphics.getWidth() / 6 / 2);
        temp.add(textTable).expand().fill();


        button.stack(temp).expand().fill();

        button.row();


        // A click here only logs and changes nothing.
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());


            }
        });
        return button;
    }

    /**
     * These public entry points run the same flow as the buttons for the two entitlement SKUs.
     */
    public void buyUnlockLevels() {
        purchase(unlockLevelsSku);
    }

    public void buyRemoveAds() {
        purchase(removeAdsSku);
    }


    /**
     * Each pack button stacks the pack image under a price label aligned to the bottom centre. The
     * label is padded by dialogHeight/4/7 (about 45.7 for 1280) so that the price sits inside the
     * artwork. The price text is fixed here and is not read from the store.
     */
    public Button createStarterPackButton() {

        Button button = new Button(context.skin);

        Button.ButtonStyle bs = button.getStyle();
        bs.down = null;
        bs.up = null;


        BitmapFont f1 = context.skin.get("medium", BitmapFont.class);
        Label.LabelStyle boldShadow = new Label.LabelStyle(f1, Color.WHITE);
        Label text = new Label("$0.99", boldShadow);
        text.setFontScale(context.scaleHeightAlt(0.4f));
        text.setAlignment(Align.bottom | Align.center);
        Table t = new Table();
        t.add(text).expand().fill();
        float padding = dialogHeight / 4 / 7;
        t.pad(padding);

        button.stack(new Image(context.assets.get("Standard_component/INAPP/" + context.levelPaths.get("inappstarterpack"), Texture.class)), t).expand().fill();

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                // The $0.99 pack buys the 500-credit SKU.
                purchase(dracoins500Sku);
            }
        });
        button.row();

        return button;
    }


    /**
     * This button has no price label; its image alone stands for the remove-ads entitlement.
     */
    public Button createRemoveAdsButton() {

        Button button = new Button(context.skin);

        Button.ButtonStyle bs = button.getStyle();
        bs.down = null;
        bs.up = null;


        button.stack(context.inappAdFreeImage).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                purchase(removeAdsSku);
            }
        });
        button.row();

        return button;
    }

    /**
     * Builds a button that buys nothing. It hands control to callback.release() when a callback is
     * set and leaves the dialog open.
     */
    public Button createEarnDracoinsButton() {

        Button button = new Button(context.skin);

        Button.ButtonStyle bs = button.getStyle();
        bs.down = null;
        bs.up = null;


        // Unlike the pack art, this path is a fixed folder and file name with no lookup in
        // levelPaths.
        button.stack(new Image(context.assets.get("custom folder/" + "earnDracoins.png", Texture.class))).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                if (callback != null)
                    callback.release();

            }
        });
        button.row();

        return button;
    }


    public Button createMegaPackButton() {

        Button button = new Button(context.skin);

        Button.ButtonStyle bs = button.getStyle();
        bs.down = null;
        bs.up = null;


        BitmapFont f1 = context.skin.get("medium", BitmapFont.class);
        Label.LabelStyle boldShadow = new Label.LabelStyle(f1, Color.WHITE);
        Label text = new Label("$1.49", boldShadow);
        text.setFontScale(context.scaleHeightAlt(0.4f));
        text.setAlignment(Align.bottom | Align.center);
        Table t = new Table();
        t.add(text).expand().fill();
        float padding = dialogHeight / 4 / 7;
        t.pad(padding);


        button.stack(new Image(context.assets.get("Standard_component/INAPP/" + context.levelPaths.get("inappmegapack"), Texture.class)), t).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                // The $1.49 pack buys the 1000-credit SKU.
                purchase(dracoins1000Sku);
            }
        });
        button.row();

        return button;
    }


    public Button createJumboPackButton() {

        Button button = new Button(context.skin);

        Button.ButtonStyle bs = button.getStyle();
        bs.down = null;
        bs.up = null;


        BitmapFont f1 = context.skin.get("medium", BitmapFont.class);
        Label.LabelStyle boldShadow = new Label.LabelStyle(f1, Color.WHITE);
        Label text = new Label("$1.99", boldShadow);
        text.setFontScale(context.scaleHeightAlt(0.4f));
        text.setAlignment(Align.bottom | Align.center);
        Table t = new Table();
        t.add(text).expand().fill();
        float padding = dialogHeight / 4 / 7;
        t.pad(padding);

        button.stack(new Image(context.assets.get("Standard_component/INAPP/" + context.levelPaths.get("inappjumbopack"), Texture.class)), t).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                // The $1.99 pack buys the 2500-credit SKU.
                purchase(dracoins2500Sku);
            }
        });
        button.row();

        return button;
    }


    public Button createGrandPackButton() {

        Button button = new Button(context.skin);

        Button.ButtonStyle bs = button.getStyle();
        bs.down = null;
        bs.up = null;


        BitmapFont f1 = context.skin.get("medium", BitmapFont.class);
        Label.LabelStyle boldShadow = new Label.LabelStyle(f1, Color.WHITE);
        Label text = new Label("$2.99", boldShadow);
        text.setFontScale(context.scaleHeightAlt(0.4f));
        text.setAlignment(Align.bottom | Align.center);
        Table t = new Table();
        t.add(text).expand().fill();
        float padding = dialogHeight / 4 / 7;
        t.pad(padding);

        button.stack(new Image(context.assets.get("Standard_component/INAPP/" + context.levelPaths.get("inappgrandpack"), Texture.class)), t).expand().fill();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Click: " + event.getListenerActor().getName());
                // The $2.99 pack buys the 5000-credit SKU.
                purchase(dracoins5000Sku);
            }
        });
        button.row();

        return button;
    }

    /**
     * Starts one purchase attempt. The toast shows first, even when there is no manager or no
     * network. With both present, it registers only this SKU's offer and installs a new observer,
     * and the rest happens in the observer callbacks.
     */
    private void purchase(String sku) {
        context.showToast("Connecting to store..");
        if (PurchaseSystem.hasManager() && context.hasInternet()) {
            final PurchaseManagerConfig pmc = new PurchaseManagerConfig();

            // The comparison uses equalsIgnoreCase, so a SKU that differs only in letter case is
            // still treated as an entitlement.
            if (sku.equalsIgnoreCase(unlockLevelsSku) || sku.equalsIgnoreCase(removeAdsSku)) {
                    pmc.addOffer(new Offer()
                            .setType(OfferType.ENTITLEMENT).setIdentifier(sku).putIdentifierForStore("GooglePlay", sku));
            } else {
                pmc.addOffer(new Offer()
                        .setType(OfferType.CONSUMABLE).setIdentifier(sku).putIdentifierForStore("GooglePlay", sku));
            }

            // The GooglePlay store parameter is added only on Android; on other platforms the
            // config carries just the offer.
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                pmc.addStoreParam("GooglePlay", context.getStoreUrl());


            }
            try {
                // Each call creates its own observer that captures sku, so its handlers know which
                // item this attempt is for.
                PurchaseObserver purchaseObserver = new PurchaseObserver() {

                    @Override
                    public void handleRestore(final Transaction[] transactions) {
                        log(" - totally " + transactions.length + " purchased products\n");
                        boolean alreadyPurchased = false;
                        for (int i = 0; i < transactions.length; i++) {
                            log("   . " + transactions[i].getIdentifier() + "\n");
                            if (transactions[i].getIdentifier().equalsIgnoreCase(sku)) {
                                // check if the item they're trying to buy is already purchased
                                alreadyPurchased = true;
                                break;
                            }
                        }
                        if (!alreadyPurchased) {
                            log(" - purchasing: " + sku + ".\n");
                            PurchaseSystem.purchase(sku);
                        } else {

                            //purchase restore has occured

                            if (sku.equalsIgnoreCase(unlockLevelsSku)) {
                                if (callback != null) {
                                    callback.start();
                                }

                            } else {
                                if (sku.equalsIgnoreCase(removeAdsSku)) {
                                    context.setAdFree();
                                    // hide the adSlot
                                    if (adsTable != null)
                                        adsTable.setVisible(false);

                                    if (callback != null) {
                                        callback.start();
                                    }


                                    context.showToast("adfree Pack restored!!");

                                }
                            }
                        }
                    }

                    @Override
                    public void handleRestoreError(Throwable e) {
                        log(" - error during purchase manager restore: " + e + "\n");
                        context.showToast(e.toString());
                    }

                    @Override
                    public void handleInstall() {
                        log(" - purchase manager installed: " + PurchaseSystem.storeName() + ".\n");
                        log(" - do a restore to check inventory\n");
                        PurchaseSystem.purchaseRestore();
                    }

                    @Override
                    public void handleInstallError(Throwable e) {
                        log(" - error installing purchase manager: " + e + "\n");
                        context.showToast(e.toString());
                    }

                    @Override
                    public void handlePurchase(final Transaction transaction) {
                        log(" - purchased: " + transaction.getIdentifier() + "\n");
                        log(transaction.toString());
                        log( "purchase complete once");

                        // The grant is posted to the render thread, where the label and the dialog
                        // are changed.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {


                                log( "purchase complete");

                                // For example, 120 stored credits plus the 500 pack gives 620,
                                // which is saved as the string "620". Each branch also requires a
                                // non-null callback; if it is null, no grant is applied, but the
                                // label refresh, dispose and remove below still run.
                                int previousCredits = GameDatabase2.getInstance().getCredits();
                                int newCredits = 0;

                                if (sku.equalsIgnoreCase(dracoins500Sku) && callback != null) {
                                    newCredits = previousCredits + 500;
                                    GameDatabase2.getInstance().setCredits(newCredits + "");
                                    if (callback != null) {
                                        callback.init();
                                        // Clearing callback after init means init runs at most
                                        // once for this dialog, and later events in it skip every
                                        // grant branch.
                                        callback = null;
                                    }
                                } else if (sku.equalsIgnoreCase(dracoins1000Sku) && callback != null) {
                                    newCredits = previousCredits + 1000;
                                    GameDatabase2.getInstance().setCredits(newCredits + "");
                                    if (callback != null) {
                                        callback.init();
                                        callback = null;
                                    }
                                } else if (sku.equalsIgnoreCase(dracoins2500Sku) && callback != null) {
                                    newCredits = previousCredits + 2500;
                                    GameDatabase2.getInstance().setCredits(newCredits + "");
                                    if (callback != null) {
                                        callback.init();
                                        callback = null;
                                    }
                                } else if (sku.equalsIgnoreCase(dracoins5000Sku) && callback != null) {
                                    newCredits = previousCredits + 5000;
                                    GameDatabase2.getInstance().setCredits(newCredits + "");
                                    if (callback != null) {
                                        callback.init();
                                        callback = null;
                                    }
                                } else if (sku.equalsIgnoreCase(unlockLevelsSku) && callback != null) {

                                    // The unlock-levels entitlement is applied through
                                    // GameDatabase2's resetEpisodeStatuses and adds no credits.
                                    GameDatabase2.getInstance().resetEpisodeStatuses();
                                    if (callback != null) {
                                        callback.init();
                                        callback = null;
                                    }

                                } else if (sku.equalsIgnoreCase(removeAdsSku) && callback != null) {
                                    context.setAdFree();
                                    // hide the adSlot
                                    if (adsTable != null)
                                        adsTable.setVisible(false);
                                    if (callback != null) {
                                        callback.init();
                                        callback = null;
                                    }

                                    context.showToast("adfree Pack Purchased!!");

                                }

                                System.out.println("Dracoin new text value: "+GameDatabase2.getInstance().getCredits());

                                // The label reads the stored value back instead of newCredits, so
                                // it shows the saved total even when no branch ran.
                                dracoinLabel.setText("" + GameDatabase2.getInstance().getCredits());


                                log(" - disposing the purchase manager.\n");
                                //stop purchase system
                                PurchaseSystem.dispose();
                                log("Testing InApp System: COMPLETED\n");
                                remove();
                            }
                        });
                    }

                    @Override
                    public void handlePurchaseError(Throwable e) {
                        log(" - error purchasing: " + e + "\n");
                        context.showToast(e.toString());
                        Gdx.app.log("Purchase error", "back press on purchase dialog has been clicked");
                    }

                    @Override
                    public void handlePurchaseCanceled() {
                        log(" - purchase cancelled.\n");
                        remove();

                        context.actionButton.setText("  "+GameDatabase2.getInstance().getCredits());

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                log(" - user canceled! - disposing the purchase manager.\n");
                                PurchaseSystem.dispose();
                                log("Testing InApp System: COMPLETED\n");

                                Gdx.app.log("Purchase cancelled", "back press on purchase dialog has been clicked");


                            }
                        });
                    }
                };
                PurchaseSystem.install(purchaseObserver, pmc);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no internet, the user gets the localized message; with internet but no manager,
            // the case is only logged.
            if (!context.hasInternet()) {
                context.showToast(context.messages.get("msgFeatureRequiresInternet"));
            } else {
                log(" - no purchase manager found.\n");

            }
        }
    }

    /**
     * Writes to standard output; nothing here goes through the Gdx logger.
     */
    private void log(String s) {
        System.out.println(s);
    }


    /**
     * Assigned in the constructor and public, so that other code can attach the hide-and-stop
     * behaviour to its own actors.
     */
    public ClickListener clickListener;

}
