/*
 * Actor that draws its texture itself, through a Sprite and public fields, instead of through the
 * Actor's transform. Setters for x, y, width and height update both the Actor and the Sprite,
 * while setScale and setRotation only store into scaleX, scaleY and rotation. draw uses those
 * fields together with the public originX and originY, which start at 0 and are apart from the
 * Actor origin, and srcValue, the fraction of the texture width drawn.
 */
package helper;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyActor extends Actor 
{
	Sprite sprite;
	public float originX;
	public float originY;
	public float scaleX=1.0f;
	public float scaleY=1.0f;
	public boolean isActionComplete;
	public float rotation;
    public float srcValue=1.0f;	
    
	public MyActor(Texture tex,float x,float y,float width,float height,float srcWidth) 
	{
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sprite=new Sprite(tex);
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		setOrigin(getWidth()/2,getHeight()/2);
		// srcWidth is a fraction: 0.5 draws the left half of the texture stretched across the full
		// width.
		this.srcValue=srcWidth;
		sprite.setX(getX());
		sprite.setY(getY());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setSize(getWidth(), getHeight());
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		sprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The source rectangle starts at (0,0) and is srcValue times the texture width; for
        // example, 0.75 of a 256-pixel texture gives 192 pixels.
        batch.draw(sprite.getTexture(), sprite.getX(), sprite.getY(),originX,originY, sprite.getWidth(), sprite.getHeight(), scaleX, scaleY, rotation, 0, 0, (int)(srcValue*sprite.getTexture().getWidth()), sprite.getTexture().getHeight(), false, false);
	}
	
	@Override
	public void setX(float x) 
	{
		super.setX(x);
		sprite.setX(x);
	}
	
	@Override
	public void setScale(float x,float y)
	{
		// The Actor's own scale is left as it was, so getScaleX and getScaleY don't report this
		// value.
		scaleX=x;
		scaleY=y;
	}
	
	@Override
	public void setRotation(float degree)
	{
		rotation=degree;
	}
	
	@Override
	public void setY(float y) 
	{
		super.setY(y);
		sprite.setY(y);
	}
	
	@Override
	public float getY() 
	{
		return sprite.getY();
	}
	
	// setPosition, moveBy and the move actions change the Actor's place without setX or setY.
	@Override
	protected void positionChanged() 
	{
		// super.getY() is used because getY is overridden to read the Sprite, which hasn't been
		// moved yet at this point.
		sprite.setPosition(getX(), super.getY());
	}
	
	@Override
	public void setWidth(float width) 
	{
		super.setWidth(width);
		sprite.setSize(width,getHeight());
	}
	
	@Override
	public void setHeight(float height) 
	{
		super.setHeight(height);
		sprite.setSize(getWidth(), height);
	}
	
	public void setSrcValue(float srcValue)
	{
		this.srcValue=srcValue;
	}
	
}
