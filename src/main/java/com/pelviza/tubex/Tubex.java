/*
 * Runs a tube-placing puzzle on libGDX, where the player drops coloured tubes into the slots of a
 * 15 by 13 grid and four tubes of one colour around a square close it for points. A string status
 * picks the screen. InitScreens clears the stage and rebuilds that screen's actors into grpGame,
 * while render runs a per-screen update each frame and then acts and draws the stage. In play, a
 * touch goes from CheckControls to PutItem, which sets the cell's type; CheckArea then scores and
 * marks closed squares, and CheckEnd tests for a full board. DeleteItems removes marked tubes
 * after 30 frames and CheckRemoveAll decides a win, and either ending pauses, waits a second and
 * shows a splash whose button moves on. Level progress and a ten-entry score table are kept in
 * Preferences.
 */
package com.pelviza.tubex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Serves as both the application listener and the input processor. Because create registers this
 * object with Gdx input, the stage sees touches only through the forwarding methods near the end
 * of the class.
 */
public class Tubex implements ApplicationListener, InputProcessor {
	
	GL20 gl;
	OrthographicCamera camera;
	SpriteBatch batch;
	Texture tex, imgBGGame, imgBLevel, imgButtonBG, imgBGMenu, imgBGOptions, imgBGStats,	imgItems, 
			imgTextEnd, imgTitle, imgHeyZap, imgButtonPause, imgButtonMusic, imgButtonSound, imgBorderSide, 
			imgBorderTop, imgSplash, imgArea;
	TextureRegion rect, rect2;
	ParticleEffect parEffect, parEffect2;
	ParticleEmitter parEmitter;
	Actor actor, actBGStats;
	Image img, btn, btnMenu, btnPause, btnMusic, btnSound, btnShoot;
	BitmapFont font, fontBig, fontSmall;
	Sound SoundMenuEnter, SoundMenuSelect, SoundPut, SoundSplash, SoundWater;
	Music music;
	Label lbl, lblLevel, lblAreas, lblScore, lblFPS, lblTime, lblTubeActive, lblTubeNext;
	Label.LabelStyle style, styleBig, styleSmall;
	Animation aniBomb;
	Stage stage;
	Group grp, grpGame, grpSplash;
	GameObject obj, obj2;
	Input input;
	/**
	 * paused stops the clock, tube removal and placement, but not the end timer. soundPlay and
	 * musicPlay start on and are flipped by the in-game buttons.
	 */
	boolean touched, start, paused, soundPlay = true, musicPlay = true, mouseDown, drawDebug, buttonOver, timerEnd, timerLoad, showSplash, rotate;
	InputProcessor inputProc;
	Input.TextInputListener textListener;
	FPSLogger fps = new FPSLogger();
	
	/**
	 * masField holds the logical cells and masItems the display items, both in row-major order
	 * with index fw*y+x, so one cell index addresses both. Type 0 is empty, 1 is a joint, and
	 * tubes take 1 to numTubes. masScores keeps ten entries, highest first.
	 */
	Array<Integer> mas = new Array<Integer>();
	Array<GameObject> masField = new Array<GameObject>(), masFieldTemp = new Array<GameObject>(), masItems = new Array<GameObject>(), 
					  masScores = new Array<GameObject>();
	/**
	 * InitMenu builds one button per entry, and the entry order fixes the names bMenu0, bMenu1 and
	 * bMenu2 that the click handler maps to screens.
	 */
	Array<String> masMenu = new Array<String>(6);
	/**
	 * Scratch objects shared between methods. PutItem and CheckArea repoint them at neighbouring
	 * cells on every call, so they hold no lasting state.
	 */
	GameObject objField = new GameObject(), objFieldLeft = new GameObject(), objFieldRight = new GameObject(), objFieldAbove = new GameObject(), objFieldBelow = new GameObject();
	GameObject objItem = new GameObject(), objItemTemp = new GameObject(),
			objMouse = new GameObject();
	Vector2 gravity = new Vector2(0, -10), point = new Vector2(), posPre = new Vector2();
	Vector2[] points;
	
	/**
	 * curFrameTime gathers frame deltas until a full second has passed, and CountTime then resets
	 * it. curFrame only ever grows.
	 */
	float dt, curFrame, curFrameTime = 0, frameLoad = 0, frameEnd = 0, angle;
	/**
	 * sx and sy are the field's left and top offsets in pixels. Both are measured from the
	 * top-left, the same way the mouse position is in render.
	 */
	float cellSize, sx, sy, power;
	int bGameWidth, bGameHeight, buttonWidth, buttonHeight, 
		BLevelWidth, BLevelHeight, menuWidth, menuHeight, menuSpace, wBGStats;
	int num, mouseX, mouseY, xp, yp, cell, distX, distY, dist, rnd, id, xStart, yStart, xPos, yPos, k, levelNum, levelNumPre;
	int c;
	int moves, n, numGoals, countGoals, menuNum, menuNumPre, levelStartX, levelStartY, levelX, levelY;
	int levelSpaceX, levelSpaceY;
	int level, xGun, xGunPre;
	int[] masLevel;
	int score, scoreLevel;
	String Lang, GameTime, GameTimeSec, GameTimeMin, GameTimeHour, GameResult, status,  message;
	String str, gameResult;
	String StringOptions, StringPlay, StringMenu, StringExit, StringScores, StringLevels, StringHelp, StringCredits, StringAuthor, 
			StringScore, StringTime, StringPlayer, StringEnterName, StringGetFullGame, StringLevel, StringLives, StringAreas, StringActive, StringNext,
			StringHelp1, StringHelp2, StringHelp3;
	/**
	 * countTime counts whole seconds since the last closed square, capped at 100. CheckArea uses
	 * it for the speed bonus.
	 */
	int HD, WD, H, W, camShiftX, camShiftY, countPower, countSec, countMin, countHour, countTime, countArea;
	
	/**
	 * ss is the screen width over 480 and ssm is 1024 over it. A size written as n*ss is in
	 * 480-wide units and n/ssm is in 1024-wide units, so 20/ssm is 12.5 px on a 640-wide screen.
	 */
	float sr, cx, cy, ss, ssm;
	/**
	 * fw by fh is the grid size in cells. WC is the 480-wide reference behind ss, and WM and HM
	 * are the 1024 by 768 reference behind ssm and the background crop.
	 */
	int maxLevel = 50, fw = 15, fh = 13, WC = 480, HC = 320, WS = 640, HS = 480, WM = 1024, HM = 768;
	int colsLevels = 10, rowsLevels = 5, lives = 3;
	
	/**
	 * numTubesStart and maxTubes bound the number of colours that InitGame derives from the level.
	 */
	int wallNum = 2, numTubesStart = 5, maxTubes = 11, numTubes, tubeCur, tubeNext;
	float powerStep = 1f;
	boolean android = true;
	String gameFolder = "tubex", playerName = "PLAYER1";
	
	/**
	 * Set once by the constructor. Every call to it below is guarded by the android flag.
	 */
	private IActivityRequestHandler myRequestHandler;
	
	public Tubex (IActivityRequestHandler request) { myRequestHandler = request; }

	@Override
	public void create() {
		status = "menu";
		
		// W is first estimated from a 4:3 ratio and then set to the display width, so the layout
		// always spans the whole display.
		WD = Gdx.graphics.getWidth(); HD = Gdx.graphics.getHeight(); H = HD;
		W = (int) (H*1.333f/10+1)*10;
		W = WD;
		
		ss = (float) W/WC;
		ssm = (float) WM/W;
		sr = W/H;
		cx = (float) WS/W; cy = (float) HS/H;
		// With W and H equal to the display size these shifts come out as 0. A positive shift is
		// rounded up to a multiple of 10, so 23 becomes 30.
		camShiftX = (WD-W)/2; camShiftY = (HD-H)/2;
		if (camShiftX > 0) camShiftX = ((camShiftX+9)/10)*10;
		if (camShiftY > 0) camShiftY = ((camShiftY+9)/10)*10;
		
		levelSpaceX = (int) (20/ssm); levelSpaceY = (int) (20/ssm);
		
		bGameWidth = (int) (24*ss); bGameHeight = (int) (24*ss);
    	buttonWidth = (int) (64*ss); buttonHeight = (int) (20*ss); 
    	BLevelWidth = (int) (32*ss); BLevelHeight = (int) (32*ss);
    	menuWidth = (int) (128*ss); menuHeight = (int) (32*ss); menuSpace = (int) (16/ssm);
		
		level = 1;
		
		// The field is fh rows plus three spare rows high. On a 640 by 480 display, cellSize is 30
		// and wBGStats is 159, which gives sx = (640-159-450)/2 = 15.5 and sy = (480-390)/2 = 45.
		cellSize = (float) H/(fh+3);
		wBGStats = (int) (5.3*cellSize);
		sx = (W-wBGStats-fw*cellSize)/2;
		sy = (H-fh*cellSize)/2;
		
		gl = Gdx.graphics.getGL20();
		camera = new OrthographicCamera(WD, HD);
		// Centres the camera on the layout so that world coordinates match pixels from the
		// bottom-left.
		camera.position.set(W/2, H/2, 0);
		camera.update();
		
		// The back key is caught so that keyDown can turn it into a return to the menu rather than
		// letting the platform close the app.
		input = Gdx.app.getInput(); input.setInputProcessor(this); 
	    input.setCatchBackKey(true);
	    
	    // Must be set before LoadInfo, which reads the saved level and scores from it.
	    prefs = Gdx.app.getPreferences(gameFolder);
		
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
	    fontSmall = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
	    fontBig = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
	    font.getData().setScale(ss*.25f);
	    fontSmall.getData().setScale(ss*.2f);
	    fontBig.getData().setScale(ss*.4f);
	    
	    style = new Label.LabelStyle(font, font.getColor());
	    styleBig = new Label.LabelStyle(fontBig, fontBig.getColor());
	    styleSmall = new Label.LabelStyle(fontSmall, fontSmall.getColor());
	    
	    obj = new GameObject();
	    
	    // The stage stretches a WD by HD world over the window, so actor coordinates are display
	    // pixels with the origin at the bottom-left.
	    stage = new Stage(new StretchViewport(WD, HD));
		grpGame = new Group();
		grpGame.setX(camShiftX); grpGame.setY(camShiftY);
	    
		imgArea = LoadImage("area.png");
	    imgBGGame = LoadImage("bgGame.jpg");		
		imgBGMenu = LoadImage("bgMenu.jpg");
		imgBGOptions = LoadImage("bgOptions.jpg"); 
		imgBGStats = LoadImage("bgStats.jpg");
		imgBLevel = LoadImage("level.png");
		imgBorderSide = LoadImage("borderSide.png"); 
		imgBorderTop = LoadImage("borderTop.png"); 
		imgButtonBG = LoadImage("buttonBG.png");
		imgButtonMusic = LoadImage("ButtonMusic.png");
		imgButtonPause = LoadImage("ButtonPause.png");
		imgButtonSound = LoadImage("ButtonSound.png"); 
		imgItems = LoadImage("items.png");
		imgHeyZap = LoadImage("heyzap.png");
		imgSplash = LoadImage("splash.png");
		imgTextEnd = LoadImage("textEnd.png");
		imgTitle = LoadImage("title.png");
		
		batch = new SpriteBatch();
		
		// This order matters. Init fills the strings and masMenu, InitAudio creates the music that
		// the menu screen plays, and LoadInfo sets levelSaved, which the level screen reads. Only
		// then can InitScreens build the first screen.
		Init();
		InitAudio();
		LoadInfo();
		
		InitScreens();
		
	}
	
	/**
	 * Loads from data/img/ and applies linear filtering except to the two named tile sheets. Each
	 * call reassigns the shared tex field and returns the same texture.
	 */
	public Texture LoadImage(String str) {
		
		tex = new Texture(Gdx.files.internal("data/img/"+str));
		if (!str.equals("tiles.png") && !str.equals("tilesBG.png")) 
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return tex;
	}
	
	public void InitScreens() {
		
		// Every screen change starts from an empty stage and group, so anything a screen needs
		// must be rebuilt here. Actors added earlier, such as a splash, are dropped.
		stage.clear(); grpGame.clear();
		
		if (status.equals("load")) {
			
			InitBG(imgBGOptions);
			
			lbl = new Label("LOADING ...", styleBig);
			lbl.setX((W-lbl.getWidth())/2);
			lbl.setY((H-lbl.getHeight())/2);
			grpGame.addActor(lbl);
		
			timerLoad = true;
			
		}
		
		else		
		if (status.equals("menu")) {
			
			InitBG(imgBGMenu);
			InitTitle();
			InitMenu();
			
			music.play();
		}
		else	
		if (status.equals("levels")) {
			
			InitBG(imgBGOptions);
			InitLevels();
		}
		else	
		if (status.equals("game")) {
			
			// The order is required. InitGame picks the colours before InitTubes shows them, and
			// InitField must fill masField before InitItems reads its types. InitBGStats creates
			// actBGStats, which InitText and the pause button position from. InitText creates the
			// tube labels that InitTubes aligns to. The pause button must exist before the music
			// and sound buttons are placed beside it. LoadGameData comes last because placing
			// random tubes needs masItems.
			InitGame();
			InitBGGame();
			InitField();
			InitItems();
			InitBGStats();
			InitBorders();
			InitText();
			InitTubes();
			
			InitButtonPause();
			InitButtonMusic();
			InitButtonSound();
			
			LoadGameData();
			
		} 
		else	
		if (status.equals("end")) {
			
			InitBG(imgBGOptions);
			InitTextEnd();
		}
		else {
			
			InitBG(imgBGOptions);
			
			if (status.equals("scores")) InitTextScores();
			if (status.equals("info")) InitTextInfo();
			
		}
		
		// Every screen except loading and the main menu gets a way back to the menu.
		if (!status.equals("load") && !status.equals("menu")) InitButtonMenu();
		
		// The group is added last, after all its children exist.
		stage.addActor(grpGame);
    }
	
	/**
	 * The labels stack one font line apart below lblLevel, inside the stats column. DrawText
	 * rewrites the level, area, score and time texts every frame.
	 */
	public void InitText() {

		lblLevel = new Label(StringLevel+": ", style);
	    lblLevel.setX(actBGStats.getX()+20/ssm);
	    lblLevel.setY((H-128/ssm));
	    grpGame.addActor(lblLevel);
	    
	    lblAreas = new Label(StringAreas+": ", style);
	    lblAreas.setX(lblLevel.getX());
	    lblAreas.setY(lblLevel.getY()-font.getLineHeight());
	    grpGame.addActor(lblAreas);
	    
	    lblScore = new Label(StringScore+": ", style);
	    lblScore.setX(lblLevel.getX());
	    lblScore.setY(lblLevel.getY()-2*font.getLineHeight());
	    grpGame.addActor(lblScore);
	    
	    lblTubeActive = new Label(StringActive+": ", style);
	    lblTubeActive.setX(lblLevel.getX());
	    lblTubeActive.setY(lblLevel.getY()-3*font.getLineHeight());
	    grpGame.addActor(lblTubeActive);
	    
	    lblTubeNext = new Label(StringNext+": ", style);
	    lblTubeNext.setX(lblLevel.getX());
	    lblTubeNext.setY(lblLevel.getY()-4*font.getLineHeight());
	    grpGame.addActor(lblTubeNext);	    
	    
	    lblTime = new Label(StringTime+": ", style);
	    lblTime.setX(lblLevel.getX());
	    lblTime.setY(lblLevel.getY()-5*font.getLineHeight());
	    grpGame.addActor(lblTime);
	    
	    lblFPS = new Label("", style);
	    lblFPS.setX(12*ss);
	    lblFPS.setY(H-24*ss);

	}	
	
	int menuX, menuY, menuStartX, menuStartY;
	
	/**
	 * Centres the button stack vertically. For three entries the block is 3*menuHeight +
	 * 2*menuSpace high, and its top sits half of the remaining height below the top edge.
	 */
	public void InitMenu() {
		
		n = 0;
		menuStartX = (W-menuWidth)/2;
		menuStartY = (H-masMenu.size*(menuHeight+menuSpace)+menuSpace)/2;
				
        for (int i=0; i<masMenu.size; i++) {
        	
        	menuX = menuStartX;
        	// menuY is the distance from the top edge to the button's bottom edge. setY(H-menuY)
        	// converts it to the stage's bottom-up coordinates.
        	menuY = menuStartY+n*(menuHeight+menuSpace)+menuHeight;
        	
        	rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
			rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth()/2, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
			
        	btn = new Image(rect);
        	btn.setName("bMenu"+i);
        	btn.setWidth(menuWidth); btn.setHeight(menuHeight);
        	btn.setX(menuX); btn.setY(H-menuY);
        	btn.addListener(new ClickListener() {
        		
        		@Override
        		public void clicked(InputEvent e, float x, float y) {
        			
        			// The button is identified by the name set above. A name matching none of the
        			// three cases leaves status unchanged, and the current screen is rebuilt.
        			str = e.getTarget().getName();
        			if (soundPlay) SoundMenuSelect.play();
        			
        			if (str.equals("bMenu0")) {
        				status = "levels";
        			}
        			if (str.equals("bMenu1")) {
        				status = "scores";
        			}
        			if (str.equals("bMenu2")) {
        				status = "info";
        			}
        			
        			if (android) myRequestHandler.ShowAds(false);
        			
        			InitScreens();
        		}
        	});
        	grpGame.addActor(btn);
        	        	
        	lbl = new Label(masMenu.get(i), style);
    	    lbl.setX((btn.getX())+(btn.getWidth()-lbl.getWidth())/2);
    	    lbl.setY(btn.getY()+(btn.getHeight()-lbl.getHeight())/2);
    	    // Labels ignore touches, so a click on the text falls through to the button beneath
    	    // it.
    	    lbl.setTouchable(Touchable.disabled);
    	    grpGame.addActor(lbl);
        	
        	n++;
        }
		
	}
		
	/**
	 * Used when a game is lost, and leads to the score screen.
	 */
	public void EndGame() {
		
        ShowScore();
	}
	
	/**
	 * scoreSaved makes the score go into the table at most once per run. Picking a level in
	 * InitLevels clears it.
	 */
	public void ShowScore() { 
		if (!scoreSaved) {
			scoreSaved = true;
			
			SaveScores();
			InitTextScores();
		}
		status = "scores";
		InitScreens();
	}
	
	Preferences prefs;
	int levelSaved, scoreHigh;
	boolean scoreSaved;
	
	/**
	 * A missing key reads as 0, and any value outside 1..maxLevel falls back to 1. Play starts at
	 * the highest unlocked level.
	 */
	public void LoadInfo() {
		if (prefs != null) {
			levelSaved = prefs.getInteger("level");
    		if (levelSaved <= 0 || levelSaved > maxLevel) levelSaved = 1;
		}
		
		level = levelSaved;
		
		LoadScores();
		
	}
	
	/**
	 * Reads keys scores1 to scores10 into ten entries. Missing keys give a score of 0.
	 */
	public void LoadScores() {
				
	    masScores.clear();
	    
	    for (int i=0; i<10; i++) {
	    	
	    	obj = new GameObject();
	    	
	    	obj.score = prefs.getInteger("scores"+(i+1));
	    	obj.textPlace = Integer.toString(i+1);
	    	obj.textUser = "Player";
	    	obj.textScores = Integer.toString(obj.score);
	    	
	    	masScores.add(obj);
	    }

	}
	
	/**
	 * Only ever raises the stored level, so replaying an earlier level never locks later ones.
	 * flush writes the change to storage.
	 */
	public void SaveInfo() {
		if (level > levelSaved) {
			levelSaved = level;
			prefs.putInteger("level", levelSaved);
			prefs.flush();
		}
	}
	
	/**
	 * The table is sorted highest first. The new score goes before the first entry it equals or
	 * beats, and pop drops the last entry so ten remain. With 500, 300, 0, ..., a score of 300
	 * lands at index 1, ahead of the older 300. A score of 0 is never inserted.
	 */
	public void SaveScores() {
						
		for (int i=0; i<masScores.size; i++) {
			obj = masScores.get(i);
			if (score > 0 && score >= obj.score) {
				obj2 = new GameObject();
				obj2.score = score;
				obj2.textPlace = Integer.toString(i+1);
				obj2.textUser = "Player";
				obj2.textScores = Integer.toString(score);
				masScores.insert(i, obj2);
				masScores.pop();
				break;
			}
		}

		// Writes the whole table back, so entries shifted down by an insert are stored under their
		// new keys.
		for (int i=1; i<=masScores.size; i++) {
			obj = masScores.get(i-1);
			prefs.putInteger("scores"+i, obj.score);
		}
		prefs.flush();
	
	}
	
	/**
	 * Rows are numbered by position, not by textPlace. Each row is one line lower than the last.
	 * The first row is 4.5 lines above the centre, so the ten rows sit evenly around the middle of
	 * the screen.
	 */
	public void InitTextScores() {
		
		for (int i=0; i<masScores.size; i++) {
			
			obj = masScores.get(i);

	    	lbl = new Label(Integer.toString(i+1)+".", styleBig);
		    lbl.setX(320/ssm);
		    lbl.setY((H+9*fontBig.getLineHeight())/2-fontBig.getLineHeight()*i);
		    lbl.setTouchable(Touchable.disabled);
		    grpGame.addActor(lbl);
		    
		    lbl = new Label(obj.textUser, styleBig);
		    lbl.setX(430/ssm);
		    lbl.setY((H+9*fontBig.getLineHeight())/2-fontBig.getLineHeight()*i);
		    lbl.setTouchable(Touchable.disabled);
		    grpGame.addActor(lbl);
		    
		    lbl = new Label(obj.textScores, styleBig);
		    lbl.setX(640/ssm);
		    lbl.setY((H+9*fontBig.getLineHeight())/2-fontBig.getLineHeight()*i);
		    lbl.setTouchable(Touchable.disabled);
		    grpGame.addActor(lbl);
	    }	    
	}
	
	/**
	 * Lays out colsLevels by rowsLevels buttons, which covers ids 1 to 50. Rows are measured
	 * downward from the top and flipped by H-levelY, like the menu.
	 */
	public void InitLevels() {
		
		n = 0;
		levelStartX = (W-(colsLevels*(BLevelWidth+levelSpaceX))+levelSpaceX)/2;
		levelStartY = (H-(rowsLevels-2)*(BLevelHeight+levelSpaceY)-levelSpaceY)/2;		
		
        for (int y=0; y<rowsLevels; y++) {
        	for (int x=0; x<colsLevels; x++) {
         
	            // An id above levelSaved is locked: it shows the left texture half, ignores
	            // touches and has an empty label. The other ids show the right half and their
	            // number.
	            id = colsLevels*y+x+1;
	            levelX = levelStartX+x*(BLevelWidth+levelSpaceX);
	            levelY = levelStartY+y*(BLevelHeight+levelSpaceY);	 

	            rect2 = new TextureRegion(imgBLevel, imgBLevel.getWidth()/2, 0, imgBLevel.getWidth()/2, imgBLevel.getHeight());
	            if (id > levelSaved) 
	    			rect = new TextureRegion(imgBLevel, 0, 0, imgBLevel.getWidth()/2, imgBLevel.getHeight());
				else rect = rect2;
				
				btn = new Image(rect);
				// The name is n, which equals id-1, so the click handler can recover the level by
				// parsing the name and adding 1.
				btn.setName(""+n);
				btn.setWidth(BLevelWidth); btn.setHeight(BLevelHeight);
				btn.setX(levelX); btn.setY(H-levelY);
				if (id > levelSaved) btn.setTouchable(Touchable.disabled);
	            btn.addListener(new ClickListener() {
	                @Override
	    			public void clicked(InputEvent e, float x, float y) {
	                	
	                	str = e.getTarget().getName();
	                	if (soundPlay) SoundMenuSelect.play();

                		// Starting from this screen begins a new run, so the score, lives and
                		// scoreSaved flag are reset here. A level reached through a win keeps the
                		// score.
                		level = Integer.parseInt(str)+1;
                		score = 0; lives = 3;
                		scoreSaved = false;
                		status = "game";
	                	
	            		InitScreens();
	                }
	            });
	            grpGame.addActor(btn);
					
				if (id <= levelSaved) str = Integer.toString(n+1); 
				else str = "";
				
				lbl = new Label(str, style);
			    lbl.setX((btn.getX())+(btn.getWidth()-lbl.getWidth())/2);
			    lbl.setY(btn.getY()+(btn.getHeight()-lbl.getHeight())/2);
			    lbl.setTouchable(Touchable.disabled);
			    grpGame.addActor(lbl);
				
	            n++;
        	}
        }
		
	}
	
	/**
	 * The width is 90% of the screen, but the height is the texture height scaled by W over the
	 * texture width. A 1024 by 256 texture on a 640-wide screen gives 576 by 160.
	 */
	public void InitTextEnd() {
		
		rect = new TextureRegion(imgTextEnd, 0, 0, imgTextEnd.getWidth(), imgTextEnd.getHeight());
    	actor = new Image(rect);
        actor.setWidth(W*.9f);
        actor.setHeight(imgTextEnd.getHeight()/((float) imgTextEnd.getWidth()/W));
        actor.setX((W-actor.getWidth())/2);
        actor.setY((H-actor.getHeight())/2);
        grpGame.addActor(actor);
	}
		
	public void InitButtonMenu() {
		
		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth()/2, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
		
		btn = new Image(rect);
		btn.setName("bMenu");
		btn.setWidth(buttonWidth); btn.setHeight(buttonHeight);
		// Centred across the stats column on the right, half a button height above the bottom
		// edge.
		btn.setX(W-wBGStats+(wBGStats-btn.getWidth())/2); btn.setY(buttonHeight/2);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				
				str = e.getTarget().getName();
				if (soundPlay) SoundMenuSelect.play();
				
				// A game left through this button still records its score.
				if (status.equals("game")) SaveScores();
				ExitToMenu();
	       }
        });
        grpGame.addActor(btn);
        
        lbl = new Label(StringMenu, style);
	    lbl.setX((btn.getX())+(btn.getWidth()-lbl.getWidth())/2);
	    lbl.setY(btn.getY()+(btn.getHeight()-lbl.getHeight())/2);
	    lbl.setTouchable(Touchable.disabled);
	    grpGame.addActor(lbl);	        
		
	}
	
	public void ExitToMenu() {
		
		// Paused and the end timer are cleared so that the next game does not start frozen or
		// show the last game's result.
		paused = false;
		timerEnd = false; frameEnd = 0;
		status = "menu";
		InitScreens();
		
		if (android) myRequestHandler.ShowAds(true);
	}
	
	/**
	 * The frame choice depends on pause: the right half of the texture while running and the left
	 * half while paused.
	 */
	public void InitButtonPause() {
		
		rect = new TextureRegion(imgButtonPause, 0, 0, imgButtonPause.getWidth()/2, imgButtonPause.getHeight());
		rect2 = new TextureRegion(imgButtonPause, imgButtonPause.getWidth()/2, 0, imgButtonPause.getWidth()/2, imgButtonPause.getHeight());
		if (!paused) btnPause = new Image(rect2);
		else btnPause = new Image(rect);
		
        
        btnPause.setWidth(bGameWidth); btnPause.setHeight(bGameHeight);
        // Centres a row of three buttons of width w with gaps g inside the stats column. The row's
        // width is 3(w+g) minus one gap, which is why g is added back.
        btnPause.setX(actBGStats.getX()+(actBGStats.getWidth() - (btnPause.getWidth()+8/ssm)*3 + 8/ssm)/2); 
        btnPause.setY((H-btnPause.getHeight()-16/ssm));

        grpGame.addActor(btnPause);
        
        btnPause.addListener(new ClickListener() {
            @Override
			public void clicked(InputEvent e, float x, float y) {
            	
            	str = e.getTarget().getName();
            	if (soundPlay) SoundMenuSelect.play();
            	
            	// Pausing always stops the music. Resuming restarts it only if the player has not
            	// turned music off.
            	paused = !paused;
            	
            	if (paused) {
            		if (music.isPlaying()) music.stop(); 
            	} else if (musicPlay) music.play();
            	
            	// The button is rebuilt to swap its frame. The new image carries its own listener,
            	// because this method attaches one every time it runs.
            	grpGame.removeActor(btnPause);
            	InitButtonPause();
                
            }
        });
	}
	
	/**
	 * Unlike the sound button, the frame follows whether the music is playing at that moment, not
	 * the musicPlay flag.
	 */
	public void InitButtonMusic() {
		
		rect = new TextureRegion(imgButtonMusic, 0, 0, imgButtonMusic.getWidth()/2, imgButtonMusic.getHeight());
		rect2 = new TextureRegion(imgButtonMusic, imgButtonMusic.getWidth()/2, 0, imgButtonMusic.getWidth()/2, imgButtonMusic.getHeight());	
		
		if (!music.isPlaying()) {
			btnMusic = new Image(rect2);
		} else
			btnMusic = new Image(rect);
		
        btnMusic.setWidth(bGameWidth); btnMusic.setHeight(bGameHeight);
        btnMusic.setX(btnPause.getX()+(btnPause.getWidth()+8/ssm)); btnMusic.setY(btnPause.getY());
        grpGame.addActor(btnMusic);
        
        btnMusic.addListener(new ClickListener() {
            @Override
			public void clicked(InputEvent e, float x, float y) {
            	
            	str = e.getTarget().getName();
            	if (soundPlay) SoundMenuSelect.play();
            	
            	// Music and sound toggles are ignored while paused, so they cannot restart the
            	// music during a pause.
            	if (!paused) {
                	musicPlay = !musicPlay;
                	if (music.isPlaying()) music.stop(); else music.play();
                	grpGame.removeActor(btnMusic);
                	InitButtonMusic();
                	
            	}
            }
        });
	}
	
	public void InitButtonSound() {
		
		rect = new TextureRegion(imgButtonSound, 0, 0, imgButtonSound.getWidth()/2, imgButtonSound.getHeight());
		rect2 = new TextureRegion(imgButtonSound, imgButtonSound.getWidth()/2, 0, imgButtonSound.getWidth()/2, imgButtonSound.getHeight());	
		
		if (!soundPlay) {
			btnSound = new Image(rect2);
			
		} else
			btnSound = new Image(rect);
		
        btnSound.setWidth(bGameWidth); btnSound.setHeight(bGameHeight);
        btnSound.setX(btnPause.getX()+(btnPause.getWidth()+8/ssm)*2); btnSound.setY(btnPause.getY());
        grpGame.addActor(btnSound);
        
        btnSound.addListener(new ClickListener() {
            @Override
			public void clicked(InputEvent e, float x, float y) {
            	
            	str = e.getTarget().getName();
            	// The click sound plays before the flag flips, so turning sound off still gives
            	// one last click.
            	if (soundPlay) SoundMenuSelect.play();
            	
            	if (!paused) {
                	soundPlay = !soundPlay;
                	grpGame.removeActor(btnSound);
                	InitButtonSound();
            	}
            	
            }
        });
	}
	
	/**
	 * Loads two particle effects and places them 64 px to each side of the layout centre.
	 */
	public void InitParticles() {
		
		parEffect = new ParticleEffect(); 
		parEffect.load(Gdx.files.internal("data/par/par1"), Gdx.files.internal("data/par"));	
		parEffect.setPosition(W/2+64, H/2);
		
		parEffect2 = new ParticleEffect(); 
		parEffect2.load(Gdx.files.internal("data/par/par2"), Gdx.files.internal("data/par"));	
		parEffect2.setPosition(W/2-64, H/2);
		
	}
    
	/**
	 * The music path is given in full, while NewSound adds the data/snd/ prefix itself.
	 */
	public void InitAudio() {
	
		music = NewMusic("data/music.ogg");
		music.setLooping(true);
		SoundMenuEnter = NewSound("menuEnter.wav");
		SoundMenuSelect = NewSound("menuSelect.wav");
		SoundPut = NewSound("put.wav");
		SoundSplash = NewSound("splash.wav");
		SoundWater = NewSound("water.wav");
		
	}
	
	public Music NewMusic (String file) { return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal)); }
	public Sound NewSound (String file) { return Gdx.audio.newSound(Gdx.files.getFileHandle("data/snd/"+file, Files.FileType.Internal)); }
	
	public void LoadGameData() {
		
		StartUp();
        
	}
	
	/**
	 * Resets the area count and both clocks for the new level, then seeds the board with random
	 * tubes.
	 */
	public void StartUp() {

		countArea = 0;
		countSec = 0; countMin = 0; countHour = 0; countTime = 0;
		start = false;

		GameTime = "00:00";
		
		AddRandomItems();
		
	}
    
	public void InitBG(Texture img) {
    	
		// crop the background vertically to a 768 px high band
		int shift = (img.getHeight()-HM)/2;
		
	  	rect = new TextureRegion(img, 0, shift, img.getWidth(), img.getHeight()-shift*2);
	  	actor = new Image(rect);
	    // The cropped region is stretched to the full layout, whatever the display's aspect ratio.
	    actor.setWidth(W); actor.setHeight(H);
	    grpGame.addActor(actor);
	}
	
	/**
	 * Lang is fixed here, so only the matching block of strings is filled. Every screen reads
	 * these strings.
	 */
	public void Init() {
		
		Lang = "en";
		
		if (Lang.equals("en")) {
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
			StringHelp1 = "Place the tubes of the same color to make squares.";
			StringHelp2 = "Created square will disappear and you will get a score.";
			StringHelp3 = "You will get additional score for speed of creation.";
			
		}
		if (Lang.equals("ru")) {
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
		
		// Appends to masMenu, so this method is meant to run once. A second call would double the
		// menu.
		masMenu.add(StringPlay);
		masMenu.add(StringScores);
		masMenu.add("INFO");
		
	}
	
	public void InitGame() {
		
		// The level divisor is 50/6 = 8 in integer arithmetic. Level 1 gives 5 colours, level 16
		// gives 7 and level 50 gives 11, which equals maxTubes.
		numTubes = (int) (numTubesStart + level/(maxLevel/(maxTubes-numTubesStart)) + 0.95);
		
		// Both tubes take values from 1 to numTubes. InitTubes later moves tubeNext into tubeCur.
		tubeCur = (int) (Math.random()*numTubes + 1);
		tubeNext = (int) (Math.random()*numTubes + 1);
		
	}
	
	public void InitBGGame() {
		
    	actor = new Image(imgBGGame);
	    actor.setWidth(W-wBGStats); actor.setHeight(H);
	    actor.setX(0); actor.setY(0);
	    grpGame.addActor(actor);
	}
	
	public void InitBGStats() {

    	actBGStats = new Image(imgBGStats);
	    actBGStats.setWidth(wBGStats); actBGStats.setHeight(H);
	    actBGStats.setX(W-wBGStats); actBGStats.setY(0);
	    grpGame.addActor(actBGStats);
	}
	
	public void InitTitle() {
		
		int row = 0;
		if (Lang == "en") row = 0;
		if (Lang == "ru") row = 1;
		
		// The title texture holds one 128-px row per language, and the row is scaled to a height
		// of 128*W/1024.
		rect = new TextureRegion(imgTitle, 0, row*128, WM, 128);
    	actor = new Image(rect);
        actor.setWidth(W*.9f);
        actor.setHeight(128/((float) WM/W));
        actor.setX((W-actor.getWidth())/2);
        actor.setY(H-actor.getHeight()*1.2f);
        grpGame.addActor(actor);
    	
	}
	
	/**
	 * Side strips go at the left edge and on both edges of the stats column, with top and bottom
	 * strips across the full width. All are drawn at half their texture size in 1024-wide units.
	 */
	public void InitBorders() {
		
		img = new Image(imgBorderSide);
		img.setWidth(imgBorderSide.getWidth()/2/ssm); img.setHeight(H); 
		img.setX(0); img.setY(0);
	    grpGame.addActor(img);
	    
		img = new Image(imgBorderSide);
		img.setWidth(imgBorderSide.getWidth()/2/ssm); img.setHeight(H);
	    img.setX(actBGStats.getX()); img.setY(0);
	    grpGame.addActor(img);
			    
		img = new Image(imgBorderSide);
		img.setWidth(imgBorderSide.getWidth()/2/ssm); img.setHeight(H);
	    img.setX(actBGStats.getX()+actBGStats.getWidth()-img.getWidth()); img.setY(0);
	    grpGame.addActor(img);
	    
		img = new Image(imgBorderTop);
		img.setWidth(W); img.setHeight(imgBorderTop.getHeight()/2/ssm); 
		img.setX(0); img.setY(H-img.getHeight());
	    grpGame.addActor(img);

		img = new Image(imgBorderTop);
		img.setWidth(W); img.setHeight(imgBorderTop.getHeight()/2/ssm); 
		img.setX(0); img.setY(0);
	    grpGame.addActor(img);
	    
	}
	
	/**
	 * Builds fw*fh = 195 cells. Cells with both coordinates even (8*7 = 56) are joints. Cells with
	 * both odd (7*6 = 42) are square centres, and the remaining 97 are tube slots.
	 */
	public void InitField() {
		
		n = 0;
		masField.clear();
		masFieldTemp.clear();
		
		for (int y=0; y<fh; y++)
			for (int x=0; x<fw; x++) {
				obj = new GameObject();
				obj.xp = x; obj.yp = y;
				obj.cell = fw*y+x;
				// cells with both coordinates even are fixed joints, the rest start empty
				obj.type = 1;
				// Comparing the integer half with the float half tests oddness. For x = 3, 1 !=
				// 1.5 marks the cell empty.
				if (x/2 != (float) x/2 || y/2 != (float) y/2) obj.type = 0;
				masField.add(obj);
				masFieldTemp.add(obj);
				
				n++;
			}
		
	}
	
	/**
	 * Runs after InitField, because each new item copies its cell's type. n keeps the running
	 * count that AddItem uses in names.
	 */
	public void InitItems() {
		
		n = 0;
		masItems.clear();
		
		for (int y=0; y<fh; y++)
			for (int x=0; x<fw; x++) {
				AddItem(x, y);
				n++;
			}
			
	}

	public void AddItem(int xp, int yp) {

		obj = new GameObject();
		obj.name = "imgItems"+n;
		obj.width = cellSize; obj.height = cellSize;
		// Stage y grows upward while rows count downward, so the bottom edge is flipped. With H =
		// 480, sy = 45 and cellSize = 30, row 0 gets y = 405.
		obj.x = sx + xp*cellSize; obj.y = H - (sy + cellSize + yp*cellSize); 
		obj.xp = xp; obj.yp = yp;
		obj.cell = fw*yp+xp;
		obj.cellPre = obj.cell;
		obj.count = 0;
		obj.checkDelete = false;
		obj.type = masField.get(obj.cell).type;
		
		// Frames are 40-px squares in one strip. A joint (type 1) uses frame 0. Empty cells get a
		// region too but are never added to the group.
		rect = new TextureRegion(imgItems, (obj.type-1)*40, 0, 40, 40);
		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width); obj.img.setHeight(obj.height);
		obj.img.setX(obj.x); obj.img.setY(obj.y);
		obj.img.setOriginX(obj.img.getWidth()/2); obj.img.setOriginY(obj.img.getHeight()/2);
		
		// Only joints are shown at start, and tubes get their own image in PutItem.
		if (obj.type > 0) grpGame.addActor(obj.img);
		
		masItems.add(obj);

	}
	
	/**
	 * Scans for the first item on the cell and returns 0 when none matches. After InitItems the
	 * index equals the cell number.
	 */
	public int GetItemID(int cell) {
		
		int id = 0;
		for (int i=0; i<masItems.size; i++) {
			obj = masItems.get(i);
			if (obj.cell == cell) {
				id = i;
				break;	
			}
		}
		
		return id;
	}
	
	int idArea;
	
	public void CheckArea() {
		
		num = 0;

		for (int i=0; i<fw*fh; i++) masFieldTemp.set(i, masField.get(i));
		
		// a square is closed when its four surrounding tubes share one color
		for (int y=0; y<fh-2; y+=2) {
			// y runs 0, 2, ..., 10 and x runs 1, 3, ..., 13, so all 42 squares are checked on
			// every call, including squares that were seeded earlier.
			for (int x=1; x<fw-1; x+=2) {
				
				objField = masFieldTemp.get(fw*y+x);
				objFieldLeft = masFieldTemp.get((y+1)*fw+x-1);
				objFieldRight = masFieldTemp.get((y+1)*fw+x+1);
				objFieldBelow = masFieldTemp.get((y+2)*fw+x);
				
				// For square (x, y), the top tube is at (x, y), the side tubes are at (x-1, y+1)
				// and (x+1, y+1), and the bottom tube is at (x, y+2). For example, x=1, y=0 checks
				// cells 1, 15, 17 and 31. A square whose tubes are still leaving is not counted again.
				if (objField.type > 0 && objField.type == objFieldLeft.type && objField.type == objFieldRight.type && objField.type == objFieldBelow.type
						&& !masItems.get(GetItemID(objField.cell)).checkDelete) {
					
					countArea++;
					// The bonus grows with each square in the level and shrinks with the seconds
					// since the last one. For the third square, 12 s after the second, 3*(100-12)
					// = 264 points are added.
					score += countArea*(100 - countTime);
					
					// Resetting these restarts both the speed bonus and the Time display, which
					// therefore shows the time since the last closed square.
					countSec = 0; countMin = 0; countHour = 0; countTime = 0;
					
					img = new Image(imgArea);
					img.setName("imgArea"+idArea);
					img.setWidth(cellSize*2); img.setHeight(cellSize*2);
					// The image is two cells wide and starts half a cell into the left column, so
					// it is centred on the square's middle cell (x, y+1).
					img.setX(sx+objField.xp*cellSize-cellSize/2);  
					img.setY(H - (sy + objField.yp*cellSize + img.getHeight() + cellSize/2));
					grpGame.addActor(img);
					
					objItem = masItems.get(GetItemID(objField.cell));
					objItem.checkDelete = true;
					objItem = masItems.get(GetItemID(objFieldLeft.cell));
					objItem.checkDelete = true;
					objItem = masItems.get(GetItemID(objFieldRight.cell));
					objItem.checkDelete = true;
					objItem = masItems.get(GetItemID(objFieldBelow.cell));
					objItem.checkDelete = true;
					
					if (soundPlay) SoundWater.play();
					
					// Names run imgArea0, imgArea1, ... from the 0 that CheckControls sets on each
					// touch, which is the range CheckRemoveAll deletes.
					idArea++;
				}				
			}
		}
		
	}
	
	/**
	 * Seeds (level-1)*1.4 tubes, rounded up by the loop test. Level 1 gets none, level 5 gets 6,
	 * and level 50 gets 69 of the 97 slots.
	 */
	public void AddRandomItems() {
		
		int countItems = 0;
		
		while (countItems < (level-1)*1.4) {
			
			xp = (int) (Math.random()*fw);
			yp = (int) (Math.random()*fh);
			
			// Accepts only tube slots, where exactly one coordinate is odd. Random picks that land
			// on joints, centres or filled slots are retried.
			if (((xp/2 != (float) xp/2 && yp/2 == (float) yp/2) ||
				(xp/2 == (float) xp/2 && yp/2 != (float) yp/2))) {
				objField = masField.get(yp*fw+xp);
				if (objField.type == 0) {
					countItems++;
					PutItem(yp*fw+xp, true);
				}
			}
		}
	}
	
	/**
	 * auto is true for seeded tubes. Seeded tubes get a random colour and skip scoring, so a
	 * square they close is counted on the next player move.
	 */
	public void PutItem(int cell, boolean auto) {

		boolean ready = false;
		objField = masField.get(cell);
		if (cell-1 >= 0) objFieldLeft = masField.get(cell-1);
		if (cell+1 < fw*fh) objFieldRight = masField.get(cell+1);
		if (cell-fw >= 0) objFieldAbove = masField.get(cell-fw);
		if (fw+cell < fw*fh) objFieldBelow = masField.get(fw+cell);
		
		// A player move is placed only if the touched cell matches this cell's coordinates.
		if (auto || (objMouse.xp == objField.xp && objMouse.yp == objField.yp)) ready = true;
		
		// A slot takes a tube only when joints sit on both sides of it. A slot at odd x and even y
		// has joints left and right, so its tube is horizontal. A slot at even x and odd y has
		// joints above and below, so its tube is vertical. A square centre (odd x and odd y) never
		// takes a tube, even where tubes of colour 1, whose type equals a joint's, surround it.
		if (objField.type == 0 && ready && (objField.xp + objField.yp) % 2 == 1 &&
			((objFieldLeft.type == 1 && objFieldRight.type == 1) || 
			 (objFieldAbove.type == 1 && objFieldBelow.type == 1)
			)) {
			
			if (!auto) objField.type = tubeCur;
			else objField.type = (int) (Math.random() * numTubes) + 1;
			objItem = masItems.get(GetItemID(cell));
			
			objItem.type = objField.type;
			
			// Tube colour t uses frame t of the strip, one frame right of the joint frame.
			rect = new TextureRegion(imgItems, objItem.type*40, 0, 40, 40);
			objItem.img = new Image(rect);
			objItem.img.setName(objItem.name);
			objItem.img.setWidth(objItem.width); objItem.img.setHeight(objItem.height);
			objItem.img.setX(objItem.x); objItem.img.setY(objItem.y);
			objItem.img.setOriginX(objItem.img.getWidth() / 2); objItem.img.setOriginY(objItem.img.getHeight() / 2);
			// Horizontal tubes keep rotation 0 and vertical ones turn 90 degrees about their
			// centre.
			if (objFieldLeft != null && objFieldRight != null && objFieldLeft.type == 1 && objFieldRight.type == 1) 
				objItem.img.setRotation(0);
			if (objFieldAbove != null && objFieldBelow != null && objFieldAbove.type == 1 && objFieldBelow.type == 1) 
				objItem.img.setRotation(90);
			
			grpGame.addActor(objItem.img);
			
			// InitTubes runs first so the preview moves on. CheckArea must run before CheckEnd so
			// that tubes of a square just closed count as empty there.
			if (!auto) {

				InitTubes();
				CheckArea(); 		
				CheckEnd();
				
				if (soundPlay) SoundPut.play();
			}
			
		}

	}
		
	/**
	 * Removes the first actor with that name, if there is one.
	 */
	public void DeleteActor(String name) { if (grpGame.findActor(name) != null) grpGame.removeActor(grpGame.findActor(name));	}
	
	/**
	 * Runs once per unpaused frame, so a marked tube lasts 30 frames, which is half a second at 60
	 * fps. Only the field type is cleared. The item keeps its old type.
	 */
	public void DeleteItems() {
		
		for (int i=0; i<masItems.size; i++) {
			objItem = masItems.get(i);
			if (objItem.checkDelete) {
				objItem.count++;
				if (objItem.count == 30) {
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
	 * Acts only once no tube is waiting for removal, so a win is never declared while squares are
	 * still fading.
	 */
	public void CheckRemoveAll() {
		
		int count = 0;

		for (int i=0; i<masItems.size; i++) {
			objItem = masItems.get(i);
			if (objItem.checkDelete) count++;
			}
		
		if (count == 0) {
			
			// The speed timer restarts once, on the frame the closed squares are gone, while their
			// area images are still up.
			if (countArea > 0 && grpGame.findActor("imgArea0") != null) countTime = 0;
			
			// Clears area images imgArea0 to imgArea27. This covers every name a single move can
			// create.
			for (int i=0; i<fw+fh; i++) DeleteActor("imgArea"+i); 
			
			// The target is 1 + level/2 squares: 1 on level 1, 6 on level 10 and 26 on level 50.
			// EndGame pauses the game, which stops this check from running again.
			if (countArea >= 1 + level/2) {
				GameResult = "win";
				EndGame("win");
			}
		}
		
	}
	
	public void CheckEnd() {
		
		int empty = 0;
		
		for (int i=0; i<fw*fh; i++) {
			objField = masField.get(i);
			if (objField.type == 0 || masItems.get(i).checkDelete) empty++;
		}
		
		// The lose test counts empty cells, and tubes of a closed square that are still leaving.
		// The 7*6 = 42 cells with odd x and odd y are square centres, and no tube can ever go
		// there. When exactly 42 cells are empty, every tube slot is filled and no move is left.
		if (empty == (fw/2)*(fh/2)) {
			GameResult = "lose";
			EndGame("lose");
		}
	}
	
	/**
	 * Only starts the one-second end timer and pauses. CountTimeEnd later opens the splash with
	 * this result.
	 */
	public void EndGame(String result) {
		
		gameResult = result;
		
		timerEnd = true;
		paused = true;
		
		if (android) myRequestHandler.showInter();
	}
	
	/**
	 * Copies each item's type back onto its field cell, making masField match masItems.
	 */
	public void SetFieldType() {
		
		for (int i=0; i<masItems.size; i++) {
			objItem = masItems.get(i);
			objField = masField.get(objItem.cell);
			objField.type = objItem.type;
		}	
	}
	
	/**
	 * Advances the preview: the next tube becomes current and a new next tube is drawn. Each call
	 * replaces both preview images by name.
	 */
	public void InitTubes() {
		
		tubeCur = tubeNext;
		tubeNext = (int) (Math.random() * numTubes) + 1;
		
		DeleteActor("imgTubeActive");
		
		rect = new TextureRegion(imgItems, tubeCur*40, 0, 40, 40);
		img = new Image(rect);
		img.setName("imgTubeActive");
		img.setWidth(48/ssm); img.setHeight(48/ssm);
		// Aligns each preview image with its label line in the stats column.
		img.setX(W-img.getWidth()-24/ssm); img.setY(lblTubeActive.getY()-font.getLineHeight()/2+1*ss);
		grpGame.addActor(img);
		
		DeleteActor("imgTubeNext");
		
		rect = new TextureRegion(imgItems, tubeNext*40, 0, 40, 40);
		img = new Image(rect);
		img.setName("imgTubeNext");
		img.setWidth(48/ssm); img.setHeight(48/ssm);
		img.setX(W-img.getWidth()-24/ssm); img.setY(lblTubeNext.getY()-font.getLineHeight()/2+1*ss);
		grpGame.addActor(img);	
		
	}
	
	/**
	 * Ticks once per second. Any overshoot past one second is dropped, and because render keeps
	 * adding time during a pause, the first tick after resuming comes at once.
	 */
	public void CountTime() {
		
		if (curFrameTime >= 1) {
        	curFrameTime = 0;

    		countSec++;
    		// The cap keeps the bonus 100-countTime from going below 0.
    		if (countTime < 100) countTime++;

    		if (countSec == 60) {
    			countSec = 0;
    			countMin++;
    		}
    		
    		if (countMin == 60) {
    			countMin = 0;
    			countHour++;
    		}
    		
    		if (countSec < 10) GameTimeSec = "0" + countSec; else GameTimeSec = Integer.toString(countSec);
    		if (countMin < 10) GameTimeMin = "0" + countMin; else GameTimeMin = Integer.toString(countMin);
    		if (countHour < 10) GameTimeHour = "0" + countHour; else GameTimeHour = Integer.toString(countHour);

    		// Only minutes and seconds are shown. Hours are counted but not displayed.
    		GameTime = GameTimeMin + ":" + GameTimeSec;
		}
	
	}
	
	public void CountTimeLoad() {
		
        if (timerLoad) {
        	frameLoad += dt;
        	if (frameLoad >= 5) {
        		frameLoad = 0;
        		timerLoad = false;
        		status = "menu";
        		InitScreens();
        	}
        }		
	}
	
	/**
	 * Runs even while paused, which is what lets the splash appear one second after EndGame has
	 * paused the game.
	 */
	public void CountTimeEnd() {
		
        if (timerEnd) {
        	frameEnd += dt;
        	if (frameEnd >= 1) {
        		frameEnd = 0;
        		timerEnd = false;
        		ShowSplash(gameResult);
        	}
        }		
	}
	
	@Override
	public void render() {

		dt = Gdx.graphics.getDeltaTime();
	    curFrame += dt;
	    curFrameTime += dt;
	    
	    // input.getY counts from the top, so mouseY matches sy, which is also measured from the
	    // top.
	    mouseX = input.getX() - camShiftX;
		mouseY = input.getY() - camShiftY;
		
		gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The batch is set up before and closed after the per-screen update. The stage does its
		// own drawing afterwards.
		batch.getProjectionMatrix().set(camera.combined);
	    batch.begin();

	    if (status == "load") CountTimeLoad();
	    else
	    if (status == "menu") DrawScreenMenu();
	    else
	    if (status == "levels") DrawScreenLevels();
	    else 
	    if (status == "game") DrawScreenGame();
	    else
	    if (status == "scores") DrawScreenScore();
	    else 
	    if (status == "options") DrawScreenOptions();
	    else
	    if (status == "help") DrawScreenHelp();
	    else
	    if (status == "credits") DrawScreenCredits();

	    batch.end();
	    
        // Clamping the step to 1/30 s stops a long frame from jumping actor actions forward.
        stage.act(Math.min(dt, 1/30f));
        stage.draw();
	    
	}
	
	public void DrawScreenMenu() {
		
	}
	
	public void DrawScreenLevels() {
		
	}
	
	/**
	 * The clock and tube removal stop during a pause, but the end timer keeps running. Controls
	 * are checked every frame, and CheckControls skips placement itself while paused.
	 */
	public void DrawScreenGame() {
		
		if (!paused) CountTime();
		CountTimeEnd();
		
		CheckControls();
		
		if (!paused) {
			DeleteItems();
		}
		
		DrawText();
		
	}
	
	/**
	 * Rewrites the four changing texts every frame. The tube labels keep the fixed text set in
	 * InitText.
	 */
	public void DrawText() {
		
		lblLevel.setText(StringLevel + ": "  + Integer.toString(level));
		lblAreas.setText(StringAreas + ": " + Integer.toString(countArea));
		lblScore.setText(StringScore + ": " + Integer.toString(score));
		lblTime.setText(StringTime + ": "  + GameTime);
		lblFPS.setText(Integer.toString(Gdx.graphics.getFramesPerSecond()));
	}
	
	public void DrawScreenScore() {
		
	}
	
	public void DrawScreenOptions() {
		
	}
	
	public void DrawScreenHelp() {
		
	}
	
	public void DrawScreenCredits() {
		
	}
	
	/**
	 * Each help line sits one font line below the one before, with the block placed around the
	 * screen centre. The credits follow on the same screen.
	 */
	public void InitTextInfo() {
		
		Array<String> masHelp = new Array<String>();

		masHelp.add(StringHelp1);
		masHelp.add(StringHelp2);
		masHelp.add(StringHelp3);
		
		for (int i=0; i<masHelp.size; i++) {

			str = masHelp.get(i);
			
			yStart = (int) (masHelp.size*font.getLineHeight()/2);

	    	lbl = new Label(str, style);
		    lbl.setX((W-lbl.getWidth())/2);
			lbl.setY(yStart+(H-lbl.getHeight()-i*font.getLineHeight()*2)/2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
			
		}    
		
		InitTextCredits();
		
	}
	
	public void InitTextCredits() {
		
		Array<String> masCredits = new Array<String>();

		masCredits.add(StringAuthor+" (c) 2011");
		masCredits.add("www.gamestudio.example");
		
		for (int i=0; i<masCredits.size; i++) {

			str = masCredits.get(i);
			
	    	lbl = new Label(str, style);
		    lbl.setX((W-lbl.getWidth())/2);
			// Lines are stacked upward from the bottom edge, one label height apart, with the
			// first line highest.
			lbl.setY(masCredits.size*lbl.getHeight() - (i)*lbl.getHeight());
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
			
		}    
		
	}
	
	/**
	 * P and O are read with isKeyPressed, so holding either key changes the level and rebuilds the
	 * screen on every frame it stays down.
	 */
	public void CheckControls() {

		if (input.isKeyPressed(Input.Keys.P) && level < maxLevel) {
			level++;
			InitScreens();
		}
		if (input.isKeyPressed(Input.Keys.O) && level > 1) {
			level--;
			InitScreens();
		}
		
		objMouse.x = mouseX; objMouse.y = mouseY; 
		// Converts the mouse position to a cell. With sx = 15.5, sy = 45 and cellSize = 30, the
		// point (80, 100) gives column 2, row 1 and cell 17, which is a vertical slot.
		objMouse.xp = (int) ((objMouse.x - sx)/cellSize); objMouse.yp = (int) ((objMouse.y - sy)/cellSize); 
		objMouse.cell = objMouse.yp*fw+objMouse.xp;
		
		if (!paused) {
			
			// justTouched is true only on the first frame of a touch, so holding a finger down
			// places at most one tube.
			if (input.justTouched()) {
				
				power = 0;
				
				touched = true;
				posPre.x = mouseX;
				posPre.y = mouseY;
				
				// The strict bounds keep points just left of or above the field from being
				// truncated into column 0 or row 0.
				if (mouseX > sx && mouseX < sx + fw*cellSize &&
					mouseY > sy && mouseY < sy + fh*cellSize) {
					mouseDown = true;
					
					// Restarts area-image numbering for this move, which CheckRemoveAll relies on.
					idArea = 0;
					
					PutItem(objMouse.cell, false);
				}

				
	    }
			
	    if (!input.isTouched() && touched) {
			
	    	touched = false;
	    	
	    }	    	

		}
	}
	
	
	/**
	 * The overlay lives in its own group inside grpGame, so CloseSplash can remove it without
	 * rebuilding the screen.
	 */
	public void ShowSplash(String result) {
		
		if (soundPlay) SoundSplash.play();
		
		grpSplash = new Group();
		paused = true;
		
    	img = new Image(imgSplash);
        img.setWidth(imgSplash.getWidth()*ss); img.setHeight(imgSplash.getHeight()*ss);
        img.setX((W-img.getWidth())/2);
        img.setY((H-img.getHeight())/2);
        grpSplash.addActor(img);
        
    	rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth()/2, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());	
		
        btn = new Image(rect);
        btn.setWidth(buttonWidth); btn.setHeight(buttonHeight);
        btn.setX(img.getX()+(img.getWidth()-btn.getWidth())/2); 
        btn.setY(H/2-btn.getHeight()*2);
        btn.addListener(new ClickListener() {
            @Override
			public void clicked(InputEvent e, float x, float y) {
            	
            	str = e.getTarget().getName();
            	if (soundPlay) SoundMenuSelect.play();
            	
            	CloseSplash();
            }
        });
        grpSplash.addActor(btn);
        
        lbl = new Label(StringNext, style);
	    lbl.setX((btn.getX())+(btn.getWidth()-lbl.getWidth())/2);
	    lbl.setY(btn.getY()+(btn.getHeight()-lbl.getHeight())/2);
	    lbl.setTouchable(Touchable.disabled);
	    grpSplash.addActor(lbl);
        
        str = StringScore+": "+score;
    	lbl = new Label(str, styleBig);
	    lbl.setX((img.getX())+(img.getWidth()-lbl.getWidth())/2);
	    lbl.setY(H/2+lbl.getHeight());
	    lbl.setTouchable(Touchable.disabled);
	    grpSplash.addActor(lbl);
        
	    // Added last, so it draws over the board and the stats column.
	    grpGame.addActor(grpSplash);
	    
	    if (android) myRequestHandler.ShowAds(true);
	}
	
	/**
	 * A win below the last level moves to the next one and stores it as unlocked. Because status
	 * stays game, InitScreens then starts that level with the score carried over.
	 */
	public void CloseSplash() {
		
		showSplash = false;
		paused = false;
		grpGame.removeActor(grpSplash);
		
		if (GameResult == "win") {
	        // After the last level, status "end" makes InitScreens show the end picture instead of
	        // another game, and the run's score goes into the table.
	        if (level < maxLevel) {
	        	level++;
	        	SaveInfo();
	        }
	        else { status = "end"; SaveScores(); }
		}
		// A loss goes through ShowScore, which saves the score, switches to the score screen and
		// rebuilds it. The InitScreens below then rebuilds the same screen again.
		if (GameResult == "lose") EndGame();
		
		if (android) myRequestHandler.ShowAds(false);
		
		InitScreens();
	}
	
	/**
	 * These forward raw input to the stage, because this object, not the stage, is the registered
	 * processor. The stage's click listeners depend on them.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) { stage.touchDown(x, y, pointer, button); return false; }
	public boolean touchUp(int x, int y, int pointer, int button) { stage.touchUp(x, y, pointer, button); return false; }
	public boolean touchDragged(int x, int y, int pointer) { stage.touchDragged(x, y, pointer); return false; }
	public boolean scrolled(float amountX, float amountY) { return false; }
	/**
	 * Resets only the batch projection. The stage keeps the viewport it was created with.
	 */
	@Override
	public void resize(int width, int height) { batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height); }

	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() { }

	/**
	 * Frees each texture, font, sound, music track, the batch and the stage created in create and
	 * InitAudio.
	 */
	@Override
	public void dispose() {
		font.dispose();
		fontSmall.dispose();
		fontBig.dispose();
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

	@Override
	public boolean keyDown(int keycode) { 
		
	    // Back is ignored while loading. From the menu it ends the process, and from any other
	    // screen it returns to the menu, recording a running game's score as the menu button does.
	    if (keycode == Input.Keys.BACK && !status.equals("load")) {
	        if (!status.equals("menu")) {
	        	if (status.equals("game")) SaveScores();
	        	ExitToMenu();
	        }
	        else System.exit(0);
	    }

		return false;
	}
	
	@Override
	public boolean keyTyped(char character) { return false; }
	@Override
	public boolean keyUp(int keycode) { return false; }
	@Override
	public boolean mouseMoved(int screenX, int screenY) { return false; }

}
