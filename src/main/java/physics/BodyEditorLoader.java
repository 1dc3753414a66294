package physics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a shapes file in the Physics Body Editor layout: rigid bodies by name, each with an
 * origin, convex polygons and circles, all in units of the image width.
 */
public class BodyEditorLoader {

	private final JsonValue rigidBodies;

	public BodyEditorLoader(FileHandle file) {
		rigidBodies = new JsonReader().parse(file).get("rigidBodies");
	}

	/**
	 * Adds the named shape's polygons and circles to body as fixtures made from fixtureDef,
	 * scaled by scale and placed relative to the shape's origin, so the body's position is the
	 * origin.
	 */
	public void attachFixture(Body body, String name, FixtureDef fixtureDef, Vector2 scale) {
		JsonValue shape = getShape(name);
		Vector2 origin = getOrigin(name, scale);

		for (JsonValue polygon : shape.get("polygons")) {
			float[] vertices = new float[polygon.size * 2];
			int i = 0;
			for (JsonValue vertex : polygon) {
				vertices[i++] = vertex.getFloat("x") * scale.x - origin.x;
				vertices[i++] = vertex.getFloat("y") * scale.y - origin.y;
			}
			PolygonShape polygonShape = new PolygonShape();
			polygonShape.set(vertices);
			fixtureDef.shape = polygonShape;
			body.createFixture(fixtureDef);
			polygonShape.dispose();
		}

		for (JsonValue circle : shape.get("circles")) {
			CircleShape circleShape = new CircleShape();
			circleShape.setPosition(new Vector2(circle.getFloat("cx") * scale.x - origin.x, circle.getFloat("cy") * scale.y - origin.y));
			circleShape.setRadius(circle.getFloat("r") * scale.x);
			fixtureDef.shape = circleShape;
			body.createFixture(fixtureDef);
			circleShape.dispose();
		}
	}

	/** The named shape's origin, scaled as attachFixture scales its fixtures. */
	public Vector2 getOrigin(String name, Vector2 scale) {
		JsonValue origin = getShape(name).get("origin");
		return new Vector2(origin.getFloat("x") * scale.x, origin.getFloat("y") * scale.y);
	}

	private JsonValue getShape(String name) {
		for (JsonValue shape : rigidBodies) {
			if (name.equals(shape.getString("name"))) {
				return shape;
			}
		}
		throw new IllegalArgumentException("No shape named \"" + name + "\" in the shapes file");
	}
}
