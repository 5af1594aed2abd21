/*
 * Central libGDX Game that the screens share: it owns the SpriteBatch, AssetManager, Skin, loaded
 * textures, images, animations, sounds, music, saved preferences and the platform, ad and dialog
 * helpers given to the constructor. Start-up runs in a fixed order: create() opens preferences,
 * loads the splash and builds the ScreenManager; loadAllAssets() reads path tables from Services,
 * queues every asset and blocks until they are loaded; loadGameAssets() then resolves them into
 * fields and skin entries; createMeshes() needs the TileGrid that loadAllAssets builds. Other
 * methods gate sound and music on saved flags, scale to an 800 by 1280 design, show ads and
 * dialogs, spend coins and animate found words.
 */
package com.game.wordapp;

import com.game.interfaces.Finishable;
import com.game.interfaces.GameSettings;
import com.game.interfaces.LevelController;
import com.game.interfaces.Lifecycle;
import com.game.interfaces.ScreenSettings;
import com.game.interfaces.StorageProvider;
import com.game.core.AssetExtractor;
import com.game.core.BaseScreen;
import com.game.core.DelayedAction;
import com.game.core.ScreenManager;
import com.app.store.GameState;
import com.app.store.GameConstants;
import com.app.database.GameDatabase;
import com.app.database.GameDatabase2;
import com.app.database.Services;
import com.a.a.edubank.InAppDialog;
import com.a.a.edubank.SocialShareDialog;
import com.app.model.GameSession;
import com.app.model.LevelConfig;
import com.app.model.Puzzle;
import com.app.model.Tile;
import com.app.model.TileGrid;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Finishable's onFinish is the hook that opens the remove-ads purchase dialog. Most state is in
 * public fields, so other classes can read and change it without accessors.
 */
public class WordGame extends Game implements Finishable {
	/**
	 * Static, so every WordGame instance shares it. showAdIfAllowed flips it on each call by a
	 * user who is not ad-free, and it starts true, so the first such call shows an ad.
	 */
	public static boolean adShownFlag = true;
	public SpriteBatch spriteBatch;
	public ShapeRenderer shapeRenderer;
	public Skin skin;
	public Puzzle currentScreen;
	public TileGrid tileGrid;
	/**
	 * Replaced in loadAllAssets with the config from Services. It supplies the booster spans, hint
	 * text, board names, level number and trailer text used below.
	 */
	public LevelConfig gameState;
	// zero-based index of the episode being played; GameDatabase.fetchWords picks its words
	public int episode;
	// index of the 40-level partition the current level is in, set by GameSession.getLevelTime
	public int currentPartition;
	// keeps GameSession.addScore from asking for the target-score dialog while true
	public boolean blockInterstitial;
	private Sound hammerSound;
	private Sound fireworksSound;
	private Sound clockSound;
	private String settingsPath;
	/**
	 * Paths taken from the pipe-separated board title and queued in loadAllAssets. loadGameAssets
	 * turns them into loaderImages and registers each one in the skin as "loaderImage" plus its
	 * index.
	 */
	private ArrayList<String> loadingScreenPaths;
	public ArrayList<Texture> loaderImages;
	/**
	 * Pipe-separated tile paths queued in loadAllAssets. Their textures become skin entries
	 * "tilesTexture0" upward, and animateWordFormation picks a random index below this list's
	 * size, so the skin names and this list must keep the same length.
	 */
	public ArrayList<String> tilePaths;
	public ArrayList<Texture> gameplayTiles;

	/**
	 * Each of these four holds one path drawn at random by loadRandomTexture in loadAllAssets, so
	 * the choice holds until the next full load. loadGameAssets fetches the textures by these
	 * exact paths.
	 */
	private String levelBalloonPath;
	private String levelBgPath;
	private String congratulatoryPath;
	private String failurePath;
	/**
	 * Background paths and textures keep the order of the pipe-separated config lists, and the
	 * public drawable lists below follow the same order.
	 */
	private ArrayList<Texture> circularBgTextures;
	private ArrayList<String> circularBgPaths;
	private ArrayList<Texture> rectangularBgTextures;
	private ArrayList<String> rectangularBgPaths;
	public ArrayList<Drawable> circularBgDrawables;
	public ArrayList<Drawable> rectangularBgDrawables;

	/**
	 * create() fills these with empty maps, so early lookups return null instead of failing.
	 * loadAllAssets replaces each one with the map from Services.
	 */
	public HashMap<String, String> messages;
	public HashMap<String, String> iconPaths;
	public HashMap<String, String> levelPaths;
	public HashMap<String, String> animationPaths;
	public HashMap<String, String> smasherPaths;
	public HashMap<String, String> delusionPaths;

	/**
	 * Backing pixmaps for the 1x1 solid-colour drawables, kept as fields so dispose can free them.
	 * The textures built from them are not stored.
	 */
	private Pixmap orangePixmap;
	private Pixmap yellowPixmap;
	private Pixmap bluePixmap;
	private Pixmap lightBluePixmap;
	private Pixmap whitePixmap;
	private Pixmap darkOverlayPixmap;
	/**
	 * A blank 1x1 RGBA8888 pixmap, created in loadGameAssets and left unfilled.
	 */
	public Pixmap pixmap;
	public Drawable orangeDrawable;
	public Drawable yellowDrawable;
	public Drawable blueDrawable;
	public Drawable lightBlueDrawable;
	public Drawable whiteDrawable;
	public Drawable darkOverlayDrawable;
	public Color fontColor;
	public GameSession gameSession;
	public ArrayList<GameSession> episodes;
	public Color highlightColor;
	/**
	 * Red, green and blue components on a 0 to 255 scale from TileGrid.getColors. createMeshes
	 * reads them as indices 0 to 2.
	 */
	private int[] tileColor;
	/**
	 * Built by createMeshes and freed in dispose, so dispose expects createMeshes to have run.
	 */
	public Mesh triangleMeshTop;
	public Mesh triangleMeshRight;
	public Mesh triangleMeshLeft;
	public ShaderProgram shaderProgram;

	/**
	 * Preferences store opened in create. Every other method that touches it assumes create has
	 * already run.
	 */
	private Preferences prefs;
	private Sound clickSound;
	public Sound searchingSound;
	private Sound wrongAnswerSound;
	private Sound rightAnswerSound;
	private Sound addScoreSound;
	private Sound autoCompleteSound;
	private Sound coinReduceSound;
	private Sound databaseSound;
	private Sound highlightSound;
	private Sound peekABooSound;
	private Sound starSound;
	private Sound scoreCardSound;
	private Sound triviaSound;
	private Sound glockenSound;
	private Sound edubankSound;
	/**
	 * Cached copies of the saved playSounds and playMusic flags. The toggle methods rewrite the
	 * store first and then reread these.
	 */
	public boolean soundEnabled;
	public boolean musicEnabled;
	public Music menuMusic;
	public Music gameplayMusic;
	public boolean loading;
	public int counter;
	public Group scoreGroup;
	public int totalScore;
	// number of words the progress bar is split into
	public int totalWords;

	public String message;
	public boolean unusedFlagA;
	public boolean unusedFlagB;
	public boolean unusedFlagC;
	public ArrayList<Boolean> revealFlags;
	public Boolean unusedBoolean;
	public SocialShareDialog shareDialog;
	public int unusedIndex;
	public Color brownColor;
	public Label scoreLabel;
	public Label footerLabel;
	public TextButton actionButton;
	public Button closeButton;
	public DelayedAction delayedAction;
	public DelayedAction firstTimer;
	public DelayedAction secondTimer;
	public DelayedAction thirdTimer;
	public TextButton progressLabelButton;
	/**
	 * Rebuilt for each word in animateWordFormation, so it holds only the tiles of the last word
	 * processed.
	 */
	public TextButton[] letterButtons;
	public Group wordGroup;
	public TextureAtlas gameAtlas;
	public Texture wrongAnswerTexture;
	public Texture rightAnswerTexture;
	/**
	 * Shared AssetManager. A path must be queued and loaded before assets.get is called for it, or
	 * get throws.
	 */
	public AssetManager assets;
	public Texture splashBg;
	public Texture closeIconTexture;
	public Texture evIconTexture;
	public Texture edubankIconTexture;
	public Texture homeIconTexture;
	public Texture retryIconTexture;
	public Texture exitIconTexture;
	public Texture nextIconTexture;
	public Texture playIconTexture;
	public Texture halveIconTexture;
	public Texture fbIconTexture;
	public Texture twitterIconTexture;
	public Texture rateIconTexture;
	public Texture pinterestIconTexture;
	public Texture instagramIconTexture;
	public Texture plusIconTexture;
	public Texture scoreIconTexture;
	public Texture triviaIconTexture;
	public Texture timerIconTexture;
	public ScreenManager screenManager;
	// true once the level in play is won; the loader resets it and the score card reads it
	public boolean levelCleared;
	// key of the level being loaded, taken from the session by the loader
	public String currentKey;
	public Texture dracoinIconTexture;
	public Texture countLabelIconTexture;
	public Texture soundOnIconTexture;
	public Texture soundOffIconTexture;
	public Texture faqIconTexture;
	public Texture autoCompleteIconTexture;
	public Texture premiumClueIconTexture;
	public Texture smasherIconTexture;
	public Texture wildcardIconTexture;
	public Texture peekABooIconTexture;
	public Sprite levelSpotlightSprite;
	public Sprite levelSpotlightSprite2;
	public Sprite handLeftSprite;
	public Sprite handRightSprite;
	public Texture gameplayDracoinIconTexture;
	public Texture settingsTexture;
	public Texture buyTimeIconTexture;
	public Texture levelCarTexture;
	public Texture levelBalloonLockedTexture;
	public Texture levelBalloonTexture;
	public Texture levelStarBlankTexture;
	public Texture levelStarGoldTexture;
	// cleared when the score card's edubank dialog is cancelled or hidden
	public boolean dialogOpen;
	public Texture levelBgTexture;
	public Texture episodeHeaderTexture;
	public Texture episodeBgTexture;
	public Texture starBlankTexture;
	public Texture starBgTexture;
	public Texture scoreCardBgTexture;
	public Texture pauseBgTexture;
	public Texture eduJiCharacterTexture;
	public Texture empowerPeopleCharacterTexture;
	public Texture enterGamingZoneCharacterTexture;
	public Texture knowledgePowerCharacterTexture;
	public Texture triviaOptionsCellTexture;
	public Texture triviaYellowCircleTexture;
	public Texture triviaWhiteCircleTexture;
	public boolean unusedFlagD = false;
	public boolean unusedFlagE = false;
	public String appName = "";
	public boolean unusedFlagF = false;
	public boolean unusedFlagG = false;
	public int unusedIndex2 = 0;
	public boolean adFree = false;
	public boolean unusedFlag = false;
	public Texture moreAppsIconTexture;
	public Texture trailerIconTexture;
	public Texture musicOnIconTexture;
	public Texture musicOffIconTexture;
	public Texture getInTouchIconTexture;
	public Image gameplayTransparentBgImage;
	public Image evIconImage;
	public Image edubankIconImage;
	public Image homeIconImage;
	public Image retryIconImage;
	public Image exitIconImage;
	public Image nextIconImage;
	public Image playIconImage;
	public Image halveIconImage;
	public Image triviaIconImage;
	public Image fbIconImage;
	public Image twitterIconImage;
	public Image rateIconImage;
	public Image pinterestIconImage;
	public Image instagramIconImage;
	public Image plusIconImage;
	public Image scoreIconImage;
	public Image timerIconImage;
	public Image dracoinIconImage;
	public Image soundOnIconImage;
	public Image soundOffIconImage;
	public Image faqIconImage;
	public Image moreAppsIconImage;
	public Image trailerIconImage;
	public Image musicOnIconImage;
	public Image musicOffIconImage;
	public Image getInTouchIconImage;
	public Image wildcardIconImage;
	public Image peekABooIconImage;
	public Image premiumClueIconImage;
	public Image autoCompleteIconImage;
	public Image smasherIconImage;
	public Image levelImage;
	public Image pauseBgImage;
	public Image spiralBgImage;
	public Image settingBgImage;
	public boolean socialDialogOpen;
	public Image inappAdFreeImage;
	public Image levelClearedBgImage;
	public Image levelFailedBgImage;
	public Image scoreCardRewardBgImage;
	public Image rewardCharacterImage;
	public Image gameplayEdubankBgOpenEyesImage;
	public Image gameplayEdubankBgCloseEyesImage;
	public int versionCode;
	/**
	 * Reference resolution for scaleWidth and scaleHeight. A size given for an 800-wide layout is
	 * multiplied by the real width over 800.
	 */
	public float designWidth = 800.0f;
	public float designHeight = 1280.0f;
	/**
	 * Scratch list. loadTextureList replaces it with a new list and returns that list, while
	 * loadTexture clears and refills whatever list the field holds at that moment.
	 */
	private ArrayList<Texture> loadedTextures = null;
	/**
	 * Reassigned on each loadPipeTextures call, so each returned path list is a separate object.
	 */
	private ArrayList<String> pipePaths = null;
	/**
	 * Platform bridge for network checks, analytics, social pages, toasts and the unpack decision
	 * in create. It stays null when the no-argument constructor is used.
	 */
	public LevelController platformHelper;
	private GameSettings adHelper;
	public Image hintTextStripeImage;
	public Image hintHintBgImage;
	public Image gameplayTopStripBgImage;
	public Image gameplayMiddleStripBgImage;
	public Image gameplayProgressStripBgImage;
	public Image gameplayProgressBlankIconImage;
	public Image gameplayProgressFilledIconImage;
	public Image gameplayPercentageIndicatorIconImage;
	public Image iceImage;
	public Image gameplayLevelIndicatorImage;
	// side of the square letter grid; GameDatabase sets it per difficulty
	public int maxWordLength;
	// "easy", "medium" or "heard", set by GameDatabase.fetchWords
	public String difficulty;
	public Image dracoinIconCustomImage;
	public Image gameplayEvFactsImage;
	public Image gameplaySadStarImage;
	public Image gameplaySmileStarImage;
	// gameplay flags: a dialog, the clue dialog or the auto-complete reveal holds the level timers
	public boolean paused;
	public boolean cluePaused;
	public boolean timerPaused;
	public boolean iceActive;
	public boolean hasPopup;
	public Actor popupActor;
	public boolean gameRunning;
	public boolean inGameplay;
	// a coin flies from the clue button at dracoinIndex to the top bar while dracoinAnimating
	public boolean dracoinAnimating;
	public int dracoinIndex;
	// the last level of the episode was won: the score card's next button and the episode page
	// read it
	public boolean levelComplete;
	// seconds left on the level countdown
	public int levelTime;
	public ScreenSettings dialogHelper;
	public Image triviaBgImage;
	public Image triviaQuestionBgImage;
	public Image internalTriviaIconImage;
	public Image congratulatoryImage;
	public Image failureImage;
	public Animation<TextureRegion> starburstAnimation;
	public Animation<TextureRegion> starRatingAnimation;
	public Animation<TextureRegion> smasherAnimation;
	public Animation<TextureRegion> iceAnimation;
	/**
	 * Passed to AssetExtractor when create unpacks images.
	 */
	private StorageProvider storage;

	/**
	 * Leaves the helpers, appName and versionCode at their defaults. create() calls
	 * platformHelper, so that field must be set before the framework calls create().
	 */
	public WordGame() {
	}

	/**
	 * Keeps the helpers for later delegation. create() writes versionCode to preferences on every
	 * launch.
	 */
	public WordGame(GameSettings adHelper, ScreenSettings dialogHelper, LevelController platformHelper,
			StorageProvider storage, String appName, int versionCode) {
		this.platformHelper = platformHelper;
		this.adHelper = adHelper;
		this.dialogHelper = dialogHelper;
		this.storage = storage;
		this.appName = appName;
		this.versionCode = versionCode;
	}

	/**
	 * Called once by the libGDX backend. It prepares only the splash, preferences and
	 * ScreenManager; everything else waits for loadAllAssets and loadGameAssets.
	 */
	@Override
	public void create() {
		prefs = Gdx.app.getPreferences("My Pref");
		// Overwritten with the current version on every launch and flushed at once, so it is on
		// disk before anything else runs.
		prefs.putInteger("AppVersionCode", versionCode);
		prefs.flush();
		// Both flags default to true when the keys have never been written, so a fresh install
		// starts with sound and music on.
		musicEnabled = prefs.getBoolean("playMusic", true);
		soundEnabled = prefs.getBoolean("playSounds", true);
		// Cached here because showAdIfAllowed and setBannerVisible read the field, not the store.
		adFree = isAdFree();

		messages = new HashMap<String, String>();
		iconPaths = new HashMap<String, String>();
		levelPaths = new HashMap<String, String>();
		animationPaths = new HashMap<String, String>();
		smasherPaths = new HashMap<String, String>();
		delusionPaths = new HashMap<String, String>();

		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		assets = new AssetManager();

		/// internal asset to be used at the loading screen
		assets.load("Standard_component/PLAY SPLASH/splash_screen_bg.png", Texture.class);
		// finishLoading blocks until this single texture is in memory, so the splash can be drawn
		// before the long asset queue is built.
		assets.finishLoading();

		splashBg = assets.get("Standard_component/PLAY SPLASH/splash_screen_bg.png", Texture.class);

		brownColor = new Color(0.4f, 0.21176470588235294117647058823529f, 0f,
				1f);
		screenManager = new ScreenManager(this);
		// Runs the image unpacking at most once per install. The flag is saved and flushed before
		// AssetExtractor is built, so later launches skip this branch whatever the extraction
		// does.
		if (platformHelper.shouldUnpackImages() && !prefs.getBoolean("imageZipExtraction")) {
			Gdx.app.log("Images zip extraction", "Under Progress");
			prefs.putBoolean(
					"imageZipExtraction", true);
			prefs.flush();
			new AssetExtractor(storage, this);
		}

	}

	/**
	 * Resolves the assets queued by loadAllAssets into fields, sprites, images, animations and
	 * skin entries. Each assets.get throws if its path was not queued and loaded, so loadAllAssets
	 * must have finished and both methods must build identical path strings. It ends with
	 * syncPremiumClueValues, which needs gameState.
	 */
	public void loadGameAssets() {
		// /////////////////////////////////
		// GET THE ATLAS
		// /////////////////////////////////
		gameAtlas = assets.get("test/" + "uiskin.atlas", TextureAtlas.class);
		// /////////////////////////////////
		// SETUP SKIN WITH UI OBJECTS
		// /////////////////////////////////
		skin = new Skin(Gdx.files.internal("test/" + "uiskin.json"), gameAtlas);

		// Both spotlight sprites wrap the same texture but are separate Sprite objects, so each
		// keeps its own position, scale and colour.
		Texture spotlightTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelspotlight"), Texture.class);
		levelSpotlightSprite = new Sprite(spotlightTexture);

		spotlightTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelspotlight"), Texture.class);
		levelSpotlightSprite2 = new Sprite(spotlightTexture);

		levelCarTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelcar"), Texture.class);

		levelBalloonLockedTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelballoonlocked"), Texture.class);

		// The balloon, level background, congratulation and failure textures use the paths chosen
		// at random in loadAllAssets. loadTexture reads each one through the shared scratch list.
		levelBalloonTexture = loadTexture(levelBalloonPath);
		levelBalloonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Texture levelTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levellevel"), Texture.class);
		levelImage = new Image(levelTexture);

		levelStarBlankTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelstarblank"), Texture.class);

		levelStarGoldTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelstargold"), Texture.class);

		Texture handRightTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelhandright"), Texture.class);

		handRightSprite = new Sprite(handRightTexture);
		Texture handLeftTexture = assets
				.get("Standard_component/LEVEL/"
						+ levelPaths.get("levelhandleft"), Texture.class);

		handLeftSprite = new Sprite(handLeftTexture);

		levelBgTexture = loadTexture(levelBgPath);

		Texture congratulatoryTexture = loadTexture(congratulatoryPath);
		congratulatoryImage = new Image(congratulatoryTexture);

		Texture failureTexture = loadTexture(failurePath);
		failureImage = new Image(failureTexture);

		// --------------------
		episodeHeaderTexture = assets
				.get("Standard_component/EPISODE/"
						+ levelPaths.get("episodeheader"), Texture.class);

		episodeBgTexture = assets
				.get("Standard_component/EPISODE/"
						+ levelPaths.get("episodebg"), Texture.class);
		// pause screen Png ID
		pauseBgTexture = assets
				.get("Standard_component/PAUSE/"
						+ levelPaths.get("pausebg"), Texture.class);
		// Linear filtering smooths a texture drawn at a size other than its own. Textures that
		// skip this call keep libGDX's default filter.
		pauseBgTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		pauseBgImage = new Image(pauseBgTexture);
		
		Texture spiralBgTexture = assets.get("Standard_component/PAUSE/"
				+ levelPaths.get("spiralbg"), Texture.class);
		spiralBgImage= new Image(spiralBgTexture);

		// setting screen PNG id
		Texture settingBgTexture = assets.get("Standard_component/SETTING/"+levelPaths.get("settingbg"),Texture.class);
		settingBgImage = new Image(settingBgTexture);

		/////////////////////////////////////////////////--- INAPP SCREEN ---///////////////////////////////////////////////////////////////////////
		Texture inappAdFreeTexture = assets.get("Standard_component/INAPP/"+ levelPaths.get("inappadfree"), Texture.class);
		inappAdFreeImage = new Image(inappAdFreeTexture);

		// level cleared score card PNG id
		Texture levelClearedBgTexture = assets
				.get("Standard_component/SCORE CARD/"
						+ levelPaths.get("levelclearedbg"), Texture.class);
		levelClearedBgImage = new Image(levelClearedBgTexture);

		// level failed score card PNG id
		Texture levelFailedBgTexture = assets
				.get("Standard_component/SCORE CARD/"
						+ levelPaths.get("levelfailedbg"), Texture.class);
		levelFailedBgImage = new Image(levelFailedBgTexture);

		starBgTexture = assets
				.get("Standard_component/SCORE CARD/"
						+ levelPaths.get("starbg"), Texture.class);

		Texture scoreCardRewardBgTexture = assets
				.get("Standard_component/SCORE CARD/"
						+ levelPaths.get("scorecardrewardbg"), Texture.class);
		scoreCardRewardBgImage = new Image(scoreCardRewardBgTexture);

		starBlankTexture = assets.get(
				"Standard_component/SCORE CARD/" + levelPaths.get("starblank"),Texture.class);
		
		Texture rewardCharacterTexture = assets.get("Standard_component/SCORE CARD/" + levelPaths.get("rewardcharacter"),Texture.class);
		rewardCharacterImage = new Image(rewardCharacterTexture);
		
		// score card overall PNG id
		scoreCardBgTexture = assets.get("Standard_component/SCORE CARD/" + levelPaths.get("scorecardbg"), Texture.class);
		
		// ///////////////////////////////////////////////// EDUBANK SCREEN ////////////////////////////////////////////////////////////////
		Texture eduJiCharacterTexture = assets.get("Standard_component/EDUBANK/"+ levelPaths.get("edubankedujicharacter"), Texture.class);

		this.eduJiCharacterTexture = eduJiCharacterTexture;
		this.eduJiCharacterTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		Texture empowerPeopleCharacterTexture = assets.get("Standard_component/EDUBANK/"+ levelPaths.get("edubankempowerpeoplecharacter"), Texture.class);

		this.empowerPeopleCharacterTexture = empowerPeopleCharacterTexture;
		this.empowerPeopleCharacterTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);

		Texture enterGamingZoneCharacterTexture = assets.get("Standard_component/EDUBANK/"+ levelPaths.get("edubankentergamingzonecharacter"), Texture.class);

		this.enterGamingZoneCharacterTexture = enterGamingZoneCharacterTexture;
		this.enterGamingZoneCharacterTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		Texture knowledgePowerCharacterTexture = assets.get("Standard_component/EDUBANK/"+ levelPaths.get("edubankknowledgepowercharacter"), Texture.class);

		this.knowledgePowerCharacterTexture = knowledgePowerCharacterTexture;
		this.knowledgePowerCharacterTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);

		Texture gameplayEdubankCloseTexture = assets.get("Standard_component/EDUBANK/"+ levelPaths.get("gameplayedubankbgcloseeyes"), Texture.class);
		gameplayEdubankBgCloseEyesImage = new Image(gameplayEdubankCloseTexture);

		Texture gameplayEdubankOpenTexture = assets.get("Standard_component/EDUBANK/"+ levelPaths.get("gameplayedubankbgopeneyes"), Texture.class);
		gameplayEdubankBgOpenEyesImage = new Image(gameplayEdubankOpenTexture);

		// ///////////////////////////////////////////////// SMASHER //////////////////////////////////////////////////////////////
		// smasher animation instance, every second frame
		Texture[] smasherTexture = new Texture[20];

		TextureRegion[] smasherTxRegion = new 	TextureRegion[10];
		
		// i walks the odd frame numbers 1, 3, ..., 19 while j counts 1 to 10, so region j-1 gets
		// frame i, and both bounds are reached together. Texture slots are filled only at even
		// indices 0, 2, ..., 18, while the regions array stays dense.
		for (int i = 1, j = 1; i <= 20 && j <= 10; i += 2, j++) {

			smasherTexture[i - 1] = assets
					.get("Weapon/DYNAMIC/"
							+ smasherPaths.get("Smasher")
							+ ".atlas/"
							+ smasherPaths.get("Smasher") + i + ".png",
							Texture.class);

			smasherTxRegion[j - 1] = new TextureRegion(smasherTexture[i - 1]);

		}
		// Ten frames at 0.1 seconds each give one second of smasher animation.
		smasherAnimation = new Animation<TextureRegion>(0.1f, smasherTxRegion);

		// ///////////////////////////////////////////////// DELUSION //////////////////////////////////////////////////////////////
		Texture iceImageTexture = assets.get("Delusion/STATIC/"
				+ delusionPaths.get("Ice blue") + ".png",
				Texture.class);
		iceImage = new Image(iceImageTexture);

		// ice animation instance
		Texture[] iceTexture = new Texture[15];
		TextureRegion[] iceTxRegion = new TextureRegion[15];
		// Frames 1 to 15 go into slots 0 to 14. Each name is the Ice entry, then ".atlas/", then
		// the same entry plus the frame number and ".png". At 0.1 seconds per frame the animation
		// lasts 1.5 seconds.
		for (int i = 1; i <= 15; i++) {

			iceTexture[i - 1] = assets
					.get("Delusion/DYNAMIC/"
							+ delusionPaths.get("Ice")
							+ ".atlas/"
							+ delusionPaths.get("Ice") + i + ".png",
							Texture.class);

			iceTxRegion[i - 1] = new TextureRegion(iceTexture[i - 1]);

		}
		iceAnimation = new Animation<TextureRegion>(0.1f, iceTxRegion);

		// /////////////////////////////////////////// BUY TIME OVERLAY SCREEN
		buyTimeIconTexture = assets.get("Standard_component/BUY TIME/"
				+ levelPaths.get("buytimeicon"), Texture.class);
		buyTimeIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		//////////////////////////////////////////--------HINT--------//////////////////////////////////////////////////////////////
		Texture hintTextStripeTexture = assets.get("Standard_component/HINT/"+ levelPaths.get("hinttextstripe"), Texture.class);
		hintTextStripeImage = new Image(hintTextStripeTexture);

		Texture hintHintBgTexture = assets.get("Standard_component/HINT/"+ levelPaths.get("hinthintbg"), Texture.class);
		hintHintBgImage = new Image(hintHintBgTexture);

		//////////////////////////////////////////--------Gameplay Screen--------//////////////////////////////////////////////////////////////
		gameplayDracoinIconTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("dracoinicon"), Texture.class);

		Texture levelIndicatorTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaylevelindicator"), Texture.class);
		gameplayLevelIndicatorImage = new Image(levelIndicatorTexture);

		Texture gameplayMiddleStripBgTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaymiddlestripbg"), Texture.class);
		gameplayMiddleStripBgImage = new Image(gameplayMiddleStripBgTexture);

		Texture gameplayIndicatorTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaypercentageindicatoricon"), Texture.class);
		gameplayPercentageIndicatorIconImage = new Image(gameplayIndicatorTexture);

		Texture gameplayProgressionTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplayprogressblankicon"), Texture.class);
		gameplayProgressBlankIconImage = new Image(gameplayProgressionTexture);

		Texture gameplayProgressionTexture2 = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplayprogressfilledicon"), Texture.class);
		gameplayProgressFilledIconImage = new Image(gameplayProgressionTexture2);

		Texture gameplayProgressStripBgTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplayprogressstripbg"), Texture.class);
		gameplayProgressStripBgImage = new Image(gameplayProgressStripBgTexture);

		Texture gameplayTopStripBgTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaytopstripbg"), Texture.class);
		gameplayTopStripBgImage = new Image(gameplayTopStripBgTexture);

		Texture gameplayTransparentBgTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaytransparentbg"), Texture.class);
		gameplayTransparentBgImage = new Image(gameplayTransparentBgTexture);

		Texture gameplayEvFactsTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplayevfacts"), Texture.class);
		gameplayEvFactsImage = new Image(gameplayEvFactsTexture);
		
		Texture gameplaySadStarTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaysadstar"), Texture.class);
		gameplaySadStarImage = new Image(gameplaySadStarTexture);
		
		Texture gameplaySmileStarTexture = assets.get("Standard_component/GAMEPLAY/"+ levelPaths.get("gameplaysmilestar"), Texture.class);
		gameplaySmileStarImage = new Image(gameplaySmileStarTexture);
		
		// Tiles are registered as tilesTexture0, tilesTexture1 and so on, in config order.
		// animateWordFormation looks them up by these names.
		gameplayTiles = loadTextureList(tilePaths);
		for (int k = 0; k < gameplayTiles.size(); k++) {
			Gdx.app.log("gameplay tiles ", "gameplayTiles.size() "+gameplayTiles.size()+" gameplay tiles "
					+ gameplayTiles.get(k));
			skin.add("tilesTexture" + k, gameplayTiles.get(k));
		}

		settingsTexture = loadTexture(settingsPath);

		// Loader images get linear filtering before being registered as loaderImage0 upward.
		loaderImages = loadTextureList(loadingScreenPaths);
		for (int k = 0; k < loaderImages.size(); k++) {
			System.out.println(loaderImages.get(k));
			loaderImages.get(k).setFilter(TextureFilter.Linear,TextureFilter.Linear);
			skin.add("loaderImage" + k, loaderImages.get(k));
		}

		// /////////////////////////////////---- TRIVIA -----////////////////////////////////////////////////////////////////////////
		triviaWhiteCircleTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviawhitecircle"), Texture.class);

		Texture triviaQuestionBgTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviaquestionbg"), Texture.class);
		triviaQuestionBgImage = new Image(triviaQuestionBgTexture);

		triviaOptionsCellTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviaoptionscell"), Texture.class);

		Texture triviaBgTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviabg"), Texture.class);
		triviaBgImage = new Image(triviaBgTexture);

		rightAnswerTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviarightanswer"), Texture.class);
		rightAnswerTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		wrongAnswerTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviawronganswer"), Texture.class);
		wrongAnswerTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);

		triviaYellowCircleTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviayellowcircle"), Texture.class);

		Texture internalTriviaIconTexture = assets.get("Standard_component/INTERNAL TRIVIA/"+ levelPaths.get("internaltriviaicon"), Texture.class);
		internalTriviaIconImage = new Image(internalTriviaIconTexture);

		//////////////////////////////////////////--------ICONS--------//////////////////////////////////////////////////////////////

		closeIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commoncloseicon"), Texture.class);
		closeIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);

		edubankIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonedubankicon"), Texture.class);
		edubankIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		edubankIconImage = new Image(edubankIconTexture);

		evIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonevicon"), Texture.class);
		evIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		evIconImage = new Image(evIconTexture);

		autoCompleteIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonautocompleteicon"), Texture.class);
		autoCompleteIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		autoCompleteIconImage = new Image(autoCompleteIconTexture);

		premiumClueIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonpremiumclueicon"), Texture.class);
		premiumClueIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		premiumClueIconImage = new Image(premiumClueIconTexture);

		smasherIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonsmashericon"), Texture.class);
		smasherIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		smasherIconImage = new Image(smasherIconTexture);

		wildcardIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonwildcardicon"), Texture.class);
		wildcardIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		wildcardIconImage = new Image(wildcardIconTexture);

		peekABooIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonpeekabooicon"), Texture.class);
		peekABooIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		peekABooIconImage = new Image(peekABooIconTexture);
		
		halveIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonhalveiticon"),Texture.class);
		halveIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		halveIconImage = new Image(halveIconTexture);

		homeIconTexture = assets.get("Template/Icon/"+ iconPaths.get("commonhomeicon"),Texture.class);
		homeIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		homeIconImage = new Image(homeIconTexture);

		playIconTexture = assets.get("Template/Icon/"+iconPaths.get("commonplayicon"),Texture.class);
		playIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		playIconImage = new Image(playIconTexture);
		
		retryIconTexture = assets.get("Template/Icon/"+iconPaths.get("commonrertyicon"),Texture.class);
		retryIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		retryIconImage = new Image(retryIconTexture);
		
		exitIconTexture = assets.get("Template/Icon/" + iconPaths.get("commonexiticon"),Texture.class);
		exitIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		exitIconImage = new Image(exitIconTexture);

		nextIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commonnexticon"),Texture.class);
		nextIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		nextIconImage = new Image(nextIconTexture);
		
		fbIconTexture = assets.get("Template/Icon/" + iconPaths.get("commonfbicon"),Texture.class);
		fbIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		fbIconImage = new Image(fbIconTexture);

		twitterIconTexture = assets.get("Template/Icon/" + iconPaths.get("commontwittericon"),Texture.class);
		twitterIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		twitterIconImage = new Image(twitterIconTexture);
		
		rateIconTexture = assets.get("Template/Icon/" + iconPaths.get("commonrateiticon"),Texture.class);
		rateIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		rateIconImage = new Image(rateIconTexture);
		
		pinterestIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commonpintresticon"),Texture.class);
		pinterestIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		pinterestIconImage = new Image(pinterestIconTexture);

		instagramIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commoninstagramicon"),Texture.class);
		instagramIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		instagramIconImage = new Image(instagramIconTexture);

		plusIconTexture   = assets.get("Template/Icon/" + iconPaths.get("commonplusicon"),Texture.class);
		plusIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		plusIconImage = new Image(plusIconTexture);
		
		scoreIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commonscoreicon"),Texture.class);
		scoreIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		scoreIconImage = new Image(scoreIconTexture);

		triviaIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commontriviaicon"),Texture.class);
		triviaIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		triviaIconImage = new Image(triviaIconTexture);

		timerIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commontimericon"),Texture.class);
		timerIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		timerIconImage = new Image(timerIconTexture);

		// get Dracoins button icon texture  and icon image
		dracoinIconTexture = assets.get("Template/Icon/" + iconPaths.get("commondracoinicon"), Texture.class);
		dracoinIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		dracoinIconImage = new Image(dracoinIconTexture);

		countLabelIconTexture = assets.get("Template/Icon/" + iconPaths.get("commoncountlabelicon"),Texture.class);
		countLabelIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);

		moreAppsIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commonmoreapps"),Texture.class);
		moreAppsIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		moreAppsIconImage = new Image(moreAppsIconTexture);

		// get sound On/Off Texture and Image
		soundOnIconTexture = assets.get("Template/Icon/" + iconPaths.get("commonsoundonicon"), Texture.class);
		soundOnIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		soundOnIconImage = new Image(soundOnIconTexture);

		soundOffIconTexture = assets.get("Template/Icon/" + iconPaths.get("commonsoundofficon"),  Texture.class);
		soundOffIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		soundOffIconImage = new Image(soundOffIconTexture);

		musicOnIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commonmusiconicon"),Texture.class);
		musicOnIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		musicOnIconImage = new Image(musicOnIconTexture);
		
		musicOffIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commonmusicofficon"),Texture.class);
		musicOffIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		musicOffIconImage = new Image(musicOffIconTexture);
		
		trailerIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commontrailericon"),Texture.class);
		trailerIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		trailerIconImage = new Image(trailerIconTexture);

		getInTouchIconTexture  = assets.get("Template/Icon/" + iconPaths.get("commongetintouchicon"),Texture.class);
		getInTouchIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		getInTouchIconImage = new Image(getInTouchIconTexture);

		// get faqIcon texture and its image instance
		faqIconTexture = assets.get("Template/Icon/" + iconPaths.get("commonfaqicon"),
				Texture.class);
		faqIconTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		faqIconImage = new Image(faqIconTexture);

		// circular and rectangular background drawables
		circularBgTextures = loadTextureList(circularBgPaths);
		rectangularBgTextures = loadTextureList(rectangularBgPaths);
		circularBgDrawables = new ArrayList<Drawable>();
		rectangularBgDrawables = new ArrayList<Drawable>();
		for (int k = 0; k < circularBgTextures.size(); k++) {
			circularBgTextures.get(k).setFilter(TextureFilter.Linear,TextureFilter.Linear);
			Image image = new Image(circularBgTextures.get(k));
			circularBgDrawables.add(image.getDrawable());
		}
		for (int k = 0; k < rectangularBgTextures.size(); k++) {
			rectangularBgTextures.get(k).setFilter(TextureFilter.Linear,TextureFilter.Linear);
			Image image = new Image(rectangularBgTextures.get(k));
			rectangularBgDrawables.add(image.getDrawable());
		}

		// Starburst frame k is read from Animation/<entry>/<stem><k>.png, where stem is the entry
		// up to its first dot. The entry must contain a dot, or substring throws. For an entry
		// x.y, frame 3 is Animation/x.y/x3.png. Thirty frames at 0.1 seconds run for three
		// seconds.
		Texture[] unlockScreenTexture = new Texture[30];
		TextureRegion[] unlockScreenTxRegion = new TextureRegion[30];
		for (int k = 1; k <= 30; k++) {
			unlockScreenTexture[k - 1] = assets.get("Animation/"
							+ animationPaths.get("starburst")
							+ "/"
							+ animationPaths.get("starburst").substring(0,animationPaths.get("starburst").indexOf("."))+ k + ".png",Texture.class);
			 	
			unlockScreenTxRegion[k - 1] = new TextureRegion(unlockScreenTexture[k - 1]);
		}
		starburstAnimation = new Animation<TextureRegion>(0.1f, unlockScreenTxRegion);

		Texture[] starRatingTexture = new Texture[10];
		TextureRegion[] starRatingTxRegion = new TextureRegion[10];
		// Uses the same naming rule as the starburst. Ten frames at 0.2 seconds each run for two
		// seconds.
		for (int k = 1; k <= 10; k++) {
			starRatingTexture[k - 1] = assets.get(
					"Animation/"
							+ animationPaths.get("starrating")
							+ "/"
							+ animationPaths.get("starrating").substring(
											0,
											animationPaths.get("starrating")
													.indexOf("."))
							+ k + ".png",
					Texture.class);
			starRatingTxRegion[k - 1] = new TextureRegion(starRatingTexture[k - 1]);
		}
		starRatingAnimation = new Animation<TextureRegion>(0.2f, starRatingTxRegion);

		// Fixed path outside the config tables; loadAllAssets queues it by name.
		Texture dracoinIconCustomTexture = assets.get("custom folder/" + "dracoin_icon.png",Texture.class);
		dracoinIconCustomImage = new Image(dracoinIconCustomTexture);

		// 1x1 blue texture and its drawable
		bluePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		bluePixmap.setColor(new Color(84f / 255f, 136f / 255f, 1f, 1f));
		bluePixmap.fill();
		Texture bluePixmapTexture = new Texture(bluePixmap);
		TextureRegion bluePixmapTextureRegion = new TextureRegion(bluePixmapTexture);
		// scene2d stretches a 1x1 solid texture to fill any area with one colour. The pixmap is
		// kept for dispose, while the texture and region live on inside the drawable.
		blueDrawable = new TextureRegionDrawable(bluePixmapTextureRegion);

		// 1x1 light blue texture and its drawable
		lightBluePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		lightBluePixmap.setColor(new Color(183f / 255f, 205f / 255f, 1f, 1f));
		lightBluePixmap.fill();
		Texture lightBluePixmapTexture = new Texture(lightBluePixmap);
		TextureRegion lightBluePixmapTextureRegion = new TextureRegion(
				lightBluePixmapTexture);
		lightBlueDrawable = new TextureRegionDrawable(
				lightBluePixmapTextureRegion);

		// 1x1 orange texture and its drawable
		orangePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		orangePixmap.setColor(new Color(244f / 255f, 122f / 255f, 90f / 255f, 1f));
		orangePixmap.fill();
		Texture orangePixmapTexture = new Texture(orangePixmap);
		TextureRegion orangePixmapTextureRegion = new TextureRegion(
				orangePixmapTexture);
		orangeDrawable = new TextureRegionDrawable(orangePixmapTextureRegion);

		// 1x1 yellow texture and its drawable
		yellowPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		yellowPixmap.setColor(new Color(255f / 255f, 254f / 255f, 198f / 255f, 1f));
		yellowPixmap.fill();
		Texture yellowPixmapTexture = new Texture(yellowPixmap);
		TextureRegion yellowPixmapTextureRegion = new TextureRegion(
				yellowPixmapTexture);
		yellowDrawable = new TextureRegionDrawable(yellowPixmapTextureRegion);

		// 1x1 white texture and its drawable
		whitePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		whitePixmap.setColor(new Color(255f / 255f, 255f / 255f, 255f / 255f, 1f));
		whitePixmap.fill();
		Texture whitePixmapTexture = new Texture(whitePixmap);
		TextureRegion whitePixmapTextureRegion = new TextureRegion(
				whitePixmapTexture);
		whiteDrawable = new TextureRegionDrawable(whitePixmapTextureRegion);

		// 1x1 translucent dark texture and its drawable
		darkOverlayPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		// Alpha 0.8 leaves this overlay partly see-through, so the screen behind stays faintly
		// visible.
		darkOverlayPixmap.setColor(new Color(0.08888889f, 0.08888889f, 0.08888889f, 0.8f));
		darkOverlayPixmap.fill();
		Texture darkOverlayPixmapTexture = new Texture(darkOverlayPixmap);
		TextureRegion darkOverlayPixmapTextureRegion = new TextureRegion(
				darkOverlayPixmapTexture);
		darkOverlayDrawable = new TextureRegionDrawable(darkOverlayPixmapTextureRegion);

		pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);

		// updateProgressBar uses this colour for the button of a found word.
		fontColor = new Color(102f / 255f, 102f / 255f, 102f / 255f, 1f);
		highlightColor = new Color(0.44444445f, 0.44444445f, 0.44444445f, 1f);

		clickSound = assets.get("sounds/" + "kAudioPop.mp3", Sound.class);
		searchingSound = assets.get("sounds/" + "searching.mp3", Sound.class);
		wrongAnswerSound = assets.get("sounds/" + "WrongAnswer.mp3",Sound.class);
		rightAnswerSound = assets.get("sounds/" + "RightAnswer.mp3",Sound.class);
		scoreCardSound = assets.get("sounds/" + "kAudioDisplayScoreCard.mp3",Sound.class);
		triviaSound = assets.get("sounds/" + "kAudioDisplayTrivia.mp3",Sound.class);

		fireworksSound = assets.get("sounds/" + "kScoreFireworks.mp3",Sound.class);
		hammerSound = assets.get("sounds/" + "hammer_sound.mp3" , Sound.class);
		edubankSound = assets.get("sounds/" + "edubankOpenSound.mp3",Sound.class);
		glockenSound = assets.get("sounds/" + "glocken_good.wav", Sound.class);

		addScoreSound       = assets.get("sounds/" + "add_score.mp3",Sound.class);
		autoCompleteSound   = assets.get("sounds/" + "auto_complete.mp3",Sound.class);

		menuMusic = assets.get("sounds/" + "musicForAllScreen.mp3",Music.class);
		// Both tracks loop. updateMusic and playGameplayMusic stop one track before starting the
		// other.
		menuMusic.setLooping(true);
		gameplayMusic = assets.get("sounds/" + "gameplaySound.mp3", Music.class);
		gameplayMusic.setLooping(true);

		coinReduceSound  = assets.get("sounds/" + "coin_reduce.mp3",Sound.class);
		
		databaseSound    = assets.get("sounds/" + "ev_going_to_database.mp3",Sound.class);
		highlightSound   = assets.get("sounds/" + "highlight_tile.mp3",Sound.class);
		peekABooSound    = assets.get("sounds/" + "peek_a_boo.mp3",Sound.class);
		starSound        = assets.get("sounds/" + "starSound.mp3",Sound.class);
		clockSound       = assets.get("sounds/" + "ClockSound.mp3", Sound.class);

		// Must come after loadAllAssets has set gameState, since it reads and writes the premium
		// clue and halve-it spans.
		syncPremiumClueValues();

	}
	/**
	 * On the first run, marked by the initUserPremiumClueValues flag, it seeds GameDatabase2 with
	 * the configured starting counts of the end span (premium) and the start span (halve it). On
	 * later runs the stored counts flow the other way and overwrite the span values in gameState.
	 * The flag is flushed before the database writes.
	 */
	private void syncPremiumClueValues() {
		if (!prefs.getBoolean("initUserPremiumClueValues")) {
			prefs.putBoolean("initUserPremiumClueValues", true);
			prefs.flush();
			GameDatabase2.getInstance().setPremium(gameState.getEndSpan().getInitialCount());
			GameDatabase2.getInstance().setHalveIt(gameState.getStartSpan().getInitialCount());
			Gdx.app.log("premium Value","Initial values of priumum clue has been updated");

		} else {
			gameState.setEndSpanValue(GameDatabase2.getInstance().getPremium());
			gameState.setStartSpanValue(GameDatabase2.getInstance().getHalveIt());
			Gdx.app.log("premium Value","Current value of priumum clue has been updated");

		} 
	}

	/**
	 * Splits paths on "|", queues each piece prefixed with directory as a Texture, and returns the
	 * full path list for later assets.get calls. For directory D/ and paths a.png|b.png the result
	 * is D/a.png and D/b.png. StringTokenizer skips empty pieces, so a||b gives two entries. paths
	 * must not be null. Nothing loads until finishLoading.
	 */
	public ArrayList<String> loadPipeTextures(String directory, String paths) {
		StringTokenizer st = new StringTokenizer(paths, "|");
		
		pipePaths = new ArrayList<String>();
		System.out.println(paths);
		 while (st.hasMoreTokens()) {

			 pipePaths.add(directory + st.nextToken());
			 Gdx.app.log("load all pipe seperated elements ",
						"loAD ALL pipe seperated elements "
						+ pipePaths.get(pipePaths.size() - 1));
			 assets.load(pipePaths.get(pipePaths.size() - 1), Texture.class);
		}
		return pipePaths;
	}

	/**
	 * Splits paths on "|" like loadPipeTextures but queues only one piece, chosen by
	 * GameState.random, and returns its full path. With a|b|c, nextInt(3) picks index 0, 1 or 2.
	 * An empty or delimiter-only string gives zero tokens, and nextInt(0) throws
	 * IllegalArgumentException.
	 */
	public String loadRandomTexture(String directory, String paths) {
		StringTokenizer st = new StringTokenizer(paths, "|");
		ArrayList<String> randomTexturePaths = new ArrayList<String>();
		String randomTexturePath;
		System.out.println("number of tokens is " + st.countTokens());
		int tokens = 0;
		while (st.hasMoreTokens()) {
			randomTexturePaths.add(directory + st.nextToken());
			System.out.println(randomTexturePaths
					.get(randomTexturePaths.size() - 1));
			tokens++;
		}
		randomTexturePath = randomTexturePaths.get(GameState.random
				.nextInt(tokens));
		assets.load(randomTexturePath, Texture.class);
		return randomTexturePath;
	}

	/**
	 * Fetches each path from assets in order, so every path must already be loaded. The result is
	 * a fresh list that is also kept in loadedTextures.
	 */
	public ArrayList loadTextureList(ArrayList<String> paths) {

		loadedTextures = new ArrayList<Texture>();
		for (int k = 0; k < paths.size(); k++) {
			loadedTextures.add(assets.get(paths.get(k), Texture.class));
		}
		return loadedTextures;
	}

	/**
	 * Returns the single texture at path. It reuses loadedTextures: it clears the list, adds the
	 * texture and returns element 0.
	 */
	public Texture loadTexture(String path) {
		if (loadedTextures != null) {
			loadedTextures.clear();
		} else {
			loadedTextures = new ArrayList<Texture>();
		}
		loadedTextures.add(assets.get(path, Texture.class));
		return loadedTextures.get(0);
	}

	/**
	 * Game.dispose hides the current screen first. The mesh calls at the end need createMeshes to
	 * have run, and the lists at the end are emptied rather than disposed.
	 */
	@Override
	public void dispose() {
		super.dispose();
		assets.dispose();
		levelCarTexture.dispose();
		levelBalloonLockedTexture.dispose();
		levelBalloonTexture.dispose();
		levelStarBlankTexture.dispose();
		levelStarGoldTexture.dispose();
		levelBgTexture.dispose();
		gameplayDracoinIconTexture.dispose();
		levelSpotlightSprite.getTexture().dispose();
		levelSpotlightSprite2.getTexture().dispose();
		handRightSprite.getTexture().dispose();
		handLeftSprite.getTexture().dispose();
		glockenSound.dispose();
		edubankSound.dispose();
		triviaYellowCircleTexture.dispose();
		triviaWhiteCircleTexture.dispose();
		starBgTexture.dispose(); 
		starBlankTexture.dispose();
		triviaSound.dispose();
		empowerPeopleCharacterTexture.dispose();
		knowledgePowerCharacterTexture.dispose();
		enterGamingZoneCharacterTexture.dispose();
		eduJiCharacterTexture.dispose();
		hammerSound.dispose();
		bluePixmap.dispose();
		yellowPixmap.dispose();
		lightBluePixmap.dispose();
		orangePixmap.dispose();
		whitePixmap.dispose();
		splashBg.dispose();
		triviaOptionsCellTexture.dispose();
		gameAtlas.dispose();
		
		menuMusic.dispose();

		clickSound.dispose();
		searchingSound.dispose();
		wrongAnswerSound.dispose();
		rightAnswerSound.dispose();
		addScoreSound.dispose();
		autoCompleteSound.dispose();
		clockSound.dispose();
		coinReduceSound.dispose();
		databaseSound.dispose();
		highlightSound.dispose();
		peekABooSound.dispose();
		starSound.dispose();
		assets.dispose();
		spriteBatch.dispose();
		shapeRenderer.dispose();
		screenManager.disposeScreens();
		episodeHeaderTexture.dispose();
		episodeBgTexture.dispose();

		gameplayMusic.dispose();

		circularBgTextures.clear();
		circularBgPaths.clear();
		rectangularBgTextures.clear();
		rectangularBgPaths.clear();
		gameplayTiles.clear();
		tilePaths.clear();
		loadingScreenPaths.clear();
		loaderImages.clear();
		triangleMeshLeft.dispose();
		triangleMeshRight.dispose();
		triangleMeshTop.dispose();

	}

	/**
	 * Reads configuration from Services, builds the TileGrid, queues every texture, sound, music
	 * track and the UI atlas, then blocks in finishLoading. The path tables must be fetched before
	 * any load call, because every path is built from them. The random picks made here decide
	 * which balloon, background, sticker and settings images loadGameAssets will fetch.
	 */
	public void loadAllAssets() {
		// database object instantiation
		Services.getInstance().load();
		// Services.load has to run first, because the messages, config and path maps are read only
		// after it.
		messages = Services.getInstance().getMessages();
		gameState = Services.getInstance().getGameState();
		// Each database singleton is obtained before its static counting method runs.
		GameDatabase2.getInstance();
		GameDatabase2.countEpisodes();
		GameDatabase.getInstance();
		GameDatabase.updateEpisodeCount();

		iconPaths = Services.getInstance().getIconPaths();
		levelPaths = Services.getInstance().getLevelPaths();
		animationPaths = Services.getInstance().getAnimationPaths();
		smasherPaths = Services.getInstance().getSmasherPaths();
		delusionPaths = Services.getInstance().getDelusionPaths();
		// The grid is built from the config's hint text. createMeshes later reads its colour
		// scheme.
		tileGrid = new TileGrid(gameState.getHintText());

		assets.load("Template/Icon/"+iconPaths.get("commonfbicon"), Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commoninstagramicon"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonpintresticon"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonrateiticon"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commontwittericon"),Texture.class);

		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelfreedracoinsimage"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelspotlight"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelcar"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelballoonlocked"),Texture.class);

		// Only the randomly chosen balloon is queued, so loadGameAssets must fetch it by
		// levelBalloonPath, not by the config entry.
		levelBalloonPath = loadRandomTexture("Standard_component/LEVEL/", levelPaths.get("levelballoon"));

		assets.load("Standard_component/LEVEL/"+levelPaths.get("levellevel"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelstarblank"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelstargold"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelhandright"),Texture.class);
		assets.load("Standard_component/LEVEL/"+levelPaths.get("levelhandleft"),Texture.class);
		levelBgPath = loadRandomTexture("Standard_component/LEVEL/", levelPaths.get("levelbg"));

		assets.load("Standard_component/EPISODE/" + levelPaths.get("episodeheader"), Texture.class);
		assets.load("Standard_component/EPISODE/" + levelPaths.get("episodebg"), Texture.class);

		assets.load("Standard_component/PAUSE/" + levelPaths.get("pausebg"), Texture.class);
		assets.load("Standard_component/PAUSE/" + levelPaths.get("spiralbg"), Texture.class);
		
		//setting screen PNG id 
		assets.load("Standard_component/SETTING/" + levelPaths.get("settingbg"), Texture.class);

		congratulatoryPath = loadRandomTexture("Standard_component/CONGRATULATORY/",levelPaths.get("stickercongratulatory"));
		
		failurePath = loadRandomTexture("Standard_component/FAILURE/",levelPaths.get("stickerfailure"));

		assets.load("Standard_component/INAPP/" + levelPaths.get("inappbg"), Texture.class);
		assets.load("Standard_component/INAPP/" + levelPaths.get("inappstarterpack"), Texture.class);
		assets.load("Standard_component/INAPP/" + levelPaths.get("inappmegapack"), Texture.class);
		assets.load("Standard_component/INAPP/" + levelPaths.get("inappjumbopack"), Texture.class);
		assets.load("Standard_component/INAPP/" + levelPaths.get("inappgrandpack"), Texture.class);
		assets.load("Standard_component/INAPP/" + levelPaths.get("inappadfree"), Texture.class);

		assets.load("Standard_component/PLAY SPLASH/" + levelPaths.get("splashbg"), Texture.class);
		assets.load("Standard_component/PLAY SPLASH/" + levelPaths.get("playsplashcharacter"), Texture.class);

		// level cleared score card PNG id
		assets.load("Standard_component/SCORE CARD/" + levelPaths.get("levelclearedbg"), Texture.class);
		// level failed score card PNG id
		assets.load("Standard_component/SCORE CARD/" + levelPaths.get("levelfailedbg"), Texture.class);
		
		assets.load("Standard_component/SCORE CARD/" + levelPaths.get("starbg"), Texture.class);
		
		assets.load("Standard_component/SCORE CARD/"+ levelPaths.get("scorecardrewardbg"), Texture.class);
		
		assets.load("Standard_component/SCORE CARD/" + levelPaths.get("starblank"), Texture.class);
		
		assets.load("Standard_component/SCORE CARD/"+ levelPaths.get("rewardcharacter"), Texture.class);
		
		// score card overall PNG
		assets.load("Standard_component/SCORE CARD/"+levelPaths.get("scorecardbg"),Texture.class);
		//// EDUBANK SCREEN
		assets.load("Standard_component/EDUBANK/" + levelPaths.get("edubankedujicharacter"), Texture.class);
		assets.load("Standard_component/EDUBANK/" + levelPaths.get("edubankempowerpeoplecharacter"), Texture.class);
		assets.load("Standard_component/EDUBANK/" + levelPaths.get("edubankentergamingzonecharacter"), Texture.class);
		assets.load("Standard_component/EDUBANK/" + levelPaths.get("edubankknowledgepowercharacter"), Texture.class);
		assets.load("Standard_component/EDUBANK/" + levelPaths.get("gameplayedubankbgcloseeyes"), Texture.class);
		assets.load("Standard_component/EDUBANK/" + levelPaths.get("gameplayedubankbgopeneyes"), Texture.class);
		
		////////// INTERNAL TRIVIA SCREEN
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviawhitecircle"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviaquestionbg"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviaoptionscell"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviabg"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviarightanswer"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviawronganswer"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviayellowcircle"), Texture.class);
		assets.load("Standard_component/INTERNAL TRIVIA/" + levelPaths.get("internaltriviaicon"), Texture.class);

		// /////////////////////////////////////////// SMASHER
		for (int k = 1; k <= 20; k += 2) {
			assets.load("Weapon/DYNAMIC/"
					+ smasherPaths.get("Smasher")
					+ ".atlas/"
					+ smasherPaths.get("Smasher") + k + ".png", Texture.class);
		}

		// /////////////////////////////////////////// DELUSION
		for (int k = 1; k <= 15; k++) {
			System.out.println("Delusion/DYNAMIC/"
					+ delusionPaths.get("Ice") + ".atlas/"
					+ delusionPaths.get("Ice") + k + ".png");
			assets.load("Delusion/DYNAMIC/"
					+ delusionPaths.get("Ice") + ".atlas/"
					+ delusionPaths.get("Ice") + k + ".png", Texture.class);
		}
		assets.load("Delusion/STATIC/" + delusionPaths.get("Ice blue") + ".png",Texture.class);
		
		/////////// BUY TIME OVERLAY SCREEN
		assets.load("Standard_component/BUY TIME/" + levelPaths.get("buytimeicon"), Texture.class);

		//////////////////////////////////////////--------HINT--------//////////////////////////////////////////////////////////////
		assets.load("Standard_component/HINT/" + levelPaths.get("hinttextstripe"), Texture.class);
		assets.load("Standard_component/HINT/" + levelPaths.get("hinthintbg"), Texture.class);
		
		//////////////////////////////////////////--------Gameplay Screen--------//////////////////////////////////////////////////////////////
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("dracoinicon"), Texture.class);
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaylevelindicator"), Texture.class);
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaymiddlestripbg"), Texture.class);
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaypercentageindicatoricon"), Texture.class);
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplayprogressblankicon"), Texture.class);
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplayprogressfilledicon"), Texture.class);	
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplayprogressstripbg"), Texture.class);	
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaytopstripbg"), Texture.class);	
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaytransparentbg"), Texture.class);	
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplayevfacts"), Texture.class);	
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaysmilestar"), Texture.class);	
		assets.load("Standard_component/GAMEPLAY/" + levelPaths.get("gameplaysadstar"), Texture.class);	
		
		// The returned tile list is kept, and its order decides the tilesTexture index of each
		// tile.
		tilePaths = loadPipeTextures("Standard_component/GAMEPLAY/", levelPaths.get("gameplaytile"));
		assets.load("Template/Icon/"+iconPaths.get("commoncloseicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonedubankicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonevicon"),	Texture.class);

		assets.load("Template/Icon/"+iconPaths.get("commonplaywithtext"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonmoreappsicon"),	Texture.class);

		assets.load("Template/Icon/"+iconPaths.get("commonautocompleteicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonpremiumclueicon"),	Texture.class);

		assets.load("Template/Icon/"+iconPaths.get("commonsmashericon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonwildcardicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonpeekabooicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonhalveiticon"),	Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commonhomeicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonnexticon"),	Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commonplayicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonrertyicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonexiticon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commontriviaicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonplusicon"),	Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commoncountlabelicon"),	Texture.class);

		assets.load("Template/Icon/"+iconPaths.get("commonscoreicon"),	Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commontimericon"),	Texture.class);

		assets.load("Template/Icon/"+iconPaths.get("commondracoinicon"),Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commonmoreapps"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonmusicofficon"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonmusiconicon"),Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commonsoundonicon"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commonsoundofficon"),Texture.class);
		assets.load("Template/Icon/"+iconPaths.get("commontrailericon"),Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commonfaqicon"), Texture.class);
		
		assets.load("Template/Icon/"+iconPaths.get("commongetintouchicon"),Texture.class);

		// Config lists for the two background sets. Their order becomes the order of the drawable
		// lists.
		circularBgPaths = loadPipeTextures("Template/Background/Circular/", iconPaths.get("backgroundcolor"));//circular image background file 
		rectangularBgPaths = loadPipeTextures("Template/Background/Rectangular/", iconPaths.get("backgroundcolorRectangular"));//rectangular background file 

		// The config's board name and board title are read as path lists: one settings image is
		// picked at random, while every loading-screen image is queued.
		settingsPath = loadRandomTexture("Config/Settings/", gameState.getBoardName());
		loadingScreenPaths = loadPipeTextures("Config/Loading Screen/", gameState.getBoardTitle());

		// These loops must produce exactly the frame names loadGameAssets reads: 30 starburst
		// frames and 10 star-rating frames.
		for (int k = 1; k <= 30; k++)
			assets.load(
					"Animation/"
							+ animationPaths.get("starburst")
							+ "/"
							+ animationPaths.get("starburst")
									.substring(
											0,
											animationPaths.get("starburst")
													.indexOf("."))
							+ k + ".png", Texture.class);
		for (int k = 1; k <= 10; k++)
			assets.load(
					"Animation/"
							+ animationPaths.get("starrating")
							+ "/"
							+ animationPaths.get("starrating")
									.substring(
											0,
											animationPaths.get("starrating")
													.indexOf("."))
							+ k + ".png", Texture.class);

		assets.load("custom folder/" + "earnDracoins.png", Texture.class);
		assets.load("custom folder/" + "lock.png", Texture.class);
		assets.load("custom folder/" + "dracoin_icon.png", Texture.class);
		assets.load("custom folder/" + "wave_fill.png", Texture.class);

		assets.load("sounds/"+"kAudioDisplayScoreCard.mp3", Sound.class);
		assets.load("sounds/"+"kAudioDisplayTrivia.mp3", Sound.class);
		assets.load("sounds/"+"kScoreFireworks.mp3", Sound.class);
		assets.load("sounds/"+"add_score.mp3", Sound.class);
		assets.load("sounds/"+"auto_complete.mp3", Sound.class);
		assets.load("sounds/"+"edubankOpenSound.mp3", Sound.class);
		assets.load("sounds/"+"glocken_good.wav", Sound.class);
		assets.load("sounds/"+"coin_reduce.mp3", Sound.class);

		assets.load("sounds/"+"ev_going_to_database.mp3", Sound.class);
		assets.load("sounds/"+"highlight_tile.mp3", Sound.class);
		assets.load("sounds/"+"peek_a_boo.mp3", Sound.class);
		assets.load("sounds/"+"starSound.mp3", Sound.class);
		assets.load("sounds/"+"hammer_sound.mp3", Sound.class);

		assets.load("sounds/" + "musicForAllScreen.mp3", Music.class);
		assets.load("sounds/" + "gameplaySound.mp3", Music.class);
		assets.load("sounds/" + "ClockSound.mp3", Sound.class);
		assets.load("sounds/" + "kAudioPop.mp3", Sound.class);
		assets.load("sounds/" + "searching.mp3", Sound.class);
		assets.load("sounds/" + "WrongAnswer.mp3", Sound.class);
		assets.load("sounds/" + "RightAnswer.mp3", Sound.class);

		// The atlas is queued last; loadGameAssets builds the skin from it.
		assets.load("test/" + "uiskin.atlas", TextureAtlas.class);
		// finishLoading blocks the calling thread until the whole queue is loaded, and throws if
		// any file fails to load, so start-up either has every asset or stops here.
		assets.finishLoading();

	}

	/**
	 * @return true if the ad free pack flag is stored
	 */
	public boolean isAdFree() {
		return prefs.getBoolean("adFreePack", false);
	}

	/**
	 * Saves the purchase flag, flushes it, then refreshes the cached adFree field from the store.
	 */
	public void setAdFree() {
		prefs.putBoolean("adFreePack", true);
		prefs.flush();
		adFree = isAdFree();
	}

	/**
	 * Delegates to platformHelper. showMoreApps uses the answer to choose between opening the page
	 * and showing a toast.
	 */
	public boolean hasInternet() {
		return platformHelper.isNetworkAvailable(); 
	}

	/**
	 * Analytics calls are passed straight to platformHelper.
	 */
	public void logPageView(String page) {
		platformHelper.logPageView(page);
	}

	public void logChoice(String category, String choice) {
		platformHelper.logChoice(category, choice); 

	}

	/**
	 * Game.render draws the active screen; no extra per-frame work happens here.
	 */
	@Override
	public void render() {
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {

		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	/**
	 * Returns everything after the first "=". For a=b=c it gives b=c. With no "=", indexOf gives
	 * -1, plus one is 0, so the whole input comes back.
	 */
	public String extractValueAfterEquals(String input) {
		int index = input.indexOf("=") + 1;
		return input.substring(index, input.length());
	}
	
	/**
	 * Returns the helper's answer when an ad is requested, and false on skipped calls and for
	 * ad-free users. Ad-free calls leave adShownFlag untouched.
	 */
	public boolean showAdIfAllowed(BaseScreen screen) {
		boolean adClosed = false;

		// Only show for free application, every second call
		if (!adFree) {
			if (adShownFlag) {
				adShownFlag = false;
				// The msgAdsFree message is sent along with the ad request.
				adClosed = adHelper.showInterstitialAd(screen, messages.get("msgAdsFree"));
			} else {
				adShownFlag = true;
			}

		}
		return adClosed;
	}

	/**
	 * Scales a design-space width to the screen: on a 1080-pixel-wide screen, 1080 / 800 * 100
	 * gives 135.
	 */
	public float scaleWidth(float width) {
		return (Gdx.graphics.getWidth() / designWidth) * width;
	}
	
	/**
	 * Applies the same rule to height: on a 1920-pixel-tall screen, 1920 / 1280 * 100 gives 150.
	 */
	public float scaleHeight(float height) {
		return (Gdx.graphics.getHeight() / designHeight) * height;
	}

	
	/**
	 * Uses the same formula as scaleHeight; animateWordFormation uses it for font scales.
	 */
	public float scaleHeightAlt(float height) {
		return (Gdx.graphics.getHeight() / designHeight) * height;
	}
	
	/**
	 * Sets the root's alpha to zero, then fades it to one over half a second. Children draw with
	 * their parent's alpha, so the whole stage fades in.
	 */
	public void fadeInStage(Stage stage) {
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.5f));
	}

	/**
	 * Shows the message stored under msgLevelNineNineNine through the platform dialog.
	 */
	public void showNineNineNineMessage() {
		platformHelper.showMessageDialog(messages.get("msgLevelNineNineNine"));
	}

	/**
	 * Replaces the first %d in msgEarnDracoins with the current level number before offering the
	 * rewarded video; with level 7, a template "Play %d" becomes "Play 7". A missing message key
	 * makes replaceFirst fail on null.
	 */
	public void showEarnDracoins(BaseScreen screen) {
		String message = messages.get("msgEarnDracoins").replaceFirst("%d",gameState.getLevelNumber() + "");
		adHelper.offerRewardedVideo(screen, message);
	}

	public void openSocialPage(int page) {
		platformHelper.openSocialPage(page);

	}

	/**
	 * Builds the dialog text from drawableID: 103 and 106 fill msgBoosterExhaust, 107 uses
	 * msgSkipHint, 104 uses msgBuyDracoins, and any other ID gets an empty message. The dialog
	 * helper still receives the ID itself.
	 */
	public void showBoosterDialog(BaseScreen currentScreen, int drawableID) {

		String message = "";
		switch (drawableID) {
		case 103:
			// Every %@ becomes the booster name, then the first %d becomes the buy count and the
			// next %d the buy price. A template "%@: %d for %d" with count 3 and price 50 reads
			// "Premium Clue: 3 for 50".
			message = messages.get("msgBoosterExhaust").replaceAll("%@", "Premium Clue").replaceFirst("%d", gameState.getEndSpan().getBuyCount() + "")
					.replaceFirst("%d", gameState.getEndSpan().getBuyPrice() + "");
			break;
		case 106:
			// Same fill as case 103, but with the start span's count and price.
			message = messages.get("msgBoosterExhaust").replaceAll("%@", "Halve It").replaceFirst("%d", gameState.getStartSpan().getBuyCount() + "")
					.replaceFirst("%d", gameState.getStartSpan().getBuyPrice() + "");
			break;
		case 107:
			message = messages.get("msgSkipHint");
			break;
		case 104: // when user need more dracoins
			message = messages.get("msgBuyDracoins");
			break;
		default:
			break;
		}
		dialogHelper.showBoosterDialog(currentScreen, drawableID, message);

	}
	
	public void showRateDialog() {
		platformHelper.openRatePage();

	}
	
	/**
	 * Opens the more-apps page only when the network is available; otherwise it logs and shows the
	 * msgFeatureRequiresInternet toast.
	 */
	public void showMoreApps() {
		if (hasInternet()) {
			platformHelper.openMoreApps(); 

		} else {
			Gdx.app.log("Gdx launcher", "More apps feature requires internet msg");
			showToast(messages.get("msgFeatureRequiresInternet"));
		}

	}

	/**
	 * The config's subtitle text is passed as the trailer target.
	 */
	public void openYoutube() {
		Gdx.app.log("youtube URL", "Youtube URL from DB is "+gameState.getSubtitleText());
		platformHelper.openTrailer(gameState.getSubtitleText());	
	}
	
	/**
	 * These getters only forward to platformHelper.
	 */
	public String getStoreUrl() {
		return platformHelper.getStoreUrl(); 

	}
	
	public boolean isReady() {
		return platformHelper.hasSingleCategory(); 
	}

	public String getPlatformString() {
		return platformHelper.getCategory(); 

	}

	public String getPlatformName() {
		return platformHelper.getLabel(); 

	}

	/**
	 * Most effects below play only while soundEnabled is true, at volumes from 0.5 to 0.7.
	 * playClockSound is the exception.
	 */
	public void playClickSound() {
		if (soundEnabled) {
			clickSound.play(0.5f);
		}
	}

	/**
	 * Ad-free users never see the banner, whatever visible says.
	 */
	public void setBannerVisible(boolean visible) {
		if (adFree) {
			adHelper.setBannerVisible(false); 

		} else {
			adHelper.setBannerVisible(visible); 

		}

	}

	/**
	 * Reads the saved total from preferences, defaulting to 0; the totalScore field is not read
	 * here.
	 */
	public int getTotalScore() {

		return prefs.getInteger("totalScore", 0);
	}

	/**
	 * Writes and flushes at once, so the total is on disk after each call.
	 */
	public void setTotalScore(int total) {

		prefs.putInteger("totalScore", total);
		prefs.flush();

	}

	public void playScoreCardSound() {
		if (soundEnabled) {
			scoreCardSound.play(0.5f);
		}

	}

	/**
	 * Fireworks play slightly louder than most effects, at 0.6.
	 */
	public void playFireworksSound() {
		if (soundEnabled) {
			fireworksSound.play(0.6f);
		}

	}

	public void playTriviaSound() {
		if (soundEnabled) {
			triviaSound.play(0.5f);
		}

	}
	public void playHammerSound() {
		if (soundEnabled) {
			hammerSound.play(0.5f);
		}

	}

		/**
		 * The edubank sound plays at 0.7, the loudest of the effects.
		 */
		public void playEdubankSound() {
			if (soundEnabled) {
				edubankSound.play(0.7f);
			}
		}

		public void playGlockenSound() {
			if (soundEnabled) {
				glockenSound.play(0.5f);
			}
		}

	public void playAddScoreSound() {
		if (soundEnabled) {
			addScoreSound.play(0.5f);
		}
	
    }
	public void playAutoCompleteSound() {
		if (soundEnabled) {
			autoCompleteSound.play(0.5f);
		}

    }

	public void playCoinReduceSound() {
		if (soundEnabled) {
			coinReduceSound.play(0.5f);
		}
	}
	public void playDatabaseSound() {
		if (soundEnabled) {
			databaseSound.play(0.5f);
		}
	}
	public void playHighlightSound() {
		if (soundEnabled) {
			highlightSound.play(0.5f);
		}
	}
	public void playPeekABooSound() {
		if (soundEnabled) {
			peekABooSound.play(0.5f);
		}
	}

	/**
	 * Builds a minimal shader that passes each vertex's packed colour through, so the GPU
	 * interpolates it across the triangle. With pedantic off, ShaderProgram does not throw when a
	 * uniform or attribute name it is given is absent. A failed compile throws GdxRuntimeException
	 * carrying the log; warnings from a successful compile are only printed.
	 */
	protected static ShaderProgram createShaderProgram() {
		ShaderProgram.pedantic = false;
		// The meshes supply three position floats; the shader reads only x and y and places the
		// vertex at z = 0.
		String vertexShader = "attribute vec2 a_position;\n"
				+ "attribute vec4 a_color;\n"
				+ "uniform mat4 u_projTrans;\n"
				+ "varying vec4 vColor;\n" + "void main() {\n"
				+ "\tvColor = a_color;\n"
				+ "\tgl_Position =  u_projTrans * vec4(a_position.xy, 0.0, 1.0);\n"
				+ "}";

		String fragmentShader = "#ifdef GL_ES\n" + "precision mediump float;\n"
				+ "#endif\n" + "varying vec4 vColor;\n" + "void main() {\n"
				+ "\tgl_FragColor = vColor;\n" + "}";

		ShaderProgram shaderProgram = new ShaderProgram(vertexShader,
				fragmentShader);

		String log = shaderProgram.getLog();
		if (!shaderProgram.isCompiled())
			throw new GdxRuntimeException(log);

		if (log != null && log.length() != 0)
			System.out.println("Shader Log: " + log);

		return shaderProgram;
	}

	/**
	 * Must run after loadAllAssets, since it reads tileGrid, and on the GL thread, since it
	 * creates meshes and a shader. Each mesh holds one triangle of three vertices; each vertex has
	 * three position floats and one packed colour float, in pixel coordinates. The code that draws
	 * the meshes must set u_projTrans. Each call builds new meshes and a new shader into the same
	 * fields.
	 */
	public void createMeshes() {
		// three triangles shaded from the board color to white
		String colorScheme = tileGrid.getColorName();
		tileColor = tileGrid.getColors(colorScheme);

		Gdx.app.log("Mesh", "Mesh case 0 has been selected");
		// Left triangle: (0,0) and (width,0) in the board colour, (0,height) in white. On a 720 by
		// 1280 screen the corners are (0,0), (720,0) and (0,1280).
		triangleMeshLeft = new Mesh(true, 3, 3, // maximum of 3 vertices
				new VertexAttribute(
						Usage.Position, 3,
						ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(
						Usage.ColorPacked, 4,
						ShaderProgram.COLOR_ATTRIBUTE));

		triangleMeshLeft.setVertices(new float[] {
				0,
				0,
				0,
				Color.toFloatBits(tileColor[0],
						tileColor[1], tileColor[2],
						255),
				Gdx.graphics.getWidth(),
				0,
				0,
				Color.toFloatBits(tileColor[0],
						tileColor[1], tileColor[2],
						255),
				0,
				Gdx.graphics.getHeight(),
				0,
				Color.toFloatBits(255, 255,
						255, 255) });

		triangleMeshLeft.setIndices(new short[] { 0, 1, 2 });

		// Right triangle: the same bottom edge in the board colour, with the white corner at
		// (width,height).
		triangleMeshRight = new Mesh(true, 3, 3, // maximum of 3 vertices
				new VertexAttribute(
						Usage.Position, 3,
						ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(
						Usage.ColorPacked, 4,
						ShaderProgram.COLOR_ATTRIBUTE));

		triangleMeshRight.setVertices(new float[] {
				0,
				0,
				0,
				Color.toFloatBits(tileColor[0],
						tileColor[1], tileColor[2],
						255),
				Gdx.graphics.getWidth(),
				0,
				0,
				Color.toFloatBits(tileColor[0],
						tileColor[1], tileColor[2],
						255),
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(),
				0,
				Color.toFloatBits(255, 255,
						255, 255) });

		triangleMeshRight.setIndices(new short[] { 0, 1, 2 });

		// Top triangle: white along y = height, with its tip at (width/2, 0) in the board colour.
		// width/2 is integer division, so a 721-pixel screen puts the tip at 360.
		triangleMeshTop = new Mesh(true, 3, 3, // maximum of 3 vertices
				new VertexAttribute(
						Usage.Position, 3,
						ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(
						Usage.ColorPacked, 4,
						ShaderProgram.COLOR_ATTRIBUTE));

		triangleMeshTop.setVertices(new float[] {
				0,
				Gdx.graphics.getHeight(),
				0,
				Color.toFloatBits(255, 255, 255,
						255),
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(),
				0,
				Color.toFloatBits(255, 255, 255,
						255),
				Gdx.graphics.getWidth() / 2,
				0,
				0,
				Color.toFloatBits(
						tileColor[0],
						tileColor[1],
						tileColor[2],
						255) });

		triangleMeshTop.setIndices(new short[] { 0, 1, 2 });

		shaderProgram = createShaderProgram();
	}
	

	public void showToast(String message) { 
		platformHelper.showToast(message);
	}

	/**
	 * Writes the opposite of the cached flag, flushes, then rereads the store, so the field and
	 * the saved value agree afterwards.
	 */
	public void toggleSound() {
		if (soundEnabled) {
			prefs.putBoolean("playSounds", false);
			prefs.flush();
		} else {
			prefs.putBoolean("playSounds", true);
			prefs.flush();
		}

		soundEnabled = prefs.getBoolean("playSounds", true);

	}

	/**
	 * Flips the music flag the same way, then calls updateMusic so the change is heard at once.
	 */
	public void toggleMusic() {
		if (musicEnabled) {
			prefs.putBoolean("playMusic", false);
			prefs.flush();
		} else {
			prefs.putBoolean("playMusic", true);
			prefs.flush();
		}
		musicEnabled = prefs.getBoolean("playMusic", true);
		updateMusic();
	}

	/**
	 * With music on, it always switches to the menu track, stopping gameplay music even during
	 * play. With music off, both tracks stop.
	 */
	public void updateMusic() {
		if (musicEnabled) {
			gameplayMusic.stop();
			menuMusic.play();
		} else {
			menuMusic.stop();
			gameplayMusic.stop();
		}
	}

	/**
	 * Swaps to the gameplay track when music is on; when music is off, both tracks stay stopped.
	 */
	public void playGameplayMusic() {
		if (musicEnabled) {
			menuMusic.stop();
			gameplayMusic.play();
		} else {
			menuMusic.stop();
			gameplayMusic.stop();
		}
	}

	/**
	 * The clock tick is gated by the music flag, not the sound flag, and plays at full volume.
	 */
	public void playClockSound() {
		if (musicEnabled) {
			clockSound.play(); 
		}
	}

	public void playRightAnswerSound() {
		if (soundEnabled) {
			rightAnswerSound.play(0.5f);
		}
	}

	public void playWrongAnswerSound() {
		if (soundEnabled) {
			wrongAnswerSound.play(0.5f);
		}
	}

	/**
	 * postRunnable defers buildPopupDialog to the render thread before the next frame, where
	 * scene2d widgets can be built.
	 */
	@Override
    public void onFinish() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                buildPopupDialog();
            }
        });
    }
	
    /**
     * Reads the balance from GameDatabase2; if it covers credits, stores the reduced balance at
     * once as a string and returns true. The coin label and coin sound follow after a delay, 1.7
     * seconds for drawableID 4 and 1.0 seconds otherwise, using values captured now. With 120
     * coins and a cost of 50, the store holds 70 and the label later reads "  70". A balance equal
     * to the cost is allowed and leaves 0. If the balance is short, nothing is spent, booster
     * dialog 104 opens on the gameplay screen, and false is returned.
     */
    public boolean spendDracoins(final int credits, final int drawableID) {
    	
    	boolean isSpent = true;
        final int dracoins = GameDatabase2.getInstance().getCredits();

        if(dracoins>=credits) {

	            GameDatabase2.getInstance().setCredits((dracoins-credits)+"");
	            // update the coin label once the spend animation has run
		    	DelayedAction delayedAction = new DelayedAction();
		    	if(drawableID==4) {
			    	delayedAction.schedule(new DelayedAction.DelayCallback() {
						@Override
						public void run() {
							actionButton.setText("  "+ (dracoins-credits));
			            	playCoinReduceSound();
						}
					}, 1.7f, 0f, 0);
		    	} else {
			    	delayedAction.schedule(new DelayedAction.DelayCallback() {
						@Override
						public void run() {
							actionButton.setText("  "+ (dracoins-credits));
			            	playCoinReduceSound();
						}
					}, 1.0f, 0f, 0);
		    	}
        } else {
        	isSpent = false;
        	showBoosterDialog(screenManager.getScreen(ScreenManager.ScreenType.GAMEPLAY),104);
        }
        return isSpent;
        
    }

	/**
	 * Builds an InAppDialog of type 4 sized to the whole screen, with result handling and every
	 * lifecycle hook left empty and dragging turned off, then calls buyRemoveAds on it.
	 */
	private void buildPopupDialog() {
	
		InAppDialog dialog = new InAppDialog(this, 4) {

			@Override
			public float getPrefHeight() {
				return Gdx.graphics.getHeight();
			}

			@Override
			public float getPrefWidth() {
				return Gdx.graphics.getWidth();
			}

			@Override
			protected void result(Object obj) {
			}
		};

		dialog.setCallback(new Lifecycle() {

			@Override
			public void start() {
			}

			@Override
			public void init() {
			}

			@Override
			public void stop() {
			}

			@Override
			public void release() {
			}

		});
		dialog.setMovable(false);
		dialog.buyRemoveAds();
	}

	/**
	 * Moves the progress label and bar one step for the word just found, using the last entry of
	 * GameState.usedIndices. That list must not be empty, or the get at size()-1 throws. The step
	 * is (GameConstants.SCREEN_WIDTH - GameConstants.GRID_SIZE) / totalWords in integer pixels. For example,
	 * 400 / 8 gives 50, so each word slides the blank overlay 50 to the right and shrinks it by
	 * 50.
	 */
	public void updateProgressBar() {
		 // Both log calls read the last entry of usedIndices, so they need the same non-empty list
		 // as the rest of the method.
		 Gdx.app.log("updateProgreeFunction","progrss indicator update function has been called with value "+
				((float) GameState.usedIndices.size() / totalWords * 100));
		 Gdx.app.log("updateProgreeFunction","Variables.nameTextButton[Variables.nameLabelsPos.get(Variables.nameLabelsPos.size()-1)].getText() "+
				 GameState.wordButtons[GameState.usedIndices.get(GameState.usedIndices.size()-1)].getText());
		 
		 // A new style with only a font and font colour, and no background drawables, marks the
		 // found word's button.
		 TextButton.TextButtonStyle style2 = new TextButton.TextButtonStyle();
		// Set the font
		style2.font = skin.get("arialBlackBold", BitmapFont.class);
		// Set the text color
		style2.fontColor = fontColor;
		
		GameState.wordButtons[GameState.usedIndices.get(GameState.usedIndices.size()-1)].setStyle(style2);

		 // Integer division: a totalWords of 0 throws ArithmeticException here, before the try
		 // below is reached.
		 int smallStepSize = ((GameConstants.SCREEN_WIDTH-GameConstants.GRID_SIZE)/ totalWords);
		 try {
			// The ratio is computed in float before truncation: 3 of 8 words gives 37.5, shown as
			// 37%.
			int percent = (int) ((float) GameState.usedIndices.size() / totalWords * 100);
			 progressLabelButton.setText(percent+"%");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			 // The last word takes the other branch. The label moves only 1/1.8 of a step, so with
			 // a 50-pixel step it moves about 27.8, and the blank overlay is sized to zero after
			 // its final shrink, so it disappears.
			 if(GameState.usedIndices.size()!=totalWords) {
			 progressLabelButton.addAction(Actions.moveBy((GameConstants.SCREEN_WIDTH-GameConstants.GRID_SIZE)/
						totalWords, 0, 1f));
				Gdx.app.log("updateProgreeFunction","progress bar hasbeen updated with small step size "+smallStepSize+" and 1/smallStepSize is"+(float) (1/smallStepSize));
			 gameplayProgressBlankIconImage.addAction(Actions.parallel(Actions.moveBy(smallStepSize, 0, 1f), Actions.sizeBy(-smallStepSize, 0, 1f)));
			 }
			 else {
				 progressLabelButton.addAction(Actions.moveBy((GameConstants.SCREEN_WIDTH-GameConstants.GRID_SIZE)/
							1.8f / totalWords, 0, 1f));
					Gdx.app.log("updateProgreeFunction","progress bar hasbeen updated with small step size "+smallStepSize+" and 1/smallStepSize is"+(float) (1/smallStepSize));

					gameplayProgressBlankIconImage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(smallStepSize, 0, 1f), Actions.sizeBy(-smallStepSize, 0, 1f)), Actions.sizeTo(0, 0)));
			 }
	}

	/**
	 * Plays the found-word animation for the newest entry in GameState.wordPositions, which must
	 * not be empty. Each word key in that map gets one letter tile per character, with a random
	 * tile skin from tilesTexture0 onward. The tiles fade in while moving to a centred row, wait a
	 * second, then fly into wordGroup while fading out and remove themselves. A glocken sound and
	 * a pulse on wordGroup are scheduled alongside.
	 */
	public void animateWordFormation(Stage stage) {
		Gdx.app.log("word formation animation", "func is called ");
		BitmapFont gameplayFont = skin.get("arialBlackBold", BitmapFont.class);
		LinkedHashMap<String, ArrayList<Tile>> mapping = new LinkedHashMap<String, ArrayList<Tile>>();
		LinkedHashMap<String, ArrayList<Tile>> positionMap = GameState.wordPositions.get(GameState.wordPositions.size()-1);
		Gdx.app.log("word formation animation", "Variables.selectedWords.size()-1 "+( GameState.wordPositions.size()-1));
		for (Map.Entry<String, ArrayList<Tile>> entry : positionMap.entrySet()) {
		    String name = entry.getKey(); 
		    Gdx.app.log("word formation animation", "name is "+name);
		    
		    letterButtons = new TextButton[name.length()];
		    
		    // Each letter gets an equal slot of the screen width, with one spare slot. If
		    // SCREEN_WIDTH were 800, a five-letter word would get 133-pixel slots holding
		    // 123-pixel tiles.
		    int animatedWidth = GameConstants.SCREEN_WIDTH/ (name.length()+1);
		    for (int j = 0; j < name.length(); j++) {
		    	// The random index stays below tilePaths.size(), the number of tilesTexture
		    	// entries registered in loadGameAssets.
		    	int color = GameState.random.nextInt(tilePaths.size());
		    	Drawable blueDrawable = skin.getDrawable("tilesTexture" + color);
		    	TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(blueDrawable,blueDrawable, blueDrawable, gameplayFont);
					
				style.fontColor = Color.BLACK;
				letterButtons[j] =  new TextButton(name.substring(j, j+1).toUpperCase(), style);
				// Words under six letters get the larger font scale of 1.2 and longer words get
				// 0.8, each multiplied by the screen height ratio.
				if(name.length()<6){
					letterButtons[j].getLabel().setFontScale(scaleHeightAlt(1.2f));
				}else{
					letterButtons[j].getLabel().setFontScale(scaleHeightAlt(0.8f));
				}
					letterButtons[j].setSize(animatedWidth-10, animatedWidth-10);
					stage.addActor(letterButtons[j]);
					Gdx.app.log("word formation Animation", "addition of (animatedWidth*j) "+(animatedWidth*j)+" and (animatedWidth/2f)"+(animatedWidth/2f));
					// The tile's position is never set before this, so each tile starts from the
					// actor origin and ends centred on slot j, at x = slot * j + slot / 2. The
					// sequence takes 3.1 seconds: 0.1 to hide, 1.0 to move in, 1.0 to hold and 1.0
					// to fly out. removeActor then takes the tile off the stage.
					letterButtons[j].addAction(
		          		Actions.sequence(		
				    		Actions.alpha(0.0f,0.1f),
			    			Actions.parallel(
			    				Actions.moveTo( (animatedWidth*j)+(animatedWidth/2f), GameConstants.SCREEN_HEIGHT/2, 1.0f),
			    				Actions.alpha(1.0f,1f)),
			    			Actions.delay(1.0f),
			    			Actions.parallel(
			    				Actions.moveTo(wordGroup.getX()+(wordGroup.getWidth()/6.5f), 
			    						GameState.infoTable.getY()+wordGroup.getY()+(wordGroup.getHeight()/6.5f), 1.0f),
			    				Actions.alpha(0.0f, 0.80f)
			    			),
				    		Actions.removeActor()));
				// Scheduled inside the letter loop, so the chime plays two seconds later once for
				// each letter.
				new DelayedAction().schedule(new DelayedAction.DelayCallback() {
					
					@Override
					public void run() {
						playGlockenSound();		
					}
					}, 2.0f);
					
				// Also added once per letter. After 2.8 seconds the group grows to 1.2, shrinks to
				// 0.5 and returns to 1, over 2.5 seconds in all.
				wordGroup.addAction(Actions.sequence(Actions.delay(2.8f), Actions.scaleTo(1.2f, 1.2f, 1f), Actions.scaleTo(0.5f, 0.5f, 0.5f),
																				Actions.scaleTo(1, 1, 1f)));
		    	}

		}
	}

	/**
	 * Builds a 2x2 texture whose corners are the four colours: color top-left, color2 top-right,
	 * color3 bottom-left and color4 bottom-right, in pixmap coordinates where y grows downward.
	 * Linear filtering blends them when the texture is stretched. RGBA4444 keeps four bits per
	 * channel, so colours are rounded to 16 levels. The pixmap is freed after upload; the caller
	 * owns the texture and must dispose it.
	 */
	public Texture createGradientTexture(Color color, Color color2,
			Color color3, Color color4) {
		Pixmap pixmap = new Pixmap(2, 2, Format.RGBA4444);
		pixmap.drawPixel(0, 1, Color.rgba8888(color3));
		pixmap.drawPixel(1, 1, Color.rgba8888(color4));
		pixmap.drawPixel(0, 0, Color.rgba8888(color));
		pixmap.drawPixel(1, 0, Color.rgba8888(color2));
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	/**
	 * Makes a single-colour 1x1 texture in RGBA4444 with the default filter; the caller owns it
	 * and must dispose it.
	 */
	public Texture createColorTexture(Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Format.RGBA4444);
		pixmap.drawPixel(0, 0, Color.rgba8888(color));
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

}
