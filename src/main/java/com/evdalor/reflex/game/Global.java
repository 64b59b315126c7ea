package com.evdalor.reflex.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

//-------------------------------------
// GLOBAL variables saved across whole game
// a Singleton
//-------------------------------------
public class Global {

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	// instance
	private static final Global INSTANCE = new Global();
	/**
	 * Stays at 3 until setGridWidth is called.
	 */
	private int mGridWidth = 3; // number of squares on one side of grid

	// sharedPreferences
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;
	public boolean mSoundEnabled;

	// start of game flag
	public boolean mGameStarted = false; 
	
	// show help on first load
	public boolean mFirstLoadSoShowHelp;
	
	/**
	 * 999.99 seconds means there is no best time yet. Any real finish time is lower and replaces
	 * it.
	 */
	public float m3x3BestTime;
	public float m4x4BestTime;
	public float m5x5BestTime;
	
	//---------------------------------------------
	// CLASS LOGIC
	//---------------------------------------------

	/**
	 * Returns the single Global instance
	 */
	public static Global getInstance() {
		return INSTANCE;
	}

	/**
	 * Must run after ResourceManager.prepareManager, because it reads the activity from it. It
	 * must also run before saveTime, resetBestTimes, toggleSound or notFirstLoad, which all use
	 * mEditor. The keys read here must match the keys written below.
	 */
	public void prepareGlobal() {
		mPrefs = ResourceManager.getInstance().mActivity.getSharedPreferences("com.evdalor.impossible.rush", Context.MODE_PRIVATE);
		mEditor = mPrefs.edit();

		m3x3BestTime = mPrefs.getFloat("3x3time", 999.99f);
		m4x4BestTime = mPrefs.getFloat("4x4time", 999.99f);
		m5x5BestTime = mPrefs.getFloat("5x5time", 999.99f);
		mSoundEnabled = mPrefs.getBoolean("soundenabled", true);
		mFirstLoadSoShowHelp = mPrefs.getBoolean("firstload", true);
	}

	/**
	 * Only grid sizes 3, 4 and 5 are stored. A time equal to or slower than the current best
	 * writes nothing and returns false, and so does any other size. commit writes to disk
	 * synchronously before the field is updated.
	 */
	public boolean saveTime(int pGRID_ROWS, float pTime) {
		boolean lNewScore = false;
		Log.d("Global", "saving time: " + pTime);
		if (pGRID_ROWS == 3 && pTime < m3x3BestTime) {
			Log.d("Global", "best 3x3 time");
			
			// create new best time and save to disk
			mEditor.putFloat("3x3time", pTime);
			mEditor.commit();
			m3x3BestTime = pTime;
			
			lNewScore = true;
			
		} else if (pGRID_ROWS == 4 && pTime < m4x4BestTime) {
			Log.d("Global", "best 4x4 time");
			
			// create new best time and save to disk
			mEditor.putFloat("4x4time", pTime);
			mEditor.commit();
			m4x4BestTime = pTime;
			lNewScore = true;
			
		} else if (pGRID_ROWS == 5 && pTime < m5x5BestTime) {
			Log.d("Global", "best 5x5 time");
			
			// create new best time and save to disk
			mEditor.putFloat("5x5time", pTime);
			mEditor.commit();
			m5x5BestTime = pTime;
			
			lNewScore = true;
			
		}
		Log.d("Global", "3x3 time: " + m3x3BestTime + "4x4 time: " + m4x4BestTime + "5x5 time: " + m5x5BestTime);
		return lNewScore;
	}
	
	public float getBestTime(int pGRID_ROWS) {
		// Grid sizes other than 3, 4 and 5 return 0.
		float bestTime = 0;
		switch (pGRID_ROWS) {
		case 3: bestTime = m3x3BestTime;
			break;
		case 4: bestTime = m4x4BestTime;
			break;
		case 5: bestTime = m5x5BestTime;
			break;
		}
		
		return bestTime;
	}
	
	public void resetBestTimes() {
		// reset timers to 999.99 seconds
		m3x3BestTime = 999.99f;
		m4x4BestTime = 999.99f;
		m5x5BestTime = 999.99f;
		
		// reset to disk
		mEditor.putFloat("3x3time", m3x3BestTime);
		mEditor.putFloat("4x4time", m4x4BestTime);
		mEditor.putFloat("5x5time", m5x5BestTime);
		// One commit writes all three reset values together.
		mEditor.commit();
	}

	public int getGridWidth() {
		return mGridWidth;
	}

	public void setGridWidth(int pWidth) {
		mGridWidth = pWidth;
		Log.d("Global", "mGridWidth changed to " + mGridWidth);
	}

	public void toggleSound() {
		mSoundEnabled = !mSoundEnabled;
		mEditor.putBoolean("soundenabled", mSoundEnabled);
		mEditor.commit();
	}

	public void notFirstLoad() {
		mFirstLoadSoShowHelp = false;
		mEditor.putBoolean("firstload", mFirstLoadSoShowHelp);
		mEditor.commit();
	}
}
