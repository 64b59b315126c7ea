// Stand-in for AndEngine's Background (AndEngine is not served here): a clear colour, unused
// since nothing is drawn.
package org.andengine.entity.scene.background;

public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
