/*
 * Checks LevelPage.isOpen at the edges of its bands against BallSpin.KEYS. 0 keys opens levels 0–4
 * and 3 keys open up to 9. 57 keys open up to 69 and 58 up to level 74, the last one.
 */
package com.alsavio.freefall.funbrain.brainit.dots.iogames.android.screens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsavio.freefall.funbrain.brainit.dots.iogames.android.BallSpin;

import org.junit.jupiter.api.Test;

class LevelPageTest {

	@Test
	void eachBandOfFiveLevelsOpensAtItsKeyCount() {
		BallSpin.KEYS = 0;
		assertTrue(LevelPage.isOpen(4));
		assertFalse(LevelPage.isOpen(5));
		BallSpin.KEYS = 3;
		assertTrue(LevelPage.isOpen(9));
		assertFalse(LevelPage.isOpen(10));
		BallSpin.KEYS = 57;
		assertTrue(LevelPage.isOpen(69));
		assertFalse(LevelPage.isOpen(70));
		BallSpin.KEYS = 58;
		assertTrue(LevelPage.isOpen(74));
		assertFalse(LevelPage.isOpen(75));
	}
}
