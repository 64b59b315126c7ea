// Stand-in for AndEngine's Text (AndEngine is not served here): holds its text and measures its
// widest line with its font. Nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		mText = pText;
	}

	public float getLineWidthMaximum() {
		float lWidth = 0;
		for (final String lLine : mText.toString().split("\n")) {
			lWidth = Math.max(lWidth, mFont.getStringWidth(lLine));
		}
		return lWidth;
	}
}
