// Stand-in for AndEngine's bitmap atlas source (AndEngine is not served here): an image of a
// given size that a builder places in an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	void setTexturePosition(int pTextureX, int pTextureY);
}
