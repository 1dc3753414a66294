/*
 * Runs an animated main menu in which a top banner and a bottom button bar slide in around a
 * middle panel where Box2D demo scenes play in a loop. show() builds the actor groups, and once
 * the middle group has arrived it starts secondObject(). That method grows outline images into
 * place, swaps them for bodies, and after a timer tears the scene down and calls firstObject(),
 * which in turn calls secondObject() again. render() steps the shared World and draws each body
 * from its user data with the camera built in makeWorld(). The isKeyDown flag is shared by the
 * play button, the back-key dialog and render(): while it is set, bodies are not drawn and the
 * exit dialog cannot open again.
 */
package com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;

import helper.GetActors;

import physics.GetWorldObjects;
import physics.MyCircle;
import physics.MyCircleBody;
import physics.MyPolygonBox;
import physics.MySprite;

/**
 * Extends InputAdapter so the screen itself receives key presses, ahead of the stage in the
 * multiplexer.
 */
public class MainPageScreen extends InputAdapter implements Screen 
{
	/**
	 * Shared asset manager, used for button textures, for loading the exit page and for unloading
	 * every image group on exit.
	 */
	AssetManager manager;
	/**
	 * groupMain holds groupMiddle and groupBottom, while groupTop is added to the stage directly.
	 * groupKey exists only once the exit dialog has been opened in keyDown.
	 */
	Group groupMain,groupTop,groupMiddle,groupKey,groupBottom;
	InputMultiplexer multi;
	Stage stage;
	World world;
	BodyDef bdef;
	FixtureDef fdef;
	/**
	 * Camera viewport in world units, fixed at 28 by 47 in show() and resize(). Every body
	 * position below is a fraction of these two values.
	 */
	float vw,vh;
	/**
	 * Scratch list reused by every pass that walks the world's bodies.
	 */
	Array<Body> albody = new Array<>();
	OrthographicCamera camera;
	ShapeRenderer shren;	
	Vector2 vecpos = new Vector2();
	Box2DDebugRenderer debug;
	/**
	 * Set when the play animation ends or the exit dialog opens. While it is true, render() skips
	 * drawing bodies and keyDown ignores further back presses, and only the dialog's No button
	 * clears it again.
	 */
	boolean isKeyDown;
	
	/**
	 * Only attaches groupMain and builds the multiplexer; all visible content is created later in
	 * show().
	 */
	public MainPageScreen(AssetManager manager , Stage s)
	{
		this.manager=manager;
		this.stage=s;
		stage.addActor(groupMain = new Group());
		// This screen comes before the stage, so keyDown sees keys first. Because keyDown returns
		// true for every key, the stage never gets key-down events, while touches still reach the
		// stage because InputAdapter's touch methods return false.
		multi = new InputMultiplexer(this, stage);
	}

	@Override
	public void show()
	{
		// Skipped when no ads object is set.
		if(BallSpin.adsObj!=null) BallSpin.adsObj.showhideBanner(false, true);

		Gdx.input.setInputProcessor(multi);
		// Makes the Android back key arrive in keyDown instead of closing the activity.
		Gdx.input.setCatchBackKey(true);

		// Must be set before makeWorld(), which sizes the camera from these values.
		vw = 28f;
		vh = 47f; 

		groupTop = new Group();
		groupBottom = new Group();
		groupMiddle=new Group();

		// groupTop is added to the stage after groupMain, so it is drawn above the middle panel
		// and bottom bar.
		stage.addActor(groupTop);
		groupMain.addActor(groupMiddle);
		groupMain.addActor(groupBottom);
		
		// Resets the stage in place and visible, since the play transition slides it to -WIDTH and
		// the exit path fades it out.
		stage.addAction(Actions.moveTo(0, 0));
		stage.addAction(Actions.fadeIn(0.01f));
		
		// Starts just above the screen and later slides to HEIGHT*0.68, where its background,
		// HEIGHT*0.32 tall, ends exactly at the top edge (0.68 + 0.32 = 1).
		groupTop.setPosition(0, BallSpin.HEIGHT);
		{GetActors.getImageActor("mainimg/bgcut.png", 0,0 ,BallSpin.WIDTH ,BallSpin.HEIGHT*0.32f ,1,true,Touchable.disabled, groupTop);
		 // The title squeezes and restores horizontally, waits 5 s, then squeezes and restores
		 // vertically, repeating forever. Each pair of scaleBy calls cancels out, so the size does
		 // not drift.
		 GetActors.getImageActor("mainimg/spin.png", BallSpin.WIDTH*0.325f,BallSpin.HEIGHT*0.14f ,BallSpin.WIDTH*0.35f ,BallSpin.HEIGHT*0.07f , 1,true,Touchable.disabled, groupTop).addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.1f, 0, 0.15f,Interpolation.bounceOut),Actions.scaleBy(0.1f, 0, 0.15f,Interpolation.bounceIn),Actions.delay(5),Actions.scaleBy(0, -0.05f, 0.15f,Interpolation.elasticIn),Actions.scaleBy(0, 0.05f, 0.15f,Interpolation.elasticOut))));
		 GetActors.getImageActor("mainimg/the.png", BallSpin.WIDTH*0.275f,BallSpin.HEIGHT*0.06f ,BallSpin.WIDTH*0.165f ,BallSpin.HEIGHT*0.04f , 1,true,Touchable.disabled, groupTop);
		 GetActors.getImageActor("mainimg/ball.png", BallSpin.WIDTH*0.52f,BallSpin.HEIGHT*0.06f ,BallSpin.WIDTH*0.22f ,BallSpin.HEIGHT*0.04f , 1,true,Touchable.disabled, groupTop);

		 // The origin sits at the bottom centre, so the ray grows upward out of the red button
		 // below it.
		 Image imgl=GetActors.getImageActor("mainimg/lightray.png", BallSpin.WIDTH*0.278f,BallSpin.HEIGHT*0.11f ,BallSpin.WIDTH*0.04f ,BallSpin.HEIGHT*0.15f , 0,true,Touchable.disabled, groupTop);imgl.setOrigin(imgl.getWidth()/2f, 0);
		 // Each cycle fades in, raises the scale from 1 to 2, fades out over 1 s, waits 2 s and
		 // drops the scale back by 1, so every loop starts from the same size.
		 imgl.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.1f),Actions.scaleBy(1f, 1f, 0.21f,Interpolation.swing),Actions.fadeOut(1),Actions.delay(2),Actions.scaleBy(-1f, -1f, 0.1f))));
		 GetActors.getImageActor("mainimg/redbtn.png", BallSpin.WIDTH*0.278f,BallSpin.HEIGHT*0.1f ,BallSpin.WIDTH*0.04f ,BallSpin.HEIGHT*0.01f , 1,true,Touchable.disabled, groupTop);
		 
		 // The two smiley layers turn in opposite directions with different pauses (0.3 s and 0.4
		 // s), so their relative angle keeps changing.
		 GetActors.getImageActor("mainimg/smileIn.png", BallSpin.WIDTH*0.7f,BallSpin.HEIGHT*0.14f ,BallSpin.WIDTH*0.09f ,BallSpin.WIDTH*0.09f, 1,true,Touchable.disabled, groupTop).addAction(Actions.forever(Actions.sequence(Actions.rotateBy(90,1),Actions.delay(0.3f))));
		 GetActors.getImageActor("mainimg/smileOut.png", BallSpin.WIDTH*0.7f,BallSpin.HEIGHT*0.14f ,BallSpin.WIDTH*0.09f ,BallSpin.WIDTH*0.09f, 1,true,Touchable.disabled, groupTop).addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-90,1),Actions.delay(0.4f))));
		 GetActors.getImageActor("mainimg/cross.png", BallSpin.WIDTH*0.2f,BallSpin.HEIGHT*0.15f ,BallSpin.WIDTH*0.09f ,BallSpin.WIDTH*0.09f, 1,true,Touchable.disabled, groupTop).addAction(Actions.forever(Actions.rotateBy(360,5)));
		 
		 GetActors.getImageActor("mainimg/rode.png", BallSpin.WIDTH*0.245f,BallSpin.HEIGHT*0.025f ,BallSpin.WIDTH*0.41f ,BallSpin.WIDTH*0.07f, 1,true,Touchable.disabled, groupTop);
		}
		
		// An empty stored setting counts as on. It is normalised to "on" so the icon path and the
		// toggle's name checks only ever see "on" or "off".
		if(BallSpin.strMusic.equals("") || BallSpin.strMusic.equals("on")) { BallSpin.strMusic="on"; BallSpin.music.play(); }
		
		// The icon file is built from the state, giving mon.png or moff.png.
		final Image imgMusic= GetActors.getImageActor("mainimg/m"+BallSpin.strMusic+".png", BallSpin.WIDTH*0.86f,BallSpin.HEIGHT*0.24f ,BallSpin.WIDTH*0.1f ,BallSpin.WIDTH*0.11f , 1,true,Touchable.enabled, groupTop);
		// the actor's name tracks the current music state shown by the icon
		{imgMusic.setName(BallSpin.strMusic);
			imgMusic.addListener(new InputListener() 
			{
				public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
				{
					// The state flips only after the 0.3 s press animation. The name, icon, music
					// and stored string then change together, and a name other than "on" or "off"
					// changes nothing. Returning false declines the rest of the touch, so no
					// touchUp follows.
					imgMusic.addAction(Actions.sequence(Actions.scaleBy(-0.075f,-0.075f,0.15f,Interpolation.swing),Actions.scaleBy(0.075f,0.075f,0.15f,Interpolation.swing),Actions.run(new Runnable() {
						@Override
						public void run() 
						{
							if(imgMusic.getName().equals("on")){imgMusic.setName("off"); imgMusic.setDrawable(new SpriteDrawable(new Sprite(GetActors.getAssetTexture("mainimg/moff.png",manager))));BallSpin.music.pause();BallSpin.strMusic="off";}
							else if(imgMusic.getName().equals("off")) {imgMusic.setName("on"); imgMusic.setDrawable(new SpriteDrawable(new Sprite(GetActors.getAssetTexture("mainimg/mon.png",manager))));BallSpin.music.play();BallSpin.strMusic="on"; }
						}
					})));return false;
				}});
		}

		// Slides the banner down over 0.75 s until its bottom sits at 0.68 of the height.
		groupTop.addAction(Actions.sequence(Actions.moveTo(0, BallSpin.HEIGHT*0.68f,0.75f,Interpolation.swing)));
		
		// Starts one bar height below the screen and slides up to 0 further down in show().
		groupBottom.setPosition(0, -BallSpin.HEIGHT*0.32f);
		GetActors.getImageActor("mainimg/bgcut.png", 0,0 ,BallSpin.WIDTH ,BallSpin.HEIGHT*0.32f ,1,true,Touchable.disabled, groupBottom);
		

		{	final Image imgPrivacy= GetActors.getImageActor("mainimg/privacy.png", BallSpin.WIDTH*0.04f,BallSpin.HEIGHT*0.24f ,BallSpin.WIDTH*0.1f ,BallSpin.WIDTH*0.11f , 1,true,Touchable.enabled, groupTop);
			
			imgPrivacy.addListener(new InputListener() 
			{
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
			{
				// Touch stays off until the animation has run and the privacy call has been made,
				// so rapid taps cannot queue several calls.
				imgPrivacy.setTouchable(Touchable.disabled);
				if(!BallSpin.isSoundOff) BallSpin.soundTouch.play();
				imgPrivacy.addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,0.1f,Interpolation.bounce),Actions.scaleBy(0.1f,0.1f,0.1f,Interpolation.elastic),Actions.run(new Runnable() {
				@Override
				public void run() 
				{	
					BallSpin.adsObj.privacy();
					imgPrivacy.setTouchable(Touchable.enabled);
				}
				})));
				return false;
			}});

		Image imgRate = GetActors.getImageActor("mainimg/rate.png",  BallSpin.WIDTH*0.08f, BallSpin.HEIGHT*0.2f, BallSpin.WIDTH*0.15f, BallSpin.WIDTH*0.17f, 1, true, Touchable.enabled, groupBottom);
		
		imgRate.addListener(new InputListener() 
		{
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
		{
			// Same tap guard as the privacy button: re-enabled only after rateMe() has been
			// called.
			imgRate.setTouchable(Touchable.disabled);
			if(!BallSpin.isSoundOff) BallSpin.soundTouch.play();
			imgRate.addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,0.1f,Interpolation.bounce),Actions.scaleBy(0.1f,0.1f,0.1f,Interpolation.elastic),Actions.run(new Runnable() {
			@Override
			public void run() {	
				BallSpin.adsObj.rateMe(); 
				imgRate.setTouchable(Touchable.enabled);
			}
			})));return false;
		}});	
	
		Image imgMore= GetActors.getImageActor("mainimg/more.png", BallSpin.WIDTH*0.77f,BallSpin.HEIGHT*0.2f ,BallSpin.WIDTH*0.15f ,BallSpin.WIDTH*0.17f , 1,true,Touchable.enabled, groupBottom);
		imgMore.addListener(new InputListener() 
		{
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
		{
			// Same tap guard, released after shareMe().
			imgMore.setTouchable(Touchable.disabled);
			if(!BallSpin.isSoundOff) BallSpin.soundTouch.play();
			imgMore.addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,0.1f,Interpolation.circleIn),Actions.scaleBy(0.1f,0.1f,0.1f,Interpolation.circleOut),Actions.run(new Runnable() {
			@Override
			public void run() {	BallSpin.adsObj.shareMe(); imgMore.setTouchable(Touchable.enabled); }
			})));return false;
		}});		
		
		 final Image imgPlay=    GetActors.getImageActor("mainimg/play.png", BallSpin.WIDTH*0.4f,BallSpin.HEIGHT*0.2f ,BallSpin.WIDTH*0.16f ,BallSpin.WIDTH*0.175f , 1,true,Touchable.enabled, groupBottom);
		 imgPlay.addListener(new InputListener() 
		 {
				public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
				{
					imgPlay.setTouchable(Touchable.disabled);
					if(!BallSpin.isSoundOff) BallSpin.soundTouch.play();
					// Shrinks the button by 0.48 while turning it 180°, then restores both, so its
					// scale (1 − 0.48 + 0.48 = 1) and angle end where they began before the screen
					// change runs.
					imgPlay.addAction(Actions.sequence(Actions.parallel(Actions.scaleBy(-0.48f,-0.48f,0.48f,Interpolation.circleIn),Actions.rotateBy(180,0.7f,Interpolation.swingIn)),Actions.parallel(Actions.scaleBy(0.48f,0.48f,0.59f,Interpolation.bounceOut),Actions.rotateBy(-180,0.59f,Interpolation.swingOut)),Actions.run(new Runnable() {
						@Override
						public void run() 
						{
							
							// Set first so render() stops drawing bodies and the back key is
							// ignored during the slide-out.
							isKeyDown=true;
							
							if(world!=null)
							 {
							// The bottom bar is disabled only when a world exists.
							groupBottom.setTouchable(Touchable.disabled);
							// Destroys every body so nothing keeps simulating while the screen
							// leaves.
							albody.clear();
							world.getBodies(albody);
						
							for (Body b : albody) 
								 {
								world.destroyBody(b);
								}
							}	
							// Shows the outline images again, inside each demo group too, since the
							// bodies that replaced them are gone.
							for(Actor a : groupMiddle.getChildren()) {
								// Shows the outline images again, including those inside each demo
								// group, because the bodies that replaced them are gone.
								a.setVisible(true);
								if(a instanceof Group) for(Actor c : ((Group)a).getChildren()) c.setVisible(true);
							}
							
						// The level page is built now but made current only after the stage has
						// slid one full width to the left over 1.6 s.
						final LevelPage pageObj= new LevelPage(manager, stage);
							stage.addAction(Actions.sequence(Actions.moveTo(-BallSpin.WIDTH,0,1.6f,Interpolation.swing),Actions.run(new Runnable() {
							@Override
							public void run() 
							{ 
							BallSpin.gameObj.setScreen(pageObj);
							// Re-enabled after the switch, since it was disabled at the start of
							// the press.
							imgPlay.setTouchable(Touchable.enabled);
							}
							})));
							
						
						}
					})));return false;
				}});
		}
		// Brings the bottom bar up to y = 0 over 0.75 s, in step with the banner.
		groupBottom.addAction(Actions.sequence(Actions.moveTo(0, 0,0.75f,Interpolation.swing)));
	
		// Starts one width to the left. When it has slid in, secondObject() begins the demo loop.
		groupMiddle.setPosition(-BallSpin.WIDTH, 0);
		
		// Panel background covering the band from 0.32 to 0.68 of the height, between the two
		// bars.
		GetActors.getImageActor("mainimg/objbg.png", 0,BallSpin.HEIGHT*0.32f ,BallSpin.WIDTH ,BallSpin.HEIGHT*0.36f ,1,true,Touchable.disabled, groupMiddle);
		
		
		groupMiddle.addAction(Actions.sequence(Actions.moveTo(0, 0,0.8f,Interpolation.swing),Actions.run(new Runnable() {
			@Override
			public void run() 
			{
				secondObject();
			}})));

	}
	

	@Override
	public void render(float delta) 
	{
		 // Clears to opaque black before the stage and the bodies are drawn.
		 Gdx.gl.glClearColor(0,0, 0, 1);
		 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		 
		// The stage is drawn before the bodies, so the bodies appear on top of the UI.
		stage.act();
		stage.draw();
		// Uses a fixed step of 1/60 s per frame whatever delta is, with 8 velocity and 3 position
		// iterations. Stepping continues even while isKeyDown hides the bodies.
		if(world!=null) world.step(1/60f, 8, 3);
		
	// draw every physics body with the visual stored in its user data
	if(world!=null && !isKeyDown)
	 {
		albody.clear();
		world.getBodies(albody);
	
		for (Body b : albody) 
			 {
			if(b==null) continue;
			
			if(b.getUserData() instanceof MySprite)
			{
				MySprite dataUser= (MySprite)b.getUserData();
				// Centres the sprite on the body: a body at x = 10 with a 2-wide sprite puts the
				// sprite's left edge at 9.
				dataUser.setPosition(b.getPosition().x-dataUser.getWidth()/2f ,b.getPosition().y-dataUser.getHeight()*0.5f);
				dataUser.setRotation(b.getAngle()*MathUtils.radiansToDegrees);
				
				// For a "plus" sprite the body follows the sprite instead, taking its angle from
				// getBothRotation(), which is read as degrees.
				if("plus".equals(dataUser.name)) b.setTransform(b.getPosition(), (float)Math.toRadians(dataUser.getBothRotation()));
				
				// The batch is begun and ended for each sprite and given the camera matrix, so
				// sprites are drawn in world units rather than stage units.
				stage.getBatch().begin();
				stage.getBatch().setProjectionMatrix(camera.combined);
				dataUser.draw(stage.getBatch());
				stage.getBatch().end();
			}
			else
			if(b.getUserData() instanceof MyPolygonBox)
			{
				MyPolygonBox dataUser= (MyPolygonBox)b.getUserData();
				
				// An r1 box is spun from getBothRotation(). move1 and move2 get a horizontal
				// velocity and move3 and move4 a vertical one, from the helper's speed and limit
				// arguments. Kinematic bodies keep that velocity until the next frame resets it.
				if("r1".equals(dataUser.name)) 	   b.setTransform(b.getPosition(), (float)Math.toRadians(dataUser.getBothRotation()));
				else if("move1".equals(dataUser.name)) b.setLinearVelocity(dataUser.getBothSideMovePlus(0.015f,5f), 0); 
				else if("move2".equals(dataUser.name)) b.setLinearVelocity(dataUser.getBothSideMoveMinus(0.015f,5f), 0);
				else if("move3".equals(dataUser.name)) b.setLinearVelocity(0, dataUser.getBothSideMoveMinus(0.05f,7f));
				else if("move4".equals(dataUser.name)) b.setLinearVelocity(0, dataUser.getBothSideMoveMinus(0.076f,10f));
				
						
				 shren.setAutoShapeType(true);
				 shren.begin(ShapeType.Filled);
				 shren.setColor(dataUser.color);
				 shren.setProjectionMatrix(camera.combined);
				
				 // boxSize holds half extents. The rectangle starts at position minus boxSize,
				 // measures twice boxSize and rotates about its centre by the body angle. For
				 // example, half size (3.1, 0.4) at (8.68, 22.51) is drawn 6.2 by 0.8 from (5.58,
				 // 22.11).
				 shren.rect( b.getPosition().x-dataUser.boxSize.x, b.getPosition().y-dataUser.boxSize.y,dataUser.boxSize.x, dataUser.boxSize.y, dataUser.boxSize.x*2f, dataUser.boxSize.y*2f, 1, 1, (float)Math.toDegrees(b.getAngle()));
				 shren.end();
				 
			}
			else if(b.getUserData() instanceof MyCircleBody)
			{
				MyCircleBody dataUser= (MyCircleBody)b.getUserData();

				 shren.setAutoShapeType(true);
				 shren.begin(ShapeType.Filled);
				 shren.setColor(dataUser.color);
				 shren.setProjectionMatrix(camera.combined);

				 // Filled circle with the stored radius, approximated with 20 segments.
				 shren.circle( b.getPosition().x,  b.getPosition().y, dataUser.radius, 20);
				 shren.end();
			}
			else if(b.getUserData() instanceof MyCircle)
			{
				// MyCircle bodies are drawn the same way as MyCircleBody ones.
				MyCircle dataUser= (MyCircle)b.getUserData();

				 shren.setAutoShapeType(true);
				 shren.begin(ShapeType.Filled);
				 shren.setColor(dataUser.color);
				 shren.setProjectionMatrix(camera.combined);
				 shren.circle( b.getPosition().x,  b.getPosition().y, dataUser.radius, 20);
				 shren.end();
			}
			}
		} 
	}
			
			
	@Override
	public void resize(int width, int height) 
	{
		  // The viewport stays 28 by 47 world units whatever the window size, so body positions
		  // keep matching the stage-fraction layout. Before makeWorld() runs there is no camera
		  // and this update is skipped.
		  vw = 28f; 
		  vh = 47f; 
		  if(camera!=null)
		  {
		  camera.viewportWidth=vw;
		  camera.viewportHeight=vh;
		  camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
		  camera.update();
		  }
		 
		 
	}
	

	@Override
	public boolean keyDown(int keycode) 
	{
		// Reacts only to escape or back, and only while no transition or dialog is active.
		if ((keycode == Keys.ESCAPE || keycode == Keys.BACK) && !isKeyDown )
		{
			groupBottom.setTouchable(Touchable.disabled);
			isKeyDown = true;
			// The exit-page textures are loaded and finishLoading() blocks until they are ready,
			// because the dialog images are created immediately after.
			LoadingScreen.loadAssets("exitpage/", LoadingScreen.strExitAr, manager);
			this.manager.finishLoading();

			stage.addActor(groupKey = new Group());
			GetActors.getImageActor("exitpage/box.png", BallSpin.WIDTH * 0.15f, BallSpin.HEIGHT * 0.31f, BallSpin.WIDTH * 0.7f, BallSpin.HEIGHT * 0.39f, 1.0f, true, Touchable.disabled, groupKey);
			GetActors.getImageActor("exitpage/reallyexit.png", BallSpin.WIDTH * 0.3f, BallSpin.HEIGHT * 0.60f, BallSpin.WIDTH * 0.4f, BallSpin.HEIGHT * 0.05f, 1.0f, true, Touchable.disabled, groupKey);
			
			// The dialog starts half a width to the left and slides to 0 in 0.6 s. Its buttons are
			// added only after it arrives, so they cannot be pressed mid-slide.
			groupKey.setPosition(-BallSpin.WIDTH * 0.5f, 0);
			groupKey.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.6f, Interpolation.circle), Actions.run(new Runnable() {
				@Override
				public void run() 
				{
					final Image imgR = GetActors.getImageActor("exitpage/ratebtn.png", BallSpin.WIDTH * 0.44f, BallSpin.HEIGHT * 0.47f, BallSpin.WIDTH * 0.132f, BallSpin.WIDTH * 0.14f, 1.0f, true, Touchable.enabled, groupKey);
					imgR.addListener(new InputListener() {
						@Override
						public boolean touchDown(	InputEvent event, float x, float y,int pointer, int button) 
						{
							imgR.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.2f, Interpolation.circleIn),Actions.scaleBy(0.1f, 0.1f, 0.2f,	Interpolation.circleIn),Actions.run(new Runnable() {
								@Override
								public void run() {BallSpin.adsObj.rateMe(); }
							})));return false;
						}});

					final Image imgY = GetActors.getImageActor("exitpage/yesbtn.png",BallSpin.WIDTH * 0.25f,BallSpin.HEIGHT * 0.32f,BallSpin.WIDTH * 0.18f,BallSpin.WIDTH * 0.20f, 1.0f,true, Touchable.enabled, groupKey);
					imgY.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
						{
							imgY.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.2f, Interpolation.circleIn),Actions.scaleBy(0.1f,0.1f, 0.2f, Interpolation.circleIn),Actions.run(new Runnable() {
								@Override
								public void run() 
								{
								// Fades the whole stage out over 1 s, then requests app exit and
								// frees the bodies, the stage and the loaded image groups. Setting
								// world to null makes later world checks skip, and any exception
								// while unloading is swallowed.
								stage.addAction(Actions.sequence(Actions.fadeOut(1f),Actions.run(new Runnable() {
								@Override
									public void run() 
									{		
									Gdx.app.exit();
									
									if(world!=null)
									 {
									albody.clear();
									world.getBodies(albody);
								
									for (Body b : albody) 
									{
										world.destroyBody(b);
									}
									world=null;
									}
									stage.dispose();
									try 
									{
									LoadingScreen.unloadAssets("mainimg/", LoadingScreen.strMainAr, manager);
									LoadingScreen.unloadAssets("levelimg/", LoadingScreen.strLevelAr, manager);	
									LoadingScreen.unloadAssets("playimg/", LoadingScreen.strPlayAr, manager);
						
									LoadingScreen.unloadAssets("pfimg/", LoadingScreen.strPFAr, manager);
									manager.finishLoading();
										

									}catch (Exception e) {}
									
								}})));
								}})));return false;
						}});

					final Image imgN = GetActors.getImageActor("exitpage/nobtn.png",BallSpin.WIDTH * 0.6f,	BallSpin.HEIGHT * 0.32f, BallSpin.WIDTH*0.18f,BallSpin.WIDTH*0.2f, 1.0f, true, Touchable.enabled,groupKey);
					imgN.addListener(new InputListener() 
					{
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
						{
							imgN.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.2f, Interpolation.circleIn),Actions.scaleBy(0.1f, 0.1f, 0.2f, Interpolation.circleIn),Actions.run(new Runnable() 
							{
								@Override
								public void run() 
								{
									// Slides the dialog off to the left, then empties and detaches
									// it and clears isKeyDown. It restores touch on the bottom bar
									// with childrenOnly so its buttons respond again.
									groupKey.addAction(Actions.sequence(Actions.moveTo(-BallSpin.WIDTH, 0,0.5f, Interpolation.swing),Actions.run(new Runnable() {
										@Override
										public void run() 
										{
											groupKey.clear();
											groupKey.remove();
											isKeyDown = false;
											groupBottom.setTouchable(Touchable.childrenOnly);
										}
									})));
								}
							})));return false;
						}});
				}
			})));
			}
		// Returns true for every key, handled or not, so the stage never sees key-down events.
		return true;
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
	public void hide() 
	{
		// Destroys every body before disposing, but the World object itself is kept.
		if(world!=null)
		 {
		albody.clear();
		world.getBodies(albody);
	
		for (Body b : albody) 
			 {
			world.destroyBody(b);
			}
	
	}	
		dispose();
	}

	@Override
	public void dispose() 
	{
		// Empties each group and then detaches it from its parent. groupKey is handled only if the
		// exit dialog was ever opened.
		groupMain.clear();
		groupTop.clear();
		groupMiddle.clear();
		groupBottom.clear();
	
		if(groupKey!=null) {groupKey.clear(); groupKey.remove(); }
		groupMain.remove();
		groupTop.remove();
		groupMiddle.remove();
		groupBottom.remove(); 
		
}

	/**
	 * Creates the world, camera, shape renderer and shared BodyDef/FixtureDef once; later calls do
	 * nothing while world is non-null. Gravity is 9.8 downward and bodies may sleep. vw and vh
	 * must already be set.
	 */
	public void makeWorld()
	{
		if(world==null)
		{
		world= new World(new Vector2(0,-9.8f), true);
		debug= new Box2DDebugRenderer();
		camera = new OrthographicCamera(vw,vh);
		// Centring the camera at (14, 23.5) puts world (0, 0) at the bottom-left corner of the
		// screen.
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
		camera.update();
		shren= new ShapeRenderer();
		
		bdef=new BodyDef(); fdef=new FixtureDef();
		}
	}
	
	
	/**
	 * Builds the first demo scene as a chain in which each outline image grows and the next starts
	 * only when the previous one has finished. Bodies are then placed where the outlines ended.
	 * After 15 s the world is emptied, the outlines reappear and fade, and the group is replaced
	 * by secondObject().
	 */
	public void firstObject()
	{
		final Group group1= new Group();
		groupMiddle.addActor(group1);

// Origin (0, 0) makes scaleTo stretch from the left edge: a width of 0.04*WIDTH times 5.5 gives
// 0.22*WIDTH, covering 0.2 to 0.42 of the screen width.
final Image imgh=		GetActors.getImageActor("mainimg/hori.png", 0.2f*BallSpin.WIDTH,0.47f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group1); imgh.setOrigin(0, 0);
imgh.addAction(Actions.sequence(Actions.scaleTo(5.5f, 1,2),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgv=	GetActors.getImageActor("mainimg/vrect.png", 0.3f*BallSpin.WIDTH,0.47f*BallSpin.HEIGHT ,0.025f*BallSpin.WIDTH ,0.04f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group1); imgv.setOrigin(0, 0);
	imgv.addAction(Actions.sequence(Actions.scaleTo(1,3.9f, 2),Actions.run(new Runnable() {
	@Override
	public void run() 
	{	
	final Image imgh2=	GetActors.getImageActor("mainimg/hori.png", 0.2f*BallSpin.WIDTH,0.54f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group1);  imgh2.setOrigin(0, 0);
	imgh2.addAction(Actions.sequence(Actions.scaleTo(2.5f,1f, 1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh2=	GetActors.getImageActor("mainimg/hori.png", 0.2f*BallSpin.WIDTH,0.609f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group1); imgh2.setOrigin(0, 0);
	imgh2.addAction(Actions.sequence(Actions.scaleTo(2.5f,1f, 1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	// Creates the world on demand if none exists yet.
	if(world==null) makeWorld();
	
	// Ground with half width 14 centred at 0.495*28 = 13.86, spanning −0.14 to 27.86, so it
	// crosses the whole 28-unit view at 0.32*vh, the bottom of the middle panel.
	GetWorldObjects.getPolyBoxShapeBody(bdef, BodyType.StaticBody, new Vector2(14,0.019f), fdef, new Vector2(0.495f*vw,0.32f*vh), 0.25f, 0.4f, 0.5f, world);
	// Outlines are hidden by their index in group1, which follows the order they were added.
	// Adding or reordering images therefore changes which one disappears.
	group1.getChildren().get(0).setVisible(false);
	
	// Matches the first stretched bar: centred at 0.31*28 = 8.68 with half width 3.1, it spans
	// 5.58 to 11.78, which is 0.2 to 0.42 of the width.
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.31f*vw,0.479f*vh),new Vector2(3.1f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group1.getChildren().get(1).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.312f*vw,0.55f*vh),new Vector2(0.34f,3.6f),world,BodyType.StaticBody,0.2f,0.3f,0.4f);group1.getChildren().get(2).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.26f*vw,0.549f*vh),new Vector2(1.7f,0.4f),world,BodyType.StaticBody,0.2f,0.3f,0.4f);group1.getChildren().get(3).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.26f*vw,0.618f*vh),new Vector2(1.7f,0.4f),world,BodyType.StaticBody,0.2f,0.3f,0.4f);
final Image imgv=	GetActors.getImageActor("mainimg/vrect.png", 0.52f*BallSpin.WIDTH,0.42f*BallSpin.HEIGHT ,0.02f*BallSpin.WIDTH ,0.04f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group1); imgv.setOrigin(0, 0);
imgv.addAction(Actions.sequence(Actions.scaleTo(1,2f, 1.2f),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh2=	GetActors.getImageActor("mainimg/hori.png", 0.46f*BallSpin.WIDTH,0.455f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.013f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group1); imgh2.setOrigin(0, 0);
	imgh2.addAction(Actions.sequence(Actions.scaleTo(3.4f,1f, 1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
		// Indices 5 and 4 are the last bar and the last post, added after the first four outlines.
		group1.getChildren().get(5).setVisible(false);
		// Two r1 boxes, one flat and one tall, with nearly the same centre form a cross that
		// render() keeps turning.
		new MyPolygonBox("r1", Color.WHITE, new Vector2(0.527f*vw,0.46f*vh),new Vector2(1.9f,0.3f),world,BodyType.StaticBody,0.2f,0.53f,0.76f);group1.getChildren().get(4).setVisible(false);
		new MyPolygonBox("r1", Color.WHITE, new Vector2(0.53f*vw,0.46f*vh),new Vector2(0.28f,1.9f),world,BodyType.StaticBody,0.2f,0.53f,0.76f);
		new MyPolygonBox("red", Color.RED, new Vector2(0.67f*vw,0.4f*vh),new Vector2(0.8f,0.2f),world,BodyType.StaticBody,0.2f,0.3f,0.4f);
		new MyPolygonBox("rt", Color.WHITE, new Vector2(0.67f*vw,0.39f*vh),new Vector2(1.1f,0.35f),world,BodyType.StaticBody,0.2f,0.3f,0.4f);
		new MyCircleBody(new Vector2(0.325f*vw,0.67f*vh), 0.82f, Color.CYAN, bdef, fdef, 0.25f, 0.75f, 0.652f, world);
		
		// After 15 s this destroys every body in the world, ground and circle included, then makes
		// all outlines visible so the fade-out shows them.
		group1.addAction(Actions.sequence(Actions.delay(15),Actions.run(new Runnable() {
		@Override
		public void run() 
		{
			if(world!=null)
			 {
			albody.clear();
			world.getBodies(albody);
		
			for (Body b : albody) 
				 {
				world.destroyBody(b);
				}
			}
		for(Actor a : group1.getChildren()) a.setVisible(true);
		}}),Actions.fadeOut(0.3f),Actions.run(new Runnable() {
		
			@Override
		public void run() 
		{
			// The group is removed before secondObject() adds its own, so groupMiddle holds one
			// scene at a time.
			group1.clear();
			group1.remove();
			secondObject();
		}
		
		} )));
	}
	})));
	}
	})));
	}
	})));
	}
	})));
	}
	})));
	}
	})));
}

	/**
	 * Builds the second demo scene the same way, with grown outlines replaced by static boxes, a
	 * cyan circle and kinematic movers. After 20 s it tears down and calls firstObject(), so the
	 * two scenes alternate as long as the chain runs.
	 */
	public void secondObject()
	{
		
		final Group group= new Group();
		groupMiddle.addActor(group);
		if(world==null) makeWorld();
		
// scaleBy(0, 3) adds 3 to the y scale, making the post four times as tall: 0.04*HEIGHT becomes
// 0.16*HEIGHT, reaching from 0.47 to 0.63.
final Image imgv1=GetActors.getImageActor("mainimg/vrect.png", 0.3f*BallSpin.WIDTH,0.47f*BallSpin.HEIGHT ,0.025f*BallSpin.WIDTH ,0.04f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgv1.setOrigin(0, 0);
imgv1.addAction(Actions.sequence(Actions.scaleBy(0,3f, 2.5f),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgv=	GetActors.getImageActor("mainimg/vrect.png", 0.7f*BallSpin.WIDTH,0.47f*BallSpin.HEIGHT ,0.025f*BallSpin.WIDTH ,0.04f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgv.setOrigin(0, 0);
	imgv.addAction(Actions.sequence(Actions.scaleBy(0,3f, 2.5f),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh=	GetActors.getImageActor("mainimg/hori.png", 0.2f*BallSpin.WIDTH,0.47f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh.setOrigin(0, 0);
	imgh.addAction(Actions.sequence(Actions.scaleBy(2f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh2=	GetActors.getImageActor("mainimg/hori.png", 0.7f*BallSpin.WIDTH,0.47f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh2.setOrigin(0, 0);
	imgh2.addAction(Actions.sequence(Actions.scaleBy(2f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh=	GetActors.getImageActor("mainimg/hori.png", 0.38f*BallSpin.WIDTH,0.59f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh.setOrigin(0, 0);
	imgh.addAction(Actions.sequence(Actions.scaleBy(1.2f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	GetWorldObjects.getPolyBoxShapeBody(bdef, BodyType.StaticBody, new Vector2(14,0.019f), fdef, new Vector2(0.495f*vw,0.32f*vh), 0.25f, 0.4f, 0.5f, world);
	group.getChildren().get(0).setVisible(false);
	
	// Matches the first post: centred at 0.55*47 = 25.85 with half height 3.7, it spans 22.15 to
	// 29.55, which is 0.471 to 0.629 of vh.
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.314f*vw,0.55f*vh),new Vector2(0.34f,3.7f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(1).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.714f*vw,0.55f*vh),new Vector2(0.34f,3.7f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(2).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.262f*vw,0.478f*vh),new Vector2(1.7f,0.36f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(3).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.764f*vw,0.479f*vh),new Vector2(1.7f,0.36f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(4).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.44f*vw,0.6f*vh),new Vector2(1.2f,0.36f),world,BodyType.StaticBody,0.2f,0.63f,0.7f);

	new MyCircleBody(new Vector2(0.34f*vw,0.67f*vh), 0.7f, Color.CYAN, bdef, fdef, 0.25f, 0.75f, 0.72f, world);
	
	// A red box over two smaller white ones of shrinking size, stacked near 0.62 of the width.
	new MyPolygonBox("box", Color.RED, new Vector2(0.62f*vw,0.49f*vh),new Vector2(1.1f,0.3f),world,BodyType.StaticBody,0.2f,0.63f,1.14f);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.62f*vw,0.472f*vh),new Vector2(0.75f,0.26f),world,BodyType.StaticBody,0.2f,0.63f,0.4f);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.62f*vw,0.454f*vh),new Vector2(0.5f,0.22f),world,BodyType.StaticBody,0.2f,0.63f,0.4f);
		
	// These are kinematic, so render() moves them by setting their velocity each frame. The name
	// picks the motion, and two bodies share move3.
	new MyPolygonBox("move1", Color.GRAY, new Vector2(0.2f*vw,0.4f*vh),new Vector2(1.46f,0.3f),world,BodyType.KinematicBody,0.2f,0.63f,1.4f);
	new MyPolygonBox("move2", Color.GRAY, new Vector2(0.62f*vw,0.365f*vh),new Vector2(1.46f,0.3f),world,BodyType.KinematicBody,0.2f,0.63f,1.4f);
	
	new MyPolygonBox("move3", Color.GRAY, new Vector2(0.05f*vw,0.64f*vh),new Vector2(0.3f,1.7f),world,BodyType.KinematicBody,0.2f,0.63f,1.4f);
	new MyPolygonBox("move4", Color.GRAY, new Vector2(0.95f*vw,0.63f*vh),new Vector2(0.3f,2f),world,BodyType.KinematicBody,0.2f,0.63f,1.4f);
	new MyPolygonBox("move3", Color.GRAY, new Vector2(0.05f*vw,0.52f*vh),new Vector2(0.3f,1),world,BodyType.KinematicBody,0.2f,0.63f,1.4f);
	
	// Same teardown as the first scene, but after 20 s and with a 0.25 s fade.
	group.addAction(Actions.sequence(Actions.delay(20),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
		if(world!=null)
		 {
		albody.clear();
		world.getBodies(albody);
	
		for (Body b : albody) 
			 {
			world.destroyBody(b);
			}
		}
	
	for(Actor a : group.getChildren()) a.setVisible(true);
	}}),Actions.fadeOut(0.25f),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
		group.clear();
		group.remove();
		firstObject();
	}
	}
	)));
	}
	})));
	}
	})));
	}
	})));
	}
	})));
	}
	})));
}

	
	/**
	 * Builds a third layout: three ledges in a row, then two posts growing down at the right, then
	 * three lower ledges appearing one after another from right to left. Each outline is hidden by
	 * its index as soon as its body exists.
	 */
	public void thirdObject()
	{
		final Group group= new Group();
		groupMiddle.addActor(group);
		if(world==null) {
makeWorld();
		}
final Image imgh=	GetActors.getImageActor("mainimg/hori.png", 0.12f*BallSpin.WIDTH,0.6f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh.setOrigin(0, 0);
imgh.addAction(Actions.sequence(Actions.scaleBy(3f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh2=	GetActors.getImageActor("mainimg/hori.png", 0.39f*BallSpin.WIDTH,0.6f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh2.setOrigin(0, 0);
	imgh2.addAction(Actions.sequence(Actions.scaleBy(3f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgh3=	GetActors.getImageActor("mainimg/hori.png", 0.66f*BallSpin.WIDTH,0.6f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh3.setOrigin(0, 0);
	imgh3.addAction(Actions.sequence(Actions.scaleBy(3f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	GetWorldObjects.getPolyBoxShapeBody(bdef, BodyType.StaticBody, new Vector2(14,0.019f), fdef, new Vector2(0.495f*vw,0.32f*vh), 0.25f, 0.4f, 0.5f, world);
	group.getChildren().get(0).setVisible(false);
	
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.2f*vw,0.609f*vh),new Vector2(2.22f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(1).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.47f*vw,0.609f*vh),new Vector2(2.22f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(2).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.74f*vw,0.609f*vh),new Vector2(2.22f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);

	// The origin at the top-left keeps the top at 0.61 of the height while scaleBy(0, 2) triples
	// the height to 0.09, so the post reaches down to 0.52. The box at 0.565*47 ± 2.1 covers the
	// same span.
	final	 Image imgvp=	GetActors.getImageActor("mainimg/vrect.png", 0.92f*BallSpin.WIDTH,0.58f*BallSpin.HEIGHT ,0.031f*BallSpin.WIDTH ,0.03f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgvp.setOrigin(0, imgvp.getHeight());
	imgvp.addAction(Actions.sequence(Actions.scaleBy(0,2f, 1.5f),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
	final Image imgv2=	GetActors.getImageActor("mainimg/vrect.png", 0.92f*BallSpin.WIDTH,0.45f*BallSpin.HEIGHT ,0.031f*BallSpin.WIDTH ,0.03f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgv2.setOrigin(0, imgv2.getHeight());
	imgv2.addAction(Actions.sequence(Actions.scaleBy(0,2f, 1.5f),Actions.run(new Runnable() {
		
	@Override
	public void run() 
	{group.getChildren().get(3).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.934f*vw,0.565f*vh),new Vector2(0.44f,2.1f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);group.getChildren().get(4).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.934f*vw,0.435f*vh),new Vector2(0.44f,2.1f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);

// The origin at the right edge makes the bar grow leftward: a right edge at 0.82 of the width with
// width 0.16 gives 0.66 to 0.82, the span of the box at 0.74*28 ± 2.22.
final Image imgh=	GetActors.getImageActor("mainimg/hori.png", 0.78f*BallSpin.WIDTH,0.36f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh.setOrigin(imgh.getWidth(), 0);
imgh.addAction(Actions.sequence(Actions.scaleBy(3f, 0,1),Actions.run(new Runnable() {
	@Override
	public void run() 
	{
		// Index 5 is the bar just created, after the three upper bars and two posts.
		group.getChildren().get(5).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.74f*vw,0.369f*vh),new Vector2(2.22f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);
	 final Image imgh2=	GetActors.getImageActor("mainimg/hori.png", 0.49f*BallSpin.WIDTH,0.36f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh2.setOrigin(imgh2.getWidth(), 0);
	imgh2.addAction(Actions.sequence(Actions.scaleBy(3f, 0,1),Actions.run(new Runnable() {
		
	@Override
	public void run() 
	{
		group.getChildren().get(6).setVisible(false);
	new MyPolygonBox("box", Color.WHITE, new Vector2(0.45f*vw,0.369f*vh),new Vector2(2.22f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);
	 final Image imgh3=	GetActors.getImageActor("mainimg/hori.png", 0.2f*BallSpin.WIDTH,0.36f*BallSpin.HEIGHT ,0.04f*BallSpin.WIDTH ,0.017f*BallSpin.HEIGHT, 1,true,Touchable.disabled, group); imgh3.setOrigin(imgh3.getWidth(), 0);
	imgh3.addAction(Actions.sequence(Actions.scaleBy(3f, 0,1),Actions.run(new Runnable() {
		@Override
		public void run() 
		{
			group.getChildren().get(7).setVisible(false);
		new MyPolygonBox("box", Color.WHITE, new Vector2(0.16f*vw,0.369f*vh),new Vector2(2.22f,0.4f),world,BodyType.StaticBody,0.2f,0.63f,0.6f);
		}})));
	}})));
	}})));
	}})));
	}})));
	}})));
	}})));
	}})));
}

}
