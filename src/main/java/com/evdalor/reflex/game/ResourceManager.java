/*
 * Holds one shared ResourceManager that loads the app's textures, fonts and sounds and keeps them
 * in fields that the scenes read directly. prepareManager must run first, because every load
 * method reads the engine and activity it stores. After that, loadSplashScreen loads the splash
 * image, and loadMenuResources and loadGameResources fill the remaining regions, fonts and sounds.
 * The play methods and getGameTitleRegion then hand these out. The factory asset base paths are
 * static, process-wide settings, so each loader sets its own folder before it creates any region.
 */
package com.evdalor.reflex.game;

import android.graphics.Color;
import android.util.Log;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ResourceManager {

	/** Variables */
	private static final ResourceManager INSTANCE = new ResourceManager();

	public Engine mEngine;
	public MainActivity mActivity;
	public Camera mCamera;
	public VertexBufferObjectManager mVBOM;

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Stores the four engine objects on the shared instance. The load methods dereference mEngine
	 * or mActivity, so none of them works before this has run. SceneManager also copies mEngine
	 * when it is first constructed.
	 */
	public static void prepareManager(Engine pEngine, MainActivity pActivity,
			Camera pCamera, VertexBufferObjectManager pVBOM) {
		getInstance().mEngine = pEngine;
		getInstance().mActivity = pActivity;
		getInstance().mCamera = pCamera;
		getInstance().mVBOM = pVBOM;
	}

	public BitmapTextureAtlas mSplashTextureAtlas;
	public TextureRegion mSplashRegion;

	public void loadSplashScreen() {

		// The base path is a static setting on the factory, so it is set here and again in each
		// loader. Call order decides which folder a later createFromAsset reads from.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// This is a plain atlas, not a buildable one, so the region is placed by hand at pixel 0,0
		// and the image must fit within 512 by 512.
		mSplashTextureAtlas = new BitmapTextureAtlas(
				mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		
		mSplashRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSplashTextureAtlas, mActivity,
						"boze_splash.png", 0, 0);
		// Loads the atlas through its texture manager; until this runs the splash sprite has no
		// texture to draw.
		mSplashTextureAtlas.load();
	}

	public BuildableBitmapTextureAtlas mMenuBitmapTextureAtlas1, mMenuBitmapTextureAtlas2, mMenuBitmapTextureAtlas3, mMenuBitmapTextureAtlas4, mMenuBitmapTextureAtlas5, mMenuBitmapTextureAtlas6; 
	public TextureRegion mMenuPlayButtonRegion, mMenuCutoutBackgroundRegion, mMenuCutoutPlainRegion, mShadeRegion, mMenuCutoutDetailRegion, mMenuTitleRegion, mSoundRegion, mNoSoundRegion, mBestTimesButton, mBackButton, mHelpButton, mDownButton, mGreyRegion, mHelpTextRegion;
	public BuildableBitmapTextureAtlas mGameBitmapTextureAtlas1, mGameBitmapTextureAtlas2, mGameBitmapTextureAtlas3; 
	public TextureRegion mStartButton, m3x3Title, m4x4Title, m5x5Title, mRecordText, mTimerBackground, m3x3OptionRegion, m4x4OptionRegion, m5x5OptionRegion, mHelpPopUpRegion, mSquare;

	/**
	 * Fonts are loaded with the menu rather than the game. loadMenuAudio has an empty body, so
	 * only graphics and fonts come in here.
	 */
	public void loadMenuResources() {
		Log.d("RM", "loadMenuResources");
		loadMenuGraphics();
		loadFonts();
		loadMenuAudio();
	}
	
	/**
	 * Game graphics are loaded here and never through the menu path, so a game scene depends on
	 * this having run.
	 */
	public void loadGameResources() {
		Log.d("RM", "loadGameResources");
		loadGameGraphics();
		loadGameAudio();
	}

	private void loadMenuGraphics() {
		// Must be set before any createFromAsset below; for example, "playbutton.png" then
		// resolves to gfx/menu/playbutton.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		
		// On a buildable atlas, regions are registered without coordinates and get placed only by
		// build(). Every createFromAsset for an atlas must therefore come before that atlas is
		// built.
		mMenuBitmapTextureAtlas1 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		mMenuPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "playbutton.png");
		mMenuCutoutDetailRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "menucutoutdetail.png");
		mMenuTitleRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "title.png");
		mSoundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "sound.png");
		mNoSoundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "nosound.png");
		mBestTimesButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "scores.png");
		mBackButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "back.png");
		mHelpButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "help.png");
		mDownButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "down.png");
		
		try {
			// The BlackPawn packer is given 2 pixels each of border spacing, source spacing and
			// padding. If the images do not fit in 1024 by 1024, build throws. load() is then
			// skipped, since it sits in the same try, and the exception is only printed, so
			// loading carries on with the next atlas.
			mMenuBitmapTextureAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mMenuBitmapTextureAtlas1.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		// The same create, add, build and load sequence repeats for each remaining atlas, each
		// with its own try, so a failure in one atlas does not stop the others.
		mMenuBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		mMenuCutoutBackgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "menubackground.png");
		m3x3OptionRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "3x3option.png");
		m4x4OptionRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "4x4option.png");
		m5x5OptionRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "5x5option.png");
		
		try {
			mMenuBitmapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mMenuBitmapTextureAtlas2.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		// The only atlas here sized 1024 by 256, and it uses DEFAULT options instead of BILINEAR.
		// The cutout image must fit that shorter height.
		mMenuBitmapTextureAtlas3 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 256,
				TextureOptions.DEFAULT);
		mMenuCutoutPlainRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "menucutoutplain.png");
		
		try {
			mMenuBitmapTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mMenuBitmapTextureAtlas3.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		mMenuBitmapTextureAtlas4 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		mShadeRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "shade.png");

		try {
			mMenuBitmapTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mMenuBitmapTextureAtlas4.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		mMenuBitmapTextureAtlas5 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		mGreyRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas5, mActivity, "grey.png");

		try {
			mMenuBitmapTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mMenuBitmapTextureAtlas5.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		mMenuBitmapTextureAtlas6 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		mHelpTextRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBitmapTextureAtlas6, mActivity, "helptext.png");

		try {
			mMenuBitmapTextureAtlas6.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mMenuBitmapTextureAtlas6.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
	}

	/**
	 * Empty body; loadMenuResources calls it, but no menu sound is loaded.
	 */
	private void loadMenuAudio() {
	}
	
	private void loadGameGraphics() {
		// Switches the shared base path to the game folder. Any later createFromAsset call that
		// does not set its own path will also read from gfx/game/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		
		mGameBitmapTextureAtlas1 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		mStartButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas1, mActivity, "start.png");
		mTimerBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas1, mActivity, "timer_background.png");
		mRecordText = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas1, mActivity, "record_text.png");

		try {
			mGameBitmapTextureAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mGameBitmapTextureAtlas1.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		mGameBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		m3x3Title = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas2, mActivity, "3x3.png");
		m4x4Title = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas2, mActivity, "4x4.png");
		m5x5Title = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas2, mActivity, "5x5.png");
		mHelpPopUpRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas2, mActivity, "helppopup.png");
		
		try {
			mGameBitmapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mGameBitmapTextureAtlas2.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
		
		// Like menu atlas 3, this atlas uses DEFAULT options rather than BILINEAR for the square
		// image.
		mGameBitmapTextureAtlas3 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024,
				TextureOptions.DEFAULT);
		mSquare = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGameBitmapTextureAtlas3, mActivity, "square.png");
		
		try {
			mGameBitmapTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			mGameBitmapTextureAtlas3.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException pTextureAtlasException) {
			pTextureAtlasException.printStackTrace();
		}
	}

	/**
	 * Package-private, so scenes in this package read these fonts directly after loadFonts has
	 * run.
	 */
	Font mNormalFont, mWhiteTimeFont;

	private void loadFonts() {
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 512 by 512 texture with premultiplied-alpha bilinear filtering,
		// so the two fonts never share glyph space.
		final ITexture lFontTexture1 = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final ITexture lFontTexture2 = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Abel at size 90, antialiased, in opaque grey (68, 68, 68). load() must be called before
		// the font can be drawn.
		mNormalFont = FontFactory.createFromAsset(mEngine.getFontManager(), lFontTexture1, mActivity.getAssets(), "Abel-Regular.ttf", 90, true, Color.argb(255, 68, 68, 68));
		mNormalFont.load();
		// Digital-readout face at size 110, antialiased, in opaque white.
		mWhiteTimeFont = FontFactory.createFromAsset(mEngine.getFontManager(), lFontTexture2, mActivity.getAssets(), "SFDigitalReadout-Medium.ttf", 110, true, Color.argb(255, 255, 255, 255));
		mWhiteTimeFont.load();
	}

	// Audio
	Sound mPop, mClick, mChime;

	/**
	 * All three sounds share one try. An IOException on one file skips every later create and
	 * volume call, leaving those fields unset.
	 */
	private void loadGameAudio() {
		// Sound
		try {
			mPop = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "audio/pop_mid.wav");
			// Pop and click play at half volume; the chime is set lower, at 0.2.
			mPop.setVolume(0.5f);
			mClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "audio/click_snap.wav");
			mClick.setVolume(0.5f);
			mChime = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "audio/digi_blip_hi_2x.wav");
			mChime.setVolume(0.2f);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each play method checks the Global sound flag on every call, so toggling it takes effect on
	 * the very next sound.
	 */
	public void playPop() {
		if (Global.getInstance().mSoundEnabled) {
			mPop.play();
		}
	}

	public void playClick() {
		if (Global.getInstance().mSoundEnabled) {
			mClick.play();
		}
	}

	public void playChime() {
		if (Global.getInstance().mSoundEnabled) {
			mChime.play();
		}
	}

	/**
	 * Maps a board size of 3, 4 or 5 to its title region. Any other value falls to the default, so
	 * 6 or 0 both return the 3x3 title. The result is null only if loadGameGraphics has not yet
	 * run.
	 */
	public ITextureRegion getGameTitleRegion(int game_size) {
	
		TextureRegion lGameTitleRegion = null;
		switch (game_size) {
		case 3:
			lGameTitleRegion = m3x3Title;
			break;
		case 4:
			lGameTitleRegion = m4x4Title;
			break;
		case 5:
			lGameTitleRegion = m5x5Title;
			break;
		default:
			lGameTitleRegion = m3x3Title;
			break;
		}
		return lGameTitleRegion;
	}

}
