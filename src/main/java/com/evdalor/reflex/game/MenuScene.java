/*
 * Runs the main menu: a three-option grid-size carousel, a play button, and sound, help and
 * best-times buttons over a stack of layer entities. Touches on the boxes band start a carousel
 * slide that OptionMover plays out frame by frame in onManagedUpdate, while Global's grid width is
 * cycled in the same step so it names the option in the middle. The help and best-times buttons
 * pick a TransitionType that onManagedUpdate drives each frame, sliding a shade (carrying the help
 * or times holder) up or down while a grey overlay fades. The two shade-up flags and the current
 * transition are shared state that blocks play, swipes and the other button until the shade is
 * down again.
 */
package com.evdalor.reflex.game;

import android.util.Log;
import android.view.KeyEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Registers itself as its own scene touch listener in both constructors, so swipe taps come
 * through onSceneTouchEvent while the buttons get their own area touches.
 */
public class MenuScene extends BaseScene implements IOnSceneTouchListener {

	private boolean dontDispose = false;

	// ===========================================================
	// Layer constants
	// ===========================================================

	private static final int ZERO_LAYER = 0;
	/**
	 * Indexes into the nine child entities created in createScene; children draw in attach order,
	 * so a higher index draws on top.
	 */
	private static final int FIRST_LAYER = 1;
	private static final int SECOND_LAYER = 2;
	private static final int THIRD_LAYER = 3;
	private static final int FOURTH_LAYER = 4;
	private static final int FIFTH_LAYER = 5;
	private static final int SIXTH_LAYER = 6;
	private static final int SEVENTH_LAYER = 7;
	private static final int EIGTH_LAYER = 8;

	// ===========================================================
	// Placement constants
	// ===========================================================

	private static final float MENU_BOXES_Y = 580;
	/**
	 * Top edge of the play button; it is centred horizontally from CAMERA_WIDTH and its own width.
	 */
	private static final float PLAY_Y = 870;
	private static final float TITLE_Y = 120;
	
	/**
	 * Carousel speed in pixels per second; at 60 frames per second each frame moves the options
	 * 1500 / 60 = 25 pixels, so one 347-pixel step takes about 14 frames.
	 */
	private static final int OPTION_SPEED = 1500;
	
	// ===========================================================
	// Main Scene
	// ===========================================================
	
	// Sprites
	private Sprite mMenuPlayButton;
	
	/**
	 * The plain and detail cut-outs share position and layer 2, so they draw above the option
	 * sprites on layer 1; the plain one's height also sets the touch band in onSceneTouchEvent.
	 */
	private Sprite mMenuBoxesPlain;
	private Sprite mMenuBoxesDetail;
	
	private Sprite mMenuBoxesBackground;
	private Sprite mMenuTitle;

	// Inner-class buttons sprites
	private ButtonSprite mHelpButton;
	private ButtonSprite mBestTimesButton;
	private ButtonSprite mSoundButton;

	// Main option sprites
	private Sprite m3x3Option;
	private Sprite m4x4Option;
	private Sprite m5x5Option;

	// Keeps track of what sprite is on the left / middle / right. Important for telling them apart as we will be moving them
	private Sprite leftOptionSprite;
	private Sprite middleOptionSprite;
	private Sprite rightOptionSprite;

	/**
	 * The shade slides between BOTTOM_Y and TOP_Y carrying the help and times holders; the grey
	 * sprite fades from alpha 0 to 0.5 under it to dim the menu.
	 */
	private Sprite mShade;
	private Sprite mGrey;

	/**
	 * Shade y when raised and when lowered; the bottom row of buttons sits 63 above the shade's
	 * top, which is why they start at y 1130 = 1193 - 63.
	 */
	private final static float TOP_Y = 553;
	private final static float BOTTOM_Y = 1193;
	
	// ===========================================================
	// Enums
	// ===========================================================
	
	public enum TransitionType {NONE, HELP_UP, HELP_DOWN, BEST_TIMES_UP, BEST_TIMES_DOWN};
	
	// ===========================================================
	// Help sub levels
	// ===========================================================
	
	// sprite
	private Sprite mHelpTextSprite;
	
	// Holder
	private Entity mHelpHolder;
	
	// ===========================================================
	// Best Times sub levels
	// ===========================================================
	
	private Text m3x3TitleText;
	private Text m4x4TitleText;
	private Text m5x5TitleText;
	
	private Text m3x3BestText;
	private Text m4x4BestText;
	private Text m5x5BestText;
	
	private Entity mBestTimesHolder;
	
	// ===========================================================
	// Misc
	// ===========================================================
	
	private float mTransitionFraction = 0;
	
	// Keeps track of when the shade is down / up respectively
	private boolean mHelpShadeUp = false;
	private boolean mBestTimesShadeUp = false;
	
	// ===========================================================
	// Swipe
	// ===========================================================
	
	private OptionMover mOptionMover;
	/**
	 * Plays out one carousel step; optionMoveLeft or optionMoveRight arm it, and onManagedUpdate
	 * calls update every frame, which does nothing unless mMoving is set.
	 */
	private class OptionMover {
		public boolean mMoving = false;
		public float mDistanceMoved = 0;
		/**
		 * -10 marks idle for both fields; only row 0 is acted on, with direction 0 for a left
		 * slide and 1 for a right slide.
		 */
		public int mRowToMove = -10;
		public int mDirectionToMove = -10;
		
		/**
		 * Moves all three option sprites by the same amount each frame and tracks the total in
		 * mDistanceMoved; once the total passes 347 it finishes the step and rotates the left,
		 * middle and right references.
		 */
		public void update(float pSecondsElapsed) {
			if (mMoving) {
				if (mRowToMove == 0) {
					if (mDirectionToMove == 0) {	// Swipe left
						float lDeltaX = OPTION_SPEED * pSecondsElapsed;
						mDistanceMoved += lDeltaX;
						// On the last frame the delta is trimmed by the overshoot so the total is
						// exactly 347: with 25-pixel frames the 14th frame reaches 350, so it
						// moves 25 - 3 = 22.
						if (mDistanceMoved > 347) {
							lDeltaX -= (mDistanceMoved - 347);
							leftOptionSprite.setX(leftOptionSprite.getX() - lDeltaX);
							middleOptionSprite.setX(middleOptionSprite.getX() - lDeltaX);
							rightOptionSprite.setX(rightOptionSprite.getX() - lDeltaX);
							// The sprite that just slid off the left is moved three slots (1041
							// pixels) to the right, so the three options keep cycling without a
							// gap.
							leftOptionSprite.setX(leftOptionSprite.getX() + 347 + 347 + 347);
							// Rotates the references to match the new positions, so the next step
							// moves the right sprites and the right one is wrapped.
							Sprite lHoldingSprite = leftOptionSprite;
							leftOptionSprite = middleOptionSprite;
							middleOptionSprite = rightOptionSprite;
							rightOptionSprite = lHoldingSprite;

							// Resets to idle so the next tap can start a new step; optionMoveLeft
							// and optionMoveRight refuse to start while mMoving is true.
							mMoving = false;
							mDistanceMoved = 0;
							mRowToMove = -10;
							mDirectionToMove = -10;
						}
						else {
							leftOptionSprite.setX(leftOptionSprite.getX() - lDeltaX);
							middleOptionSprite.setX(middleOptionSprite.getX() - lDeltaX);
							rightOptionSprite.setX(rightOptionSprite.getX() - lDeltaX);
						}
					}
					else if (mDirectionToMove == 1) { // Swipe Right
						float lDeltaX = OPTION_SPEED * pSecondsElapsed;
						mDistanceMoved += lDeltaX;
						// Mirror of the left slide: the delta is trimmed at 347 and the sprite
						// that left on the right wraps 1041 pixels to the left end.
						if (mDistanceMoved > 347) {
							lDeltaX -= (mDistanceMoved - 347);
							leftOptionSprite.setX(leftOptionSprite.getX() + lDeltaX);
							middleOptionSprite.setX(middleOptionSprite.getX() + lDeltaX);
							rightOptionSprite.setX(rightOptionSprite.getX() + lDeltaX);
							rightOptionSprite.setX(rightOptionSprite.getX() - 347 - 347 - 347);
							Sprite lHoldingSprite = rightOptionSprite;
							rightOptionSprite = middleOptionSprite;
							middleOptionSprite = leftOptionSprite;
							leftOptionSprite = lHoldingSprite;
							
							mMoving = false;
							mDistanceMoved = 0;
							mRowToMove = -10;
							mDirectionToMove = -10;
						}
						else {
							leftOptionSprite.setX(leftOptionSprite.getX() + lDeltaX);
							middleOptionSprite.setX(middleOptionSprite.getX() + lDeltaX);
							rightOptionSprite.setX(rightOptionSprite.getX() + lDeltaX);
						}
					}
				}
			}
		}
	}
	
	/**
	 * NONE means no shade animation is running; the help and times buttons only start a new one
	 * from NONE.
	 */
	private TransitionType mCurrentTransition = TransitionType.NONE;
	
	// ===========================================================
	// Constructor
	// ===========================================================

	public MenuScene() {
		super();
		// Both constructors do the same setup, and the grid width is reset to 3 to match the 3 x 3
		// option that initSprites places in the middle slot.
		mSceneType = SceneManager.SceneType.SCENE_MENU;
		mOptionMover = new OptionMover();
		mHelpHolder = new Entity();
		mBestTimesHolder = new Entity();
		this.setBackground(new Background(255,255,255));
		this.setOnSceneTouchListener(this);
		Global.getInstance().setGridWidth(3);
		createScene();
	}

	/**
	 * Passes the index to the base class; createScene(int) ignores it and builds the same menu.
	 */
	public MenuScene(int pIndex) {
		super(pIndex);
		mSceneType = SceneManager.SceneType.SCENE_MENU;
		mOptionMover = new OptionMover();
		mHelpHolder = new Entity();
		mBestTimesHolder = new Entity();
		this.setBackground(new Background(255,255,255));
		this.setOnSceneTouchListener(this);
		Global.getInstance().setGridWidth(3);
		createScene(pIndex);
	}

	// ===========================================================
	// Methods for Super-Class
	// ===========================================================
	
	/**
	 * Initialize sprites and buttons
	 */
	public void initSprites() {

		// The play button only reacts on touch up with both shades down, then plays a click and
		// has SceneManager create the game scene.
		mMenuPlayButton = new Sprite(0, 0, mResourceManager.mMenuPlayButtonRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean lPressed = false;
				if (pSceneTouchEvent.isActionUp() && !mHelpShadeUp && !mBestTimesShadeUp) {
					lPressed = true;
					ResourceManager.getInstance().playClick();
					SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAME);
				}
				return lPressed;
			}
		};
		this.registerTouchArea(mMenuPlayButton);
		// Centred horizontally using the sprite's own width, which is known only once the sprite
		// has been built from its region.
		mMenuPlayButton.setPosition((MainActivity.CAMERA_WIDTH - mMenuPlayButton.getWidth()) / 2, PLAY_Y);

		mMenuBoxesPlain = new Sprite(0, 0, mResourceManager.mMenuCutoutPlainRegion, mResourceManager.mVBOM);
		mMenuBoxesPlain.setPosition(-2, MENU_BOXES_Y);

		mMenuBoxesDetail = new Sprite(0, 0, mResourceManager.mMenuCutoutDetailRegion, mResourceManager.mVBOM);
		mMenuBoxesDetail.setPosition(-2, MENU_BOXES_Y);

		mMenuBoxesBackground = new Sprite(0, 0, mResourceManager.mMenuCutoutBackgroundRegion, mResourceManager.mVBOM);
		mMenuBoxesBackground.setPosition(2, MENU_BOXES_Y + 5);
		
		mMenuTitle = new Sprite(0, 0, mResourceManager.mMenuTitleRegion, mResourceManager.mVBOM);
		mMenuTitle.setPosition((MainActivity.CAMERA_WIDTH - mMenuTitle.getWidth()) / 2, TITLE_Y);

		// Help button at the bottom row; its cover region is shown while the help shade is up, via
		// toggle.
		mHelpButton = new ButtonSprite(436, 1130, mResourceManager.mHelpButton, mResourceManager.mDownButton, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean lPressed = false;
				// Any touch up is reported as handled even when it is ignored during a transition
				// or while the best-times shade is up.
				if (pSceneTouchEvent.isActionUp()) {
					lPressed = true;
					if (mCurrentTransition == TransitionType.NONE && !mBestTimesShadeUp) {
						ResourceManager.getInstance().playClick();
						
						if (!mHelpShadeUp) {
							mCurrentTransition = TransitionType.HELP_UP;
							// The holder is made visible before the shade rises so the text rides
							// up with it; transitionHelpDown hides it again only when the shade is
							// fully down.
							mHelpHolder.setVisible(true);
							toggle();
						}
						else {
							mCurrentTransition = TransitionType.HELP_DOWN;
							toggle();
						}
					}
				}
				return lPressed;
			}
		};
		this.registerTouchArea(mHelpButton);

		// Same logic as the help button with the roles swapped: it is ignored while a transition
		// runs or the help shade is up.
		mBestTimesButton = new ButtonSprite(578, 1130, mResourceManager.mBestTimesButton, mResourceManager.mDownButton, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean lPressed = false;
				if (pSceneTouchEvent.isActionUp()) {
					lPressed = true;
					if (mCurrentTransition == TransitionType.NONE && !mHelpShadeUp ) {
						ResourceManager.getInstance().playClick();
						
						if (!mBestTimesShadeUp) {
							mCurrentTransition = TransitionType.BEST_TIMES_UP;
							mBestTimesHolder.setVisible(true);
							toggle();
						}
						else {
							mCurrentTransition = TransitionType.BEST_TIMES_DOWN;
							toggle();
						}
					}
				}
				return lPressed;
			}
		};
		this.registerTouchArea(mBestTimesButton);

		// Sound button; its cover sprite shows the no-sound region, so the cover's visibility
		// mirrors whether sound is off.
		mSoundButton = new ButtonSprite(17, 1130, mResourceManager.mSoundRegion, mResourceManager.mNoSoundRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean lPressed = false;
				if (pSceneTouchEvent.isActionUp()) {
					lPressed = true;
					// Flips the icon and the global sound setting together on each touch up,
					// keeping the two in step.
					this.toggle();
					Global.getInstance().toggleSound();
					ResourceManager.getInstance().playClick();
				}
				return lPressed;
			}
		};
		this.registerTouchArea(mSoundButton);

		if (!Global.getInstance().mSoundEnabled) { // If the user turned sound off previously
			// Showing the cover at start makes the icon match a sound-off setting carried over
			// from before.
			mSoundButton.toggle();
		}

		// Create 3 x 3 sprite
		m3x3Option = new Sprite(0, 0, mResourceManager.m3x3OptionRegion, mResourceManager.mVBOM);
		m3x3Option.setPosition(285, 597);

		// Create 4 x 4 sprite
		m4x4Option = new Sprite(0, 0, mResourceManager.m4x4OptionRegion, mResourceManager.mVBOM);
		m4x4Option.setPosition(631, 597);

		// Create 5 x 5 sprite
		m5x5Option = new Sprite(0, 0, mResourceManager.m5x5OptionRegion, mResourceManager.mVBOM);
		// Starting slots: 5 x 5 on the left, 3 x 3 in the middle and 4 x 4 on the right, matching
		// grid width 3 and the cycle optionMoveLeft and optionMoveRight follow.
		m5x5Option.setPosition(-63, 597);

		leftOptionSprite = m5x5Option;
		middleOptionSprite = m3x3Option;
		rightOptionSprite = m4x4Option;

		mGrey = new Sprite(0, 0, mResourceManager.mGreyRegion, mResourceManager.mVBOM);
		// Starts fully transparent so the menu is not dimmed until a shade rises.
		mGrey.setAlpha(0);
		
		// Starts at BOTTOM_Y, the lowered position the down transitions end at.
		mShade = new Sprite(0, BOTTOM_Y, mResourceManager.mShadeRegion,	mResourceManager.mVBOM);
		
		// Both holders are children of the shade, so their children's positions are relative to it
		// and move with it; only one is made visible at a time.
		mShade.attachChild(mHelpHolder);
		mShade.attachChild(mBestTimesHolder);
		
		
		mHelpTextSprite = new Sprite(0, 60, mResourceManager.mHelpTextRegion, mResourceManager.mVBOM);
		mHelpHolder.attachChild(mHelpTextSprite);
		mHelpHolder.setVisible(false);
		
		m3x3TitleText = new Text(50,165,ResourceManager.getInstance().mNormalFont,"3 x 3    -",ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m3x3TitleText);

		m4x4TitleText = new Text(50,340,ResourceManager.getInstance().mNormalFont,"4 x 4    -",ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m4x4TitleText);

		m5x5TitleText = new Text(50,515,ResourceManager.getInstance().mNormalFont,"5 x 5    -",ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m5x5TitleText);

		// Best times are read from Global once, when the sprites are built, and printed with
		// Float.toString plus an "s" suffix.
		m3x3BestText = new Text(405,165,ResourceManager.getInstance().mNormalFont,Float.toString(Global.getInstance().getBestTime(3)) + "s",ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m3x3BestText);
		
		m4x4BestText = new Text(405,340,ResourceManager.getInstance().mNormalFont,Float.toString(Global.getInstance().getBestTime(4)) + "s",ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m4x4BestText);
		
		m5x5BestText = new Text(405,515,ResourceManager.getInstance().mNormalFont,Float.toString(Global.getInstance().getBestTime(5)) + "s",ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m5x5BestText);

		mBestTimesHolder.setVisible(false);
	}

	/**
	 * Attach sprites to appropriate scene's layers
	 */
	public void attachSprites() {
		// Layer 0 keeps the boxes background behind the option sprites on layer 1, which in turn
		// draw under the cut-outs, play button and title on layer 2.
		this.getChildByIndex(ZERO_LAYER).attachChild(mMenuBoxesBackground);
		this.getChildByIndex(FIRST_LAYER).attachChild(m3x3Option);
		this.getChildByIndex(FIRST_LAYER).attachChild(m4x4Option);
		this.getChildByIndex(FIRST_LAYER).attachChild(m5x5Option);
		this.getChildByIndex(SECOND_LAYER).attachChild(mMenuPlayButton);
		this.getChildByIndex(SECOND_LAYER).attachChild(mMenuBoxesPlain);
		this.getChildByIndex(SECOND_LAYER).attachChild(mMenuBoxesDetail);
		this.getChildByIndex(SECOND_LAYER).attachChild(mMenuTitle);

		// The grey overlay on layer 3 dims every layer below it but not the shade or the
		// bottom-row buttons above it.
		this.getChildByIndex(THIRD_LAYER).attachChild(mGrey);

		this.getChildByIndex(FOURTH_LAYER).attachChild(mShade);

		// The bottom-row buttons sit above the shade, so they stay visible and touchable as they
		// ride up with it.
		this.getChildByIndex(FIFTH_LAYER).attachChild(mSoundButton);
		this.getChildByIndex(FIFTH_LAYER).attachChild(mHelpButton);
		this.getChildByIndex(FIFTH_LAYER).attachChild(mBestTimesButton);
	}

	@Override
	public void createScene(int pIndex) {
		// Ignores the index and builds the same menu as the no-argument version.
		this.createScene();
	}

	/**
	 * Initialize layers, sprites and buttons
	 */
	@Override
	public void createScene() {
		// Creates the nine layer entities; they must exist before attachSprites, which looks them
		// up by index with getChildByIndex.
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());

		// Sprites must be created before they can be attached to the layers.
		initSprites();
		attachSprites();
		Log.d("Menu" , "createScene() finished");
	}

	@Override
	public void disposeScene() {
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		boolean lPressed = false;
		// Swipes react on touch down and only while both shades are down; the event counts as
		// handled only in that case.
		if (pSceneTouchEvent.isActionDown() && !mHelpShadeUp && !mBestTimesShadeUp) {
			lPressed = true;
			float lTouchX = pSceneTouchEvent.getX();
			float lTouchY = pSceneTouchEvent.getY();

			if (lTouchY > MENU_BOXES_Y && lTouchY < MENU_BOXES_Y + mMenuBoxesPlain.getHeight()) { // we touched within the box bounds
				// Within the boxes band, a tap with x between 190 and 340 slides the options
				// right, a tap with x above 570 slides them left, and any other x does nothing.
				if (lTouchX > 190 && lTouchX < 340)  { // option move right
					optionMoveRight();
				}
				else if (lTouchX > 570) { // option move left
					optionMoveLeft();
				}
			}
		}
		return lPressed;
	}

	public void optionMoveLeft() {
		// Ignored while a slide is running, so the grid width can never get ahead of the sprites.
		if (!mOptionMover.mMoving) {
			ResourceManager.getInstance().playClick();
			mOptionMover.mMoving = true;
			mOptionMover.mRowToMove = 0;
			mOptionMover.mDirectionToMove = 0;
			// Cycles the width 3 to 4 to 5 and back to 3: for example 5 + 1 = 6, which is over 5,
			// so 6 - 3 = 3.
			Global.getInstance().setGridWidth(Global.getInstance().getGridWidth() + 1);
			if (Global.getInstance().getGridWidth() > 5) {
				Global.getInstance().setGridWidth(Global.getInstance().getGridWidth() - 3);
			}
		}
	}

	public void optionMoveRight() {
		if (!mOptionMover.mMoving) {
			ResourceManager.getInstance().playClick();
			mOptionMover.mMoving = true;
			mOptionMover.mRowToMove = 0;
			mOptionMover.mDirectionToMove = 1;
			Global.getInstance().setGridWidth(Global.getInstance().getGridWidth() - 1);
			// Cycles the width the other way, 3 to 5 to 4 to 3: for example 3 - 1 = 2, which is
			// under 3, so 2 + 3 = 5.
			if (Global.getInstance().getGridWidth() < 3) {
				Global.getInstance().setGridWidth(Global.getInstance().getGridWidth() + 3);
			}
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
        // The base update runs first, then the carousel step, then any shade transition, each with
        // the same elapsed time.
        super.onManagedUpdate(pSecondsElapsed);
        
        mOptionMover.update(pSecondsElapsed);

        if (mCurrentTransition != TransitionType.NONE) {
        	switch(mCurrentTransition) {
        	case HELP_UP:
        		// Each transition is given a length of 0.275 seconds.
        		transitionHelpUp(pSecondsElapsed, 0.275f);
        		break;
        	case HELP_DOWN:
        		transitionHelpDown(pSecondsElapsed, 0.275f);
        		break;
        	case BEST_TIMES_UP:
        		transitionTimesUp(pSecondsElapsed, 0.275f);
        		break;
        	case BEST_TIMES_DOWN:
        		transitionTimesDown(pSecondsElapsed, 0.275f);
        		break;
        	default:
        		break;
        	}
        }
	}
	
	private void transitionHelpUp(float pSecondsElapsed, float pTransitionLength) {
		// mTransitionFraction is shared by all four transitions; only one runs at a time, and each
		// resets it to 0 when it ends.
		mTransitionFraction += pSecondsElapsed / pTransitionLength;
		// Clamping to exactly 1 lets the final frame land sprites on their end positions and lets
		// the equality check below finish the transition; at 60 frames per second each step adds
		// about 0.061, so it takes about 17 frames.
		if (mTransitionFraction > 1) {
			mTransitionFraction = 1;
		}

		// Raises the shade from BOTTOM_Y to TOP_Y; halfway through, its y is 1193 + (553 - 1193) *
		// 0.5 = 873.
		this.spriteTransitionMoveVertical(mShade, mShade.getX(), BOTTOM_Y, TOP_Y, mTransitionFraction);
		// Each button keeps its x and stays 63 above the shade's top throughout the move.
		this.spriteTransitionMoveVertical(mSoundButton, mSoundButton.getX(), BOTTOM_Y - 63, TOP_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mHelpButton, mHelpButton.getX(), BOTTOM_Y - 63, TOP_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mBestTimesButton, mBestTimesButton.getX(), BOTTOM_Y - 63, TOP_Y - 63, mTransitionFraction);
		
		// Fades the grey overlay in from transparent to half opacity in step with the shade.
		this.spriteTransitionSetAlpha(mGrey, 0f, 0.5f, mTransitionFraction);
		
		// The help shade flag is set only once the motion is complete.
		if (mTransitionFraction == 1) {
			mTransitionFraction = 0;
			mCurrentTransition = TransitionType.NONE;
			mHelpShadeUp = true;
		}
	}
	
	private void transitionHelpDown(float pSecondsElapsed, float pTransitionLength) {
		mTransitionFraction += pSecondsElapsed / pTransitionLength;
		if (mTransitionFraction > 1) {
			mTransitionFraction = 1;
		}

		// Same motion in reverse, from TOP_Y back to BOTTOM_Y, with the grey fading out.
		this.spriteTransitionMoveVertical(mShade, mShade.getX(), TOP_Y, BOTTOM_Y, mTransitionFraction);
		this.spriteTransitionMoveVertical(mSoundButton, mSoundButton.getX(), TOP_Y - 63, BOTTOM_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mHelpButton, mHelpButton.getX(), TOP_Y - 63, BOTTOM_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mBestTimesButton, mBestTimesButton.getX(), TOP_Y - 63, BOTTOM_Y - 63, mTransitionFraction);
		
		this.spriteTransitionSetAlpha(mGrey, 0.5f, 0f, mTransitionFraction);
		
		if (mTransitionFraction == 1) {
			mTransitionFraction = 0;
			mCurrentTransition = TransitionType.NONE;
			mHelpShadeUp = false;
			// Hides the help text only after the shade is fully down, so it stays visible while
			// the shade descends.
			mHelpHolder.setVisible(false);
		}
	}
	
	/**
	 * Same as transitionHelpUp but sets mBestTimesShadeUp; the times holder was already made
	 * visible by the button.
	 */
	private void transitionTimesUp(float pSecondsElapsed, float pTransitionLength) {
		mTransitionFraction += pSecondsElapsed / pTransitionLength;
		if (mTransitionFraction > 1) {
			mTransitionFraction = 1;
		}

		this.spriteTransitionMoveVertical(mShade, mShade.getX(), BOTTOM_Y, TOP_Y, mTransitionFraction);
		this.spriteTransitionMoveVertical(mSoundButton, mSoundButton.getX(), BOTTOM_Y - 63, TOP_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mHelpButton, mHelpButton.getX(), BOTTOM_Y - 63, TOP_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mBestTimesButton, mBestTimesButton.getX(), BOTTOM_Y - 63, TOP_Y - 63, mTransitionFraction);
		
		this.spriteTransitionSetAlpha(mGrey, 0, 0.5f, mTransitionFraction);
		
		if (mTransitionFraction == 1) {
			mTransitionFraction = 0;
			mCurrentTransition = TransitionType.NONE;
			mBestTimesShadeUp = true;
		}
	}
	
	private void transitionTimesDown(float pSecondsElapsed, float pTransitionLength) {
		mTransitionFraction += pSecondsElapsed / pTransitionLength;
		if (mTransitionFraction > 1) {
			mTransitionFraction = 1;
		}

		this.spriteTransitionMoveVertical(mShade, mShade.getX(), TOP_Y, BOTTOM_Y, mTransitionFraction);
		this.spriteTransitionMoveVertical(mSoundButton, mSoundButton.getX(), TOP_Y - 63, BOTTOM_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mHelpButton, mHelpButton.getX(), TOP_Y - 63, BOTTOM_Y - 63, mTransitionFraction);
		this.spriteTransitionMoveVertical(mBestTimesButton, mBestTimesButton.getX(), TOP_Y - 63, BOTTOM_Y - 63, mTransitionFraction);
		
		this.spriteTransitionSetAlpha(mGrey, 0.5f, 0, mTransitionFraction);
		
		if (mTransitionFraction == 1) {
			mTransitionFraction = 0;
			mCurrentTransition = TransitionType.NONE;
			mBestTimesShadeUp = false;
			// Hides the times holder only once the shade is fully down.
			mBestTimesHolder.setVisible(false);
		}
	}
	
	private void spriteTransitionMoveVertical(Sprite pSprite, float x, float y1, float y2, float pFraction) {
		// Linear interpolation: fraction 0 gives y1, fraction 1 gives y2, and x is passed back
		// unchanged.
		pSprite.setPosition(x, ((y2 - y1) * pFraction) + y1);
	}
	
	private void spriteTransitionSetAlpha(Sprite pSprite, float pFrom, float pTo, float pFraction) {
		// Linear interpolation of alpha: from 0 to 0.5 at fraction 0.4 gives 0.2.
		pSprite.setAlpha(((pTo - pFrom) * pFraction) + pFrom);
	}
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static class ButtonSprite extends Sprite {
		/**
		 * A second sprite drawn at the button's origin as a child, over the base region; toggle
		 * shows or hides it to switch the button's look.
		 */
		private Sprite mCoverSprite;

		public ButtonSprite(float pX, float pY, ITextureRegion pRegion1, ITextureRegion pRegion2, VertexBufferObjectManager pVBOM) {
			super(pX, pY, pRegion1, pVBOM);
			mCoverSprite = new Sprite(0, 0, pRegion2, pVBOM);
			this.attachChild(mCoverSprite);
			mCoverSprite.setVisible(false);
		}

		/**
		 * Flips the cover's visibility; callers rely on each call switching between the two looks.
		 */
		public void toggle() {
			if (mCoverSprite.isVisible()) {
				mCoverSprite.setVisible(false);
			}
			else {
				mCoverSprite.setVisible(true);
			}
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		// Returns the menu scene type set in both constructors.
		return mSceneType;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key ends the whole process at once, so the return below is never reached.
		System.exit(0);
		return false;
	}
}
