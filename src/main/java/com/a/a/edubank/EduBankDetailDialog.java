/*
 * Builds a full-screen dialog that shows one puzzle entry in detail. The constructor looks up
 * nothing itself; it lays out a close-button row above a detail page from wrapDetail and
 * buildDetail. buildDetail fetches the Puzzle by id (object or qualifier, chosen by mode) and adds
 * an optional image and a title. It then splits the definition on "|" into sections, each
 * formatted by createTextButton inside a scroll pane. The close click removes the dialog and nulls
 * the shared page and style fields.
 */
package com.a.a.edubank;

import com.app.database.GameDatabase;
import com.app.model.Puzzle;
import com.app.store.GameConstants;
import com.game.wordapp.WordGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * <p>
 * This Dialog box show the edubank detail page.
 * </p>
 */
public class EduBankDetailDialog extends Dialog {

	/**
	 * Root of the detail page that buildDetail returns; the close click sets it to null after
	 * removing the dialog.
	 */
	private Table pageTable;
	WordGame game;
	/**
	 * 1 makes buildDetail read the entry with getObjectById and any other value with
	 * getQualifierById; it also picks the image folder when the game is not ready.
	 */
	private int mode;
	BitmapFont font;

	/**
	 * bodyStyle and headingStyle are built in the constructor and used by createTextButton for
	 * each section's body and header; the close click nulls both, so createTextButton only works
	 * before then.
	 */
	Label.LabelStyle bodyStyle;;
	Label.LabelStyle headingStyle;
	/**
	 * 
	 * @param game: game object
	 * @param id: id of the entry to show
	 * @param mode: 1 reads the entry by object id, otherwise by qualifier id
	 * Constructor to initialise and create object for EduBankDetail
	 * dialog box class
	 */
	public EduBankDetailDialog(WordGame game,int id,int mode) {
		super("", game.skin);
		
		this.game=game;
		game.logPageView("Edubank Detail Page");
		this.mode=mode;
		// Section bodies use the skin's "medium" font and section headers its "boldShadow-font",
		// both in black.
		font = game.skin.get("medium",BitmapFont.class);
		bodyStyle = new Label.LabelStyle(font, Color.BLACK);
		headingStyle = new Label.LabelStyle(game.skin.get("boldShadow-font",BitmapFont.class), Color.BLACK);
		// Background image of the dialog
		setBackground(game.darkOverlayDrawable);
		
		//Creating table that contains the objects instead of dialog box type
		final Table mainTable=new Table();
		mainTable.setFillParent(true);
		mainTable.center();
		// The close button is a square of SCREEN_HEIGHT/13 pinned bottom-right inside a full-width
		// strip SCREEN_HEIGHT/12 tall, which forms the first row above the detail page.
		Table close_button_table=new Table();
		close_button_table.right();
		close_button_table.bottom();
		// Adding close button 
		close_button_table.add(createCloseButton()).width(GameConstants.SCREEN_HEIGHT / 13).height(GameConstants.SCREEN_HEIGHT / 13);
		
		mainTable.add(close_button_table).width(GameConstants.SCREEN_WIDTH).height(GameConstants.SCREEN_HEIGHT/12);
		mainTable.row();
		// Adding EduBankDetail Table in the main table with width and height of the screen
		mainTable.add(wrapDetail(GameConstants.SCREEN_HEIGHT/1.1f,id)).width(GameConstants.SCREEN_WIDTH/1.2f).height(GameConstants.SCREEN_HEIGHT/1.4f);

		
		// mainTable fills the content table, which expands to take the whole dialog.
		getContentTable().add(mainTable).expand().fill();
	}

	
	/**
	 * Puts the detail page in a stack inside a fresh table so it expands to fill the cell the
	 * constructor gives it.
	 */
	private Table wrapDetail(float baseHeight,int id) {
		Table tab=new Table();			
		tab.stack(buildDetail(baseHeight,id)).expand().fill();
		return tab;
	}
	/**
	 * 
	 * @param baseHeight: base size from which the height of the scroll area is taken
	 * @return table 
	 * It returns the table that contains Edubank detail Dialog box
	 */
	private Table buildDetail(float baseHeight,int id) {
		// The lookup result is used without a null check, so id must name an existing entry for
		// the chosen mode.
		Puzzle puzzle = null;
		if(mode==1){
			puzzle=GameDatabase.getInstance().getObjectById(id);
		}else{
			puzzle=GameDatabase.getInstance().getQualifierById(id);
		}
		// The scroll area is baseHeight/1.25 tall; with the constructor's SCREEN_HEIGHT/1.1 and a
		// SCREEN_HEIGHT of 1100 that is 1000, then 800. The definition is split on "|", which the
		// regex escapes because a bare | would match the empty string, so "A=x|B=y" gives two
		// sections.
		float height=baseHeight;
		// Splitting the definition into its sections
		final String[] sections = puzzle.getDefinition().split("\\|");
		pageTable = new Table();
		pageTable.pad(10);
		pageTable.setBackground(game.whiteDrawable);
		// Currentwidth of the dialog box
		float tableCurWidth= GameConstants.SCREEN_WIDTH/1.25f;
		// current height of dialog box
		float tableCurHeight=  height/1.25f;
		
		pageTable.row();
		// creating the table
		final Table detailTable=new Table();
		detailTable.top();
		// creating the table for title and images of the edubank
		final Table TopHeaderTable=new Table();
		TopHeaderTable.top();
		
	    // An image is shown only when the category contains ".jpg"; its file name is what
	    // extractValueAfterEquals returns for the category, read from the app's external files
	    // folder.
	    if (puzzle.getCategory().contains(".jpg"))
		     {
		    	Image img = null;
		    	// The first else binds to the mode test and the second to the isReady test. When
		    	// the game is not ready, mode 1 reads game_images and other modes read
		    	// game_images_2; when it is ready, game_images is always used.
		    	try {
		    		if(!(game.isReady()))
					if (mode==1)
		    			img=new Image(new Texture(Gdx.files.absolute("" + Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images/"+game.extractValueAfterEquals(puzzle.getCategory()))));
		    		
		    		else
		    			img=new Image(new Texture(Gdx.files.absolute("" + Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images_2/"+game.extractValueAfterEquals(puzzle.getCategory()))));	
		    	else 
	    			img=new Image(new Texture(Gdx.files.absolute("" + Gdx.files.getExternalStoragePath() + "/Android/data/" + game.appName + "/files/game_images/"+game.extractValueAfterEquals(puzzle.getCategory()))));
					
				} catch (Exception e) {
					// On a failed load the trace is printed and img stays null; the cell is still
					// added with the image size.
					e.printStackTrace();
				}
		        TopHeaderTable.add(img).width(Gdx.graphics.getWidth() / 4.3f).height(Gdx.graphics.getHeight() / 8.0f).padTop(15).align(Align.left);
		     }
		// This local headingStyle, on the "arialBlackBold" font, shadows the field and is used
		// only for the title; section headers keep the field's style.
		BitmapFont font = game.skin.get("arialBlackBold",
				BitmapFont.class);
		Label.LabelStyle headingStyle = new Label.LabelStyle(font, Color.BLACK);
				
				// Each "=" in the word becomes ": ", so "Cat=Animal" shows as "Cat: Animal";
				// alignment 1 is Align.center.
				Label wordLabel =new Label(""+puzzle.getWord().replaceAll("=", ": "),headingStyle); 
				wordLabel.setAlignment(1);
				wordLabel.setWrap(true);
				// Titles up to 35 characters get scale 0.55 and a header row of height/7. Longer
				// ones get scale 0.52 and a taller row of height/5.2, leaving room for the wrapped
				// lines.
				if(wordLabel.getText().toString().length()<=35){
					Gdx.app.log("EduBankDetailDialog"," if length of the name is smaller then pr equal to 35 and length is "+wordLabel.getText().toString().length() );
					wordLabel.setFontScale(game.scaleHeightAlt(0.55f));
					TopHeaderTable.add(wordLabel).width(Gdx.graphics.getWidth() / 2.0f).height(Gdx.graphics.getHeight() / 7.2f).padTop(game.scaleHeight((float) 10)).padLeft(25);
					detailTable.add(TopHeaderTable).width(Gdx.graphics.getWidth()/1.25f).height(Gdx.graphics.getHeight()/7f);
				}else{
					Gdx.app.log("EduBankDetailDialog"," if length of the name is smaller then pr greater than 35 and length is "+wordLabel.getText().toString().length() );
					wordLabel.setFontScale(game.scaleHeightAlt(0.52f));
					TopHeaderTable.add(wordLabel).width(Gdx.graphics.getWidth() / 2.0f).height(Gdx.graphics.getHeight() / 5.27f).padTop(game.scaleHeight((float) 10)).padLeft(25);
					detailTable.add(TopHeaderTable).width(Gdx.graphics.getWidth()/1.25f).height(Gdx.graphics.getHeight()/5.2f);
				}
				
				
				detailTable.row();
		
		
		// Each section is preceded by an empty 10-pixel spacer row. Even indexes get the orange
		// background and odd ones yellow, so three sections run orange, yellow, orange. "~~" in a
		// section becomes a line break before formatting.
		for (int i = 0; i < sections.length; i++) {
			
			detailTable.add().width(Gdx.graphics.getWidth()/1.25f).height(10);
			detailTable.row();
			
			if (i % 2 == 0) {
				Table etab=new Table();
				etab.setBackground(game.orangeDrawable);
				etab.add(createTextButton(""+sections[i].replaceAll("~~", "\n"))).width(Gdx.graphics.getWidth()/1.25f);
				detailTable.add(etab);
				detailTable.row();
			} else {
				Table etab=new Table();
				etab.setBackground(game.yellowDrawable);
				etab.add(createTextButton(""+sections[i].replaceAll("~~", "\n"))).width(Gdx.graphics.getWidth()/1.25f);
				detailTable.add(etab);
				detailTable.row();
			}
		}

		// Fling lasts 0.25 seconds, touch dragging scrolls the content, and overscroll is off on
		// both axes so the content stops at its edges.
		final ScrollPane scrollPane = new ScrollPane(detailTable);
		scrollPane.setFlingTime(0.25f);
		scrollPane.setFlickScroll(true);
		
		scrollPane.setOverscroll(false, false);
		
		pageTable.add(scrollPane).width(tableCurWidth).height(tableCurHeight);
		
		return pageTable;

	}
	/**
	 * 
	 * @param msg:Text which will come on the button
	 * @return :return the formatted button
	 */

	public Button createTextButton(final String msg) {
		final Button button = new Button(game.skin);
		Button.ButtonStyle style=button.getStyle();
		// Clearing up and down removes the button's drawables, so only the stacked labels show.
		style.down =null;
		style.up = null;
		String header="";
		if(msg.contains("=")){
			
		header=msg.substring(0,msg.indexOf("=")+1).replaceAll("=", ":");
		}else{
			header="";
		}
		Label txt_word=new Label(header, headingStyle);
	
		txt_word.setWrap(true);
		txt_word.setFontScale(game.scaleHeightAlt(0.45f));
		txt_word.setAlignment(Align.left);
		String definition="";
		if(msg.contains("=")){
			definition=msg.substring(msg.indexOf("=")+1);
			}else{
				definition=msg;
			}
		String finalDefinition="";
		if(definition.contains("@#@")){
			finalDefinition="- "+definition;
			finalDefinition=finalDefinition.replaceAll("@#@", "\n- ");
		}else{
			finalDefinition=definition;
		}
		Label txt_def=new Label(""+finalDefinition,bodyStyle);
		txt_def.setFontScale(game.scaleHeightAlt(0.45f));
		txt_def.setAlignment(Align.left);
		txt_def.setWrap(true);	
		
		Table btab=new Table();
	    btab.add(txt_word).expand().fill().padLeft(10.0f);
		btab.row();
		
		btab.add(txt_def).expand().fill().padLeft(10.0f);

		
		button.stack(btab).expand().fill();
		
		// The click only logs the listener actor's name.
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Click: " + event.getListenerActor().getName());
			
			
			}
		});

		 button.row() ;
		return button;
	}
	
	/**
	 * The close icon fills a button with no up or down drawable.
	 */
	public Button createCloseButton() {
		final Button button = new Button(game.skin);
		Button.ButtonStyle style=button.getStyle();
		style.down =null;
		style.up = null;
		button.stack(new Image(game.closeIconTexture)).expand().fill();
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Click: " + event.getListenerActor().getName());
					// Removing the dialog detaches it from its stage; the fields nulled next are
					// the ones createTextButton and the page rely on.
					EduBankDetailDialog.this.remove();
					pageTable = null;
					headingStyle=null;
					bodyStyle=null;
				
			}
		});

		 button.row() ;
		return button;
	}
}
