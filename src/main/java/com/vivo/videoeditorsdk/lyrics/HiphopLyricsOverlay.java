/*
 * Renders the whole lyric line as two full-width rectangles cut from one text texture. One copy
 * drops the green channel and the other drops the red channel. Both slide in from the left and
 * grow from zero width and height during an opening phase of the lyric's progress. The second copy
 * is also shifted by a random offset chosen anew on every frame, so the two colour halves separate
 * and jitter. The keyframed values are advanced by the base class, while updateAnimation drives
 * only the random jitter.
 */
package com.vivo.videoeditorsdk.lyrics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.FixedVector4f;
import com.vivo.videoeditorsdk.theme.KeyFrame;
import com.vivo.videoeditorsdk.theme.Vector4f;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;

public class HiphopLyricsOverlay extends LyricsOverlay {

	public String TAG = "HiphopLyricsOverlay";

	public RenderData mRenderData;
	public StringBitmapMaker mStringBitmapMaker;
	public MoveAnimation mMoveAnimation;
	/**
	 * In milliseconds; it is converted to a fraction of the lyric duration in initEffect.
	 */
	public float nHiphopStartScaleTime = 300; //ms

	public int nTextureId = -1;


	public HiphopLyricsOverlay() {
		super();
	}

	public RenderData buildData() {
		mStringBitmapMaker = new StringBitmapMaker(nBitmapWidth, nBitmapHeight, 80, 1, 2, mFontPath);
		// Padding is set before the bitmap is created so that it applies when the text is drawn.
		mStringBitmapMaker.setTextPaddingPx(100, 0, 60, 0);
		Bitmap bitmap = mStringBitmapMaker.createTextBitmap(mLyricsString); 
		nTextureId = GlUtil.initTexture(bitmap, true);
		bitmap.recycle();

		RenderData renderData = new RenderData();
		renderData.mTextureWdith = nBitmapWidth;
		renderData.mTextureHeight = nBitmapHeight;
		renderData.nTextureId = nTextureId;
		renderData.eTextureType = TextureType.Bitmap;
		return renderData;
	}

	@Override
	public void initEffect(LayerRender layerRender) {
		Logger.v(TAG, "initEffect");
		mRenderData = buildData();

		mMoveAnimation = new MoveAnimation();
		// The opening phase is never shorter than 0.1 of the lyric. For 3000 ms, 300/3000 = 0.1;
		// for 1000 ms, it is 0.3.
		float fAnimationPhase = Math.max(nHiphopStartScaleTime/getLyricsDurationMs(), 0.1f);

		AnimatedValue piYingAnima = new AnimatedValue();
		// x and y scale grow from 0 to 1 while z stays at 1, so the text expands out of its own
		// centre.
		piYingAnima.addKeyFrame(new KeyFrame(0, 0.0f, 0.0f, 1.0f));
		piYingAnima.addKeyFrame(new KeyFrame(fAnimationPhase, 1.0f, 1.0f, 1.0f));
		addAutoUpdateAnimation(piYingAnima);

		Rect[] textRectPxArr = mStringBitmapMaker.getTextPosition();
		// Starts above any possible top and at zero for the bottom. The loop then finds the
		// vertical extent covering every measured glyph.
		float lineTop = (float)nBitmapHeight + 1;
		float lineBottom = 0;
		for(int i = 0; i < textRectPxArr.length; ++i) {
			if(textRectPxArr[i] != null) {
				if(textRectPxArr[i].top < lineTop) {
					lineTop = textRectPxArr[i].top;
				}

				if(textRectPxArr[i].bottom > lineBottom) {
					lineBottom = textRectPxArr[i].bottom;
				}
			}
		}

		float top = (float)lineTop/nBitmapHeight;
		float bottom = (float)lineBottom/nBitmapHeight;
		float fBitampHeight = bottom - top;
		float fVideoVertHeight = fBitampHeight * 720; //extend size
		// The rectangle spans the full 720-unit width. Its height is the text band's share of the
		// bitmap scaled to 720.
		RectF mTextRect = new RectF(-720/2, -fVideoVertHeight/2, 720/2, fVideoVertHeight/2);

		float lineOffsetY = (bottom + top) * 720/2 - 720/2; //move line center into the centered coordinate space

		AnimatedValue leftTransAnima = new AnimatedValue();
		// Slides from 360 units left (half the 720 width) to the resting position over the opening
		// phase.
		leftTransAnima.addKeyFrame(new KeyFrame(0, -360.0f));
		leftTransAnima.addKeyFrame(new KeyFrame(fAnimationPhase, 0));
		addAutoUpdateAnimation(leftTransAnima);

		//copy without green channel
		mRenderData.setRectangleTextureArea(0.0f, top, 1.0f, Math.abs(bottom - top));
		// Both copies share mRenderData, so the texture area set above applies to each of them.
		AnimationRectangle leftRectangle = new AnimationRectangle(mTextRect, mRenderData);
		leftRectangle.setColorMask(true, false, true, true);
		leftRectangle.addTranslate(new FixedVector4f(0, lineOffsetY, 0));
		leftRectangle.addTranslate(leftTransAnima);
		leftRectangle.addScale(piYingAnima);

		//copy without red channel, jittered every frame
		AnimationRectangle rightRectangle = new AnimationRectangle(mTextRect, mRenderData);
		rightRectangle.setColorMask(false, true, true, true);
		rightRectangle.addTranslate(new FixedVector4f(0, lineOffsetY, 0));
		rightRectangle.addTranslate(leftTransAnima);
		rightRectangle.addScale(piYingAnima);
		// Added after the other transforms, and only to this copy, so only this copy jitters.
		rightRectangle.addTranslate(mMoveAnimation);

		mLyricsEffect.addAnimationTexture(leftRectangle);
		mLyricsEffect.addAnimationTexture(rightRectangle);
	}

	@Override
	public void releaseResource() {
		Logger.v(TAG, "releaseResource");
		if(nTextureId != -1) {
			GlUtil.removeTexutre(nTextureId);
			nTextureId = -1;
		}
	}

	@Override
	public void updateAnimation(int timeMs, int totalDurationMs) {
		// Picks a new random offset every frame, independent of time.
		mMoveAnimation.updateAnimation(timeMs, totalDurationMs);
	}

	/**
	 * A Vector4f whose x and y are overwritten on each update. z and w stay 0, so the jitter is
	 * in-plane only.
	 */
	public class MoveAnimation implements Vector4f {

		public float mTranslateValue[] = {0, 0, 0, 0};

		@Override
		public float getFloatValue(int index) {
			return mTranslateValue[index];
		}

		public void updateAnimation(int durationTime, int totalDurationMs) { //random x/y offset in [-5, 5)
			mTranslateValue[0] = (float)Math.random() * 10 -5;
			mTranslateValue[1] = (float)Math.random() * 10 -5;
		}
	}




}
