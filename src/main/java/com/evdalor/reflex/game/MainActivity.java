/*
 * Sets up the game on AndEngine's startup sequence. The engine options fix a portrait camera,
 * resource creation prepares ResourceManager, Global preferences and splash resources, the splash
 * scene is shown, and the menu is loaded while the scene is populated. Back and menu keys go to
 * the current scene once the scene manager is ready. A full-screen interstitial ad is created with
 * the content view and reloaded after each display attempt. A 90 second uptime gap limits how
 * often it is shown, and it only shows on first load if the game has not started.
 */
package com.evdalor.reflex.game;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

//-------------------------------------
// BaseGameActivity
//-------------------------------------
public class MainActivity extends BaseGameActivity {

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 1280;

	public static float RESOLUTION_HEIGHT;
	public static float RESOLUTION_WIDTH;

	private Camera mCamera;

	//interstitial ad for main menu
	public InterstitialAd mInterstitial;

	//time interstitials were last shown
	public long mTimeOfInterstitial = 0;

	//used to check device SDK version. Easier this way.
	private final int mSDKVersion = android.os.Build.VERSION.SDK_INT;
	
	//did the resource manager get initialised yet?
	public boolean sceneManagerInitialised = false;

	/**
	 * Back and menu are handled only by the current scene and are never passed to super. Before
	 * resources are ready, or with no current scene, they return false.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean lReturnValue = false;
		switch (pKeyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
				// The initialised flag keeps key presses during startup from reaching SceneManager
				// before onCreateResources has finished.
				if (sceneManagerInitialised && (SceneManager.getInstance().getCurrentScene(this) != null)) {
					lReturnValue = SceneManager.getInstance().getCurrentScene(this).onKeyDown(pKeyCode, pEvent);
				}
				break;
			default:
				// Every other key keeps the base activity's behaviour.
				lReturnValue = super.onKeyDown(pKeyCode, pEvent);
		}

		return lReturnValue;
	}

	//---------------------------------------------
	// INTERNAL LOGIC
	//---------------------------------------------
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Device pixel sizes are stored and logged only; the camera below does not depend on them.
		DisplayMetrics dm = getResources().getDisplayMetrics();

		RESOLUTION_HEIGHT = dm.heightPixels;
		RESOLUTION_WIDTH = dm.widthPixels;

		Log.d("MainActivity", "RESOLUTION_HEIGHT = " + RESOLUTION_HEIGHT + ", RESOLUTION_WIDTH = " + RESOLUTION_WIDTH);

		// The game always works in 720x1280 camera units, and RatioResolutionPolicy scales the
		// surface to keep that 9:16 aspect on any screen.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		//setup camera
		EngineOptions lEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		// AndEngine's music and sound managers can only be used when these flags are set in the
		// engine options.
		lEngineOptions.getAudioOptions().setNeedsMusic(true);
		lEngineOptions.getAudioOptions().setNeedsSound(true);
		lEngineOptions.getRenderOptions().setDithering(true);

		return lEngineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Order matters: Global.prepareGlobal and every BaseScene constructor read from
		// ResourceManager, so it is prepared first. The ready flag is set only after the splash
		// resources load, and the engine is signalled last.
		ResourceManager.prepareManager(mEngine, this, mCamera, getVertexBufferObjectManager());
		Global.getInstance().prepareGlobal();
		SceneManager.getInstance().loadSplashSceneResources();
		sceneManagerInitialised = true;
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	protected void onSetContentView() {
		// The interstitial object is created here so that it exists before any of the load or
		// display methods touch it.
		super.onSetContentView();
		// Create the interstitial.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Start loading the ad in the background.
		firstLoadInterstitial();
	}

	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// Obtain the shared Tracker instance.
		MyApplication application = (MyApplication) getApplication();
		// The tracker is requested only so it gets created; the returned value is not kept.
		application.getTracker(MyApplication.TrackerName.APP_TRACKER);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees when the activity is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	 @Override
	 public void onResume ()
	 {
	     super.onResume();
	     
	     Log.d("MainActivity", "Resume().  BUILD = " + mSDKVersion);
	
	     // Immersive sticky mode needs API 19. Jelly Bean (API 16 to 18) gets fullscreen plus
	     // hidden navigation, and older versions only hide navigation. The flags are re-applied on
	     // every resume.
	     if(mSDKVersion >= Build.VERSION_CODES.KITKAT) {
	         //This works only for android 4.4 and above
	         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	     }
	
	     else if (mSDKVersion>= Build.VERSION_CODES.JELLY_BEAN ){
	         //This works for Android 4.1-4.4
	         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	     }
	
	     else {
	        // This works for All APIs
	        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	     }
	 }
	 
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The splash scene is handed to the engine through the callback.
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The menu's resources and scene are built while the splash is still showing.
		SceneManager.getInstance().loadResourcesAndCreateMenuScene();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The whole process ends after destroy, so static singletons such as Global,
		// ResourceManager and SceneManager never carry state into the next launch.
		System.exit(0);
	}

	/**
	 * The request is built on the calling thread, but loading and the listener run on the UI
	 * thread. When the first ad arrives it is shown only if play has not started, for example
	 * while the player is still in the menu.
	 */
	public void firstLoadInterstitial ()
	{
		//this is used the first time an interstitial loads
		final AdRequest lAdRequest = new AdRequest.Builder()
				.addTestDevice("69DE698B362162D440DB5F79D36CBBFD") // note 1
				.addTestDevice("EC57DEF0E572A8B7411968D3CA0170B0") // nexus 7
				.addTestDevice("02C31FED1376677A980D5719D210C0D7") // note 4 LTE
				.addTestDevice("D891467D35A153A510AD6A917A144036") // Asus transformer pad
				.addTestDevice("A817EF465CF2E8D1EA3346072636AE1A") //Samsung Galaxy x cover 2
				.addTestDevice("1523080B856C1B9CD2CF1A2897DD76F9") //Samsung HTC Desire 510
				.build();


		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mInterstitial.loadAd(lAdRequest);

				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						Log.d("firstLoadInterstitial()", "#################### first onAdLoaded() #################");
						//play interstitial
						if (!Global.getInstance().mGameStarted) {
							displayInterstitial();
						}
					}

					@Override
					public void onAdFailedToLoad(int errorcode) {
					}

				});
			}
		});
	}

	//load the interstitial 
	public void loadInterstitial ()
	{
		// Always starts a new load; its listener only logs, so a loaded ad waits until
		// displayInterstitial shows it.
		final AdRequest lAdRequest = new AdRequest.Builder()
				.addTestDevice("69DE698B362162D440DB5F79D36CBBFD") // note 1
				.addTestDevice("EC57DEF0E572A8B7411968D3CA0170B0") // nexus 7
				.addTestDevice("02C31FED1376677A980D5719D210C0D7") // note 4 LTE
				.addTestDevice("D891467D35A153A510AD6A917A144036") // Asus transformer pad
				.addTestDevice("A817EF465CF2E8D1EA3346072636AE1A") //Samsung Galaxy x cover 2
				.addTestDevice("1523080B856C1B9CD2CF1A2897DD76F9") //Samsung HTC Desire 510
				.build();



		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mInterstitial.loadAd(lAdRequest);

				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						Log.d("loadInterstitial()", "#################### onAdLoaded() #################");
					}

					@Override
					public void onAdFailedToLoad(int errorcode) {
					}

				});
			}
		});
	}

	//load the interstitial if it is not loaded yet
	public void tryLoadInterstitial ()
	{
		final AdRequest lAdRequest = new AdRequest.Builder()
				.addTestDevice("69DE698B362162D440DB5F79D36CBBFD") // note 1
				.addTestDevice("EC57DEF0E572A8B7411968D3CA0170B0") // nexus 7
				.addTestDevice("02C31FED1376677A980D5719D210C0D7") // note 4 LTE
				.addTestDevice("D891467D35A153A510AD6A917A144036") // Asus transformer pad
				.addTestDevice("A817EF465CF2E8D1EA3346072636AE1A") //Samsung Galaxy x cover 2
				.addTestDevice("1523080B856C1B9CD2CF1A2897DD76F9") //Samsung HTC Desire 510
				.build();



		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the request when an ad is already loaded, so a ready ad is not replaced.
				if (!mInterstitial.isLoaded())
				{
					mInterstitial.loadAd(lAdRequest);

					mInterstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							Log.d("loadInterstitial()", "#################### onAdLoaded() #################");
						}

						@Override
						public void onAdFailedToLoad(int errorcode) {
						}

					});
				}
			}
		});
	}

	//display the interstitial
	public void displayInterstitial() {

		Log.d("displayInterstitial", "(SystemClock.uptimeMillis()-mTimeOfInterstitial) = " + (SystemClock.uptimeMillis()-mTimeOfInterstitial));

		//only display interstitial if it is at least 1 and a bit minutes since last interstitial
		if (SystemClock.uptimeMillis()-mTimeOfInterstitial>90000) {
			mTimeOfInterstitial = SystemClock.uptimeMillis();
			Log.d("displayInterstitial", "display interstitial");
			// show the interstitial
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Showing needs a loaded ad, but a fresh load is requested in both cases.
					if (mInterstitial.isLoaded()) {
						Log.d("displayInterstitial", "interstitialShow");
						mInterstitial.show(); 
					}

					//load next interstitial
					loadInterstitial();
				}
			});
		}
	}
}
