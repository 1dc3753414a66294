package helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.GamePlayScreen;

import physics.GetWorldObjects;
import physics.MyCircleShapeFixture;
import physics.MyPolygonBox;
import physics.MyPolygonFixture;

/**
 * Builds a level into the play screen's world from its row in LEVELS. A row lists pieces split
 * by ';', each a letter and its numbers, all in the frame of the board at rest, whose pivot is
 * PIVOT:
 * w x y hw hh  wall on the board (centre and half size)
 * s x y        the red switch on the board, half size SWITCH
 * g x y hw hh  spring on the board: a wall that gives more bounce
 * p x y r      peg on the board
 * b x y c      the ball that counts, colour c (0 orange, 1 yellow, 2 cyan)
 * d x y c      a ball that does not count
 * a x y size step  spinner turning clockwise by step degrees a frame ("auto")
 * n x y size step  spinner turning the other way ("anti")
 * f x y size   cross that turns with the board about its own centre ("1")
 * r x y hw hh  box that turns with the board about its own centre ("autoRotate")
 * c x y r      circle that turns with the board about its own centre ("static")
 */
public class GetLevel {

	public static final Vector2 PIVOT = new Vector2(0, 3);
	public static final Vector2 SWITCH = new Vector2(1f, 0.25f);
	public static final float BALL_RADIUS = 0.6f;
	static final Color[] COLORS = {Color.ORANGE, Color.YELLOW, Color.CYAN};

	static final String[] LEVELS = {
		"w 0 -2 10.5 .3;w -10.2 0 .3 2;w 10.2 0 .3 2;s -8 -1.45;b 5 -1.1 0",
		"w 0 -3 10.5 .3;w -10.2 -1 .3 2;w 10.2 -1 .3 4;w 4 2 5 .3;w 9 3 .3 1;s -8 -2.45;b 7 2.9 0",
		"w 0 -3 10.5 .3;w -10.2 0 .3 3;w 10.2 -1 .3 2;w -4 3 5 .3;w -9 4 .3 1;s -6 -2.45;b -7 3.9 0",
		"w 0 -3 10.5 .3;w -10.2 0 .3 3;w 10.2 0 .3 3;w 5 3 5 .3;p 0 1 .5;p -3 -.5 .5;p -6 1 .5;s -8.5 -2.45;b 8 3.9 0",
		"w 0 -3 10.5 .3;w -10.2 1 .3 4;w 10.2 1 .3 4;w 6 4 4 .3;w -6 4 4 .3;a 0 1 4 1;s 8 -2.45;b -8 4.9 0",
	};

	public static void getLevelShape(int level, BodyDef bdef, FixtureDef fdef, World world, float vw, float vh) {
		// The board starts at rest, also when the last level was left tilted.
		GamePlayScreen.currentRotatingAngle = 0;
		bdef.type = BodyType.StaticBody;
		bdef.position.set(PIVOT);
		Body board = world.createBody(bdef);
		board.setUserData("shape");
		GamePlayScreen.bodyRed = board;

		for (String piece : LEVELS[level].split(";")) {
			String[] part = piece.trim().split(" +");
			float[] n = new float[part.length - 1];
			for (int i = 0; i < n.length; i++) {
				n[i] = Float.parseFloat(part[i + 1]);
			}
			Vector2 at = new Vector2(n[0], n[1]);
			Vector2 inWorld = new Vector2(at).add(PIVOT);
			switch (part[0].charAt(0)) {
			case 'w':
				new MyPolygonFixture("wall", Color.WHITE, at, new Vector2(n[2], n[3]), board, 0.25f, 0.5f, 0.2f);
				break;
			case 's':
				GamePlayScreen.fixtureRed = new MyPolygonFixture("red", Color.RED, at, new Vector2(SWITCH), board, 0.25f, 0.5f, 0.5f).fixture;
				GamePlayScreen.redBtnPos.set(at);
				GamePlayScreen.redBtnSize.set(SWITCH);
				// The pressed switch keeps the same base and is less than half as high.
				GamePlayScreen.redBtnSmallSize.set(SWITCH.x, SWITCH.y * 0.4f);
				GamePlayScreen.redBtnSmallPos.set(at.x, at.y - SWITCH.y + GamePlayScreen.redBtnSmallSize.y);
				break;
			case 'g':
				new MyPolygonFixture("spring", Color.GREEN, at, new Vector2(n[2], n[3]), board, 0.25f, 0.2f, 1.2f);
				break;
			case 'p':
				new MyCircleShapeFixture("peg", n[2], Color.WHITE, board, at, 0.25f, 0.5f, 0.2f);
				break;
			case 'b':
			case 'd':
				GetWorldObjects.getCircleBody(bdef, BodyType.DynamicBody, BALL_RADIUS, fdef, inWorld, 1f, 0.5f, 0.3f, world,
						part[0].equals("b") ? "ball" : "decoy", COLORS[(int) n[2]], part[0].equals("b") ? 1 : 0);
				break;
			case 'a':
			case 'n':
				GetWorldObjects.getLoaderBodyRotated("plus", bdef, BodyType.KinematicBody, inWorld, fdef, 1f, 0.5f, 0.2f,
						new Vector2(n[2], n[2]), "plus.png", new Vector2(n[2], n[2]), world, part[0].equals("a") ? "auto" : "anti", n[3]);
				break;
			case 'f':
				GetWorldObjects.getLoaderBody("plus", bdef, BodyType.KinematicBody, inWorld, fdef, 1f, 0.5f, 0.2f,
						new Vector2(n[2], n[2]), "plus.png", new Vector2(n[2], n[2]), world, "1");
				break;
			case 'r':
				new MyPolygonBox("autoRotate", Color.LIGHT_GRAY, inWorld, new Vector2(n[2], n[3]), world, BodyType.KinematicBody, 1f, 0.5f, 0.2f);
				break;
			case 'c':
				GetWorldObjects.getCircleBody(bdef, BodyType.StaticBody, n[2], fdef, inWorld, 1f, 0.5f, 0.2f, world, "static", Color.LIGHT_GRAY, 0);
				break;
			default:
				throw new IllegalArgumentException("Unknown piece \"" + piece + "\" in level " + level);
			}
		}
	}
}
