// Stand-in for AndEngine's BaseGameActivity (AndEngine is not served here). It renders nothing:
// its view hands touches to the engine, the game is created on the first resume, and the engine
// gets a frame on the main looper about every 16 ms while the activity is resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions lEngineOptions = onCreateEngineOptions();
		mEngine = new Engine(lEngineOptions);
		if (lEngineOptions.isFullscreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setRequestedOrientation(lEngineOptions.getScreenOrientation().getActivityInfoOrientation());
		onSetContentView();
	}

	protected void onSetContentView() {
		final View lView = new View(this);
		lView.setOnTouchListener(mEngine::onTouch);
		setContentView(lView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreated) {
			mGameCreated = true;
			call(() -> onCreateResources(this::onResourcesCreated));
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	private void onResourcesCreated() {
		call(() -> onCreateScene(this::onSceneCreated));
	}

	private void onSceneCreated(final Scene pScene) {
		mEngine.setScene(pScene);
		call(() -> onPopulateScene(pScene, () -> { }));
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void call(final Step pStep) {
		try {
			pStep.run();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}
}
