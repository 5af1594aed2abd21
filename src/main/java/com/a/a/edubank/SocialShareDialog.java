/*
 * Shows a dialog with a row of five circular buttons, each opening a social page through the game
 * by index, over a background texture. The constructor must call loadAssets before reading the
 * texture from the game's AssetManager. It must also call createButtons before adding the buttons
 * to the row. createButtons gives every button the same randomly chosen background drawable and a
 * listener that acts on touch release. The row slides in from below with a short animation.
 */
package com.a.a.edubank;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.app.store.GameConstants;
import com.app.store.GameState;
import com.game.wordapp.WordGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class SocialShareDialog extends Dialog {

	private WordGame game;
	private Button facebookButton;
	private Button twitterButton;
	private Button instagramButton;
	private Button rateButton;
	private Button pinterestButton;
	private Table buttonRow;
	/**
	 * The game's AssetManager; the background texture is queued, loaded and read through it.
	 */
	private AssetManager assets;
	
		public SocialShareDialog(WordGame game) {
			super("",game.skin);
			this.game=game;

			// The dialog loads its background through the game's AssetManager, so every share
			// dialog uses the one texture and the game disposes it.
			assets = game.assets;
			// loadAssets must run first: the get below reads the same path, and AssetManager.get
			// throws for an asset that has not finished loading.
			loadAssets();
			
		
			// The "connectwithusbg" entry of levelPaths names the file inside the SOCIAL SHARE
			// folder; loadAssets builds the identical path.
			Texture background = assets.get("Standard_component/SOCIAL SHARE/" + game.levelPaths.get("connectwithusbg"),Texture.class);
			
		     setBackground(new Image(background).getDrawable());
	
			// createButtons fills the five button fields that the row adds next, so it has to come
			// before them.
			createButtons();
			
			 buttonRow = new Table();
			 buttonRow.setBounds(0,0,GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT/6);
			 buttonRow.setFillParent(true);
			 buttonRow.center();
	    
	        // Each button is a square of SCREEN_WIDTH/6 with 15 pixels of padding on every side,
	        // all in a single row.
	        buttonRow.add(facebookButton).width(GameConstants.SCREEN_WIDTH / 6.0f).height(GameConstants.SCREEN_WIDTH / 6.0f).pad(15);
	        
	          buttonRow.add(twitterButton).width(GameConstants.SCREEN_WIDTH / 6.0f).height(GameConstants.SCREEN_WIDTH / 6.0f).pad(15);
	          
	          // The Instagram button is placed third in the row, so the on-screen order is Facebook,
	          // Twitter, Instagram, rate, Pinterest.
	          buttonRow.add(instagramButton).width(GameConstants.SCREEN_WIDTH / 6.0f).height(GameConstants.SCREEN_WIDTH / 6.0f).pad(15);

	          buttonRow.add(rateButton).width(GameConstants.SCREEN_WIDTH / 6.0f).height(GameConstants.SCREEN_WIDTH / 6.0f).pad(15);
	          
	          buttonRow.add(pinterestButton).width(GameConstants.SCREEN_WIDTH / 6.0f).height(GameConstants.SCREEN_WIDTH / 6.0f).pad(15);
	          buttonRow.row();
	              
		          // The row turns transparent at once and moves to y = -SCREEN_HEIGHT/2 over 0.1
		          // seconds. It then becomes opaque at once and rises to y = 180 over 1 second,
		          // before settling back to 0 over 0.4 seconds.
		          buttonRow.addAction(sequence(parallel(alpha(0), moveTo(0, -GameConstants.SCREEN_HEIGHT / 2.0f, 0.1f)),
		        		  parallel(alpha(1), moveTo(0, 180, 1f)),
		        		  moveTo(0, 0, .4f)));
		          getContentTable().add(buttonRow).expand().fill();
	    
		
	}
	
	    /**
	     * Builds the five buttons the same way: shared background drawable, the game's icon image
	     * stacked on top, and an InputListener. nextInt needs a non-empty circularBgDrawables
	     * list, since nextInt(0) throws.
	     */
	    private void createButtons() {
	    	// one random background shared by all share buttons
	    	int index = GameState.random.nextInt(game.circularBgDrawables.size());
	       
	    	facebookButton = new Button(game.circularBgDrawables.get(index));
	    	facebookButton.stack(game.fbIconImage);
    	facebookButton.addListener(new InputListener() {
     		
	            // Returning true from touchDown claims the touch, which is what lets this listener
	            // receive the matching touchUp.
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

	              
	            	   Gdx.app.log("my app","Pressed ");
	            	   return true;
	              
	            }

	            // touchUp runs on the release of a claimed touch wherever it ends, so the page
	            // opens even when the finger is released off the button.
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

	            
	            	   Gdx.app.log("my app","Released ");
	            	   
	            	
	            	   // Each button passes its own index to openSocialPage: first 0, second 1,
	            	   // third 2, fourth 3, fifth 4.
	            	   game.openSocialPage(0);
	            }
	        });
	    	
	    	// Indexes follow creation order, not the row order: Twitter 1, rate 2, Pinterest 3,
	    	// Instagram 4, although Instagram sits third on screen.
	    	twitterButton = new Button(game.circularBgDrawables.get(index));
	    	twitterButton.stack(game.twitterIconImage);
   	twitterButton.addListener(new InputListener() {
    		
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

	              
	            	   Gdx.app.log("my app","Pressed ");
	            	   
	            	   return true;
	              
	            }

	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

	            	   Gdx.app.log("my app","Released ");
	            	   game.openSocialPage(1);
	            }
	        });
   	
   	
        rateButton = new Button(game.circularBgDrawables.get(index));
        rateButton.stack(game.rateIconImage);
        rateButton.addListener(new InputListener() {
    		
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

	              
	            	   Gdx.app.log("my app","Pressed ");
	            	 
	            	   return true;
	              
	            }

	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

	            	   Gdx.app.log("my app","Released ");
	            	   game.openSocialPage(2);
	            }
	        });
        
         pinterestButton = new Button(game.circularBgDrawables.get(index));
    	pinterestButton.stack(game.pinterestIconImage);
   	pinterestButton.addListener(new InputListener() {
    		
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

	             
	            	   Gdx.app.log("my app","Pressed ");
	            	   return true;
	              
	            }

	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

	            	   Gdx.app.log("my app","Released ");
	            	   game.openSocialPage(3);
	            }
	        });
   	
   	
   	instagramButton = new Button(game.circularBgDrawables.get(index));
   	instagramButton.stack(game.instagramIconImage);
  	instagramButton.addListener(new InputListener() {
   		
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

	            
	            	   Gdx.app.log("my app","Pressed ");
	            	    return true;
	              
	            }

	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

	            
	            	   Gdx.app.log("my app","Released ");
	            	   game.openSocialPage(4);
	            	  
	            }
	        });
   	
    }
	    /**
	     * Queues the background texture and blocks in finishLoading until the manager's queue is
	     * loaded, so the constructor can read it right after.
	     */
	    private void loadAssets(){
	    
	    	assets.load("Standard_component/SOCIAL SHARE/" + game.levelPaths.get("connectwithusbg"), Texture.class);
	    	assets.finishLoading();
	    }
}
