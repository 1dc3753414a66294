/*
 * Checks that MyActor's sprite follows the actor: after a one-second moveTo finishes in a single
 * act(1), the actor's y is 60 and the sprite's x is 50.
 */
package helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.GdxTest;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.junit.jupiter.api.Test;

class MyActorTest extends GdxTest {

	@Test
	void aMoveActionMovesWhereTheActorIsDrawn() {
		MyActor actor = new MyActor(new Texture("playimg/box.png"), 10, 20, 30, 40, 1);
		actor.addAction(Actions.moveTo(50, 60, 1));
		actor.act(1);
		assertEquals(60, actor.getY());
		assertEquals(50, actor.sprite.getX());
	}
}
