package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.vivo.imageprocess.videoprocess.VendorFilterEffect;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.stream.movie.MovieMeta;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.ThemeLibrary;
import java.util.List;
import java.util.Vector;

public abstract class Clip{
    static String TAG = "Clip";

    /**
     * 片段持续时间
     */
    protected int nDurationMs = -1;

    /**
     * 获取背景模式
     */
    public int getBackgroundMode(){
        return nBackgroundMode;
    }

    public int getBackgroundRGBColor() {
        return nRGBColor;
    }

    public int getBlurEffectLevel() {
        return nBlurEffectLevel;
    }

    /**
     * Returns null when renderData is null. Otherwise returns either the input unchanged or a new
     * RenderData backed by this clip's FBO texture, which the next call overwrites.
     */
    public RenderData buildVendorFilterRenderData(LayerRender layerRender, RenderData renderData, int outputSize){
        RenderData renderDataCacheOutput = renderData;
        long t = System.currentTimeMillis();
        if(renderData != null) {
            // The FBO is kept across frames and rebuilt only when the input size changes.
            if(mVendorFilterFBO != null && mVendorFilterFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mVendorFilterFBO.release();
                mVendorFilterFBO = null;
            }

            if(mVendorFilterFBO == null) {
                mVendorFilterFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }

            // processFrame draws into mVendorFilterFBO while it is pushed. The pop must follow
            // before the result is read.
            layerRender.pushFBOHandler(mVendorFilterFBO);
            mVendorFilterFBO.clearBuffer();
            if (mVendorFilterEffect == null) {
                mVendorFilterEffect = new VendorFilterEffect();
            }

            int ret = -1;
            // Effect id 36866 is handed to processFrame by id. Every other id goes through the
            // bitmap overload.
            if (mVendorFilterEffectId != 36866) {
                ret = mVendorFilterEffect.processFrame(renderData, mVendorFilterPath, mVendorFilterBitmap, nLUTTextureMixLevel,
                    renderData.mTextureWdith, renderData.mTextureHeight, outputSize);
            } else {
                ret = mVendorFilterEffect.processFrame(renderData, mVendorFilterPath, mVendorFilterEffectId, nLUTTextureMixLevel,
                    renderData.mTextureWdith, renderData.mTextureHeight, outputSize);
            }


            layerRender.popFBOHandler();

            // On failure the unchanged input is returned, and whatever was drawn into the FBO is
            // ignored.
            if (ret < 0) {
                return renderData;
            }

            RenderData newData = RenderData.creatRenderData(mVendorFilterFBO.getColorTextureID(),
                renderData.mTextureWdith, renderData.mTextureHeight, TextureType.Bitmap);

            newData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            newData.setCropMode(renderData.getCropMode());

            // 将上一特效的LUT也传下去
            newData.nLUTTextureId  = renderData.nLUTTextureId;
            newData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            newData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());

			newData.setDisplayArea(renderData.getDisplayArea());

            newData.setBackgroundMode(renderData.getBackgroundMode());
            // Mode 1 takes this clip's fill color, not the input's. Mode 2 carries over the
            // input's blur level. Other modes copy only the mode.
            if(renderData.getBackgroundMode() == 1) {
                newData.setTextureBackgroundColor(nRGBColor);
            }else if(renderData.getBackgroundMode() == 2) {
                newData.setBlurEffectLevel(((RenderData)renderData).getBlurEffectLevel());
            }

            renderDataCacheOutput = newData;
            Logger.i(TAG,"buildVendorFilterRenderData mVendorFilterEffectId = "+mVendorFilterEffectId + ", cost time "+ (System.currentTimeMillis() - t));
        }
        return renderDataCacheOutput;
    }

    String mTransitionID;         //前一个剪辑段到自己的转场特效ID
    int nTransitionPeriods = 0;       //前一个剪辑段到自己的转场特效持续时间
    String mTransitionPath;      //自定义转场图路径

    boolean isSetTransitionByPath = false;

    protected String mColorFilterID = null;        //自己的颜色滤镜ID
    private boolean isExternalColorFilter = false;
    protected String mColorFilterPath = null;      //非主题LUT

    protected float nLUTTextureMixLevel = 1.0F;
    private boolean bColorFilterChanged = false; //颜色滤镜是否发生变化
    int nLutType = Clip.LUT8x8;

    /**
     * -1 until the source size is known. cutDisplayArea divides by these values.
     */
    protected int nWidth = -1;
    protected int nHeight = -1;

    /**
     * 显示区域
     */
    RectF mDisplayArea;

    RectF mDisplayAreaInImageProcess;


    /**
     * 背景类型
     * 1: 颜色填充　2: 模糊填充
     */
    protected int nBackgroundMode = 0;

    /**
     * 模糊效果强度
     */
    protected int nBlurEffectLevel = 1;

    /**
     * 填充颜色
     * */
    protected int nRGBColor = 0;

    String mEffectID;

    String mOwner = null;

    String mExData = "";

    boolean bTextureFlipHorizon = false;
    boolean bTextureFlipVertical = false;
    float nCompositionLeftTopX ;
    float nCompositionLeftTopY ;
    float nCompositionRightTopX ;
    float nCompositionRightTopY ;
    float nCompositionLeftBottomX ;
    float nCompositionLeftBottomY ;
    float nCompositionRightBottomX ;
    float nCompositionRightBottomY ;

    int nComPositionWidth = 0;
    int nComPositionHeight = 0;

    public ExtendEffect mExtendEffect = null;

    TextOverlay mTextOverlay = null;
    boolean isHideTextOverlay = false;

    TextOverlay mTitle = null;

    /***
     * 时间为相对当前段起始位置的相对位置
     */
    int nTextOverlayStartOffsetMs = 0;
    int nTextOverlayEndOffsetMs = 0;

    /**
     * 是否是主编辑track
     */
    protected boolean isMasterEdit = false;

    protected int mHeadDurationMs;

    public ExtendTransition mExtendTransition = null;

    FrameBufferObjectUtils mVendorFilterFBO;

    FrameBufferObjectUtils mPanRandFBO;
    VendorFilterEffect mVendorFilterEffect;
    private int mVendorFilterEffectId = -1;
    protected String mVendorFilterPath = null;
    protected Bitmap mVendorFilterBitmap = null;
    private String mLogCubeBytePath = null;

    private EffectParameters mEffectParameters;

    BeautyParameters mBeautyParameters;
    int mConvertTexture = 0;
    private int mConvertTextureWidth;
    private int mConvertTextureHeight;
    BlendRender mConvertRender = null;

    boolean mIsNeedVlog3Theme = true;

    MovieManager mMovieManager;

    /**
     * 复制通用Clip信息
     */
    public Clip cloneClipCommonInfo(Clip clip) {
        mTransitionID = clip.mTransitionID;
        nTransitionPeriods = clip.nTransitionPeriods;
        mTransitionPath = clip.mTransitionPath;
        isSetTransitionByPath = clip.isSetTransitionByPath;

        mColorFilterID = clip.mColorFilterID;
        isExternalColorFilter = clip.isExternalColorFilter;
        mColorFilterPath = clip.mColorFilterPath;
        bColorFilterChanged = clip.bColorFilterChanged;
        nLUTTextureMixLevel = clip.nLUTTextureMixLevel;

        nLutType = clip.getLutType();
        setVendorFilterLUTPath(clip.getVendorFilterLUTPath(),clip.getVendorFilterEffectId());

        // The setter runs only for a nonzero source rotation, so a zero in the source leaves this
        // clip's rotation as it was.
        if(clip.nExtraVideoRotation != 0) {
            setExtraVideoRotation(clip.nExtraVideoRotation);
        }
        isFlipHorizon = clip.isFlipHorizon;
        isFlipVertical = clip.isFlipVertical;

        eCropMode = clip.eCropMode;

        nBackgroundMode = clip.nBackgroundMode;
        nBlurEffectLevel = clip.nBlurEffectLevel;
        nRGBColor = clip.nRGBColor;

        FrameEditor frameEditor = clip.getFrameEditor();
        if(frameEditor != null) {
            // addFrameEditor receives a clone, so the two clips do not share one editor.
            addFrameEditor(frameEditor.clone());
        }

        // getBeautyParams never returns null, so this branch always runs, and it creates
        // parameters on the source clip if it had none.
        if(clip.getBeautyParams() != null){
            isEnableBeauty = clip.isEnableBeauty;
            mBeautyParameters = clip.getBeautyParams().clone();
        }

        nFadeInDurationMs = clip.nFadeInDurationMs;
        nFadeOutDurationMs = clip.nFadeOutDurationMs;

        mExData = clip.mExData;

        mOwner = clip.mOwner;

        bTextureFlipHorizon = clip.bTextureFlipHorizon;
        bTextureFlipVertical = clip.bTextureFlipVertical;

        nCompositionLeftTopX = clip.nCompositionLeftTopX;
        nCompositionLeftTopY  =clip.nCompositionLeftTopY;
        nCompositionRightTopX  =clip.nCompositionRightTopX ;
        nCompositionRightTopY  =clip.nCompositionRightTopY;
        nCompositionLeftBottomX = clip.nCompositionLeftBottomX;
        nCompositionLeftBottomY  =clip.nCompositionLeftBottomY;
        nCompositionRightBottomX  =clip.nCompositionRightBottomX;
        nCompositionRightBottomY  = clip.nCompositionRightBottomY;
        nComPositionWidth = clip.nComPositionWidth;
        nComPositionHeight = clip.nComPositionHeight;

        mProxyEditor = clip.mProxyEditor;
        mProxyFilePath = clip.mProxyFilePath;
        mProxyMimeType = clip.mProxyMimeType;
        nProxyWidth = clip.nProxyWidth;
        nProxyHeight = clip.nProxyHeight;
        nProxyVideoRotation = clip.nProxyVideoRotation;
        nProxyFrameRate = clip.nProxyFrameRate;
        nProxyAudioTrackId = clip.nProxyAudioTrackId;
        nProxyVideoTrackId = clip.nProxyVideoTrackId;
        nProxyVideoHevcTrackId = clip.nProxyVideoHevcTrackId;
        nProxyVideoDvTrackId = clip.nProxyVideoDvTrackId;
        mProxyHasAudio = clip.mProxyHasAudio;

        if (clip.mTextOverlay != null) mTextOverlay = clip.mTextOverlay.clone();

        if (clip.mTitle != null) mTitle = clip.mTitle.clone();

        nTextOverlayStartOffsetMs = clip.nTextOverlayStartOffsetMs;
        nTextOverlayEndOffsetMs = clip.nTextOverlayEndOffsetMs;

        isMasterEdit = clip.isMasterEdit;

        mLogCubeBytePath = clip.mLogCubeBytePath;
        return null;
    }

    /**
     * 将纹理绘制到普通2D纹理上，并更新渲染数据
     */
    public RenderData convertOESTextureTo2D(RenderData renderData) {
        if (renderData == null) {
            return renderData;
        }
        if (mConvertTexture > 0
                && (mConvertTextureWidth != renderData.mTextureWdith || mConvertTextureHeight != renderData.mTextureHeight)) {
            GlUtil.removeTexutre(mConvertTexture);
            mConvertTexture = 0;
        }
        if (mConvertTexture <= 0) {
            mConvertTexture = GlUtil.createTexture2D(renderData.mTextureWdith, renderData.mTextureHeight);
            mConvertTextureWidth = renderData.mTextureWdith;
            mConvertTextureHeight = renderData.mTextureHeight;
        }
        if (mConvertRender == null) {
            // The renderer is built once, using the texture type of the first frame converted.
            mConvertRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }
        mConvertRender.drawTexture(renderData.nTextureId, renderData.mTextureTransformMatrix, 0, mConvertTexture,
                renderData.mTextureWdith, renderData.mTextureHeight);
        renderData.nTextureId = mConvertTexture;
        // The source transform is already applied while drawing, so the copy is sampled with
        // identity.
        renderData.setTextureTransifoMatrix(MatrixUtils.MatrixIdentify);
        renderData.eTextureType = TextureType.Bitmap;
        return renderData;
    }

    /**
     * 获取ClipType 用于剪辑段分类
     */
    public int getClipType() {
        return 0;
    }

    /**
     * 获取当前片段总时长
     */
    public int getDuration() {
        return nDurationMs;
    }

    /**
     * 获取源视频高度
     */
    public int getHeight() {
        return nHeight;
    }

    protected boolean mProxyEditor = false;
    protected String mProxyFilePath = null;
    protected String mProxyMimeType = null;
    protected int nProxyWidth = -1;
    protected int nProxyHeight = -1;
    protected int nProxyVideoRotation = 0;
    protected int nProxyFrameRate = -1;
    protected int nProxyAudioTrackId = -1;
    protected int nProxyVideoTrackId = -1;
    protected int nProxyVideoHevcTrackId = -1;
    protected int nProxyVideoDvTrackId = -1;
    protected boolean mProxyHasAudio = false;

    /**
     * Mutates renderData (texture area and crop mode) and returns a new RenderData that refers to
     * mPanRandFBO's texture. The next call overwrites that texture. renderData and displauArea
     * must not be null.
     */
    public RenderData cutDisplayArea(LayerRender layerRender,
                                     RenderData renderData,
                                     RectF displauArea,
                                     int outputWidth,
                                     int outputHeight) {
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "cutDisplayArea size " + outputWidth + " x " + outputHeight + " rect " + displauArea + " clip size " + nWidth + "x" + nHeight);
        }
        if (mPanRandFBO != null && mPanRandFBO.isSizeChanged(outputWidth, outputHeight)) {
            mPanRandFBO.release();
            mPanRandFBO = null;
        }

        if (mPanRandFBO == null) {
            mPanRandFBO = new FrameBufferObjectUtils(outputWidth, outputHeight);
        }

        int src_width = nWidth;
        int src_height = nHeight;
        // For 90 and 270 rotations the displayed frame is portrait, so width and height swap
        // before the pixel rect is normalized.
        if(getRotate() == 90 || getRotate() == 270) {
            src_width = nHeight;
            src_height = nWidth;
        }

        // Converts the pixel rectangle into 0..1 texture coordinates. For a 1920x1080 clip rotated
        // 90, src_width is 1080 and src_height is 1920, so a rect with left 270 and width 540
        // gives x 0.25 and width 0.5.
        renderData.setRectangleTextureArea(displauArea.left / src_width, displauArea.top / src_height, displauArea.width() / src_width, displauArea.height() / src_height);
        renderData.setCropMode(CropMode.Fill);

        layerRender.pushFBOHandler(mPanRandFBO);
        mPanRandFBO.clearBuffer();

        // A temporary renderer is used so the caller's viewport and projection stay untouched. It
        // is released right after the single draw.
        LayerRender render = new LayerRender();
        render.setViewPortSize(outputWidth, outputHeight);
        render.setDefaultProjection();
        render.drawTexture(null, renderData, null, outputWidth,outputHeight);
        render.release();

        layerRender.popFBOHandler();

        RenderData tmpData = new RenderData();
        tmpData.setSize(outputWidth, outputHeight, 0);
        tmpData.eTextureType = TextureType.Bitmap;
        // The FBO output is sampled with a vertical flip, the same as the vendor filter output.
        tmpData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());

        tmpData.nTextureId = mPanRandFBO.getColorTextureID();

        return tmpData;
    }

    //调色滤镜，对应Theme的colorfilter
    public String getColorFilterID() {
        return mColorFilterID;
    }

    public EffectParameters getEffectParameters() {
        return mEffectParameters;
    }

    /**
     * 根据主题中默认的调色滤镜ID获取LUT图像文件路径
     */
    public String getColorFilterLUTPath() {
        // An external filter uses its own path. Otherwise the path is looked up in the theme
        // library by mColorFilterID.
        if (isExternalColorFilter == true) {
            return mColorFilterPath;
        }

        return ThemeLibrary.getColorFilerLUTPathByID(mColorFilterID);
    }

    public float getColorFilterLevel() {
        return nLUTTextureMixLevel;
    }

    /**
     * Created lazily, so callers always get a non-null object.
     */
    public BeautyParameters getBeautyParams() {
        if(mBeautyParameters == null) {
            mBeautyParameters = new BeautyParameters();
        }
        return mBeautyParameters;
    }

    boolean isEnableBeauty = false;

    public CropMode getCropMode() {
        return eCropMode;
    }

    CropMode eCropMode = CropMode.Fill;

    int nExtraVideoRotation = 0;

    public int getExtraVideoRotation() {
        Logger.i(TAG, "getExtraVideoRotation " + nExtraVideoRotation);
        return nExtraVideoRotation;
    }

    boolean isFlipHorizon = false;
    boolean isFlipVertical = false;

    public boolean getFlipHorizon() {
        return isFlipHorizon;
    }

    public boolean getFlipVertical() {
        return isFlipVertical;
    }

    /**
     * 获取文件路径
     */
    public String getFilePath() {
        return null;
    }

    protected int nFadeInDurationMs = 0;
    protected int nFadeOutDurationMs = 0;

    public int getFadeInDuration() {
        return nFadeInDurationMs;
    }

    public int getFadeOutDuration() {
        return nFadeOutDurationMs;
    }

    /**
     * 在指定轨道获取音频输入帧
     */
    public MediaFrame getAudioFrame(final int nAudioTrackIndex, int nTargetTimeMs) {
        return null;
    }

    public int getAudioDuration() {
        return 0;
    }

    public ExtendEffect getExtendEffect() {
        return mExtendEffect;
    }

    public ExtendTransition getExtendTransition() {
        return mExtendTransition;
    }

    /**
     * Reads only the first segment of the basic stream. Returns null if there is no movie manager,
     * no segment list or no first segment.
     */
    public String getBasicMovieEffectPath(final int type) {

        if (mMovieManager == null) {
            return null;
        }
        DataBlockList headList = mMovieManager.getBasicStream().getClipSegmentList();
        if (headList == null) {
            return null;
        }

        MovieMeta.ClipSegment clip = (MovieMeta.ClipSegment) headList.getByIndex(0);
        if(clip == null) {
            return null;
        }
        int convertType = mMovieManager.getEffectId(type);
        String lutName = clip.get(convertType, (String) null);
        Logger.i(TAG, "getBasicMovieEffectPath type " + type + " convertType " +
            convertType + " lutName " + lutName);
        return lutName;
    }

    /**
     * Same lookup as getBasicMovieEffectPath but reads an int, and 0 stands for every missing
     * case.
     */
    public int getBasicMovieLutId(final int type) {

        if (mMovieManager == null) {
            return 0;
        }
        DataBlockList headList = mMovieManager.getBasicStream().getClipSegmentList();
        if (headList == null) {
            return 0;
        }

        MovieMeta.ClipSegment clip = (MovieMeta.ClipSegment) headList.getByIndex(0);
        if(clip == null) {
            return 0;
        }
        int convertType = mMovieManager.getEffectId(type);
        int lutId = clip.get(convertType, 0);
        Logger.i(TAG, "getBasicMovieLutId type " + type + " convertType " +
            convertType + " lutId " + lutId);
        return lutId;
    }

    public String getCompositionInfo() {
        String info = " LeftTop:" + nCompositionLeftTopX + "x" + nCompositionLeftTopY + " RightTop:"
            + nCompositionRightTopX + "x" + nCompositionRightTopY + " LeftBottom:" + nCompositionLeftBottomX + "x"
            + nCompositionLeftBottomY + " RightBottom:" + nCompositionRightBottomX + "x" + nCompositionRightBottomY;
        return "" + info;
    }

    public RectF getDisplayArea() {
        return mDisplayArea;
    }

    public RectF getDisplayAreaInImageProcess(){
        return mDisplayAreaInImageProcess;
    }

    public String getEffectID() {
        return mEffectID;
    }

    public String getExData() {
        return mExData;
    }

    List<FrameEditor> mFrameEditorList = new Vector<>();
    List<Boolean> mFrameEditorEnalbleList = new Vector<>();

    /**
     * Has side effects: any editor marked disabled is released and removed on every call, not only
     * when one is returned.
     */
    public FrameEditor getFrameEditor() {
        synchronized (mFrameEditorEnalbleList) {
            // 先移除已被禁用的编辑器
            for (int i = mFrameEditorEnalbleList.size() - 1; i >= 0; i--) {
                if (!mFrameEditorEnalbleList.get(i).booleanValue()) {
                    mFrameEditorEnalbleList.remove(i);
                    // A disabled editor is released before it is dropped, so it is released
                    // exactly once, here.
                    mFrameEditorList.get(i).release();
                    mFrameEditorList.remove(i);
                }
            }

            // After the purge every remaining entry is enabled, so this returns the first editor,
            // or null if the list is empty.
            for (int i = 0; i < mFrameEditorEnalbleList.size(); i++) {
                if (mFrameEditorEnalbleList.get(i).booleanValue()) {
                    return mFrameEditorList.get(i);
                }
            }

        }
        return null;
    }

    public int getFrameEditorCount() {
        synchronized (mFrameEditorEnalbleList) {
            return mFrameEditorList.size();
        }
    }

    public int getHeadDurationMs() {
        return mHeadDurationMs;
    }

    public boolean getIsHideTextOverlay() {
        return isHideTextOverlay;
    }

    public boolean getIsNeedVlog3Theme() {
        return mIsNeedVlog3Theme;
    }

    public abstract  Clip cloneClip();

    /**
     * Euclidean distance between (f, f2) and (f3, f4), truncated toward zero. (0,0) to (3,4) gives
     * 5, and (0,0) to (1,1) gives 1.
     */
    public int calculateDistance(float f, float f2, float f3, float f4) {
        return (int) Math.sqrt((f3 - f) * (f3 - f) + (f4 - f2) * (f4 - f2));
    }

    /**
     * EditFrame 尺寸
     */
    int nEditFrameWidth;
    int nEditFrameHeight;
    int nEditFrameTexture = -1;

    /**
     * Returns one cached RGBA texture with no initial contents. It is deleted and reallocated only
     * when the requested size changes, with -1 meaning none allocated. This must run on a thread
     * with a current GL context.
     */
    public int getEditFrameTexture(int width, int height) {

        synchronized (mFrameEditorEnalbleList) {
            if (nEditFrameTexture == -1 || nEditFrameWidth != width || nEditFrameHeight != height) {
                if (nEditFrameTexture != -1) {
                    int[] textureIds = {nEditFrameTexture};
                    Logger.i(TAG, "getEditFrameTexture remove texture" + nEditFrameTexture);
                    GLES20.glDeleteTextures(1, textureIds, 0);
                    nEditFrameTexture = -1;
                }

                int[] textureIds = new int[1];
                GLES20.glGenTextures(1, textureIds, 0);
                nEditFrameTexture = textureIds[0];

                // 绑定纹理ID
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nEditFrameTexture);

                // 对纹理添加相关的纹理过滤参数
                /*
                    纹理过滤：纹理坐标和纹理像素并不是一一对应的关系，一般是纹理像素要多余纹理坐标。
                    设置纹理过滤的目的是当被贴图的多边形尺寸大于或者小于纹理的时候，该如何来处理纹理图
                */

                // setFilter 设置过滤模式， GL_NEAREST(纹理坐标取最近的纹理点，效果是色块)，GL_LINEAR(取周围点的进行线性插值，效果是渐变过渡)
                // 缩小过滤
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
                // 放大过滤
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);

                // setWrap设置环绕模式 GL_REPEAT(重复纹理图), GL_CLAMP_TO_EDGE(拉伸边缘像素), GL_MIRRORED_REPEAT(镜像重复)
                // 设置S轴（相当于x轴）的环绕方式为镜像重复
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_MIRRORED_REPEAT);
                // 设置T轴的环绕方式为镜像重复
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_MIRRORED_REPEAT);

                // 为纹理分配存储空间，不填充数据
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
                    height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

                nEditFrameWidth = width;
                nEditFrameHeight = height;
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getEditFrameTexture init texture " + nEditFrameTexture + " size: " + width + "x" + height);
                }
            }

            return nEditFrameTexture;
        }
    }
}
