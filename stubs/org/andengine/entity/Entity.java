// Stand-in for AndEngine's Entity (AndEngine is not served here): a node with a position, scale,
// visibility, alpha and children kept in attach order. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

public class Entity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private Entity mParent;
	private float mX, mY;
	private float mScale = 1;
	private float mScaleCenterX, mScaleCenterY;
	private float mAlpha = 1;
	private boolean mVisible = true;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	/** Nothing is held on a GPU here, so there is nothing to free. */
	public void dispose() {
	}

	/** Turns a point in scene coordinates into this entity's own, through its parents. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float lX = pX;
		float lY = pY;
		if (mParent != null) {
			final float[] lParent = mParent.convertSceneToLocalCoordinates(pX, pY);
			lX = lParent[0];
			lY = lParent[1];
		}
		return new float[] {
				mScaleCenterX + (lX - mX - mScaleCenterX) / mScale,
				mScaleCenterY + (lY - mY - mScaleCenterY) / mScale };
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
