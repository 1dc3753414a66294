/*
 * Runs two checks over every entry of GetLevel.LEVELS. The first builds each level straight into a
 * fresh Box2D world. It checks the switch body, fixture and sizes that GetLevel publishes through
 * GamePlayScreen statics, the balls and other circles by colour, and which levels carry bouncy
 * fixtures. The second plays each level in a real GamePlayScreen by replaying the hold script from
 * CLEARS, then waits for "pass". Both rely on the headless setup in GdxTest.
 */
package helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.GdxTest;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.GamePlayScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import physics.MyCircle;
import physics.MyPolygonFixture;

class GetLevelTest extends GdxTest {

	/** How a player clears each level: hold Left or Right, or let go (-), for so many frames. */
	static final String[] CLEARS = {
		"L190", "L105", "R136 L198", "L130", "R65",
		"L48 -288 R96 -225 L96", "L48 -272 R96 -196 L96", "R48 -276 L96 -204 R96", "R48 -287 L96 -231 R96", "R48 -277 L96 -209 R96",
		"L48 -268 R96 -197 L96", "L48 -298 R96 -226 L96", "R48 -269 L96 -201 R96", "L48 -279 R96 -213 L96", "L48 -281 R96 -212 L96",
		"R48 -390 L96 -351 R96", "L48 -312 R96 -269 L96", "L80 -190 R160 -195 L160", "L48 -285 R96 -223 L96", "L48 -288 R96 -231 L96",
		"L32 -339 R64 -273 L64", "L48 -266 R96 -194 L96", "R48 -301 L96 -254 R96", "R48 -304 L96 -266 R96", "R48 -318 L96 -244 R96",
		"L48 -409 R96 -283 L96", "L48 -275 R96 -222 L96 -200 R96", "L64 -289 R127 -246 L128 -244 R128", "L32 -348 R64 -276 L64 -262 R64", "L48 -319 R96 -280 L96 -264 R96",
		"R48 -289 L96 -244 R96 -223 L96", "R80 -245 L160 -244 R160 -206 L160", "R80 -250 L160 -251 R160 -258 L160", "R104 -210 L208 -205 R208 -193 L208", "L48 -288 R96 -249 L96 -232 R96",
		"L48 -292 R96 -262 L96 -247 R96 -226 L96", "L80 -239 R160 -240 L160 -230 R160 -177", "L48 -302 R96 -267 L96 -246 R96", "R104 -199 L208 -196 R208 -186 L208", "R64 -260 L125 -249 R128 -213 L128",
		"L48 -281 R96 -255 L96 -242 R96 -225 L96", "R32 -368 L64 -375 R64 -409 L64", "R104 -391 L204 -222 R208 -208 L208", "L48 -447 R94 -295 L96 -267 R96", "R32 -350 L12 -179 R52 -166 R49",
		"L80 -341 R156 -257 L160 -255 R160 -253 L160", "L80 -266 R160 -263 L160 -244 R160 -225 L160", "L48 -602 R85 L6 R19 -276 L96 -251 R96", "L48 -313 R96 -286 L96 -272 R96 -259 L96", "R104 -220 L206 -227 R206 -224 L208 -202 R208",
		"L104 -247 R208 -254 L208 -217 R208", "R80 -269 L160 -261 R160 -248 L160 -226 R160", "L64 -260 R125 -249 L128 -213 R128", "R80 -456 L157 -223 R160 -230 L160 -251 R160", "R48 -316 L96 -306 R96 -291 L96 -275 R96",
		"R80 -242 L160 -242 R160 -245 L160 -130", "R64 -431 L123 -243 R128 -265 L128 -297 R128", "R104 -223 L211 -209 R208 -216 L153", "R104 -238 L205 -254 R209 -200 L208", "L104 -211 R208 -209 L208 -201 R208 -175 L208",
		"L80 -235 R160 -235 L160 -229 R160 -205 L160", "L80 -260 R160 -261 L160 -257 R160 -243 L160", "R104 -236 L208 -234 R208 -231 L208 -199 R208 -130", "R80 -269 L160 -265 R160 -221 L160 -230 R160", "R104 -220 L208 -217 R208 -187 L209 -170 R208",
		"R48 -277 L24", "L104 -289 R209 -232 L208 -233 R209 -190 L208", "R64 -469 L123 -500 R129 -242 L128 -290 R128", "L80 -238 R160 -239 L160 -210 R160 -197 L160 -206 R160", "R104 -484 L201 -231 R206 -202 L208 -229 R208",
		"R41 -100 R16 -8 L16 -105 L28", "R104 -254 L208 -240 R208 -234 L208 -282 R208", "R48 -276 L22 -152 L31 -51 R18", "L80 -266 R160 -255 L160 -200 R160", "L64 -272 R128 -275 L128 -270 R128 -272 L128 -236 R128",
	};

	/**
	 * Builds every level without a screen and checks its switch, balls and spring fixtures.
	 */
	@Test
	void everyLevelBuildsItsBoardSwitchAndTheBallsItsMessageCallsFor() {
		for (int level = 0; level < GetLevel.LEVELS.length; level++) {
			// A new world for each level keeps bodies from earlier levels out of the count below.
			World world = new World(new Vector2(0, -9.8f), false);
			// The four switch vectors are replaced before each build, so values left from the
			// previous level can't satisfy the equality checks.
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
			// The small switch shares the bottom edge of the full one, because pos.y minus size.y
			// matches within 1e-5, and it is shorter.
			assertEquals(GamePlayScreen.redBtnPos.y - GamePlayScreen.redBtnSize.y, GamePlayScreen.redBtnSmallPos.y - GamePlayScreen.redBtnSmallSize.y, 1e-5f);
			assertTrue(GamePlayScreen.redBtnSmallSize.y < GamePlayScreen.redBtnSize.y);

			List<Color> balls = new ArrayList<Color>(), others = new ArrayList<Color>();
			Array<Body> bodies = new Array<Body>();
			world.getBodies(bodies);
			for (Body body : bodies) {
				// Only dynamic circles are counted. Among them BTN_DIR 1 must go with the name
				// "ball", and any other value must not.
				if (body.getUserData() instanceof MyCircle && body.getType() == BodyType.DynamicBody) {
					MyCircle circle = (MyCircle) body.getUserData();
					assertEquals(circle.BTN_DIR == 1, "ball".equals(circle.name));
					(circle.BTN_DIR == 1 ? balls : others).add(circle.color);
				}
			}
			String at = "level " + level;
			// Levels 17, 39 and 52 have a single ball among other dynamic circles. The ball is
			// yellow on 52 and orange on the other two, and no other circle has its colour.
			if (level == 17 || level == 39 || level == 52) {
				assertEquals(List.of(level == 52 ? Color.YELLOW : Color.ORANGE), balls, at);
				assertTrue(others.size() > 0 && !others.contains(balls.get(0)), at);
			} else {
				// Levels 68 and 69 have more than one ball. All other levels have exactly one ball
				// and no other dynamic circles.
				assertTrue(level == 68 || level == 69 ? balls.size() > 1 : balls.size() == 1, at);
				assertTrue(others.isEmpty(), at);
			}
			boolean spring = false;
			for (Fixture fixture : GamePlayScreen.bodyRed.getFixtureList()) {
				// Restitution above 1 makes a fixture return more speed than it takes in, and only
				// levels 44, 65, 70 and 72 may have one on the board.
				spring |= fixture.getRestitution() > 1;
			}
			assertEquals(level == 44 || level == 65 || level == 70 || level == 72, spring, at);
			// Box2D worlds hold native memory that is released only by dispose.
			world.dispose();
		}
	}

	/**
	 * Replays the hold script from CLEARS on each level in a real GamePlayScreen and expects a
	 * pass.
	 */
	@Test
	void everyLevelIsClearedByHoldingLeftOrRight() {
		// BallSpin is created only so create fills the shared statics, and it gets no ad
		// interface.
		new BallSpin(null).create();
		for (int level = 0; level < GetLevel.LEVELS.length; level++) {
			// Sets the level the new screen is expected to build.
			BallSpin.CURRENT_LEVEL = level;
			GamePlayScreen play = new GamePlayScreen(new AssetManager(), new Stage());
			GamePlayScreen.bodyRed = null;
			play.show();
			// Renders until the level's switch body exists, which marks the level as built.
			while (GamePlayScreen.bodyRed == null) {
				play.render(1 / 60f);
			}
			if (level == 0) {
				// The tutorial asks first; without its help the level is played by hand.
				frames(play, 90);
				tap(image(play.stagePass.getRoot(), "playimg/no.png"));
			}
			// Renders for up to 300 frames while no processor is set or stagePass still takes
			// input, so the touches below reach play.
			for (int frame = 0; frame < 300 && (Gdx.input.getInputProcessor() == null || Gdx.input.getInputProcessor() == play.stagePass); frame++) {
				play.render(1 / 60f);
			}
			// Each step is a side letter or '-' and a frame count. "L48" touches at x 100 for 48
			// frames and then lifts. "-288" touches nothing and renders 288 frames, then sends a
			// touchUp at x 400 because it is not 'L'.
			for (String hold : CLEARS[level].split(" ")) {
				int x = hold.charAt(0) == 'L' ? 100 : 400;
				if (hold.charAt(0) != '-') {
					Gdx.input.getInputProcessor().touchDown(x, 600, 0, 0);
				}
				frames(play, Integer.parseInt(hold.substring(1)));
				Gdx.input.getInputProcessor().touchUp(x, 600, 0, 0);
			}
			// After the script, allows up to 1800 frames, 30 s of game time, for the result to
			// arrive.
			for (int frame = 0; frame < 1800 && play.strPassFail == null; frame++) {
				play.render(1 / 60f);
			}
			assertEquals("pass", play.strPassFail, "level " + level);
			play.hide();
		}
	}

	/**
	 * Advances the screen directly by count frames of 1/60 s, without going through a Game.
	 */
	static void frames(GamePlayScreen play, int count) {
		for (int frame = 0; frame < count; frame++) {
			play.render(1 / 60f);
		}
	}
}
