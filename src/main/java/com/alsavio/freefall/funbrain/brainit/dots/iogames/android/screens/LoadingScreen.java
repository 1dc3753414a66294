/*
 * Shows an animated loading screen while textures for the later screens load in the background,
 * then switches to MainPageScreen. The constructor loads the loading-screen textures at once and
 * parks the background group one screen width to the left. show() slides that group in, then
 * builds a small Box2D scene and starts a 14-tick letter animation on groupText. The last tick
 * queues the remaining texture lists and makes the waiting circle dynamic. render() advances the
 * AssetManager each frame, shows the percentage, and hands off to the main page once loading is
 * complete and that circle has fallen below y = 0; hide() then disposes everything.
 */
package com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;

import helper.GetActors;

import physics.GetWorldObjects;
import physics.MyCircle;
import physics.MyPolygonBox;

/**
 * Serves as the input processor only between the constructor and show(), when keyDown swallows
 * every key; from show() on, the stage gets input.
 */
public class LoadingScreen extends InputAdapter implements Screen {

	private BitmapFont font;
	private Label labelPrg;

	MainPageScreen mainObj;
	GamePlayScreen playObj;

	/**
	 * Reused buffer for world.getBodies, cleared before each fill.
	 */
	private Array<Body> albody = new Array<Body>();
	private World world;
	private OrthographicCamera camera;
	private Box2DDebugRenderer debug;
	/**
	 * Colours picked at random for the balls dropped on even ticks.
	 */
	private Color[] clrar = {Color.ORANGE, Color.YELLOW, Color.CYAN};
	private ShapeRenderer shren;
	/**
	 * Physics view size in world units; the camera always shows this 28 by 47 area, whatever the
	 * screen size.
	 */
	private float vw = 28, vh = 47;
	private BodyDef bdef;
	private FixtureDef fdef;
	private Body bodyCircle;

	private AssetManager manager;
	private Stage stage;
	private Group groupLoading,groupText;
	/**
	 * isProgressStart turns true on the last tick, after the remaining lists are queued; isDone
	 * makes the hand-off to the main page start once.
	 */
	private boolean isProgressStart, isDone;
	
	/**
	 * Left x of the first letter in a row; each later letter sits 0.05 of the width further right.
	 */
	private float sx = BallSpin.WIDTH*0.32f;
	/**
	 * Seven base names each, read in order by the tick index; both rows use the same x and y, so
	 * each car image is drawn over the war image at its spot.
	 */
	private String []war = {"wl","wo","wa","wd","wi","wn","wg"};
	private String []car = {"cl","co","ca","cd","ci","cn","cg"};
	/**
	 * Tick counter from 0 to 14; besides picking letters it decides when balls drop and when the
	 * circle appears and falls.
	 */
	private int index = 0;
	/**
	 * Names are relative to the folder passed to loadAssets: "loadingimg/" here, and "mainimg/",
	 * "levelimg/", "playimg/" and "pfimg/" for the lists queued on the last tick.
	 */
	public static String []strLoadingAr = {"bg.png", "ca.png", "cd.png", "cg.png", "ci.png", "cl.png", "cn.png", "co.png", "plus.png", "wa.png", "wd.png", "wg.png", "wi.png", "wl.png", "wn.png", "wo.png"};
	public static String []strMainAr = {"bg.png", "objbg.png", "cross.png", "lightray.png", "moff.png", "mon.png", "more.png", "name.png", "play.png", "rate.png", "rode.png", "smileIn.png", "smileOut.png", "spin.png", "the.png", "ball.png", "bgcut.png", "hori.png", "vrect.png", "hrect1.png", "vrect1.png", "hrect2.png", "vrect2.png", "hrect3.png", "vrect3.png", "privacy.png"};
	public static String []strExitAr = {"box.png", "yesbtn.png", "nobtn.png", "ratebtn.png", "reallyexit.png"};
	public static String []strLevelAr = {"lvlbg.png", "back.png", "backrect.png", "cleared.png", "lock.png", "crnt.png", "down.png", "key.png", "keylvl.png", "keysilver.png", "keyflip.png", "keys.png", "stage.png"};
	public static String []strPlayAr = {"back.png", "backback.png", "bg.png", "key.png", "lvlnum.png", "refresh.png", "time.png", "top.png","row1.png","col1.png","right.png","left.png","help.png","box.png","keyunlock.png","keylock.png","tick.png","circle.png","hand.png","orange.png","outline.png","c.png"};
	public static String []strPFAr = {"box.png", "panel.png", "pass.png", "fail.png", "retry.png", "next.png","stage.png"};

	public LoadingScreen(AssetManager manager, Stage stage) {

		this.manager = manager;
		this.stage = stage;

		if(BallSpin.adsObj != null)
			BallSpin.adsObj.showhideBanner(false, false);

		groupLoading = new Group();
		groupText = new Group();
		stage.addActor(groupLoading);
		stage.addActor(groupText);

		// finishLoading blocks until these textures are in, so the letter images can be built from
		// manager right away.
		loadAssets("loadingimg/", strLoadingAr, manager);
		manager.finishLoading();

		// Starts one screen width left of view; show() slides it to x = 0.
		groupLoading.setPosition(-BallSpin.WIDTH, 0f);
		GetActors.getImageActor("mainimg/bg.png", 0f, 0f, BallSpin.WIDTH, BallSpin.HEIGHT, 1f, true, Touchable.disabled, groupLoading);		

		// With the back key caught, keyDown swallows it too until show() hands input to the stage.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void show() {

		Gdx.input.setInputProcessor(stage);
		// The scene is built only after the 1 s swing slide ends, so world, font, label and
		// renderers stay null until then; render and dispose check world for that.
		groupLoading.addAction(Actions.sequence(Actions.moveTo(0f, 0f, 1f, Interpolation.swing),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				font = new BitmapFont(Gdx.files.internal("font/font.fnt"));
				font.getData().setScale(BallSpin.WIDTH*0.003f, BallSpin.WIDTH*0.003f);
				font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				labelPrg = new Label("0 %", new Label.LabelStyle(font, Color.WHITE));
				labelPrg.setSize(25, 25);	
				labelPrg.setTouchable(Touchable.disabled);
				labelPrg.setPosition(BallSpin.WIDTH*0.4f, BallSpin.HEIGHT*0.5f);
				groupLoading.addActor(labelPrg);				

				// Camera is centred on half the viewport, so world (0, 0) is the bottom-left
				// corner of the view.
				vw = 28; vh = 47;
				world = new World(new Vector2(0f, -9.8f), true);
				debug = new Box2DDebugRenderer();
				camera = new OrthographicCamera(vw, vh);
				camera.position.set(camera.viewportWidth/2f, camera.viewportHeight/2f, 0f);
				camera.update();
				shren = new ShapeRenderer();

				bdef = new BodyDef(); fdef = new FixtureDef();

				// Static walls and shelves; the size vector holds half extents, as the drawing in
				// render shows by drawing twice that size around the centre.
				new MyPolygonBox("box", Color.WHITE, new Vector2(vw*0.3f, vh*0.7f), new Vector2(0.19f, 2.56f), world, BodyType.StaticBody, 0.2f, 0.3f, 0.4f);//left
				new MyPolygonBox("box", Color.WHITE, new Vector2(vw*0.41f, vh*0.65f), new Vector2(3.2f, 0.17f), world, BodyType.StaticBody, 0.2f, 0.3f, 0.4f);//bottom 1
				new MyPolygonBox("box", Color.WHITE, new Vector2(vw*0.53f, vh*0.65f), new Vector2(0.19f, 0.4f), world, BodyType.StaticBody, 0.2f, 0.3f, 0.4f);//middle1
				new MyPolygonBox("box", Color.WHITE, new Vector2(vw*0.6f, vh*0.65f), new Vector2(2.21f, 0.17f), world, BodyType.StaticBody, 0.2f, 0.3f, 0.4f);//middle2
				new MyPolygonBox("box", Color.WHITE, new Vector2(vw*0.68f, vh*0.7f), new Vector2(0.19f, 2.56f), world, BodyType.StaticBody, 0.2f, 0.3f, 0.4f);//right

				//balls
				GetWorldObjects.getCircleBody(bdef, BodyType.DynamicBody, 0.5f, fdef, new Vector2(vw*0.4f, vh*0.71f), 0.25f, 0.3f, 1f, world, "ball", Color.WHITE, 0);
				GetWorldObjects.getCircleBody(bdef, BodyType.DynamicBody, 0.5f, fdef, new Vector2(vw*0.6f, vh*0.71f), 0.25f, 0.3f, 1f, world, "ball", Color.CYAN, 0);

				// Fourteen ticks. Ticks 0 to 6 place the war letters and ticks 7 to 13 place the
				// car letters. Each tick sets the pause after it: 0.15 s in the first row, 0.05 s
				// in the second.
				final DelayAction tickDelay = Actions.delay(0.15f);
				groupText.addAction(Actions.repeat(14, Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {

						tickDelay.setDuration(index < 7 ? 0.15f : 0.05f);

						// Example: index 3 gives x = sx + 3 × 0.05W = 0.47W; ticks 0 and 7 get
						// width 0.06W, the others 0.05W.
						GetActors.getImageActor("loadingimg/"+((index < 7) ? war[index] : car[index-7])+".png", sx+(index < 7 ? index : index-7)*(BallSpin.WIDTH*0.05f), BallSpin.HEIGHT*0.578f, (index == 0 || index == 7) ? BallSpin.WIDTH*0.06f : BallSpin.WIDTH*0.05f, BallSpin.HEIGHT*0.06f, 1f, true, Touchable.disabled, groupText, manager);
						index++;
						// index is already incremented, so a ball drops after ticks 1, 3, …, 13,
						// seven in all, at x = 11.2 plus 0 to 4 steps of 1.12 units.
						if(index%2 == 0){
							GetWorldObjects.getCircleBody(bdef, BodyType.DynamicBody, 0.5f, fdef, new Vector2(vw*0.4f+BallSpin.random.nextInt(5)*vw*0.04f, vh*0.71f), 0.25f, 0.3f, 1f, world, "ball", clrar[BallSpin.random.nextInt(clrar.length)], 0);
						}

						// After tick 7 a static circle of radius 0.6 appears at (11.09, 28.67),
						// its top at 29.27, just under the bottom 1 shelf, whose underside is at
						// 30.38.
						if(index == 8){
							bodyCircle = GetWorldObjects.getCircleBody(bdef, BodyType.StaticBody, 0.6f, fdef, new Vector2(vw*0.396f, vh*0.610f), 0.25f, 0.3f, 0.71f, world, "ball", Color.CYAN, 0);							
						}

						if(index == 14){
							// If nothing stops it, falling from 28.67 to below 0 under 9.8 gravity
							// takes about 2.4 s, which sets the earliest hand-off.
							bodyCircle.setType(BodyType.DynamicBody);
							//separate images
							loadAssets("mainimg/", strMainAr, manager);
							loadAssets("levelimg/", strLevelAr, manager);
							loadAssets("playimg/", strPlayAr, manager);
							loadAssets("pfimg/", strPFAr, manager);
							isProgressStart = true;
						}						

					}
				}),tickDelay))
						);
			}
		})));

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// update() loads queued assets a piece per frame; without it getProgress would not
		// advance.
		manager.update();
		if(isProgressStart)
			labelPrg.setText((int)(manager.getProgress()*100f)+" %");

		stage.act(); stage.draw();
		
		// bodyCircle is null until tick 7, and the progress test only means anything once the last
		// tick has queued the remaining lists.
		if(bodyCircle != null && bodyCircle.getPosition().y < 0f && isProgressStart && manager.getProgress() >= 1f && !isDone){
			isDone = true;
			// MainPageScreen is built first while the stage is still visible, then the stage fades
			// out over 0.15 s.
			stage.addAction(Actions.sequence(Actions.run(new Runnable() {				
				public void run() {					
					mainObj = new MainPageScreen(manager, stage);
				}
			}),Actions.fadeOut(0.15f),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					// The stage is moved and its alpha restored before switching, so the next
					// screen does not start on a faded stage.
					stage.addAction(Actions.moveTo(0f, 0.01f));
					stage.addAction(Actions.fadeIn(0.01f));
					// setScreen calls hide() here, which disposes the world; the null checks below
					// keep the rest of this frame off it.
					BallSpin.gameObj.setScreen(mainObj);
				}
			})
					));
		}

		// Fixed 1/60 s step with 8 velocity and 3 position iterations, whatever delta is.
		if(world != null)
			world.step(1/60f, 8, 3);
		
		// Shapes are picked by user data type; bodies with other user data are not drawn.
		if(world != null && !isDone){//draw irregular objects
			albody.clear();
			world.getBodies(albody);

			for(Body body : albody){
				if(null != body && body.getUserData() instanceof MyPolygonBox){

					MyPolygonBox polyBox = (MyPolygonBox) body.getUserData();
					shren.setAutoShapeType(true);
					shren.begin(ShapeType.Filled);
					shren.setColor(polyBox.color);
					shren.setProjectionMatrix(camera.combined);
					// Origin at the centre: lower-left is position minus half extents, size is
					// twice them, rotated by the body angle in degrees.
					shren.rect(body.getPosition().x-polyBox.boxSize.x, body.getPosition().y-polyBox.boxSize.y, 
							polyBox.boxSize.x, polyBox.boxSize.y,polyBox.boxSize.x*2f, polyBox.boxSize.y*2f,1f,1f,(float) Math.toDegrees(body.getAngle()));
					shren.end();

				}else if (null != body && body.getUserData() instanceof MyCircle) {
					MyCircle myCircle = (MyCircle) body.getUserData();
					shren.setAutoShapeType(true);
					shren.begin(ShapeType.Filled);
					shren.setColor(myCircle.color);
					shren.setProjectionMatrix(camera.combined);
					shren.circle(body.getPosition().x, body.getPosition().y, myCircle.radius, 20);
					shren.end();				
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {
		// Width and height are ignored: the viewport stays 28 by 47 units, so the scene stretches
		// to fit the screen.
		vw = 28; vh = 47;
		if(camera != null){
			camera.viewportWidth = vw;
			camera.viewportHeight = vh;
			camera.position.set(camera.viewportWidth/2f, camera.viewportHeight/2f, 0f);
			camera.update();
		}
	}

	@Override
	public void pause() {		
	}

	@Override
	public void resume() {			
	}

	@Override
	public void hide() {
		// Disposing from hide lets setScreen free this screen without another call.
		dispose();
	}

	@Override
	public void dispose() {		
		if(groupLoading != null){
			groupLoading.clear();
			groupLoading.remove();
		}
		if(groupText != null){
			groupText.clear();
			groupText.remove();
		}
		// font, shren and debug are made alongside the world in show's runnable, so the world
		// check covers them too.
		if(world != null){
			albody.clear();
			world.getBodies(albody);

			for(Body body : albody)
				world.destroyBody(body);
			// render goes on after this call in the same frame, so the world and the circle are
			// dropped along with the other things made with the world.
			world.dispose();
			world = null;
			bodyCircle = null;
			font.dispose();
			shren.dispose();
			debug.dispose();
		}
		
		// Only the loading textures are unloaded; the lists queued on the last tick stay in
		// manager for later screens.
		unloadAssets("loadingimg/", strLoadingAr, manager);
	}

	/**
	 * Only queues the files; loading happens in update() or finishLoading(). folderName must end
	 * with "/".
	 */
	public static void loadAssets(String folderName, String[] fileNames, AssetManager man) {
		for (int i = 0; i < fileNames.length; i++)
			man.load(folderName + fileNames[i], Texture.class);
	}

	/**
	 * Paths are built the same way as in loadAssets, so the same folder and names must be passed.
	 */
	public static void unloadAssets(String folderName, String[] fileNames, AssetManager man) {
		for (int i = 0; i < fileNames.length; i++)
			man.unload(folderName + fileNames[i]);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Returning true marks each key as handled, so nothing further reacts to it.
		return true;
	}

}
