/*
 * Checks when MySensorListner sets isDone. A gravity-free world holds a board with a "red" switch
 * and a "wall" fixture. A ball named "ball" with BTN_DIR 1 sits just above the switch, and a
 * "decoy" with BTN_DIR 0 drops onto the wall. isDone must stay false through the decoy's contact
 * and turn true only once the ball reaches the switch.
 */
package helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.GdxTest;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.jupiter.api.Test;

import physics.GetWorldObjects;
import physics.MyPolygonFixture;

class MySensorListnerTest extends GdxTest {

	@Test
	void onlyABallOnTheSwitchPressesIt() {
		World world = new World(new Vector2(), false);
		world.setContactListener(new MySensorListner(world));
		// isDone is static, so it is reset here and a value left from other code can't pass the
		// check.
		MySensorListner.isDone = false;
		Body board = world.createBody(new BodyDef());
		new MyPolygonFixture("red", Color.RED, new Vector2(0, 0), new Vector2(1, 0.25f), board, 0.25f, 0.5f, 0.5f);
		new MyPolygonFixture("wall", Color.WHITE, new Vector2(10, 0), new Vector2(1, 0.25f), board, 0.25f, 0.5f, 0.2f);
		// A hair above the switch, close enough for Box2D to pair the two without their shapes touching.
		Body ball = GetWorldObjects.getCircleBody(new BodyDef(), BodyType.DynamicBody, 0.6f, new FixtureDef(), new Vector2(0, 0.9f), 1, 0.5f, 0.3f, world, "ball", Color.ORANGE, 1);
		// Another ball meets the wall meanwhile.
		Body other = GetWorldObjects.getCircleBody(new BodyDef(), BodyType.DynamicBody, 0.6f, new FixtureDef(), new Vector2(10, 2), 1, 0.5f, 0.3f, world, "decoy", Color.CYAN, 0);
		// Moving down at 5 units per second, the decoy reaches the wall within these 60 steps, one
		// second of simulation.
		other.setLinearVelocity(0, -5);
		for (int step = 0; step < 60; step++) {
			world.step(1 / 60f, 5, 3);
		}
		assertFalse(MySensorListner.isDone);

		// A slow downward push moves the ball from just above the switch onto it within the next
		// 60 steps.
		ball.setLinearVelocity(0, -1);
		for (int step = 0; step < 60; step++) {
			world.step(1 / 60f, 5, 3);
		}
		assertTrue(MySensorListner.isDone);
		// Frees the world's native memory.
		world.dispose();
	}
}
