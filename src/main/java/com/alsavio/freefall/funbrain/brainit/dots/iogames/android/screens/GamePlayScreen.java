/*
 * Runs one level of a tilt-the-board physics puzzle on libGDX and Box2D. show builds the HUD on a
 * shared stage, and when its scale-in animation ends it creates the world and asks GetLevel to
 * fill it. Each render frame steps the world, draws every body by the type of its user data, snaps
 * the tilting bodies to currentRotatingAngle, and watches the ball for a fall or a finished
 * switch. Touches on the left or right half change that angle through getRotationWork. A result
 * opens the panel from gotoPassFailWork on stagePass, whose buttons return to LevelPage, retry
 * through clean and GetLevel, or advance with setCurrentLevel.
 */
package com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;

import helper.GetActors;
import helper.GetLevel;
import helper.MySensorListner;

import java.util.Iterator;
import java.util.Random;

import physics.MyCircle;
import physics.MyCircleShapeFixture;
import physics.MyPolygonBox;
import physics.MyPolygonFixture;
import physics.MySprite;

/**
 * Extends InputAdapter so one object is both the Screen and the second processor in multi;
 * touchDown, touchUp and keyDown get whatever the stage leaves unhandled.
 */
public class GamePlayScreen extends InputAdapter implements Screen{

	/**
	 * Created in the scale-in callback of show and set to null in dispose; render, clean and the
	 * panel callbacks all read it, and it stays null until groupPlay has finished growing.
	 */
	World world;
	/**
	 * Sized vw by vh, so the sprite batch and shape renderer draw directly in Box2D units; created
	 * at the same moment as world.
	 */
	OrthographicCamera camera;
	Box2DDebugRenderer debug;
	/**
	 * Begun and ended once per drawn shape in render, each time with the camera's matrix.
	 */
	ShapeRenderer shren;
	
	/**
	 * Created once and handed to GetLevel on every level build, including refresh, retry and Next.
	 */
	BodyDef bdef;
	FixtureDef fdef;
	
	/**
	 * Screen size in pixels read in show; touchDown and getRotationWork compare raw touch
	 * coordinates against fractions of it.
	 */
	float w,h;
	
	/**
	 * Holds the HUD; show starts it at scale 0 and grows it, and dispose clears it and removes it
	 * from the shared stage.
	 */
	Group groupPlay;

	/**
	 * stage comes from the caller and is handed on to LevelPage; stagePass is made new in each
	 * show, carries the message boxes and the result panel, and is drawn after the world so they
	 * sit on top.
	 */
	public Stage stage,stagePass;
	
	private SpriteBatch batch=new SpriteBatch();
	
	/**
	 * Camera size in world units, also passed to GetLevel; getSparkXY divides by 14 and 23.5, half
	 * of each.
	 */
	public static final float vw=28f, vh=47f;
	
	Vector2 vecpos=new Vector2(); 
	/**
	 * World position of the centre of the fixture named red, refreshed by render each frame it is
	 * drawn; getBallButtonCollision turns it into stage pixels for the light ray.
	 */
	public Vector2 redfix=new Vector2(); 
	public Random random=new Random();
	/**
	 * Palette for the two hint lines of levels 68 and 69, each line picking one entry at random.
	 */
	Color color[]={Color.ORANGE,Color.CYAN,Color.YELLOW};
	/**
	 * While false, getRotationWork plays the scripted help tilt instead of following the finger.
	 * getMessageText sets it true for every level above 0; on level 0 the No button sets it true
	 * and Yes sets it false.
	 */
	public boolean isHelpTaken=false;
	
	private BitmapFont fontTime,fontPlay,fontKey,fontPass;
	
	private AssetManager manager;

	
	/**
	 * Only creates the two groups and adds them to the stage; every other resource is made in
	 * show. groupHelp is added after groupPlay, so its hint images draw above the HUD.
	 */
	public GamePlayScreen(AssetManager manager,Stage stage) {
		
		this.stage=stage;
		this.manager=manager;
		
		groupPlay=new Group();
		stage.addActor(groupPlay);
		
		groupHelp=new Group();
		stage.addActor(groupHelp);
		
	}
	
	
	/**
	 * time is the wall clock in milliseconds when the level timer started; resume pushes it
	 * forward by the paused span so a pause is not counted.
	 */
	private long time,pauseTime;
	/**
	 * Whole seconds shown in labelTime; kept as a field because the key award in gotoPassFailWork
	 * divides by it.
	 */
	private long elapsedSeconds;
	
	/**
	 * Board tilt in degrees, followed by every body render snaps to it; touches on the left half
	 * raise it. clean and the help buttons reset it to 0.
	 */
	public static float currentRotatingAngle;
	/**
	 * Degrees added or removed per frame while a finger is held; at 60 frames a second that is 15
	 * degrees per second.
	 */
	public static final float rotationAmt=0.25f;
	
	Vector2 vector=new Vector2();
	Vector2 vecSpark=new Vector2();
	public static Vector2 sparkSize;
	public Image imgSpark;
	/**
	 * null while the level is being played, then "pass" or "fail"; once set it freezes the timer,
	 * blocks new tilts and keeps a second fall from opening another panel.
	 */
	public String strPassFail;
	
	/**
	 * Static, so the counts carry across screens until hide resets them; retryAdCounter is shared
	 * by the top-bar refresh button and the panel's retry button.
	 */
	public static int retryAdCounter=0,nextAdCounter=0;
	/**
	 * Static handle to the most recently shown instance, assigned at the start of show.
	 */
	public static GamePlayScreen playObj;
	
	@Override
	public void show() {
		
		playObj=this;
		
		// A new pass stage on each show, since dispose disposes the old one and sets the field to
		// null.
		stagePass=new Stage();
		
		// The stage gets each event first; only events it leaves unhandled reach this screen's
		// touchDown, touchUp and keyDown.
		multi=new InputMultiplexer(stage,this);

		// Clears the two flags render tests before calling getBallButtonCollision; isDone is
		// static and would otherwise keep its value from an earlier screen.
		MySensorListner.isDone=false;
		isChange=false;
		
		groupMsg=new Group();
		// Parked one screen width to the right; each message slides it to x 0 and back out.
		groupMsg.setPosition(BallSpin.WIDTH,0);
		stagePass.addActor(groupMsg);
		
		
		if (BallSpin.adsObj!=null) {
			BallSpin.adsObj.showhideBanner(false,true);
		}

		fontTime=new BitmapFont(Gdx.files.internal("font/font.fnt"));
		// Each font scales with BallSpin.WIDTH so text keeps its size relative to the screen; with
		// a WIDTH of 480, fontTime gets 1.2, fontPlay 0.96, fontKey 0.72 and fontPass 1.536.
		// Linear filtering keeps the scaled glyphs smooth.
		fontTime.getData().setScale(BallSpin.WIDTH*0.0025f,BallSpin.WIDTH*0.0025f);
		fontTime.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		fontPlay=new BitmapFont(Gdx.files.internal("playimg/playfont.fnt"));
		fontPlay.getData().setScale(BallSpin.WIDTH*0.002f,BallSpin.WIDTH*0.002f);			
		fontPlay.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		fontKey=new BitmapFont(Gdx.files.internal("playimg/playfont.fnt"));
		fontKey.getData().setScale(BallSpin.WIDTH*0.0015f,BallSpin.WIDTH*0.0015f);			
		fontKey.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		fontPass=new BitmapFont(Gdx.files.internal("font/font.fnt"));
		fontPass.getData().setScale(BallSpin.WIDTH*0.0032f,BallSpin.WIDTH*0.0032f);
		fontPass.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		
		// Starts collapsed with its origin at the centre, so the scaleBy(1,1) at the end of show
		// grows it out from the middle.
		groupPlay.setScale(0,0);
		groupPlay.setSize(BallSpin.WIDTH, BallSpin.HEIGHT);
		groupPlay.setOrigin(groupPlay.getWidth()/2,groupPlay.getHeight()/2);
		
		Image imgbg=GetActors.getImageActor("playimg/bg.png", 0, 0, BallSpin.WIDTH, BallSpin.HEIGHT, 1, true,Touchable.disabled, groupPlay);
		
		Image imgtop=GetActors.getImageActor("playimg/top.png",0, BallSpin.HEIGHT*0.90f, BallSpin.WIDTH,BallSpin.HEIGHT*0.1f, 1, true,Touchable.disabled, groupPlay);
		
		Image imgbackback=GetActors.getImageActor("playimg/backback.png", BallSpin.WIDTH*0.73f, BallSpin.HEIGHT*0.8f, BallSpin.WIDTH*0.28f,BallSpin.HEIGHT*0.085f, 1, true,Touchable.disabled, groupPlay, true,false);
		
		final Image imgRefresh=GetActors.getImageActor("playimg/refresh.png", BallSpin.WIDTH*0.75f, BallSpin.HEIGHT*0.81f,BallSpin.WIDTH*0.23f, BallSpin.HEIGHT*0.065f, 1, true,Touchable.enabled, groupPlay);
		imgRefresh.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				// Set first so that a ball leaving the area during the button animation does not
				// trigger a fail; clean clears it again.
				isRefreshTouch=true;
				if (!BallSpin.isSoundOff) {
					BallSpin.soundTouch.play();
				}				

				// Disabled until the press animation finishes, so a second tap cannot start a
				// second reload.
				imgRefresh.setTouchable(Touchable.disabled);
				
				// Shared with the panel's retry button: the fourth press in a row passes the >3
				// test, shows an interstitial and starts the count again.
				retryAdCounter++;
				
				if (BallSpin.adsObj!=null && retryAdCounter>3) {
					BallSpin.adsObj.showInterstitial();
					retryAdCounter=0;
				}
				
				imgRefresh.addAction(Actions.sequence(
						Actions.scaleBy(-0.1f, -0.1f, 0.2f,Interpolation.circle),
						Actions.scaleBy(0.15f, 0.15f, 0.12f,Interpolation.swing),
						Actions.scaleBy(-0.05f, -0.05f, 0.1f,Interpolation.bounce),
				Actions.run(new Runnable() {					
					@Override
					public void run() {
						imgRefresh.setTouchable(Touchable.enabled);

						// Order matters: clean destroys every body and resets the flags before
						// GetLevel rebuilds into the same world, and strPassFail is cleared so the
						// new attempt can pass or fail.
						clean();
						strPassFail=null;
						GetLevel.getLevelShape(BallSpin.CURRENT_LEVEL, bdef, fdef, world,vw,vh);
						// Any message still showing is dropped and the group parked off to the
						// right again before a new one is built.
						groupMsg.clear();
						groupMsg.setPosition(BallSpin.WIDTH,0);
						
						// Level 0 first asks whether help is wanted; other levels go straight to
						// the goal and hint messages.
						if (BallSpin.CURRENT_LEVEL==0) {
							askingForHelp();
						} else {
							getMessageText();
						}
					}
				})));
				return false;
			}
		});
		
		Image imgrect=GetActors.getImageActor("playimg/rect.png", BallSpin.WIDTH*0.41f, BallSpin.HEIGHT*0.93f, BallSpin.WIDTH*0.27f,BallSpin.HEIGHT*0.05f, 1, true,Touchable.disabled, groupPlay);
		Image imgkey=GetActors.getImageActor("playimg/key.png", BallSpin.WIDTH*0.41f, BallSpin.HEIGHT*0.93f, BallSpin.WIDTH*0.08f,BallSpin.HEIGHT*0.045f, 1, true,Touchable.disabled, groupPlay);
		Image imgstage=GetActors.getImageActor("playimg/lvlnum.png", BallSpin.WIDTH*0.83f, BallSpin.HEIGHT*0.915f, BallSpin.WIDTH*0.22f,BallSpin.HEIGHT*0.065f, 1, true,Touchable.disabled, groupPlay);
		Image imgTime=GetActors.getImageActor("playimg/time.png", BallSpin.WIDTH*0.035f, BallSpin.HEIGHT*0.825f, BallSpin.HEIGHT*0.072f,BallSpin.HEIGHT*0.072f, 1, true,Touchable.disabled, groupPlay);
		Image imgcircle=GetActors.getImageActor("playimg/circle.png", BallSpin.WIDTH*0.77f, BallSpin.HEIGHT*0.89f, BallSpin.WIDTH*0.1f,BallSpin.WIDTH*0.1f, 1, true,Touchable.disabled, groupPlay);
		
		// An alkey value of 1 means the level's key is already earned, the value gotoPassFailWork
		// stores when it awards one; that case adds the open key and a tick.
		if (BallSpin.alkey.get(BallSpin.CURRENT_LEVEL)==1) {			
			imgKey=GetActors.getImageActor("playimg/keyunlock.png", BallSpin.WIDTH*0.775f, BallSpin.HEIGHT*0.895f, BallSpin.WIDTH*0.068f,BallSpin.WIDTH*0.068f, 1, true,Touchable.disabled, groupPlay);
			imgTick=GetActors.getImageActor("playimg/tick.png", BallSpin.WIDTH*0.816f, BallSpin.HEIGHT*0.923f, BallSpin.WIDTH*0.035f,BallSpin.WIDTH*0.03f, 1, true,Touchable.disabled, groupPlay);
		} else {
			imgKey=GetActors.getImageActor("playimg/keylock.png", BallSpin.WIDTH*0.775f, BallSpin.HEIGHT*0.895f, BallSpin.WIDTH*0.068f,BallSpin.WIDTH*0.068f, 1, true,Touchable.disabled, groupPlay);
		}
		
		Image imgleft=GetActors.getImageActor("playimg/left.png", BallSpin.WIDTH*0.00f, BallSpin.HEIGHT*0.09f, BallSpin.WIDTH*0.44f, BallSpin.HEIGHT*0.25f, 1, true, Touchable.disabled, groupPlay);
		Image imgright=GetActors.getImageActor("playimg/right.png", BallSpin.WIDTH*0.5f, BallSpin.HEIGHT*0.09f, BallSpin.WIDTH*0.44f, BallSpin.HEIGHT*0.25f, 1, true, Touchable.disabled, groupPlay);

		
		// labelTime starts empty; render fills it once the timer runs, and gotoPassFailWork reads
		// its text back as the finished time.
		labelKey=GetActors.getLabelActor(BallSpin.KEYS+"", fontKey,Color.WHITE, BallSpin.WIDTH*0.52f, BallSpin.HEIGHT*0.943f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupPlay,true);
		labelStage=GetActors.getLabelActor((BallSpin.CURRENT_LEVEL+1)+"", fontPlay,Color.WHITE, BallSpin.WIDTH*0.88f, BallSpin.HEIGHT*0.925f, BallSpin.WIDTH*0.08f, BallSpin.WIDTH*0.08f, Touchable.disabled, groupPlay,true);
		labelTime=GetActors.getLabelActor("", fontTime,Color.WHITE, BallSpin.WIDTH*0.074f, BallSpin.HEIGHT*0.854f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupPlay,true);
		
		
		final Image imgbackStage=GetActors.getImageActor("playimg/back.png", BallSpin.WIDTH*0.05f, BallSpin.HEIGHT*0.915f, BallSpin.WIDTH*0.23f, BallSpin.HEIGHT*0.065f, 1, true,Touchable.enabled, groupPlay, "back");
		imgbackStage.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				if (!BallSpin.isSoundOff) {
					BallSpin.soundTouch.play();
				}
								
				// Disabled for the animation so the exit cannot run twice.
				imgbackStage.setTouchable(Touchable.disabled);
				
				imgbackStage.addAction(Actions.sequence(
						Actions.scaleBy(-0.12f, -0.12f, 0.15f,Interpolation.swingIn),		
						Actions.scaleBy(0.19f, 0.19f, 0.12f,Interpolation.bounceIn),
						Actions.scaleBy(-0.07f, -0.07f, 0.1f,Interpolation.elasticIn),
				Actions.run(new Runnable() {				
					@Override
					public void run() {
						imgbackStage.setTouchable(Touchable.enabled);
						// Every body is destroyed and the message group and pass stage are cleared
						// before the shared stage is handed to LevelPage.
						arbody.clear();
						world.getBodies(arbody);
						Iterator<Body> bodies=arbody.iterator();
						while (bodies.hasNext()) {
							Body body = bodies.next();
							world.destroyBody(body);	
						}
						
						if (groupMsg!=null) {
							groupMsg.clear();				
						}
						
						if (stagePass!=null) {
							stagePass.clear();							
						}
						
						// The shared stage slides one full width to the left over one second, and
						// setScreen runs only after that slide.
						final Screen pageObj=new LevelPage(manager,stage);
						stage.addAction(Actions.sequence(Actions.moveTo(-BallSpin.WIDTH,0,1f,Interpolation.swing),
						Actions.run(new Runnable() {						
							@Override
							public void run() {
								BallSpin.gameObj.setScreen(pageObj);
							}
						})));
					}
				})));				
				return false;
			}
		});
		
		
		
		// The world, camera and renderers only exist once this scale-in has ended; until then
		// world is null and render neither steps nor draws bodies.
		groupPlay.addAction(Actions.sequence(Actions.scaleBy(1, 1, 0.8f,Interpolation.swingOut),
				Actions.run(new Runnable() {				
					@Override
					public void run() {
						
						camera=new OrthographicCamera(vw,vh);
						groupHelp.setVisible(true);

						// Allocated here, before GetLevel runs; later this file reads
						// redBtnSmallPos and redBtnSmallSize when the red fixture is replaced.
						redBtnPos=new Vector2();
						redBtnSize=new Vector2();
						redBtnCompareSize=new Vector2(); 
						sparkSize=new Vector2(); 
						redBtnSmallPos=new Vector2();
						redBtnSmallSize=new Vector2();
						
						// Gravity of 9.8 straight down in world units; the false argument turns
						// off sleeping, so every body is simulated on each step.
						world=new World(new Vector2(0,-9.8f), false);
						// render polls the static MySensorListner.isDone each frame to learn that
						// the switch condition was met.
						world.setContactListener(new MySensorListner(world));
						
						debug=new Box2DDebugRenderer();
						shren=new ShapeRenderer();
						bdef=new BodyDef();
						fdef=new FixtureDef();

						// First level build; refresh, retry and Next rebuild into this same world
						// after clean has emptied it.
						GetLevel.getLevelShape(BallSpin.CURRENT_LEVEL, bdef, fdef, world,vw,vh);
						
						if (BallSpin.CURRENT_LEVEL==0) {
							askingForHelp();
						} else {
							getMessageText();
						}
												
					}
				})));
	}
	
	Group groupHelp,groupMsg;
	
	private Label labelKey,labelTime,labelStage;
	public Image imgTick,imgKey;
	
	InputMultiplexer multi;
	
	/**
	 * Shows the level's goal and hint before play resumes. Input is off for the slide-in and wait,
	 * and returns to multi 2.5 seconds later, one second of slide plus 1.5 of delay; the box then
	 * slides out for another second and is removed. With nothing to show, input returns at once.
	 */
	public void getMessageText() {
				
		Gdx.input.setInputProcessor(null);
		
		// Any level past the first plays with direct finger control.
		if (BallSpin.CURRENT_LEVEL>0) {
			isHelpTaken=true;
		}
		
		// The time goal appears only while the key is locked. The text shows half of the level's
		// KEYS_AR value; for 20 it reads 10 seconds, which matches the award test in
		// gotoPassFailWork, where 20 divided by 10 seconds gives 2.
		if (BallSpin.alkey.get(BallSpin.CURRENT_LEVEL)==0) {
			stagePass.addActor(groupMsg);
			Image imgbox=GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH*0.1f, BallSpin.HEIGHT*0.425f, BallSpin.WIDTH*0.8f, BallSpin.HEIGHT*0.15f, 1, true,Touchable.disabled, groupMsg);
			
			
			GetActors.getLabelActor("Clear stage in " + BallSpin.KEYS_AR[BallSpin.CURRENT_LEVEL]/2 + " seconds ",fontTime,Color.WHITE,BallSpin.WIDTH*0.5f, BallSpin.HEIGHT*0.53f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
			GetActors.getLabelActor(" to get key. ",fontTime,Color.WHITE,BallSpin.WIDTH*0.5f, BallSpin.HEIGHT*0.47f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
			
			// These levels get an extra hint above the goal; 68 and 69 use a taller box because
			// they show two lines.
			if (BallSpin.CURRENT_LEVEL==17 || BallSpin.CURRENT_LEVEL==39 || BallSpin.CURRENT_LEVEL==52 || BallSpin.CURRENT_LEVEL==44 || BallSpin.CURRENT_LEVEL==65 || BallSpin.CURRENT_LEVEL==70 ||  BallSpin.CURRENT_LEVEL==72 || BallSpin.CURRENT_LEVEL==68  || BallSpin.CURRENT_LEVEL==69 ) {			
				if (BallSpin.CURRENT_LEVEL==68  || BallSpin.CURRENT_LEVEL==69) {
					GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH*0.05f, BallSpin.HEIGHT*0.74f, BallSpin.WIDTH*0.9f, BallSpin.WIDTH*0.13f, 1, true,Touchable.disabled, groupMsg);
				} else {
					GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH*0.05f, BallSpin.HEIGHT*0.74f, BallSpin.WIDTH*0.9f, BallSpin.WIDTH*0.1f, 1, true,Touchable.disabled, groupMsg);
				}
				
				if (BallSpin.CURRENT_LEVEL==17 || BallSpin.CURRENT_LEVEL==39) {
					
					GetActors.getLabelActor("Drop orange ball over the switch.",fontTime,Color.ORANGE,BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.77f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				} else if (BallSpin.CURRENT_LEVEL==44 || BallSpin.CURRENT_LEVEL==65 || BallSpin.CURRENT_LEVEL==70 || BallSpin.CURRENT_LEVEL==72 ) {
					GetActors.getLabelActor("Use spring to get more bounce",fontTime,Color.RED,BallSpin.WIDTH*0.48f, BallSpin.HEIGHT*0.77f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				} else if (BallSpin.CURRENT_LEVEL==52) {
										
					GetActors.getLabelActor("Drop yellow ball over the switch.",fontTime,Color.YELLOW,BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.77f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				} else if (BallSpin.CURRENT_LEVEL==68 || BallSpin.CURRENT_LEVEL==69 ) {
										
					// Each line draws its own random colour, so the two may differ.
					GetActors.getLabelActor("Drop Any ball over the switch.",fontTime,color[random.nextInt(color.length)],BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.795f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
					
					GetActors.getLabelActor("None of the ball shall fall down.",fontTime,color[random.nextInt(color.length)],BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.76f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				}
			}
			
			groupMsg.addAction(Actions.sequence(
					Actions.moveTo(0, 0,1f,Interpolation.swing),
					Actions.delay(1.5f),					
					Actions.run(new Runnable() {					
						@Override
						public void run() {							
							Gdx.input.setInputProcessor(multi);
						}
					}),
					Actions.moveTo(BallSpin.WIDTH, 0,1f,Interpolation.swing),
					Actions.run(new Runnable() {					
						@Override
						public void run() {														
							groupMsg.clear();
							groupMsg.remove();
						}
					})
				));
			
		} else  {
					
			// With the key already earned only the hint levels show a message; every other level
			// gets input back at once in the last branch.
			if (BallSpin.CURRENT_LEVEL==17 || BallSpin.CURRENT_LEVEL==39 || BallSpin.CURRENT_LEVEL==52  || BallSpin.CURRENT_LEVEL==44 || BallSpin.CURRENT_LEVEL==65 || BallSpin.CURRENT_LEVEL==70 ||  BallSpin.CURRENT_LEVEL==72  || BallSpin.CURRENT_LEVEL==68  || BallSpin.CURRENT_LEVEL==69) {
			
				stagePass.addActor(groupMsg);
			
				if (BallSpin.CURRENT_LEVEL==68  || BallSpin.CURRENT_LEVEL==69) {
					GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH*0.05f, BallSpin.HEIGHT*0.74f, BallSpin.WIDTH*0.9f, BallSpin.WIDTH*0.13f, 1, true,Touchable.disabled, groupMsg);
				} else {
					GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH*0.05f, BallSpin.HEIGHT*0.74f, BallSpin.WIDTH*0.9f, BallSpin.WIDTH*0.1f, 1, true,Touchable.disabled, groupMsg);
				}
				
				if (BallSpin.CURRENT_LEVEL==17 || BallSpin.CURRENT_LEVEL==39) {
					
					GetActors.getLabelActor("Drop orange ball over the switch.",fontTime,Color.ORANGE,BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.77f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				} else  if (BallSpin.CURRENT_LEVEL==52) {
										
					GetActors.getLabelActor("Drop yellow ball over the switch.",fontTime,Color.YELLOW,BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.77f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				} else if (BallSpin.CURRENT_LEVEL==44 || BallSpin.CURRENT_LEVEL==65 || BallSpin.CURRENT_LEVEL==70 || BallSpin.CURRENT_LEVEL==72 ) {
					GetActors.getLabelActor("Use spring to get more bounce",fontTime,Color.RED,BallSpin.WIDTH*0.48f, BallSpin.HEIGHT*0.77f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				} else if (BallSpin.CURRENT_LEVEL==68  || BallSpin.CURRENT_LEVEL==69 ) {
					
					GetActors.getLabelActor("Drop Any ball over the switch.",fontTime,color[random.nextInt(color.length)],BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.795f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
					
					GetActors.getLabelActor("None of the ball shall fall down.",fontTime,color[random.nextInt(color.length)],BallSpin.WIDTH*0.49f, BallSpin.HEIGHT*0.76f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
				}
			
			groupMsg.addAction(Actions.sequence(
					Actions.moveTo(0, 0,1f,Interpolation.swing),
					Actions.delay(1.5f),					
					Actions.run(new Runnable() {					
						@Override
						public void run() {							
							Gdx.input.setInputProcessor(multi);
						}
					}),
					Actions.moveTo(BallSpin.WIDTH, 0,1f,Interpolation.swing),
					Actions.run(new Runnable() {					
						@Override
						public void run() {																
							groupMsg.clear();
							groupMsg.remove();
						}
					})
				));
			} else {
				Gdx.input.setInputProcessor(multi);

			}
		}
	}
	
	/**
	 * Called only for level 0. Input goes to stagePass alone, so the board cannot tilt until Yes
	 * or No is pressed; the box slides in and stays until then.
	 */
	public void askingForHelp() {
		
		stagePass.addActor(groupMsg);
		Gdx.input.setInputProcessor(stagePass);
		
		
		Image imgbox=GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH*0.1f, BallSpin.HEIGHT*0.425f, BallSpin.WIDTH*0.8f, BallSpin.HEIGHT*0.15f, 1, true,Touchable.disabled, groupMsg);
		GetActors.getLabelActor("Need Help ",fontTime,Color.WHITE,BallSpin.WIDTH*0.5f, BallSpin.HEIGHT*0.53f, BallSpin.WIDTH*0.05f, BallSpin.WIDTH*0.05f, Touchable.disabled, groupMsg,true);
		
		final Image imgHelp=GetActors.getImageActor("playimg/yes.png", BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.44f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.06f, 1, true,Touchable.enabled, groupMsg);
		imgHelp.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				// Each button disables itself at once, so a quick second tap cannot queue a second
				// slide-out.
				imgHelp.setTouchable(Touchable.disabled);
				imgHelp.addAction(Actions.sequence(
						Actions.scaleBy(-0.12f, -0.12f, 0.15f,Interpolation.swingIn),		
						Actions.scaleBy(0.19f, 0.19f, 0.12f,Interpolation.bounceIn),
						Actions.scaleBy(-0.07f, -0.07f, 0.1f,Interpolation.elasticIn),
				Actions.run(new Runnable() {				
					@Override
					public void run() {
						
						groupMsg.addAction(Actions.sequence(Actions.moveTo(BallSpin.WIDTH, 0,1f,Interpolation.swing),
						Actions.run(new Runnable() {						
							@Override
							public void run() {
								// Yes keeps isHelpTaken false, which sends getRotationWork into
								// its scripted branch, resets all tilt state, and getHelp then
								// places the left hint and starts the scripted tilt.
								isHelpTaken=false;
								groupHelp.clear();
								isTilting=false;
								helpRotation=0;
								isRightHintShown=false;
								currentRotatingAngle=0;
								groupMsg.clear();
								groupMsg.remove();
								Gdx.input.setInputProcessor(multi);
								getHelp();
							}
						})));
					}
				})));
				return false;
			}
		});
		final Image imgNo=GetActors.getImageActor("playimg/no.png", BallSpin.WIDTH*0.6f, BallSpin.HEIGHT*0.44f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.06f, 1, true,Touchable.enabled, groupMsg);
		imgNo.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				imgNo.setTouchable(Touchable.disabled);
				imgNo.addAction(Actions.sequence(
						Actions.scaleBy(-0.12f, -0.12f, 0.15f,Interpolation.swingIn),		
						Actions.scaleBy(0.19f, 0.19f, 0.12f,Interpolation.bounceIn),
						Actions.scaleBy(-0.07f, -0.07f, 0.1f,Interpolation.elasticIn),
				Actions.run(new Runnable() {				
					@Override
					public void run() {
						groupMsg.addAction(
								Actions.sequence(Actions.moveTo(BallSpin.WIDTH, 0,1f,Interpolation.swing),
										Actions.run(new Runnable() {	
											@Override
											public void run() {
												// No marks help as taken so the finger steers
												// directly, then continues with the normal messages;
												// on level 0 with no key earned that shows the time
												// goal.
												isHelpTaken=true;
												groupHelp.clear();
												isTilting=false;
												helpRotation=0;
												isRightHintShown=false;
												currentRotatingAngle=0;
												groupMsg.clear();
												groupMsg.remove();
												getMessageText();
											}
										})));
							}
						})));
				return false;
			}
		});
		groupMsg.addAction(Actions.sequence(
				Actions.moveTo(0, 0,1f,Interpolation.swing)
				));
		
	}
	
	/**
	 * Pixel x of the touch steering the tilt; getRotationWork only compares it with half the
	 * screen width, and getHelp and the script set made-up values to drive the help tilt.
	 */
	float touchX;
	/**
	 * Target angle of the current help step: 8 for the left step, then -2, whose negation 2 is
	 * where the right step stops.
	 */
	float helpRotation;
	/**
	 * isTimeTaken marks a running timer, isTouchDownBallMove marks that this attempt's one-off
	 * torque was applied, and isTilting makes render call getRotationWork each frame.
	 */
	boolean isTimeTaken,isTouchDownBallMove,isTilting;
	boolean isRightHintShown;

	/**
	 * Places the pulsing ball, outline and hand on the left side and, if the timer has not
	 * started, starts it and begins a tilt as if the left half were held: touchX becomes a fifth
	 * of the screen width and the target 8 degrees.
	 */
	public void getHelp() {
		Image imgori=GetActors.getImageActor("playimg/orange.png", BallSpin.WIDTH*0.208f, BallSpin.HEIGHT*0.212f, BallSpin.WIDTH*0.1f, BallSpin.WIDTH*0.1f, 1, true,Touchable.enabled, groupHelp);
		imgori.addAction(
				Actions.forever(
				Actions.sequence(
				Actions.scaleBy(-0.18f, -0.18f, 0.42f),
				Actions.scaleBy(0.18f, 0.18f, 0.42f))));
		
		Image imgout=GetActors.getImageActor("playimg/outline.png", BallSpin.WIDTH*0.19f, BallSpin.HEIGHT*0.20f, BallSpin.WIDTH*0.14f, BallSpin.WIDTH*0.14f, 1, true,Touchable.enabled, groupHelp);
		imgout.addAction(
				Actions.forever(
				Actions.sequence(
				Actions.scaleBy(-0.1f, -0.1f, 0.42f),
				Actions.scaleBy(0.1f, 0.1f, 0.42f))));
		
		Image imgHand=GetActors.getImageActor("playimg/hand.png", BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.15f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.1f, 1, true,Touchable.enabled, groupHelp);
		imgHand.addAction(
				Actions.forever(
				Actions.sequence(
				Actions.scaleBy(-0.06f, -0.06f, 0.42f),
				Actions.scaleBy(0.06f, 0.06f, 0.42f))));
			
		// Guarded so a second call does not restart the timer; clean sets isTimeTaken false again.
		if (!isTimeTaken) {
			
			isTilting=true;
			helpRotation=8f;
			touchX=w*0.2f;
			time=System.currentTimeMillis();
			isTimeTaken=true;
		}
	}
		
	/**
	 * Moves to the next level after a pass, but only below TOTAL_LEVEL and when LevelPage reports
	 * the next one open; OPEN_LEVEL follows when the new level runs past it. It then clears the
	 * time, shows the level number counted from 1, swaps the key icon and returns input to multi.
	 */
	public void setCurrentLevel() {
		
		if (BallSpin.CURRENT_LEVEL<BallSpin.TOTAL_LEVEL && LevelPage.isOpen(BallSpin.CURRENT_LEVEL+1)) {
			BallSpin.CURRENT_LEVEL++;
		}
		
		if (BallSpin.CURRENT_LEVEL>BallSpin.OPEN_LEVEL && LevelPage.isOpen(BallSpin.CURRENT_LEVEL+1)) {
			BallSpin.OPEN_LEVEL++;
		}
		
		labelTime.setText("");
		labelStage.setText((BallSpin.CURRENT_LEVEL+1)+"");
		
		// Old key and tick images are removed before new ones are added so they do not pile up in
		// groupPlay.
		if (imgKey!=null) {
			imgKey.remove();
		}
		if (imgTick!=null) {
			imgTick.remove();
		}
		
		if (BallSpin.alkey.get(BallSpin.CURRENT_LEVEL)==1) {			
			imgKey=GetActors.getImageActor("playimg/keyunlock.png", BallSpin.WIDTH*0.775f, BallSpin.HEIGHT*0.895f, BallSpin.WIDTH*0.068f,BallSpin.WIDTH*0.068f, 1, true,Touchable.disabled, groupPlay);
			imgTick=GetActors.getImageActor("playimg/tick.png", BallSpin.WIDTH*0.816f, BallSpin.HEIGHT*0.923f, BallSpin.WIDTH*0.035f,BallSpin.WIDTH*0.03f, 1, true,Touchable.disabled, groupPlay);
		} else {
			imgKey=GetActors.getImageActor("playimg/keylock.png", BallSpin.WIDTH*0.775f, BallSpin.HEIGHT*0.895f, BallSpin.WIDTH*0.068f,BallSpin.WIDTH*0.068f, 1, true,Touchable.disabled, groupPlay);
		}
		
		Gdx.input.setInputProcessor(multi);
		
	}
	
	/**
	 * This file allocates the vectors in show and reads bodyRed and fixtureRed in
	 * getBallButtonCollision, but does not assign those two itself; ballBody is set by render.
	 */
	public static Vector2 redBtnPos,redBtnSize,redBtnSmallPos,redBtnSmallSize;
	public static Body bodyRed,ballBody;
	public static Fixture fixtureRed;
	
	public static Vector2 redBtnCompareSize;
		
	/**
	 * Draws the HUD stage first, the bodies over it with the camera, and the pass stage last. The
	 * world advances by a fixed 1/60 second with 5 velocity and 3 position iterations each call,
	 * not by dt, so simulated speed follows the frame rate.
	 */
	@Override
	public void render (float dt) {
		Gdx.gl.glClearColor(0,0,0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act();
		stage.draw();

		// The checks on time skip the label until a timer exists; once strPassFail is set the
		// label freezes at its last value, which gotoPassFailWork reads. Example: 2,700 ms since
		// start gives 2.7, truncated to 2.
		if (isTimeTaken && time>0 && System.currentTimeMillis()>time) {
			if (strPassFail==null) {				
				elapsedSeconds= (int) ((System.currentTimeMillis()-time)/1000f);				
				labelTime.setText(elapsedSeconds+"");
			}
		}
		
		if (world!=null) {
			world.step(1/60f, 5, 3);
		}
		
		// The body list is refilled every frame into the shared arbody array, which clean and the
		// destroy loops also reuse.
		arbody.clear();
		if (world!=null) {
			world.getBodies(arbody);
		}
		
		Iterator<Body> itBody=arbody.iterator();
		
		while (itBody.hasNext()) {
			Body body = itBody.next();

			// Bodies are told apart by the type of their user data: MySprite draws a sprite, the
			// string shape draws each fixture, MyPolygonBox a rotated box and MyCircle a circle.
			if (body!=null && body.getUserData() instanceof MySprite) {
				
				MySprite sprite=(MySprite) body.getUserData(); 

				// Box2D positions are body centres, so half the sprite size is subtracted to get
				// its corner.
				sprite.setPosition(body.getPosition().x-sprite.getWidth()/2,body.getPosition().y-sprite.getHeight()/2);		
				sprite.setRotation(body.getAngle()*MathUtils.radiansToDegrees);
				
				
				// Bodies named 1 follow the board tilt; auto and anti take their angle from the
				// sprite's own rotation methods. The sprite was already placed from the old pose,
				// so the new angle shows from the next frame.
				if ("1".equals(sprite.name)) {
					
					body.setTransform(body.getPosition(), (float)Math.toRadians(currentRotatingAngle));
					
				} else if ("auto".equals(sprite.name)) {					
					body.setTransform(body.getPosition(), (float)Math.toRadians(sprite.getBothRotation()));
					
				} else if ("anti".equals(sprite.name)) {
					body.setTransform(body.getPosition(), (float)Math.toRadians(sprite.getRotationAntiClock()));
				}
				
				// Each sprite opens and closes its own batch pass.
				batch.setProjectionMatrix(camera.combined);
				batch.begin();
				sprite.draw( batch); 
				batch.end();	 
				
			} else if (body!=null && body.getUserData() instanceof String) {
				String str=(String) body.getUserData(); 

				// Fixture offsets are local to the body, so Transform.mul turns boxPos or pos into
				// world coordinates before drawing.
				if (str!=null && str.equals("shape")) {
					Array<Fixture> ar=body.getFixtureList();
					
					for (int i = 0; i < ar.size; i++) {
						
						Fixture fix=ar.get(i);
						if (fix!=null && fix.getUserData() instanceof MyPolygonFixture) {
							MyPolygonFixture myPoly=(MyPolygonFixture) fix.getUserData();
							Transform transform=fix.getBody().getTransform();						
							vecpos.set(myPoly.boxPos);
							transform.mul(vecpos);
							
							shren.setAutoShapeType(true);
							shren.begin(ShapeRenderer.ShapeType.Filled);
							shren.setColor(myPoly.color);
							shren.setProjectionMatrix(camera.combined);
							// boxSize holds half sizes: the rectangle starts one half size left
							// and below the centre, spans twice it and rotates about the middle.
							// For boxSize (1, 0.5) at centre (3, 4) it covers x 2 to 4 and y 3.5
							// to 4.5.
							shren.rect(vecpos.x-myPoly.boxSize.x, vecpos.y-myPoly.boxSize.y, myPoly.boxSize.x, myPoly.boxSize.y, myPoly.boxSize.x*2, myPoly.boxSize.y*2,1,1, (float)Math.toDegrees(body.getAngle()));	
							shren.end();
							
							// The red fixture's world centre is kept for the light ray in
							// getBallButtonCollision.
							if ("red".equals(myPoly.name)) {								
								redfix.set(vecpos);
							}
						} else if (fix!=null && fix.getUserData() instanceof MyCircleShapeFixture) {
							MyCircleShapeFixture myCircle=(MyCircleShapeFixture) fix.getUserData();
							Transform transform=fix.getBody().getTransform();
							vecpos.set(myCircle.pos);
							transform.mul(vecpos);
														
							shren.setAutoShapeType(true);
							shren.begin(ShapeRenderer.ShapeType.Filled);
							shren.setColor(myCircle.color);
							shren.setProjectionMatrix(camera.combined);
							shren.circle(vecpos.x,vecpos.y,myCircle.radius,30);
							shren.end();
						}
					}
				}
				// The whole shape body is snapped to the board tilt every frame.
				body.setTransform(body.getPosition(), (float)Math.toRadians(currentRotatingAngle));
			} else if (body!=null && body.getUserData() instanceof MyPolygonBox) {
				MyPolygonBox myPoly=(MyPolygonBox) body.getUserData();
				
				shren.setAutoShapeType(true);
				shren.begin(ShapeRenderer.ShapeType.Filled);
				shren.setColor(myPoly.color);
				shren.setProjectionMatrix(camera.combined);
				shren.rect(body.getPosition().x-myPoly.boxSize.x, body.getPosition().y-myPoly.boxSize.y, myPoly.boxSize.x, myPoly.boxSize.y, myPoly.boxSize.x*2, myPoly.boxSize.y*2,1,1, (float)Math.toDegrees(body.getAngle()));
				shren.end();
				
				// Only boxes named autoRotate follow the tilt; other boxes keep their simulated
				// angle.
				if ("autoRotate".equals(myPoly.name)) {
					body.setTransform(body.getPosition(), (float)Math.toRadians(currentRotatingAngle));
				}
				
			} else if (body!=null && body.getUserData() instanceof MyCircle) {

				MyCircle myCircle=(MyCircle) body.getUserData();
				
				shren.setAutoShapeType(true);
				shren.begin(ShapeRenderer.ShapeType.Filled);
				shren.setColor(myCircle.color);
				shren.setProjectionMatrix(camera.combined);
				shren.circle(body.getPosition().x,body.getPosition().y,myCircle.radius,20);	
				
				if (myCircle.name.equals("ball")) {			
					myCircle.circleObj.setPosition(body.getPosition());	
				}
				shren.end();
				
				if ("ball".equals(myCircle.name)) {
					// the ball has left the play area: level failed
					if (body.getPosition().y<-25.85f || ((body.getPosition().x<-16.800001f || body.getPosition().x>35) && body.getPosition().y<23.5f) ) {
						// Only the first exit counts, and none while a refresh is under way, so
						// one fall opens one panel.
						if (strPassFail==null && !isRefreshTouch) {
							strPassFail="fail";
							gotoPassFailWork(stagePass);
						}
					}
					
					// Kept in a static so getRotationWork can push the ball with torque.
					ballBody=body;
					
					// isChange makes the switch fire only once per attempt.
					if (MySensorListner.isDone && !isChange) {
						getBallButtonCollision(body, myCircle);
					}
					
				} else if ("static".equals(myCircle.name)) {
					// Circles named static follow the board tilt like the shape bodies.
					body.setTransform(body.getPosition(), (float)Math.toRadians(currentRotatingAngle));
				}
			}
		}
		
		// Tilting stops once the switch has fired or a result is set.
		if (isTilting && !isChange && strPassFail==null) {
			getRotationWork();
		}
		
		// Acted and drawn last so its messages and panel cover the world.
		if (stagePass!=null  ) {
			
			stagePass.act();
			stagePass.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		// Records when the app paused; resume uses it to shift the timer.
		pauseTime=System.currentTimeMillis();
	}

	@Override
	public void resume() {
		// Example: paused at 10,000 ms and resumed at 13,000 ms moves time 3,000 ms later, so the
		// shown seconds skip the pause.
		if (pauseTime>0) {			
			time=time+(System.currentTimeMillis()-pauseTime);
		}
	}

	@Override
	public void hide() {
		// Frees everything through dispose, then resets the static ad counters so they start again
		// on the next play screen.
		dispose();
		
		retryAdCounter=0;
		nextAdCounter=0;
	}

	@Override
	public void dispose() {	
		
		// Cleared and removed because the shared stage outlives this screen and is handed to
		// LevelPage.
		groupPlay.clear();
		groupPlay.remove();
		
		groupHelp.clear();
		groupHelp.remove();
	
		fontPlay.dispose();
		fontTime.dispose();
		fontKey.dispose();
		fontPass.dispose();
		batch.dispose();
		// render goes on after this call in the same frame, and the light ray on the shared
		// stage would still reach the world, so both are dropped here.
		stagePass.dispose();
		stagePass=null;
		if (imgSpark!=null) {
			imgSpark.remove();
		}
		// world, shren and debug are created together in the scale-in callback, so they are
		// disposed together only when world exists.
		if (world!=null) {
			world.dispose();
			world=null;
			shren.dispose();
			debug.dispose();
		}
	}

	
	/**
	 * Runs the level-complete sequence once, when the ball's BTN_DIR is 1: it swaps the red
	 * fixture for a smaller one at redBtnSmallPos and redBtnSmallSize, places a light ray on the
	 * stage at the red fixture's screen position, marks the level passed, and after the ray grows
	 * opens the pass panel and later empties the world.
	 */
	public void getBallButtonCollision(Body body,MyCircle myCircle) {
		if (myCircle.BTN_DIR==1) {				
			if (redfix!=null) {
				if (fixtureRed.getUserData() instanceof MyPolygonFixture) {
					MyPolygonFixture myPoly=(MyPolygonFixture) fixtureRed.getUserData();
					if (!isChange) {
						// Set before the fixture swap; it also stops render from calling here
						// again and halts tilting.
						isChange=true;							
						bodyRed.destroyFixture(fixtureRed);
						new MyPolygonFixture("red", Color.RED, redBtnSmallPos, redBtnSmallSize, bodyRed, 0.25f, 0.5f, 0.5f);
						getSparkXY(redfix);

						// place the light ray depending on how far the board is tilted
						float x=0,y=0;
						// With the board at 0 degrees the ray sits vw left of and 10.81 below the
						// spark point; at 30 degrees y drops by 0.3 × 1.32 × 47, about 18.61; at
						// -30 degrees x moves a further 4.2 left and y ends about 9.21 above the
						// spark point.
						if (currentRotatingAngle>-20 && currentRotatingAngle<20) {
							x=vecSpark.x-vw;
							y=vecSpark.y-10.81f;
						} else if (currentRotatingAngle>=20) {
							x=vecSpark.x-vw;
							y=vecSpark.y-(currentRotatingAngle/100)*1.32f*vh;
						} else {
							x=vecSpark.x-vw+(((currentRotatingAngle/100)*vw)*0.5f);
							y=vecSpark.y-9.400001f-(currentRotatingAngle/100)*1.32f*vh;
						}	
						
						// Added to the shared stage, not groupPlay, with the current board angle,
						// and kept in imgSpark so clean and dispose can remove it.
						imgSpark=GetActors.getImageActor("playimg/lightray.png", x+0.028f, y, vw*2, BallSpin.HEIGHT*0.07f, 1, true,Touchable.disabled, stage, new Vector2(0,0), currentRotatingAngle);
								
						// Set before the panel opens so the timer freezes and a later fall cannot
						// turn this into a fail.
						strPassFail="pass";
						
						// The ray grows six times taller over 0.85 seconds, then the panel starts,
						// the ray fades over 1.2 seconds and every remaining body is destroyed.
						imgSpark.addAction(Actions.sequence(
								Actions.scaleBy(0f, 6f, 0.85f,Interpolation.elasticOut),
								
								Actions.run(new Runnable() {								
									@Override
									public void run() {
										gotoPassFailWork(stagePass);
									}
								}),
								Actions.fadeOut(1.2f),
								Actions.run(new Runnable() {							
							@Override
							public void run() {
								
								arbody.clear();
								world.getBodies(arbody);
								Iterator<Body> bodies=arbody.iterator();
								while (bodies.hasNext()) {
									Body body = bodies.next();
									world.destroyBody(body);	
								}	
							}
						})));
					}
				}
			}
		}		
	}
	
	/**
	 * Maps a world point to stage pixels with the camera centred on the origin: x becomes WIDTH/2
	 * + (x/14)·WIDTH/2, and y the same with 23.5 and HEIGHT. For x = 7 and a WIDTH of 480 that is
	 * 240 + 0.5·240 = 360. The result goes into the shared vecSpark, which is also returned.
	 */
	public Vector2 getSparkXY(Vector2 vec) {
		float x=vec.x,y=vec.y;
		
		if (vec.x<0) {
			x=(BallSpin.WIDTH*0.5f)-((-vec.x/14)*(BallSpin.WIDTH*0.5f));
		} else {
			x=(BallSpin.WIDTH*0.5f)+((vec.x/14)*(BallSpin.WIDTH*0.5f));
		}

		if (vec.y<0) {
			y=(BallSpin.HEIGHT*0.5f)-((-vec.y/23.5f)*(BallSpin.HEIGHT*0.5f));
		} else {
			y=(BallSpin.HEIGHT*0.5f)+((vec.y/23.5f)*(BallSpin.HEIGHT*0.5f));
		}
		vecSpark.set(x, y);
		return vecSpark;
	
	}

	/**
	 * Returns true for every key, so key presses that reach this processor go no further.
	 */
	@Override
	public boolean keyDown(int keycode) {
		
		return true;
	}

	
	/**
	 * Starts a tilt only while the level is undecided, for the first finger, below the top fifth
	 * of the screen (screen y grows downward) and when no tilt is running; the first such touch
	 * also starts the timer. Returning true consumes the touch.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		if (strPassFail==null && screenY>h*0.2f && !isTilting && pointer==0) {
			isTilting=true;
			touchX=screenX;
			if (!isTimeTaken) {
				time=System.currentTimeMillis();
				isTimeTaken=true;
			}
			touchTime=System.currentTimeMillis();
		}
		return true;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Only the first finger's release ends the tilt; touchTime is cleared with it.
		if (pointer==0) {
			isTilting=false;
			touchX=0;
			touchTime=0;
		}
		return true;
	}
	
	public long touchTime;
	public boolean isTouchTimeTaken;
	
	/**
	 * Called by render each frame while tilting in an open level. In normal play the side of
	 * touchX picks the direction and the angle moves by rotationAmt per frame; the first tilt of
	 * an attempt also gives the ball a torque of 5 that way, once, until clean clears
	 * isTouchDownBallMove. Otherwise it plays the help script.
	 */
	public void getRotationWork() {
		
		if (BallSpin.CURRENT_LEVEL>=0 && isHelpTaken ) {
			if (touchX<w*0.5f) {
				
				currentRotatingAngle+=rotationAmt;	
				
				if (!isTouchDownBallMove && ballBody!=null) {
					isTouchDownBallMove=true;
					ballBody.applyTorque(5, true);
				}
				
			} else {
				currentRotatingAngle-=rotationAmt;
				
				if (!isTouchDownBallMove && ballBody!=null) {
					isTouchDownBallMove=true;
					ballBody.applyTorque(-5, true);
				}
			}
		} else {
				// tutorial: tilt left first, then show the hint for tilting right
				if (touchX<w*0.5f && currentRotatingAngle<helpRotation) {																			
					// 0.1 a frame, so reaching 8 degrees from 0 takes 80 frames.
					currentRotatingAngle+=0.1f;								
				} else if (currentRotatingAngle>=helpRotation && !isRightHintShown) {
					isRightHintShown=true;	
					isTilting=false;
					
					groupHelp.clear();
					
					Image imgori=GetActors.getImageActor("playimg/orange.png", BallSpin.WIDTH*0.608f, BallSpin.HEIGHT*0.212f, BallSpin.WIDTH*0.1f, BallSpin.WIDTH*0.1f, 1, true,Touchable.enabled, groupHelp);
					imgori.addAction(
							Actions.forever(
							Actions.sequence(
							Actions.scaleBy(-0.18f, -0.18f, 0.42f),
							Actions.scaleBy(0.18f, 0.18f, 0.42f))));
					
					Image imgout=GetActors.getImageActor("playimg/outline.png", BallSpin.WIDTH*0.59f, BallSpin.HEIGHT*0.20f, BallSpin.WIDTH*0.14f, BallSpin.WIDTH*0.14f, 1, true,Touchable.enabled, groupHelp);
					imgout.addAction(
							Actions.forever(
							Actions.sequence(
							Actions.scaleBy(-0.1f, -0.1f, 0.42f),
							Actions.scaleBy(0.1f, 0.1f, 0.42f))));
					
					Image imgHand=GetActors.getImageActor("playimg/hand.png", BallSpin.WIDTH*0.6f, BallSpin.HEIGHT*0.15f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.1f, 1, true,Touchable.enabled, groupHelp);
					imgHand.addAction(
							Actions.forever(
							Actions.sequence(
							Actions.scaleBy(-0.06f, -0.06f, 0.42f),
							Actions.scaleBy(0.06f, 0.06f, 0.42f))));
					
					isTilting=true;
					// The right step below stops at the negation of -2, that is 2 degrees: from 8
					// down to 2 at 0.05 a frame takes 120 frames.
					helpRotation=-2f;
					touchX=w*0.6f;
					
				} else if (touchX>=w*0.5f && currentRotatingAngle>-helpRotation) {									
					currentRotatingAngle-=0.05f;
				} else {
					// Runs once when the script ends: the hints go and tilting stops until the
					// next touch.
					if (groupHelp.getChildren().size>0) {						
						groupHelp.clear();
						isTilting=false;
						helpRotation=0;
						isRightHintShown=false;
					}
				}
		}
	}
	
	/**
	 * Returns the level to an unplayed state in the same world: destroys every body, clears the
	 * tilt, timer, switch and refresh flags, removes the light ray and zeroes the angle. Callers
	 * rebuild with GetLevel right after it and clear strPassFail themselves.
	 */
	public void clean() {
		
		arbody.clear();
		world.getBodies(arbody);
		Iterator<Body> itBody=arbody.iterator();
		while (itBody.hasNext()) {
			Body body = itBody.next();

			world.destroyBody(body);
		}
		arbody.clear();

		isTouchDownBallMove=false;
		isTilting=false;
		touchX=0;
		isChange=false;
		MySensorListner.isDone=false;
		isTimeTaken=false;
		isRefreshTouch=false;
		
		if (imgSpark!=null) {
			imgSpark.remove();
			imgSpark=null;
		}

		labelTime.setText("");
		currentRotatingAngle=0;
	}
	
	/**
	 * isChange marks that the switch fired in this attempt; isRefreshTouch marks a refresh under
	 * way, which suppresses the fail check.
	 */
	boolean isChange,isRefreshTouch;
	/**
	 * Scratch list shared by render, clean and the destroy loops; each use clears it first.
	 */
	public Array<Body> arbody =new Array<Body>();
	
	/**
	 * Builds the result panel on stageObj, which both callers pass as stagePass, and slides it in
	 * from the left over one second. Input goes only to stagePass so the board stops responding;
	 * the panel stays untouchable until the slide ends, then only its buttons react. After the
	 * slide every body is destroyed and a fast enough pass earns a key.
	 */
	public void gotoPassFailWork(final Stage stageObj) {

		Gdx.input.setInputProcessor(stagePass);
		
		final Group group=new Group();
		stageObj.addActor(group);
		group.setSize(BallSpin.WIDTH, BallSpin.HEIGHT);
		group.setOrigin(group.getWidth()/2,group.getHeight()/2);
		group.setPosition(-BallSpin.WIDTH,0);
		group.setTouchable(Touchable.disabled);
		
		Image imgbox=GetActors.getImageActor("pfimg/box.png", BallSpin.WIDTH*0.025f, BallSpin.HEIGHT*0.3f, BallSpin.WIDTH*0.95f, BallSpin.HEIGHT*0.4f, 1, true,Touchable.disabled,  group);
		
		GetActors.getImageActor("pfimg/panel.png", BallSpin.WIDTH*0.08f, BallSpin.HEIGHT*0.34f, BallSpin.WIDTH*0.84f, BallSpin.HEIGHT*0.08f, 1, true,Touchable.disabled,  group);
		
		// Anything but pass shows the fail image.
		final String imgStr="pass".equals(strPassFail)?"pass":"fail";
		GetActors.getImageActor("pfimg/"+imgStr+".png", BallSpin.WIDTH*0.25f, BallSpin.HEIGHT*0.6f, BallSpin.WIDTH*0.5f, BallSpin.HEIGHT*0.05f, 1, true,Touchable.disabled,  group);
		
		// Only a pass counts. The label is empty when no time was shown, and parsing "" would
		// throw. Lower times are better, so the best value only decreases.
		if ("pass".equals(strPassFail) && !"".equals(labelTime.getText().toString())) {
			// Example: a shown time of 12 against a stored best of 15 stores 12; a time of 20
			// leaves 15.
			int actualTime=Integer.valueOf(labelTime.getText().toString());
			if (actualTime<BallSpin.BEST_AR[BallSpin.CURRENT_LEVEL]) {
				BallSpin.BEST_AR[BallSpin.CURRENT_LEVEL]=actualTime;
			}
		}
		
		GetActors.getLabelActor("TIME ",fontPass,Color.WHITE, BallSpin.WIDTH*0.35f, BallSpin.HEIGHT*0.54f, BallSpin.WIDTH*0.06f, BallSpin.WIDTH*0.06f, Touchable.disabled,group,true);
		GetActors.getLabelActor(labelTime.getText()+"s",fontPass,Color.WHITE, BallSpin.WIDTH*0.56f, BallSpin.HEIGHT*0.54f, BallSpin.WIDTH*0.06f, BallSpin.WIDTH*0.06f, Touchable.disabled,group,true);
		
		if ("pass".equals(strPassFail)) {
			GetActors.getLabelActor("BEST ",fontPass,Color.WHITE, BallSpin.WIDTH*0.35f, BallSpin.HEIGHT*0.48f, BallSpin.WIDTH*0.06f, BallSpin.WIDTH*0.06f, Touchable.disabled,group,true);
			GetActors.getLabelActor(BallSpin.BEST_AR[BallSpin.CURRENT_LEVEL]+"s",fontPass,Color.WHITE, BallSpin.WIDTH*0.56f, BallSpin.HEIGHT*0.48f, BallSpin.WIDTH*0.06f, BallSpin.WIDTH*0.06f, Touchable.disabled,group,true);
		}
			
		// The stage button shifts to make room for Next: 0.1 of the width on a pass, 0.2 on a
		// fail; retry likewise sits at 0.4 or 0.59.
		final Image imgHome=GetActors.getImageActor("pfimg/stage.png","pass".equals(strPassFail)?BallSpin.WIDTH*0.1f:BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.35f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.06f, 1, true,Touchable.enabled,  group);
		imgHome.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				if (!BallSpin.isSoundOff) {
					BallSpin.soundTouch.play();
				}
								
				imgHome.setTouchable(Touchable.disabled);
				
				imgHome.addAction(Actions.sequence(
						Actions.scaleBy(-0.9f, -0.7f, 0.48f,Interpolation.swingIn),
						Actions.scaleBy(0.9f, 0.7f, 0.25f,Interpolation.bounceIn),
						Actions.delay(0.25f),
				Actions.run(new Runnable() {				
					@Override
					public void run() {
						// Example: CURRENT_LEVEL 4 and OPEN_LEVEL 4 give 5 > 4, so if LevelPage
						// reports level 5 open, OPEN_LEVEL becomes 5.
						if ("pass".equals(strPassFail)) {
							if (BallSpin.CURRENT_LEVEL+1>BallSpin.OPEN_LEVEL && LevelPage.isOpen(BallSpin.CURRENT_LEVEL+1)) {
								BallSpin.OPEN_LEVEL++;
							}
						}
						// The pass stage slides out right, then the shared stage slides left
						// before setScreen, as with the back button.
						stageObj.addAction(Actions.sequence(Actions.moveTo(BallSpin.WIDTH,0,0.9f,Interpolation.swing),
						Actions.run(new Runnable() {						
							@Override
							public void run() {
								group.clear();
								group.remove();
								stageObj.clear();								
								final Screen pageObj=new LevelPage(manager,stage);
								stage.addAction(Actions.sequence(Actions.moveTo(-BallSpin.WIDTH,0,0.9f,Interpolation.swing),
								Actions.run(new Runnable() {								
									@Override
									public void run() {
										BallSpin.gameObj.setScreen(pageObj);
									}
								})));
							}
						})));
					}
				})));
				return false;
			}
		});

		final Image imgRetry=GetActors.getImageActor("pfimg/retry.png","pass".equals(strPassFail)? BallSpin.WIDTH*0.4f: BallSpin.WIDTH*0.59f, BallSpin.HEIGHT*0.35f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.06f, 1, true,Touchable.enabled,  group);
		imgRetry.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				if (!BallSpin.isSoundOff) {
					BallSpin.soundTouch.play();
				}
								
				imgRetry.setTouchable(Touchable.disabled);
				
				imgRetry.addAction(Actions.sequence(
						Actions.scaleBy(-0.9f, -0.7f, 0.48f,Interpolation.swingIn),
						Actions.scaleBy(0.9f, 0.7f, 0.25f,Interpolation.bounceIn),
						Actions.delay(0.25f),
				Actions.run(new Runnable() {				
					@Override
					public void run() {
						
						// Shares the counter with the top-bar refresh button, so any four retries
						// in a row show an interstitial.
						retryAdCounter++;
						
						if (BallSpin.adsObj!=null && retryAdCounter>3) {
							BallSpin.adsObj.showInterstitial();
							retryAdCounter=0;
						}
						
						// The panel slides off to the right in half a second, then the level is
						// rebuilt in the same clean, clear, rebuild order as the refresh button.
						group.addAction(Actions.sequence(
								Actions.moveBy(BallSpin.WIDTH,0,0.5f,Interpolation.circle),
								
						Actions.run(new Runnable() {													
							@Override
							public void run() {
						
								clean();
								group.clear();
								group.remove();
								stageObj.clear();
								
								strPassFail=null;
								
								GetLevel.getLevelShape(BallSpin.CURRENT_LEVEL, bdef, fdef, world,vw,vh);
								
								if (BallSpin.CURRENT_LEVEL==0) {
									askingForHelp();
								} else {
									getMessageText();
								}
								
							}
						})));
					}
				})));
				return false;
			}
		});
		
		// Next exists only after a pass whose following level LevelPage reports open.
		if ("pass".equals(strPassFail) && LevelPage.isOpen(BallSpin.CURRENT_LEVEL+1)) {

			final Image imgNext=GetActors.getImageActor("pfimg/next.png", BallSpin.WIDTH*0.7f, BallSpin.HEIGHT*0.35f, BallSpin.WIDTH*0.2f, BallSpin.HEIGHT*0.06f, 1, true,Touchable.enabled,  group);
			imgNext.addListener(new InputListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
					
					if (!BallSpin.isSoundOff) {
						BallSpin.soundTouch.play();
					}
					imgNext.setTouchable(Touchable.disabled);
					
					// Every second press shows an interstitial: a count of 2 passes the >1 test
					// and resets to 0.
					nextAdCounter++;
					
					if (BallSpin.adsObj!=null && nextAdCounter>1) {
						BallSpin.adsObj.showInterstitial();
						nextAdCounter=0;
					}
					
					imgNext.addAction(Actions.sequence(
							Actions.scaleBy(-0.9f, -0.7f, 0.48f,Interpolation.swingIn),
							Actions.scaleBy(0.9f, 0.7f, 0.25f,Interpolation.bounceIn),
							Actions.delay(0.25f),
					Actions.run(new Runnable() {				
						@Override
						public void run() {
							
							group.addAction(Actions.sequence(
									Actions.moveBy(BallSpin.WIDTH,0,0.5f,Interpolation.circle),							
							Actions.run(new Runnable() {																
								@Override
								public void run() {
									// clean runs before setCurrentLevel, so the old level's bodies
									// and flags are gone before the level number changes, and the
									// rebuild below uses the new CURRENT_LEVEL.
									clean();
									if ("pass".equals(strPassFail)) {							
										setCurrentLevel();
									}
									
									group.clear();
									group.remove();
									stageObj.clear();
									
									strPassFail=null;
									
									GetLevel.getLevelShape(BallSpin.CURRENT_LEVEL, bdef, fdef, world,vw,vh);
									
									getMessageText();
									
								}
							})));			
						}
					})));
					return false;
				}
			});
		}
		
		// Moves the panel by one width, from -WIDTH to 0.
		group.addAction(Actions.sequence(
				Actions.moveBy(BallSpin.WIDTH,0,1f,Interpolation.swing),
				Actions.run(new Runnable() {									
					@Override
					public void run() {
						
						
						// From here taps reach the buttons but not the panel background.
						group.setTouchable(Touchable.childrenOnly);
						
						// Every body is destroyed once the panel covers the screen, and the switch
						// flags are cleared for the next attempt.
						arbody.clear();
						world.getBodies(arbody);
						Iterator<Body> itBody=arbody.iterator();
						
						while (itBody.hasNext()) {
							Body body = itBody.next();
							world.destroyBody(body);
						}
						MySensorListner.isDone=false;
						isChange=false;
						
						// a key is awarded when the stage is cleared fast enough
						if ("pass".equals(strPassFail) && elapsedSeconds>0 && BallSpin.alkey.get(BallSpin.CURRENT_LEVEL)==0 && ((BallSpin.KEYS_AR[BallSpin.CURRENT_LEVEL]/elapsedSeconds)>=2)) {
							
							// Example: a KEYS_AR value of 20 and 10 seconds gives 2 and awards a
							// key; 11 seconds gives less than 2 and does not. elapsedSeconds > 0
							// keeps the division off zero, and since only 1 is ever stored here,
							// each level pays out at most once.
							BallSpin.KEYS++;
							BallSpin.alkey.set(BallSpin.CURRENT_LEVEL,1);
							
							// The key count fades out, changes to the new value while the open key
							// and tick are added, then fades back in.
							labelKey.addAction(Actions.sequence(
									Actions.fadeOut(0.2f),									
									Actions.run(new Runnable() {									
								@Override
								public void run() {
									labelKey.setText(BallSpin.KEYS+"");
									imgKey=GetActors.getImageActor("playimg/keyunlock.png", BallSpin.WIDTH*0.775f, BallSpin.HEIGHT*0.895f, BallSpin.WIDTH*0.068f,BallSpin.WIDTH*0.068f, 1, true,Touchable.disabled, groupPlay);
									imgTick=GetActors.getImageActor("playimg/tick.png", BallSpin.WIDTH*0.816f, BallSpin.HEIGHT*0.923f, BallSpin.WIDTH*0.035f,BallSpin.WIDTH*0.03f, 1, true,Touchable.disabled, groupPlay);
								}
							}),
							Actions.fadeIn(0.25f)));							

						}
					}
				})));
	}
	
}
