/*
 * Tests BodyEditorLoader against a small shapes file written to a temporary folder and against the
 * bundled spin/worldspin.json. Each test instance makes its own world and empty body to attach
 * fixtures to.
 */
package physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.GdxTest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BodyEditorLoaderTest extends GdxTest {

	final World world = new World(new Vector2(0, -9.8f), false);
	final Body body = world.createBody(new BodyDef());

	@Test
	void attachesPolygonsAndCirclesScaledAroundTheOrigin(@TempDir Path dir) throws IOException {
		Path file = dir.resolve("shapes.json");
		// Worked example with scale (4, 2): the origin (0.25, 0.5) becomes (1, 1). The vertices
		// (0,0), (1,0) and (1,0.5) become (-1,-1), (3,-1) and (3,0). The circle centre (0.5, 1)
		// becomes (2, 2) minus (1, 1), which is (1, 1), and the radius 0.25 is scaled by x alone
		// to 1.
		Files.writeString(file, "{\"rigidBodies\":[{\"name\":\"peg\",\"origin\":{\"x\":0.25,\"y\":0.5},"
				+ "\"polygons\":[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":1,\"y\":0.5}]],"
				+ "\"circles\":[{\"cx\":0.5,\"cy\":1,\"r\":0.25}]}]}");
		BodyEditorLoader loader = new BodyEditorLoader(new FileHandle(file.toFile()));
		Vector2 scale = new Vector2(4, 2);

		loader.attachFixture(body, "peg", new FixtureDef(), scale);

		assertEquals(new Vector2(1, 1), loader.getOrigin("peg", scale));
		assertEquals(2, body.getFixtureList().size);
		for (Fixture fixture : body.getFixtureList()) {
			Shape shape = fixture.getShape();
			if (shape instanceof PolygonShape) {
				// The vertices are compared as a set, since the order getVertex returns them in
				// need not match the file's order.
				Set<Vector2> vertices = new HashSet<Vector2>();
				for (int i = 0; i < 3; i++) {
					Vector2 vertex = new Vector2();
					((PolygonShape) shape).getVertex(i, vertex);
					vertices.add(vertex);
				}
				assertEquals(Set.of(new Vector2(-1, -1), new Vector2(3, -1), new Vector2(3, 0)), vertices);
			} else {
				assertEquals(new Vector2(1, 1), ((CircleShape) shape).getPosition());
				assertEquals(1, shape.getRadius(), 1e-6f);
			}
		}
	}

	@Test
	void aNameTheFileLacksIsAnErrorThatSaysSo() {
		// worldspin.json has no shape named "star", so getShape throws, and its message includes
		// the name.
		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("spin/worldspin.json"));
		IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
				() -> loader.attachFixture(body, "star", new FixtureDef(), new Vector2(1, 1)));
		assertTrue(error.getMessage().contains("star"));
	}
}
