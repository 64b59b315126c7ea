package com.evdalor.reflex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as a user does and drives it by taps on its view and time on the looper. */
abstract class GameHarness {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.evdalor.impossible.rush", 0);
	}

	/** A launch in a fresh process: on a device onDestroy ends it, so no singleton state is kept. */
	void launch() {
		if (controller != null) {
			controller.pause().stop();
		}
		try {
			Field lInstance = SceneManager.class.getDeclaredField("INSTANCE");
			lInstance.setAccessible(true);
			lInstance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Global.getInstance().mGameStarted = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	void idle(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(pSeconds * 1000)));
	}

	/** A tap at camera coordinates, then one frame. */
	void tap(float pX, float pY) {
		View lView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int lAction : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long lNow = SystemClock.uptimeMillis();
			lView.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, lAction,
					pX * lView.getWidth() / MainActivity.CAMERA_WIDTH, pY * lView.getHeight() / MainActivity.CAMERA_HEIGHT, 0));
		}
		idle(0.02);
	}

	BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	MenuScene menu() {
		return (MenuScene) scene();
	}

	GameScene game() {
		return (GameScene) scene();
	}

	/** Taps the square that shows pNumber on a 3x3 grid. */
	void tapNumber(GameScene pGame, int pNumber) {
		for (int i = 1; i <= 9; i++) {
			if (pGame.mNumberMap.get(i) == pNumber) {
				tap(160 + (i - 1) % 3 * 200, 335 + (i - 1) / 3 * 200);
				return;
			}
		}
		fail("no square shows " + pNumber);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object pObject, String pName) {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field lField = c.getDeclaredField(pName);
				lField.setAccessible(true);
				return (T) lField.get(pObject);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}

	static boolean coverShown(MenuScene.ButtonSprite pButton) {
		return pButton.getChildByIndex(0).isVisible();
	}

	static long logs(String pTag, String pPart) {
		return ShadowLog.getLogsForTag(pTag).stream().filter(l -> l.msg.contains(pPart)).count();
	}

	/** Runs pRun, which must end the process with status 0, without ending the test JVM. */
	@SuppressWarnings("removal")
	static void expectExit(Runnable pRun) {
		class Exit extends SecurityException {
			final int mStatus;

			Exit(int pStatus) {
				mStatus = pStatus;
			}
		}
		SecurityManager lOld = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission pPermission) {
			}

			@Override
			public void checkExit(int pStatus) {
				throw new Exit(pStatus);
			}
		});
		try {
			pRun.run();
			fail("the process was not ended");
		} catch (Exit e) {
			assertEquals(0, e.mStatus);
		} finally {
			System.setSecurityManager(lOld);
		}
	}
}
