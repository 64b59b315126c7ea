/*
 * Runs a timed game in which the player taps the numbers 1 to N² in order on a shuffled square
 * grid, and lets the player raise a shade that shows the best time for each grid size.
 * onManagedUpdate drives a state machine: the play button sets READY, the frame loop moves to
 * PLAYING, SquareSprite taps advance mCorrectAnswer, and then the loop finishes the round, with a
 * blinking NEW_SCORE stage when the time is saved as a record. The constructor must set the grid
 * fields before createScene, because initSprites reads them. createScene must attach its empty
 * layer entities before attachSprites fills layers 3 to 7 by index.
 */
package com.evdalor.reflex.game;

import android.util.Log;
import android.view.KeyEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameScene extends BaseScene implements IOnSceneTouchListener {
	
	//Variables
	int mChosenNumbers = 0;
	/**
	 * The next number the player must tap. It starts at 1, passes GRID_SIZE once every square is
	 * tapped, and is reset to 1 when the round ends.
	 */
	int mCorrectAnswer = 1;
	/**
	 * Seconds spent in READY. Play starts once this passes 1.5.
	 */
	float mReadyTimer = 0;
	float mPlayTimer = 0;
	/**
	 * Total seconds in NEW_SCORE. The record blink stops at 2.7.
	 */
	float mNewScoreTimer = 0;
	/**
	 * Seconds since the last record blink toggle, with the leftover kept between toggles.
	 */
	float mNewScoreDeltaTimer = 0;
	/**
	 * Pixel position of the grid's top-left square. Squares are laid out from here in steps of
	 * SQUARE_LENGTH.
	 */
	float GRID_HORIZONTAL_GAP = 60;
	float GRID_VERTICAL_GAP = 235;
	float SCALE;
	float SQUARE_LENGTH;
	int GRID_ROWS;
	int GRID_COLUMNS;
	int GRID_SIZE;
	/**
	 * Progress from 0 to 1 of the current shade animation. It is clamped to exactly 1 at the end,
	 * then reset to 0.
	 */
	private float mTransitionFraction = 0;
	
	//Entity
	private Entity mBestTimesHolder = new Entity();
	
	//Booleans
	private boolean mBestTimesShadeUp = false;
	
	//Enum
	private TransitionType mCurrentTransition = TransitionType.NONE;
	public enum TransitionType {
		NONE, BEST_TIMES_UP, BEST_TIMES_DOWN;
	}
	/**
	 * Starts as FINISHED so the first press of the play button is accepted.
	 */
	State mCurrentState = State.FINISHED;
	enum State {
		FINISHED, PLAYING, READY, NEW_SCORE;
	}
	
	//Classes
	Random mRandom;
	/**
	 * Maps each square id (1..GRID_SIZE) to the number shown on it for the current round.
	 */
	HashMap<Integer, Integer> mNumberMap;
	/**
	 * Keyed 1..GRID_SIZE in row-major order. initSprites fills it and every loop over the grid
	 * reads it.
	 */
	HashMap<Integer, SquareSprite> mSquareMap;
	/**
	 * Pool of numbers not yet given to a square while the grid is shuffled.
	 */
	ArrayList<Integer> mAvailableNumbersList;

	////////////Sprites//////////
	Sprite mTitle;
	Sprite mPlayButton;
	MenuScene.ButtonSprite mSoundButton, mBestTimesButton;
	Sprite mBackButton;
	Sprite mTimerBackground;
	Text mTimeText;
	Sprite mRecordLeft, mRecordRight;
	Sprite mGrey, mHelpPopUp, mGrey2;
	Text mGetReadyText;
	Sprite mShade;
	Text m3x3TitleText, m4x4TitleText, m5x5TitleText, m3x3BestText, m4x4BestText, m5x5BestText;
	
	
	public GameScene() {
		mSceneType = SceneManager.SceneType.SCENE_GAME;
		// The grid is always square, so the column count copies the row count.
		GRID_ROWS = Global.getInstance().getGridWidth();
		GRID_COLUMNS = GRID_ROWS;
		GRID_SIZE = GRID_ROWS * GRID_COLUMNS;
		switch (GRID_ROWS) {
		case 3: SCALE = 1.0f; break;
		// Each scale keeps the grid 600 px wide, since 3×200, 4×150 and 5×120 all equal 600.
		case 4: SCALE = 0.75f; break;
		case 5: SCALE = 0.6f; break;
		default: SCALE = 1.0f; break;
		}
		SQUARE_LENGTH = 200 * SCALE;
		mRandom = new Random();
		mNumberMap = new HashMap<Integer, Integer>();
		mSquareMap = new HashMap<Integer, SquareSprite>();
		mAvailableNumbersList = new ArrayList<Integer>();
		// Called last because initSprites depends on SCALE, SQUARE_LENGTH, GRID_SIZE and the maps
		// set above.
		createScene();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning true for down events makes the scene claim touches that start on the
		// background. Other actions return false.
		return pSceneTouchEvent.isActionDown();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning true marks the back and menu keys as handled here. Leaving the scene goes
		// through mBackButton instead.
		if (pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_MENU) {
			return true; 
		} else {
			return false;
		}
	}

	@Override
	public void createScene(int gridWidth) {
		// The argument is ignored. The grid width comes from Global in the constructor.
		createScene();
		
	}
	
	private void initSprites() {
		mTitle = new Sprite(160, 50, mResourceManager.getGameTitleRegion(GRID_ROWS), mResourceManager.mVBOM);
		mBackButton = new Sprite(436, 1130, mResourceManager.mBackButton, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)  {
				if (pSceneTouchEvent.isActionUp()) {
					ResourceManager.getInstance().playClick();
					SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_MENU);
					return true;
				}
				return false;
			}
		};	
		
		mSoundButton = new MenuScene.ButtonSprite(17, 1130, mResourceManager.mSoundRegion, 
				mResourceManager.mNoSoundRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)  {
				if (pSceneTouchEvent.isActionUp()) {
					// toggle swaps the button image, and the Global flag is flipped to match.
					toggle();
					Global.getInstance().toggleSound();
					ResourceManager.getInstance().playClick();
					return true;
				}
				return false;
			}
		};
		// Makes the starting image match the stored sound setting.
		if (!Global.getInstance().mSoundEnabled) mSoundButton.toggle();
		
		mBestTimesButton = new MenuScene.ButtonSprite(578, 1130, mResourceManager.mBestTimesButton, 
				mResourceManager.mDownButton, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)  {
				if (pSceneTouchEvent.isActionUp()) {
					// Taps during an animation or a round are ignored but still consumed.
					if (mCurrentTransition == TransitionType.NONE && mCurrentState == State.FINISHED) {
						ResourceManager.getInstance().playClick();
						if (!mBestTimesShadeUp) {
							mCurrentTransition = TransitionType.BEST_TIMES_UP;
							// The holder is shown before the shade starts rising.
							// transitionTimesDown hides it again once the shade is fully down.
							mBestTimesHolder.setVisible(true);
							toggle();
						} else {
							mCurrentTransition = TransitionType.BEST_TIMES_DOWN;
							toggle();
						}
					}
					return true;
				}
				return false;
			}
		};
		
		mPlayButton = new Sprite(180, 995, mResourceManager.mMenuPlayButtonRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)  {
				if (pSceneTouchEvent.isActionUp()) {
					if (mCurrentState == State.FINISHED && mCurrentTransition == TransitionType.NONE && !mBestTimesShadeUp) {
						Global.getInstance().mGameStarted = true;
						mResourceManager.playClick();
						// Only a finished game can be restarted, and only with the best-times shade
						// down and still; the update loop moves READY to PLAYING.
						mCurrentState = State.READY;
						mGetReadyText.setVisible(true);

					} 
					return true;
				}
				return false;
			}
		};

		mTimerBackground = new Sprite (185, 880, mResourceManager.mTimerBackground, mResourceManager.mVBOM);
		
		mRecordLeft = new Sprite (27, 880, mResourceManager.mRecordText, mResourceManager.mVBOM);
		mRecordLeft.setVisible(false);
		mRecordRight = new Sprite (563, 880, mResourceManager.mRecordText, mResourceManager.mVBOM);
		mRecordRight.setVisible(false);
		
		// In AndEngine the text's character capacity comes from its first string, so the long
		// placeholder leaves room for any later time before it is replaced.
		mTimeText = new Text (0, 0, ResourceManager.getInstance().mWhiteTimeFont, "999999999.99", ResourceManager.getInstance().mVBOM);
		mTimeText.setText("00.00");
		// Centred using the width of "00.00" and kept there. Longer times grow to the right.
		mTimeText.setPosition((MainActivity.CAMERA_WIDTH - mTimeText.getLineWidthMaximum()) / 2, 888);
		
		mGetReadyText = new Text (0, 0, ResourceManager.getInstance().mNormalFont, "Get Ready!", ResourceManager.getInstance().mVBOM);
		mGetReadyText.setPosition((MainActivity.CAMERA_WIDTH - mGetReadyText.getLineWidthMaximum()) / 2, 475);
		mGetReadyText.setVisible(false);
		
		for (int i = 1; i <= GRID_SIZE; i ++) {
			// For example, on a 4×4 grid, square 7 gets row 1, column 2, so it sits at x = 60 +
			// 2×150 = 360 and y = 235 + 150 = 385.
			int lRow = (i - 1) / GRID_ROWS;
			int lCol = (i - 1) % GRID_COLUMNS;
			mSquareMap.put(i, new SquareSprite(GRID_HORIZONTAL_GAP + lCol * SQUARE_LENGTH, 
					GRID_VERTICAL_GAP  + lRow * SQUARE_LENGTH, mResourceManager.mSquare, mResourceManager.mVBOM, i));
			// Scaling about the top-left corner keeps each shrunken square on the corner computed
			// above, so neighbours stay touching.
			mSquareMap.get(i).setScaleCenter(0, 0);
			mSquareMap.get(i).setScale(SCALE);
		}
		
		mGrey = new Sprite(0,0, mResourceManager.mGreyRegion, mResourceManager.mVBOM);
		mGrey.setAlpha(0);
		
		mGrey2 = new Sprite(0,0, mResourceManager.mGreyRegion, mResourceManager.mVBOM);
		mGrey2.setAlpha(0);
		
		mHelpPopUp = new Sprite (27, GRID_VERTICAL_GAP, mResourceManager.mHelpPopUpRegion, mResourceManager.mVBOM) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)  {
				if (pSceneTouchEvent.isActionDown()) {
					// The popup dismisses only while the first-load flag is set. It then
					// unregisters itself so later taps pass through.
					if (Global.getInstance().mFirstLoadSoShowHelp) {
						mResourceManager.playClick();
						Global.getInstance().notFirstLoad();
						mGrey2.setAlpha(0);
						mHelpPopUp.setVisible(false);
						unregisterTouchArea(this);
					}
					return true;
				}
				return false;
			}
		};
		mHelpPopUp.setVisible(false);
		if (Global.getInstance().mFirstLoadSoShowHelp) {
			mGrey2.setAlpha(0.5f);
			mHelpPopUp.setVisible(true);
		}
		
		// The shade starts at y 1193, off the bottom of the play area. The transitions move it
		// between 1193 and 553.
		mShade = new Sprite(0, 1193, mResourceManager.mShadeRegion, mResourceManager.mVBOM);
		mShade.attachChild(mBestTimesHolder);
		
		m3x3TitleText = new Text(50, 165, ResourceManager.getInstance().mNormalFont, 
				"3 x 3    -", ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m3x3TitleText);
		m4x4TitleText = new Text(50, 340, ResourceManager.getInstance().mNormalFont, 
				"4 x 4    -", ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m4x4TitleText);
		m5x5TitleText = new Text(50, 515, ResourceManager.getInstance().mNormalFont, 
				"5 x 5    -", ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m5x5TitleText);
		m3x3BestText = new Text(405, 165, ResourceManager.getInstance().mNormalFont, 
				"999.99s", ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m3x3BestText);
		m4x4BestText = new Text(405, 340, ResourceManager.getInstance().mNormalFont, 
				"999.99s", ResourceManager.getInstance().mVBOM);
		mBestTimesHolder.attachChild(m4x4BestText);
		m5x5BestText = new Text(405, 515, ResourceManager.getInstance().mNormalFont, 
				"999.99s", ResourceManager.getInstance().mVBOM);
		// Fills all three best-time texts from Global, so all three must be constructed before
		// this call.
		updateBestTimeTexts();
		mBestTimesHolder.attachChild(m5x5BestText);
		
		mBestTimesHolder.setVisible(false);
	}
	
	private void attachSprites() {
		// Layer 3 holds the game view, 4 the shade, 5 the bottom buttons, 6 the help dimmer and 7
		// the popup. Later layers draw over earlier ones. mGrey comes after the squares so it dims
		// them, and mGetReadyText comes after mGrey so it stays bright.
		getChildByIndex(3).attachChild(mTitle);
		getChildByIndex(3).attachChild(mPlayButton);
		getChildByIndex(3).attachChild(mTimerBackground);
		getChildByIndex(3).attachChild(mRecordLeft);
		getChildByIndex(3).attachChild(mRecordRight);
		getChildByIndex(3).attachChild(mTimeText);
		for (int i = 1; i <= GRID_SIZE; i ++) {
			getChildByIndex(3).attachChild(mSquareMap.get(i));
		}
		getChildByIndex(3).attachChild(mGrey);
		getChildByIndex(3).attachChild(mGetReadyText);
		
		getChildByIndex(4).attachChild(mShade);
		
		getChildByIndex(5).attachChild(mSoundButton);
		getChildByIndex(5).attachChild(mBackButton);
		getChildByIndex(5).attachChild(mBestTimesButton);
		
		getChildByIndex(6).attachChild(mGrey2);
		
		getChildByIndex(7).attachChild(mHelpPopUp);
		
		// The popup is only made touchable when it is actually shown.
		if (Global.getInstance().mFirstLoadSoShowHelp) registerTouchArea(mHelpPopUp);
		registerTouchArea(mBestTimesButton);
		registerTouchArea(mBackButton);
		registerTouchArea(mSoundButton);
		registerTouchArea(mPlayButton);
		for (int i = 1; i <= GRID_SIZE; i ++) registerTouchArea(mSquareMap.get(i));
	}

	@Override
	public void createScene() {
		Log.d("gamescene", "createScene()");
		setBackground(new Background(1, 1, 1));
		setOnSceneTouchListener(this);
		// Nine empty layer entities. Only indices 3 to 7 receive children in attachSprites.
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		this.attachChild(new Entity());
		initSprites();
		attachSprites();
		Log.d("gamescene", "createScene() finished");
	}

	@Override
	public void disposeScene() {
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return mSceneType;
	}
	
	private void updateBestTimeTexts() {
		// Float.toString is used as-is, so a stored 12.5 shows as "12.5s".
		m3x3BestText.setText(Float.toString(Global.getInstance().getBestTime(3)) + "s");
		m4x4BestText.setText(Float.toString(Global.getInstance().getBestTime(4)) + "s");
		m5x5BestText.setText(Float.toString(Global.getInstance().getBestTime(5)) + "s");
	}
	
	private void pickAndShowNumbers() {
		// Shuffles by drawing without replacement. Each step takes a random index into the
		// shrinking pool and removes it. For example, on 3×3 the first draw is among 9 numbers and
		// the last among 1.
		mAvailableNumbersList.clear();
		mChosenNumbers = 0;
		mNumberMap.clear();
		for (int i = 1; i <= GRID_SIZE; i ++) mAvailableNumbersList.add(i);
		for (int i = 1; i <= GRID_SIZE; i ++) {
			// GRID_SIZE - mChosenNumbers always equals the pool's current size, so the index stays
			// in range.
			int lRandom = mRandom.nextInt(GRID_SIZE - mChosenNumbers);
			mNumberMap.put(i, mAvailableNumbersList.get(lRandom));
			mSquareMap.get(i).setNumber(mNumberMap.get(i));
			mSquareMap.get(i).setTextVisible(true);
			mAvailableNumbersList.remove(lRandom);
			mChosenNumbers ++;
		}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mCurrentState == State.READY) {
			mReadyTimer += pSecondsElapsed;
			if (mReadyTimer > 1.5f) {
				// The dimmed play button shows that it is inactive until the round ends.
				mPlayButton.setAlpha(0.5f);
				mReadyTimer = 0;
				mPlayTimer = 0;
				mNewScoreTimer = 0;
				mNewScoreDeltaTimer = 0;
				mTimeText.setText("00.00");
				mCurrentState = State.PLAYING;
				
				// The interstitial is requested at the start of play and displayed at the end only
				// when no record was set.
				mActivity.tryLoadInterstitial();
				mGetReadyText.setVisible(false);
				pickAndShowNumbers();
			}
		} else if (mCurrentState == State.PLAYING) {
			mPlayTimer += pSecondsElapsed;
			updateTimeText(mPlayTimer);
			// The round is over once the counter passes the last number, for example reaching 10
			// on a 3×3 grid.
			if (mCorrectAnswer > GRID_SIZE) {
				mPlayButton.setAlpha(1);
				mCorrectAnswer = 1;
				mCurrentState = State.FINISHED;
				
				// The time is saved rounded to two places. A true result is taken as a new record:
				// the time text is hidden and the blink stage follows, which also keeps the play
				// button locked until it ends.
				if (Global.getInstance().saveTime(GRID_ROWS, round(mPlayTimer, 2).floatValue())) {
					mTimeText.setVisible(false);
					mCurrentState = State.NEW_SCORE;
				} else {
					mActivity.displayInterstitial();
				}
				updateBestTimeTexts();
			}
		} else if (mCurrentState == State.NEW_SCORE) {
			mNewScoreTimer += pSecondsElapsed;
			// The first toggle comes after about 0.6 s. Subtracting 0.45 leaves about 0.15, so
			// later toggles come every 0.45 s: at about 0.6, 1.05, 1.5, 1.95 and 2.4. That is five
			// toggles, each with a chime.
			if (mNewScoreTimer < 2.7f) {
				mNewScoreDeltaTimer += pSecondsElapsed;
				if (mNewScoreDeltaTimer > 0.60f) {
					mNewScoreDeltaTimer -= 0.45f;
					mResourceManager.playChime();
					toggleTimeSprites();
				}
			} else {
				// Forces the final layout so the shown state does not depend on how many toggles
				// happened.
				mCurrentState = State.FINISHED;
				mTimeText.setVisible(true);
				mRecordLeft.setVisible(false);
				mRecordRight.setVisible(false);
			}
		}
		
		// Shade animations run every frame whatever the game state is.
		if (mCurrentTransition != TransitionType.NONE) {
			switch (mCurrentTransition) {
			case NONE:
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
	
	private void transitionTimesUp(float pSecondsElapsed, float pTransitionLength) {
		// For example, a 1/60 s frame adds about 0.06, so the 0.275 s move takes about 17 frames.
		mTransitionFraction += pSecondsElapsed / pTransitionLength;
		if (mTransitionFraction > 1) mTransitionFraction = 1;
		spriteTransitionMoveVertical(mShade, mShade.getX(), 1193, 553, mTransitionFraction);
		spriteTransitionMoveVertical(mSoundButton, mSoundButton.getX(), 1130, 490, mTransitionFraction);
		spriteTransitionMoveVertical(mBackButton, mBackButton.getX(), 1130, 490, mTransitionFraction);
		spriteTransitionMoveVertical(mBestTimesButton, mBestTimesButton.getX(), 1130, 490, mTransitionFraction);
		spriteTransitionSetAlpha(mGrey, 0, 0.5f, mTransitionFraction);
		// Exact comparison works because the line above clamps any overshoot to exactly 1.
		if (mTransitionFraction == 1) {
			mTransitionFraction = 0;
			mCurrentTransition = TransitionType.NONE;
			mBestTimesShadeUp = true;
		} 
	}
	
	private void transitionTimesDown(float pSecondsElapsed, float pTransitionLength) {
		mTransitionFraction += pSecondsElapsed / pTransitionLength;
		if (mTransitionFraction > 1) mTransitionFraction = 1;
		spriteTransitionMoveVertical(mShade, mShade.getX(), 553, 1193, mTransitionFraction);
		spriteTransitionMoveVertical(mSoundButton, mSoundButton.getX(), 490, 1130, mTransitionFraction);
		spriteTransitionMoveVertical(mBackButton, mBackButton.getX(), 490, 1130, mTransitionFraction);
		spriteTransitionMoveVertical(mBestTimesButton, mBestTimesButton.getX(), 490, 1130, mTransitionFraction);
		spriteTransitionSetAlpha(mGrey, 0.5f, 0, mTransitionFraction);
		if (mTransitionFraction == 1) {
			mTransitionFraction = 0;
			mCurrentTransition = TransitionType.NONE;
			mBestTimesShadeUp = false;
			mBestTimesHolder.setVisible(false);
		} 
	}
	
	private void spriteTransitionMoveVertical(Sprite pSprite, float x, float y1, float y2, float pFraction) {
		// Linear interpolation. For example, fraction 0.5 between 1193 and 553 gives 873.
		pSprite.setPosition(x, (y2-y1)*pFraction+y1);
	}
	
	private void spriteTransitionSetAlpha(Sprite pSprite, float pFrom, float pTo, float pFraction) {
		// Same interpolation for alpha. For example, halfway from 0 to 0.5 gives 0.25.
		pSprite.setAlpha((pTo - pFrom) * pFraction + pFrom);
	}
	
	private void toggleTimeSprites() {
		// The time text's visibility decides the flip, and both record sprites follow it, so the
		// three always blink together.
		if (mTimeText.isVisible()) {
			mTimeText.setVisible(false);
			mRecordLeft.setVisible(false);
			mRecordRight.setVisible(false);
		} else {
			mTimeText.setVisible(true);
			mRecordLeft.setVisible(true);
			mRecordRight.setVisible(true);
		}
	}
	
	private void updateTimeText(float pTime) {
		if (pTime < 10) {
			// Pads times under ten seconds to two integer digits. For example, 5.3 becomes
			// "05.30".
			mTimeText.setText("0" + round(pTime, 2).toString());
		} else if (pTime < 100) {
			mTimeText.setText(round(pTime, 2).toString());
		} else if (pTime < 1000) {
			mTimeText.setText(round(pTime, 2).toString());
		}
	}

	private BigDecimal round(float d, int decimalPlace) {
		// Going through Float.toString makes BigDecimal take the short decimal form rather than
		// the float's exact binary value. For example, 1.005f becomes "1.005", then rounds half-up
		// to 1.01, where the binary value would give 1.00.
		BigDecimal bd = new BigDecimal(Float.toString(d));
		bd = bd.setScale(decimalPlace,BigDecimal.ROUND_HALF_UP);
		return bd;
	}
	
	private void outputArrayList(ArrayList<Integer> pList) {
		// Debug output: logs each index with its value.
		for (int i = 0; i < pList.size(); i ++) {
			Log.d("List", "At position " + i + " is " + pList.get(i));
		}
	}
	
	private String stateToText(State pState) {
		switch (pState) {
		case FINISHED: return "FINISHED";
		case PLAYING: return "PLAYING";
		case READY: return "READY";
		default: return "DEFAULT";
		}
	}
	
	private void outputNumberGrid() {
		// Prints keys 1 to 16 as four rows of four.
		Log.d("Row 1", "| " + mNumberMap.get(1) + " | " + mNumberMap.get(2) + " | "
				+ mNumberMap.get(3) + " | " + mNumberMap.get(4) + " | ");
		Log.d("Row 2", "| " + mNumberMap.get(5) + " | " + mNumberMap.get(6) + " | "
				+ mNumberMap.get(7) + " | " + mNumberMap.get(8) + " | ");
		Log.d("Row 3", "| " + mNumberMap.get(9) + " | " + mNumberMap.get(10) + " | "
				+ mNumberMap.get(11) + " | " + mNumberMap.get(12) + " | ");
		Log.d("Row 4", "| " + mNumberMap.get(13) + " | " + mNumberMap.get(14) + " | "
				+ mNumberMap.get(15) + " | " + mNumberMap.get(16) + " | ");
	}

	private void checkGameOver(int pColour) {
		
	}

	private void gameOver() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {

	}
	
	/**
	 * A grid square that carries its assigned number as a child text and advances the game when it
	 * is tapped in the right order.
	 */
	private class SquareSprite extends Sprite {
		
		private float mX, mY;
		/**
		 * The square's key in mSquareMap, from 1 to GRID_SIZE.
		 */
		private final int mID;
		private Text mText;
		private int mNumber;
		
		public SquareSprite(float pX, float pY,
				ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager,
				int ID) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			mX = pX;
			mY = pY;
			mID = ID;
			// 0 until setNumber runs. Because mCorrectAnswer starts at 1, an unnumbered square
			// never matches.
			mNumber = 0;
			// "999" gives the text room for up to three digits, which is enough for numbers up to
			// 25.
			mText = new Text(0, 0, ResourceManager.getInstance().mNormalFont, "999", ResourceManager.getInstance().mVBOM);
			mText.setPosition((SQUARE_LENGTH - mText.getLineWidthMaximum()) / 2, 23);
			this.attachChild(mText);
			mText.setVisible(false);
		}
		
		public void setTextVisible(boolean pBoolean) {
			mText.setVisible(pBoolean);
		}
		
		public void setNumber(int pNumber) {
			mNumber = pNumber;
			mText.setText(Integer.toString(mNumber));
			// Re-centres the text on the unscaled sprite size. The text is a child, so it scales
			// along with the square.
			mText.setPosition((this.getWidth() - mText.getLineWidthMaximum()) / 2, this.getHeight() * 0.2f);
		}
		
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
				float pTouchAreaLocalX, float pTouchAreaLocalY)  {
			if (pSceneTouchEvent.isActionDown()) {
				// Only the square showing the expected number responds: it hides its number and
				// the counter moves on. A square already tapped holds a number below the counter,
				// so it never matches again. Wrong taps are consumed with no effect.
				if (mCurrentState == State.PLAYING && mCorrectAnswer == mNumber) {
					mResourceManager.playPop();
					this.setTextVisible(false);
					mCorrectAnswer ++;
				}
				return true;
			}
			return false;
		}
		
	}

}
