// Stand-in for AndEngine's Scene (AndEngine is not served here): the root entity. A touch is
// offered to the touch areas in the order they were registered, to each that contains it; the
// first that takes it ends the search, else the scene's touch listener gets it.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Background mBackground;

	public void setBackground(final Background pBackground) {
		mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Sprite pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float lX = pSceneTouchEvent.getX();
		final float lY = pSceneTouchEvent.getY();
		for (final Sprite lTouchArea : new ArrayList<Sprite>(mTouchAreas)) {
			if (lTouchArea.contains(lX, lY)) {
				final float[] lLocal = lTouchArea.convertSceneToLocalCoordinates(lX, lY);
				if (lTouchArea.onAreaTouched(pSceneTouchEvent, lLocal[0], lLocal[1])) {
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
