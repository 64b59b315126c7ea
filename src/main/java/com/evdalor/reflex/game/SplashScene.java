/*
 * Shows the splash image centred on a white background as the first scene SceneManager gives the
 * engine. It reads the splash region, vertex buffer manager and camera from ResourceManager, so
 * loadSplashScreen must have run before construction. When setScene moves on, disposeScene frees
 * the sprite and then the scene.
 */
package com.evdalor.reflex.game;

import android.view.KeyEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SplashScene extends BaseScene {
	private Sprite mSprite;

	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	public SplashScene() {
		createScene();
	}

	public SplashScene(int pIndex) {
		super(pIndex);
		// The index goes to the superclass; createScene(int) ignores it and builds the same
		// content.
		createScene(pIndex);
	}

	// ---------------------------------------------

	@Override
	public void createScene(int pIndex) {
		createScene();
	}

	// ---------------------------------------------

	@Override
	public void createScene() {
		setBackground(new Background(255, 255, 255));
		mSprite = new Sprite(0, 0, mResourceManager.mSplashRegion,
				mResourceManager.mVBOM) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Turns on dithering each time, just before this sprite draws.
				pGLState.enableDither();
			}
		};
		// Centres the sprite: with an 800-wide camera and a 512-wide sprite, x = (800 - 512) * 0.5
		// = 144, and the same formula applies vertically.
		mSprite.setPosition((mResourceManager.mCamera.getWidth() - mSprite
				.getWidth()) * 0.5f, (mResourceManager.mCamera.getHeight() - mSprite
				.getHeight()) * 0.5f);
		attachChild(mSprite);
	}

	// ---------------------------------------------

	@Override
	public void pause() {
	};

	@Override
	public void resume() {
	};

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// The sprite is detached and disposed before the scene itself.
		mSprite.detachSelf();
		mSprite.dispose();
		detachSelf();
		dispose();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so this scene handles none.
		return false;
	}
}
