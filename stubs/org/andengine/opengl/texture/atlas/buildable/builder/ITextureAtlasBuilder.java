// Stand-in for AndEngine's atlas builder interface (AndEngine is not served here).
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public interface ITextureAtlasBuilder<T extends IBitmapTextureAtlasSource, S extends BitmapTextureAtlas> {
	/**
	 * Takes the bare sources; AndEngine's builder takes each source paired with a callback.
	 */
	void build(S pTextureAtlas, List<T> pSources) throws TextureAtlasBuilderException;

	class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
