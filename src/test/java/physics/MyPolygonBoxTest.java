/*
 * Checks that MyPolygonBox's rotation readout moves one way under its default step and back by the
 * same amount once stepAmt is -1, using a static box in a throwaway Box2D world.
 */
package physics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.GdxTest;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.jupiter.api.Test;

class MyPolygonBoxTest extends GdxTest {

	@Test
	void aNegativeStepTurnsTheOtherWayToAPositiveOne() {
		World world = new World(new Vector2(0, -9.8f), false);
		MyPolygonBox box = new MyPolygonBox("r1", Color.WHITE, new Vector2(), new Vector2(1, 1), world, BodyType.StaticBody, 1, 0.5f, 0.5f);
		// Result discarded; only the second call's value is checked.
		box.getBothRotation();
		assertEquals(-2, box.getBothRotation());
		box.stepAmt = -1;
		box.getBothRotation();
		assertEquals(0, box.getBothRotation());
		world.dispose();
	}
}
