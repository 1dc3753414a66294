package com.alsavio.freefall.funbrain.brainit.dots.iogames.android;

/**
 * What the screens ask of the platform: banner and interstitial ads, the privacy page, rating
 * and sharing. The launcher hands BallSpin an implementation.
 */
public interface AdsInterface {

	void showhideBanner(boolean show, boolean top);

	void showInterstitial();

	void privacy();

	void rateMe();

	void shareMe();
}
