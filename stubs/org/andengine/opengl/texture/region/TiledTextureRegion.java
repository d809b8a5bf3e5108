package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for AndEngine's TiledTextureRegion: an ordered set of tiles. Its width and height are
 * those of one tile. Unless told to skip the check, every tile must lie on the given texture.
 */
public class TiledTextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final ITextureRegion... pTextureRegions) {
		this(pTexture, true, pTextureRegions);
	}

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final boolean pPerformSameTextureSanityCheck,
			final ITextureRegion... pTextureRegions) {
		if (pPerformSameTextureSanityCheck) {
			for (final ITextureRegion region : pTextureRegions) {
				if (region.getTexture() != pTexture) {
					throw new IllegalArgumentException("A tile lies on another texture");
				}
			}
		}
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	@Override
	public float getWidth() {
		return this.mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[0].getHeight();
	}

	@Override
	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}
}
