/*
 * Plays the real game headless through BallSpin, as the launcher starts it. Each test first
 * empties the saved preferences. It then starts a BallSpin whose ad interface records calls in
 * adsCalls, and renders until the main menu shows. Tests find buttons by the texture path of their
 * images, tap the image centres and drive time by calling render. until renders frame by frame up
 * to a cap and fails if the condition is never met. frames renders a fixed count. BallSpin and
 * GamePlayScreen keep state in static fields, so each test resets or waits on the fields it
 * checks.
 */
package com.alsavio.freefall.funbrain.brainit.dots.iogames.android;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.GamePlayScreen;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.LevelPage;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.LoadingScreen;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.MainPageScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the game, played through BallSpin as the launcher starts it. */
class BallSpinTest extends GdxTest {

	/**
	 * Holds the names of the recorded ad calls in the order they came. showhideBanner is not
	 * recorded.
	 */
	final List<String> adsCalls = new ArrayList<String>();
	BallSpin game;

	@BeforeEach
	void startOnAFirstRun() {
		// Clearing the stored values makes create load first-run defaults: no keys, level 0 open
		// and an empty music setting.
		Gdx.app.getPreferences("BallSpin").clear();
		game = newGame();
		// create sets the LoadingScreen directly, so it is the screen before any frame renders.
		assertTrue(game.getScreen() instanceof LoadingScreen);
		until(() -> game.getScreen() instanceof MainPageScreen);
	}

	BallSpin newGame() {
		BallSpin started = new BallSpin(new AdsInterface() {
			public void showhideBanner(boolean show, boolean top) {}
			public void showInterstitial() { adsCalls.add("interstitial"); }
			public void privacy() { adsCalls.add("privacy"); }
			public void rateMe() { adsCalls.add("rate"); }
			public void shareMe() { adsCalls.add("share"); }
		});
		// create is called here by hand because no application loop is running.
		started.create();
		return started;
	}

	@Test
	void menuButtonsCallTheServicesAndSwitchTheMusic() {
		// After its first frames the menu sets strMusic to "on".
		frames(60);
		assertEquals("on", BallSpin.strMusic);
		// The button images privacy, rate and more map in order to privacy(), rateMe() and
		// shareMe().
		for (String button : new String[] {"privacy", "rate", "more"}) {
			tap(image(game.stage.getRoot(), "mainimg/" + button + ".png"));
			frames(30);
		}
		assertEquals(List.of("privacy", "rate", "share"), adsCalls);

		// Tapping the music-on image turns the setting "off" and shows the music-off image in its
		// place.
		tap(image(game.stage.getRoot(), "mainimg/mon.png"));
		frames(30);
		assertEquals("off", BallSpin.strMusic);
		assertNotNull(image(game.stage.getRoot(), "mainimg/moff.png"));
	}

	@Test
	void escapeOpensTheExitDialogWhoseRateRatesAndNoClosesIt() {
		// The Escape key goes straight to the current input processor, the way a back press would.
		Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
		frames(60);
		assertNotNull(image(game.stage.getRoot(), "exitpage/reallyexit.png"));
		tap(image(game.stage.getRoot(), "exitpage/ratebtn.png"));
		frames(30);
		assertEquals(List.of("rate"), adsCalls);
		// The menu beneath stays shut while the dialog is open.
		tap(image(game.stage.getRoot(), "mainimg/play.png"));
		// 200 frames leave time for a screen change, so a MainPageScreen still showing means the
		// tap on play was ignored.
		frames(200);
		assertTrue(game.getScreen() instanceof MainPageScreen);
		tap(image(game.stage.getRoot(), "exitpage/nobtn.png"));
		frames(60);
		assertNull(image(game.stage.getRoot(), "exitpage/reallyexit.png"));
		assertTrue(game.getScreen() instanceof MainPageScreen);
	}

	@Test
	void playOpensTheLevelPageWithTheFirstFiveLevelsOpenAndBackReturns() {
		// On fresh preferences, KEYS is 0.
		toLevelPage();
		Group page = game.stage.getRoot();
		// One current level, four cleared and seventy locked images cover all 75 levels, which
		// makes five levels open at zero keys.
		assertEquals(1, images(page, "levelimg/crnt.png").size());
		assertEquals(4, images(page, "levelimg/cleared.png").size());
		assertEquals(70, images(page, "levelimg/lock.png").size());

		tap(image(page, "levelimg/back.png"));
		until(() -> game.getScreen() instanceof MainPageScreen);
	}

	@Test
	void theTutorialTiltAloneClearsLevelOneAndEarnsItsKey() {
		// On a screen with more pixels than layout units.
		pixelWidth = 960;
		// The finally block puts the width back to 480, so later tests get the usual screen even
		// if an assertion fails.
		try {
			// After 90 frames the tutorial prompt is up, and "yes" starts the guided tilt.
			GamePlayScreen play = toLevel(0);
			frames(90);
			tap(image(play.stagePass.getRoot(), "playimg/yes.png"));
			frames(120);
			// The clock counts wall time from the start of the guided tilt, and a key needs at least a second.
			sleep();
			until(() -> "pass".equals(play.strPassFail));
			// The guided tilt went left to 8 degrees, then turned back to the right.
			assertTrue(GamePlayScreen.currentRotatingAngle < 7.5f, "" + GamePlayScreen.currentRotatingAngle);
		} finally {
			// Restores the width set above for the denser screen.
			pixelWidth = 480;
		}
		GamePlayScreen play = (GamePlayScreen) game.getScreen();
		// From zero keys, the level-one pass brings the count to exactly 1.
		until(() -> BallSpin.KEYS == 1);
		assertEquals(1, BallSpin.alkey.get(0).intValue());

		// "next" keeps the same GamePlayScreen, moves CURRENT_LEVEL to index 1 and clears the
		// pass/fail state.
		tap(image(play.stagePass.getRoot(), "pfimg/next.png"));
		frames(120);
		assertEquals(1, BallSpin.CURRENT_LEVEL);
		assertNull(play.strPassFail);
	}

	@Test
	void theTutorialLeavesTheBackButtonWorking() {
		GamePlayScreen play = toLevel(0);
		frames(90);
		tap(image(play.stagePass.getRoot(), "playimg/yes.png"));
		frames(90);
		tap(image(game.stage.getRoot(), "playimg/back.png"));
		until(() -> game.getScreen() instanceof LevelPage);
	}

	@Test
	void holdingTiltsTheBoardAFallFailsAndRetryThenAQuickClearPasses() {
		// Kept so the test can show that a failed run leaves the best time unchanged.
		int best = BallSpin.BEST_AR[1];
		GamePlayScreen play = toLevel(1);
		// Waits until the level has set an input processor, since touches before then would go
		// nowhere.
		until(() -> Gdx.input.getInputProcessor() != null);
		// x 400 falls on the right side of the 480-pixel screen, and within 10 frames holding
		// there makes the angle negative.
		Gdx.input.getInputProcessor().touchDown(400, 600, 0, 0);
		frames(10);
		assertTrue(GamePlayScreen.currentRotatingAngle < 0);
		until(() -> "fail".equals(play.strPassFail));
		Gdx.input.getInputProcessor().touchUp(400, 600, 0, 0);
		frames(90);
		assertEquals(best, BallSpin.BEST_AR[1]);

		tap(image(play.stagePass.getRoot(), "pfimg/retry.png"));
		// Retry rebuilds the level, so the result clears and the board returns to angle 0.
		until(() -> play.strPassFail == null && GamePlayScreen.currentRotatingAngle == 0);
		until(() -> Gdx.input.getInputProcessor() != null);
		// x 100 holds on the left side. The sleep lets more than a second of wall time pass, which
		// a key needs.
		Gdx.input.getInputProcessor().touchDown(100, 600, 0, 0);
		sleep();
		frames(100);
		Gdx.input.getInputProcessor().touchUp(100, 600, 0, 0);
		until(() -> "pass".equals(play.strPassFail));
		frames(120);
		// Waiting 120 more frames after the pass gives level index 1 time to store its key.
		assertEquals(1, BallSpin.alkey.get(1).intValue());

		tap(image(play.stagePass.getRoot(), "pfimg/stage.png"));
		until(() -> game.getScreen() instanceof LevelPage);
		// Going back to the level page after clearing index 1 has moved OPEN_LEVEL to 1.
		assertEquals(1, BallSpin.OPEN_LEVEL);
	}

	@Test
	void refreshRebuildsTheLevelAndBackReturnsToTheLevelPage() {
		// Half a second of left tilt moves the board away from rest before the refresh.
		toLevel(2);
		until(() -> Gdx.input.getInputProcessor() != null);
		Gdx.input.getInputProcessor().touchDown(100, 600, 0, 0);
		frames(30);
		Gdx.input.getInputProcessor().touchUp(100, 600, 0, 0);

		// The rebuilt level has its board at rest and its ball back where level 3 starts it.
		tap(image(game.stage.getRoot(), "playimg/refresh.png"));
		// Refresh must bring the angle back to 0 and the ball to x -7 world units, within 0.01.
		until(() -> GamePlayScreen.currentRotatingAngle == 0 && Math.abs(GamePlayScreen.ballBody.getPosition().x + 7) < 0.01f);
		until(() -> Gdx.input.getInputProcessor() != null);
		tap(image(game.stage.getRoot(), "playimg/back.png"));
		until(() -> game.getScreen() instanceof LevelPage);
	}

	@Test
	void progressAndTheMusicSettingSurviveARestart() {
		// These values stand for progress that has already been played.
		BallSpin.strMusic = "off";
		BallSpin.KEYS = 3;
		BallSpin.OPEN_LEVEL = 4;
		BallSpin.alkey.set(2, 1);
		BallSpin.BEST_AR[2] = 7;
		// pause runs save. The headless backend keeps preferences as XML under .prefs in external
		// storage, which the next line reads.
		game.pause();
		assertTrue(Gdx.files.external(".prefs/BallSpin").readString().contains("<entry key=\"keys\">3</entry>"));

		// The in-memory values are overwritten so the checks below can pass only if newGame
		// reloads them from storage.
		BallSpin.KEYS = 0;
		BallSpin.alkey.set(2, 0);
		newGame();
		assertEquals("off", BallSpin.strMusic);
		assertEquals(3, BallSpin.KEYS);
		assertEquals(4, BallSpin.OPEN_LEVEL);
		assertEquals(1, BallSpin.alkey.get(2).intValue());
		// The neighbouring entry stays 0, which shows that entries are restored by index.
		assertEquals(0, BallSpin.alkey.get(3).intValue());
		assertEquals(7, BallSpin.BEST_AR[2]);
	}

	void toLevelPage() {
		frames(60);
		tap(image(game.stage.getRoot(), "mainimg/play.png"));
		until(() -> game.getScreen() instanceof LevelPage);
	}

	/**
	 * bodyRed and ballBody are static, so they are nulled first. The wait below then sees the new
	 * level's bodies, not bodies left over from a previous test.
	 */
	GamePlayScreen toLevel(int level) {
		toLevelPage();
		frames(30);
		GamePlayScreen.bodyRed = GamePlayScreen.ballBody = null;
		// Each level image on the page is named by its level index as a string.
		tap((Image) game.stage.getRoot().findActor("" + level));
		until(() -> game.getScreen() instanceof GamePlayScreen);
		assertEquals(level, BallSpin.CURRENT_LEVEL);
		GamePlayScreen play = (GamePlayScreen) game.getScreen();
		until(() -> GamePlayScreen.bodyRed != null && GamePlayScreen.ballBody != null);
		return play;
	}

	/**
	 * Waits 1.1 s of wall time, just over the one second a key needs.
	 */
	static void sleep() {
		try {
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The condition is checked before each frame, so nothing renders if it already holds. The cap
	 * of 3000 frames is 50 s of game time at 1/60 s a frame.
	 */
	void until(BooleanSupplier done) {
		for (int frame = 0; frame < 3000 && !done.getAsBoolean(); frame++) {
			game.render();
		}
		assertTrue(done.getAsBoolean(), "not reached in 3000 frames");
	}

	/**
	 * Renders exactly count frames with no condition, for waits that have a known length.
	 */
	void frames(int count) {
		for (int frame = 0; frame < count; frame++) {
			game.render();
		}
	}
}
