/*
 * Creates a box body at construction, keeps it in body with this object as its user data, and
 * supplies per-call counters for spinning or sliding it. The two movement methods share move and
 * isMovement, so one instance should drive only one of them.
 */
package physics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

//MUST have World
public class MyPolygonBox {

    public String   name;
    public Color    color;
    public Vector2  pos;
    public Vector2  boxSize;
    public Body     body;
    public float    stepAmt = 1;
    public float    rotateAng;
    public float    move;
    private boolean isMovement;
    public float    each;

    public MyPolygonBox(String name,
                        Color color,
                        Vector2 pos,
                        Vector2 boxSize,
                        World world,
                        BodyDef.BodyType bodyType,
                        float density,
                        float friction,
                        float restitution) {
        this.name = name;
        this.color = color;
        this.pos = pos;
        this.boxSize = boxSize;

        // Must run after the fields are set, because getPolygonBox reads pos and boxSize.
        getPolygonBox(world, bodyType, density, friction, restitution);

    }

    public MyPolygonBox getPolygonBox(World world, BodyDef.BodyType bodyType, float density, float friction, float restitution) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(pos);
        bodyDef.type = bodyType;
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(boxSize.x, boxSize.y);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        fixtureDef.shape = boxShape;
        body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.setUserData(this);

        boxShape.dispose();
        return this;
    }
    //Rotation
    public float getBothRotation() {
        // rotateAng -= stepAmt: with the default step 1 it goes -1, -2 and on to -360; the next
        // call resets it to 0 and returns -1. A negative step counts upward and wraps above 359,
        // and a zero step returns rotateAng unchanged.
        if(stepAmt < 0){
            if(rotateAng > 359) rotateAng = 0;
            return rotateAng -= stepAmt;
        }else if(stepAmt > 0){
            if(rotateAng < -359) rotateAng = 0;
            return rotateAng -= stepAmt;
        }
        return rotateAng;
    }
    //Movement
    public float getBothSideMovePlus(float value, float distance) {
        //none movement --> start <++value>
        if (!isMovement) move += value;

        else if (isMovement) move -= value;
        // With value 2 and distance 10, move climbs to 10, resets to 0 and reverses, then falls to
        // -10. At -12 it resets to 0 and climbs again, returning 0 at each turn.
        if (move >= distance) {
            move = 0;
            isMovement = true;
        } else if (move < -distance) {
            isMovement = false;
            move = 0;
        }
        return move;
    }
    //Movement
    public float getBothSideMoveMinus(float value, float distance) {
        //none movement --> start <--value>
        if (!isMovement) move -= value;

        else if (isMovement) move += value;

        // Mirror of the plus version: it starts downward, and each limit resets move to 0 and
        // flips isMovement.
        if (move >= distance) {
            isMovement = false;
            move = 0;
        } else if (move < -distance) {
            move = 0;
            isMovement = true;
        }
        return move;
    }

}
