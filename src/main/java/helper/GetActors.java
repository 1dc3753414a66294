/*
 * Creates scene2d Image and Label actors with position, size, scale, visibility and touchability
 * already set, and attaches them to the given Stage or Group before returning them, except
 * getJustActor, which returns the actor unattached. Image overloads get their texture either as a
 * new Texture from getTexture or from an AssetManager, both with linear filtering. All but one
 * place the origin at the centre of the given size, so scaling and rotation pivot there. Label
 * overloads centre the text in the given box.
 */
package helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

public class GetActors 
{
	/**
	 * The origin is taken after setSize, so it is the centre of the vWidth by vHeight box; a 100
	 * by 40 image gets origin (50,20) and scales about that point.
	 */
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Stage stageObj)
	{
		// Each call loads a new Texture from disk, and nothing in this class disposes it, so the
		// caller owns it.
		Texture tex=getTexture(path);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2,actor.getHeight()/2);
		actor.setScale(scale, scale);
		actor.setVisible(visible);
		actor.setTouchable(tObj);
		stageObj.addActor(actor);
		return actor;
	}
	
	/**
	 * The name lets the actor be found later through Group.findActor on the stage's root.
	 */
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Stage stageObj,String name)
	{
		Texture tex=getTexture(path);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2,actor.getHeight()/2);
		actor.setScale(scale, scale);
		actor.setVisible(visible);
		actor.setTouchable(tObj);
		actor.setName(name);
		stageObj.addActor(actor);
		return actor;
	}
	
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Group groupObj)
	{
		Texture tex=getTexture(path);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		// Scale and size are separate Actor properties, so setting scale first gives the same
		// result as the other overloads.
		actor.setScale(scale, scale);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		actor.setVisible(visible);
		actor.setTouchable(tObj);
		groupObj.addActor(actor);
		return actor;
	}
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Group groupObj,boolean flipX,boolean flipY)
	{
		Texture tex=getTexture(path);
		// Image has no flip setting, so the flip is applied to a Sprite, which is a TextureRegion;
		// the flipped region becomes the Image's drawable.
		Sprite sprite=new Sprite(tex);
		sprite.setFlip(flipX,flipY);
		Image actor=new Image(sprite);
		actor.setPosition(X, Y);
		actor.setScale(scale, scale);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		actor.setVisible(visible);
		actor.setTouchable(tObj);
		groupObj.addActor(actor);
		return actor;
	}
	
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Group groupObj,AssetManager manager)
	{
		// The texture must already be loaded through the manager, since AssetManager.get throws
		// otherwise. The filter is set on the shared managed instance, so every user of that
		// texture gets it.
		Texture tex=manager.get(path, Texture.class);
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		actor.setScale(scale, scale);
		actor.setVisible(visible);
		actor.setTouchable(tObj);
		groupObj.addActor(actor);
		return actor;
	}
	
	/**
	 * The caller must add the returned actor to a stage or group before it is drawn.
	 */
	public static Image getJustActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj)
	{
		Texture tex=getTexture(path);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		actor.setScale(scale, scale);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		
		actor.setVisible(visible);
		actor.setTouchable(tObj);
	
		return actor;
	}
	
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Stage stageObj,Vector2 origin,float rotation)
	{
		Texture tex=getTexture(path);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		actor.setSize(vWidth, vHeight);
		// The caller supplies the origin and rotation; an origin of (0,0) makes the actor rotate
		// and scale about its lower-left corner.
		actor.setOrigin(origin.x,origin.y);
		actor.setScale(scale, scale);
		actor.setVisible(visible);
		actor.setRotation(rotation);
		actor.setTouchable(tObj);
		stageObj.addActor(actor);
		return actor;
	}
	
	public static Image getImageActor(String path,float X,float Y,float vWidth,float vHeight,float scale,boolean visible,Touchable tObj,Group groupObj,String name)
	{
		Texture tex=getTexture(path);
		Image actor=new Image(tex);
		actor.setPosition(X, Y);
		actor.setSize(vWidth, vHeight);
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		actor.setScale(scale, scale);
		actor.setVisible(visible);
		actor.setTouchable(tObj);
		actor.setName(name);
		groupObj.addActor(actor);
		return actor;
	}
	public static Label getLabelActor(String msg,BitmapFont font,Color color,float scale,float X,float Y,float width,float height,Touchable tObj,Group groupObj,boolean visible)
	{
		// The scale is set on the font's data, so it changes the shared BitmapFont for every label
		// that uses it, not only this one.
		font.getData().setScale(scale,scale);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Label label=new Label(msg, new LabelStyle(font, color));
		label.setPosition(X,Y);
		label.setSize(width, height);
		label.setAlignment(Align.center);
		label.setOrigin(label.getWidth()/2, label.getHeight()/2);
		label.setTouchable(tObj);
		label.setVisible(visible);
		groupObj.addActor(label);
		return label;
	}
	
	/**
	 * Uses the font at whatever scale it currently has, which may be one left by the scaled
	 * overload.
	 */
	public static Label getLabelActor(String msg,BitmapFont font,Color color,float X,float Y,float width,float height,Touchable tObj,Group groupObj,boolean visible)
	{
		Label label=new Label(msg, new LabelStyle(font, color));
		label.setPosition(X,Y);
		label.setSize(width, height);
		label.setAlignment(Align.center);
		label.setOrigin(label.getWidth()/2, label.getHeight()/2);
		label.setTouchable(tObj);
		label.setVisible(visible);
		groupObj.addActor(label);
		return label;
	}
	
	public static Texture getTexture(String path)
	{
		// Reads from the internal, packaged files; a missing path throws when the Texture is
		// built.
		Texture tex=new Texture(Gdx.files.internal(path));
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return tex;
	}
	
	public static Texture getAssetTexture(String path,AssetManager manager)
	{
		Texture tex=manager.get(path, Texture.class);
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return tex;
	}
	
}
