package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager: with no GL there are no buffers to manage. */
public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}
}
