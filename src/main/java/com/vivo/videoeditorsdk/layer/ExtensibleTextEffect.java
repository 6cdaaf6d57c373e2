/*
 * Turns each user text of an overlay effect into a bitmap texture, measures where each text lands
 * on screen, and draws the overlay through the wrapped TextOverlayEffect. Setters record text,
 * font, colors, effect and transform, and most of them raise bNeedUpdateTexture. renderFrame calls
 * renderContent, which rebuilds textures through updateTextures when that flag is set, re-measures
 * through measureDisplayArea when scale, surface aspect or the cached GL area changed, then
 * renders the effect. The measured pixel rectangles (mTextureRects, mOverlayViewBound) sit in an
 * unrotated, untranslated frame, so getTextHitIndex and getOverlayBoundingPoints apply position
 * and rotation themselves. Texture release and rendering share the instance monitor.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.effect.LottieTextOverlayEffect;
import com.vivo.videoeditorsdk.effect.TextOverlayEffect;
import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.render.FakeLayerRender;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.ThemeLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evmerel.theme.DataGather.DataGatherLogger;

public class ExtensibleTextEffect implements TextEffectImpl {
    private static final String TAG = "ExtensibleTextEffect";
    /**
     * One entry per user text, in the order of mRenderEffect.getUserTextInfos(); each holds an
     * uploaded GL texture. Null means the textures were released and must be rebuilt.
     */
    public RenderData[] mRenderDatas;
    /**
     * Pixels with a top-left origin and y pointing down, measured with only the scale transform
     * applied. An entry stays null if its text was not found during measurement.
     */
    public RectF[] mTextureRects;//每行文字区域，在表面中的坐标
    /**
     * Union of mTextureRects, or for fixed-area effects the bound of every rendered item. Null
     * until measureDisplayArea has run.
     */
    public RectF mOverlayViewBound;//包含所有文字区域的最大外框，在表面中的坐标
    public TextOverlayEffect mRenderEffect;//字体特效的外层封装
    public String mEffectID;//叠加特效的ID;
    public String mEffectPath;//叠加特效的路径
    public TransformParameters mOverlayParameters = new OverlayParameters();//叠加参数
    public int nViewWidth;
    public int nViewHeight;
    /**
     * Set when the scale changes in setTransformParameters; renderContent re-measures and clears
     * it.
     */
    public boolean bSizeChanged = true;
    public float mTextAlpha = 1.0f;//字体透明度
    /**
     * Normalized GL coordinates, so top is above bottom in value. updateTextures sets it to null,
     * which forces the next renderContent to re-measure.
     */
    public RectF mOrigianlGLDisplayArea = new RectF(0, 0, 1, 1);//OPENGL表面投影矩形。
    /**
     * Per-slot text overrides; a null slot falls back to the effect's own user text. Capacity 10,
     * so slot indexes must be 0..9.
     */
    public String[] mTitleString = new String[10];//覆盖文字
    /**
     * Starts true so the first renderContent builds textures; cleared only after a full rebuild in
     * updateTextures.
     */
    public boolean bNeedUpdateTexture = true;
    StringBitmapMaker.ShadowParameter mShadowParameter;
    /**
     * -1 and 0 never match a real scale or aspect, so the first renderContent always measures.
     */
    public float nLastScaleX = -1.0f;
    public float nLastScaleY = -1.0f;
    public float nOrignalAspect = 0.0f;
    public String mFontPath =  null;//字体路径
    public Typeface mTypeface =  Typeface.DEFAULT;//字体
    public int nTextColor =  0xFFFFFFFF;//默认字体颜色
    /**
     * The text color reaches StringBitmapMaker only after setTextColor has set this; otherwise the
     * maker keeps its own color.
     */
    public boolean isSetColor = false;
    public int nBackgroundColor = 0x00000000;//背景颜色
    public int nBackgroundRadius = 10;//背景底色的圆角度数
    /**
     * Sample scale passed to buildRenderData; bitmaps are drawn at text-area size times this
     * value.
     */
    private float nTextScale = 1.0f;
    public int mTextMaxLine = 10;//默认最大行数是10
    public boolean mIsAutoSize = true;

    /**
     * Static, so every instance reuses a typeface loaded for the same font path; HashMap also
     * accepts a null path as a key.
     */
    private static HashMap<String, Typeface> mTypefaceMap = new HashMap<>();

    @Deprecated
    public int getLineCount() {
        return getUserTextCount();
    }

    @Override
    public int getTextHitIndex(float displayX, float displayY) {
        Logger.d(TAG, "getTextHitIndex origin x = " + displayX
            + ", y = " + displayY
            + ", viewWidth = " + nViewWidth
            + ", viewHeight = " + nViewHeight);
        float convertX = displayX;
        float convertY = displayY;
        // Position is in GL units, where 2 spans the view, so pixels = position / 2 * size. For
        // example, width 1000 and positionX 0.2 gives 100 px. Y is negated because GL y points up
        // and pixel y points down.
        float fDeltaX = mOverlayParameters.getPositionX() / 2 * nViewWidth;
        float fDeltaY = -mOverlayParameters.getPositionY() * nViewHeight / 2;
        Logger.d(TAG, "getTextHitIndex translateX " + fDeltaX + " translateY " + fDeltaY);
        //根据平移做修正操作, 前面坐标系平移了一次，需要逆方向平移一次
        convertX = displayX - nViewWidth / 2 - fDeltaX;
        convertY = displayY - nViewHeight / 2  - fDeltaY;
        //根据旋转做修正操作，前面坐标系按中心点逆时针旋转了一次
        double corner = Math.toRadians(mOverlayParameters.rotationZ);
        // Rotates by +rotationZ. For example, at 90 degrees the centered point (10, 0) becomes (0,
        // -10). getOverlayBoundingPoints applies the opposite rotation, so the two mappings
        // cancel.
        float fResultX = (float) (convertX * Math.cos(corner) + convertY * Math.sin(corner));
        float fResultY = (float) (-convertX * Math.sin(corner) + convertY * Math.cos(corner));
        convertX = fResultX + nViewWidth / 2;
        convertY = fResultY + nViewHeight / 2;
        Logger.d(TAG, "getTextHitIndex convert x = " + convertX + ", y " + convertY);
        for (int i = 0; i < mTextureRects.length; i++) {
            Logger.d(TAG, "getTextHitIndex mTextureRects: " + mTextureRects[i].toShortString());
            if (convertX > mTextureRects[i].left
                && convertX < mTextureRects[i].right
                && convertY > mTextureRects[i].top
                && convertY < mTextureRects[i].bottom) {
                LogHelper.logInfoWithActionInt("getTextHitIndex hit ", i, TAG);
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<PointF> getOverlayBoundingPoints() {
        DataGatherLogger.logAppendInt(new StringBuilder("getOverlayBoundingPoints view size ").append(nViewWidth).append(" x "), nViewHeight, TAG);
        if (mOverlayViewBound == null) {
            Logger.e(TAG, "getOverlayBoundingPoints overlay rect is NULL");
            return null;
        }
        List<PointF> rectList = new ArrayList<>();//左上、左下、右下、右上顺序
        PointF leftTop = new PointF();
        leftTop.x = mOverlayViewBound.left;
        leftTop.y = mOverlayViewBound.top;
        PointF leftBottom = new PointF();
        leftBottom.x = mOverlayViewBound.left;
        leftBottom.y = mOverlayViewBound.bottom;
        PointF rightBottom = new PointF();
        rightBottom.x = mOverlayViewBound.right;
        rightBottom.y = mOverlayViewBound.bottom;
        PointF rightTop = new PointF();
        rightTop.x = mOverlayViewBound.right;
        rightTop.y = mOverlayViewBound.top;
        rectList.add(leftTop);
        rectList.add(leftBottom);
        rectList.add(rightBottom);
        rectList.add(rightTop);
        for (int i = 0; i < rectList.size(); i++) {
            float convertX = rectList.get(i).x;
            float convertY = rectList.get(i).y;
            float translateX = mOverlayParameters.getPositionX() / 2 * nViewWidth;
            float translateY = -mOverlayParameters.getPositionY() * nViewHeight / 2;
            //根据旋转做修正操作，前面坐标系按中心点顺时针旋转了一次
            float fDeltaX = convertX - nViewWidth / 2;
            float fDeltaY = convertY - nViewHeight / 2;
            // The negated angle gives x' = x cos a - y sin a and y' = x sin a + y cos a, which
            // reverses the rotation used in hit testing.
            double corner = Math.toRadians(-mOverlayParameters.rotationZ);
            float fRotatedX = (float) (fDeltaX * Math.cos(corner) + fDeltaY * Math.sin(corner));
            fDeltaY = (float) (-fDeltaX * Math.sin(corner) + fDeltaY * Math.cos(corner));
            fDeltaX = fRotatedX;
            //根据平移做修正操作，根据逆方向平移一次
            fDeltaX += translateX;
            fDeltaY += translateY;
            //坐标系恢复
            convertX = fDeltaX + nViewWidth / 2;
            convertY = fDeltaY + nViewHeight / 2;
            Logger.d(TAG, "getOverlayBoundingPoints point " + rectList.get(i).x + ", y " + rectList.get(i).y + " convert x = " + convertX + " y " + convertY);
            rectList.get(i).x = convertX;
            rectList.get(i).y = convertY;
        }
        return rectList;
    }

    /**
     * Renders one text into a bitmap with the current color, background, radius, auto-size,
     * max-line and shadow settings. It records the drawn text bound and sizes the RenderData. The
     * bitmap is uploaded as a texture only when bFillTexture is true; measurement passes false and
     * gets texture id 0. Example: a 300x100 text area at scale 2 gives size 600x200 and display
     * size 300x100.
     */
    public RenderData buildRenderData(String text, float nSampleScale, Typeface typeface, UserTextInfo textInfo, boolean bFillTexture) {
        Logger.i(TAG, "buildRenderData string " + text + " scale " + nSampleScale);
        RenderData renderData = new RenderData();
        Bitmap textBitmap = null;
        StringBitmapMaker stringBitmapMaker = new StringBitmapMaker(textInfo, typeface);
        if(isSetColor){
            stringBitmapMaker.setTextColor(nTextColor);
        }
        stringBitmapMaker.setTextBackgroundColor(nBackgroundColor);
        stringBitmapMaker.setTextBackgroundRadius(nBackgroundRadius);
        stringBitmapMaker.setIsAutoSize(mIsAutoSize);
        stringBitmapMaker.setTextMaxLine(mTextMaxLine);
        stringBitmapMaker.mShadowParameter = mShadowParameter;
        try {
            textBitmap = stringBitmapMaker.createTextBitmap(text, true, nSampleScale);
        } catch (Exception e) {
            LogHelper.logErrorwithAction("createTextBitmap failed ", e, TAG);
            //采用原始尺寸
            if (nSampleScale > 1.0f) {
                try {
                    textBitmap = stringBitmapMaker.createTextBitmap(text, true, 1.0f);
                } catch (Exception e2) {
                    LogHelper.logErrorwithAction("re createTextBitmap failed ", e2, TAG);
                }
                // Reset even when the retry also failed, so the fallback bound and the sizes below
                // use the unscaled area.
                nSampleScale = 1.0f;
            }
        }

        int nTextureId = 0;
        if (textBitmap != null) {
            Logger.i(TAG, "buildRenderData size " + textBitmap.getWidth() + "x" + textBitmap.getHeight());
            // measureDisplayArea divides this bound by the texture size set below, so it is
            // expected in the same pixel units as the scaled texture area.
            renderData.mTextBound = stringBitmapMaker.getTextBound();
            Logger.v(TAG, "buildRenderData " + renderData.mTextBound.left + " " + renderData.mTextBound.right + " " + renderData.mTextBound.top + " " + renderData.mTextBound.bottom);
            if (bFillTexture) {
                nTextureId = GlUtil.initTexture(textBitmap, true);
            }
            // The pixels now live in the GL texture, or were not needed, so the bitmap memory is
            // freed right away.
            textBitmap.recycle();
        } else {
            // Without a bitmap, the whole scaled text area counts as the text bound, so hit
            // rectangles cover the full area.
            float width = textInfo.getTextAreaWidth() * nSampleScale;
            float height = textInfo.getTextAreaHeight() * nSampleScale;
            renderData.mTextBound = new RectF(0, 0, width, height);
        }
        renderData.setSize((int) (textInfo.getTextAreaWidth() * nSampleScale), (int) (textInfo.getTextAreaHeight() * nSampleScale), 0);
        renderData.setDisplaySize(textInfo.getTextAreaWidth(), textInfo.getTextAreaHeight());
        renderData.eTextureType = TextureType.Bitmap;
        renderData.nTextureId = nTextureId;
        return renderData;
    }

    @Override
    public String getDefaultUserText(int index) {
        // Returns the effect's own text, not the override in mTitleString. Needs a loaded effect
        // and an index within its text list.
        return mRenderEffect.getUserTextInfos().get(index).getUserText();
    }

    @Override
    public UserTextInfo getUserTextInfo(int index) {
        return mRenderEffect.getUserTextInfos().get(index);
    }

    @Override
    public int getUserTextCount() {
        // Falls back to 1 when no effect is loaded.
        if (mRenderEffect != null) {
            return mRenderEffect.getTextCount();
        }
        return 1;
    }

    public boolean isFixArea() {
        // Lottie effects are treated as fixed-area: hit rectangles are the full rendered quads,
        // and the outer bound covers every rendered item rather than just the text.
        return mRenderEffect != null && mRenderEffect instanceof LottieTextOverlayEffect;
    }

    @Override
    public void measureDisplayArea(int displayWidth, int displayHeight, int totalFrameTime) {
        nViewWidth = displayWidth;
        nViewHeight = displayHeight;
        List<UserTextInfo> userInfoList = mRenderEffect.getUserTextInfos();

        // Returns early; the view size has already been stored, but the rectangles from the
        // previous measurement stay as they were.
        if (userInfoList == null) {
            Logger.i(TAG, "userTextInfos is null.");
            return;
        }
        //设置文字
        RenderData[] arrayRenderData = new RenderData[userInfoList.size()];
        for (int n = 0; n < userInfoList.size(); n++) {
            UserTextInfo userTextInfo = userInfoList.get(n);
            // Reuses clones of the textured data when they exist; otherwise it builds untextured
            // data for sizing. These exact objects become the lookup keys in inputBounding.
            if (mRenderDatas != null && mRenderDatas[n] != null) {
                //已有文字纹理，使用预留的数据
                arrayRenderData[n] = mRenderDatas[n].clone();
            } else {
                String text = null;
                if (mTitleString[n] != null) {
                    text = mTitleString[n];
                } else {
                    text = userTextInfo.getUserText();
                }
                arrayRenderData[n] = buildRenderData(text, nTextScale, mTypeface, userTextInfo, false);
            }
            mRenderEffect.setUserTextRenderData(userTextInfo.getUserTextID(), arrayRenderData[n]);
        }

        //测量多行文字中各行的文字区域像素位置
        FakeLayerRender fakeLayerRender = new FakeLayerRender();
        fakeLayerRender.setViewPortSize(displayWidth, displayHeight);
        fakeLayerRender.renderFrameBegain();
        TransformParameters scaleParameters = mOverlayParameters.cloneItem();
        scaleParameters.setEnableAll(false);//只启用缩放
        scaleParameters.setEnableScale(true);
        mRenderEffect.setTransformParameters(scaleParameters);
        // totalFrameTime / 2 picks the middle frame, the same frame renderContent draws when
        // outlines are shown.
        mRenderEffect.renderFrame(fakeLayerRender, totalFrameTime / 2, totalFrameTime, 1000);//渲染中间帧进行测量
        fakeLayerRender.renderFrameDone();
        Map<RenderData, RectF> inputBounding = fakeLayerRender.getTextureRectangle();

        // Sized by the effect's text count and indexed into arrayRenderData, so that count must
        // not exceed the number of user text infos.
        mTextureRects = new RectF[getLineCount()];
        for (int n = 0; n < mTextureRects.length; n++) {
            RectF originalBounding = inputBounding.get(arrayRenderData[n]);
            if (originalBounding == null) {
                LogHelper.logErrorInt("measureDisplayArea get text area failed ", n, TAG);
                continue;
            }
            RectF textBounding = arrayRenderData[n].mTextBound;
            RectF convertBounding = new RectF();
            // Normalized x in -1..1 maps to 0..width: with width 1080, -0.5 gives 270 px. Y is
            // flipped: with height 1920, a normalized top of 0.5 gives 480 px.
            convertBounding.left = (originalBounding.left + 1) * nViewWidth / 2.0f;
            convertBounding.right = (originalBounding.right + 1) * nViewWidth / 2.0f;
            convertBounding.top = (1 - originalBounding.top) * nViewHeight / 2.0f;
            convertBounding.bottom = (1 - originalBounding.bottom) * nViewHeight / 2.0f;

            if (isFixArea()) {
                mTextureRects[n] = new RectF(convertBounding);
            } else {
                mTextureRects[n] = new RectF();
                // Narrows the quad to the drawn text by the fraction of the texture the text
                // covers. For example, a quad from 270 to 810 px with texture width 600 and text
                // left 60 gives 270 + 540 * 60 / 600 = 324.
                mTextureRects[n].left = convertBounding.left + (convertBounding.right - convertBounding.left) *
                    textBounding.left / arrayRenderData[n].getTextureWidth();
                mTextureRects[n].right = convertBounding.left + (convertBounding.right - convertBounding.left) *
                    textBounding.right / arrayRenderData[n].getTextureWidth();
                mTextureRects[n].top = convertBounding.top + (convertBounding.bottom - convertBounding.top) *
                    textBounding.top / arrayRenderData[n].getTextureHeight();
                mTextureRects[n].bottom = convertBounding.top + (convertBounding.bottom - convertBounding.top) *
                    textBounding.bottom / arrayRenderData[n].getTextureHeight();
            }
            Logger.v(TAG, "measureDisplayArea getOverlayBounding text " + (n) + ": original " + convertBounding.left + " " + convertBounding.right + " " + convertBounding.top + " " + convertBounding.bottom);
            Logger.v(TAG, "measureDisplayArea getOverlayBounding text " + (n) + ": convert " + mTextureRects[n].left + " " + mTextureRects[n].right + " " + mTextureRects[n].top + " " + mTextureRects[n].bottom);
        }

        //包含全部文字的包围框
        if (!isFixArea()) {
            // The union starts from the first rectangle, so at least one text must have been
            // measured.
            RectF resultBound = new RectF(mTextureRects[0]);
            for (int i = 1; i < mTextureRects.length; i++) {
                if (mTextureRects[i].left < resultBound.left) {
                    resultBound.left = mTextureRects[i].left;
                }

                if (mTextureRects[i].right > resultBound.right) {
                    resultBound.right = mTextureRects[i].right;
                }

                if (mTextureRects[i].top < resultBound.top) {
                    resultBound.top = mTextureRects[i].top;
                }

                if (mTextureRects[i].bottom > resultBound.bottom) {
                    resultBound.bottom = mTextureRects[i].bottom;
                }
            }
            mOverlayViewBound = resultBound;
        } else {
            //固定区域特效使用全部元素的包围框
            RectF bounding = fakeLayerRender.getAllItemRect();
            mOverlayViewBound = new RectF();
            mOverlayViewBound.left = (bounding.left + 1) * nViewWidth / 2.0f;
            mOverlayViewBound.right = (bounding.right + 1) * nViewWidth / 2.0f;
            mOverlayViewBound.top = (1 - bounding.top) * nViewHeight / 2.0f;
            mOverlayViewBound.bottom = (1 - bounding.bottom) * nViewHeight / 2.0f;
            Logger.v(TAG, "measureDisplayArea overlay area original " + bounding.left + " " + bounding.right + " " + bounding.top + " " + bounding.bottom);
            Logger.v(TAG, "measureDisplayArea overlay area convert " + mOverlayViewBound.left + " " + mOverlayViewBound.right + " " + mOverlayViewBound.top + " " + mOverlayViewBound.bottom);
        }
        fakeLayerRender.release();
        Logger.i(TAG, "measureDisplayArea: texture view bounds "
            + mOverlayViewBound.left + " "
            + mOverlayViewBound.right + " "
            + mOverlayViewBound.top + " "
            + mOverlayViewBound.bottom);
    }

    @Override
    public void release() {
        Logger.i(TAG, "release");
        releaseRenderDatas();
        if (mRenderEffect != null) {
            mRenderEffect.release();
        }
    }

    public void releaseRenderDatas() {
        // Uses the same monitor as the synchronized renderContent, so textures are not deleted in
        // the middle of a frame.
        synchronized (this) {
            if (mRenderDatas != null) {
                for (int i = 0; i < mRenderDatas.length; i++) {
                    if (mRenderDatas[i] == null) {
                        Logger.e(TAG, "releaseRenderDatas is NULL index " + i + " array length " + mRenderDatas.length);
                    } else {
                        GlUtil.removeTexutre(mRenderDatas[i].nTextureId);
                    }
                }
                mRenderDatas = null;
            }
            // Makes the next renderContent rebuild every texture.
            bNeedUpdateTexture = true;
        }
    }

    /** The textures are redrawn with the shadow on the next updateTextures. */
    public void setShadowParam(StringBitmapMaker.ShadowParameter param) {
        mShadowParameter = param;
        bNeedUpdateTexture = true;
    }

    public void updateTextures() {
        // Does nothing without a loaded effect; the flag then stays set until an effect exists.
        if (bNeedUpdateTexture) {
            if (mRenderEffect != null) {
                List<UserTextInfo> userInfoList = mRenderEffect.getUserTextInfos();
                //设置文字
                Logger.i(TAG, "updateTextures text count " + userInfoList.size());
                if (mRenderDatas != null) {
                    //参数修改，需要重新生成纹理
                    for (int i = 0; i < mRenderDatas.length; i++) {
                        if (mRenderDatas[i] == null) {
                            Logger.e(TAG, "updateTextures render data is NULL index " + i + " array length " + mRenderDatas.length);
                        } else {
                            GlUtil.removeTexutre(mRenderDatas[i].nTextureId);
                        }
                    }
                    mRenderDatas = null;
                }

                if (mRenderDatas == null) {
                    mRenderDatas = new RenderData[userInfoList.size()];
                }
                for (int n = 0; n < userInfoList.size(); n++) {
                    UserTextInfo userTextInfo = userInfoList.get(n);
                    String text = null;
                    if (mTitleString[n] != null) {
                        text = mTitleString[n];
                    } else {
                        text = userTextInfo.getUserText();
                    }
                    // The texture is uploaded here (bFillTexture true), so this must run on the
                    // thread that owns the GL context.
                    mRenderDatas[n] = buildRenderData(text, nTextScale, mTypeface, userTextInfo, true);

                    if (mRenderDatas[n] == null) {
                        Logger.e(TAG, "updateTextures build render data failed");
                        continue;
                    }
                    Logger.v(TAG, "buildRenderData index " + n + " text rect: " +
                        mRenderDatas[n].mTextBound.left + " " +
                        mRenderDatas[n].mTextBound.right + " " +
                        mRenderDatas[n].mTextBound.top + " " +
                        mRenderDatas[n].mTextBound.bottom);
                }
                Logger.v(TAG, "updateTextures done");
                bNeedUpdateTexture = false;
                // Nulling the GL area forces renderContent to re-measure against the new text
                // sizes.
                mOrigianlGLDisplayArea = null;//强制重新测量大小
            }
        }
    }

    /**
     * Writes the measured overlay rectangle into the stencil buffer, moved and rotated like the
     * overlay, so that drawing can be clipped to it. The matrix push and pop leave the render
     * matrix unchanged for the caller.
     */
    public void renderToStencil(LayerRender render) {
        render.getRenderMatrix().pushMatrix();
        render.setDefaultProjection();
        RenderParam renderParam = RenderParam.createRectParam();
        // X values are multiplied by the surface ratio, matching the translate below; the
        // rectangle is given as left, bottom, right, top.
        renderParam.setRectangleBounds(mOrigianlGLDisplayArea.left * render.getSurfaceRatio(), mOrigianlGLDisplayArea.bottom,
            mOrigianlGLDisplayArea.right * render.getSurfaceRatio(), mOrigianlGLDisplayArea.top);
        RenderData renderData = new RenderData();
        if (mOverlayParameters.isEnableTranslate()) {
            render.getRenderMatrix().translate(mOverlayParameters.centerX * render.getSurfaceRatio(), mOverlayParameters.centerY, mOverlayParameters.centerZ);
        }
        if (mOverlayParameters.isEnableRotation()) {
            //旋转方向取反
            render.getRenderMatrix().rotate(-mOverlayParameters.rotationZ, 0.0f, 0.0f, 1.0f);
        }
        render.drawStencilStart();
        render.drawColor(renderParam, renderData);
        render.drawStencilEnd();
        render.getRenderMatrix().popMatrix();
    }

    /**
     * Rebuilds textures if needed, re-measures when scale, aspect or cached area changed (unless
     * bForceUpdate), restores the textured data into the effect, and renders the effect,
     * optionally clipped by the stencil. It always returns ErrorCode.NONE.
     */
    public synchronized ErrorCode renderContent(LayerRender render, int nCurrentFrame, int totalFrame, int nFPS, boolean bForceUpdate, boolean bShowTextOutline) {
        ErrorCode errorCode = ErrorCode.NONE;
        if (mRenderEffect == null) {
            Logger.w(TAG, "no text effect!");
            return errorCode;
        }

        // Runs before the measure check, because a rebuild nulls mOrigianlGLDisplayArea and so
        // triggers re-measurement in the same call.
        updateTextures();
        boolean bUseStencil = false;
        if (!bForceUpdate &&
            (bSizeChanged
                || nLastScaleX != mOverlayParameters.scaleX
                || nLastScaleY != mOverlayParameters.scaleY
                || mOrigianlGLDisplayArea == null
                || nOrignalAspect != render.getSurfaceRatio())) {
            //更新原始测量
            int surfaceWidth = render.getSurfaceWidth();
            int surfaceHeight = render.getSurfaceHeight();
            nOrignalAspect = render.getSurfaceRatio();
            nLastScaleX = mOverlayParameters.scaleX;
            nLastScaleY = mOverlayParameters.scaleY;
            Logger.v(TAG, "measure GLDisplayArea aspect " + render.getSurfaceRatio());
            measureDisplayArea(surfaceWidth, surfaceHeight, totalFrame);
            //转换成GL坐标
            RectF GLDisplayRect = new RectF();
            // Converts pixels back to normalized GL coordinates, the inverse of
            // measureDisplayArea. For example, with height 1920, top 480 px gives 1 - 0.5 = 0.5,
            // and with width 1080, left 270 px gives (540 - 1080) / 1080 = -0.5.
            GLDisplayRect.top = 1.0f - mOverlayViewBound.top * 2 / surfaceHeight;
            GLDisplayRect.bottom = 1.0f - mOverlayViewBound.bottom * 2 / surfaceHeight;
            GLDisplayRect.left = (mOverlayViewBound.left * 2 - surfaceWidth) / surfaceWidth;
            GLDisplayRect.right = (mOverlayViewBound.right * 2 - surfaceWidth) / surfaceWidth;
            mOrigianlGLDisplayArea = GLDisplayRect;
            Logger.i(TAG, "measureGLDisplayArea: overlay GL bounds "
                + GLDisplayRect.left + " "
                + GLDisplayRect.right + " "
                + GLDisplayRect.top + " "
                + GLDisplayRect.bottom);
            bSizeChanged = false;
            Logger.v(TAG, "measureOriginalDisplayArea width pixels " + (GLDisplayRect.right - GLDisplayRect.left) * surfaceWidth / 2.0f + " scale " + mOverlayParameters.scaleX);
        }
        List<UserTextInfo> userInfoList = mRenderEffect.getUserTextInfos();

        // Measurement left clones or untextured data in the effect, so the textured mRenderDatas
        // are set back before every frame. This relies on mRenderDatas having one entry per user
        // text.
        for (int n = 0; n < userInfoList.size(); n++) {
            UserTextInfo userTextInfo = userInfoList.get(n);
            mRenderEffect.setUserTextRenderData(userTextInfo.getUserTextID(), mRenderDatas[n]);
        }

        if (!bForceUpdate && mOrigianlGLDisplayArea != null) {
            // Stencil clipping applies only to this built-in line effect, matched either by its ID
            // or by its asset path.
            if ((mEffectID != null && mEffectID.equals("com.vivo.videoeditor.builtin.title.line")) ||
                (mEffectPath != null && mEffectPath.equals("assets:/theme/Overlay_line"))) {
                //加长行启用裁剪
                bUseStencil = true;
            }
        }

        if (bUseStencil) {
            renderToStencil(render);
            render.useStencil();
        }

        // Replaces the scale-only parameters left behind by measurement with the full transform.
        mRenderEffect.setTransformParameters(mOverlayParameters);
        Logger.d(TAG, "mOverlayParameters " + mOverlayParameters.toString());
        mRenderEffect.setShowTextBorder(bShowTextOutline);
        // Outline mode always shows the middle frame, the same frame used for measurement, so the
        // outline matches the measured rectangles.
        if (bShowTextOutline) {
            mRenderEffect.renderFrame(render, totalFrame / 2, totalFrame, nFPS);
        } else {
            mRenderEffect.renderFrame(render, nCurrentFrame, totalFrame, nFPS);
        }

        if (bUseStencil) {
            render.stencilEnd();
        }
        return errorCode;
    }

    @Override
    public int renderFrame(LayerRender render, int nCurrentFrame, int nTotalFrame, int nFPS, boolean bShowTextOutline) {
        if (mRenderEffect == null) {
            return 0;
        }

        render.pushColorEffect();
        render.getColorEffect().setAlpha(mTextAlpha);

        //渲染文字层
        renderContent(render, nCurrentFrame, nTotalFrame, nFPS, false, bShowTextOutline);

        render.popColorEffect();

        return 0;
    }

    @Override
    public void setOverlayEffect(String effectID) {
        DataGatherLogger.logConcat("setOverlayEffect ", effectID, TAG);
        mEffectID = effectID;
        mEffectPath = null;
        mRenderEffect = ThemeLibrary.getTextOverlayEffectById(effectID);
        if (mRenderEffect == null) {
            Logger.e(TAG, "load effect failed! " + effectID);
        }
        bNeedUpdateTexture = true;
    }

    @Override
    public void setOverlayEffectByPath(String path) {
        DataGatherLogger.logConcat("setOverlayEffectByPath ", path, TAG);
        mEffectPath = path;
        mEffectID = null;
        // Checked before replacing the effect, so switching either to or from a Lottie effect
        // clears the text overrides.
        boolean bOldLottieEffect = mRenderEffect != null && mRenderEffect instanceof LottieTextOverlayEffect;
        mRenderEffect = ThemeLibrary.getTextOverlayEffectByPath(path);
        if (mRenderEffect == null) {
            Logger.e(TAG, "setOverlayEffectByPath load effect failed! " + path);
            // On failure it returns before setting bNeedUpdateTexture, leaving the text overrides
            // untouched.
            return;
        }

        if (bOldLottieEffect || (mRenderEffect instanceof LottieTextOverlayEffect)) {
            //前后任一为Lottie特效时清空覆盖文字
            for (int i = 0; i < mTitleString.length; i++) {
                mTitleString[i] = null;
            }
            Logger.i(TAG, "mTitleString clean complete");
        }
        bNeedUpdateTexture = true;
    }

    @Override
    public void setFontPath(String fontPath) {
        DataGatherLogger.logConcat("setFontPath ", fontPath, TAG);
        mFontPath = fontPath;
        // The first load for a path is cached even if it returns null, so later calls with that
        // path reuse the same result.
        if (mTypefaceMap.containsKey(mFontPath)) {
            // using saved typeface to avoid creating typeface every time
            mTypeface = mTypefaceMap.get(mFontPath);
        } else {
            mTypeface = StringBitmapMaker.loadTypeface(mFontPath);
            mTypefaceMap.put(mFontPath, mTypeface);
        }
        bNeedUpdateTexture = true;
    }

    @Override
    public void setText(int textIndex, String text) {
        Logger.i(TAG, "setText " + text + " line " + textIndex);
        // Only the override is stored; the texture is redrawn at the next updateTextures. The
        // index must be 0..9.
        mTitleString[textIndex] = text;
        bNeedUpdateTexture = true;
    }

    @Override
    public void setTransformParameters(TransformParameters params) {
        // Only a scale change triggers re-measurement, because measurement applies scale alone;
        // translation and rotation are handled at hit-test and draw time. The reference is stored,
        // not copied.
        if (mOverlayParameters.scaleX != params.scaleX
            || mOverlayParameters.scaleY != params.scaleY) {
            Logger.i(TAG, "setParam scale " + params.scaleX);
            bSizeChanged = true;
        }
        mOverlayParameters = params;
    }

    @Override
    public RectF getOrigianlGLDisplayArea() {
        // May be null between a texture rebuild and the next measuring renderContent.
        return mOrigianlGLDisplayArea;
    }

    @Override
    public void setTextColor(int color) {
        Logger.v(TAG, "setTextColor " + Integer.toHexString(color));
        // Used when textures are next built; this does not raise bNeedUpdateTexture by itself.
        nTextColor = color;
        isSetColor = true;
    }

    @Override
    public void setBackgroundColor(int color) {
        Logger.i(TAG, "setBackgroundColor " + Integer.toHexString(color));
        nBackgroundColor = color;
        bNeedUpdateTexture = true;
    }

    @Override
    public void setBackgroundRoundAngle(int angle) {
        nBackgroundRadius = angle;
        bNeedUpdateTexture = true;
    }

    @Override
    public void setTextAlpha(float alpha) {
        // Applied every frame through the color effect in renderFrame.
        mTextAlpha = alpha;
    }

    @Override
    public void setTextMaxLine(int maxLine) {
        LogHelper.logInfoWithActionInt("setTextMaxLine ", maxLine, TAG);
        // Read by buildRenderData the next time textures are built.
        this.mTextMaxLine = maxLine;
    }

    @Override
    public void setIsAutoSize(boolean isAutoSize) {
        Logger.i(TAG, "setIsAutoSize " + isAutoSize);
        // Passed to StringBitmapMaker at the next texture build, like the max-line setting.
        this.mIsAutoSize = isAutoSize;
    }
}
