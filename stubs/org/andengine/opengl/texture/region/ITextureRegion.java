// Stand-in for AndEngine's texture region interface (AndEngine is not served here).
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
