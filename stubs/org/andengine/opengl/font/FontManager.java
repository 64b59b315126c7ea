// Stand-in for AndEngine's FontManager (AndEngine is not served here): keeps the fonts that were
// loaded.
package org.andengine.opengl.font;

import java.util.LinkedHashSet;
import java.util.Set;

public class FontManager {
	private final Set<Font> mFontsLoaded = new LinkedHashSet<Font>();

	public boolean loadFont(final Font pFont) {
		return mFontsLoaded.add(pFont);
	}
}
