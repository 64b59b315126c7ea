// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (AndEngine is not served here): packs the
// sources, largest first, into the atlas by splitting its free space in two at each placement,
// and fails when one does not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<T extends IBitmapTextureAtlasSource, S extends BitmapTextureAtlas>
		implements ITextureAtlasBuilder<T, S> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final S pTextureAtlas, final List<T> pSources) throws TextureAtlasBuilderException {
		final List<T> lSources = new ArrayList<T>(pSources);
		// Sorts by area, largest first; AndEngine sorts by width, then height, both descending, so
		// placements and failures can differ from it.
		lSources.sort((a, b) -> Integer.compare(area(b), area(a)));
		final Node lRoot = new Node(mBorderSpacing, mBorderSpacing,
				pTextureAtlas.getWidth() - 2 * mBorderSpacing + mSourceSpacing,
				pTextureAtlas.getHeight() - 2 * mBorderSpacing + mSourceSpacing);
		for (final T lSource : lSources) {
			final Node lNode = lRoot.insert(lSource.getTextureWidth() + 2 * mSourcePadding + mSourceSpacing,
					lSource.getTextureHeight() + 2 * mSourcePadding + mSourceSpacing);
			if (lNode == null) {
				throw new TextureAtlasBuilderException("Could not place a " + lSource.getTextureWidth() + "x"
						+ lSource.getTextureHeight() + " source in the " + pTextureAtlas.getWidth() + "x"
						+ pTextureAtlas.getHeight() + " atlas");
			}
			lSource.setTexturePosition(lNode.mX + mSourcePadding, lNode.mY + mSourcePadding);
		}
	}

	private static int area(final IBitmapTextureAtlasSource pSource) {
		return pSource.getTextureWidth() * pSource.getTextureHeight();
	}

	private static class Node {
		final int mX, mY, mWidth, mHeight;
		Node mFirst, mSecond;
		boolean mTaken;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (mFirst != null) {
				final Node lNode = mFirst.insert(pWidth, pHeight);
				return lNode != null ? lNode : mSecond.insert(pWidth, pHeight);
			}
			if (mTaken || pWidth > mWidth || pHeight > mHeight) {
				return null;
			}
			if (pWidth == mWidth && pHeight == mHeight) {
				mTaken = true;
				return this;
			}
			if (mWidth - pWidth > mHeight - pHeight) {
				mFirst = new Node(mX, mY, pWidth, mHeight);
				mSecond = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
			} else {
				mFirst = new Node(mX, mY, mWidth, pHeight);
				mSecond = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
			}
			return mFirst.insert(pWidth, pHeight);
		}
	}
}
