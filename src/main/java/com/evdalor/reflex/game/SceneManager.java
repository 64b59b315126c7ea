/*
 * Tracks which scene the engine shows and builds the splash, menu and game scenes on request,
 * through one lazily created shared SceneManager. Startup goes from loadSplashSceneResources to
 * createSplashScene, which hands the splash to the engine callback, and then to
 * loadResourcesAndCreateMenuScene. Later switches go through createScene. Every switch passes
 * through setScene, which disposes the old scene, shows the new one and records its type.
 */
package com.evdalor.reflex.game;

import android.util.Log;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class SceneManager {

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private static SceneManager INSTANCE;

	private BaseScene mSplashScene;
	private BaseScene mMenuScene;
	private BaseScene mGameScene;
	private BaseScene mGameOverScene;

	/**
	 * Starts as SCENE_SPLASH, so the type reads as splash even before any scene object exists.
	 */
	public SceneType mCurrentSceneType = SceneType.SCENE_SPLASH;
	public BaseScene mCurrentScene;
	/**
	 * Copied from ResourceManager once, when the instance is constructed. The first getInstance
	 * call must therefore come after prepareManager, or this field stays null for the life of the
	 * instance.
	 */
	public Engine mEngine = ResourceManager.getInstance().mEngine;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME
	}

	// ---------------------------------------------
	// SCENE MANGAGEMENT
	// ---------------------------------------------

	/** getInstance */
	public static SceneManager getInstance() {
		// Created on first call rather than at class load, which is what allows the mEngine copy
		// above to see prepared values.
		if (INSTANCE == null) {
			INSTANCE = new SceneManager();
		}
		return INSTANCE;
	}

	/** setScene */
	public void setScene(BaseScene pScene) {
		Log.d("SceneManager", "setScene to " + pScene + ", mCurrentScene: "
				+ mCurrentScene + "mEngine: " + mEngine);
		// The outgoing scene is disposed before the engine switches. mCurrentScene must be
		// non-null here; createSplashScene ensures this for the first switch.
		mCurrentScene.disposeScene();
		mEngine.setScene(pScene);
		mCurrentScene = pScene;
		// The type is taken from the scene itself, so mCurrentSceneType and mCurrentScene stay in
		// step.
		mCurrentSceneType = pScene.getSceneType();
	}

	/** createScene */
	public void createScene(SceneType pSceneType) {
		switch (pSceneType) {
		// Unlike createSplashScene, this path goes through setScene and so disposes whatever scene
		// was showing.
		case SCENE_SPLASH:
			mSplashScene = new SplashScene();
			setScene(mSplashScene);
			break;
		case SCENE_MENU:
			createMenuScene();
			break;
		case SCENE_GAME:
			createGameScene();
			break;
		default:
			break;
		}
	}

	/**
	 * The argument is only written to the log. Both overloads return mCurrentSceneType as it
	 * stands, including null.
	 */
	public SceneType getCurrentSceneType(SceneManager sceneManager) {
		Log.d("SceneManager", "getCurrentSceneType accessed by "
				+ sceneManager);

		if (this.mCurrentSceneType != null) {
			Log.d("SceneManager", "getCurrentSceneType returning"
					+ this.mCurrentSceneType);
			return this.mCurrentSceneType;
		} else {
			Log.d("SceneManager", "getCurrentSceneType returning null");
			return null;
		}

	}

	public SceneType getCurrentSceneType(BaseGameActivity baseGameActivity) {
		Log.d("SceneManager", "getCurrentSceneType accessed by "
				+ baseGameActivity);

		if (this.mCurrentSceneType != null) {
			Log.d("SceneManager", "getCurrentSceneType returning"
					+ this.mCurrentSceneType);
			return this.mCurrentSceneType;
		} else {
			Log.d("SceneManager", "getCurrentSceneType returning null");
			return null;
		}

	}

	public BaseScene getCurrentScene(SceneManager sceneManager) {
		Log.d("SceneManager", "getCurrentScene accessed by " + sceneManager);

		if (this.mCurrentScene != null) {
			Log.d("SceneManager", "getCurrentScene returning"
					+ this.mCurrentScene);
			return this.mCurrentScene;
		} else {
			Log.d("SceneManager", "getCurrentScene returning null");
			return null;
		}
	}

	/**
	 * Same result as the overloads below, without any logging.
	 */
	public BaseScene getCurrentScene() {
		if (this.mCurrentScene != null) {
			return this.mCurrentScene;
		} else {
			return null;
		}

	}

	public BaseScene getCurrentScene(BaseGameActivity baseGameActivity) {
		Log.d("SceneManager", "getCurrentScene accessed by "
				+ baseGameActivity);

		if (this.mCurrentScene != null) {
			Log.d("SceneManager", "getCurrentScene returning"
					+ this.mCurrentScene);
			return this.mCurrentScene;
		} else {
			Log.d("SceneManager", "getCurrentScene returning null");
			return null;
		}
	}

	/** loadSplashSceneResources */
	public void loadSplashSceneResources() {
		ResourceManager.getInstance().loadSplashScreen();
	};

	/** createSplashScene */
	public void createSplashScene(
			IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		// No setScene call here: there is no earlier scene to dispose, and the engine receives the
		// scene through the callback. Setting mCurrentScene gives the first setScene something to
		// dispose.
		mSplashScene = new SplashScene();
		mCurrentScene = mSplashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(mSplashScene);
	}

	/** loadResourcesAndCreateMenuScene */
	public void loadResourcesAndCreateMenuScene() {
		// Game resources are loaded here as well, so a later createScene(SCENE_GAME) finds its
		// textures and sounds ready. The menu then replaces the splash through setScene.
		ResourceManager.getInstance().loadMenuResources();
		ResourceManager.getInstance().loadGameResources();
		mMenuScene = new MenuScene();
		setScene(mMenuScene);
	}

	/** createMenuScene */
	private void createMenuScene() {
		mMenuScene = new MenuScene();
		setScene(mMenuScene);
	}

	/** createGameScene */
	private void createGameScene() {
		mGameScene = new GameScene();
		setScene(mGameScene);
	}
}
