// Stand-in for AndEngine's region factory (AndEngine is not served here): reads each image's real
// size from the app's assets, so that a missing or unreadable asset fails at load.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Stores any path as given; AndEngine rejects one that is neither empty nor ends in a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final BitmapFactory.Options lSize = readSize(pContext, pAssetPath);
		// AndEngine also rejects negative positions; this stub does not.
		if (pTextureX + lSize.outWidth > pBitmapTextureAtlas.getWidth()
				|| pTextureY + lSize.outHeight > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " does not fit in its atlas at " + pTextureX + ", " + pTextureY);
		}
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, lSize.outWidth, lSize.outHeight);
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options lSize = readSize(pContext, pAssetPath);
		final TextureRegion lRegion = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, lSize.outWidth, lSize.outHeight);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(lRegion);
		return lRegion;
	}

	private static BitmapFactory.Options readSize(final Context pContext, final String pAssetPath) {
		final String lPath = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options lOptions = new BitmapFactory.Options();
		lOptions.inJustDecodeBounds = true;
		try (InputStream lIn = pContext.getAssets().open(lPath)) {
			BitmapFactory.decodeStream(lIn, null, lOptions);
		} catch (final IOException e) {
			// AndEngine only logs a failed read and carries on; this stub throws instead.
			throw new IllegalArgumentException("Failed loading asset " + lPath, e);
		}
		if (lOptions.outWidth <= 0 || lOptions.outHeight <= 0) {
			throw new IllegalArgumentException("Asset " + lPath + " is not an image");
		}
		return lOptions;
	}
}
