/*
 * Box2D contact listener, plus the spark effect shown after a hit. beginContact scans the world's
 * contact list for a touching pair of a MyPolygonFixture named "red" on a fixture and a MyCircle
 * named "ball" on a body, in either order, and then sets the static isDone. getCollisionSensor
 * maps a Box2D point to the screen through getSparkXY and places a spark image on GamePlayScreen's
 * stage. It then calls gotoPassFailWork, and finally destroys every body in the world and clears
 * isDone.
 */
package helper;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.GamePlayScreen;

import java.util.Iterator;

import physics.MyCircle;
import physics.MyPolygonFixture;

public class MySensorListner implements ContactListener
{
	 /**
	  * Static, so it is shared across listeners; it is set by the red and ball touch and cleared
	  * by the last action in getCollisionSensor.
	  */
	 public static boolean isDone;
	
	Image img;
	World world;
	/**
	 * Holds the result of getSparkXY; each call overwrites it, so keep a copy if the value must
	 * last.
	 */
	Vector2  vecSpark=new Vector2();
	public MySensorListner(World world)
	{
        this.world=world;
	}
	@Override
	public void beginContact(Contact contact) 
	{
	    // This scans every contact in the world, not just the one passed in, and keeps only those
	    // whose shapes touch.
	    Array<Contact> contactList = world.getContactList();
	    Iterator<Contact> iter=contactList.iterator();
	    while(iter.hasNext())
	    {
	    	Contact cn=iter.next();
	    	Fixture fix1=cn.getFixtureA();
	    	Fixture fix2=cn.getFixtureB();
	        if(fix1!=null && fix2!=null && cn.isTouching())
	        {
	        	// Fixture A's user data is checked on the fixture but B's on its body, so the red
	        	// object carries MyPolygonFixture on its fixture and the ball carries MyCircle on
	        	// its body. The else branch covers the two in reverse order.
	        	if(fix1.getUserData() instanceof MyPolygonFixture && fix2.getBody().getUserData() instanceof MyCircle)
	        	{
	        		MyPolygonFixture obj1=(MyPolygonFixture)fix1.getUserData();
	        		MyCircle  obj2=(MyCircle)fix2.getBody().getUserData();
	        	    if("red".equals(obj1.name))
	        	    {
	        	    	if("ball".equals(obj2.name))
	        	    	{
	        	    		System.out.println(" touch on ball using obj1 ");
	        	    		// Further touches leave it true until it is cleared.
	        	    		if(!isDone)
	        	    		{
	        	    			isDone=true;   //ONLY ONE TIME EXECUTION
	        	    		}
	        	    	}
	        	    }
	        	}
	        	else if(fix1.getBody().getUserData() instanceof MyCircle && fix2.getUserData() instanceof MyPolygonFixture)
	        	{
	        		MyCircle obj2=(MyCircle)fix1.getBody().getUserData();
	        		MyPolygonFixture obj1=(MyPolygonFixture)fix2.getUserData();
	        		if("ball".equals(obj2.name))
	        	    {
	        	    	if("red".equals(obj1.name))
	        	    	{
	        	    		System.out.println(" touch on ball using obj2 ");
	        	    		if(!isDone)
	        	    		{
	        	    			isDone=true;   //ONLY ONE TIME EXECUTION
	        	    		}
	        	    		
	        	    	}
	        	    }
	        	}
	        }
	     }
	}
	
   /**
    * Maps a point linearly, so x from -14 to 14 spans 0 to WIDTH and y from -23.5 to 23.5 spans 0
    * to HEIGHT; both branches reduce to the centre plus v/14 times half the width. With WIDTH 480,
    * x of 7 gives 240 + 0.5*240 = 360.
    */
   public Vector2 getSparkXY(Vector2 vecMap)
	{ 
		
		  float xSpark = BallSpin.WIDTH*0.5f,xMinus = BallSpin.WIDTH*0.5f, xModifiedGap = BallSpin.WIDTH*0.5f;
		  float ySpark = BallSpin.HEIGHT*0.5f, yMinus = BallSpin.HEIGHT*0.5f, yModifiedGap = BallSpin.HEIGHT*0.5f;
		  
		  if(vecMap.x<0)
		  {
			  xSpark = xMinus - (-vecMap.x/14)*xModifiedGap;
		  }
		  else
		  {
			  xSpark = xMinus + (vecMap.x/14)*xModifiedGap;
		  }
		  
		  if(vecMap.y<0)
		  {
			  ySpark = yMinus - (-vecMap.y/23.5f)*yModifiedGap;
		  }
		  else
		  {
			  ySpark = yMinus + (vecMap.y/23.5f)*yModifiedGap;
		  }
		  
		  vecSpark.set(xSpark, ySpark);
		  
		return vecSpark;
	}
	
	public void getCollisionSensor()
	{
		getSparkXY(GamePlayScreen.playObj.redfix);
		float x = 0,y = 0; 
		// An angle within ±20 uses fixed offsets. An angle of 20 or more lowers y by
		// angle/100*1.32*vh; for example, 50 with vh 47 gives 31.02. An angle below -20 also
		// shifts x by angle/100*vw/2 and uses another y offset.
		if(GamePlayScreen.currentRotatingAngle>-20 && GamePlayScreen.currentRotatingAngle<20)
		{
			x = vecSpark.x-GamePlayScreen.vw;      y = vecSpark.y-10.81f;
			
		}
		else if(GamePlayScreen.currentRotatingAngle>=20)
		{
			x = vecSpark.x-GamePlayScreen.vw;      y = vecSpark.y-((GamePlayScreen.currentRotatingAngle)/100)*1.32f*GamePlayScreen.vh;
			
			System.out.println(" value "+((GamePlayScreen.currentRotatingAngle)/100));
		}
		else
		{
			x = vecSpark.x-GamePlayScreen.vw+(((GamePlayScreen.currentRotatingAngle)/100)*GamePlayScreen.vw*0.5f);      y = (vecSpark.y-9.400001f)-((GamePlayScreen.currentRotatingAngle)/100)*1.32f*GamePlayScreen.vh;
			
			
		}
		System.out.println("vw 28.0  vh 47.0  width "+BallSpin.WIDTH +"  height  "+BallSpin.HEIGHT);
	// Origin (0,0) with the current angle rotates the spark about its lower-left corner; it is 56
	// wide and 7% of HEIGHT tall.
	GamePlayScreen.playObj.imgSpark = GetActors.getImageActor("playimg/col1.png",x,y, 56f,  BallSpin.HEIGHT*0.07f,1, true, Touchable.disabled,GamePlayScreen.playObj.stage,new Vector2(0f, 0f),GamePlayScreen.currentRotatingAngle);
	GamePlayScreen.playObj.strPassFail="pass";
	// Runs in order: scaleY grows by 6, from 1 to 7, over 0.85 s with an elastic ease, then
	// gotoPassFailWork runs, then a 1.2 s fade, then the cleanup.
	GamePlayScreen.playObj.imgSpark.addAction(Actions.sequence(Actions.scaleBy(0f,6f,0.85f, Interpolation.elasticOut),Actions.run(new Runnable() 
	{
		@Override
		public void run() 
		{
			 System.out.println("spark finished ");
			 GamePlayScreen.playObj.gotoPassFailWork(GamePlayScreen.playObj.stagePass);  
		}
	})
	,Actions.fadeOut(1.2f),Actions.run(new Runnable() 
	{
		@Override
		public void run() 
		{
			// Every body in the world is collected and destroyed, and Box2D removes their joints
			// with them; isDone is reset last so a new touch can set it.
			GamePlayScreen.playObj.arbody.clear();
			world.getBodies(GamePlayScreen.playObj.arbody);
			for(Body bd:GamePlayScreen.playObj.arbody)
			{
				world.destroyBody(bd);
			}
			isDone=false;
		}
	})));
	   }
	
	@Override
	public void endContact(Contact contact)
	{
		
	}
	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		
	}
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) 
	{
		
	}

}
