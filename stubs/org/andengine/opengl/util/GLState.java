// Stand-in for AndEngine's GLState (AndEngine is not served here): OpenGL flags; there is no
// OpenGL here, so it only records them.
package org.andengine.opengl.util;

public class GLState {
	private boolean mDither;

	public boolean enableDither() {
		final boolean lWasEnabled = mDither;
		mDither = true;
		return !lWasEnabled;
	}
}
