/*
 * Sets up a texture as the colour target of a GL framebuffer and switches drawing between it and
 * the screen. The constructor needs a current GL context on the calling thread and leaves no
 * framebuffer or texture bound. Draws between bind() and unbind() go into the texture.
 */
package app.render4;

import android.opengl.GLES30;

/**
 * An off-screen framebuffer with one RGBA colour texture of the given size. bind() draws into it
 * (with its viewport); unbind() returns to the screen.
 */
public final class Framebuffer {

	public final int width;
	public final int height;
	public final int[] framebuffers = new int[1];
	public final int[] textures = new int[1];

	public Framebuffer(int width, int height) {
		this.width = width;
		this.height = height;
		GLES30.glGenFramebuffers(1, framebuffers, 0);
		GLES30.glGenTextures(1, textures, 0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[0]);
		// Passing null allocates width x height storage without uploading pixels, so the texture
		// holds nothing defined until something is drawn into it.
		GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0,
				GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
		GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
		GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
		GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
		GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
		GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[0]);
		GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
				GLES30.GL_TEXTURE_2D, textures[0], 0);
		// Rebinding 0 for both restores the default framebuffer and texture binding, so building
		// one leaves later draws untouched.
		GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
	}

	public void bind() {
		GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[0]);
		GLES30.glViewport(0, 0, width, height);
	}

	/**
	 * The viewport stays at this framebuffer's size, so the caller resets glViewport before
	 * drawing to a screen of another size.
	 */
	public void unbind() {
		GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
	}

}
