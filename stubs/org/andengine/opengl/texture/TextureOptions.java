package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions: the filtering a texture asks for; no GL applies it. */
public final class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
