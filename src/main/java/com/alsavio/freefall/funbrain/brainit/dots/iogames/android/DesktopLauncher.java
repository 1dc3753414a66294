package com.alsavio.freefall.funbrain.brainit.dots.iogames.android;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ball Spin");
		// The screens lay out in the window size they find at start, so it stays phone shaped.
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		// The tilt and the physics step a fixed amount each frame, made for a phone's 60 frames a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new BallSpin(new DesktopAds()), config);
	}
}
