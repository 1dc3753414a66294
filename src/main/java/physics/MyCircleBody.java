/*
 * Builds a dynamic circle body in the given world during construction and stores itself as that
 * body's user data, so code reading user data can recover pos, radius and color. The created body
 * is not kept in a field, and pos is the caller's Vector2 object, recording only the starting
 * position.
 */
package physics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class MyCircleBody {

    public float d;
    public float f;
    public float r;
    public Vector2 pos;
    public float radius;
    public Color color;

    public MyCircleBody(Vector2 pos,
                        float radius,
                        Color color,
                        BodyDef bodyDef,
                        FixtureDef fixtureDef,
                        float density,
                        float friction,
                        float restitution,
                        World world) {

        this.pos = pos;
        this.radius = radius;
        this.color = color;

        // The type is forced to DynamicBody whatever the caller set; the caller's bodyDef and
        // fixtureDef are left holding these settings afterwards.
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(pos);
        CircleShape shape = new CircleShape();
        shape.setRadius(radius);
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.setUserData(this);
        shape.dispose();

    }
}
