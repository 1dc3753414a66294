/*
 * Starts the game once and shares its state with every screen through static fields. create
 * records the screen size and reads the saved progress from the "BallSpin" Preferences into alkey,
 * BEST_AR, KEYS, OPEN_LEVEL and strMusic. It then loads the two sounds and hands a shared
 * AssetManager and Stage to a LoadingScreen. pause and dispose both write the same fields back
 * through save, which stores each per-level list as one comma-joined string.
 */
package com.alsavio.freefall.funbrain.brainit.dots.iogames.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens.LoadingScreen;

import java.util.ArrayList;
import java.util.Random;

/**
 * Starts the game and holds what every screen shares: the layout size, the progress and the
 * sound settings. The progress and the music setting are kept in Preferences.
 */
public class BallSpin extends Game {

	/**
	 * Pixel size of the screen, read once in create.
	 */
	public static float WIDTH, HEIGHT;
	public static Random random = new Random();
	/**
	 * Set in create rather than in the constructor, so it is null until the game has been created.
	 */
	public static BallSpin gameObj;
	public static AdsInterface adsObj;

	public static final int TOTAL_LEVEL = 75;
	public static int CURRENT_LEVEL, OPEN_LEVEL, KEYS;
	/** 1 where that level's key is earned. */
	public static ArrayList<Integer> alkey = new ArrayList<Integer>();
	/** Twice the seconds a level may take to earn its key. */
	public static int[] KEYS_AR = {
			40, 40, 40, 44, 44, 54, 50, 52, 54, 52, 50, 54, 52, 52, 52,
			66, 58, 50, 54, 54, 56, 50, 56, 58, 56, 62, 66, 44, 72, 76,
			70, 76, 80, 78, 70, 88, 78, 74, 76, 50, 86, 88, 52, 58, 42,
			64, 100, 58, 94, 62, 86, 98, 50, 68, 96, 78, 68, 72, 48, 100,
			92, 100, 102, 98, 72, 32, 78, 84, 110, 72, 80, 68, 46, 78, 114};
	/**
	 * Filled in create from the saved "best" string, with NO_TIME for any level that has no entry.
	 */
	public static int[] BEST_AR = new int[TOTAL_LEVEL];

	/** The touch sound plays while this is false. */
	public static boolean isSoundOff;
	public static Sound soundTouch;
	public static Music music;
	/** "on", "off", or "" before the menu first shows. */
	public static String strMusic;

	/**
	 * Stored for a level with no recorded time, so an empty or short saved list still fills all 75
	 * slots.
	 */
	private static final int NO_TIME = 999;
	private Preferences prefs;
	AssetManager manager;
	Stage stage;

	public BallSpin(AdsInterface ads) {
		// Set in the constructor so the ads object exists before create runs.
		adsObj = ads;
	}

	@Override
	public void create() {
		gameObj = this;
		WIDTH = Gdx.graphics.getWidth();
		HEIGHT = Gdx.graphics.getHeight();

		prefs = Gdx.app.getPreferences("BallSpin");
		// Defaults to "" on a first run, which matches the empty-string state described on
		// strMusic.
		strMusic = prefs.getString("music", "");
		KEYS = prefs.getInteger("keys", 0);
		OPEN_LEVEL = prefs.getInteger("openLevel", 0);
		// On a first run, split of "" gives the one-element array [""], so index 0 reads as no key
		// and no time. split also drops trailing empty strings, so the saved "1,0," comes back as
		// ["1","0"].
		String[] keys = prefs.getString("alkey", "").split(",");
		String[] best = prefs.getString("best", "").split(",");
		// Clearing first lets create run again on the same static list without growing it past 75
		// entries.
		alkey.clear();
		for (int i = 0; i < TOTAL_LEVEL; i++) {
			alkey.add(i < keys.length && keys[i].equals("1") ? 1 : 0);
			// parseInt throws NumberFormatException on any saved entry that is neither empty nor a
			// number.
			BEST_AR[i] = i < best.length && !best[i].isEmpty() ? Integer.parseInt(best[i]) : NO_TIME;
		}

		music = Gdx.audio.newMusic(Gdx.files.internal("sound/music.wav"));
		music.setLooping(true);
		soundTouch = Gdx.audio.newSound(Gdx.files.internal("sound/touch.wav"));

		// Package-private so code in the same package, such as the tests, can reach the stage.
		manager = new AssetManager();
		stage = new Stage();
		setScreen(new LoadingScreen(manager, stage));
	}

	@Override
	public void pause() {
		super.pause();
		// Saving here as well as in dispose keeps progress when the app is paused and never
		// disposed.
		save();
	}

	@Override
	public void dispose() {
		super.dispose();
		save();
	}

	/**
	 * Writes each level as a value and a comma. With level 0 keyed and a best of 7, the strings
	 * begin "1,0,0," and "7,999,999,", and create reads them back.
	 */
	private void save() {
		StringBuilder keys = new StringBuilder(), best = new StringBuilder();
		for (int i = 0; i < TOTAL_LEVEL; i++) {
			keys.append(alkey.get(i)).append(',');
			best.append(BEST_AR[i]).append(',');
		}
		prefs.putString("music", strMusic);
		prefs.putInteger("keys", KEYS);
		prefs.putInteger("openLevel", OPEN_LEVEL);
		prefs.putString("alkey", keys.toString());
		prefs.putString("best", best.toString());
		// Puts stay in memory until flush writes them to storage.
		prefs.flush();
	}
}
