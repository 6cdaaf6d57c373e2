/*
 * Defines the abstract base for overlay items placed on a timeline. Each item carries two
 * parameter sets (overlay parameters and cut parameters), a border size and color, an outline, an
 * optional video overlay effect, and cut, preview and export mode flags. The constructors give
 * both parameter sets the same center and set the play window. cloneOverlayItemCommonInfo copies
 * this shared state from another item so subclasses can reuse it. Most lifecycle hooks here are
 * empty, which leaves rendering and release to subclasses.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.effect.VideoOverlayEffect;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.GLObject;

public abstract class OverlayItem extends TimelineItem implements TimelineVideo, GLObject {
    public static final String TAG = "OverlayItem";

    public boolean isCutMode = false;
    /**
     * Unlike the other two flags it has no initializer, so it starts as false by the language
     * default.
     */
    public boolean isPreviewMode;
    public boolean isExportMode = false;

    public static final float BorderLevel_None = 1.0f;

    /**
     * When both sizes stay at zero, toString leaves out the border line entirely.
     */
    public float mBorderSizeX = 0.0f;
    public float mBorderSizeY = 0.0f;
    public int mBorderColor = 0xFFFFFF;        // 边框颜色

    public OverlayOutline mOverlayOutline = new OverlayOutline();
    public OverlayParameters mOverlayParameters = new OverlayParameters();

    /**
     * Assigned in the four-argument constructor, which the default constructor also reaches, so it
     * is non-null after construction.
     */
    public OverlayParameters mCutParameters;

    public VideoOverlayEffect mVideoOverlayEffect;

    public OverlayItem() {
        // Uses center (0, 0) with start and end of -1; renderOverlay skips a bound that is -1, so
        // such an item is drawn at every timeline time.
        this(0, 0, -1, -1);
    }

    public float getBorderX() {
        return mBorderSizeX;
    }

    public float getBorderY() {
        return mBorderSizeY;
    }

    public OverlayItem(float centerX, float centerY, int startTime, int endTime) {
        // Both parameter sets receive the same center, so cut and overlay positions start out
        // matching.
        mCutParameters = new OverlayParameters();
        mOverlayParameters.centerX = centerX;
        mOverlayParameters.centerY = centerY;
        mCutParameters.centerX = centerX;
        mCutParameters.centerY = centerY;

        super.setPlayTime(startTime, endTime);
    }

    public void prepare() {}

    @Override
    public void prepareVideoFrame(int nTimelinePTSMs, boolean completeSeek) {

    }

    public void reloadEffect(){}

    @Deprecated
    public boolean needShowOverlay(int nTimelinePTSMs) {
        // Kept only as a wrapper; visibility is decided by isVisible in the timeline base.
        return isVisible(nTimelinePTSMs);
    }

    public void cloneOverlayItemCommonInfo(OverlayItem OverlayItem) {
        this.isPreviewMode = OverlayItem.isPreviewMode;
        this.isCutMode = OverlayItem.isCutMode;
        this.mBorderSizeX = OverlayItem.mBorderSizeX;
        this.mBorderSizeY = OverlayItem.mBorderSizeY;
        this.mBorderColor = OverlayItem.mBorderColor;
        // The outline here and the effect below are assigned by reference, so both items share
        // those objects; the two parameter sets go through cloneItem instead.
        this.mOverlayOutline = OverlayItem.mOverlayOutline;
        this.setCutParam(OverlayItem.mCutParameters);
        this.setParam(OverlayItem.mOverlayParameters);
        this.mVideoOverlayEffect = OverlayItem.mVideoOverlayEffect;
        // The play window is read through the getters of the source item rather than its fields.
        super.setPlayTime(OverlayItem.getStartTime(), OverlayItem.getEndTime());
    }

    public void setParam(OverlayParameters param) {
        // Keeps the result of cloneItem, not the caller's object itself.
        this.mOverlayParameters = param.cloneItem();
    }

    public void setCutParam(OverlayParameters param) {
        this.mCutParameters = param.cloneItem();
    }

    @Deprecated
    public void setPosition(float x, float y) {
        mOverlayParameters.setPosition(x, y);
    }

    @Override
    abstract public void release();

    public void stop() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString() + "\n");
        stringBuilder.append(" starttime: " + nStartTimeMs + " endtime: " + nEndTimeMs + "\n");
        stringBuilder.append(" OverlayParameters:" + mOverlayParameters.toString() + "\n");
        stringBuilder.append(" CutParameters:" + mCutParameters.toString() + "\n");

        // The border line is added when either size is nonzero; for example, sizes (0, 2.5) still
        // print color and both sizes.
        if (mBorderSizeX != 0f || mBorderSizeY != 0f) {
            stringBuilder.append(" border color: ").append(mBorderColor)
                .append(" mBorderSizeX: ").append(mBorderSizeX)
                .append(" mBorderSizeY: ").append(mBorderSizeY).append("\n");
        }
        return stringBuilder.toString();
    }

    @Override
    public OverlayItem clone() {
        return null;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public OverlayOutline getOutline() {
        return mOverlayOutline;
    }

    public OverlayParameters getParamters() {
        return mOverlayParameters;
    }

    public OverlayParameters getCutParamters() {
        return mCutParameters;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderSize(float borderXSize, float borderYSize) {
        mBorderSizeX = borderXSize;
        mBorderSizeY = borderYSize;
    }

    public void setCutMode(boolean isCut) {
        isCutMode = isCut;
    }

    public void setPreviewMode(boolean isPreview) {
        isPreviewMode = isPreview;
    }

    public void setExportMode(boolean exportMode) {
        isExportMode = exportMode;
    }

    public void setVideoOverlayEffect(VideoOverlayEffect videoOverlayEffect) {
        Logger.i(TAG, "set VideoOverlayEffect "+videoOverlayEffect+" for OverlayItem@"+this.hashCode());
        this.mVideoOverlayEffect = videoOverlayEffect;
    }
}
