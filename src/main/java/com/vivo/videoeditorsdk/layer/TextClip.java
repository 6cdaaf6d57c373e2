/*
 * Draws one line of white, bold, centered text into a bitmap, uploads it as a GL texture and hands
 * the texture id out through a reused RenderData. setString only marks the text as changed, and
 * the next getRenderData frees the old texture and builds a new one. stop frees the texture, and a
 * later getRenderData builds it again. The texture size, margin and text-size range are static, so
 * they are shared by every TextClip.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;

public class TextClip extends Clip{

    public String TAG = "TextClip";

    /**
     * A null string means getRenderData builds no texture.
     */
    public String mDrawString;

    // text clip texture data
    public int nTextureId = 0;

    // text clip text height size
    public static int nMaxStringHeight = 140;
    /**
     * This is the lower end of the size search. If the text is still too wide at this size, it is
     * drawn at this size and cut short with an ellipsis.
     */
    public static int nMinStringHeight = 30;

    // text clip text left and right margin
    public static int nTextGap = 50;

    // text clip text texture width
    public static int nTextureWidth = 1280;

    // text clip text texture height
    public static int nTextureHeight = 200;

    /**
     * Created on the first getRenderData call and reused after that; only its texture id changes
     * between calls.
     */
    public RenderData mRenderData;

    // 文字内容已更改
    public boolean bTextUpdated = false;

    public TextClip(){
        // Sets the default clip length to 2000 ms.
        nDurationMs = 2000;
    }

    /**
     * Returns the text as buildStringTexture would draw it: same paint, same size search and same
     * ellipsis.
     */
    public static String getVisibleString(String drawString) {
        Paint TextPaint = new Paint();
        TextPaint.setColor(0xFFFFFFFF);
        TextPaint.setTypeface(null);
        TextPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        TextPaint.setTextAlign(Paint.Align.CENTER);

        // With the defaults this is 1280 - 2 * 50 = 1180 px.
        int nAreaMaxWidth = nTextureWidth - nTextGap* 2;
        // pick the largest text size that fits the area
        for (int i = nMaxStringHeight; i >= nMinStringHeight; i--) {
            TextPaint.setTextSize(i);
            int nStringLen = (int)TextPaint.measureText(drawString);
            // The test is strict, so text exactly as wide as the area still drops to a smaller
            // size.
            if (nStringLen < nAreaMaxWidth) {
                break;
            }
        }
        // The copied paint carries the chosen size, so the text is cut to fit at that size.
        CharSequence ellipsizedText = TextUtils.ellipsize(drawString, new TextPaint(TextPaint), nAreaMaxWidth, TextUtils.TruncateAt.END);
        String visibleText = ellipsizedText.toString();
        return visibleText;
    }

    /**
     * Only sets the flag; the texture is replaced on the next getRenderData call.
     */
    public void setString(String drawString){
        mDrawString = drawString;
        bTextUpdated = true;
    }

    /**
     * Writes static fields, so the change affects all clips and getVisibleString.
     */
    public void setTextureSize(int width, int height){
        nTextureWidth = width;
        nTextureHeight = height;
    }

    public int getTextureWidth(){
        return nTextureWidth;
    }

    public int getTextureHeight(){
        return nTextureHeight;
    }

    /**
     * Returns a new texture id, which is later freed through GlUtil.removeTexutre.
     */
    public int buildStringTexture() {

        Logger.v(TAG,"buildStringTexture "+mDrawString);
        Bitmap mTextBimap = Bitmap.createBitmap(nTextureWidth, nTextureHeight,
                Bitmap.Config.ARGB_4444);

        Canvas mCanvas = new Canvas(mTextBimap);
        Paint TextPaint = new Paint();
        TextPaint.setColor(0xFFFFFFFF);
        TextPaint.setTypeface(null);
        TextPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        TextPaint.setTextAlign(Paint.Align.CENTER);

        int nAreaMaxWidth = nTextureWidth - nTextGap* 2;
        // pick the largest text size that fits the area
        for (int i = nMaxStringHeight; i >= nMinStringHeight; i--) {
            TextPaint.setTextSize(i);
            int nStringLen = (int)TextPaint.measureText(mDrawString);
            if (nStringLen < nAreaMaxWidth) {
                break;
            }
        }

        CharSequence ellipsizedText = TextUtils.ellipsize(mDrawString, new TextPaint(TextPaint), nAreaMaxWidth, TextUtils.TruncateAt.END);
        String visibleText = ellipsizedText.toString();
        Paint.FontMetrics fm = TextPaint.getFontMetrics();
        float fDescent = fm.bottom;
        float fAccent = fm.top;
        // Centres the glyph box vertically. With height 200, top -120 and bottom 30, the baseline
        // is 100 + 60 - 15 = 145.
        int baseline = (int) (nTextureHeight / 2 - fAccent / 2 - fDescent / 2);

        // Align is CENTER, so x is the middle of the texture.
        mCanvas.drawText(visibleText, nTextureWidth / 2, baseline, TextPaint);

        int nTextureId = GlUtil.initTexture(mTextBimap);
        mTextBimap.recycle();
        return nTextureId;

    }

    @Override
    public RenderData getRenderData(LayerRender render, int position, int viewWidth , int viewHeight, boolean isPlaying) {
        // 文字内容已更改，释放贴图
        if(bTextUpdated){
            // Frees the old texture before a rebuild for the new string.
            GlUtil.removeTexutre(nTextureId);
            nTextureId = 0;
            bTextUpdated = false;
        }

        // Id 0 means there is no texture. If the build returns 0, the id stays 0 and the build is
        // tried again on the next call.
        if(nTextureId==0&&mDrawString!=null){
            nTextureId = buildStringTexture();
            if(nTextureId==0) {
                Logger.e(TAG,"buildStringTexture failed");
            }
        }

        if(mRenderData == null){
            mRenderData = new RenderData();
            mRenderData.eTextureType = TextureType.Bitmap;
        }
        mRenderData.nTextureId = nTextureId;

        return mRenderData;
    }

    @Override
    public RenderData onGetRenderData(LayerRender render, int txtXPos, int txtYPos, boolean isPlaying) {
        // This clip supplies its data through getRenderData instead.
        return null;
    }

    @Override
    public void onStopVideo() {
    }

    @Override
    public void seekTo(int ts) {
    }

    @Override
    public void start() {
    }

    @Override
    public void onStopAudio() {

    }

    @Override
    public void stop() {
        // After this, nTextureId is 0, so the next getRenderData builds the texture again from
        // mDrawString.
        Logger.v(TAG,"stop");
        if(nTextureId!=0){
            GlUtil.removeTexutre(nTextureId);
            nTextureId = 0;
        }
    }

    @Override
    public Clip cloneClip() {
        return null;
    }

    @Override
    public boolean isSeekdone() {
        // seekTo does nothing here, so a seek always counts as done.
        return true;
    }
}
