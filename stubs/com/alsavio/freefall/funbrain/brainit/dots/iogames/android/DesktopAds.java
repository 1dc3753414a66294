package com.alsavio.freefall.funbrain.brainit.dots.iogames.android;

/**
 * Stand-in for the phone's ad, store-rating, privacy-page and sharing services, which are not
 * rebuilt on the desktop: each call only prints one line with its arguments.
 */
public class DesktopAds implements AdsInterface {

	@Override
	public void showhideBanner(boolean show, boolean top) {
		System.out.println("ads: showhideBanner(" + show + ", " + top + ")");
	}

	@Override
	public void showInterstitial() {
		System.out.println("ads: showInterstitial()");
	}

	@Override
	public void privacy() {
		System.out.println("ads: privacy()");
	}

	@Override
	public void rateMe() {
		System.out.println("ads: rateMe()");
	}

	@Override
	public void shareMe() {
		System.out.println("ads: shareMe()");
	}
}
