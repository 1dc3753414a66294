package com.alsavio.freefall.funbrain.brainit.dots.iogames.android;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs libGDX headless for the tests: a 480 x 800 screen (wider where a test sets pixelWidth) that advances 1/60 s a frame, an input
 * that keeps its processor, and GL calls answered by a mock that reports every shader and program as built.
 */
public abstract class GdxTest {

	/** The screen's width in pixels; a test may widen it to play on a denser screen. */
	public static int pixelWidth = 480;

	static {
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return pixelWidth; }
			@Override public int getHeight() { return 800; }
			@Override public int getBackBufferWidth() { return pixelWidth; }
			@Override public int getBackBufferHeight() { return 800; }
			@Override public float getDeltaTime() { return 1 / 60f; }
		};
		Gdx.input = new MockInput() {
			InputProcessor processor;
			@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			@Override public InputProcessor getInputProcessor() { return processor; }
		};
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			Class<?> type = method.getReturnType();
			return type == int.class ? (name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0) : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
		});
	}

	/** A tap at window pixels, y counted from the top, to whatever takes input now. */
	public static void tap(float x, float y) {
		Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
	}

	/** A tap on the middle of the image. */
	public static void tap(Image image) {
		Vector2 centre = image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2));
		tap(centre.x, 800 - centre.y);
	}

	/** The visible images under group that show the texture loaded from path. */
	public static List<Image> images(Group group, String path) {
		List<Image> found = new ArrayList<Image>();
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Group) {
				found.addAll(images((Group) actor, path));
			} else if (actor instanceof Image && actor.isVisible()) {
				Object drawable = ((Image) actor).getDrawable();
				Object data = drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite().getTexture().getTextureData()
						: ((TextureRegionDrawable) drawable).getRegion().getTexture().getTextureData();
				if (((FileTextureData) data).getFileHandle().path().equals(path)) {
					found.add((Image) actor);
				}
			}
		}
		return found;
	}

	/** The last of those images, or null. */
	public static Image image(Group group, String path) {
		List<Image> found = images(group, path);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}
}
