/*
 * Draws the lyric string into one bitmap texture, then builds a separate animated rectangle for
 * every glyph that samples only that glyph's area of the texture. Glyph rectangles are placed in a
 * 720-unit space centred on the origin. Each glyph slides, rotates and fades in during an opening
 * phase, stays, then fades out during a closing phase. Start times are staggered by the glyph's
 * position within its line. Every keyframed value is registered with the base class, which
 * advances it each frame, so updateAnimation has nothing to do. releaseResource frees the shared
 * texture.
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
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;

public class ConfessionLyricsOverlay extends LyricsOverlay{

    public String TAG = "ConfessionLyricsOverlay";

    public StringBitmapMaker mStringBitmapMaker;
    /**
     * Both values are in milliseconds and are divided by getLyricsDurationMs to become fractions
     * of the lyric's progress.
     */
    public float nConfessionStartScaleTime = 1089;
    public float nConfessionEndScaleTime = 825;

    /**
     * A value of -1 means no texture is held. releaseResource checks for it and resets to it, so
     * releasing twice does nothing.
     */
    public int nTextureId = -1;

    public RenderData mRenderData;

    /**
     * Each of these five arrays has seven entries and is indexed by transIndex (0 to 6). Entry 6
     * is used for the first glyph of a line; entries 0 to 5 cycle for the rest.
     */
    public final float StartAngleArr[] = {35.0f, -55.0f, -40.0f, -55.0f, 25.0f, 25.0f, 45.0f};
    public final int DirectionFactorX[] = {-1, 1, -1, -1, -1, -1, -1};
    public final int DirectionFactorY[] = {-1, -1, -1, -1, -1, -1, -1};
    public final float TextTranslateArrX[] = {-45, 10, 20, -75, -20, 20, -35};
    public final float TextTranslateArrY[] = {50, 25, -45, -30, 30, 45, 70};

    public ConfessionLyricsOverlay() {}

    public RenderData buildData() {
        mStringBitmapMaker = new StringBitmapMaker( nBitmapWidth, nBitmapHeight, 90, 0, 2, mFontPath);
        // The bitmap is recycled right after the texture is created, and only the texture id is
        // kept.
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

        // The entrance phase is capped at half the lyric. For 3000 ms, 1089/3000 = 0.363 is used;
        // for 1500 ms, 0.726 is capped to 0.5.
        float fDowLoadingTime = Math.min(nConfessionStartScaleTime/getLyricsDurationMs(), 0.5f);
        // The fade-out starts at 0.6 or later. For 3000 ms, 1 - 825/3000 = 0.725; for 1500 ms,
        // 0.45 is raised to 0.6.
        float fDownLoadStayTime = Math.max(1.0f - nConfessionEndScaleTime/getLyricsDurationMs(), 0.6f);

        // Holds one pixel rect per character index, or null where a glyph could not be measured. A
        // null entry is logged and skipped in both loops below.
        Rect[] textRectPxArr = mStringBitmapMaker.getTextPosition();

        int textLines = mStringBitmapMaker.getTextLines();
        int lineChars[] = new int[textLines]; //count each text line's chars
        // Only non-null glyphs are counted, because the count is later the denominator that
        // spreads start times across a line.
        for(int l =0; l<textLines; ++l) {
            int charCount = 0;
            for(int charIndex = mStringBitmapMaker.getLineStart(l); charIndex < mStringBitmapMaker.getLineEnd(l); ++charIndex) {
                if(textRectPxArr[charIndex] == null) {
                    Logger.e(TAG, "get single char failed " + l + " :" + mLyricsString.charAt(l));
                } else {
                    ++charCount;
                }
            }
            lineChars[l] = charCount;
        }

        for(int i = 0; i < textRectPxArr.length; ++i) {
            if(textRectPxArr[i] == null) {
                Logger.e(TAG, "get single char failed " +i + " :" + mLyricsString.charAt(i));
            } else {
                // Pixel bounds are normalised to 0..1 of the bitmap, so they can serve both as
                // texture coordinates and as sizes scaled to 720 units.
                float left = (float)textRectPxArr[i].left/nBitmapWidth;
                float right =  (float)textRectPxArr[i].right/nBitmapWidth;
                float top = (float)textRectPxArr[i].top/nBitmapHeight;
                float bottom = (float)textRectPxArr[i].bottom/nBitmapHeight;

                float fCharWidth = (right - left) * 720; //extend size
                float fCharHeight = (bottom - top) * 720;
                RectF mCharRect = new RectF(-fCharWidth/2, -fCharHeight/2, fCharWidth/2, fCharHeight/2);

                // Turns the 0..1 centre into a 720-unit offset from the middle. For example, left
                // 0.25 and right 0.35 give 0.6 * 360 - 360 = -144.
                float charOffsetX = (right + left) * 720/2 - 720/2;
                float charOffsetY = (bottom + top) * 720/2 - 720/2; //move char center into the centered coordinate space

                RenderData rsData = new RenderData();
                rsData.eTextureType = TextureType.Bitmap;
                rsData.nTextureId = nTextureId;
                // Samples only this glyph's sub-rectangle of the shared texture.
                rsData.setRectangleTextureArea(left, top, Math.abs(right - left), Math.abs(bottom - top));
                AnimationRectangle animationTexture = new AnimationRectangle(mCharRect, rsData);

                animationTexture.addTranslate(new FixedVector4f(charOffsetX, charOffsetY));

                int lineIndex = mStringBitmapMaker.getWordLineIndex(i); //get line index by chars
                float fOffsetFactorY = 0;
                // Gives a 0..1 stagger factor along the line. For 5 glyphs, the third (offset 2)
                // gets 2/4 = 0.5. A line with a single glyph gets 0/1 = 0, which avoids dividing
                // by zero.
                if(lineChars[lineIndex] > 1) {
                    fOffsetFactorY = (float)(i - mStringBitmapMaker.getLineStart(lineIndex))/(float)(lineChars[lineIndex] -1);
                } else {
                    fOffsetFactorY = (float)(i - mStringBitmapMaker.getLineStart(lineIndex))/(float)lineChars[lineIndex];
                }

                //start animate phase one:
                float charPhaseStart = fDowLoadingTime * fOffsetFactorY/2;
                // Entrance window for the glyph. With a phase of 0.363 and a factor of 0.5, it
                // starts at 0.091 and stops at min(0.1815 + 0.091, 0.5) = 0.272, so later glyphs
                // start later but never finish after 0.5.
                float charPhaseStop = Math.min(fDowLoadingTime/2 + charPhaseStart, 0.5f);

                int transIndex = 6; //first char in line uses the last entry
                if(i != mStringBitmapMaker.getLineStart(lineIndex)) {
                    transIndex = (i - mStringBitmapMaker.getLineStart(lineIndex)) % 6; //other chars cycle through the first six entries
                } else {
                    transIndex =  6;
                }

                AnimatedValue mTransAnima = new AnimatedValue();
                mTransAnima.addKeyFrame(new KeyFrame(charPhaseStart, TextTranslateArrX[transIndex], TextTranslateArrY[transIndex]));
                mTransAnima.addKeyFrame(new KeyFrame(charPhaseStop, 0, 0));
                animationTexture.addTranslate(mTransAnima);
                addAutoUpdateAnimation(mTransAnima);

                animationTexture.addTranslate(new FixedVector4f(DirectionFactorX[transIndex]*fCharWidth/2, DirectionFactorY[transIndex]*fCharHeight/2));

                AnimatedValue mRotationX = new AnimatedValue();
                mRotationX.addKeyFrame(new KeyFrame(charPhaseStart, StartAngleArr[transIndex]));
                mRotationX.addKeyFrame(new KeyFrame(charPhaseStop, 0));
                // Rotates about the z axis from StartAngleArr[transIndex] degrees down to 0 over
                // the entrance window.
                animationTexture.addRotation(0, 0, 1, mRotationX);
                addAutoUpdateAnimation(mRotationX);

                animationTexture.addTranslate(new FixedVector4f(-DirectionFactorX[transIndex]*fCharWidth/2, -DirectionFactorY[transIndex]*fCharHeight/2));

                // Alpha uses four keyframes: 0 to 1 over the entrance window, hold, then 1 to 0
                // over the exit window computed below.
                AnimatedValue mAlphaAnima = new AnimatedValue();
                mAlphaAnima.addKeyFrame(new KeyFrame(charPhaseStart, 0.0f));
                mAlphaAnima.addKeyFrame(new KeyFrame(charPhaseStop, 1.0f));

                // Exit window staggered like the entrance. With a stay time of 0.725 and a factor
                // of 0.5, it starts at 0.725 + 0.275 * 0.25 = 0.794 and stops at min(0.794 +
                // 0.1375, 1) = 0.931.
                charPhaseStart = fDownLoadStayTime + (1 - fDownLoadStayTime) * fOffsetFactorY/2;
                charPhaseStop = Math.min(charPhaseStart + (1 -fDownLoadStayTime)/2, 1.0f);
                mAlphaAnima.addKeyFrame(new KeyFrame(charPhaseStart, 1.0f));
                mAlphaAnima.addKeyFrame(new KeyFrame(charPhaseStop, 0.0f));
                animationTexture.setAlpha(mAlphaAnima);
                addAutoUpdateAnimation(mAlphaAnima);

                mLyricsEffect.addAnimationTexture(animationTexture);
            }
        }
    }

    @Override
    public void updateAnimation(int timeMs, int totalDurationMs) {
    }

    @Override
    public void releaseResource() {
        Logger.v(TAG, "releaseResource");
        if(nTextureId != -1) {
            GlUtil.removeTexutre(nTextureId);
            nTextureId = -1;
        }
    }

}
