package helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.GdxTest;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.GamePlayScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.Test;

import physics.MyCircle;
import physics.MyPolygonFixture;

class GetLevelTest extends GdxTest {

	/** How a player clears each level: hold Left or Right, or let go (-), for so many frames. */
	static final String[] CLEARS = {
		"L190", "L105", "R136 L198", "L130", "R65",
	};

	@Test
	void everyLevelBuildsItsBoardSwitchAndOneBall() {
		for (int level = 0; level < GetLevel.LEVELS.length; level++) {
			World world = new World(new Vector2(0, -9.8f), false);
			GamePlayScreen.redBtnPos = new Vector2();
			GamePlayScreen.redBtnSize = new Vector2();
			GamePlayScreen.redBtnSmallPos = new Vector2();
			GamePlayScreen.redBtnSmallSize = new Vector2();
			GetLevel.getLevelShape(level, new BodyDef(), new FixtureDef(), world, 28, 47);

			assertEquals("shape", GamePlayScreen.bodyRed.getUserData());
			assertSame(GamePlayScreen.bodyRed, GamePlayScreen.fixtureRed.getBody());
			MyPolygonFixture red = (MyPolygonFixture) GamePlayScreen.fixtureRed.getUserData();
			assertEquals("red", red.name);
			assertEquals(red.boxPos, GamePlayScreen.redBtnPos);
			assertEquals(red.boxSize, GamePlayScreen.redBtnSize);
			assertEquals(GamePlayScreen.redBtnPos.y - GamePlayScreen.redBtnSize.y, GamePlayScreen.redBtnSmallPos.y - GamePlayScreen.redBtnSmallSize.y, 1e-5f);
			assertTrue(GamePlayScreen.redBtnSmallSize.y < GamePlayScreen.redBtnSize.y);

			int balls = 0;
			Array<Body> bodies = new Array<Body>();
			world.getBodies(bodies);
			for (Body body : bodies) {
				if (body.getUserData() instanceof MyCircle && ((MyCircle) body.getUserData()).BTN_DIR == 1) {
					assertEquals("ball", ((MyCircle) body.getUserData()).name);
					balls++;
				}
			}
			assertEquals(1, balls, "level " + level);
			world.dispose();
		}
	}

	@Test
	void everyLevelIsClearedByHoldingLeftOrRight() {
		new BallSpin(null).create();
		for (int level = 0; level < GetLevel.LEVELS.length; level++) {
			BallSpin.CURRENT_LEVEL = level;
			GamePlayScreen play = new GamePlayScreen(new AssetManager(), new Stage());
			GamePlayScreen.bodyRed = null;
			play.show();
			while (GamePlayScreen.bodyRed == null) {
				play.render(1 / 60f);
			}
			if (level == 0) {
				// The tutorial asks first; without its help the level is played by hand.
				frames(play, 90);
				tap(image(play.stagePass.getRoot(), "playimg/no.png"));
			}
			for (int frame = 0; frame < 300 && (Gdx.input.getInputProcessor() == null || Gdx.input.getInputProcessor() == play.stagePass); frame++) {
				play.render(1 / 60f);
			}
			for (String hold : CLEARS[level].split(" ")) {
				int x = hold.charAt(0) == 'L' ? 100 : 400;
				if (hold.charAt(0) != '-') {
					Gdx.input.getInputProcessor().touchDown(x, 600, 0, 0);
				}
				frames(play, Integer.parseInt(hold.substring(1)));
				Gdx.input.getInputProcessor().touchUp(x, 600, 0, 0);
			}
			for (int frame = 0; frame < 1800 && play.strPassFail == null; frame++) {
				play.render(1 / 60f);
			}
			assertEquals("pass", play.strPassFail, "level " + level);
			play.hide();
		}
	}

	static void frames(GamePlayScreen play, int count) {
		for (int frame = 0; frame < count; frame++) {
			play.render(1 / 60f);
		}
	}
}
