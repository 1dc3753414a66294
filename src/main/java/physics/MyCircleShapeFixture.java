/*
 * Adds one circle fixture to an existing body, with its centre offset by pos in the body's local
 * coordinates. This object becomes the fixture's user data rather than the body's, so several such
 * circles on one body can each be told apart.
 */
package physics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class MyCircleShapeFixture {
    public String   name;
    public float    radius;
    public Color    color;
    public Vector2  pos;

    public MyCircleShapeFixture(String name,
                                float radius,
                                Color color,
                                Body body,
                                Vector2 pos,
                                float density,
                                float friction,
                                float restitution) {

        this.name = name;
        this.radius = radius;
        this.color = color;
        this.pos = pos;

        CircleShape shape = new CircleShape();
        shape.setRadius(radius);
        shape.setPosition(pos);
        // A fresh FixtureDef is built here, so no caller object is changed apart from the body
        // gaining a fixture.
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        body.createFixture(fixtureDef).setUserData(this);
        shape.dispose();

    }
}
