/*
 * Drives the game as a player would, one job per test. Preferences are written before launch() so
 * the new activity reads them, taps go in at camera coordinates on the 720 by 1280 space, and
 * idle() moves the main looper, and with it the engine's frames, slides and countdowns, forward by
 * a set number of seconds. Outcomes are read from scene fields, Global, the saved preferences and
 * counts of the log lines written for sounds, ads and analytics. A second launch inside a test
 * clears the scene singleton but keeps the preferences, which is how saved settings are checked.
 */
package com.evdalor.reflex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One test for each job the game does for its player, from launch to the ads. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends GameHarness {

	@Test
	public void launchReadsPrefsLoadsResourcesAndShowsMenu() {
		// Written before launch so the first frames load them: a 4x4 best of 20.5, sound off and
		// help already seen.
		prefs().edit().putFloat("4x4time", 20.5f).putBoolean("soundenabled", false).putBoolean("firstload", false).commit();
		launch();
		ResourceManager rm = ResourceManager.getInstance();
		assertEquals(720, rm.mCamera.getWidth(), 0);
		assertEquals(1280, rm.mCamera.getHeight(), 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(20.5f, Global.getInstance().m4x4BestTime, 0);
		assertFalse(Global.getInstance().mSoundEnabled);
		assertFalse(Global.getInstance().mFirstLoadSoShowHelp);
		// The splash scene is made current exactly once before the menu takes its place as the
		// engine's scene.
		assertEquals(1, logs("SceneManager", "mCurrentScene: com.evdalor.reflex.game.SplashScene"));
		assertTrue(rm.mEngine.getScene() instanceof MenuScene);
		assertEquals(190, rm.mMenuCutoutPlainRegion.getHeight(), 0);
		assertNotNull(rm.mSquare);
		assertNotNull(rm.mWhiteTimeFont);
		assertNotNull(rm.mChime);
		// MyApplication keeps the tracker in its map by name, so only one creation is logged for
		// the launch.
		assertEquals(1, logs("GoogleAnalytics", "tracker created"));
		assertEquals(1, logs("GoogleAnalytics", "activity start: MainActivity"));
		assertEquals(1, logs("firstLoadInterstitial()", "first onAdLoaded"));
		// The first ad arrived well inside the 90-second gap, so it waits.
		assertTrue(activity.mInterstitial.isLoaded());
		// Stopping the activity must report the stop to analytics, pairing the start logged above.
		controller.pause().stop();
		assertEquals(1, logs("GoogleAnalytics", "activity stop: MainActivity"));
	}

	@Test
	public void optionTapsSlideAndCycleGridWidthBothWays() {
		launch();
		Sprite four = field(menu(), "m4x4Option");
		for (int width : new int[] { 4, 5, 3 }) {
			// Tapping right of the option strip at (650, 670) steps the width forward, 3 to 4 to 5
			// and round to 3, each slide done within 0.3 s.
			tap(650, 670);
			idle(0.3);
			assertEquals(width, Global.getInstance().getGridWidth());
			if (width == 4) {
				// At width 4 the 4x4 sprite has slid one step of 347 left from its rest at 631, so
				// it sits at 284.
				assertEquals(631 - 347, four.getX(), 0.01);
			}
		}
		for (int width : new int[] { 5, 4, 3 }) {
			// The left side at (265, 670) steps backward, 3 to 5 to 4 to 3, so after both loops
			// the sprite is back at 631.
			tap(265, 670);
			idle(0.3);
			assertEquals(width, Global.getInstance().getGridWidth());
		}
		assertEquals(631, four.getX(), 0.01);
		// Six option taps give six click sounds, one per step.
		assertEquals(6, logs("Sound", "click_snap"));
	}

	@Test
	public void playStartsGameWithChosenGrid() {
		launch();
		// One forward step picks 4x4, so the game gets 16 squares and the 4x4 title.
		tap(650, 670);
		idle(0.3);
		tap(360, 925);
		GameScene game = game();
		assertSame(game, ResourceManager.getInstance().mEngine.getScene());
		assertEquals(SceneManager.SceneType.SCENE_GAME, SceneManager.getInstance().getCurrentSceneType(activity));
		assertEquals(16, game.mSquareMap.size());
		assertSame(ResourceManager.getInstance().m4x4Title, game.mTitle.getTextureRegion());
	}

	@Test
	public void helpShadeSlidesUpAndDown() {
		launch();
		MenuScene menu = menu();
		Sprite shade = field(menu, "mShade");
		// The help button sits at (498, 1192); 0.2 s in, the shade is still moving, and by 0.3 s
		// it is up at y 553 with the grey at half alpha.
		tap(498, 1192);
		idle(0.2);
		assertFalse(field(menu, "mHelpShadeUp"));
		idle(0.1);
		assertTrue(field(menu, "mHelpShadeUp"));
		assertEquals(553, shade.getY(), 0);
		assertEquals(0.5f, ((Sprite) field(menu, "mGrey")).getAlpha(), 0);
		assertTrue(((Entity) field(menu, "mHelpHolder")).isVisible());
		assertTrue(coverShown(field(menu, "mHelpButton")));
		// A tap at (498, 552), at the raised shade's top, lowers it back to 1193 and hides the
		// help and the button's cover.
		tap(498, 552);
		idle(0.3);
		assertFalse(field(menu, "mHelpShadeUp"));
		assertEquals(1193, shade.getY(), 0);
		assertEquals(0, ((Sprite) field(menu, "mGrey")).getAlpha(), 0);
		assertFalse(((Entity) field(menu, "mHelpHolder")).isVisible());
		assertFalse(coverShown(field(menu, "mHelpButton")));
	}

	@Test
	public void bestTimesShadeShowsSavedTimes() {
		// Only the 3x3 time is saved, so the 4x4 row shows the 999.99 default.
		prefs().edit().putFloat("3x3time", 12.5f).commit();
		launch();
		MenuScene menu = menu();
		tap(640, 1192);
		idle(0.3);
		assertTrue(field(menu, "mBestTimesShadeUp"));
		assertTrue(((Entity) field(menu, "mBestTimesHolder")).isVisible());
		assertEquals("12.5s", ((Text) field(menu, "m3x3BestText")).getText().toString());
		assertEquals("999.99s", ((Text) field(menu, "m4x4BestText")).getText().toString());
	}

	@Test
	public void soundButtonFlipsSavesAndSilences() {
		// Help is marked seen so no popup takes the first game tap.
		prefs().edit().putBoolean("firstload", false).commit();
		launch();
		// The sound button flips the setting at once and writes it to preferences.
		tap(79, 1192);
		assertFalse(Global.getInstance().mSoundEnabled);
		assertFalse(prefs().getBoolean("soundenabled", true));
		assertTrue(coverShown(field(menu(), "mSoundButton")));
		// With sound off, neither an option step nor Play logs any play.
		tap(650, 670);
		tap(360, 925);
		assertEquals(0, logs("Sound", "play"));
		// After a relaunch the saved false comes back, so the menu's sound cover shows, and the
		// game's button starts in the same state.
		launch();
		assertTrue(coverShown(field(menu(), "mSoundButton")));
		tap(360, 925);
		assertTrue(coverShown(game().mSoundButton));
		tap(79, 1192);
		assertFalse(coverShown(game().mSoundButton));
		assertTrue(prefs().getBoolean("soundenabled", false));
		// Only the tap that turns sound back on is heard, as one click.
		assertEquals(1, logs("Sound", "click_snap"));
	}

	@Test
	public void helpPopupShowsOnFirstGameOnly() {
		// No firstload preference is set, so the game opens with the help popup over half-alpha
		// grey.
		launch();
		tap(360, 925);
		GameScene game = game();
		assertTrue(game.mHelpPopUp.isVisible());
		assertEquals(0.5f, game.mGrey2.getAlpha(), 0);
		// Tapping the popup at (360, 535) closes it and saves firstload as false, so the next game
		// opens without it.
		tap(360, 535);
		assertFalse(game.mHelpPopUp.isVisible());
		assertEquals(0, game.mGrey2.getAlpha(), 0);
		assertFalse(prefs().getBoolean("firstload", true));
		// In a game, (498, 1192) is the back button to the menu.
		tap(498, 1192);
		tap(360, 925);
		assertFalse(game().mHelpPopUp.isVisible());
	}

	@Test
	public void roundDealsNumbersTimesAndSavesRecord() {
		prefs().edit().putBoolean("firstload", false).commit();
		launch();
		tap(360, 925);
		GameScene game = game();
		// (360, 1050) starts a round: READY with the get-ready text first, then PLAYING once 1.6 s
		// have passed.
		tap(360, 1050);
		assertEquals(GameScene.State.READY, game.mCurrentState);
		assertTrue(game.mGetReadyText.isVisible());
		idle(1.6);
		assertEquals(GameScene.State.PLAYING, game.mCurrentState);
		assertFalse(game.mGetReadyText.isVisible());
		// The nine squares hold 1 to 9, each once.
		Set<Integer> dealt = new HashSet<Integer>(game.mNumberMap.values());
		assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), dealt);
		// The clock starts below ten seconds and is padded to two digits before the point.
		assertTrue(game.mTimeText.getText().toString().matches("0\\d\\.\\d\\d"));
		// Tapping 1 through 9 in order plays one pop per correct square, nine in all.
		for (int n = 1; n <= 9; n++) {
			tapNumber(game, n);
		}
		assertEquals(9, logs("Sound", "pop_mid"));
		// Any time beats the 999.99 default, so the round ends in NEW_SCORE and the time is saved.
		assertEquals(GameScene.State.NEW_SCORE, game.mCurrentState);
		float best = Global.getInstance().m3x3BestTime;
		assertTrue(best < 999.99f);
		assertEquals(best, prefs().getFloat("3x3time", 0), 0);
		// The saved time has at most two decimals: rounding it to hundredths changes nothing.
		assertEquals(Math.round(best * 100) / 100f, best, 0);
		// 0.7 s on, the record banner shows beside the time; 2.1 s after that the state is
		// FINISHED, the banner is gone, the time stays and five blips have played.
		idle(0.7);
		assertTrue(game.mRecordLeft.isVisible());
		assertTrue(game.mTimeText.isVisible());
		idle(2.1);
		assertEquals(GameScene.State.FINISHED, game.mCurrentState);
		assertFalse(game.mRecordLeft.isVisible());
		assertTrue(game.mTimeText.isVisible());
		assertEquals(5, logs("Sound", "digi_blip_hi_2x"));
	}

	@Test
	public void gameBestTimesShadeMovesOnlyBetweenRounds() {
		// A 5x5 best is saved so the game's shade shows 30.25s.
		prefs().edit().putFloat("5x5time", 30.25f).putBoolean("firstload", false).commit();
		launch();
		tap(360, 925);
		GameScene game = game();
		tap(640, 1192);
		idle(0.3);
		assertEquals(553, game.mShade.getY(), 0);
		assertEquals("30.25s", game.m5x5BestText.getText().toString());
		// With the shade up, the start tap does nothing and the state stays FINISHED.
		tap(360, 1050);
		assertEquals(GameScene.State.FINISHED, game.mCurrentState);
		// Lowering the shade at (640, 552) frees the board; once a round has started, the
		// best-times tap leaves the shade down.
		tap(640, 552);
		idle(0.3);
		assertEquals(1193, game.mShade.getY(), 0);
		tap(360, 1050);
		tap(640, 1192);
		idle(0.3);
		assertEquals(1193, game.mShade.getY(), 0);
	}

	@Test
	public void backReturnsToMenuAtThreeByThree() {
		prefs().edit().putBoolean("firstload", false).commit();
		launch();
		// 4x4 is picked before Play; back from the game returns to the menu, makes it the engine's
		// scene and sets the width to 3.
		tap(650, 670);
		idle(0.3);
		tap(360, 925);
		assertEquals(4, game().GRID_ROWS);
		tap(498, 1192);
		assertTrue(scene() instanceof MenuScene);
		assertSame(scene(), ResourceManager.getInstance().mEngine.getScene());
		assertEquals(3, Global.getInstance().getGridWidth());
	}

	@Test
	public void keysEndAppOnMenuAndAreConsumedInGame() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent menuKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// Only created, so no scene exists yet and back is not handled.
		MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
		assertFalse(early.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		prefs().edit().putBoolean("firstload", false).commit();
		launch();
		tap(360, 925);
		// In a game, back and menu are consumed and the game stays; volume is left to the system.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey));
		assertTrue(scene() instanceof GameScene);
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		// On the menu both keys end the process with status 0, which expectExit catches.
		tap(498, 1192);
		expectExit(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		expectExit(() -> activity.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey));
	}

	@Test
	public void bestTimesLastAcrossLaunchesUntilReset() {
		launch();
		// A better 4x4 time outlives a relaunch; resetBestTimes puts all three sizes back at
		// 999.99, and that also survives one.
		assertTrue(Global.getInstance().saveTime(4, 15.5f));
		launch();
		assertEquals(15.5f, Global.getInstance().getBestTime(4), 0);
		Global.getInstance().resetBestTimes();
		launch();
		for (int size = 3; size <= 5; size++) {
			assertEquals(999.99f, Global.getInstance().getBestTime(size), 0);
		}
	}

	@Test
	public void resumeGoesImmersiveFullScreen() {
		launch();
		// Resume sets sticky immersive full screen; when the flags are cleared while paused,
		// resuming sets them again.
		View decor = activity.getWindow().getDecorView();
		int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		assertEquals(immersive, decor.getSystemUiVisibility());
		controller.pause();
		decor.setSystemUiVisibility(0);
		controller.resume();
		assertEquals(immersive, decor.getSystemUiVisibility());
	}

	@Test
	public void interstitialsKeepTheirGap() {
		launch();
		// Launch and this call together log only one request.
		activity.tryLoadInterstitial();
		idle(0.1);
		assertEquals(1, logs("InterstitialAd", "ad requested"));
		// Past the 90 s gap the ad is shown and the next one is requested at once.
		idle(91);
		activity.displayInterstitial();
		assertEquals(1, logs("InterstitialAd", "interstitial shown"));
		assertEquals(2, logs("InterstitialAd", "ad requested"));
		// 89 s later is inside the gap, so nothing is shown and the loaded ad waits.
		idle(89);
		activity.displayInterstitial();
		assertEquals(1, logs("InterstitialAd", "interstitial shown"));
		assertTrue(activity.mInterstitial.isLoaded());
	}
}
