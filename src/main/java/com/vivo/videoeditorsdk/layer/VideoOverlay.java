/*
 * Plays a video as an overlay on the timeline by wrapping a VideoClip and turning timeline times
 * into clip-local times by subtracting nStartTimeMs. prepareVideoFrame, seekToAsync and
 * updateSeekPosition position the inner clip. renderFrame then starts the clip, fetches its render
 * data and draws an optional border, an optional stencil cut mask and the video texture with the
 * overlay transform. For audio, writeAudioFrame pulls a frame from the inner clip, caches it and
 * mixes it in place into the timeline's PCM buffer through a lazily created AudioMixer. stop and
 * release drop both the cache and the mixer. A static counter, raised only when reporting is
 * enabled, counts path-based overlays created for an event report.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.videoeditorsdk.media.AudioMixer;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 视频水印
 */
public class VideoOverlay extends OverlayItem implements TimelineAudio, AsyncSeekItem {

    static String TAG = "VideoOverlay";
    /**
     * A single map shared by all instances. It carries the "video_nums" entry sent with each
     * creation event.
     */
    static HashMap<String, String> videooverlay_counter = new HashMap<String, String>();
    /**
     * Incremented only by getVideoOverlay_count, which createOverlay(String) calls only when VCode
     * reporting is enabled.
     */
    static int videooverlay_count = 0;
    /**
     * Holds the frame from the inner clip between writeAudioFrame calls. prepareNextAudioFrame,
     * stop and release clear it.
     */
    MediaFrame mCachedAudioFrame = null;
    AudioMixer mAudioMixer;
    VideoClip mVideoClip;
    /**
     * Set by seekToAsync and cleared once it has been notified, so each seek reports at most once.
     */
    AsyncSeekItem.OnSeekCompleteListener mSeekDoneListener;
    String mVideoPath;               //视频文件路径
    int seekCount = 0;
    /**
     * Starts at the configured rate; setSampleRate overrides it. It is read only when the mixer is
     * first created.
     */
    int mSampleRate = VideoEditorConfig.getAudioSampleRate();

    private VideoOverlay(String videopath) {
        mVideoPath = videopath;
        mVideoClip = new VideoClip(mVideoPath);
        // Looping is off by default; setVideoLoop can turn it on.
        mVideoClip.setMediaLoop(false);
    }

    private VideoOverlay(VideoClip videoClip) {
        mVideoClip = videoClip;
        mVideoClip.setMediaLoop(false);
    }

    public static VideoOverlay createOverlay(String videopath) {
        Logger.i(TAG, "createOverlay " + videopath);
        VideoOverlay overlay = new VideoOverlay(videopath);
        // Only when reporting is enabled: the counter is raised and event 10024 is sent with the
        // new count.
        if (VideoEditorConfig.isEnableVCode()) {
            int videooverlaycount = getVideoOverlay_count();
            videooverlay_counter.put("video_nums", String.valueOf(videooverlaycount));
            SingleEvent singleEvent = new EventTracker().createSingleEvent(10024, videooverlay_counter);
            Logger.i(TAG, "video_nums " + videooverlaycount);
            Tracker.onSingleEvent(singleEvent);
        }
        return overlay;
    }

    public static int getVideoOverlay_count() {
        videooverlay_count = videooverlay_count + 1;
        LogUtils.logInfoBuilder(new StringBuilder("videooverlay_count "), videooverlay_count, TAG);
        return videooverlay_count;
    }

    public static VideoOverlay createOverlay(final VideoClip videoClip) {
        // A null clip gives null. This constructor leaves mVideoPath null, so toString shows a
        // null path unless clone copies one.
        return videoClip == null ? null : new VideoOverlay(videoClip);
    }

    /**
     * 准备视频帧
     *
     * @param ptsMs 时间线的时间戳，相对于timeline本身的时间戳
     */
    @Override
    public void prepareVideoFrame(int ptsMs, boolean sync) {

        // 根据当前时间线的时间戳，换算成水印视频片段的时间戳
        int seekPositionTime = ptsMs;
        // Only a positive start time shifts pts here. Example: nStartTimeMs 1500 and ptsMs 1000
        // give -500, which the next call clamps to 0.
        if (this.nStartTimeMs > 0) {
            seekPositionTime -= this.nStartTimeMs;
        }
        if (Logger.getIsDebug())
            LogUtils.logDebug(new StringBuilder().append(hashCode()).append(" prepareVideoFrame pts ").append(ptsMs)
                    .append(" overlyPtsMs ").append(seekPositionTime).append(" nStartTimeMs "), this.nStartTimeMs, TAG);
        //视频类型的Overlay，需要把seek操作转移至此处！
        mVideoClip.prepareVideoFrame(seekPositionTime > 0 ? seekPositionTime : 0);
    }

    /**
     * 返回视频水印的描述信息，包括文件路径和片段信息
     *
     * @return
     */
    @Override
    public String toString() {
        String info = "VideoOverlay " + super.toString() + "\n";
        String path = " filepath: " + mVideoPath;

        String clip = " OverlayClipInfo:" + mVideoClip.toString();
        info += path + clip;

        return info;
    }


    @Override
    public void release() {
        mCachedAudioFrame = null;
        // mVideoClip becomes null here, so the overlay must not be used after release.
        mVideoClip.release();
        mVideoClip = null;
        if (null != mAudioMixer) {
            mAudioMixer.release();
            mAudioMixer = null;
        }
    }

    /**
     * 准备音频帧，清除缓存的音频帧并启动音频。
     */
    @Override
    public void prepareNextAudioFrame() {
        // Clearing the cache makes the next writeAudioFrame fetch a fresh frame from the clip.
        mCachedAudioFrame = null;
        mVideoClip.startAudio();
    }

    /**
     * 异步seek到时间线上的ptsMs，完成后回调listener
     *
     * @return 0
     */
    @Override
    public int seekToAsync(int ptsMs, OnSeekCompleteListener listener) {
        mSeekDoneListener = listener;
        int seektime = ptsMs;
        // Here only -1 means no offset, unlike prepareVideoFrame and renderFrame, which check for
        // a positive start. Example: nStartTimeMs 2000 and ptsMs 5000 seek the clip to 3000.
        if (nStartTimeMs != -1) {
            seektime -= nStartTimeMs;
        }
        if (Logger.getIsDebug())
            Logger.d(TAG, "seek start! And ptsMs " + ptsMs + " seekTimeMs " + seektime);
        // Completion arrives through mClipSeekCompletelistener, which forwards to
        // mSeekDoneListener. The method returns 0 without waiting.
        mVideoClip.seekTo(seektime, mClipSeekCompletelistener);
        if (Logger.getIsDebug()) Logger.d(TAG, "clip seek done!");

        return 0;
    }

    @Override
    public void updateSeekPosition(int timeLineTime) {
        //startTime为-1时不做偏移
        int seekPositionTime = timeLineTime;
        if (this.nStartTimeMs != -1) {
            seekPositionTime -= this.nStartTimeMs;
        }

        //视频类型的Overlay，需要把seek操作转移至此处！
        mVideoClip.updateSeekPosition(seekPositionTime);
    }

    /**
     * clip seek 完成的回调
     */
    Clip.OnSeekCompletelistener mClipSeekCompletelistener = new Clip.OnSeekCompletelistener() {

        @Override
        public void onSeekComplete(Clip clip) {
            if (Logger.getIsDebug()) Logger.v(TAG, "onSeekComplete");
            // Notifies the caller once and then clears it, so a repeated clip completion does not
            // report twice.
            if (mSeekDoneListener != null) {
                mSeekDoneListener.onSeekComplete(VideoOverlay.this);
                mSeekDoneListener = null;
            }
        }

    };

    /**
     * 渲染一帧
     *
     * @param pts 当前时间轴中的时间戳
     * @return
     */
    @Override
    public int renderFrame(LayerRender layerRender, int pts, int timelineDurationMs, int currentLayer) {
        Logger.i(TAG, hashCode() + " renderFrame " + pts + ", timelineDurationMs " + timelineDurationMs + ", mVideoClip.nDuration " + mVideoClip.getDuration());
        // 无论是否遮罩，先都开始播放。
        mVideoClip.start();
        int overlyPtsMs = pts;
        if (this.nStartTimeMs > 0) {
            overlyPtsMs -= this.nStartTimeMs;
        }

        LogUtils.logInfoBuilder(new StringBuilder().append(hashCode()).append(" render ").append(layerRender.toString())
                .append(", overlyPtsMs "), overlyPtsMs, TAG);
        RenderData data = mVideoClip.getRenderData(layerRender, overlyPtsMs, currentLayer);
        if (data == null) {
            if (Logger.getIsDebug())
                Logger.d(TAG, "RenderData data null");
            // No render data means nothing is drawn and -1 is returned.
            return -1;
        }

        if (null != mVideoOverlayEffect) {
            if (Logger.getIsDebug()) Logger.v(TAG, "VideoOverlay@" + hashCode() + " " + mVideoOverlayEffect.toString());
            // When an effect is set, it does all the drawing, and the border, cut mask and default
            // texture are skipped.
            return mVideoOverlayEffect.renderFrame(layerRender, data, pts, timelineDurationMs, currentLayer);
        }

        if (mBorderSizeX != 0 || mBorderSizeY != 0) {  //绘制边框
            // Border half-extents: the half overlay width times surface ratio times scaleX, plus
            // the border scaled by surface ratio. Example: width 1.0, ratio 1.5, scaleX 2 and
            // border 0.1 give 0.5*1.5*2 + 1.5*0.1 = 1.65.
            float width = mOverlayParameters.getOverlayWidth() / 2.0F * layerRender.getSurfaceRatio() * mOverlayParameters.scaleX + layerRender.getSurfaceRatio() * mBorderSizeX;
            float height = mOverlayParameters.getOverlayHeight() / 2.0F * mOverlayParameters.scaleY + mBorderSizeY;

            RenderParam param = new RenderParam();
            param.setFullScreenRectangleVertex(width, height);
            //应用同样的矩阵
            layerRender.getRenderMatrix().pushMatrix();
            layerRender.getRenderMatrix().applyTransform(mOverlayParameters, true, false, true);
            RenderData colorBorderRenderdata = new RenderData();
                colorBorderRenderdata.setColor(mBorderColor);
            layerRender.drawColor(param, colorBorderRenderdata);
            layerRender.getRenderMatrix().popMatrix();
        }

        //CutMode step 1: 绘制遮罩模板
        if (isCutMode) {
            RenderParam param = new RenderParam();
            float width = mCutParameters.getOverlayWidth() * layerRender.getSurfaceRatio() / 2.0F;
            float height = mCutParameters.getOverlayHeight() / 2.0F;
            param.setFullScreenRectangleVertex(width, height);
            //应用变换矩阵后绘制遮罩
            layerRender.getRenderMatrix().pushMatrix();
            layerRender.getRenderMatrix().applyTransform(mCutParameters, true, true, true);
            // A white rectangle shaped by mCutParameters is drawn between drawStencilStart and
            // drawStencilEnd. useStencil then makes the following texture draw run in stencil
            // mode.
            layerRender.drawStencilStart();
            RenderData cutRenderdata = new RenderData();
            cutRenderdata.setColor(0xFFFFFF);
            layerRender.drawColor(param, cutRenderdata);
            layerRender.drawStencilEnd();
            layerRender.getRenderMatrix().popMatrix();
            layerRender.useStencil();      //告诉shader，进入模板贴图模式
        }

        //绘制水印纹理
        RenderParam param = new RenderParam();
        // Half-extents of the texture quad. Overlay scale comes from applyTransform here, not from
        // the vertices as it does for the border.
        float width = mOverlayParameters.getOverlayWidth() * layerRender.getSurfaceRatio() / 2.0F;
        float height = mOverlayParameters.getOverlayHeight() / 2.0F;
        param.setFullScreenRectangleVertex(width, height);
        layerRender.getRenderMatrix().pushMatrix();
        layerRender.getRenderMatrix().applyTransform(mOverlayParameters, true, true, true);
        layerRender.drawTexture(param, data);

        //CutMode step 3: 关闭模板
        if (isCutMode) {
            // Stencil mode is closed only in cut mode, after the texture is drawn and before the
            // matrix is popped.
            layerRender.stencilEnd();
        }
        layerRender.getRenderMatrix().popMatrix();

        return 0;
    }

    @Override
    public VideoOverlay clone() {
        // The inner clip is cloned, not shared. The path is copied separately because the clip
        // constructor does not set it.
        VideoOverlay overlay = new VideoOverlay((VideoClip) mVideoClip.cloneClip());
        overlay.mVideoPath = this.mVideoPath;
        overlay.cloneOverlayItemCommonInfo(this);
        return overlay;
    }

    @Override
    public void stop() {
        mCachedAudioFrame = null;
        if (null != mAudioMixer) {
            mAudioMixer.release();
            mAudioMixer = null;
        }
        mVideoClip.stop();
    }

    @Override
    public int writeAudioFrame(int ptsMs, MediaFrame audioFrame) {
        // Mixing happens only when the clip has audio and a nonzero volume. Otherwise the timeline
        // buffer is left as it is and 0 is returned.
        if (mVideoClip.hasAudio() && 0.0f != mVideoClip.getVolume()) {
            if (null == mCachedAudioFrame) {
                // Asks for a frame with the same sample count as the timeline frame. A null frame
                // returns -1.
                MediaFrame frame = mVideoClip.getAudioFrame(audioFrame.sampleCount, 20);
                if(null == frame)
                    return -1;
                // 4: end-of-stream flag
                if ((frame.flags & 4) != 0) {
                    Logger.i(TAG, "writeAudioFrame EOF");
                    // At end of stream, 1 is returned and nothing is cached.
                    return 1;
                } else {
                    // The frame stays cached and is reused by later calls until
                    // prepareNextAudioFrame, stop or release clears it.
                    mCachedAudioFrame = frame;
                }
            }

            // The timeline PCM is both an input and the output, so audioFrame carries the mixed
            // result. array() requires array-backed ByteBuffers.
            byte[] theonePcm = ((ByteBuffer)audioFrame.mediaBuffer).array();
            byte[] overlayPcm = ((ByteBuffer)mCachedAudioFrame.mediaBuffer).array();

            if (null == mAudioMixer){
                // The mixer is created with the rate current at first use. A later setSampleRate
                // does not rebuild it until stop or release drops it.
                mAudioMixer = new AudioMixer(mSampleRate);
            }
            int selenctedlen = Math.min(theonePcm.length, overlayPcm.length);
            // The shorter buffer's byte length, halved, is the mix length. Example: 4096 and 3840
            // bytes give 1920.
            selenctedlen /= 2;
            mAudioMixer.doMixer(theonePcm, 1.0f, overlayPcm, mVideoClip.getVolume(), theonePcm, selenctedlen);
        }

        return 0;
    }

    public void setVideoLoop(boolean looping) {
        if (Logger.getIsDebug())
            Logger.d(TAG, "set the video looping " + looping);
        mVideoClip.setMediaLoop(looping);
    }

    @Override
    public void setSharedEGLHolder(EGLHolder eglHolder) {
        super.setSharedEGLHolder(eglHolder);
        // The same EGL holder goes to the parent and the inner clip, so both render in one
        // context.
        mVideoClip.setSharedEGLHolder(eglHolder);
    }

    @Override
    public void stopAudio() {
        mVideoClip.stopAudio();
    }

    @Override
    public void stopVideo() {
        mVideoClip.stopVideo();
    }

    @Deprecated
    public VideoClip getVideoClip() {
        return mVideoClip;

    }

    /**
     * Returns the same clip as the deprecated getVideoClip.
     */
    public VideoClip getClip(){
        return mVideoClip;
    }


    /**
     * 用于内部设置Audio的采样率
     *
     * @param sampleRate
     */
    public void setSampleRate( int sampleRate) {
        mSampleRate = sampleRate;
        // After release mVideoClip is null, so only the stored rate is updated.
        if (mVideoClip != null) {
            mVideoClip.setSampleRate(mSampleRate);
        }
    }
}
