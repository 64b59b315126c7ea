/*
 * Abstract base for every game scene: the constructor copies the engine, activity, vertex buffer
 * manager and camera out of the ResourceManager singleton, so ResourceManager must already be
 * prepared before any scene is constructed. Subclasses supply the lifecycle: building the scene
 * (with or without a level), disposing it, key handling, pause and resume.
 */
package com.evdalor.reflex.game;

import android.view.KeyEvent;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	//---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    protected ResourceManager mResourceManager;
    protected Engine mEngine;
    protected MainActivity mActivity;
    protected VertexBufferObjectManager mVBOM;
    protected Camera mCamera;
    protected SceneManager.SceneType mSceneType;

    public int STARTING_NUMBER_OF_DOTS;
    public int TARGET_DOTS;
    public int dotPopulation;

    public int mCurrentLevel;
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public BaseScene()
    {
        // These fields are read once here, so a scene keeps whatever ResourceManager held at
        // construction time.
        this.mResourceManager = ResourceManager.getInstance();
        this.mEngine = mResourceManager.mEngine;
        this.mActivity = mResourceManager.mActivity;
        this.mVBOM = mResourceManager.mVBOM;
        this.mCamera = mResourceManager.mCamera;
    }

    //---------------------------------------------
    // ABSTRACT METHODS
    //---------------------------------------------

    public BaseScene(int pLevel) {
        // pLevel is ignored here; a subclass that needs the level has to keep it itself.
        this();
    }

    public abstract void createScene();

    public abstract void createScene(int pLevel);
    
    public abstract SceneManager.SceneType getSceneType();
    
    public abstract void disposeScene();

    public abstract boolean onKeyDown(int pKeyCode, KeyEvent pEvent);

    public abstract void pause();
    
    public abstract void resume();

    /**
     * pScene is ignored; the event goes straight to Scene's single-argument handler, which returns
     * whether it was consumed.
     */
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }
}
