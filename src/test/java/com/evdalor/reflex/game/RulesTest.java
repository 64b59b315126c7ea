/*
 * Checks the rules under the jobs in JobsTest with the same harness: record saving, clock
 * formatting, taps ignored during a round, a shade or a slide, the ad shown after a slower round
 * and the title fallback. The private updateTimeText is reached through reflection, and the looper
 * is idled before a round or before launch to push uptime past the 90 s ad gap.
 */
package com.evdalor.reflex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameHarness {

	/**
	 * Only a time strictly below the best is saved, for sizes 3 to 5: 20 after the default is
	 * saved, 20 again and 25 are not, and size 6 is refused and reads 0.
	 */
	@Test
	public void saveTimeKeepsOnlyStrictlyBetterTimesForGridsThreeToFive() {
		launch();
		Global global = Global.getInstance();
		assertTrue(global.saveTime(3, 20f));
		assertFalse(global.saveTime(3, 20f));
		assertFalse(global.saveTime(3, 25f));
		assertFalse(global.saveTime(6, 1f));
		assertEquals(20f, global.getBestTime(3), 0);
		assertEquals(20f, prefs().getFloat("3x3time", 0), 0);
		assertEquals(999.99f, global.getBestTime(5), 0);
		assertEquals(0, global.getBestTime(6), 0);
	}

	@Test
	public void timeTextKeepsTwoDigitsAndRoundsHalfUp() throws Exception {
		prefs().edit().putBoolean("firstload", false).commit();
		launch();
		tap(360, 925);
		GameScene game = game();
		Method update = GameScene.class.getDeclaredMethod("updateTimeText", float.class);
		update.setAccessible(true);
		// 3.4 is padded to 03.40, 12.345 rounds up to 12.35, and 1000 leaves the text at the last
		// value, 123.46.
		String[][] cases = { { "3.4", "03.40" }, { "12.345", "12.35" }, { "123.456", "123.46" }, { "1000", "123.46" } };
		for (String[] c : cases) {
			update.invoke(game, Float.parseFloat(c[0]));
			assertEquals(c[0], c[1], game.mTimeText.getText().toString());
		}
	}

	@Test
	public void wrongNumberAndPlayMidRoundDoNothing() {
		prefs().edit().putBoolean("firstload", false).commit();
		launch();
		tap(360, 925);
		GameScene game = game();
		tap(360, 1050);
		idle(1.6);
		// A wrong square leaves the expected number at 1, and Play mid-round neither restarts the
		// round nor plays a pop.
		tapNumber(game, 2);
		assertEquals(1, game.mCorrectAnswer);
		tap(360, 1050);
		assertEquals(GameScene.State.PLAYING, game.mCurrentState);
		assertFalse(game.mGetReadyText.isVisible());
		assertEquals(0, logs("Sound", "pop_mid"));
		assertEquals(2, logs("Sound", "click_snap"));
	}

	@Test
	public void slowerRoundShowsAnAdInsteadOfTheRecord() {
		// A best of 0.01 cannot be beaten, and idling 91 s puts the finish past the ad gap, so an
		// interstitial shows instead of the record and its blips.
		prefs().edit().putFloat("3x3time", 0.01f).putBoolean("firstload", false).commit();
		launch();
		tap(360, 925);
		GameScene game = game();
		tap(360, 1050);
		idle(91);
		for (int n = 1; n <= 9; n++) {
			tapNumber(game, n);
		}
		assertEquals(GameScene.State.FINISHED, game.mCurrentState);
		assertEquals(0.01f, prefs().getFloat("3x3time", 0), 0);
		assertEquals(1, logs("InterstitialAd", "interstitial shown"));
		idle(1);
		assertFalse(game.mRecordLeft.isVisible());
		assertEquals(0, logs("Sound", "digi_blip_hi_2x"));
	}

	@Test
	public void oneShadeBlocksTheOtherPlayAndOptions() {
		launch();
		MenuScene menu = menu();
		// With help up, the best-times button, Play and the option step are all ignored, so the
		// menu stays and the width stays 3.
		tap(498, 1192);
		tap(640, 1192);
		idle(0.3);
		assertTrue(field(menu, "mHelpShadeUp"));
		tap(640, 552);
		idle(0.3);
		assertFalse(field(menu, "mBestTimesShadeUp"));
		assertFalse(((Entity) field(menu, "mBestTimesHolder")).isVisible());
		tap(360, 925);
		tap(650, 670);
		idle(0.3);
		assertSame(menu, scene());
		assertEquals(3, Global.getInstance().getGridWidth());
	}

	@Test
	public void tapDuringASlideIsIgnored() {
		launch();
		Sprite four = field(menu(), "m4x4Option");
		// 0.1 s into a slide the sprite has moved 120 to 220 of its 347; a second tap then is
		// dropped, giving one step and one click.
		tap(650, 670);
		idle(0.1);
		float moved = 631 - four.getX();
		assertTrue("moved " + moved, moved > 120 && moved < 220);
		tap(650, 670);
		idle(0.3);
		assertEquals(4, Global.getInstance().getGridWidth());
		assertEquals(631 - 347, four.getX(), 0.01);
		assertEquals(1, logs("Sound", "click_snap"));
	}

	@Test
	public void gameTitleFallsBackToThreeByThree() {
		launch();
		ResourceManager rm = ResourceManager.getInstance();
		// Sizes 3 to 5 have their own titles; 7 falls back to the 3x3 one.
		assertSame(rm.m5x5Title, rm.getGameTitleRegion(5));
		assertSame(rm.m3x3Title, rm.getGameTitleRegion(7));
	}

	@Test
	public void firstAdIsShownOnArrivalPastTheGap() {
		// Idling before launch moves uptime past the gap, so the first ad shows on arrival and the
		// next is requested.
		idle(91);
		launch();
		assertEquals(1, logs("InterstitialAd", "interstitial shown"));
		assertEquals(2, logs("InterstitialAd", "ad requested"));
	}
}
