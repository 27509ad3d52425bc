/*
 * Runs a grid puzzle on libGDX in which the player drops coloured tubes into the slots between
 * fixed stones and scores by closing four-tube squares of one colour. The listener callbacks load
 * assets into a scene2d Stage, and InitScreens rebuilds the group grpGame for whichever screen the
 * string status names. On the game screen, CheckControls turns a touch into PutItem, which fills a
 * slot, advances the tube queue and runs CheckArea and CheckEnd; DeleteItems then fades marked
 * tubes out and CheckRemoveAll decides a win. Reached level and a ten-place score table persist in
 * Preferences, and fields such as obj, texReg, btn, lbl and n are shared scratch that every
 * builder overwrites.
 */
package com.pelviza;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.badlogic.gdx.utils.Array;

import javax.xml.parsers.SAXParser;

public class Tubex implements ApplicationListener, InputProcessor
{
	// limited (lite) version flag
	boolean lite = false;
	
	/**
	 * Platform handler that the menu, splash, back-key and panel-button code call to show or hide
	 * ads; the constructor sets it and no shown code replaces it.
	 */
	private IActivityRequestHandler myRequestHandler;

	// Global:
	String Lang;
	int menuNum;
	int menuNumPre;
	int menuHeight;
	int menuWidth;
	int menuItems;
	int buttonHeight;
	int buttonWidth;
	boolean buttonOver;
	int BLevelHeight;
	int BLevelWidth;
	int menuX;
	int menuY;
	int menuStartX;
	int menuStartY;
	int menuSpace;
	int levelNum;
	int levelNumPre;
	int levelX;
	int levelY;
	int levelStartX;
	int levelStartY;
	int levelSpaceX;
	int levelSpaceY;
	/**
	 * Seconds since the last closed square, capped at 100 by CountTime; CheckArea subtracts it
	 * from 100 to score speed and then resets it.
	 */
	int countTime;
	/**
	 * Clock text shown on the game screen as mm:ss; StartUp resets it to 00:00 and CountTime
	 * rebuilds it once per elapsed second.
	 */
	String GameTime;
	int countHour;
	int countMin;
	int countSec;
	String GameTimeHour;
	String GameTimeMin;
	String GameTimeSec;
	/**
	 * Highest level; it also equals the level grid size (colsLevels * rowsLevels = 50) and is the
	 * bound LoadInfo clamps saved progress to.
	 */
	int maxLevel = 50;
	/**
	 * While true, CountTime, DeleteItems and tube placing are skipped; ShowSplash sets it so a
	 * result dialog freezes the field.
	 */
	boolean paused;
	int score;
	int scoreLevel;
	int scoreHigh;
	boolean rotate;
	boolean start;
	/**
	 * Field origin in pixels, measured from the left and from the top of the layout; set in
	 * create.
	 */
	float sx;
	float sy;
	float ss;  // scale to phone screen from base screen
	float ssm; // scale to menu from base screen
	float sr;  // scale ratio
	float cx;
	float cy;
	int WC = 480;   // base camera width
	int HC = 320;   // base camera height
	int WD;   // device width
	int HD;   // device height
	int W;    // screen width
	int H;    // screen height
	int WS = 640;   // standart screen width
	int HS = 480;   // standart screen height
	int WM = 1024;  // Menu background width
	int HM = 768;   // Menu background height
	int xp;
	int yp;
	int camShiftX;
	int camShiftY;
	int lives = 3;
	boolean touched;
	/**
	 * Names the current screen (menu, levels, game, scores, help, credits, get, end, exit). render
	 * compares it with ==, which matches only because every assignment uses a string literal and
	 * Java interns literals.
	 */
	String status;
	String message;
	float angle;
	int dist;
	int distX;
	int distY;
	/**
	 * Field size in cells. Cells with even x and even y are stones, cells with odd x and odd y are
	 * square centres, and every other cell is a tube slot.
	 */
	int fw = 15;
	int fh = 13;
	int wallNum = 2;
	int level;
	/**
	 * Highest unlocked level, read from the Preferences key level; level buttons above it are
	 * locked.
	 */
	int levelSaved;
	int[] masLevel;
	float cellSize;
	int rnd;
	int cell;
	int moves;
	int countGoals;
	int n;
	int num;
	int id;
	/**
	 * Number of tube colours on the current level, from 5 to 11, set by InitGame.
	 */
	int numTubes;
	/**
	 * tubeCur is the colour the next manual put uses; tubeNext is the previewed colour that
	 * InitTubes moves into tubeCur.
	 */
	int tubeCur;
	int tubeNext;
	int countPower;
	int numGoals;
	int numTubesStart = 5;
	int maxTubes = 11;
	int colsLevels = 10;
	int rowsLevels = 5;
	boolean soundPlay = true;
	boolean musicPlay = true;
	boolean showSplash;
	/**
	 * Holds win or lose, set just before ShowSplash; CloseSplash compares it with == against those
	 * same literals.
	 */
	String GameResult;
	Preferences prefs;
	float power;
	float powerStep = 1.0f;
	String playerName = "PLAYER1";
	String strText;
	int xStart;
	int yStart;
	int xGun;
	int xGunPre;
	int yPos;
	int xPos;
	/**
	 * Guards ShowScore so one finished game writes the score table once; the level buttons clear
	 * it when a game starts.
	 */
	boolean scoreSaved;
	boolean drawDebug;
	FPSLogger fps = new FPSLogger();
	int wBGStats;
	int bGameWidth;
	int bGameHeight;
	/**
	 * Squares closed on this level; CheckArea multiplies it into each square's score, and
	 * CheckRemoveAll compares it with the level's target.
	 */
	int countArea;
	/**
	 * Suffix for the next imgArea actor; reset to 0 on each touch, so CheckRemoveAll can find and
	 * delete imgArea0 upward.
	 */
	int idArea;
	boolean mouseDown;
	
	BitmapFont.TextBounds txtBounds;
	
	/**
	 * Cell type codes: 0 for empty and 1 for a stone. Tube colours run from 1 to numTubes, so a
	 * colour-1 tube carries the stone's code.
	 */
	static int TUBE_TYPE_EMPTY = 0;
	static int TUBE_TYPE_STONE = 1;
	
	String fileLevel = "level.txt";
	String fileScore = "score.txt";
	String gameFolder = "tubex";
	
	TextureRegion texReg;
	TextureRegion texReg2;
	TextureRegion [][]texRegs;
	
	boolean doSleep = true;
	int c;
	Vector2 []points;
	
	SAXParser parser;
	
	// Tables:
	Array<Integer> mas = new Array<Integer>();
	/**
	 * Row-major grid of cell types, index y * fw + x, 195 entries. masFieldTemp holds the same
	 * GameObject instances rather than copies, so a type read through either list is the same
	 * value.
	 */
	Array<GameObject> masField = new Array<GameObject>();
	Array<GameObject> masFieldTemp = new Array<GameObject>();
	/**
	 * One entry per cell, also row-major, holding the image, screen position and the checkDelete
	 * fade state; CheckEnd and GetItemID rely on an item's index matching its cell number.
	 */
	Array<GameObject> masItems = new Array<GameObject>();
	/**
	 * Ten-entry high-score table, best first; LoadScores fills it and SaveScores keeps its size at
	 * ten.
	 */
	Array<GameObject> masScores = new Array<GameObject>();
	Array<String> masMenu = new Array<String>(6);
	
	// Game objects:
	GameObject obj;
	GameObject obj2;
	/**
	 * Scratch references to a cell and its four neighbours, reassigned by PutItem and CheckArea on
	 * each call.
	 */
	GameObject objField = new GameObject();
	GameObject objFieldLeft = new GameObject();
	GameObject objFieldRight = new GameObject();
	GameObject objFieldAbove = new GameObject();
	GameObject objFieldBelow = new GameObject();
	GameObject objItem = new GameObject();
	GameObject objItemTemp = new GameObject();
	/**
	 * Grid cell under the pointer, recomputed every game frame by CheckControls.
	 */
	GameObject objMouse = new GameObject();
	
	// Tubex objects:
	Vector2 gravity = new Vector2(0, -10);
	Vector2 point = new Vector2();
	/**
	 * Pointer position at the start of the last touch.
	 */
	Vector2 posPre = new Vector2();
	
	Music music;
	
	String StringMenu;
	String StringLevels;
	String StringScores;
	String StringCredits;
	String StringHelp;
	String StringOptions;
	String StringScore;
	String StringTime;
	String StringLevel;
	String StringLives;
	String StringActive;
	String StringNext;
	String StringPlayer;
	String StringAuthor;
	String StringPlay;
	String StringExit;
	String StringAreas;
	String StringHelp1;
	String StringHelp2;
	String StringHelp3;
	String StringGetFullGame;
	String StringEnterName;
	Input.TextInputListener textListener;
	GL10 gl;
	OrthographicCamera camera;
	SpriteBatch batch;
	
	Actor actor, actBGStats;
	Group grpGame, grpSplash;
	Stage stage;
	
	BitmapFont font;
	BitmapFont fontButton;
	BitmapFont fontTitle;
	
	Button btn;
	Image img;
	Label lbl;
	Label lblLevel;
	Label lblLives;
	Label lblScore;
	Label lblTime;
	Label lblAreas;
	Label lblFPS;
	Label lblTubeActive;
	Label lblTubeNext;
	
	ParticleEffect parEffect;
	ParticleEffect parEffect2;
	ParticleEmitter parEmitter;
	
	Sound SoundMenuEnter;
	Sound SoundMenuSelect;
	Sound SoundPut;
	Sound SoundSplash;
	Sound SoundWater;
	
	Animation aniBomb;
	TextureRegion [][]aniRegs;
	TextureRegion []aniReg;
	float curFrame, curFrameTime;
	
	Texture imgBGMenu;
	Texture imgBGOptions;
	Texture imgBGStats;
	Texture imgBGGame;
	Texture imgArea;
	Texture imgTextEnd;
	Texture imgBorderSide;
	Texture imgBorderTop;
	Texture imgButtonBG;
	Texture imgButtonPause;
	Texture imgButtonMusic;
	Texture imgButtonSound;
	Texture imgBLevel;
	Texture imgTitle;
	Texture imgSplash;
	Texture imgHeyZap;
	Texture imgItems;
	
	Button btnMenu;
	Button btnPause;
	Button btnMusic;
	Button btnSound;
	
	float dt;
	int mouseX;
	int mouseY;
	
	Input input;
	InputProcessor inputProc;
	
	int k;
	
	Group grp;
	
	Button btnHeyZap;
	
	Button btnShoot;
	
	/**
	 * Stores the platform handler only; all asset and screen setup waits for create.
	 */
	public Tubex(IActivityRequestHandler handler)
	{
		myRequestHandler = handler;
	}
	
	// - Common Functions ---------------------------------------------------------------------------------------------------
	
	@Override
	public void create()
	{
		// screen scaling:
		WD = Gdx.graphics.getWidth();
		HD = Gdx.graphics.getHeight();
		H = HD;
		W = (int)((H * 1.333f) / 10 + 1) * 10;
		W = WD;
		// With W = WD and H = HD, ss scales the 480-wide base layout to the device, and ssm is
		// menu-texture pixels per screen pixel; on an 800x480 device ss = 1.667 and ssm = 1.28.
		ss = (float)W / WC;
		ssm = (float)WM / W;
		sr = W / H;
		cx = (float)WS / W;
		cy = (float)HS / H;
		// Offset that would centre a narrower layout, rounded up to a multiple of 10 (13 becomes
		// 20); it shifts grpGame and is subtracted from pointer coordinates in render. Since W
		// equals WD here, it comes out as 0.
		camShiftX = (WD - W) / 2;
		camShiftY = (HD - H) / 2;
		if(camShiftX > 0) camShiftX = (camShiftX + 9) / 10 * 10;
		if(camShiftY > 0) camShiftY = (camShiftY + 9) / 10 * 10;
		
		// menu:
		menuSpace = (int)(16 / ssm);
		// Spacings divide by ssm because they are given in 1024-wide menu pixels, while sizes
		// multiply by ss because they are given in 480-wide base pixels; at ssm = 1.28 the level
		// spacing is (int)15.6 = 15.
		levelSpaceX = (int)(20 / ssm);
		levelSpaceY = (int)(20 / ssm);
		bGameWidth = (int)(24 * ss);
		bGameHeight = (int)(24 * ss);
		buttonWidth = (int)(64 * ss);
		buttonHeight = (int)(20 * ss);
		BLevelWidth = (int)(32 * ss);
		BLevelHeight = (int)(32 * ss);
		menuWidth = (int)(128 * ss);
		menuHeight = (int)(24 * ss);
		
		level = 1; // start level
		
		// objects:
		obj = new GameObject();
		
		// Field:
		cellSize = (float)H / (fh + 2);
		// cellSize fits fh rows plus a one-cell margin above and below, so on a 480-high screen
		// cellSize = 32 and sy = 32. The stats panel takes 5.3 cells (169 px), and the field is
		// centred in the rest: sx = (800 - 169 - 480) / 2 = 75.5.
		float ws = fw * cellSize;
		wBGStats = (int)(5.3 * cellSize);
		sx = (float)(W - wBGStats - ws) / 2;
		sy = (float)(H - (fh * cellSize)) / 2;
		
		// rendering:
		gl = Gdx.app.getGraphics().getGL10();
		// Camera spans the device and is centred on the W x H layout; render copies its combined
		// matrix into the batch each frame.
		camera = new OrthographicCamera(WD, HD);
		camera.position.set(W / 2, H / 2, 0);
		camera.update();
		camera.apply(gl);
		
		input = Gdx.app.getInput(); 
		// With this class as the only input processor, the Stage receives touches only through the
		// forwarding methods at the end of the class.
		input.setInputProcessor(this);
		
		// load data:
		prefs = Gdx.app.getPreferences(gameFolder);

		points = new Vector2[4]; 
		points[0] = new Vector2(-20, -30);
		points[1] = new Vector2(30, -20);
		points[2] = new Vector2(20, 30);
		points[3] = new Vector2(-40, 30);

		txtBounds = new BitmapFont.TextBounds();
		
		// Font set chosen by ss: up to 0.8 uses sizes 8 and 12, up to 1.0 uses 10 and 14, below 2
		// uses 12, 14 and 22, and 2 or more uses 22 and 32. At ss = 1.667 the third set loads.
		if(ss > 0 && ss <= 0.80f)
		{
			font = new BitmapFont(Gdx.files.internal("data/fonts/font8.fnt"), false);
			fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font8.fnt"), false);
			fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font12.fnt"), false);
		} 
		else if(ss > 0.80f && ss <= 1.0f)
		{
			font = new BitmapFont(Gdx.files.internal("data/fonts/font10.fnt"), false);
			fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font10.fnt"), false);
			fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font14.fnt"), false);
		} 
		else if(ss > 1.0f && ss < 2)
		{
			font = new BitmapFont(Gdx.files.internal("data/fonts/font12.fnt"), false);
			fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font14.fnt"), false);
			fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font22.fnt"), false);
		} 
		else if(ss >= 2)
		{
			font = new BitmapFont(Gdx.files.internal("data/fonts/font22.fnt"), false);
			fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font22.fnt"), false);
			fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font32.fnt"), false);
		} 

		// The stage is sized in device pixels; grpGame is the single root that every screen
		// builder fills and that InitScreens adds back.
		stage = new Stage(WD, HD, false);
		grpGame = new Group("game");
		grpGame.x = camShiftX;
		grpGame.y = camShiftY;
		
		// loading images:
		imgArea = new Texture(Gdx.files.internal("data/images/area.png"));
		imgBGGame = new Texture(Gdx.files.internal("data/images/bgGame.jpg"));
		imgBGMenu = new Texture(Gdx.files.internal("data/images/bgMenu.jpg"));
		imgBGOptions = new Texture(Gdx.files.internal("data/images/bgOptions.jpg"));
		imgBGStats = new Texture(Gdx.files.internal("data/images/bgStats.jpg"));
		imgBLevel = new Texture(Gdx.files.internal("data/images/level.png"));
		imgBorderSide = new Texture(Gdx.files.internal("data/images/borderSide.png"));
		imgBorderTop = new Texture(Gdx.files.internal("data/images/borderTop.png"));
		imgButtonBG = new Texture(Gdx.files.internal("data/images/buttonBG.png"));
		imgButtonMusic = new Texture(Gdx.files.internal("data/images/ButtonMusic.png"));
		imgButtonPause = new Texture(Gdx.files.internal("data/images/ButtonPause.png"));
		imgButtonSound = new Texture(Gdx.files.internal("data/images/ButtonSound.png"));
		imgItems = new Texture(Gdx.files.internal("data/images/items.png"));
		imgHeyZap = new Texture(Gdx.files.internal("data/images/heyzap.png"));
		imgSplash = new Texture(Gdx.files.internal("data/images/splash.png"));
		imgTextEnd = new Texture(Gdx.files.internal("data/images/textEnd.png"));
		imgTitle = new Texture(Gdx.files.internal("data/images/title.png"));
		
		batch = new SpriteBatch();
		
		// texts and sound:
		Init();
		// Init must run before the menu position below, because it fills masMenu and sets
		// menuItems; InitAudio starts the looping music at once.
		InitAudio();
		
		// These start positions are computed again by InitMenu and InitLevels each time those
		// screens are built.
		menuStartX = (int)((W - menuWidth) / 2);
		menuStartY = (int)((H - (menuItems * (menuHeight + menuSpace)) + menuSpace) / 2);

		levelStartX = (int)((W - (colsLevels * (BLevelWidth + levelSpaceX)) - levelSpaceX) / 2);
		levelStartY = (int)((H - ((rowsLevels - 2) * (BLevelHeight + levelSpaceY)) - levelSpaceY) / 2);
		
		status = "menu";
		// LoadInfo needs prefs from above and sets level to the saved level before the first
		// screen is built.
		LoadInfo();
		InitScreens();
	}
	
	/**
	 * Tears down and rebuilds the whole screen for the current status. In the game branch order
	 * matters: InitBGStats creates actBGStats, which InitBorders, InitText and InitButtonPause
	 * position against; InitText creates the labels InitTubes aligns to; music and sound buttons
	 * are placed from btnPause. LoadGameData runs last because AddRandomItems needs masField and
	 * masItems from InitField and InitItems.
	 */
	public void InitScreens()
	{
		stage.clear();
		grpGame.clear();

		if(status.equals("menu"))
		{
			InitBG(imgBGMenu);
			InitTitle();
			InitMenu();
		}
		else if(status.equals("levels"))
		{
			InitBG(imgBGOptions);
			InitTextTitle();
			InitLevels();
		}
		else if(status.equals("game"))
		{
			InitGame();
			InitBGGame();
			InitField();
			InitItems();
			InitBGStats();
			InitBorders();
			InitText();
			// InitTubes shifts the queue once, so the first active tube is the tubeNext that
			// InitGame drew, not its tubeCur.
			InitTubes();
			InitButtonPause();
			InitButtonMusic();
			InitButtonSound();
			LoadGameData();
		}
		else if(status.equals("get"))
		{
			InitBG(imgBGOptions);
			InitTextGet();
		}
		else if(status.equals("end"))
		{
			InitBG(imgBGOptions);
			InitTextEnd();
		}
		else
		{
			InitBG(imgBGOptions);
			InitTextTitle();
			if(status.equals("scores")) InitTextScores();
			if(status.equals("credits")) InitTextCredits();
			if(status.equals("help")) InitTextHelp();
		}

		// Every screen except the main menu gets the bottom-right MENU button, added after the
		// screen's own actors so it draws over them.
		if(!status.equals("menu"))
		{
			InitButtonMenu();
		}
		// grpGame is added back last because stage.clear above removed it.
		stage.addActor(grpGame);
	}
	
	/**
	 * Stacks six stat labels down the stats panel, one font line apart below lblLevel; it reads
	 * actBGStats, so InitBGStats must run first. DrawText rewrites their text every frame.
	 */
	public void InitText()
	{
		lblLevel = new Label("lblLevel", font, StringLevel + ": ");
		lblLevel.x = actBGStats.x + (32 / ssm);
		lblLevel.y = H - (112 / ssm);
		grpGame.addActor(lblLevel);
		lblAreas = new Label("lblAreas", font, StringAreas + ": ");
		lblAreas.x = lblLevel.x;
		lblAreas.y = lblLevel.y - font.getLineHeight();
		grpGame.addActor(lblAreas);
		
		lblScore = new Label("lblScore", font, StringScore + ": ");
		lblScore.x = lblLevel.x;
		lblScore.y = lblLevel.y - font.getLineHeight() * 2;
		grpGame.addActor(lblScore);
		
		lblTubeActive = new Label("lblTubeActive", font, StringActive + ": ");
		lblTubeActive.x = lblLevel.x;
		lblTubeActive.y = lblLevel.y - font.getLineHeight() * 3;
		grpGame.addActor(lblTubeActive);
		
		lblTubeNext = new Label("lblTubeNext", font, StringNext + ": ");
		lblTubeNext.x = lblLevel.x;
		lblTubeNext.y = lblLevel.y - font.getLineHeight() * 4;
		grpGame.addActor(lblTubeNext);
		
		lblTime = new Label("lblTime", font, StringTime + ": ");
		lblTime.x = lblLevel.x;
		lblTime.y = lblLevel.y - font.getLineHeight() * 5;
		grpGame.addActor(lblTime);
		
		lblFPS = new Label("lblFPS", font, "");
		lblFPS.x = 12 * ss;
		lblFPS.y = H - 24 * ss;
	}
	
	/**
	 * Builds one two-face button per masMenu entry, spaced menuHeight + menuSpace apart and
	 * shifted down by 64 menu pixels to clear the title. menuY is measured from the top, so btn.y
	 * = H - menuY converts it to the stage's bottom-up axis. The names bMenu0 to bMenu4 are what
	 * the click handler maps to the next status.
	 */
	public void InitMenu()
	{
		n = 0;
		menuStartX = (int)((W - menuWidth) / 2);
		menuStartY = (int)((H + (64 / ssm) - (menuItems * (menuHeight + menuSpace)) + menuSpace) / 2);
		for(int i = 0; i < menuItems; i++)
		{
			menuX = menuStartX;
			menuY = menuStartY + (n * (menuHeight + menuSpace)) + menuHeight;
			// Left half of the button texture is the idle face and right half the pressed face;
			// every two-face button here uses the same split.
			texReg = new TextureRegion(imgButtonBG, 0, 0,  imgButtonBG.getWidth() / 2,  imgButtonBG.getHeight());
			texReg2 = new TextureRegion(imgButtonBG,  imgButtonBG.getWidth() / 2, 0,  imgButtonBG.getWidth() / 2,  imgButtonBG.getHeight());
			btn = new Button("bMenu" + i, texReg, texReg2);
			btn.width = menuWidth;
			btn.height = menuHeight;
			btn.x = menuX;
			btn.y = H - menuY;
			btn.clickListener = new Button.ClickListener()
			{
				public void clicked(Button button)
				{
					if(soundPlay) SoundMenuSelect.play();
					if(button.name.equals("bMenu0")) status = "levels";
					if(button.name.equals("bMenu1")) status = "scores";
					if(button.name.equals("bMenu2")) status = "help";
					if(button.name.equals("bMenu3")) status = "credits";
					// EXIT ends the process directly; each other button hides ads and rebuilds the
					// screen for its chosen status.
					if(button.name.equals("bMenu4")) { status = "exit"; System.exit(0); }
					
					myRequestHandler.showAds(false);
					InitScreens();
				}
			};
			grpGame.addActor(btn);
			txtBounds = font.getBounds(masMenu.get(i));
			lbl = new Label("lblBMenu" + n, font, masMenu.get(i));
			// Label centred on its button from the measured text bounds; it ignores touches so the
			// button underneath gets them.
			lbl.x = btn.x + (btn.width - txtBounds.width) / 2;
			lbl.y = btn.y + (btn.height + txtBounds.height) / 2;
			lbl.touchable = false;
			grpGame.addActor(lbl);
			n ++;
		}
	}
	
	public void EndGame()
	{
		ShowScore();
	}
	
	/**
	 * Saves the current score into the table at most once per game, guarded by scoreSaved, then
	 * switches to the score screen. The labels InitTextScores adds here are dropped when
	 * InitScreens clears grpGame and built again for status scores.
	 */
	public void ShowScore()
	{
		if(!scoreSaved)
		{
			scoreSaved = true;
			SaveScores();
			InitTextScores();
		}
		status = "scores";
		InitScreens();
	}
	
	// - Files --------------------------------------------------------------------------------------------------------------
	
	public void LoadInfo()
	{
		if(prefs != null)
		{
			// Preferences gives 0 for a missing key, so a first run, or any saved value outside 1
			// to maxLevel, falls back to level 1.
			levelSaved = prefs.getInteger("level");
			if(levelSaved <= 0 || levelSaved > maxLevel) levelSaved = 1;
		}
		// level starts at the highest unlocked level; the level buttons overwrite it on selection.
		level = levelSaved;
		LoadScores();
	}
	
	/**
	 * Rebuilds the ten-entry table from the keys scores1 to scores10, where missing keys give 0;
	 * every entry shows the name Player.
	 */
	public void LoadScores()
	{
		masScores.clear();
		for(int i = 0; i < 10; i++)
		{
			obj = new GameObject();
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textPlace = Integer.toString(i + 1);
			obj.textUser = "Player";
			obj.textScores = Integer.toString(obj.score);
			masScores.add(obj);
		}
	}

	public void SaveInfo()
	{
		// Writes progress only when it grows, so replaying an earlier level never lowers the saved
		// level.
		if(level > levelSaved)
		{
			levelSaved = level;
			prefs.putInteger("level", levelSaved);
			prefs.flush();
		}
	}

	/**
	 * Inserts the score before the first entry it ties or beats, then pops the last entry to keep
	 * ten. With the table 500, 300, 0, ... and score 300, the new entry lands at index 1 and the
	 * older 300 moves to index 2. A score of 0 is never inserted, but the second loop writes all
	 * ten entries back either way.
	 */
	public void SaveScores()
	{
		int i = 0;
		while(i < masScores.size)
		{
			obj = masScores.get(i);
			if(score > 0)
			if(score >= obj.score)
			{
				obj2 = new GameObject();
				obj2.score = score;
				obj2.textPlace = Integer.toString(i + 1);
				obj2.textUser = "Player";
				obj2.textScores = Integer.toString(score);
				masScores.insert(i, obj2);
				masScores.pop();
				break;
			}
			i++;
		}

		i = 1;
		while(i <= masScores.size)
		{
			obj = masScores.get(i - 1);
			prefs.putInteger("scores" + i, obj.score);
			i++;
		}
		prefs.flush();
	}

	/**
	 * Draws three columns (rank, name, score) at fixed menu-pixel x positions; row i sits i
	 * title-font lines below a top edge at (H + 10 lines) / 2, so the ten rows are centred
	 * vertically.
	 */
	public void InitTextScores()
	{
		for(int i = 0; i < masScores.size; i++)
		{
			obj = masScores.get(i);
			lbl = new Label("place" + i + "1", fontTitle, Integer.toString(i + 1) + ".");
			lbl.x = 320 / ssm;
			lbl.y = ((H + (fontTitle.getLineHeight() * 10)) / 2) - (fontTitle.getLineHeight() * i);
			lbl.touchable = false;
			grpGame.addActor(lbl);
			lbl = new Label("player" + i + "1", fontTitle, obj.textUser);
			lbl.x = 430 / ssm;
			lbl.y = ((H + (fontTitle.getLineHeight() * 10)) / 2) - (fontTitle.getLineHeight() * i);
			lbl.touchable = false;
			grpGame.addActor(lbl);
			lbl = new Label("score" + i + "1", fontTitle, obj.textScores);
			lbl.x = 640 / ssm;
			lbl.y = ((H + (fontTitle.getLineHeight() * 10)) / 2) - (fontTitle.getLineHeight() * i);
			lbl.touchable = false;
			grpGame.addActor(lbl);
		}
	}

	/**
	 * Lays out a 10 x 5 grid of level buttons numbered left to right, top to bottom, so id = y *
	 * 10 + x + 1. Buttons above levelSaved show the locked left face in both states, take no
	 * touches and get an empty label. Each button is named by its zero-based index n, which the
	 * click handler parses and adds 1 to; it then resets score, lives and scoreSaved and starts
	 * the game screen.
	 */
	public void InitLevels()
	{
		n = 0;
		levelStartX = (int)((W - (colsLevels * (BLevelWidth + levelSpaceX)) + levelSpaceX) / 2);
		levelStartY = (int)((H - ((rowsLevels - 2) * (BLevelHeight + levelSpaceY)) - levelSpaceY) / 2);

		for(int y = 0; y < rowsLevels; y++)
		for(int x = 0; x < colsLevels; x++)
		{		
			id = (y * colsLevels) + x + 1;
			levelX = levelStartX + x * (BLevelWidth + levelSpaceX);
			levelY = levelStartY + y * (BLevelHeight + levelSpaceY);
			texReg2 = new TextureRegion(imgBLevel, imgBLevel.getWidth() / 2, 0, imgBLevel.getWidth() / 2, imgBLevel.getHeight());
			if(id > levelSaved) texReg = new TextureRegion(imgBLevel, 0, 0, imgBLevel.getWidth() / 2, imgBLevel.getHeight()); else texReg = texReg2;
			btn = new Button("" + n, texReg, texReg2);
			btn.width = BLevelWidth;
			btn.height = BLevelHeight;
			btn.x = levelX;
			btn.y = H - levelY;
			if(id > levelSaved) btn.touchable = false;
			btn.clickListener = new Button.ClickListener()
			{
				public void clicked(Button button)
				{
					if(soundPlay) SoundMenuSelect.play();
					level = Integer.parseInt(button.name) + 1;
					score = 0;
					lives = 3;
					scoreSaved = false;
					status = "game";
					
					InitScreens();
				}
			};
			grpGame.addActor(btn);
			if(id <= levelSaved)
			strText = Integer.toString(n + 1); else strText = "";
			txtBounds = font.getBounds(strText);
			lbl = new Label("lblBLevel" + n, font, strText);
			lbl.x = btn.x + (btn.width - txtBounds.width) / 2;
			lbl.y = btn.y + (btn.height + txtBounds.height) / 2;
			lbl.touchable = false;
			grpGame.addActor(lbl);
			n++;
		}
	}
	
	/**
	 * Picks the heading for the current status and centres it at the top edge; == matches because
	 * status is set from literals. For a status with no heading, strText keeps its previous value.
	 */
	public void InitTextTitle()
	{
		if(status == "scores") strText = StringScores;
		if(status == "levels") strText = StringLevels;
		if(status == "options") strText = StringOptions;
		if(status == "help") strText = StringHelp;
		if(status == "credits") strText = StringCredits;
		
		txtBounds = font.getBounds(strText);
		lbl = new Label("lblTitle" + status, font, strText);
		lbl.x = (W - txtBounds.width) / 2;
		lbl.y = H - txtBounds.height;
		grpGame.addActor(lbl);
	}
	
	/**
	 * Width is 90% of W, while height = texture height * W / texture width, the height at full
	 * screen width; the result is centred.
	 */
	public void InitTextEnd()
	{
		texReg = new TextureRegion(imgTextEnd, 0, 0, imgTextEnd.getWidth(), imgTextEnd.getHeight());
		actor = new Image("imgTextEnd", texReg);
		actor.width = W * 0.90f;
		actor.height = imgTextEnd.getHeight() / ((float)imgTextEnd.getWidth() / W);
		actor.x = (W - actor.width) / 2;
		actor.y = (H - actor.height) / 2;
		grpGame.addActor(actor);
	}
	
	/**
	 * Adds the MENU button centred in the stats-panel column (the right wBGStats pixels), half a
	 * button height above the bottom. Leaving a game through it saves the score table first, and
	 * ads are turned on after the menu is built.
	 */
	public void InitButtonMenu()
	{
		texReg = new TextureRegion(imgButtonBG, 0, 0,  imgButtonBG.getWidth() / 2,  imgButtonBG.getHeight());
		texReg2 = new TextureRegion(imgButtonBG,  imgButtonBG.getWidth() / 2, 0,  imgButtonBG.getWidth() / 2,  imgButtonBG.getHeight());
		btn = new Button("bMenu", texReg, texReg2);
		btn.width = buttonWidth;
		btn.height = buttonHeight;
		btn.x = (W - wBGStats) + (wBGStats - btn.width) / 2;
		btn.y = buttonHeight / 2;

		btn.clickListener = new Button.ClickListener()
		{
			public void clicked(Button button)
			{
				if(soundPlay) SoundMenuSelect.play();
				if(status.equals("game")) SaveScores(); 
				status = "menu";
				InitScreens();
				
				myRequestHandler.showAds(true);
			}
		};
		grpGame.addActor(btn);
		
		strText = StringMenu;
		txtBounds = fontButton.getBounds(strText);
		xPos = (int)(btn.x + (buttonWidth - txtBounds.width) / 2);
		yPos = (int)(btn.y + (buttonHeight + txtBounds.height) / 2 + 4);
		lbl = new Label("BMenu", fontButton, strText);
		lbl.x = btn.x + (btn.width - txtBounds.width) / 2;
		lbl.y = btn.y + (btn.height + txtBounds.height) / 2;
		lbl.touchable = false;
		grpGame.addActor(lbl);
		
	}

	/**
	 * The faces swap with paused, so the idle face shows the current state. The three game buttons
	 * form a row centred in the stats panel, 16 menu pixels apart, and music and sound take their
	 * x from btnPause, so this must run before them. A click flips paused, stops or resumes music,
	 * then removes this button and builds it again to swap faces.
	 */
	public void InitButtonPause()
	{
		texReg = new TextureRegion(imgButtonPause, 0, 0,  imgButtonPause.getWidth() / 2,  imgButtonPause.getHeight());
		texReg2 = new TextureRegion(imgButtonPause,  imgButtonPause.getWidth() / 2, 0,  imgButtonPause.getWidth() / 2,  imgButtonPause.getHeight());
		if(!paused) btnPause = new Button ("BPause", texReg2, texReg); else btnPause = new Button ("BPause", texReg, texReg2);
		btnPause.width = bGameWidth;
		btnPause.height = bGameHeight;
		btnPause.x = actBGStats.x + (actBGStats.width - ((btnPause.width + (16 / ssm)) * 3 - (16 / ssm))) / 2;
		btnPause.y = H - btnPause.height - (btnPause.height / 2);
		grpGame.addActor(btnPause);

		btnPause.clickListener = new Button.ClickListener()
		{
			public void clicked(Button button)
			{
				if(soundPlay) SoundMenuSelect.play();
				paused = !paused;
				if(paused)
				{
					// Resuming restarts the music only while the music option is on.
					if(music.isPlaying()) music.stop();
				}
				else if(musicPlay) music.play();
				grpGame.removeActor(btnPause);
				InitButtonPause();
			}
		};
	}

	/**
	 * The face follows whether the music is actually playing. Clicks are ignored while paused
	 * because pausing already stopped the music, and toggling then would start it during the
	 * pause.
	 */
	public void InitButtonMusic()
	{
		texReg = new TextureRegion(imgButtonMusic, 0, 0,  imgButtonMusic.getWidth() / 2,  imgButtonMusic.getHeight());
		texReg2 = new TextureRegion(imgButtonMusic,  imgButtonMusic.getWidth() / 2, 0,  imgButtonMusic.getWidth() / 2,  imgButtonMusic.getHeight());
		if(!music.isPlaying()) btnMusic = new Button ("BMusic", texReg2, texReg); else btnMusic = new Button ("BMusic", texReg, texReg2);
		btnMusic.width = bGameWidth;
		btnMusic.height = bGameHeight;
		btnMusic.x = btnPause.x + (btnPause.width + (16 / ssm));
		btnMusic.y = btnPause.y;
		grpGame.addActor(btnMusic);

		btnMusic.clickListener = new Button.ClickListener()
		{
			public void clicked(Button button)
			{
				if(soundPlay) SoundMenuSelect.play();
				if(!paused)
				{
					musicPlay = !musicPlay;
					if(music.isPlaying()) music.stop(); else music.play();
					grpGame.removeActor(btnMusic);
					InitButtonMusic();
				}
			}
		};
	}

	/**
	 * Same rebuild-on-click toggle for sound effects; the click sound plays before the flip, so
	 * switching sound off still clicks and switching it on is silent.
	 */
	public void InitButtonSound()
	{
		texReg = new TextureRegion(imgButtonSound, 0, 0,  imgButtonSound.getWidth() / 2,  imgButtonSound.getHeight());
		texReg2 = new TextureRegion(imgButtonSound,  imgButtonSound.getWidth() / 2, 0,  imgButtonSound.getWidth() / 2,  imgButtonSound.getHeight());
		if(!soundPlay) btnSound = new Button ("BSound", texReg2, texReg); else btnSound = new Button ("BSound", texReg, texReg2);
		btnSound.width = bGameWidth;
		btnSound.height = bGameHeight;
		btnSound.x = btnPause.x + (btnPause.width + (16 / ssm)) * 2;
		btnSound.y = btnPause.y;
		grpGame.addActor(btnSound);

		btnSound.clickListener = new Button.ClickListener()
		{
			public void clicked(Button button)
			{
				if(soundPlay) SoundMenuSelect.play();
				if(!paused)
				{
					soundPlay = !soundPlay;
					grpGame.removeActor(btnSound);
					InitButtonSound();
				}
			}
		};
	}

	/**
	 * Adds a single-face button near the top-left of the given group whose click asks the platform
	 * handler to show its panel; the 128 x 55 region is drawn at 192 x 82.5 menu pixels.
	 */
	public void InitButtonHeyZap(Group grp)
	{
		texReg = new TextureRegion(imgHeyZap, 0, 0, 128, 55);
		btn = new Button ("bHeyZap", texReg);
		btn.width = 192 / ssm;
		btn.height = 82.5f / ssm;
		btn.x = 4 / ssm;
		btn.y = 4 / ssm;
		btn.y = H - btn.height - 4;
		btn.clickListener = new Button.ClickListener()
		{
			public void clicked(Button button)
			{
				if(soundPlay) SoundMenuSelect.play();
				
				myRequestHandler.showHeyZap(true);
			}
		};
		grp.addActor(btn);
	}
	
	/**
	 * Loads two particle effects from data/particles and places them 64 pixels either side of the
	 * screen centre.
	 */
	public void InitParticles()
	{
		parEffect = new ParticleEffect();
		parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
		parEffect.setPosition(W / 2 + 64, H / 2);

		parEffect2 = new ParticleEffect();
		parEffect2.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
		parEffect2.setPosition(W / 2 - 64, H / 2);
	}
	
	public void InitAudio()
	{
		// Music starts at create, matching musicPlay's initial true; it loops until stopped by the
		// pause or music buttons.
		music = NewMusic("data/music.ogg");
		music.setLooping(true);
		music.play();
		
		SoundMenuEnter = NewSound("data/sounds/menuEnter.wav");
		SoundMenuSelect = NewSound("data/sounds/menuSelect.wav");
		
		SoundPut = NewSound("data/sounds/put.wav");
		SoundSplash = NewSound("data/sounds/splash.wav");
		SoundWater = NewSound("data/sounds/water.wav");
	}

	public Music NewMusic(String file)
	{
		return (Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal)));
	}
	
	public Sound NewSound(String file)
	{
		return (Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal)));
	}
		
	/**
	 * Shows the on-screen keyboard and a prompt prefilled with playerName; the answer arrives
	 * later through the listener, which stores the text, or the word cancled, in message.
	 */
	public void InputText()
	{
		textListener = new Input.TextInputListener() 
		{
			public void input(String text) 
			{
				message = text;
			}

			public void cancled() 
			{
				message = "cancled";
			}
		};	
		input.setOnscreenKeyboardVisible(true);
		input.getTextInput(textListener, "enter your name", playerName);
	}

	// - Game ---------------------------------------------------------------------------------------------------------------
	
	public void LoadGameData()
	{
		// Game data comes only from StartUp; nothing is read from storage here.
		StartUp();
	}

	/**
	 * Resets the square count, the speed timer and the clock for a new level, then scatters the
	 * level's starting tubes. score and lives are not reset here, so they carry from level to
	 * level.
	 */
	public void StartUp()
	{
		countArea = 0;
		
		countSec = 0;
		countMin = 0;
		countHour = 0;
		countTime = 0;
		
		start = false;
		GameTime = "00:00";
		AddRandomItems();
	}
	
	public void InitBG(Texture img)
	{
        // Crops the texture to its middle HM = 768 rows before stretching it over the screen, so a
        // 1024-high image loses 128 rows at top and at bottom.
        int shift = (img.getHeight() - HM) / 2;  
		texReg = new TextureRegion(img, 0, shift, img.getWidth(), img.getHeight() - shift * 2);
		actor = new Image("bg", texReg);
		actor.width = W;
		actor.height = H;
		grpGame.addActor(actor);
	}

	// - Init ---------------------------------------------------------------------------------------------------------------
	
	public void Init()
	{
		// Lang is fixed to en, so only the English block runs; the ru block applies only when Lang
		// is ru.
		Lang = "en";

		if(Lang.equals("en"))
		{
			StringActive = "Active";
			StringAreas = "Areas";
			StringAuthor = "Ivan Petrov";
			StringCredits = "CREDITS";
			StringEnterName = "enter your name";
			StringExit = "EXIT";
			StringGetFullGame = "GET FULL GAME TO CONTINUE!";
			StringHelp = "HELP";
			StringLevel = "Level";
			StringLevels = "LEVELS";
			StringLives = "Lives";
			StringMenu = "MENU";
			StringNext = "Next";
			StringOptions = "OPTIONS";
			StringPlay = "PLAY";
			StringPlayer = "Player";
		    StringScore = "Score";
		    StringScores = "SCORES";
		    StringTime = "Time";
			StringHelp1 = "You have to put tubes of the same color to make squares.";
			StringHelp2 = "Created square will disappear and you will get a score.";
			StringHelp3 = "You will get additional score for speed of creation.";
		} 
		if(Lang.equals("ru"))
		{
			StringActive = "Сейчас";
			StringAreas = "Квадраты";
			StringAuthor = "Иван Петров";
			StringCredits = "АВТОРЫ";
			StringEnterName = "введите ваше имя";
			StringExit = "ВЫХОД";
			StringGetFullGame = "Купите полную верисию игры чтобы продолжить!";
			StringHelp = "ПОМОЩЬ";
			StringLevel = "Уровень";
			StringLevels = "УРОВНИ";
			StringLives = "Жизни";
			StringMenu = "МЕНЮ";
			StringNext = "Дальше";
			StringOptions = "ОПЦИИ";
			StringPlay = "СТАРТ";
			StringPlayer = "Игрок";
		    StringScore = "Очки";
		    StringScores = "ОЧКИ";
		    StringTime = "Время";
		    StringHelp1 = "Составляйте квадраты из трубок одинакового ";
		    StringHelp2 = "цвета, чтобы заработать очки!";
		    StringHelp3 = "";
		}
		
		// This order must match the bMenu0 to bMenu4 handlers in InitMenu, and Init must run once,
		// since masMenu is only ever appended to.
		masMenu.add(StringPlay);
		masMenu.add(StringScores);
		masMenu.add(StringHelp);
		masMenu.add(StringCredits);
		masMenu.add(StringExit);
		menuItems = masMenu.size;
	}

	public void InitGame()
	{
		// Colour count grows by one every 8 levels: 50 / (11 - 5) is 8 in integer division, so
		// levels 1-7 get 5 colours, 8-15 get 6 and level 50 gets 11. The sum is already whole, so
		// the + 0.95 never rounds up. Both tubes are drawn from 1 to numTubes.
		numTubes = (int)(numTubesStart + (level / (maxLevel / (maxTubes - numTubesStart))) + 0.95);
		tubeCur = (int)(Math.random() * numTubes + 1);
		tubeNext = (int)(Math.random() * numTubes + 1);
	}

	public void InitBGGame()
	{
		// Field background fills everything left of the stats panel.
		actor = new Image("bg", imgBGGame);
		actor.width = W - wBGStats;
		actor.height = H;
		actor.x = 0;
		actor.y = 0;
		grpGame.addActor(actor);
	}

	public void InitBGStats()
	{
		// Creates actBGStats, the right-hand panel that text, borders and buttons are positioned
		// from.
		actBGStats = new Image("imgBGStats", imgBGStats);
		actBGStats.width = wBGStats;
		actBGStats.height = H;
		actBGStats.x = W - wBGStats;
		actBGStats.y = 0;
		grpGame.addActor(actBGStats);
	}

    /**
     * Selects a 128-pixel strip of the title texture by language (row 0 for en, row 1 for ru),
     * scales it by W / WM and places it near the top; == on Lang matches because Lang is set from
     * a literal.
     */
    public void InitTitle()
    {
    	int row = 0;
    	if(Lang == "en") row = 0;
    	if(Lang == "ru") row = 1;
		texReg = new TextureRegion(imgTitle, 0, row * 128, WM, 128);
		actor = new Image("bg", texReg);
		actor.width = W * 0.90f;
		actor.height = 128 / ((float)WM / W);
		actor.x = (W - actor.width) / 2;
		actor.y = H - actor.height * 1.2f;
		grpGame.addActor(actor);
    }
    
	/**
	 * Draws three vertical borders (the left screen edge and both edges of the stats panel) and
	 * horizontal borders at the top and bottom; each texture dimension is halved and divided by
	 * ssm.
	 */
	public void InitBorders()
	{
		img = new Image("imgBorderSide1", imgBorderSide);
		img.width = imgBorderSide.getWidth() / 2 / ssm;
		img.height = H;
		img.x = 0;
		img.y = 0;
		grpGame.addActor(img);

		img = new Image("imgBorderSide2", imgBorderSide);
		img.width = imgBorderSide.getWidth() / 2 / ssm;
		img.height = H;
		img.x = actBGStats.x;
		img.y = 0;
		grpGame.addActor(img);

		img = new Image("imgBorderSide3", imgBorderSide);
		img.width = imgBorderSide.getWidth() / 2 / ssm;
		img.height = H;
		img.x = actBGStats.x + actBGStats.width - img.width;
		img.y = 0;
		grpGame.addActor(img);

		img = new Image("imgBorderTop", imgBorderTop);
		img.width = W;
		img.height = imgBorderTop.getHeight() / 2 / ssm;
		img.x = 0;
		img.y = H - img.height;
		grpGame.addActor(img);

		img = new Image("imgBorderBottom", imgBorderTop);
		img.width = W;
		img.height = imgBorderTop.getHeight() / 2 / ssm;
		img.x = 0;
		img.y = 0;
		grpGame.addActor(img);
	}
	
	/**
	 * Rebuilds the grid: a cell is a stone only when both x and y are even (8 x 7 = 56 stones),
	 * and all other cells start empty. x / 2 != x / 2f is true exactly for odd x. Both lists
	 * receive the same object for each cell.
	 */
	public void InitField()
	{
		n = 0;
		
		masField.clear();
		masFieldTemp.clear();
		for(int y = 0; y < fh; y++)
		for(int x = 0; x < fw; x++)
		{
			obj = new GameObject();
			obj.xp = x;
			obj.yp = y;
			obj.cell = (y * fw) + x;
			obj.type = TUBE_TYPE_STONE;
			if((x / 2) != (x / 2f) || (y / 2) != (y / 2f)) obj.type = TUBE_TYPE_EMPTY;
			masField.add(obj);
			masFieldTemp.add(obj);
			n++;
		}
	}
	
	/**
	 * Creates one item per cell in row-major order, matching masField indices. AddItem reads n to
	 * name the image imgItemsN, so n must be incremented here after each call.
	 */
	public void InitItems()
	{
		n = 0;
		masItems.clear();
		
		for(int y = 0; y < fh; y++)
		for(int x = 0; x < fw; x++)
		{
			AddItem(x, y);
			n++;
		}
		
	}
	
	/**
	 * Positions the cell's image from the top of the field: row yp's bottom edge is H - (sy + (yp
	 * + 1) * cellSize) in stage coordinates. Texture column (type - 1) * 40 is used, so a stone
	 * shows column 0; empty cells get an item but no actor until PutItem replaces the image.
	 */
	public void AddItem(int xp, int yp)
	{
		obj = new GameObject();
		obj.name = "imgItems" + n;
		obj.width = cellSize;
		obj.height = cellSize;
		obj.x = sx + xp * cellSize;
		obj.y = H - (sy + cellSize + yp * cellSize);
		obj.xp = xp;
		obj.yp = yp;
		obj.cell = (yp * fw) + xp;
		obj.cellPre = obj.cell;
		obj.count = 0;
		obj.checkDelete = false;
		obj.type = masField.get(obj.cell).type;
		
		texReg = new TextureRegion(imgItems, (obj.type - 1) * 40, 0, 40, 40);
		obj.img = new Image(obj.name, texReg);
		
		obj.img.width = obj.width;
		obj.img.height = obj.height;
		obj.img.x = obj.x;
		obj.img.y = obj.y;
		obj.img.originX = obj.img.width / 2;
		obj.img.originY = obj.img.height / 2;
		if(obj.type > 0)
		grpGame.addActor(obj.img);
		
		masItems.add(obj);
	}
	
	/**
	 * Linear search for the item on a cell; because InitItems adds items in cell order, the result
	 * equals the cell number. An unmatched cell returns 0, the first item.
	 */
	public int GetItemID(int cell)
	{
		int id = 0;
		for(int i = 0; i < masItems.size; i++)
		{
			obj = masItems.get(i);
			if(obj.cell == cell)
			{
				id = i;
				break;
			}
		}
		return(id);
	}

	/**
	 * Scans every square: for top slot (x, y), it reads left (x - 1, y + 1), right (x + 1, y + 1)
	 * and below (x, y + 2) around centre (x, y + 1). A square counts when all four hold the same
	 * non-zero type and its top tube is not already fading. Each hit adds countArea * (100 -
	 * countTime), so a second square closed 12 seconds after the first adds 2 * 88 = 176, then
	 * resets the timer.
	 */
	public void CheckArea()
	{
		num = 0;
		for(int i = 0; i < fw * fh; i++) masFieldTemp.set(i, masField.get(i));
		for(int y = 0; y < fh - 2; y += 2)
		for(int x = 1; x < fw - 1; x += 2)
		{
			objField = masFieldTemp.get((y * fw) + x);
			objFieldLeft = masFieldTemp.get(((y + 1) * fw) + x - 1);
			objFieldRight = masFieldTemp.get(((y + 1) * fw) + x + 1);
			objFieldBelow = masFieldTemp.get(((y + 2) * fw) + x);
			
			// check area:
			if(objField.type > 0 && 
			   objField.type == objFieldLeft.type && 
		       objField.type == objFieldRight.type && 
		       objField.type == objFieldBelow.type && 
		       !masItems.get(GetItemID(objField.cell)).checkDelete)
			{
				countArea++;
				score += countArea * (100 - countTime);
				countSec = 0;
				countMin = 0;
				countHour = 0;
				countTime = 0;
				
				// A two-cell image centred on the square's centre cell; its name carries idArea so
				// CheckRemoveAll can remove it later.
				img = new Image("imgArea" + idArea, imgArea);
				img.width = cellSize * 2;
				img.height = cellSize * 2;
				img.x = sx + objField.xp * cellSize - cellSize / 2;
				img.y = H - (sy + objField.yp * cellSize + img.height + cellSize / 2);
				grpGame.addActor(img);
				
				// Marking checkDelete makes DeleteItems fade all four tubes and keeps the same
				// square from being counted again.
				objItem = masItems.get(GetItemID(objField.cell));
				objItem.checkDelete = true;
				objItem = masItems.get(GetItemID(objFieldLeft.cell));
				objItem.checkDelete = true;
				objItem = masItems.get(GetItemID(objFieldRight.cell));
				objItem.checkDelete = true;
				objItem = masItems.get(GetItemID(objFieldBelow.cell));
				objItem.checkDelete = true;
				
				// put sound:
				if(soundPlay) SoundWater.play();
				idArea++;
			}
		}
	}
	
	/**
	 * Places starting tubes until the count reaches (level - 1) * 1.4: none on level 1, 3 on level
	 * 3, 69 of the 97 slots on level 50. It retries random cells until it hits an empty slot (x
	 * and y of different parity), so it ends only while enough empty slots remain. These automatic
	 * puts skip CheckArea, so a square they form is counted on the next manual put.
	 */
	public void AddRandomItems()
	{
		int countItems = 0;
		while(countItems < (level - 1) * 1.4)
		{
			xp = (int)(Math.random() * fw);
			yp = (int)(Math.random() * fh);
			if((((xp / 2) != (xp / 2f)) && ((yp / 2) == (yp / 2f))) ||
			   (((xp / 2) == (xp / 2f)) && ((yp / 2) != (yp / 2f))))
			{
				objField = masField.get((yp * fw) + xp);
				if(objField.type == 0)
				{
					countItems++;
					PutItem((yp * fw) + xp, true);
				}
			}
		}
	}
	
	/**
	 * Fills one tube slot. An automatic put always proceeds and takes a random colour; a manual
	 * one proceeds only if the cell is the one under the pointer, and uses tubeCur. The image is
	 * rebuilt from texture column type * 40 and turned 0 degrees between horizontal stones or 90
	 * between vertical ones. Only a manual put then advances the queue, scores squares and checks
	 * for a full board, in that order.
	 */
	public void PutItem(int cell, boolean auto)
	{
		boolean ready = false;
		objField = masField.get(cell);
		// Neighbour indices are bounded only by the whole array, so at x = 0 the left neighbour is
		// the last cell of the row above; on an odd row that is a stone while the right neighbour
		// is a centre, so the above/below test decides.
		if(cell - 1 >= 0) objFieldLeft = masField.get(cell - 1);
		if(cell + 1 < fw * fh) objFieldRight = masField.get(cell + 1);
		if(cell - fw >= 0) objFieldAbove = masField.get(cell - fw);
		if(fw + cell < fw * fh) objFieldBelow = masField.get(fw + cell);
		
		if(auto) ready = true; else
		{
			if(objMouse.xp == objField.xp && 
			   objMouse.yp == objField.yp) ready = true; else ready = false;
		}
		
		// A tube can go only into an empty cell that lies between two stones, either left/right or
		// above/below. For a manual put, the touched cell must also be the one under the pointer.
		// A square centre (odd x and odd y) never takes one, even among colour-1 tubes, whose type
		// equals a stone's.
		if(objField.type == 0 && ready && (objField.xp + objField.yp) % 2 == 1 && ((objFieldLeft.type == 1 && objFieldRight.type == 1) || (objFieldAbove.type == 1 && objFieldBelow.type == 1)))
		{
			if(!auto) objField.type = tubeCur; else
			objField.type = (int)(Math.random() * numTubes) + 1;
			
			objItem = masItems.get(GetItemID(cell));
			objItem.type = objField.type;
			texReg = new TextureRegion(imgItems, (objItem.type) * 40, 0, 40, 40);
			objItem.img = new Image(objItem.name, texReg);
			objItem.img.width = objItem.width;
			objItem.img.height = objItem.height;
			objItem.img.x = objItem.x;
			objItem.img.y = objItem.y;
			objItem.img.originX = objItem.img.width / 2;
			objItem.img.originY = objItem.img.height / 2;
			if(objFieldLeft != null && objFieldRight != null && (objFieldLeft.type == 1 && objFieldRight.type == 1)) objItem.img.rotation = 0;
			if(objFieldAbove != null && objFieldBelow != null && (objFieldAbove.type == 1 && objFieldBelow.type == 1)) objItem.img.rotation = 90;
			grpGame.addActor(objItem.img);
			if(!auto)
			{
				InitTubes();
				CheckArea();
				CheckEnd();

				// put sound:
				if(soundPlay) SoundPut.play();
			}
		}
	}

	/**
	 * Removes the first actor in grpGame with that name; a missing name does nothing.
	 */
	public void DeleteActor(String name)
	{
		if(grpGame.findActor(name) != null)
		grpGame.removeActor(grpGame.findActor(name));
	}
	
	/**
	 * Runs once per unpaused game frame: each marked tube counts 30 frames, then its actor is
	 * removed and its cell emptied, so the fade lasts 30 rendered frames rather than a fixed time
	 * (half a second at 60 fps).
	 */
	public void DeleteItems()
	{
		for(int i = 0; i < masItems.size; i++)
		{
			objItem = masItems.get(i);
			if(objItem.checkDelete)
			{
				objItem.count++;
				if(objItem.count == 30)
				{
					objItem.count = 0;
					objItem.checkDelete = false;
					DeleteActor(objItem.name);
					masField.get(objItem.cell).type = 0;
				}
			}
		}
		CheckRemoveAll();
	}
	
	/**
	 * Runs each frame after DeleteItems. Once no tube is marked, it removes imgArea0 to imgArea27
	 * (fw + fh = 28 names) and declares a win when countArea reaches level / 2 + 1: one square on
	 * level 1, three on level 5, 26 on level 50. ShowSplash pauses the game, which stops
	 * DeleteItems, so the win is raised once.
	 */
	public void CheckRemoveAll()
	{
		int count = 0;
		for(int i = 0; i < masItems.size; i++)
		{
			objItem = masItems.get(i);
			if(objItem.checkDelete) count++;
		}
		if(count == 0)
		{
			// The speed timer restarts once, on the frame the closed squares are gone, while their
			// area images are still up.
			if(countArea > 0 && grpGame.findActor("imgArea0") != null) countTime = 0;
			
			for(int i = 0; i < fw + fh; i++)
			DeleteActor("imgArea" + i);
			
			if(countArea >= (level / 2) + 1)
			{
				GameResult = "win";
				ShowSplash("win");
			}
		}
	}
	
	/**
	 * Relies on masItems index i being cell i. It runs right after CheckArea, so a move that
	 * closes a square on an otherwise full board does not lose.
	 */
	public void CheckEnd()
	{
		int empty = 0;
		for(int i = 0; i < fw * fh; i++)
		{
			objField = masField.get(i);
			if(objField.type == 0 || masItems.get(i).checkDelete) empty++;
		}
		// Tubes of a closed square that are still leaving count as empty. (fw/2)*(fh/2) = 7*6 = 42
		// is the number of odd/odd centre cells, which are never filled. Reaching it means every
		// tube slot holds a tube.
		if(empty == (fw / 2) * (fh / 2))
		{
			GameResult = "lose";
			ShowSplash("lose");
		}
	}
	
	/**
	 * Copies each item's type back to its cell, making masField match the items.
	 */
	public void SetFieldType()
	{
		for(int i = 0; i < masItems.size; i++)
		{
			objItem = masItems.get(i);
			objField = masField.get(objItem.cell);
			objField.type = objItem.type;
		}
	}
	
	/**
	 * Advances the queue: the preview becomes the active tube and a new preview is drawn from 1 to
	 * numTubes. Both images are replaced by name, placed at the panel's right edge and centred on
	 * their label's line, so InitText must have run.
	 */
	public void InitTubes()
	{
		tubeCur = tubeNext;
		tubeNext = (int)(Math.random() * numTubes) + 1;

		// init current tube:
		DeleteActor("imgTubeActive");
		texReg = new TextureRegion(imgItems, (tubeCur) * 40, 0, 40, 40);
		img = new Image("imgTubeActive", texReg);
		img.width = 48 / ssm;
		img.height = 48 / ssm;
		img.x = W - img.width - (24 / ssm);
		img.y = lblTubeActive.y - (font.getLineHeight() + img.height) / 2;
		grpGame.addActor(img);
		
		// init next tube:
		DeleteActor("imgTubeNext");
		texReg = new TextureRegion(imgItems, (tubeNext) * 40, 0, 40, 40);
		img = new Image("imgTubeNext", texReg);
		img.width = 48 / ssm;
		img.height = 48 / ssm;
		img.x = W - img.width - (24 / ssm);
		img.y = lblTubeNext.y - (font.getLineHeight() + img.height) / 2;
		grpGame.addActor(img);
	}
	
	/**
	 * Ticks once when at least a second has built up in curFrameTime and drops the remainder, so a
	 * 1.3 s frame counts as one second. countTime stops at 100, keeping the square bonus 100 -
	 * countTime from going negative. The hour string is built, but GameTime shows only minutes and
	 * seconds.
	 */
	public void CountTime()
	{
		if(curFrameTime >= 1)
		{
			curFrameTime = 0;
			countSec++;
			if(countTime < 100) countTime++;
			
			if(countSec == 60)
			{
				countSec = 0;
				countMin++;
			}
			if(countMin == 60)
			{
				countMin = 0;
				countHour++;
			}
			
			if(countSec < 10) GameTimeSec = "0" + countSec;
			else GameTimeSec = Integer.toString(countSec);
			
			if(countMin < 10) GameTimeMin = "0" + countMin;
			else GameTimeMin = Integer.toString(countMin);
			
			if(countHour < 10) GameTimeHour = "0" + countHour;
			else GameTimeHour = Integer.toString(countHour);
			
			GameTime = GameTimeMin + ":" + GameTimeSec;
		}
	}
	
	// - Render -------------------------------------------------------------------------------------------------------------
	
	@Override
	public void render()
	{
		// Each frame reads the delta, advances both timers, converts the pointer into layout
		// coordinates, runs the screen's update inside batch begin and end, then lets the stage
		// act and draw. Only the game screen's update does any work.
		dt = Gdx.app.getGraphics().getDeltaTime();
        curFrame += dt;
        curFrameTime += dt;
        mouseX = input.getX() - camShiftX;
        mouseY = input.getY() - camShiftY;

		gl = Gdx.graphics.getGL10();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	
		batch.getProjectionMatrix().set(camera.combined);
		batch.begin();
		// == compares references and matches because status is only ever set from literals.
		if(status == "menu") DrawScreenMenu(); else
		if(status == "levels") DrawScreenLevels(); else
		if(status == "game") DrawScreenGame(); else
		if(status == "scores") DrawScreenScore(); else
		if(status == "options") DrawScreenOptions(); else
		if(status == "help") DrawScreenHelp(); else
		if(status == "credits") DrawScreenCredits();
		batch.end();
		 
		// Actor updates are capped at 1/30 s, so one long frame cannot jump stage actions far
		// ahead.
		stage.act(Math.min(dt, 1 / 30f));
		stage.draw();
	}
	
	/**
	 * On the back key, leaves any screen for the main menu, saving scores when leaving a game, or
	 * exits from the menu, then turns ads on. isKeyPressed is polled, so it fires on every frame
	 * the key is held.
	 */
	public void CheckKeyBack()
	{
		if(input.isKeyPressed(Input.Keys.BACK))
	    {
			if(soundPlay) SoundMenuSelect.play();
			if(!status.equals("menu"))
			{
				if(status.equals("game")) SaveScores();
				status = "menu";
				InitScreens();
			} else { status = "exit"; System.exit(0); }
			
			myRequestHandler.showAds(true);
	    }
	}
	
	public void DrawScreenMenu() 
	{
	}
	
	public void DrawScreenLevels() 
	{
	}
	
	/**
	 * The clock and fades stop while paused, but CheckControls still runs so the level keys work;
	 * it checks paused itself before placing.
	 */
	public void DrawScreenGame() 
	{
		if(!paused) CountTime();
		CheckControls();
		if(!paused)
		{
			DeleteItems();
		};
		DrawText();
	}
	
	/**
	 * Rewrites the stat labels every frame from current state; the tube labels keep the text
	 * InitText gave them.
	 */
	public void DrawText()
	{
		lblLevel.text = StringLevel + ": " + Integer.toString(level);
		lblAreas.text = StringAreas + ": " + Integer.toString(countArea);
		lblScore.text = StringScore + ": " + Integer.toString(score);
		lblTime.text = StringTime + ": " + GameTime;
		lblFPS.text = Integer.toString(Gdx.graphics.getFramesPerSecond());
	}
	
	public void DrawScreenScore() {}
    public void DrawScreenOptions() {}
	public void DrawScreenHelp() {}
	public void DrawScreenCredits()	{}

    // help text:
	
	public void InitTextHelp()
	{
		// Centres each help line horizontally, steps lines down by two font line heights and
		// raises the block by half its height so it sits near mid-screen.
		Array<String> masHelp = new Array<String>();
        masHelp.add(StringHelp1);
        masHelp.add(StringHelp2);
        masHelp.add(StringHelp3);
		for(int i = 0; i < masHelp.size; i++)
		{
			strText = masHelp.get(i);
			txtBounds = font.getBounds(strText);
			yStart = (int)(masHelp.size * font.getLineHeight() / 2);
			lbl = new Label("txtHelp" + i, font, strText);
			lbl.x = (W - txtBounds.width) / 2;
			lbl.y = yStart + (H - txtBounds.height - i * (font.getLineHeight() * 2)) / 2;
			lbl.touchable = false;
			grpGame.addActor(lbl);	
		}
	}
	
	public void InitTextCredits()
	{
		// Same layout as the help text, but drawn in the title font while spacing still uses the
		// body font's line height.
		Array<String> masCredits = new Array<String>();
        masCredits.add(StringAuthor + " (c) 2011");
        masCredits.add("www.gamestudio.example");
		for(int i = 0; i < masCredits.size; i++)
		{
			strText = masCredits.get(i);
			txtBounds = fontTitle.getBounds(strText);
			yStart = (int)(masCredits.size * font.getLineHeight() / 2);
			lbl = new Label("txtCredits" + i, fontTitle, strText);
			lbl.x = (W - txtBounds.width) / 2;
			lbl.y = yStart + (H - txtBounds.height - i * (font.getLineHeight() * 2)) / 2;
			lbl.touchable = false;
			grpGame.addActor(lbl);	
		}
	}
	
	public void InitTextGet()
	{
		// Single centred message for the lite limit, reached from CloseSplash.
		strText = StringGetFullGame;
		txtBounds = fontTitle.getBounds(strText);
		lbl = new Label("txtGet", fontTitle, strText);
		lbl.x = (W - txtBounds.width) / 2;
		lbl.y = (H - txtBounds.height) / 2;
		lbl.touchable = false;
		grpGame.addActor(lbl);
	}
	
	public void CheckControls()
	{
		// keys 0 and 9 switch levels:
		if(input.isKeyPressed(Input.Keys.NUM_0))
		if(level < maxLevel)
		{
			level++;
			InitScreens();
		}
		
		if(input.isKeyPressed(Input.Keys.NUM_9))
		if(level > 1)
		{
			level--;
			InitScreens();
		}
		
		// Pointer to cell: on an 800x480 screen with sx = 75.5 and cellSize = 32, a pointer at
		// (120, 100) gives xp = 1 and yp = 2, cell 31, a tube slot. Points just left of or above
		// the field truncate to index 0, so the bounds test below guards the put.
		objMouse.x = mouseX;
		objMouse.y = mouseY;
		objMouse.xp = (int)((objMouse.x - sx) / cellSize);
		objMouse.yp = (int)((objMouse.y - sy) / cellSize);
		objMouse.cell = (objMouse.yp * fw) + objMouse.xp;
		
		if(!paused)
		{
			// justTouched is true only on a touch's first frame, so holding does not place
			// repeatedly. Since sy equals one cell, (fh + 1) * cellSize is the field's bottom
			// edge.
			if(input.justTouched()) 
			{
				power = 0;
				touched = true;
				posPre.x = mouseX; 
				posPre.y = mouseY;
				
				// check cell position:
				if(mouseX > sx && mouseX < sx + fw * cellSize)
				if(mouseY > sy && mouseY < (fh + 1) * cellSize)
				{
					mouseDown = true;
					idArea = 0;
					PutItem(objMouse.cell, false);
				}
			}
			if(!input.isTouched() && touched) 
			{
				touched = false;
			}
		}
	}
	
	public void ShowSplash(String result)
	{
		// put sound:
		if(soundPlay) SoundSplash.play();
		
		// Builds the result dialog in its own group over the field and pauses the game, which
		// freezes the clock, fades and placing until CloseSplash.
		grpSplash = new Group("splash");
		paused = true;
		
		img = new Image("BGSplash", imgSplash);
		img.width = imgSplash.getWidth() * ss;
		img.height = imgSplash.getHeight() * ss;
		img.x = (W - img.width) / 2;
		img.y = (H - img.height) / 2;
		grpSplash.addActor(img);

		texReg = new TextureRegion(imgButtonBG, 0, 0,  imgButtonBG.getWidth() / 2,  imgButtonBG.getHeight());
		texReg2 = new TextureRegion(imgButtonBG,  imgButtonBG.getWidth() / 2, 0,  imgButtonBG.getWidth() / 2,  imgButtonBG.getHeight());
		btn = new Button("btnNext", texReg, texReg2);
		btn.width = buttonWidth;
		btn.height = buttonHeight;
		btn.x = img.x + (img.width - btn.width) / 2;
		// The Next button sits two button heights below the screen centre, with the score line
		// above the centre.
		btn.y = (H / 2) - (btn.height * 2);
		btn.clickListener = new Button.ClickListener()
		{
			public void clicked(Button button)
			{
				if(soundPlay) SoundMenuSelect.play();
				
				CloseSplash();
			}
		};
		grpSplash.addActor(btn);
		strText = StringNext;
		txtBounds = font.getBounds(strText);
		lbl = new Label("lblBNext" + n, font, strText);
		lbl.x = btn.x + (btn.width - txtBounds.width) / 2;
		lbl.y = btn.y + (btn.height + txtBounds.height) / 2;
		lbl.touchable = false;
		grpSplash.addActor(lbl);
		
		strText = StringScore + ": " + score;
		txtBounds = fontTitle.getBounds(strText);
		lbl = new Label("lblSplashScore", fontTitle, strText);
		lbl.x = img.x + (img.width - txtBounds.width) / 2;
		lbl.y = (H / 2) + txtBounds.height;;
		lbl.touchable = false;
		grpSplash.addActor(lbl);
		
		grpGame.addActor(grpSplash);
		
		myRequestHandler.showAds(true);
	}
	
	public void CloseSplash()
	{
		// A win advances level and saves progress while levels remain; a lite build goes to the
		// get screen after winning level 6, and winning level 50 shows the end screen. A loss goes
		// through EndGame to the score screen. The final InitScreens rebuilds for the resulting
		// status, which after an ordinary win is still game, so the next level starts with score
		// and lives carried over.
		showSplash = false;
		paused = false;
		grpGame.removeActor(grpSplash);
		
		if(GameResult == "win")
		{
			if(level < maxLevel)
			{
				if(!lite || (lite && level < 6))
				{
					level++;
					SaveInfo();
				}
				else
				{
					status = "get";
					SaveScores();
				}
			}
			else
			{
				status = "end";
				SaveScores();
			}
		}
		if(GameResult == "lose") EndGame();

		myRequestHandler.showAds(false);
		
		InitScreens();
	}
	
	// - Inputs -------------------------------------------------------------------------------------------------------------
	
	public boolean keyDown(int arg0)
	{
		return false;
	}
	
	public boolean keyTyped(char arg0) 
	{
		return false;
	}
	
	public boolean keyUp(int keycode) 
	{
		return false;
	}
	
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		// Button presses reach the stage only through this forwarding; taps on the field are
		// polled separately in CheckControls.
		stage.touchDown(x, y, pointer, button);
		return false;
	}
	
	public boolean touchDragged(int x, int y, int pointer) 
	{
		stage.touchDragged(x, y, pointer);
		return false;
	}

	public boolean touchMoved(int x, int y) 
	{
		stage.touchMoved(x, y);
		return false;
	}
	
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		// After a release the stage handled, actor records the child that was touched.
		if(stage.touchUp(x, y, pointer, button)) actor = stage.getLastTouchedChild();
		return false;
	}
	
	public boolean scrolled(int amount) 
	{
		return false;
	}
    
	// - App ----------------------------------------------------------------------------------------------------------------
	
	@Override
	public void resize(int width, int height) 
	{
		// Resets only the batch projection to the new size; the camera and stage keep the sizes
		// set in create, and render overwrites this matrix with camera.combined on the next frame.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume() 
	{
	}

	@Override
	public void dispose() 
	{
		// Releases every font, texture, sound, the music, the batch and the stage created in
		// create; images built from these textures cannot be drawn afterwards.
		font.dispose();
		fontButton.dispose();
		fontTitle.dispose();
		imgArea.dispose();
		imgBGGame.dispose();
		imgBGMenu.dispose();
		imgBGOptions.dispose();
		imgBGStats.dispose();
		imgBLevel.dispose();
		imgBorderSide.dispose();
		imgBorderTop.dispose();
		imgButtonBG.dispose();
		imgButtonMusic.dispose();
		imgButtonPause.dispose();
		imgButtonSound.dispose();
		imgHeyZap.dispose();
		imgItems.dispose();
		imgSplash.dispose();
		imgTextEnd.dispose();
		imgTitle.dispose();
		
		music.dispose();
		SoundMenuEnter.dispose();
		SoundMenuSelect.dispose();
		SoundPut.dispose();
		SoundSplash.dispose();
		SoundWater.dispose();
		batch.dispose();
		stage.dispose();
	}
}
