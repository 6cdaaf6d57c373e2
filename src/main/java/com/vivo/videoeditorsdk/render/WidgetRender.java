/*
 * Paints a window's widgets onto its Canvas each frame and blends the resulting bitmap over a GL
 * texture. onRender clears the canvas, lets each widget's painter draw, uploads the bitmap as a
 * temporary texture, draws it through BlendRender at the window's position and size, then deletes
 * the texture.
 */
package com.vivo.videoeditorsdk.render;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class WidgetRender
{
	private final String TAG = "WidgetRender";

	BlendRender     mWidgetBlender;
	FloatBuffer     mVertexBuffer;
	int             mBufferSize = 0;

    protected float[] mColor = {1.0f, 1.0f, 1.0f, 1.0f};

	int mViewWidth, mViewHeight;
	float mViewRatio;

	public void setColor(int color) {
		// Unpacks 0xAARRGGBB into 0..1 floats: 0x80FF0000 gives alpha 128/255 ≈ 0.502, red 1,
		// green 0 and blue 0.
		mColor[3] = ((color>>24)&0xFF)/255.0f;//alpha
		mColor[0] = ((color>>16)&0xFF)/255.0f;//red
		mColor[1] = ((color>>8)&0xFF)/255.0f;//green
		mColor[2] = (color&0xFF)/255.0f;//blue
	}

	public void setColor(int alpha, int red, int green, int blue) {
		mColor[0] = (red&0xFF)/255.0f;
		mColor[1] = (green&0xFF)/255.0f;
		mColor[2] = (blue&0xFF)/255.0f;
		mColor[3] = (alpha&0xFF)/255.0f;
	}

	public WidgetRender() {
		mWidgetBlender = new BlendRender(false);
	}

	public int getViewHeight() {
		return mViewHeight;
	}

	public float getViewRatio() {
		return mViewRatio;
	}

	public int getViewWidth() {
		return mViewWidth;
	}

	public void onRender(RenderData gl, Window window) {
		Canvas canvas = window.getCanvas();
		// Clears to transparent so that pixels from the previous frame don't remain.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		for(Widget w : window.mWidgetList) {
			w.mPainter.paint(this, canvas, w);
		}

		int nTexture = GlUtil.initTexture(window.getBitmap());
		GLES20.glEnable(GLES20.GL_BLEND);
		// ONE, ONE_MINUS_SRC_ALPHA expects colours already multiplied by alpha, as Android bitmaps
		// store them.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mWidgetBlender.drawTexture(nTexture,
								   window.mMatrix, 0,
								   gl.nTextureId,
								   window.mX, window.mY,
								   window.mWidth, window.mHeight);
        GLES20.glDisable(GLES20.GL_BLEND);

		// A texture is created on every call, so it is deleted here to avoid leaking one per
		// frame.
		GlUtil.removeTexutre(nTexture);
	}

	public void release() {
		if(mWidgetBlender != null)
			mWidgetBlender.release();
	}

	public void setViewSize(int width, int height, float ratio) {
		mViewWidth = width;
		mViewHeight = height;
		mViewRatio = ratio;
	}
}
