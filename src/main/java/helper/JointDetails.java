/*
 * Builds a fixed rig in the given World: a kinematic box centred at (10,10) and two dynamic balls
 * of radius 1, at (11,18) and (11,1). Each ball is joined to the box by a revolute joint at the
 * box centre. The caller's BodyDef is changed and left as a dynamic body at (11,1).
 */
package helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class JointDetails 
{
	public static void getRevoluteJoint(BodyDef bdef,FixtureDef fdef,World worldObj)
	{
      //joint between balls and a bar
		bdef.type=BodyDef.BodyType.KinematicBody;
		bdef.position.set(10, 10);
		PolygonShape shape=new PolygonShape();
		// setAsBox takes half extents, so the box is 4 wide and 3 tall.
		shape.setAsBox(2, 1.5f);
		Body bodyVertical=worldObj.createBody(bdef);
		bodyVertical.createFixture(shape, 1);
		// Box2D copies the shape into the fixture, so the shape can be disposed here.
		shape.dispose();
		
		CircleShape ballShape=new CircleShape();
		ballShape.setRadius(1);
		bdef.type=BodyDef.BodyType.DynamicBody;
		bdef.position.set(11,18);
		
		Body bodyBall=worldObj.createBody(bdef);
		bodyBall.createFixture(ballShape, 1);
		ballShape.dispose();
		
		
		RevoluteJointDef jointDef=new RevoluteJointDef();
		jointDef.collideConnected = false;
		// Anchoring at (10,10) makes each ball swing around the box centre, at about 8.06 units
		// for this ball and 9.06 for the second.
		jointDef.initialize(bodyVertical, bodyBall, new Vector2(10,10));
		
		worldObj.createJoint(jointDef);
		
		CircleShape ballShape2=new CircleShape();
		ballShape2.setRadius(1);
		bdef.type=BodyDef.BodyType.DynamicBody;
		bdef.position.set(11,1);
		
		Body bodyBall2=worldObj.createBody(bdef);
		// Density 0.45 with radius 1 gives a mass of about 1.41, against about 3.14 for the first
		// ball.
		bodyBall2.createFixture(ballShape2, 0.45f);
		ballShape2.dispose();
		
		
		jointDef=new RevoluteJointDef();
		jointDef.collideConnected = false;
		jointDef.initialize(bodyVertical, bodyBall2, new Vector2(10,10));
		worldObj.createJoint(jointDef);
	}
}
