/*
 * Builds a box-shaped Box2D fixture on a given body from a centre offset and half-size, and sets
 * this wrapper as the fixture's user data so code holding the Fixture can reach it through
 * getUserData. It also carries an inner helper that turns a possibly rotated rectangle into an
 * axis-aligned bounding box. The constructor must assign boxPos and boxSize before the fixture is
 * built, because getPolyBox reads them. The BoundsCalculator keeps its own corner array, which
 * updateBounds refills on every call and then scans for minimum and maximum.
 */
package physics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class MyPolygonFixture {

    public Fixture fixture;

    public Rectangle rect = new Rectangle();
    public String name;
    public Color color;
    public Vector2 boxPos;
    public Vector2 boxSize;
    public BoundsCalculator boundObj;

    /**
     * Assigns the fields first because getPolyBox reads boxPos and boxSize; the two vectors are
     * stored by reference, not copied.
     */
    public MyPolygonFixture(String name, Color color, Vector2 boxPos, Vector2 boxSize, Body bodyObj, float density, float friction, float restitution) {
        this.name = name;
        this.color = color;
        this.boxPos = boxPos;
        this.boxSize = boxSize;
        getPolyBox(bodyObj, density, friction, restitution);
    }

    private void getPolyBox(Body bodyObj, float density, float friction, float restitution) {
        PolygonShape myPolyShape = new PolygonShape();
        // setAsBox takes a half-width and half-height, with boxPos as the centre in body-local
        // coordinates and no rotation, so a boxSize of (2, 1) gives a 4 by 2 box.
        myPolyShape.setAsBox(boxSize.x, boxSize.y, boxPos, 0);
        FixtureDef fixDef = new FixtureDef();
        fixDef.density = density;
        fixDef.friction = friction;
        fixDef.restitution = restitution;
        fixDef.shape = myPolyShape;
        // createFixture copies the shape's geometry into the new fixture, and density, friction
        // and restitution apply only to this fixture.
        fixture = bodyObj.createFixture(fixDef);
        fixture.setUserData(this);
        // Frees the shape's native memory; the fixture keeps its own copy, so this must come after
        // createFixture and not before.
        myPolyShape.dispose();
        boundObj = new BoundsCalculator();
    }

    private void getPolyBoxMass() {
    }

    /**
     * Works only from the arguments passed to updateBounds and reads neither the fixture nor
     * boxSize.
     */
    public class BoundsCalculator {

        float x, y, ox, oy, angle, w, h;
        /**
         * Corner storage with all x values in slots 0 to 3 and all y values in slots 4 to 7,
         * following the index constants, for corners v1 to v4 taken in order around the rectangle.
         */
        private float[] vertices = new float[8];
        private static final int X1 = 0;
        private static final int X2 = 1;
        private static final int X3 = 2;
        private static final int X4 = 3;
        private static final int Y1 = 4;
        private static final int Y2 = 5;
        private static final int Y3 = 6;
        private static final int Y4 = 7;

        /**
         * Overwrites bounds, which must be non-null, with the box enclosing all four corners; with
         * angle 0, x=1, y=2, w=3, h=4 the result is x 1, y 2, width 6, height 8, whatever ox and
         * oy are.
         */
        public void updateBounds(Rectangle bounds, float x, float y, float ox, float oy, float angle, float w, float h) {
            this.x = x;
            this.y = y;
            this.ox = ox;
            this.oy = oy;
            this.angle = angle;
            this.w = w;
            this.h = h;
            updateVertices();
            float[] vertices = this.vertices;
            // Seeds min and max from corner v1, then each axis is compared against the other three
            // corners.
            float minX = vertices[X1];
            float minY = vertices[Y1];
            float maxX = vertices[X1];
            float maxY = vertices[Y1];
            if (minX > vertices[X2]) minX = vertices[X2];
            if (minX > vertices[X3]) minX = vertices[X3];
            if (minX > vertices[X4]) minX = vertices[X4];
            if (maxX < vertices[X2]) maxX = vertices[X2];
            if (maxX < vertices[X3]) maxX = vertices[X3];
            if (maxX < vertices[X4]) maxX = vertices[X4];
            if (minY > vertices[Y2]) minY = vertices[Y2];
            if (minY > vertices[Y3]) minY = vertices[Y3];
            if (minY > vertices[Y4]) minY = vertices[Y4];
            if (maxY < vertices[Y2]) maxY = vertices[Y2];
            if (maxY < vertices[Y3]) maxY = vertices[Y3];
            if (maxY < vertices[Y4]) maxY = vertices[Y4];
            bounds.x = minX;
            bounds.y = minY;
            bounds.width = maxX - minX;
            bounds.height = maxY - minY;
        }

        /**
         * The rectangle spans local (-ox, -oy) to (-ox+2w, -oy+2h) and is rotated about the world
         * point (x+ox, y+oy), so ox=w, oy=h turns it about its centre; with x=y=0, w=h=ox=oy=1 and
         * angle 90 the corners become (2,0), (0,0), (0,2), (2,2), giving bounds 0, 0, 2, 2.
         */
        private void updateVertices() {
            float[] vertices = this.vertices;
            float localX = -ox;
            float localY = -oy;
            // w and h are half-extents, so the full size is twice that
            float localX2 = localX + w * 2;
            float localY2 = localY + h * 2;
            float worldOriginX = this.x - localX;
            float worldOriginY = this.y - localY;
            // Angle is in degrees, as cosDeg and sinDeg expect.
            if(angle != 0) {
                float cos = MathUtils.cosDeg(angle);
                float sin = MathUtils.sinDeg(angle);

                float m00 = cos * localX;
                float m01 = -sin * localY;
                float m10 = sin * localX;
                float m11 = cos * localY;
                float x1 = m00 + m01 + worldOriginX;
                float y1 = m10 + m11 + worldOriginY;
                vertices[X1] = x1;
                vertices[Y1] = y1;

                m00 = cos * localX;
                m01 = -sin * localY2;
                m10 = sin * localX;
                m11 = cos * localY2;
                float x2 = m00 + m01 + worldOriginX;
                float y2 = m10 + m11 + worldOriginY;
                vertices[X2] = x2;
                vertices[Y2] = y2;

                m00 = cos * localX2;
                m01 = -sin * localY2;
                m10 = sin * localX2;
                m11 = cos * localY2;
                float x3 = m00 + m01 + worldOriginX;
                float y3 = m10 + m11 + worldOriginY;
                vertices[X3] = x3;
                vertices[Y3] = y3;
                // The fourth corner closes the parallelogram as v1 + v3 - v2, which saves a fourth
                // rotation.
                vertices[X4] = x1 + (x3 - x2);
                vertices[Y4] = y3 - (y2 - y1);
            } else {
                // Without rotation the origin terms cancel, so v1 is exactly (x, y) and v3 is
                // (x+2w, y+2h).
                float x1 = localX + worldOriginX;
                float y1 = localY + worldOriginY;
                float x2 = localX2 + worldOriginX;
                float y2 = localY2 + worldOriginY;
                vertices[X1] = x1;
                vertices[Y1] = y1;
                vertices[X2] = x1;
                vertices[Y2] = y2;
                vertices[X3] = x2;
                vertices[Y3] = y2;
                vertices[X4] = x2;
                vertices[Y4] = y1;
            }
        }
    }
}
