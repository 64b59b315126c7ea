// Stand-in for AndEngine's Sound (AndEngine is not served here): a sound loaded into the
// SoundPool, played at its volume; each play is logged with the sound's asset.
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private final String mAssetPath;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager, final int pSoundID, final String pAssetPath) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
		mAssetPath = pAssetPath;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public void play() {
		Log.d("Sound", "play " + mAssetPath + " at volume " + mVolume);
		mSoundManager.getSoundPool().play(mSoundID, mVolume, mVolume, 1, 0, 1);
	}
}
