/*
 * Renders lyrics as per-character quads cut from one text texture, each swinging in, stretching
 * and fading on a schedule staggered along its line. buildData draws the lyric string into a
 * bitmap and uploads it as a texture. initEffect must follow it, because it reads the character
 * rectangles and line indices from that same StringBitmapMaker. All keyframe times are fractions
 * of the lyric duration, and releaseResource frees only the GL texture id.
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

public class SettingsunLyricsOverlay extends LyricsOverlay {

    public String TAG = "SettingsunLyricsOverlay";
    public int nBitmapWidth = 1280;
    public int nBitmapHeight = 1280;
    public int nTextureId = -1;
    public RenderData mRenderData;
    public StringBitmapMaker mStringBitmapMaker;
    public int[] EveryTextLineNum;
    public int textLine;

    /**
     * Length in milliseconds of the entry phase and of the exit phase; initEffect divides both by
     * the lyric duration to turn them into fractions.
     */
    public float nSettingsunStartTime = 700.f;
    public float nSettingsunEndTime = 700.f;

    /**
     * Keeps the bitmap maker because initEffect later asks it for character rectangles. Draws the
     * whole lyric into a 1280x1280 bitmap and uploads it as one texture. The bitmap is recycled
     * right after upload because nothing refers to it afterwards, and the returned RenderData
     * spans the full texture.
     */
    public RenderData buildData() {

        mStringBitmapMaker = new StringBitmapMaker(nBitmapWidth, nBitmapHeight, 80,
                1, 2, mFontPath);
        // Letter spacing and padding are set before createTextBitmap so that the rendered text
        // uses them.
        mStringBitmapMaker.getTextView().setLetterSpacing(0.1f);
        mStringBitmapMaker.setTextPaddingPx(50,0,50,0);

        Bitmap bitmap = mStringBitmapMaker.createTextBitmap(mLyricsString);

        nTextureId = GlUtil.initTexture(bitmap, true);
        bitmap.recycle();
        RenderData b = new RenderData();
        b.mTextureWdith = nBitmapWidth;
        b.mTextureHeight = nBitmapHeight;
        b.nTextureId = nTextureId;
        b.eTextureType = TextureType.Bitmap;
        return b;
    }

    @Override
    public void initEffect(LayerRender render) {
        Logger.v(TAG, "initEffect");

        mRenderData = buildData();

        // Converts the two phase lengths into fractions of the lyric. If together they exceed the
        // whole lyric, any fraction above 0.5 is capped at 0.5 so their sum stays at most 1. With
        // a 1000 ms lyric both are 0.7, summing to 1.4, so both become 0.5; with a 2000 ms lyric
        // both stay at 0.35.
        float start = 0, end = 0;
        float timeStart = nSettingsunStartTime/getLyricsDurationMs();
        float timeEnd = nSettingsunEndTime/getLyricsDurationMs();
        start = timeStart;
        end = timeEnd;
        if(timeStart+timeEnd>1)
        {
            if(timeStart>0.5f)
            {
                start = 0.5f;
            }else
            {
                start = timeStart;
            }
            if(timeEnd>0.5f)
            {
                end = 0.5f;
            }else
            {
                end = timeEnd;
            }
        }

        Rect[] textRect = mStringBitmapMaker.getTextPosition();

        // Null rectangles are skipped without shifting i, so i stays aligned with the maker's
        // indices used by getWordLineIndex.
        for(int i=0;i<textRect.length;i++)
        {
            if (textRect[i] != null) {
                float fleft, fright, ftop, fbottom;
                // Texture coordinates of the character box, normalised to 0..1 of the bitmap.
                fleft = (float)textRect[i].left/nBitmapWidth;
                fright = (float)textRect[i].right/nBitmapWidth;
                ftop = (float)textRect[i].top/nBitmapHeight;
                fbottom = (float)textRect[i].bottom/nBitmapHeight;

                // Maps the box size and centre from bitmap pixels into a 720-unit space centred on
                // 0. This uses integer arithmetic, so fractions are dropped before the float
                // conversion. A box from x=100 to x=200 gives a width of 100*720/1280 = 56, and a
                // centre of 300*720/1280 = 168, halved to 84, minus 360 = -276.
                float fwidth = (textRect[i].right-textRect[i].left)*720/nBitmapWidth;
                float fheight = (textRect[i].bottom-textRect[i].top)*720/nBitmapHeight;
                float charpositionx = (textRect[i].right+textRect[i].left)*720/nBitmapWidth/2-720/2;
                float charpositiony = (textRect[i].bottom+textRect[i].top)*720/nBitmapHeight/2-720/2;
                // The quad is centred on the origin and moved to its place by a separate
                // translate.
                RectF charRectF = new RectF( - fwidth / 2, - fheight / 2,
                        fwidth / 2, fheight / 2);

                RenderData boxData = new RenderData();
                boxData.eTextureType = TextureType.Bitmap;
                boxData.nTextureId = nTextureId;
                boxData.setRectangleTextureArea(fleft, ftop, Math.abs(fright-fleft), Math.abs(fbottom-ftop));
                //设置渲染矩形的顶点
                AnimationRectangle  r = new AnimationRectangle(charRectF, boxData,-10.0f);
                r.addTranslate(new FixedVector4f(charpositionx, charpositiony));

                // Worked example of the in-line position that staggers every phase below: i=3 in a
                // line with start 0 and end 10 gives 0.3.
                int lineindex = mStringBitmapMaker.getWordLineIndex(i);
                // relative position of the character within its line
                float timeTotal = (float) (i - mStringBitmapMaker.getLineStart(lineindex))/ (mStringBitmapMaker.getLineEnd(lineindex) - mStringBitmapMaker.getLineStart(lineindex));
                // Entry keyframes scale by start and exit keyframes by end. With start = end = 0.5
                // and position 0.3: the swing runs from 0.075 to 0.225, the fade-in from 0.06 to
                // 0.26, the stretch peaks at 0.36, and the fade-out runs from 0.56 to 0.86. The
                // exit pair always lies within the last end fraction of the lyric and reaches 1
                // only at position 1.
                float timeAlphaStart = timeTotal*start*0.5f;
                float timeAlphaend = timeAlphaStart+0.3f*start;
                float timeDisStart = timeTotal*0.4f*start;
                float timeDisend = (0.4f+timeTotal*0.4f)*start;
                float timeDisback = (0.6f+timeTotal*0.4f)*start;
                float timeOutStart = timeTotal*0.4f*end+1-end;
                float timeOutEnd = (0.6f+timeTotal*0.4f)*end+1-end;

                // Swing about the Y axis from -70 to 0. The opposite half-width translations
                // placed around it shift the pivot away from the quad's centre by half the
                // character width.
                AnimatedValue mTranslateMoveValue = new AnimatedValue();
                mTranslateMoveValue.addKeyFrame(new KeyFrame(timeAlphaStart, -70.f));
                mTranslateMoveValue.addKeyFrame(new KeyFrame(timeAlphaend, 0.f));
                r.addTranslate(new FixedVector4f(-fwidth / 2));
                r.addRotation(0, 1, 0, mTranslateMoveValue);
                addAutoUpdateAnimation(mTranslateMoveValue);

                // The same offset pivot is used for a tilt about the Z axis from -30 to 0, over
                // the same interval as the swing.
                AnimatedValue mTranslateMoveValue1 = new AnimatedValue();
                mTranslateMoveValue1.addKeyFrame(new KeyFrame(timeAlphaStart, -30.f));
                mTranslateMoveValue1.addKeyFrame(new KeyFrame(timeAlphaend, 0.f));
                r.addTranslate(new FixedVector4f(fwidth / 2));
                r.addRotation(0, 0, 1, mTranslateMoveValue1);
                addAutoUpdateAnimation(mTranslateMoveValue1);

                // Horizontal stretch from 1 to 1.2, between the start of the fade-in and
                // timeDisback.
                AnimatedValue mTranslateMoveValue2 = new AnimatedValue();
                mTranslateMoveValue2.addKeyFrame(new KeyFrame(timeDisStart, 1, 1, 1));
                mTranslateMoveValue2.addKeyFrame(new KeyFrame(timeDisback, 1.2f, 1f, 1f));
                r.addTranslate(new FixedVector4f(-fwidth / 2));
                r.addScale(mTranslateMoveValue2);
                addAutoUpdateAnimation(mTranslateMoveValue2);

                // Opacity rises from 0 to 1 during the entry, holds at 1, then drops back to 0
                // during the exit.
                AnimatedValue mTranslateMoveValue3 = new AnimatedValue();
                mTranslateMoveValue3.addKeyFrame(new KeyFrame(timeDisStart, 0));
                mTranslateMoveValue3.addKeyFrame(new KeyFrame(timeDisend, 1));
                mTranslateMoveValue3.addKeyFrame(new KeyFrame(timeOutStart, 1));
                mTranslateMoveValue3.addKeyFrame(new KeyFrame(timeOutEnd,0));
                r.addTranslate(new FixedVector4f(fwidth / 2));
                r.setAlpha(mTranslateMoveValue3);
                addAutoUpdateAnimation(mTranslateMoveValue3);

                mLyricsEffect.addAnimationTexture(r);
            }
        }
    }

    /**
     * Deletes the text texture once; resetting the id to -1 makes a repeated call do nothing.
     */
    @Override
    public void releaseResource() {
        if (nTextureId != -1) {
            GlUtil.removeTexutre(nTextureId);
            nTextureId = -1;
        }
    }


    /**
     * Left empty because every motion in this overlay is keyframed through the registered animated
     * values.
     */
    @Override
    public void updateAnimation(int timeOffset, int duration) {

    }
}
