/*
 * Builds a level-selection screen: a vertical scroll pane of three screen-sized pages, each
 * holding a 5-by-5 grid of level buttons (75 in total), plus a back button, stage badges and key
 * counts. The constructor builds every actor once and picks each button's image and font from
 * isOpen, which compares the shared BallSpin.KEYS count with a threshold for each block of five
 * levels. Tapping an open level plays a squeeze animation, stores its index in
 * BallSpin.CURRENT_LEVEL, shrinks the pane and then switches to GamePlayScreen. The back image and
 * the Back or Escape key switch to MainPageScreen.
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
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;

import helper.GetActors;

public class LevelPage extends InputAdapter implements Screen {
	final AssetManager manager;
	Stage stage;
	boolean isBackKey;
	SpriteBatch batch = new SpriteBatch();	
	BitmapFont fontLock,fontUnlock,fontKey;
	Table table;
	ScrollPane pane;
	
	public LevelPage(AssetManager manager,Stage stage) {
		this.manager=manager;
		this.stage=stage;
		
		fontLock = new BitmapFont(Gdx.files.internal("levelimg/locked.fnt"));
		// The scale grows with screen width, so text keeps the same share of the screen; with
		// WIDTH 480 the scale is 480 * 0.0017 = 0.816.
		fontLock.getData().setScale(BallSpin.WIDTH * 0.0017F, BallSpin.WIDTH * 0.0017F);
		// Linear filtering smooths glyphs that are drawn at a scale other than 1.
		fontLock.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		fontUnlock = new BitmapFont(Gdx.files.internal("levelimg/active.fnt"));
		fontUnlock.getData().setScale(BallSpin.WIDTH * 0.0017F, BallSpin.WIDTH * 0.0017F);
		fontUnlock.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		fontKey = new BitmapFont(Gdx.files.internal("playimg/playfont.fnt"));
		fontKey.getData().setScale(BallSpin.WIDTH * 0.0012F, BallSpin.WIDTH * 0.0012F);
		fontKey.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);		
		// The three groups become the three table rows, each WIDTH by HEIGHT, so the table is
		// three screens tall.
		Group g[] = new Group[3];
		table = new Table();
		for(int i=0;i<3;++i){
			g[i]=new Group();
			// The background goes in first because scene2d draws a group's children in the order
			// they were added, which keeps it behind everything else.
			g[i].addActor(GetActors.getJustActor("levelimg/lvlbg.png", 0, 0, BallSpin.WIDTH, BallSpin.HEIGHT, 1, true, Touchable.disabled));	
	        table.add(g[i]).width(BallSpin.WIDTH).height(BallSpin.HEIGHT);
	        table.row();	        
		}		
		
		// The back frame and button go only on g[0], the top page.
		GetActors.getImageActor("levelimg/backrect.png",BallSpin.WIDTH * 0.75F, BallSpin.HEIGHT * 0.895F, BallSpin.WIDTH * 0.25F,
				BallSpin.HEIGHT * 0.0825F, 1, true, Touchable.enabled, g[0], "back");
		final Image imgBack = GetActors.getImageActor("levelimg/back.png",BallSpin.WIDTH * 0.77F, BallSpin.HEIGHT * 0.9F,
				BallSpin.WIDTH * 0.21F, BallSpin.HEIGHT * 0.07F, 1, true, Touchable.enabled, g[0], "back");
		imgBack.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touch stays off during the press animation so repeated taps cannot queue more
				// screen switches; the final run step turns it back on.
				imgBack.setTouchable(Touchable.disabled);
				imgBack.addAction(Actions.sequence(
						Actions.scaleBy(-0.1f, -0.1f, 0.12f),
						Actions.scaleBy(0.1f, 0.1f, 0.12f),
						Actions.run(new Runnable() {

							@Override
							public void run() {
								imgBack.setTouchable(Touchable.enabled);
								MainPageScreen mainObj = new MainPageScreen(
										manager,stage);
								BallSpin.gameObj.setScreen(mainObj);
							}
						})));
				// Returning false means this listener gets no touchUp or drag events for this
				// touch.
				return false;
			}
		});
		
		for (int i = 0; i < 3; ++i) {
			Image imgScore = GetActors.getImageActor("levelimg/stage.png",BallSpin.WIDTH * 0.385F,
					BallSpin.HEIGHT * 0.8f, BallSpin.WIDTH * 0.27F,
					BallSpin.HEIGHT * 0.08F, 1, true, Touchable.enabled, g[i], "back");

			// The label is placed relative to imgScore's position and size as set by
			// getImageActor, so it moves with the badge.
			GetActors.getLabelActor("" + (i + 1), fontUnlock, Color.WHITE,
					imgScore.getX() + (imgScore.getWidth() * (0.68f)),
					imgScore.getY() + (imgScore.getHeight() * 0.36F), BallSpin.WIDTH * 0.06F,
					BallSpin.WIDTH * 0.06F, Touchable.enabled, g[i], true);
			Image imgKeys = GetActors.getImageActor("levelimg/keys.png",BallSpin.WIDTH * 0.78F,
					BallSpin.HEIGHT * 0.8f, BallSpin.WIDTH * 0.2F,
					BallSpin.HEIGHT * 0.04F, 1, true, Touchable.enabled, g[i], "back");
			GetActors.getImageActor("levelimg/key.png",BallSpin.WIDTH * 0.78F, BallSpin.HEIGHT * 0.8f, BallSpin.WIDTH * 0.07F,
					BallSpin.HEIGHT * 0.04F, 1, true, Touchable.enabled, g[i], "back");
			GetActors.getLabelActor("" + BallSpin.KEYS, fontKey, Color.WHITE,
					imgKeys.getX() + (imgKeys.getWidth() * (0.4f)),
					imgKeys.getY() + (imgKeys.getHeight() * 0.075F),
					BallSpin.WIDTH * 0.06F, BallSpin.WIDTH * 0.06F, Touchable.enabled, g[i], true);			
		}
		GetActors.getImageActor("levelimg/down.png", BallSpin.WIDTH * 0.44F, BallSpin.HEIGHT * 0.1F, BallSpin.WIDTH * 0.12F,
				BallSpin.HEIGHT * 0.085F,1,true, Touchable.enabled,g[0],"back");

		
		// Row j (0..14) and column i (0..4) give level index i + 5j, from 0 to 74. The page is j /
		// 5, and the row within the page is j % 5, written as nested ternaries. For example, j = 7
		// and i = 2 give index 37 on g[1], in row 2, at y = HEIGHT*0.69 - 2*WIDTH*0.19.
		for (int j = 0; j < 15; ++j) {
			for (int i = 0; i < 5; ++i) {
				boolean opn = isOpen(i + (5 * j));
				String imagePath = "levelimg/";
				if (opn) {
					// An open level equal to OPEN_LEVEL gets the current-level image. Any other
					// open level gets the cleared image, and a closed level gets the lock.
					if ((i + (5 * j)) == BallSpin.OPEN_LEVEL)
						imagePath = imagePath + "crnt.png";
					else
						imagePath = imagePath + "cleared.png";
				} else
					imagePath = imagePath + "lock.png";				
				// The actor's name is its zero-based index as a string; the tap handler turns it
				// back into an int with Integer.valueOf.
				final Image imgLvl = GetActors.getImageActor(imagePath,BallSpin.WIDTH * 0.06F
								+ (i * (BallSpin.WIDTH * 0.187F)),BallSpin.HEIGHT * 0.69F
								- ((j < 5 ? j : j < 10 ? j - 5 : j - 10) * (BallSpin.WIDTH * 0.19F)),
								BallSpin.WIDTH * 0.13F, BallSpin.WIDTH * 0.14F, 1,
								true, Touchable.enabled,(j < 5 ? g[0] : j < 10 ? g[1] : g[2]),
								"" + (i + (5 * j)));				
				 
				// The label shows the one-based number. Numbers 10 and above start slightly
				// further left (0.09 instead of 0.094 of WIDTH) to make room for two digits.
				GetActors.getLabelActor(""+(i + 1 + (5 * j)),(imagePath.endsWith("crnt.png") || opn ? this.fontUnlock : this.fontLock),
						Color.WHITE,
						((i + 1 + (5 * j)) < 10 ? BallSpin.WIDTH
								* 0.094F : BallSpin.WIDTH * 0.09F)
								+ (BallSpin.WIDTH * 0.187F * i),
						BallSpin.HEIGHT * 0.68F
								- ((j < 5 ? j : j < 10 ? j - 5 : j - 10) * (BallSpin.WIDTH * 0.19F))
								+ BallSpin.WIDTH * 0.04F, BallSpin.WIDTH * 0.07F,
						BallSpin.WIDTH * 0.07F, Touchable.disabled, (j < 5 ? g[0]
								: j < 10 ? g[1] : g[2]), true);
				
				// Because && short-circuits, alkey.get runs only for indexes below TOTAL_LEVEL. A
				// key marker is drawn where the entry equals 1.
				if (((i + (5 * j))<BallSpin.TOTAL_LEVEL && BallSpin.alkey.get(i + (5 * j)).intValue() == 1))
					GetActors.getImageActor("levelimg/keylvl.png", (BallSpin.WIDTH * 0.045F)
							+ (BallSpin.WIDTH * 0.06F) + (i * (BallSpin.WIDTH * 0.187F)),
							(BallSpin.HEIGHT * 0.04F)
							+ (BallSpin.HEIGHT * 0.7F)
							- ((j < 5 ? j : j < 10 ? j - 5 : j - 10) * (BallSpin.WIDTH * 0.19F)),
							BallSpin.WIDTH * 0.05F, BallSpin.WIDTH * 0.022F, 1,
							true, Touchable.enabled, (j < 5 ? g[0]
									: j < 10 ? g[1] : g[2]), "" + (i + (5 * j)));
				// Only open levels get a listener; locked images are still touchable but do
				// nothing when tapped.
				if (isOpen(i + (5 * j))) {
					imgLvl.addListener(new InputListener() {
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// The touch sound plays only while BallSpin.isSoundOff is false.
							if (!BallSpin.isSoundOff)
								BallSpin.soundTouch.play();
							imgLvl.setTouchable(Touchable.disabled);
							imgLvl.addAction(Actions.sequence(
									Actions.scaleBy(-0.1f, -0.1f, 0.1f),
									Actions.scaleBy(0.1f, 0.1f, 0.1f),
									Actions.run(new Runnable() {

										@Override
										public void run() {
											imgLvl.setTouchable(Touchable.enabled);
											// Only this line carries the chosen level to
											// GamePlayScreen; it must run before that screen is
											// built.
											BallSpin.CURRENT_LEVEL=Integer.valueOf(imgLvl.getName());
											final GamePlayScreen playObj = new GamePlayScreen(
													manager,stage);
											// The pane field is read here only when the tap
											// happens, long after the constructor has assigned it.
											// The pane shrinks from scale 1 to 0 about its centre
											// over 0.82 seconds, and only then does the screen
											// change.
											pane.addAction(Actions.sequence(Actions.scaleBy(-1, -1, 0.82f,Interpolation.swingIn),
													Actions.run(new Runnable() {
												
														@Override
														public void run() {
															// The stage root moves to (0, 0) over 0.01 seconds
															// before the next screen takes over the shared
															// stage.
															stage.addAction(Actions.moveTo(0, 0.01f));
															BallSpin.gameObj.setScreen(playObj);															
														}
													})));											
										}
									})));
							return false;
						}
					});
				}
			}
		}	
		pane= new ScrollPane(table);		
		pane.setPosition(BallSpin.WIDTH, 0);
		pane.setWidth(BallSpin.WIDTH);
		pane.setHeight(BallSpin.HEIGHT);
		// A centred origin makes the scale-out on level tap shrink toward the middle of the
		// screen.
		pane.setOrigin(pane.getWidth()/2, pane.getHeight()/2);
		pane.setOverscroll(false, false);
		// Only vertical scrolling is allowed, and turning off overscroll stops the pane from
		// bouncing past the first or last page.
		pane.setScrollingDisabled(true, false);
		
		stage.addActor(pane);		
	}

	@Override
	public void show() {
		// adsObj can be null, so the banner call is guarded.
		if (BallSpin.adsObj!=null)
			BallSpin.adsObj.showhideBanner(false, true);
		
		// The stage gets input first; keyDown here only sees events that the stage leaves
		// unhandled.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage,this));
		// Catching the back key sends Android Back to keyDown.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// act advances the running actions, including the press and scale-out animations.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		batch.dispose();
	}

	@Override
	public void dispose() {
		// The stage is passed on to the next screens, so this screen's table and pane must be
		// cleared and removed from it rather than left behind.
		fontLock.dispose();
		fontUnlock.dispose();
		fontKey.dispose();
		table.clear();
		table.remove();
		pane.clear();
		pane.remove();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (!isBackKey) {			
			// Back and Escape both lead to the main page, the same as tapping the back image.
			if ((keycode == Keys.BACK) || (keycode == Keys.ESCAPE)) {
				MainPageScreen mainObj = new MainPageScreen(manager,stage);
				BallSpin.gameObj.setScreen(mainObj);
			}
		}
		// Returning false lets the key event continue to any later processor.
		return false;
	}
	
	/**
	 * Levels unlock in blocks of five as BallSpin.KEYS rises. Indexes 0 to 4 need 0 keys, then 3,
	 * 6, 10, 14, 18, 23, 28, 32, 36, 40, 44, 49, 53, and 58 for indexes 70 to 74. For example,
	 * with 12 keys, indexes 0 to 19 are open and index 20 (which needs 14) is not. Negative
	 * indexes fall in the first branch, and indexes 75 and above return false.
	 */
	public static boolean isOpen(int i) {
		boolean opn = false;
		if (i < 5) {
			if (BallSpin.KEYS >= 0)
				opn = true;
			else
				opn = false;
		} else if (i < 10) {
			if (BallSpin.KEYS >= 3)
				opn = true;
			else
				opn = false;
		} else if (i < 15) {
			if (BallSpin.KEYS >= 6)
				opn = true;
			else
				opn = false;
		} else if (i < 20) {
			if (BallSpin.KEYS >= 10)
				opn = true;
			else
				opn = false;
		}else if (i < 25) {
			if (BallSpin.KEYS >= 14)
				opn = true;
			else
				opn = false;
		}else if (i < 30) {
			if (BallSpin.KEYS >= 18)
				opn = true;
			else
				opn = false;
		}else if (i < 35) {
			if (BallSpin.KEYS >= 23)
				opn = true;
			else
				opn = false;
		}else if (i < 40) {
			if (BallSpin.KEYS >= 28)
				opn = true;
			else
				opn = false;
		}else if (i < 45) {
			if (BallSpin.KEYS >= 32)
				opn = true;
			else
				opn = false;
		}else if (i < 50) {
			if (BallSpin.KEYS >= 36)
				opn = true;
			else
				opn = false;
		}else if (i < 55) {
			if (BallSpin.KEYS >= 40)
				opn = true;
			else
				opn = false;
		}else if (i < 60) {
			if (BallSpin.KEYS >= 44)
				opn = true;
			else
				opn = false;
		}else if (i < 65) {
			if (BallSpin.KEYS >= 49)
				opn = true;
			else
				opn = false;
		}else if (i < 70) {
			if (BallSpin.KEYS >= 53)
				opn = true;
			else
				opn = false;
		}else if (i < 75) {
			if (BallSpin.KEYS >= 58)
				opn = true;
			else
				opn = false;
		}
		return opn;
	}
}
