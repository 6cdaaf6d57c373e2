/*
 * Keeps the settings of one on-screen text item (up to ten text lines, font, colors, background,
 * stroke, shadow, sizing and text-to-speech audio) and passes each one to a TextEffectImpl that
 * lays out and draws the text. Settings are cached in fields so that loadTextEffect can build a
 * fresh effect and reapply them whenever setOverlayEffect or setOverlayEffectByPath runs. The
 * replaced effect waits in mOldEffectsQueue and is released at the start of the next renderFrame
 * or in release. Several setters act only when the current effect is a TextEffect or an
 * ExtensibleTextEffect and do nothing otherwise. Methods that call mTextEffect without a null
 * check need an effect to have been loaded first.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.TextEffect;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;
import com.vivo.videoeditorsdk.videoeditor.ThemeLibrary;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.function.BiConsumer;

import wallpaper2.MiscHelpers;

/**
 * that class is text Item on screen
 *
 */
public class TextOverlay extends OverlayItem {
    String TAG = "TextOverlay";
    /**
     * Ten text slots, indexes 0 to 9. setText and getText throw ArrayIndexOutOfBoundsException
     * outside that range, and loadTextEffect reads one slot per user text of the effect, so an
     * effect may report at most ten.
     */
    String[] mTitleString = new String[10]; // title text
    boolean bPreviewMode = false;
    String mFontPath = null;
    int mTextWeight = 400;
    String mEffectID;
    String mEffectPath;
    /**
     * Chooses whether loadTextEffect and clone use mEffectPath or mEffectID; the last of
     * setOverlayEffect and setOverlayEffectByPath to run decides.
     */
    boolean isSetEffectByPath = false;
    /**
     * Passed to an effect only once isSetColor is true, so the effect keeps its own color until
     * setTextColor is called.
     */
    int nTextColor = 0xFFFFFFFF;
    int mStrokeColor = 0xFF000000;
    int mStrokeWidth = 0;
    int mShadowColor;
    float mShadowAngle;
    float mShadowDistance;
    float mShadowIntensity;
    int mShadowExpand;
    boolean isSurfaceChanged = false;

    RectF mTextureRects[];

    float mTextAlpha = 1.0f;
    /**
     * Current effect, null until the first loadTextEffect. It is replaced as a whole, never
     * reconfigured in place by a reload.
     */
    TextEffectImpl mTextEffect;
    /**
     * Read only by renderFrame as the alpha of the full-screen fade layer; it is not passed to the
     * effect.
     */
    float mBackgroundColorAlpha = 0.6f;//背景贴纸的透明度

    boolean isSetColor = false;
    /**
     * Zero means no background, and loadTextEffect then skips both the color and the corner
     * radius.
     */
    int nBackgroundColor = 0x0;
    int nBackgroundRadius = 10;//背景圆角

    public int mTextMaxLine = 10;
    public boolean mIsAutoSize = true;

    private boolean bNeedHdr = true;
    private boolean mTextHeightAutoExpand = false;
    /**
     * Layout width handed to every new effect; -1 stays in place until setTextLayoutWidth is
     * called.
     */
    private int mTextWidth = -1;
    /**
     * Null until setBackgroundPadding runs; order is left, top, right, bottom.
     */
    private int[] mBackgroundPadding = null;

    /**
     * Effects replaced by loadTextEffect, kept here until render or release frees them; every
     * access locks on the list itself.
     */
    List<TextEffectImpl> mOldEffectsQueue = new Vector<>();
    int line_conunt = 0;
    /**
     * Key/value pairs sent with tracking events; the same map is reused, so each put overwrites
     * the earlier value for that key.
     */
    HashMap<String, String> TextOverLay = new HashMap<>();
    /**
     * Instance field starting at 0, so the text constructor records the value 1 for each new
     * overlay.
     */
    int TextOverlay_counter = 0;

    /**
     * The animation fields below change only when the matching setter reached a TextEffect, so the
     * getters report values that effect accepted.
     */
    String AnimationPathIn = null;
    String AnimationPath = null;
    String AnimationPathOut = null;
    int AnimationInTimeMs = 0;
    int AnimationOutTimeMs = 0;
    private TTSParameters mTTSParameters;
    private AudioLayer mAudioLayer;
    private BiConsumer<AudioLayer, Boolean> mTtsListener;
    /**
     * Null until the radius/offset form of setShadowParam runs; it reaches ExtensibleTextEffect
     * instances only.
     */
    private StringBitmapMaker.ShadowParameter mShadowParameter;
    /**
     * When true, renderFrame draws a transparent full-screen layer with mBackgroundColorAlpha
     * under the text.
     */
    boolean isEnableFadeBackground = false;

    /**
     * @param timeStart text start time
     * @param timeEnd   text stop time
     */
    public TextOverlay(String mString, float posX, float posY, int timeStart, int timeEnd) {
        // Stores the text in slot 0 only; no effect exists yet, so the text is applied when an
        // effect is loaded.
        super(posX, posY, timeStart, timeEnd);
        Logger.i(TAG, "new TextOverlay " + mString + " " + hashCode());
        mTitleString[0] = mString;
        // Tracking event 10021 is sent only when VideoEditorConfig enables it.
        if (VideoEditorConfig.isEnableVCode()) {
            TextOverlay_counter++;
            TextOverLay.put("TextOverlay_counter", String.valueOf(TextOverlay_counter));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10021, TextOverLay));
        }
    }

    /**
     * The font path is cached here and handed to the effect by loadTextEffect.
     */
    public TextOverlay(String mString, float posX, float posY, int timeStart, int timeEnd, String fontPath) {
        this(mString, posX, posY, timeStart, timeEnd);
        this.mFontPath = fontPath;
    }

    public TextOverlay(String mString, float posX, float posY, int timeStart, int timeEnd, Typeface typeface) {
        this(mString, posX, posY, timeStart, timeEnd);
    }

    public String getDefaultUserText(int index)
    {
        // Throws NullPointerException when no effect has been loaded yet.
        return mTextEffect.getDefaultUserText(index);
    }


    public UserTextInfo getUserTextInfo()
    {
        return getUserTextInfo(0);
    }

    public UserTextInfo getUserTextInfo(int index)
    {
        // Returns null rather than failing when no effect is loaded.
        if(mTextEffect != null)
            return mTextEffect.getUserTextInfo(index);
        return null;
    }

    public void setUserTextInfo(UserTextInfo userTextInfo)
    {
        setUserTextInfo(0,userTextInfo);
    }

    public void setUserTextInfo(int index,UserTextInfo userTextInfo)
    {
    }

    public void setText(String text) {
        setText(0, text);
    }

    /**
     * The text is cached as well as forwarded, so a later effect reload sets it again.
     */
    public void setText(int index, String text) {
        Logger.i(TAG, "setText line " + index + ": " + text);
        mTitleString[index] = text;
        if (mTextEffect != null) {
            mTextEffect.setText(index, text);
        }
    }

    @Override
    public TextOverlay clone() {
        TextOverlay newTextOverLay = new TextOverlay(null, 0, 0, nStartTimeMs, nEndTimeMs, mFontPath);
        newTextOverLay.setTextAlpha(mTextAlpha);
        if (isSetColor) {
            newTextOverLay.setTextColor(nTextColor);
        }
        newTextOverLay.setFontPath(mFontPath);
        newTextOverLay.setTextWeight(mTextWeight);
        // The copy gets its own cloned parameters; with no effect loaded yet, this call only
        // reaches the base class.
        newTextOverLay.setParam(mOverlayParameters.cloneItem());

        newTextOverLay.setTextMaxLine(mIsAutoSize, mTextMaxLine);
        newTextOverLay.setStrokeParam(mStrokeColor, mStrokeWidth);
        newTextOverLay.setShadowParam(mShadowColor, mShadowAngle, mShadowDistance,
                mShadowIntensity, mShadowExpand);
        // The second shadow form is copied only when it was set, because setting it always creates
        // a shadow parameter object.
        if (mShadowParameter != null) {
            newTextOverLay.setShadowParam(mShadowParameter.radius, mShadowParameter.dx
                    , mShadowParameter.dy, mShadowParameter.shadowColor);
        }
        if (isSetEffectByPath) {
            newTextOverLay.setOverlayEffectByPath(mEffectPath);
        } else {
            newTextOverLay.setOverlayEffect(mEffectID);
        }

        // Texts are copied after the effect is loaded, so setText forwards each one to the new
        // effect as well.
        for (int i = 0; i < mTitleString.length; i++) {
            newTextOverLay.setText(i, mTitleString[i]);
        }
        newTextOverLay.cloneOverlayItemCommonInfo(this);
        // A cloned TTS parameter set makes the copy create its own AudioLayer, since the new
        // instance has none yet.
        if (mTTSParameters != null) {
            newTextOverLay.setTTSParameters(mTTSParameters.clone());
        }
        return newTextOverLay;
    }

    /**
     * @param timeStart text start time
     * @param timeEnd   text stop time
     */
    public TextOverlay(float posX, float posY, int timeStart, int timeEnd) {
        // Unlike the text constructors, this one sends no tracking event and leaves every text
        // slot null.
        super(posX, posY, timeStart, timeEnd);
        Logger.i(TAG, "new TextOverlay " + hashCode());
    }

    public static String getVisibleText(String text) {

        return TextClip.getVisibleString(text);
    }

    /**
     * 关闭动态调整字号
     *
     * @param maxLine          最大行数
     * @param autoExpandHeight 是否自适应高度
     */
    public void disableAutoTextSize(int maxLine, boolean autoExpandHeight) {
        // The three values are cached so that loadTextEffect applies them to any later effect too.
        mIsAutoSize = false;
        mTextMaxLine = maxLine;
        mTextHeightAutoExpand = autoExpandHeight;
        if (mTextEffect != null) {
            mTextEffect.setIsAutoSize(false);
            mTextEffect.setTextMaxLine(mTextMaxLine);
            mTextEffect.setTextHeightAutoExpand(mTextHeightAutoExpand);
        }
    }

    /**
     * 开启动态字号
     */
    public void enableAutoTextSize() {
        // Only the flag changes; the cached maximum line count and height expansion stay as they
        // were.
        mIsAutoSize = true;
        if (mTextEffect != null) {
            mTextEffect.setIsAutoSize(true);
        }
    }

    public int getAnimationInTimeMs() {
        return AnimationInTimeMs;
    }

    public int getAnimationOutTimeMs() {
        return AnimationOutTimeMs;
    }

    public String getAnimationPath() {
        return AnimationPath;
    }

    public String getAnimationPathIn() {
        return AnimationPathIn;
    }

    public String getAnimationPathOut() {
        return AnimationPathOut;
    }

    /**
     * obtain AudioLayer of speech
     *
     * @return the AudioLayer of TTSAudio
     */
    public AudioLayer getAudioLayer() {
        // Null until setTTSParameters succeeds, and null again after it is called with null.
        return mAudioLayer;
    }

    public int getBackgroundColor() {
        return nBackgroundColor;
    }

    public float getBackgroundColorAlpha() {
        return mBackgroundColorAlpha;
    }

    public RectF[] getCompoundBoundingRects() {
        return mTextureRects;
    }

    public String getEffectID() {
        return mEffectID;
    }

    public String getEffectPath() {
        return mEffectPath;
    }

    public String getFontPath() {
        return mFontPath;
    }

    @Deprecated
    public int getLineCount() {
        // Delegates to getUserTextCount, so it also needs a loaded effect.
        return getUserTextCount();
    }

    @Deprecated
    public RectF getOverlayBounding() {
        return null;
    }


    public List<PointF> getOverlayBoundingPoints() {
        // Needs a loaded effect; throws NullPointerException otherwise.
        return mTextEffect.getOverlayBoundingPoints();
    }


    public TTSParameters getTTSParameters() {
        return mTTSParameters;
    }

    /**
     * the param is line no. of text
     *
     * @param index line no.
     * @return text string
     */
    public String getText(int index) {
        return mTitleString[index];
    }

    public float getTextAlpha() {
        return mTextAlpha;
    }

    public int getTextColor() {
        return nTextColor;
    }

    public int getTextHitIndex(float x, float y) {
        // Hit-testing is done by the effect; needs a loaded effect.
        return mTextEffect.getTextHitIndex(x, y);
    }

    public int getUserTextCount() {
        // Number of editable texts the effect defines; needs a loaded effect.
        return mTextEffect.getUserTextCount();
    }

    public boolean isPreviewMode() {
        return bPreviewMode;
    }

    public void loadTextEffect() {
        // Builds a new effect, copies every cached setting into it, and only then swaps it in, so
        // the render thread never sees a half-configured effect.
        logging.LogHelper.logWithString(new StringBuilder("loadTextEffect "), isSetEffectByPath ? mEffectPath : mEffectID, TAG);
        TextEffectImpl newTextEffect;
        if (isSetEffectByPath) {
            // By path, a ThemeLibrary lookup result of null selects the plain TextEffect and
            // anything else selects ExtensibleTextEffect; by ID, the effect is always an
            // ExtensibleTextEffect.
            if (ThemeLibrary.getTextOverlayEffectByPath(mEffectPath) == null) {
                newTextEffect = new TextEffect();
            } else {
                newTextEffect = new ExtensibleTextEffect();
            }
            newTextEffect.setOverlayEffectByPath(mEffectPath);
            if (VideoEditorConfig.isEnableVCode()) {
                SingleEvent singleEvent = new EventTracker().createSingleEvent(10021, TextOverLay);
                TextOverLay.put("text_effect", String.valueOf(mEffectPath));
                Tracker.onSingleEvent(singleEvent);
            }
        } else {
            newTextEffect = new ExtensibleTextEffect();
            newTextEffect.setOverlayEffect(mEffectID);
            if (VideoEditorConfig.isEnableVCode()) {
                SingleEvent singleEvent = new EventTracker().createSingleEvent(10021, TextOverLay);
                TextOverLay.put("text_effect", String.valueOf(mEffectID));
                Tracker.onSingleEvent(singleEvent);
            }
        }

        // The loop bound is the new effect's user-text count, so slots beyond it are cached but
        // not applied.
        for (int i = 0; i < newTextEffect.getUserTextCount(); i++) {
            newTextEffect.setText(i, mTitleString[i]);
        }
        // Reapplies cached settings in place of whatever defaults the new effect started with.
        newTextEffect.setTransformParameters(mOverlayParameters);
        newTextEffect.setTextAlpha(mTextAlpha);
        if (isSetColor) {
            newTextEffect.setTextColor(nTextColor);
        }
        newTextEffect.setIsAutoSize(mIsAutoSize);
        newTextEffect.setTextMaxLine(mTextMaxLine);
        newTextEffect.setTextLayoutWidth(mTextWidth);
        newTextEffect.setTextHeightAutoExpand(mTextHeightAutoExpand);
        // Only an ExtensibleTextEffect accepts this shadow form.
        if (newTextEffect instanceof ExtensibleTextEffect && mShadowParameter != null) {
            ((ExtensibleTextEffect) newTextEffect).setShadowParam(mShadowParameter);
        }

        // The radius travels with the color; with no background color, a stored radius is not
        // applied.
        if (nBackgroundColor != 0) {
            newTextEffect.setBackgroundColor(nBackgroundColor);
            newTextEffect.setBackgroundRoundAngle(nBackgroundRadius);
        }
        newTextEffect.setTextWeight(mTextWeight);
        if (mBackgroundPadding != null) {
            newTextEffect.setBackgroundPadding(mBackgroundPadding[0], mBackgroundPadding[1],
                    mBackgroundPadding[2], mBackgroundPadding[3]);
        }

        newTextEffect.setFontPath(mFontPath);
        if (VideoEditorConfig.isEnableVCode()) {
            SingleEvent singleEvent = new EventTracker().createSingleEvent(10021, TextOverLay);
            TextOverLay.put("text_typeface", "path:" + mFontPath);
            Tracker.onSingleEvent(singleEvent);
        }

        // the previous effect is released later on the render thread
        if (mTextEffect != null) {
            // Locked because renderFrame and release drain the same queue, possibly from another
            // thread.
            synchronized (mOldEffectsQueue) {
                mOldEffectsQueue.add(mTextEffect);
            }
        }
        // Swapped last, after configuration, so the visible effect is always fully set up.
        mTextEffect = newTextEffect;
    }

    public void measureDisplayArea(int width, int height) {
        Logger.i(TAG, "measureDisplayArea " + width + "x" + height + " " + mTextEffect);
        if (mTextEffect != null) {
            // The effect receives the overlay duration (end minus start) along with the surface
            // size.
            mTextEffect.measureDisplayArea(width, height, nEndTimeMs - nStartTimeMs);
        }
    }

    @Override
    public boolean needShowOverlay(int currentMs) {
        // In preview mode the item stays visible regardless of time.
        if (bPreviewMode)
            return true;
        return super.needShowOverlay(currentMs);
    }

    @Override
    public void prepareVideoFrame(int surfaceId, boolean shouldUpdate) {
        if (mTextEffect != null) {
            // Only an ExtensibleTextEffect refreshes its textures here.
            if (mTextEffect instanceof ExtensibleTextEffect) {
                ((ExtensibleTextEffect) mTextEffect).updateTextures();
            }
        }
    }

    @Override
    public void release() {
        // Frees the current effect, then all queued old ones, then the outline. The mTextEffect
        // reference itself is kept.
        if (mTextEffect != null) {
            if (Logger.getIsDebug())
                Logger.v(TAG, "release " + hashCode());
            mTextEffect.release();
        }
        synchronized (mOldEffectsQueue) {
            if (mOldEffectsQueue.size() > 0) {
                for (TextEffectImpl oldTextEffect : mOldEffectsQueue) {
                    oldTextEffect.release();
                }
                mOldEffectsQueue.clear();
            }
        }
        if (mOverlayOutline != null)
            mOverlayOutline.release();
    }

    @Override
    public void reloadEffect() {
    }

    @Override
    public int renderFrame(LayerRender layerRender, int currentMs, int frameNo, int layerVideoHashCode) {
        // The queue is drained first, so effects replaced since the last frame are freed here on
        // the render path.
        synchronized (mOldEffectsQueue) {
            if (mOldEffectsQueue.size() > 0) {
                for (TextEffectImpl oldTextEffect : mOldEffectsQueue) {
                    oldTextEffect.release();
                }
                mOldEffectsQueue.clear();
            }
        }
        if (mTextEffect != null) {
            // The fade layer is drawn before the text so that the text appears on top of it.
            if (isEnableFadeBackground) {
                RenderData renderData = new RenderData();
                renderData.setColor(Color.TRANSPARENT);
                RenderParam renderParam = new RenderParam();
                // Covers the whole surface at its aspect ratio with depth 1.0.
                renderParam.setFullScreenRectangleVertex(layerRender.getSurfaceRatio(), 1.0f);
                renderParam.alpha = mBackgroundColorAlpha;
                layerRender.drawColor(renderParam, renderData);
            }
            // Times are relative to the overlay: with a start of 2000 and a currentMs of 3500, the
            // effect gets 1500 and a duration of end minus 2000.
            mTextEffect.renderFrame(layerRender, currentMs - nStartTimeMs,
                    nEndTimeMs - nStartTimeMs, layerVideoHashCode, bPreviewMode, isExportMode);
            renderOutline(layerRender);
        }
        return 0;
    }

    public void renderOutline(LayerRender render) {
        // Needs mOverlayOutline and mTextEffect set; the outline frame follows the effect's
        // display area and the same transform.
        mOverlayOutline.setOutlineSize(render.getSurfaceWidth(), render.getSurfaceHeight());
        mOverlayOutline.setRectanglePsotion(mTextEffect.getOrigianlGLDisplayArea());
        mOverlayOutline.setTransformParameters(mOverlayParameters);
        mOverlayOutline.onRender(render);
    }

    public void setAlignment(Layout.Alignment align) {
        // Applied only to a TextEffect, and not stored, so a later effect reload does not set it
        // again.
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAlignment(align);
        }
    }

    public void setAnimationInTimeMs(int inTime) {
        // The field is updated only together with the effect, so it records only values a
        // TextEffect accepted.
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAnimationInTimeMs(inTime);
            AnimationInTimeMs = inTime;
        }
    }

    public void setAnimationOutTimeMs(int outTime) {
        if (Logger.getIsDebug())
            Logger.d(TAG, "setAnimationOutTimeMs " + outTime + " hashcode " + hashCode());
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAnimationOutTimeMs(outTime);
            AnimationOutTimeMs = outTime;
        }
    }

    public void setAnimationPath(String animationPath) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAnimationPath(animationPath);
            AnimationPath = animationPath;
        }
    }

    public void setAnimationPathIn(String animationPathIn) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAnimationPathIn(animationPathIn);
            AnimationPathIn = animationPathIn;
        }
    }

    public void setAnimationPathOut(String animationPathOut) {
        if (Logger.getIsDebug())
            Logger.d(TAG, "setAnimationPathOut " + animationPathOut + " hashcode " + hashCode());
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAnimationPathOut(animationPathOut);
            AnimationPathOut = animationPathOut;
        }
    }

    public void setAnimationTime(int animationTime) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setAnimationTime(animationTime);
        }
    }

    public void setBackgroundColor(int color) {
        Logger.i(TAG, "setBackgroundColor " + Integer.toHexString(color));
        // Stored so reloads reapply it; setting 0 later makes loadTextEffect skip the background
        // entirely.
        nBackgroundColor = color;
        if (mTextEffect != null)
            mTextEffect.setBackgroundColor(color);
    }

    //set background transparency
    public void setBackgroundColorAlpha(float alpha) {
        Logger.i(TAG, "setBackgroundColorAlpha " + alpha);
        // Not forwarded; renderFrame reads it each frame for the fade layer.
        mBackgroundColorAlpha = alpha;
    }

    public void setBackgroundPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        // The array is created once and then overwritten in place on later calls.
        if (mBackgroundPadding == null)
            mBackgroundPadding = new int[]{padding_left, padding_top, padding_right, padding_bottom};
        else {
            mBackgroundPadding[0] = padding_left;
            mBackgroundPadding[1] = padding_top;
            mBackgroundPadding[2] = padding_right;
            mBackgroundPadding[3] = padding_bottom;
        }
        if (mTextEffect != null) {
            mTextEffect.setBackgroundPadding(padding_left, padding_top, padding_right, padding_bottom);
        }
    }

    public void setBackgroundRoundAngle(int round) {
        LogUtils.logInfoValue("setBackgroundRoundAngle ", round, TAG);
        // Cached, but loadTextEffect applies it only together with a non-zero background color.
        nBackgroundRadius = round;
        if (mTextEffect != null)
            mTextEffect.setBackgroundRoundAngle(round);
    }

    public void setFadeBackground(boolean enableFadeBackground) {
        // Read by renderFrame on every frame; no effect reload is needed.
        isEnableFadeBackground = enableFadeBackground;
    }

    public void setFontPath(String fontPath) {
        mFontPath = fontPath + "";
        // Cached for later effect loads and forwarded to the current one.
        if (mTextEffect != null) {
            mTextEffect.setFontPath(fontPath);
        }
    }

    public void setIsHorizontal(boolean isHorizontal) {
        // Like the other TextEffect-only setters here, it is ignored for other effect types and
        // not cached.
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setIsHorizontal(isHorizontal);
        }
    }

    public void setIsPhotoMovie(boolean isPhotoMovie) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setIsPhotoMovie(isPhotoMovie);
        }
    }

    public void setLimitSize(int width, int height) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setLimitSize(width, height);
        }
    }

    public void setLineSpace(int lineSpace) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setLineSpace(lineSpace);
        }
    }

    public void setNeedHdr(boolean needHdr) {
        // Forwarded to the current effect only when one exists.
        bNeedHdr = needHdr;
        if (mTextEffect != null)
            mTextEffect.setNeedHdr(needHdr);
    }

    public void setOverlayEffect(String effectID) {
        // Clears the by-path flag and rebuilds the effect at once; the previous effect goes to the
        // release queue.
        LogUtils.logInfoText("setOverlayEffect ", effectID, TAG);
        this.mEffectID = effectID;
        isSetEffectByPath = false;
        loadTextEffect();
    }

    public void setOverlayEffectByPath(String effectPath) {
        // Sets the by-path flag and rebuilds the effect at once from the path.
        LogUtils.logInfoText("setOverlayEffectByPath ", effectPath, TAG);
        this.mEffectPath = effectPath;
        isSetEffectByPath = true;
        loadTextEffect();
    }

    @Override
    public void setParam(OverlayParameters param) {
        // Forwarded to the current effect before the base class handles the new parameters.
        if (mTextEffect != null) {
            mTextEffect.setTransformParameters(param);
        }
        if (Logger.getIsDebug())
            Logger.d(TAG, "setParam " + param.toString());
        super.setParam(param);
    }

    @Override
    public void setPlayTime(int startTime, int endTime) {
        // Keeps any text-to-speech audio on the same time range as the overlay.
        super.setPlayTime(startTime,endTime);
        if(mAudioLayer!= null){
            mAudioLayer.setPlayTime(startTime,endTime);
        }
    }

    @Override
    public void setPreviewMode(boolean bOpen) {
        if (Logger.getIsDebug())
            Logger.v(TAG, "setPreviewMode " + bOpen);
        // While true, needShowOverlay ignores the time range and the effect gets the preview flag
        // on each render.
        bPreviewMode = bOpen;
    }

    public void setStrokeParam(int strokeColor, int strokeWidth) {
        // Cached so clone can copy it; reaches only a TextEffect.
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setStrokeParam(strokeColor, strokeWidth);
        }
    }

    /**
     * the param for TTS with audios
     */
    public void setTTSParameters(TTSParameters param) {
        // Null cancels speech: the listener is told false before the audio stops, then the layer
        // and parameters are dropped.
        if (param == null) {
            if (mAudioLayer != null) {
                if (mTtsListener != null) {
                    mTtsListener.accept(mAudioLayer, false);
                }
                mAudioLayer.stop();
                mAudioLayer = null;
            }
            mTTSParameters = null;
            Logger.i(TAG, "cancel tts.");
            return;
        }

        String audioFile = param.getAudioFile();
        // A missing or absent file returns early and leaves any current audio and parameters
        // unchanged.
        if (audioFile == null || !MiscHelpers.fileExists(audioFile)) {
            Logger.e(TAG, "invalid parameter, audio file is null or not exists.");
            return;
        }

        Logger.i(TAG, "setTTSParameters " + param.toString());
        // The audio layer is created once and reused; if creation fails, the method returns with
        // the old parameters kept.
        if (mAudioLayer == null) {
            mAudioLayer = AudioLayer.createAudioLayer(audioFile);
            if (mAudioLayer == null)
                return;
        }
        // Audio timing always follows the overlay's current start and end.
        mAudioLayer.setPlayTime(nStartTimeMs, nEndTimeMs);

        // A different file stops playback and replaces the clip, instead of creating a new layer.
        if (!Objects.equals(mAudioLayer.getClip().getFilePath(), audioFile)) {
            mAudioLayer.stop();
            mAudioLayer.setClip(new AudioClip(audioFile));
        }

        // A speed change also stops playback before the new speed is applied.
        if (mAudioLayer.getClip().getSpeed() != param.getSpeed()) {
            mAudioLayer.stop();
            mAudioLayer.getClip().setSpeed(param.getSpeed());
        }

        if (mAudioLayer.getClip().intonationIsEnable() == param.isNeedAudioSonic()) {
            mAudioLayer.getClip().setNeedAudioSonic(param.isNeedAudioSonic());
        }

        // Stored only after the layer is configured, so the listener receives a ready layer.
        mTTSParameters = param;
        if (mTtsListener != null) {
            mTtsListener.accept(mAudioLayer, true);
        }
    }

    /**
     * 设置文字透明度
     */
    public void setTextAlpha(float alpha) {
        Logger.i(TAG, "setTextAlpha " + alpha);
        // Cached for reloads and clone, and forwarded to the current effect.
        mTextAlpha = alpha;
        if (mTextEffect != null) {
            mTextEffect.setTextAlpha(alpha);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        Logger.i(TAG, "setTextColor " + Integer.toHexString(color));
        // Marks the color as explicitly chosen, so loadTextEffect and clone pass it on from now
        // on.
        isSetColor = true;
        nTextColor = color;
        if (mTextEffect != null)
            mTextEffect.setTextColor(color);
    }

    public void setTextLayoutWidth(int textWidth) {
        // Cached so every later effect gets the same layout width.
        mTextWidth = textWidth;
        if (mTextEffect != null)
            mTextEffect.setTextLayoutWidth(textWidth);
    }

    /**
     * 打开动态调整字体大小及设置最大的行数。（旧，建议使用disableAutoTextSize设置）
     */
    @Deprecated
    public void setTextMaxLine(boolean autoSize, int maxLine) {
        Logger.i(TAG, "setTextMaxLine isAutoSize " + autoSize + " maxLine " + maxLine);
        // Unlike disableAutoTextSize, it leaves the height expansion setting unchanged.
        mIsAutoSize = autoSize;
        mTextMaxLine = maxLine;
        if (mTextEffect != null) {
            mTextEffect.setIsAutoSize(autoSize);
            mTextEffect.setTextMaxLine(maxLine);
        }
    }

    public void setTextScale(float scale) {
        // Applies only to a TextEffect and is not cached.
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setTextScale(scale);
        }
    }

    public void setTextSize(int textSize) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setTextSize(textSize);
        }
    }

    public void setTextWeight(int textWeight) {
        // Returns early on an unchanged value, so the default 400 is never re-sent.
        if (mTextWeight == textWeight)
            return;
        mTextWeight = textWeight;
        if (mTextEffect != null)
            mTextEffect.setTextWeight(textWeight);
    }

    /**
     * the callback function for the TTS parameters.
     */
    public void setTtsListener(BiConsumer<AudioLayer, Boolean> eventListener) {
        // If speech is already active, the new listener is called at once with true, so late
        // registrants still get the current layer.
        this.mTtsListener = eventListener;
        if (eventListener != null && mTTSParameters != null && mAudioLayer != null) {
            eventListener.accept(mAudioLayer, true);
        }
    }

    public void setWordSpace(int wordSpace) {
        if (mTextEffect instanceof TextEffect) {
            ((TextEffect) mTextEffect).setWordSpace(wordSpace);
        }
    }

    public void setShadowParam(int color, float angle, float distance, float intensity, int pixels) {
        // Cached so clone can copy it; reaches only a TextEffect.
        mShadowColor = color;
        mShadowAngle = angle;
        mShadowDistance = distance;
        mShadowIntensity = intensity;
        mShadowExpand = pixels;
        if(mTextEffect instanceof TextEffect){
            ((TextEffect) mTextEffect).setShadowParam(color,angle,distance,intensity,pixels);
        }
    }

    /**
     * 设置文字阴影
     */
    public void setShadowParam(float radius, float dx, float dy, int shadowColor) {
        // A new parameter object is made on each call and cached, so loadTextEffect hands it to
        // any later ExtensibleTextEffect.
        StringBitmapMaker.ShadowParameter param = new StringBitmapMaker.ShadowParameter();
        mShadowParameter = param;
        param.radius = radius;
        param.dx = dx;
        param.dy = dy;
        param.shadowColor = shadowColor;

        if (mTextEffect instanceof ExtensibleTextEffect) {
            ((ExtensibleTextEffect) mTextEffect).setShadowParam(param);
        }
    }

    public void setisSurfaceChanged(boolean isChanged) {
        // Sets the effect's texture update flag directly; other effect types ignore the call.
        if (mTextEffect instanceof ExtensibleTextEffect) {
            ((ExtensibleTextEffect) mTextEffect).bNeedUpdateTexture = isChanged;
        }
    }

    @Override
    public void stop() {
        // Delegates entirely to stopVideo.
        stopVideo();
    }

    @Override
    public void stopVideo() {
        // Only an ExtensibleTextEffect has render data freed here; the effect itself stays loaded
        // and usable.
        if (mTextEffect != null) {
            if (mTextEffect instanceof ExtensibleTextEffect) {
                ((ExtensibleTextEffect) mTextEffect).releaseRenderDatas();
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(" title strings:");
        for (int i = 0; i < mTitleString.length; i++) {
            // Empty slots are skipped, so only the lines that were set are listed.
            if (mTitleString[i] != null)
                builder.append(" title" + i + ": " + mTitleString[i] + ";");
        }
        if (mTTSParameters != null) {
            builder.append(mTTSParameters.toString());
        }

        return builder.toString();
    }

    /**
     * the parameters for TTS
     */
    public static final class TTSParameters {
        private TTSParameters(float speed, boolean needAudioSonic, String audioFile) {
            this.mSpeed = speed;
            this.isNeedAudioSonic = needAudioSonic;
            this.mAudioFile = audioFile;
        }

        public static final class Builder {
            /**
             * Defaults are speed 1.0, sonic processing on and no audio file; a build with no file
             * is rejected later by setTTSParameters.
             */
            public Builder() {
                mSpeed = 1.0f;
                isNeedAudioSonic = true;
                mAudioFile = null;
            }

            /**
             * Starts from an existing parameter set so that single fields can be changed.
             */
            public Builder(TTSParameters param) {
                mSpeed = param.mSpeed;
                isNeedAudioSonic = param.isNeedAudioSonic;
                mAudioFile = param.mAudioFile;
            }

            public TTSParameters build() {
                return new TTSParameters(mSpeed, isNeedAudioSonic, mAudioFile);
            }

            public Builder setAudioFile(String audioFile) {
                this.mAudioFile = audioFile;
                return this;
            }

            public Builder setNeedAudioSonic(boolean needAudioSonic) {
                this.isNeedAudioSonic = needAudioSonic;
                return this;
            }

            public Builder setSpeed(float speed) {
                this.mSpeed = speed;
                return this;
            }

            private float mSpeed;
            private boolean isNeedAudioSonic;
            private String mAudioFile;

        }

        @Override
        public TTSParameters clone() {
            // All three fields are immutable values, so a field-by-field copy gives an equal,
            // independent instance.
            return new TTSParameters(mSpeed, isNeedAudioSonic, mAudioFile);
        }

        public Builder buildUpon() {
            // Returns a builder preset with these values; changing it does not affect this
            // instance.
            return new Builder(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TTSParameters that = (TTSParameters) o;
            // Float.compare treats NaN speeds as equal and 0.0 and -0.0 as different, which keeps
            // equals consistent with hashCode.
            return Float.compare(that.mSpeed, mSpeed) == 0 &&
                    isNeedAudioSonic == that.isNeedAudioSonic &&
                    Objects.equals(mAudioFile, that.mAudioFile);
        }

        public String getAudioFile() {
            return mAudioFile;
        }

        public float getSpeed() {
            return mSpeed;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares.
            return Objects.hash(mSpeed, isNeedAudioSonic, mAudioFile);
        }

        public boolean isNeedAudioSonic() {
            return isNeedAudioSonic;
        }

        @Override
        public String toString() {
            return "TTSParameters{" +
                    "mSpeed=" + mSpeed +
                    ", isNeedAudioSonic=" + isNeedAudioSonic +
                    ", mAudioFile='" + mAudioFile + '\'' +
                    '}';
        }

        private float mSpeed;
        private boolean isNeedAudioSonic;
        private String mAudioFile;
    }

}
