/*
 * Builds an opening clip from a same-style template plus a list of overlay items. createClip sets
 * the clip duration and the theme duration from the template's total time, creates an audio layer
 * when the template has background music, and adds each overlay. At render time, renderSameStyle
 * rescales timeline pts into template time whenever the clip length differs from the template
 * length. While an audio layer exists, setDuration is ignored, so a clip with music keeps the
 * template length. cloneClip copies the durations, size, transform and theme, and it clones each
 * overlay and the audio layer.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.List;

/**
 * 片头片段，由同款模板及其叠加项生成。
 *
 */
public class VideoHeadClip extends OverlayClip {

    private static String TAG = "VideoHeadClip";

    /**
     * Holds the template's fixed total time, while nDurationMs may later change through
     * setDuration. renderSameStyle compares the two values to scale pts.
     */
    private int mThemeDuration;   //模板总时长，用于换算渲染时间戳
    private AudioLayer mAudioLayer;

    private VideoHeadClip(){

    }

    /**
     * 实例化VideoHeadClip
     *
     * @return
     */
    static public VideoHeadClip createClip(SameStyleTemplate template, List<OverlayItem> list) {
        Logger.i(TAG, "createClip template = " + template + ", overlayList = " + list);
        // A missing template, a null list or an empty list gives null, so callers must check the
        // result.
        if (template == null || list == null || list.size() <= 0) {
            return null;
        }

        VideoHeadClip videoHeadClip = new VideoHeadClip();
        videoHeadClip.setTheme(template);
        // The clip duration, theme duration and user-set duration all start at the template total.
        // They only diverge later through setDuration.
        videoHeadClip.nDurationMs = template.getTotalTime();
        videoHeadClip.mThemeDuration = template.getTotalTime();
        videoHeadClip.nUserSetDurationMs = videoHeadClip.nDurationMs;

        //设置模板背景音乐
        String musicPath = template.getBackGroundMusic();
        // Without background music, mAudioLayer stays null, which also leaves setDuration free to
        // change the clip length.
        if (musicPath != null) {
            videoHeadClip.mAudioLayer = AudioLayer.createAudioLayer(musicPath);
        }

        //模板中特效也需要按OverlayItem分别对待
        for (OverlayItem item : list) {
            videoHeadClip.addOverlay(item);
        }

        Logger.i(TAG, "createClip overlayList.size = " + list.size() + ", clip duration = "
                + videoHeadClip.nDurationMs + ", musicPath = " + musicPath + ", audioLayer = " + videoHeadClip.mAudioLayer);
        return videoHeadClip;
    }

    public AudioLayer getMusicLayer() {
        return mAudioLayer;
    }

    /**
     * 获取clip在渲染层的renderdata
     *
     * @param pts
     * @return
     */
    @Override
    public RenderData getOriginRenderData(LayerRender layerRender, int pts, int timelineDurationMs,
                                   int track, boolean videoFlag, boolean mNeedTrans, boolean needAVSync) {

        // The track, mNeedTrans and needAVSync arguments are not used. A null result from
        // onGetRenderData is logged and returned as null.
        RenderData renderData = onGetRenderData(layerRender, pts, timelineDurationMs, videoFlag);
        if (renderData == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }
        return renderData;
    }

    @Override
    public RenderData buildRenderData(LayerRender layerRender, RenderData renderData, int pts, int timelineDurationMs,
                               int track, int drawTimes) {
        // Returns the given render data unchanged, adding no per-clip transform or drawing.
        return renderData;
    }

    public int getThemeDuration() {
        return mThemeDuration;
    }

    @Override
    public void renderSameStyle(LayerRender layerRender, int pts, int timelineDurationMs, boolean useClip)
    {
        //片段时长与模板总时长可能不一致，需要按比例调整
        if (mThemeDuration != nDurationMs) {
            // Maps clip time into template time. Example: template 3000 ms and clip stretched to
            // 6000 ms; timeline pts 2000 gives 3000 / 6000 * 2000 = 1000 ms. The result is
            // truncated to int.
            pts = (int)((float)mThemeDuration / nDurationMs * pts);
            Logger.d(TAG, "mThemeDuration = " + mThemeDuration + ", nDurationMs = " + nDurationMs
                + ", pts = " + pts);
        }
        super.renderSameStyle(layerRender, pts, timelineDurationMs, useClip);
    }

    /**
     * 有背景音乐时不修改时长
     *
     **/
    @Override
    public void setDuration(int durationMs) {
        Logger.i(TAG, "setDuration mAudioLayer " + mAudioLayer + ", duration " + durationMs);
        // With an audio layer present the call is dropped, so the clip keeps its current length.
        if (mAudioLayer == null) {
            super.setDuration(durationMs);
        }
    }

    @Override
    public Clip cloneClip() {
        VideoHeadClip videoHeadClip = new VideoHeadClip();
        videoHeadClip.cloneClipCommonInfo(this);
        // The copy is always marked as having video, whatever the source's flag.
        videoHeadClip.bHasVideo = true;
        videoHeadClip.nDurationMs = nDurationMs;
        videoHeadClip.nUserSetDurationMs = nUserSetDurationMs;
        videoHeadClip.nWidth = nWidth;
        videoHeadClip.nHeight = nHeight;

        if (mTransformParameters != null) {
            videoHeadClip.setTransformParameters(mTransformParameters);
        }

        // Copied directly so the copy scales pts in renderSameStyle exactly as the source does.
        videoHeadClip.mThemeDuration = mThemeDuration;

        if (mThemeObject != null) {
            videoHeadClip.setTheme(mThemeObject);
        }

        List<OverlayItem> overlayList = getOverlayList();
        // Each overlay is cloned, so the copy and the source do not share overlay items.
        for (OverlayItem item : overlayList) {
            videoHeadClip.addOverlay(item.clone());
        }

        if (mAudioLayer != null) {
            // The audio layer is cloned rather than shared. Its presence keeps setDuration
            // disabled on the copy as well.
            videoHeadClip.mAudioLayer = mAudioLayer.clone();
        }
        Logger.i(TAG, "clone VideoHeadClip: size " + nWidth + "x" + nHeight +
                ", mThemeDuration = " + mThemeDuration + ", mThemeObject = " + mThemeObject +
                ", mAudioLayer = " + mAudioLayer + ", mOverlayList.size = " + overlayList.size());
        return videoHeadClip;
    }
}
