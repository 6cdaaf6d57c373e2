/*
 * Lays out an ordered list of clips on one timeline and serves video frames, overlay text and
 * mixed audio for any timeline time. Each ClipElement bundles a clip with its resolved effect,
 * template, transition and their lengths. One of three TransitionStrategy objects, chosen by
 * setMixTransitionMode, decides how clips and transitions map onto the timeline, and all layout,
 * seeking, decoder warm-up, rendering and audio reads are delegated to it. The expected order is
 * addClip for every clip, then loadEffect (which fixes nDurationMs), then start or seekToAsync,
 * then repeated prepareVideoFrame, renderFrame and writeAudioFrame calls, and finally stop. The
 * element list, the lazily built frame buffers and the audio sample cursor are shared by all
 * strategies; mStopLock keeps stop, seeking and audio writes apart, and the MainLayer monitor
 * guards the set of clips still seeking.
 */
package com.vivo.videoeditorsdk.layer;

import android.util.Log;

import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.imageprocess.videoprocess.AeTemplateItem;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.effect.TimelineEffectManager;
import com.vivo.videoeditorsdk.media.AudioMixer;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.theme.DefaultEffect;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.ThemeLibrary;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainLayer extends TimelineItem implements TimelineVideo, TimelineAudio, AsyncSeekItem {
    static String TAG = "MainLayer";
    /**
     * Target width/height ratio of 9:16 (9 / 16 = 0.5625); used as the crop ratio in
     * getTrimTexture and as the threshold for drawing a full-screen background.
     */
    private static float RATIO_9_16 = 0.5625f;
    /**
     * A surface must be narrower than 9:16 by more than this margin before
     * isNeedDrawFullBackground reports true, so tiny rounding differences in surface size do not
     * switch the blurred background on.
     */
    private static double PARAM_ACCURACY = 0.01;
    /**
     * Timeline length in ms, assigned only by loadEffect from the active strategy's
     * calculateDuration; start turns it into nTotalSamples and renderFrame passes it to timeline
     * effects as their total duration.
     */
    int nDurationMs;
    /**
     * start sets Started and stop sets Stopped; writeAudioFrame rejects every call unless the
     * status is Started.
     */
    Status eStatus = Status.Idle;
    // 转场
    FrameBufferObjectUtils mTransitionFrameBufferObject;
    /**
     * Offscreen target for the default effect when a full-screen background must be drawn; created
     * on first use, rebuilt when the surface size changes and freed by releaseRender.
     */
    FrameBufferObjectUtils mDefaultEffectFBO;
    // 特效使用的辅助FBO
    FrameBufferObjectUtils mEffectFrameBufferObject;
    /**
     * Surface-sized offscreen target that renderBlur renders the timeline effect into before
     * cropping it back onto the screen.
     */
    FrameBufferObjectUtils mFullScreenFBO;
    /**
     * Freed and cleared by releaseRender together with the other render objects.
     */
    BlurEffect mBlurEffect;
    /**
     * Look-ahead window in ms: the clip that will be playing this far ahead is started early so
     * its decoder is ready when the timeline reaches it.
     */
    int prepareDurationMs = 2000;
    private boolean mIsHdr = false;
    /**
     * Clips in timeline order; indexes returned by getTargetClip address this vector, and the
     * strategies read neighbours at index - 1 and index + 1.
     */
    Vector<ClipElement> mClipElementList = new Vector<ClipElement>();
    /**
     * One entry per clip added with a template while the list exists; the duration value is the
     * user-set duration times 0.03, rounded (2000 ms gives 60). loadEffect hands this same list to
     * every AeEffect it resolves.
     */
    List<ImageProcessRenderEngine.AeParamFragInfo> mClipDurationResPathList = null;
    /**
     * Created by start with the current sample rate and released by stop; writeAudioFrame skips
     * mixing while it is null.
     */
    AudioMixer mAudioMixer;
    int mSampleRate = VideoEditorConfig.getAudioSampleRate();
    /**
     * Set by seekToAsync and called at most once, when the last pending clip seek completes; stop
     * clears it.
     */
    OnSeekCompleteListener mSeekDoneListener;
    /**
     * Target of the seek in progress, or -1 when none is pending; only used for logging and reset
     * on completion or stop.
     */
    int nSeekTimeMs = -1;
    /**
     * Track mask passed to every clip's seekTo; seekToAsync restores this same value on each seek.
     */
    int nSeekTrack = 3 << 29;
    /**
     * Cleared by stop.
     */
    boolean bPrepared = false;
    /**
     * True while a strategy's onSeek is reissuing clip seeks; renderFrame returns INVALID_STATE
     * during that window instead of drawing from clips being repositioned.
     */
    boolean bFlushed = false;

    /**
     * Total audio samples on the timeline, nDurationMs * rate / 1000; 10000 ms at 44100 Hz gives
     * 441000. writeAudioFrame reports end of stream once the cursor reaches it.
     */
    long nTotalSamples = 0;
    /**
     * Audio cursor in samples from the timeline start; seekToAsync moves it, writeAudioFrame
     * advances it by each frame's sample count and stop resets it to 0.
     */
    long nReadSampleCount = 0;
    /**
     * Index of the clip last drawn by renderFrame; the focus point methods act on this clip.
     */
    int nCurrentClipIndex = 0;
    /**
     * 叠加式的转场
     *   首尾接壤的前后两个clip的转场方案，clip1的最后一部分将和clip2的第一部分叠加（组合）播放
     */
    TransitionStrategy mStrategyMix = new TransitionStrategyMix();
    /**
     *      一对一的转场方案，clip1和clip2依次播放，转场时长由前后两个clip各占一半，总时长为各clip时长之和
     */
    TransitionStrategy mStrategyOneByOne = new TransitionStrategyOneByOne();
    TransitionStrategy mStrategyOverlap = new TransitionStrategyOverlap();
    /**
     * The strategy every delegating call goes through; starts as the one-by-one layout and is
     * swapped only by setMixTransitionMode.
     */
    TransitionStrategy mTransitionStrategy = mStrategyOneByOne;
    boolean isMixTransition = false;
    TransitionStrategyMode mTransitionStrategyMode = TransitionStrategyMode.TransitionStrategyOneByOne;
    /**
     * Source of timeline-wide effects looked up by timeline time during rendering; may stay null,
     * in which case no timeline effect is drawn.
     */
    TimelineEffectManager mTimelineEffectManager;
    /**
     * Held by stop, seekToAsync, writeAudioFrame and prepareNextAudioFrame so the audio cursor,
     * cached frame and mixer are not changed while another of them is running.
     */
    Lock mStopLock = new ReentrantLock();
    /**
     * Audio frame already pulled from the strategy; writeAudioFrame keeps mixing it into each
     * output frame until prepareNextAudioFrame, a seek or stop clears it.
     */
    MediaFrame mCachedAudioFrame = null;
    /**
     *  正在等待seek完成的clip
     */
    Vector<Clip> mSeekingClipVector = new Vector<Clip>();
    boolean isHideTextOverlay;
    /**
     *  此回调中对mSeekingClipVector的操作进行了线程安全的控制
     */
    Clip.OnSeekCompletelistener mClipSeekCompletelistener = new Clip.OnSeekCompletelistener() {
        @Override
        public void onSeekComplete(Clip clip) {
            int size;
            synchronized(MainLayer.this ) {
                Logger.i(TAG, "onSeekComplete " + clip.getFilePath());
                mSeekingClipVector.remove(clip);
                size = mSeekingClipVector.size();
            }
            // The vector is empty once every clip registered by onSeek has reported, so the
            // layer-level seek is finished; the listener is cleared after the call so a late
            // duplicate report cannot fire it again.
            if (size == 0) {// seekTo完成
                Logger.i(TAG, "All clip seek complete " + nSeekTimeMs);
                if (mSeekDoneListener != null) {
                    mSeekDoneListener.onSeekComplete(MainLayer.this);
                    mSeekDoneListener = null;
                }
                nSeekTimeMs = -1;
            } else {
                // The vector is read here outside the monitor and can shrink during the loop; any
                // exception from that is swallowed because the loop only logs.
                try {
                    for (int i = 0; i < mSeekingClipVector.size(); i++) {
                        Logger.i(TAG, "onSeek UnComplete " + mSeekingClipVector.get(i).getFilePath());
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Cached 2D texture that getTrimTexture draws crops into; -1 means none, and it is recreated
     * only when the crop size changes.
     */
    int mTrimTextureId = -1;
    int nLastTrimTexWidth = 0;
    int nLastTrimTexHeight = 0;
    /**
     * Shared blit renderer for crops; rebuilt when the input switches between external-image and
     * other texture types.
     */
    BlendRender mBlendRender = null;

    /**
     * The HDR flag is passed on when loadEffect resolves transitions by id.
     */
    public MainLayer(boolean mIsHdr) {
        this.mIsHdr = mIsHdr;
     }
    /**
     * Center-crops renderData to comPositionRatio by drawing it through mBlendRender into the
     * cached trim texture, and returns a cloned RenderData pointing at that texture. Both callers
     * pass RATIO_9_16, so the comparison below is false and the crop keeps the full width: a
     * 1080x2400 surface gives 1080 x round(1080 / 0.5625) = 1080x1920.
     */
    private RenderData getTrimTexture(RenderData renderData, float comPositionRatio) {
        int surfaceWidth = renderData.getTextureWidth();
        int surfaceHeight = renderData.getTextureHeight();

        // 最终合成视频的比例为画面的中心裁切
        int comPositionWidth = surfaceWidth;
        int comPositionHeight = surfaceHeight;
        if (RATIO_9_16 > comPositionRatio) {
            // 按照高度裁切
            comPositionHeight = surfaceHeight;
            comPositionWidth = Math.round(comPositionHeight * comPositionRatio);
        } else {
            // 按照宽度裁切
            comPositionWidth = surfaceWidth;
            comPositionHeight = Math.round(comPositionWidth / comPositionRatio);
        }
        // Odd sizes are rounded up to even, so a computed 1080x1921 becomes 1080x1922 before the
        // texture is allocated.
        if (comPositionWidth %2 != 0) {
            comPositionWidth++;
        }

        if (comPositionHeight %2 != 0) {
            comPositionHeight++;
        }
        Log.d(TAG, "getTrimTexture RATIO_9_16 = " + RATIO_9_16 + ", ratio = " + comPositionRatio + ", surfaceWidth = " + surfaceWidth +
                ", surfaceHeight =" + surfaceHeight + ", comPositionWidth = " +  comPositionWidth + ", comPositionHeight = " + comPositionHeight);

        // The clone keeps the other render properties of the input; only texture id, size and type
        // are replaced further down.
        RenderData trimRenderData = renderData.clone();
        // A size change frees the old texture first, so at most one trim texture is alive at a
        // time.
        if (mTrimTextureId > 0 && (comPositionWidth != nLastTrimTexWidth || comPositionHeight != nLastTrimTexHeight)) {
            GlUtil.removeTexutre(mTrimTextureId);
            mTrimTextureId = -1;
        }
        if (mTrimTextureId <= 0) {
            mTrimTextureId = GlUtil.createTexture2D(comPositionWidth, comPositionHeight);
            nLastTrimTexWidth = comPositionWidth;
            nLastTrimTexHeight = comPositionHeight;
        }
        // The blend renderer is built for one texture kind; when the external-image flag of the
        // input differs it is released and rebuilt.
        if (mBlendRender != null && mBlendRender.isExtImageChange(renderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }
        if (mBlendRender == null) {
            mBlendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }
        // 居中裁切，计算纹理的纵向范围
        float surfaceYMin = (surfaceHeight - comPositionHeight) / 2;
        float surfaceYMax = (surfaceHeight + comPositionHeight) / 2;
        float newSrcTexYMin = surfaceYMin / surfaceHeight;
        float newSrcTexYMax = surfaceYMax / surfaceHeight;
        // Full horizontal range with the cropped vertical range, listed in the corner order
        // BlendRender takes its texture coordinates in.
        float[] coordData = new float[] {
                0.0f, newSrcTexYMin,
                1.0f, newSrcTexYMin,
                0.0f, newSrcTexYMax,
                1.0f, newSrcTexYMax
        };
        FloatBuffer mTexCoorBuffer = GlUtil.createFloatBuffer(coordData);
        mBlendRender.setTexCoorBuffer(mTexCoorBuffer);
        // Renders the source texture into mTrimTextureId at the crop size; no transform matrix is
        // passed.
        mBlendRender.drawTexture(renderData.nTextureId, null, 0, mTrimTextureId, comPositionWidth, comPositionHeight);
        trimRenderData.nTextureId = mTrimTextureId;
        trimRenderData.mTextureWdith = comPositionWidth;
        trimRenderData.mTextureHeight = comPositionHeight;
        // The crop result is an ordinary 2D texture, so the type becomes Bitmap whatever the input
        // type was.
        trimRenderData.eTextureType = TextureType.Bitmap;
        if (Logger.getIsDebug()) {
            Log.d(TAG, "getTrimTexture comPositionWidth = " + comPositionWidth + ", comPositionHeight = " + comPositionHeight
                    + ", surfaceWidth = " + surfaceWidth + ", surfaceHeight = " + surfaceHeight);
        }
        return trimRenderData;
    }
    /**
     * True when a vlog3 head clip is still inside its overlap head period, or a vlog3 tail clip
     * has reached its tail; a 5000 ms tail clip with a 1000 ms tail returns true from 4000 ms on.
     */
    private static boolean inHeadOrTailEffect(ClipElement clipElement, int timelinePtsMs) {
        if (clipElement.mClip.isVlog3Head() && timelinePtsMs < clipElement.mClip.getOverlapHeadDurationMs()) {
            return true;
        }
        if (clipElement.mClip.isVlog3Tail() && timelinePtsMs >= (clipElement.mClip.getDuration() - clipElement.mClip.getTailDurationMs())) {
            return true;
        }
        return false;
    }
    /**
     * Full background is drawn only when the caller asks for it and the surface is narrower than
     * 9:16 by more than PARAM_ACCURACY; 1080x2400 gives 0.45, so 0.5625 - 0.45 = 0.1125 triggers
     * it, while 1080x1920 gives 0 and does not.
     */
    private boolean isNeedDrawFullBackground(LayerRender dc, boolean isNeedFullPreview) {
        int surfaceWidth = dc.getSurfaceWidth();
        int surfaceHeight = dc.getSurfaceHeight();
        if (Logger.getIsDebug()) {
            Logger.i(TAG, "isNeedFullPreview = " + isNeedFullPreview + ", surfaceWidth = " + surfaceWidth + ", surfaceHeight = " + surfaceHeight
                + ", surfaceWidth / surfaceHeight = " + (surfaceWidth * 1.0f / surfaceHeight));
        }
        return isNeedFullPreview && (RATIO_9_16 - (surfaceWidth * 1.0f / surfaceHeight)) > PARAM_ACCURACY;
    }

    /**
     * Draws a frame for a surface narrower than 9:16. With a timeline effect it renders the effect
     * on a 9:16 crop into mFullScreenFBO, draws the untouched frame as background, then crops the
     * effect output to 9:16 again and draws it fitted on top. Without an effect it just draws the
     * frame flipped and fitted. Returns the effect's error code, otherwise 0.
     */
    private int renderBlur(LayerRender dc, TimelineEffect timelineEffect, RenderData renderData, int timelinePtsMs, int durationMs, Clip clip) {
        int originalWidth = dc.getSurfaceWidth(); // 原始的宽
        int originalHeight = dc.getSurfaceHeight(); // 原始高
        int effectAreaWidth = dc.getSurfaceWidth(); // 特效区域的宽
        // The effect area size is only logged; portrait surfaces use width * 16 / 9 and landscape
        // ones width * 9 / 16.
        int effectAreaHeight = (int)(dc.getSurfaceWidth() < dc.getSurfaceHeight() ? (effectAreaWidth * 16f / 9f) : (effectAreaWidth * 9f / 16f)); // 特效区域的高
        if (effectAreaHeight % 2 != 0) {
            effectAreaHeight++;
        }
        if (timelineEffect != null) {
            RenderData trimRenderData = getTrimTexture(renderData, RATIO_9_16);
            // The offscreen target must match the surface; a size change releases it so a new one
            // is built at the new size.
            if (mFullScreenFBO != null && mFullScreenFBO.isSizeChanged(dc.getSurfaceWidth(), dc.getSurfaceHeight())) {
                mFullScreenFBO.release();
                mFullScreenFBO = null;
            }
            if (mFullScreenFBO == null) {
                mFullScreenFBO = new FrameBufferObjectUtils(dc.getSurfaceWidth(), dc.getSurfaceHeight());
            }

            dc.pushFBOHandler(mFullScreenFBO);
            mFullScreenFBO.clearBuffer();

            int renderResult = timelineEffect.renderFrame(dc, trimRenderData, timelinePtsMs, durationMs);
            dc.popFBOHandler();
            if (renderResult != 0) {
                return renderResult;
            }
        }

        // The background draw happens only after the effect rendered successfully; on a non-zero
        // result the method returned above without drawing anything.
        if (timelineEffect != null) {
            dc.drawTexture(renderData);
            renderData = RenderData.creatRenderData(mFullScreenFBO.getColorTextureID(), mFullScreenFBO.getBufferWidth(),
                    mFullScreenFBO.getBufferHeight(), TextureType.Bitmap);
            renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
            // The FBO output is surface sized, so it is cropped to 9:16 again before being fitted
            // onto the surface over the background.
            renderData = getTrimTexture(renderData, RATIO_9_16);
            renderData.setCropMode(CropMode.Fit);
        } else {
            renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
            renderData.setCropMode(CropMode.Fit);
        }
        dc.drawTexture(renderData);
        if (Logger.getIsDebug()) {
            Log.d(TAG, "renderBlur originalWidth = " + originalWidth + ", originalHeight = " + originalHeight
                    + ", effectAreaWidth = " + effectAreaWidth + ", effectAreaHeight =" + effectAreaHeight  + ", renderData.w = " + renderData.mTextureWdith + ", renderData.h = " + renderData.mTextureHeight);
        }
        return 0;
    }

    /**
     * Forwards the clip-local seek position to the clip, found by walking cumulative clip
     * durations. With durations 3000 and 4000, time 5000 and the second clip, it passes 2000; if
     * the time falls in another clip it passes -1, and past the end the timeline time is passed
     * unchanged.
     */
    private void updateSeek(Clip clip, int timelinePtsMs) {
        int clipPtsMs = timelinePtsMs;
        int durationMs = 0;
        for (int i = 0; i < mClipElementList.size(); i++) {
            ClipElement clipElement = mClipElementList.get(i);
            int nextDurationMs = durationMs + clipElement.mClip.getDuration();
            if (timelinePtsMs < nextDurationMs) {
                if (clipElement.mClip == clip) {
                    clipPtsMs = timelinePtsMs - durationMs;
                } else {
                    clipPtsMs = -1;
                }
                break;
            }
            durationMs = nextDurationMs;
        }
        clip.updateSeekPosition(clipPtsMs);
    }

    @Override
    public int renderFrame(LayerRender dc, int timelinePtsMs, int nTrackFlag, int nFrameNum) {
        return renderFrame(dc, timelinePtsMs, nTrackFlag, nFrameNum);
    }

    //视轨渲染入口
    public int renderFrame(LayerRender dc, int timelinePtsMs, int nTrackFlag, int nFrameNum, boolean isPreview, boolean isNeedFullPreview) {
        // While onSeek is repositioning clips the frame is refused with INVALID_STATE; otherwise
        // the active strategy draws it and its error code is returned as an int.
        if (bFlushed) {
            return ErrorCode.INVALID_STATE.getValue();
        }
        return mTransitionStrategy.renderFrame(dc, timelinePtsMs, nFrameNum, isPreview, isNeedFullPreview).getValue();
    }

    /**
     * Also drops the frag info list, so the next vlog3 clip added through a strategy creates a
     * fresh one.
     */
    public void clearClip() {
        mClipElementList.clear();
        if (mClipDurationResPathList != null) {
            mClipDurationResPathList.clear();
            mClipDurationResPathList = null;
        }

    }

    public void addClip(int index, Clip clip, Template template) {
        addClip(index, clip, template, 0);
    }

    /**
     * The active strategy builds and inserts the element; durationOffset is added to the
     * template's effect duration.
     */
    public void addClip(int index, Clip clip, Template template, int durationOffset) {
        mTransitionStrategy.addClip(index, clip, template, durationOffset);
    }

    /**
     * Appends at the end without a template, so the clip keeps its user-set duration unless it has
     * a head or tail effect.
     */
    public void addClip(Clip clip) {
        addClip(mClipElementList.size(), clip, null);
    }


    /**
     * start overwrites this with the configured rate whenever it moves the layer into Started.
     */
    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    /**
     * Valid only after loadEffect; before that it is 0.
     */
    public int getDuration() {
        return nDurationMs;
    }

    /**
     * Positions the whole layer at timestampMs. It starts the layer, stores the listener, moves
     * the audio cursor (1500 ms at 48000 Hz gives 72000 samples; the long cast keeps times past
     * about 44.7 s from overflowing int) and lets the strategy issue clip seeks. It returns 0 at
     * once; completion arrives through the listener.
     */
    @Override
    public int seekToAsync(int timestampMs, OnSeekCompleteListener seekDoneListener) {
        int ret = 0;
        try {
            mStopLock.lock();
            start();
            synchronized (this) {
                Logger.i(TAG, "seekToAsync " + timestampMs);
                mSeekDoneListener = seekDoneListener;
                nSeekTimeMs = timestampMs;
                long seekSamples = (long) timestampMs * mSampleRate / 1000;
                nReadSampleCount = seekSamples;
                mCachedAudioFrame = null;
                mTransitionStrategy.onSeek(timestampMs);
                nSeekTrack = 3 << 29;
            }
        } finally {
            mStopLock.unlock();
        }
        return ret;
    }

    /**
     * Index of the clip covering the timeline time under the active layout; past the end the
     * strategies return the last index, and -1 when the list is empty.
     */
    public int getTargetClipIndex(int timelinePtsMs) {
        return mTransitionStrategy.getTargetClip(timelinePtsMs);
    }

    public int getClipCount() {
        return mClipElementList.size();
    }

    /**
     * Maps a clip-local time to timeline time using the active strategy's layout.
     */
    public int convertClipPtsToTimeline(int clipIndex, int clipPtsMs) {
        return mTransitionStrategy.convertClipPtsToTimeline(clipIndex, clipPtsMs);
    }

    /**
     * Repeated calls while Started do nothing. Otherwise it reloads the sample rate, derives
     * nTotalSamples from nDurationMs, so loadEffect must have run first for the right length, and
     * creates the mixer once.
     */
    public int start() {
        if (eStatus == Status.Started) {
            return 0;
        }
        eStatus = Status.Started;
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "start");
        }
        mSampleRate = VideoEditorConfig.getAudioSampleRate();
        nTotalSamples = (long) nDurationMs * mSampleRate / 1000;
        if (mAudioMixer == null) {
            mAudioMixer = new AudioMixer(mSampleRate);
        }
        Logger.i(TAG, "calculate audio samples " + nTotalSamples + " sample rate " + mSampleRate + " duration " + nDurationMs);
        bFlushed = false;
        return 0;
    }

    /**
     * Under mStopLock it stops every clip and resets the head and tail update flags of AE effects
     * on vlog3 head-and-tail clips, but only on the first call after a start. Mixer release,
     * render release and the reset of the audio cursor, listener, seek target and cached frame
     * happen on every call.
     */
    public int stop() {
        Logger.i(TAG, "stop");
        mStopLock.lock();
        if (eStatus != Status.Stopped) {
            eStatus = Status.Stopped;
            Logger.i(TAG, "audio thread stoped");
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement element = mClipElementList.elementAt(i);
                if (element.mEffect != null && element.mEffect instanceof AeEffect && element.mClip.isVlog3HeadAndTail()) {
                    ((AeEffect) element.mEffect).setHeadUpdated(false);
                    ((AeEffect) element.mEffect).setTailUpdated(false);
                }
                element.mClip.stop();
            }
            Logger.i(TAG, "clip stoped");
            bPrepared = false;
        }
        if (mAudioMixer != null) {
            mAudioMixer.release();
            mAudioMixer = null;
        }
        releaseRender();
        nReadSampleCount = 0;
        mSeekDoneListener = null;
        nSeekTimeMs = -1;
        mCachedAudioFrame = null;
        mStopLock.unlock();
        return 0;
    }

    /**
     * Asks every clip to free its own frame buffer objects; the layer-owned buffers are freed by
     * releaseRender.
     */
    public void releaseClipFBO() {
        if (mClipElementList.size() > 0) {
            Iterator<ClipElement> iterator = mClipElementList.iterator();
            while (iterator.hasNext()) {
                ClipElement clipElement = iterator.next();
                clipElement.mClip.releaseFrameBufferObject();
            }
        }
    }

    /**
     * Frees every layer-owned GL object under the monitor and nulls it; each rendering path checks
     * for null and rebuilds on demand, so rendering can resume after this.
     */
    public void releaseRender() {
        synchronized (this) {
            if (mTransitionFrameBufferObject != null) {
                mTransitionFrameBufferObject.release();
                mTransitionFrameBufferObject = null;
            }

            if (mEffectFrameBufferObject != null) {
                mEffectFrameBufferObject.release();
                mEffectFrameBufferObject = null;
            }

            if (mDefaultEffectFBO != null) {
                mDefaultEffectFBO.release();
                mDefaultEffectFBO = null;
            }
            if (mTrimTextureId != -1) {
                GlUtil.removeTexutre(mTrimTextureId);
                mTrimTextureId = -1;
            }
            if (mFullScreenFBO != null) {
                mFullScreenFBO.release();
                mFullScreenFBO = null;
            }
            if (mBlurEffect != null) {
                mBlurEffect.release();
                mBlurEffect = null;
            }
            if (mBlendRender != null) {
                mBlendRender.release();
                mBlendRender = null;
            }
        }
    }

    /**
     * Replaces the frag info list; loadEffect passes it to AeEffects, so this must be set before
     * loadEffect to reach them.
     */
    public void setLstFrames(List<ImageProcessRenderEngine.AeParamFragInfo> mLsFragInfo) {
        mClipDurationResPathList = mLsFragInfo;
    }

    /**
     * 设置混合内容转场策略
     *
     * @param mixTransitionMode 不传默认ONE_BY_ONE
     */
    public void setMixTransitionMode(TransitionStrategyMode mixTransitionMode) {
        // Only the strategy reference changes; elements already added keep the mix flag they were
        // created with, so the mode should be chosen before clips are added.
        Logger.i(TAG, "setMixTransitionMode " + mixTransitionMode);
        mTransitionStrategyMode = mixTransitionMode;
        if (mixTransitionMode == TransitionStrategyMode.TransitionStrategyMix) {
            mTransitionStrategy = mStrategyMix;
        } else if (mixTransitionMode == TransitionStrategyMode.TransitionStrategyOverlap) {
            mTransitionStrategy = mStrategyOverlap;
        } else {
            mTransitionStrategy = mStrategyOneByOne;
        }
    }

    /**
     * Stored as is; null disables timeline effects in every render path.
     */
    public void setTimelieEffectManager(TimelineEffectManager timelineEffectManager) {
        Logger.i(TAG, "setTimelieEffectManager " + timelineEffectManager);
        mTimelineEffectManager = timelineEffectManager;
    }

    /**
     * True as soon as any clip reports video; false for an empty list.
     */
    public boolean hasVideo() {
        for (ClipElement clipElement : mClipElementList) {
            if (clipElement.mClip.hasVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums ClipElement.getDuration of the elements before the given clip; if the clip is not in
     * the list the total of all elements is returned, and on an exception the partial sum so far
     * is returned.
     */
    public int getClipStartTimeMs(Clip clip) {
        int durationMs = 0;
        try {
            for (int i = 0; i < getClipCount(); i++) {
                ClipElement element = mClipElementList.get(i);
                if (clip == element.mClip) {
                    break;
                }
                durationMs += element.getDuration();
            }
        }
        catch (Exception e) {
            Logger.e(TAG, "getClipStartTimeMs e " + e);
        }
        return durationMs;
    }

    /**
     * Resolves each element's effect and transition from its clip settings, after updateClipEffect
     * has applied pending template changes, and recomputes nDurationMs last because the Mix and
     * Overlap calculations shorten the last clip.
     */
    public void loadEffect() {
        Logger.i(TAG, "loadEffect");
        updateClipEffect();
        for (int i = 0; i < mClipElementList.size(); i++) {
            ClipElement element = mClipElementList.get(i);
            Clip currentClip = element.mClip;
            // A clip with effect parameters and a head or tail effect has no element effect at
            // all; its head or tail handling lives in the clip.
            if (currentClip.getEffectParameters() != null && (currentClip.hasHeadEffect() ||  currentClip.hasTailEffect())) {
                element.mEffect = null;
            } else if (currentClip.getEffectID() != null) {
                // Effects found by id that are AeEffects share the layer's frag info list.
                element.mEffect = ThemeLibrary.getEffectById(currentClip.getEffectID());
                if (element.mEffect != null) {
                    if (element.mEffect instanceof AeEffect) {
                        AeEffect aeEffect = (AeEffect) element.mEffect;
                        aeEffect.setLstFrames(mClipDurationResPathList);
                    }
                }
            } else {
                element.mEffect = null;
            }

            // Transition state is reset on every call, so a transition removed from the clip does
            // not survive a reload.
            element.mTransition = null;
            element.nTransitionDuration = 0;
            // Sources are tried in a fixed order: a transition path first, then an extend
            // transition object, then a transition id; the first that applies wins.
            if (currentClip.isTransitionByPath() && currentClip.getTransitionPath() != null) {
                // A vlog3 transition is loaded as an AeEffect and configured with the clip's
                // transition length, a filter type and the aspect mode from the clip's effect
                // parameters, so such a clip needs effect parameters.
                if (element.mClip.isVlog3Transition()) {
                    element.mTransition = ThemeLibrary.getAeEffect(currentClip.getTransitionPath());
                    element.nTransitionDuration = currentClip.getTransitionPeriods();
                    ((AeEffect)element.mTransition).setTransitionDurationMs(element.nTransitionDuration);
                    ((AeEffect)element.mTransition).setFilterType(2130193);
                    ((AeEffect)element.mTransition).setAspectMode(currentClip.getEffectParameters().getAspectMode().ordinal());
                } else {
                    element.mTransition = ThemeLibrary.getTransitionByPath(currentClip.getTransitionPath());
                    if (element.mTransition != null) {
                        element.nTransitionDuration = element.mClip.getTransitionPeriods();
                        if (element.mTransition instanceof AeEffect) {
                            AeEffect aeEffect = (AeEffect) element.mTransition;
                            aeEffect.setLstFrames(mClipDurationResPathList);
                        }
                    }
                }
            } else if (currentClip.getExtendTransition() != null) {
                element.mTransition = currentClip.getExtendTransition();
                element.nTransitionDuration = currentClip.getExtendTransition().getDurationMs();
            } else if (currentClip.getTransitionID() != null) {
                element.mTransition = ThemeLibrary.getTransitionById(currentClip.getTransitionID(), mIsHdr);
                if (element.mTransition != null) {
                    element.nTransitionDuration = currentClip.getTransitionPeriods();
                    if (element.mTransition instanceof AeEffect) {
                        AeEffect aeEffect = (AeEffect) element.mTransition;
                        aeEffect.setLstFrames(mClipDurationResPathList);
                    }
                }
            }
            // Update signals on the template and clip are cleared, so updateClipEffect reapplies
            // template values only after a new change.
            if (element.mTemplate != null && element.mTemplate instanceof AeTemplateItem) {
                AeTemplateItem aeTemplateItem = (AeTemplateItem)element.mTemplate;
                aeTemplateItem.setUpdateSignal(false);
            }
            currentClip.setUpdateSignal(false);
            Logger.i(TAG, "loadEffect " + i + " transition id:" + element.mClip.getTransitionID() + " transition path:"
                    + element.mClip.getTransitionPath() + " transition duration:" + element.nTransitionDuration + " effect id:"
                    + element.mClip.getEffectID() + " effect param:" + element.mClip.getEffectParameters() + " effect duration:"
                    + element.nEffectDuration + " clip duration:" + element.mClip.getDuration() + " clip userSetDuration:"
                    + element.mClip.getUserSetDurationMs());
        }

        // Computed after all transitions are known because every strategy's calculateDuration
        // reads nTransitionDuration.
        nDurationMs = mTransitionStrategy.calculateDuration();
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void stopAudio() {
    }


    /**
     * Returns false once audio has reached the end of the timeline. Otherwise it checks the clip
     * covering msec: one flag bit in trackFormat selects the audio check and the other the video
     * check, and any other format, or an invalid index, returns false.
     */
    public boolean mediaVisible(int trackFormat, int msec) {
        if (nReadSampleCount >= nTotalSamples) {
            return false;
        }
        int index = mTransitionStrategy.getTargetClip(msec);
        if (index >= 0 && index < mClipElementList.size()) {
            ClipElement clipElement = mClipElementList.get(index);
            if (VE.formatContain(trackFormat, 536870912)) {
                return clipElement.mClip.hasAudio();
            } else if (VE.formatContain(trackFormat, 1073741824)) {
                return clipElement.mClip.hasVideo();
            }
        }
        return false;
    }

    /**
     * Forwarded to the strategy, which only acts when a single clip is still seeking.
     */
    @Override
    public void updateSeekPosition(int msec) {
        mTransitionStrategy.updateSeek(msec);
    }

    /**
     * Raw source frame of the current clip at the given time, without effects or transitions.
     */
    public RenderData getCurrentRenderData(LayerRender dc, int timelinePtsMs, int nTrackFlag, boolean isPreview, boolean isNeedFullPreview) {
        return mTransitionStrategy.getCurrentRenderData(dc, timelinePtsMs, nTrackFlag, isPreview, isNeedFullPreview);
    }

    /**
     * Clearing the cache makes the next writeAudioFrame pull a new frame from the strategy.
     */
    @Override
    public void prepareNextAudioFrame() {
        mStopLock.lock();
        mCachedAudioFrame = null;
        mStopLock.unlock();
    }

    /**
     * Lets the strategy start decoders for the clips around timestamp and stop the rest.
     */
    @Override
    public void prepareVideoFrame(int timestamp, boolean isPreview) {
        mTransitionStrategy.prepareVideoFrame(timestamp, isPreview);
    }

    /**
     * Draws titles and text overlays for the given time; the one-by-one strategy draws none.
     */
    public int renderAdditionalData(LayerRender dc, int timelinePtsMs, int nTrackFlag, int nFrameNum) {
        return mTransitionStrategy.renderAdditionalData(dc, timelinePtsMs, nTrackFlag, nFrameNum).getValue();
    }

    /**
     * Fills frame with audio at the cursor. Returns -1 when not started or when the strategy has
     * no data yet (retry), 1 when the cursor reached nTotalSamples, and 0 after advancing the
     * cursor by frame.sampleCount. The cursor turns into a time: 96000 samples at 48000 Hz give
     * 2000000 us, so 2000 ms.
     */
    @Override
    public int writeAudioFrame(int trackIndex, MediaFrame frame) {
        if (eStatus != Status.Started) {
            Logger.i(TAG, "writeAudioFrame not started status " + eStatus);
            return -1;
        }
        if (nReadSampleCount >= nTotalSamples) {
            Logger.i(TAG, "writeAudioFrame EOF time end");
            return 1; // eof
        }
        try {
            mStopLock.lock();
            if (mCachedAudioFrame == null) {
                long presentationTimeUs2 = nReadSampleCount * 1000000L / mSampleRate;
                if (presentationTimeUs2 < 0) {
                    Logger.e(TAG, "writeAudioFrame audioPtsUs " + presentationTimeUs2 + " nReadSampleCount " + nReadSampleCount);
                }
                int msec = (int) (presentationTimeUs2 / 1000);
                // Requests as many samples as the output frame holds; 20 is passed to the strategy
                // as the frame sample count.
                MediaFrame mediaFrame = mTransitionStrategy.getAudioFrame(msec, frame.sampleCount, 20);
                if (mediaFrame == null) {
                    Logger.i(TAG, "writeAudioFrame need retry");
                    return -1;
                }
                // The flag only triggers a debug log here; the frame is still cached and mixed.
                if ((mediaFrame.flags & 4) != 0) {
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "writeAudioFrame clip read end");
                    }
                }
                // The presentation time is overwritten with the cursor time, so the clip lookup
                // below uses timeline time rather than the clip's own time.
                mediaFrame.presentationTimeUs = presentationTimeUs2;

                mCachedAudioFrame = mediaFrame;
            }
            // The cached frame is added into the output using the volume of the clip at its time;
            // the output keeps gain 1.0. The byte count is halved to get 16-bit sample units, and
            // the shorter of the two buffers bounds it.
            if (mCachedAudioFrame.size > 0 && mAudioMixer != null) {
                int ptsMs = (int) (mCachedAudioFrame.presentationTimeUs / 1000L);
                int index = mTransitionStrategy.getTargetClip(ptsMs);
                ClipElement clipElement = mClipElementList.get(index);
                float clipVolume = clipElement.mClip.getVolume();
                byte[] dest = ((ByteBuffer) frame.mediaBuffer).array();
                byte[] mediaSrc = ((ByteBuffer) mCachedAudioFrame.mediaBuffer).array();
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "writeAudioFrame target frame buffer size " + dest.length + ", source frame buffer size " + mediaSrc.length + " clipVolume " + clipVolume + " audioPts " + ptsMs + " mCachedAudioFrame.size " + mCachedAudioFrame.size);
                }
                mAudioMixer.doMixer(dest, 1.0f, mediaSrc, clipVolume, dest, Math.min(mCachedAudioFrame.size, dest.length) / 2);
            }
        } finally {
            mStopLock.unlock();
        }
        // The cursor advances even when an already cached frame was reused or nothing was mixed.
        nReadSampleCount += frame.sampleCount;
        return 0;
    }

    /**
     * Starts the clip's audio before reading so a stopped clip can deliver data.
     */
    public MediaFrame readAudioFrameFromClip(ClipElement clipElement, int msec, int requestSamplesCount) {
        clipElement.mClip.startAudio();
        MediaFrame mediaFrame = clipElement.mClip.getAudioFrame(msec, requestSamplesCount);
        return mediaFrame;
    }

    /**
     * Mixes src into dest at unity gain over srcFrame.sampleCount / 2 units; needs the mixer
     * created by start.
     */
    public void mixAudioFrame(MediaFrame destFrame, MediaFrame srcFrame) {
        byte[] dest = ((ByteBuffer) destFrame.mediaBuffer).array();
        byte[] src = ((ByteBuffer) srcFrame.mediaBuffer).array();
        mAudioMixer.doMixer(dest, 1.0f, src, 1.0f, dest, srcFrame.sampleCount / 2);
    }

    /**
     * Gives every clip the same EGL holder so they render in one shared context.
     */
    public void setSharedEGLHolder(EGLHolder eglHolder) {
        for (int index = 0; index < mClipElementList.size(); index++) {
            ClipElement element = mClipElementList.elementAt(index);
            element.mClip.setSharedEGLHolder(eglHolder);
        }
    }

    /**
     * Acts on the clip last drawn by renderFrame; returns -1 unless it is a MediaClip with movie
     * portrait enabled.
     */
    public int setVideoFocusPoint(float x, float y) {
        ClipElement element = mClipElementList.get(nCurrentClipIndex);
        Clip clip = element.mClip;
        if (clip.mEnableMoviePortrait && clip instanceof MediaClip) {
            MediaClip mediaClip = (MediaClip)clip;
            return mediaClip.changeMovieEditSegment(x, y);
        }
        return -1;
    }

    /**
     * Same target and -1 rule as setVideoFocusPoint.
     */
    public int removeVideoFocusPoint(FocusPoint focusPoint) {
        ClipElement element = mClipElementList.get(nCurrentClipIndex);
        Clip clip = element.mClip;
        if (clip.mEnableMoviePortrait && clip instanceof MediaClip) {
            MediaClip mediaClip = (MediaClip)clip;
            return mediaClip.removeMovieEditSegment(focusPoint);
        }
        return -1;
    }

    /**
     * Reapplies AeTemplateItem settings to elements that already have an effect or transition, but
     * only where the template or clip signals an update. A transition the user switched on keeps
     * its own length; otherwise the template's transition is copied. Clips with a head or tail
     * effect keep their duration as effect length; other clips take the template effect, and
     * outside the one-by-one mode their duration too.
     */
    public void updateClipEffect() {
        for (int i = 0; i < mClipElementList.size(); i++) {
            ClipElement element = mClipElementList.get(i);
            if (element.mEffect != null || element.mTransition != null) {
                if (element.mTemplate != null && element.mTemplate instanceof AeTemplateItem) {
                    AeTemplateItem item = (AeTemplateItem) element.mTemplate;
                    if (item.getUpdateSignal() || element.mClip.getUpdateSignal()) {
                        if (!element.mClip.isTransitionOn()) {
                            element.nTransitionDuration = item.getTransitionDuration();
                            element.mClip.setTransition(item.getTransitionID(), item.getTransitionDuration());
                        } else {
                            element.nTransitionDuration = element.mClip.getTransitionPeriods();
                        }
                        element.mClip.setColorFilterID(item.getLUTTextureID());
                        if (!element.mClip.hasHeadEffect() && !element.mClip.hasTailEffect()) {
                            element.nEffectDuration = item.getEffectDuration();
                            element.mClip.setEffect(item.getEffectID());
                            if (mTransitionStrategyMode != TransitionStrategyMode.TransitionStrategyOneByOne) {
                                element.mClip.setDuration(element.nEffectDuration, true);
                            }
                        } else {
                            element.nEffectDuration = element.mClip.getDuration();
                        }
                    }
                }
            }
        }
    }

    /**
     * Lifecycle states; start, stop and writeAudioFrame use Started and Stopped.
     */
    public enum Status {
        Idle,
        Prepared,
        Started,
        Stopped
    }

    /**
     * Selects which strategy setMixTransitionMode installs; None and any unmatched value fall back
     * to one-by-one.
     */
    public enum TransitionStrategyMode {
        TransitionStrategyNone,
        TransitionStrategyOneByOne,
        TransitionStrategyMix,
        TransitionStrategyOverlap
    };

    /**
     * Everything a strategy needs about one timeline slot: the clip, its resolved effect and
     * transition, the template it came from and the lengths used for layout.
     */
    public static class ClipElement {
        Clip mClip;
        Effect mEffect;
        Template mTemplate;
        Transition mTransition;
        /**
         * Effect length in ms from the template plus durationOffset; 0 means no template effect
         * length.
         */
        int nEffectDuration;
        /**
         * Length in ms of the transition from this clip into the next; 0 means no transition in
         * the layout.
         */
        int nTransitionDuration;
        /**
         * Set only by the Mix addClip (also inherited by Overlap); decides whether getDuration may
         * use the effect length.
         */
        boolean mIsTransitionStrategyMix;

        public ClipElement() {
            this(null, null, false);
        }

        public ClipElement(boolean isTransitionStrategyMix) {
            this(null, null, isTransitionStrategyMix);
        }

        public ClipElement(Clip clip, Transition transition) {
            this(clip, transition, false);
        }

        public ClipElement(Clip clip, Transition transition, boolean isTransitionStrategyMix) {
            mClip = clip;
            mTransition = transition;
            mIsTransitionStrategyMix = isTransitionStrategyMix;
        }

        /**
         * Slot length used by layout: 0 without a clip, the effect length only for mix elements
         * with a positive effect length, else the clip duration. A 5000 ms clip with a 3000 ms
         * effect gives 3000 as a mix element and 5000 otherwise.
         */
        public int getDuration() {
            if(mClip == null) {
                return 0;
            }

            if (nEffectDuration <= 0) {
                return mClip.getDuration();
            }
            
            if (!mIsTransitionStrategyMix) {
                return mClip.getDuration();
            }

            return nEffectDuration;
        }

        /**
         * Draws the title and then the text overlay, unless hidden, when each is visible at
         * timestamp, so the overlay lands on top; the first non-zero render result stops the
         * method with UNKNOWN.
         */
        public ErrorCode renderAdditionalData(LayerRender dc, int timestamp, int nFrameNum) {
            if (mClip.getTitle() != null) {
                TextOverlay textOverlay = mClip.getTitle();
                if (textOverlay.isVisible(timestamp)) {
                    int r = textOverlay.renderFrame(dc, timestamp, mClip.getDuration(), nFrameNum);
                    if (r != 0) {
                        return ErrorCode.UNKNOWN;
                    }
                }
            }

            if (mClip.getTextOverlay() != null && !mClip.getIsHideTextOverlay()) {
                TextOverlay textOverlay = mClip.getTextOverlay();
                if (textOverlay.isVisible(timestamp)) {
                    int r = textOverlay.renderFrame(dc, timestamp, mClip.getDuration(), nFrameNum);
                    if (r != 0) {
                        return ErrorCode.UNKNOWN;
                    }
                }
            }
            return ErrorCode.NONE;
        }
    }

    /**
     * Contract for one timeline layout: how long the timeline is, how times map between timeline
     * and clips, which clip covers a time, and how seeking, decoder warm-up, frame and overlay
     * rendering and audio reading follow that layout.
     */
    public interface TransitionStrategy {
        public int calculateDuration();

        public int convertClipPtsToTimeline(int index, int clipPtsMs);

        public int convertPts(int timelinePtsMs, int index);

        public int getTargetClip(int timelinePtsMs);

        public void onSeek(int timestampMs);

        public void prepareVideoFrame(int timestamp, boolean isPreview);

        public ErrorCode renderFrame(LayerRender dc, int timelinePtsMs, int nFrameNum, boolean isPreview, boolean isNeedFullPreview);

        public void addClip(int index, Clip clip, Template template, int durationOffset);

        public void updateSeek(int msec);

        public MediaFrame getAudioFrame(int msec, int samples, int frameSamplesCount);

        public ErrorCode renderAdditionalData(LayerRender dc, int timelinePtsMs, int nTrackFlag, int nFrameNum);

        public TransitionStrategyMode getMode();

        public RenderData getCurrentRenderData(LayerRender dc, int timelinePtsMs, int nTrackFlag, boolean isPreview, boolean isNeedFullPreview);
    }

    /**
     * Clips are laid end to end by ClipElement.getDuration, and a transition plays during the last
     * nTransitionDuration ms of a clip's slot while the next clip already runs from its own time
     * 0. The next clip's slot then reads its source shifted by that transition length, so its
     * source continues where the transition left it.
     */
    public class TransitionStrategyMix implements TransitionStrategy {

        @Override
        public int calculateDuration() {
            // An empty list gives 0 so later sample and index math starts from nothing.
            if (mClipElementList.size() == 0) {
                Logger.w(TAG, "calculateDuration clip count 0");
                return 0;
            }
            int totalDuration = 0;
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement element = mClipElementList.get(i);
                boolean isLastClip = (i == mClipElementList.size() - 1);

                totalDuration += element.getDuration();
                // The last clip has no following clip to blend into, so its transition length is
                // removed from the total and from the clip and effect durations; a 4000 ms last
                // clip with 500 ms transition becomes 3500.
                if (isLastClip && element.mTransition != null && element.nTransitionDuration > 0) {
                    totalDuration -= element.nTransitionDuration;
                    element.mClip.setDuration(element.mClip.getDuration() - element.nTransitionDuration, true);
                    element.nEffectDuration -= element.nTransitionDuration;
                }

                Logger.i(TAG, "TransitionStrategyMix calculateDuration clip " + i + " duration " + element.mClip.getDuration()+ " transition " + element.mClip.getTransitionPeriods());

            }
            Logger.i(TAG, "TransitionStrategyMix calculateDuration " + totalDuration);
            return totalDuration;
        }

        @Override
        public int convertClipPtsToTimeline(int index, int clipPtsMs) {
            int timelinePtsMs = 0;
            for (int i = 0; i < index; i++) {
                ClipElement clipElement = mClipElementList.elementAt(i);
                timelinePtsMs +=  clipElement.mClip.getDuration();
            }
            if (index > 0) {
                ClipElement previousClipElement = mClipElementList.get(index - 1);
                if (previousClipElement.mTransition != null && previousClipElement.nTransitionDuration > 0) {
                    timelinePtsMs -= previousClipElement.nTransitionDuration;
                }
            }
            timelinePtsMs += clipPtsMs;
            Logger.i(TAG, "TransitionStrategyMix#convertClipPtsToTimeline clipPtsMs:" + clipPtsMs + " timelinePts:" + timelinePtsMs);
            return timelinePtsMs;
        }

        @Override
        public int convertPts(int timelinePtsMs, int clipIndex) {
            int startTime = 0;
            for (int i = 0; i < clipIndex; i++) {
                ClipElement clipElement = mClipElementList.elementAt(i);
                startTime +=  clipElement.getDuration();
            }
            int clipTime = timelinePtsMs - startTime;
            return clipTime;
        }

        /**
         * Time into the current transition: with a 4000 ms clip, 500 ms transition and clip time
         * 3700 it gives 500 + 3700 - 4000 = 200.
         */
        public int convertTransitionPts(ClipElement previousElement, ClipElement currentElement, int timelineTime) {
            int transitTime = currentElement.nTransitionDuration + timelineTime - currentElement.mClip.getDuration();
            return transitTime;
        }

        @Override
        public int getTargetClip(int timelinePtsMs) {
            int durationMs = 0;
            int i = 0;
            int count = mClipElementList.size();
            for (; i < count; i++) {
                boolean isLastClip = (i+1 == count);
                ClipElement clipElement = mClipElementList.get(i);
                durationMs += clipElement.getDuration();
                if (timelinePtsMs < durationMs) {
                    break;
                }
                if (clipElement.mTransition != null && isLastClip) {
                    durationMs -= clipElement.nTransitionDuration;
                 }
            }
            if (i == count) {
                Logger.e(TAG, "getTargetClip failed ptsMs " + timelinePtsMs);
                return count - 1;
            }
            return i;
        }

        /**
         * True when the time falls in the last nTransitionDuration ms of a slot that has a
         * transition; the last clip is never checked. With a slot ending at 3000 and a 500 ms
         * transition, 2600 is inside, 2400 is not and 3000 belongs to the next slot.
         */
        public boolean isInTransition(int timestamp) {
            int count = mClipElementList.size();
            int endTime = 0;
            for (int i = 0; i < count - 1; i++) {
                ClipElement clipElement = mClipElementList.get(i);
                endTime += clipElement.nEffectDuration > 0 ? clipElement.nEffectDuration : clipElement.mClip.getDuration();
                if (timestamp < endTime) {
                    return clipElement.mTransition != null && clipElement.nTransitionDuration > 0 && timestamp + clipElement.nTransitionDuration > endTime;
                }
            }
            return false;
        }

        @Override
        public void onSeek(int timestampMs) {
            // With no clips the caller's listener is called at once.
            if (mClipElementList == null || mClipElementList.size() == 0){
                Logger.e(TAG, "Seek failed, no cilp");
                mSeekDoneListener.onSeekComplete(MainLayer.this);
                return;
            }
            // Pending seeks from an earlier call are forgotten; only clips registered below count
            // toward completion.
            mSeekingClipVector.clear();
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "seekTo ptsMs " + timestampMs);
            }
            bFlushed = true;
            int index = getTargetClip(timestampMs);

            int previousIndex = getTargetClip(Math.max(0, timestampMs - 1000));
            int prepareIndex = getTargetClip(timestampMs + prepareDurationMs);
            if (isInTransition(timestampMs)) {
                prepareIndex = index + 1;
            }

            // The neighbour indexes are clamped so no clip further than one step away is started.
            if (previousIndex < index - 1) {
                previousIndex = index - 1;
            }
            if (prepareIndex > index + 1) {
                prepareIndex = index + 1;
            }
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "onSeek index: " + index + " previousIndex " + previousIndex + " nextIndex " + prepareIndex);
            }
            int clipPtsMs = convertPts(timestampMs, index);
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "onSeek clip index " + index + " seek target " + clipPtsMs);
            }
            boolean needCallback = true;
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement clipElement = mClipElementList.get(i);
                if (i == index || i == previousIndex || i == prepareIndex) {
                } else {
                    clipElement.mClip.markResetMemory(true);
                    continue;
                }

                int seekTimeMs = clipPtsMs;
                if (i == index) {
                    seekTimeMs = clipPtsMs;
                    // A media clip after the first is read shifted by the previous transition
                    // length, matching renderFrame, which adds the same length to the source time.
                    if (index > 0 && clipElement.mClip instanceof MediaClip) {
                        ClipElement nextClipElement = mClipElementList.get(index - 1);
                        seekTimeMs += nextClipElement.nTransitionDuration;
                    }
                } else if (i == previousIndex) {
                    // The previous clip is parked at its end point, or at the file length when it
                    // has no end time.
                    seekTimeMs = clipElement.mClip.getDuration();
                    if (clipElement.mClip instanceof MediaClip) {
                        seekTimeMs = clipElement.mClip.nEndTimeMs;
                        if (seekTimeMs <= 0) {
                            seekTimeMs = ((MediaClip)clipElement.mClip).getFileDuration();
                        }
                    }
                } else if (i == prepareIndex) {
                    // The upcoming clip is placed inside its transition when the seek lands in
                    // one, otherwise at its beginning.
                    if (isInTransition(timestampMs)) {
                        seekTimeMs = clipElement.nTransitionDuration - (clipElement.getDuration() - clipPtsMs);
                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "onSeek clip index2: " + prepareIndex + " seek target " + seekTimeMs);
                        }
                    } else {
                        seekTimeMs = 0;
                    }
                }
                // The clip is started before seekTo so it can accept the seek.
                clipElement.mClip.start();
                if (clipElement.mClip instanceof MediaClip) {
                    needCallback = false;
                    mSeekingClipVector.add(clipElement.mClip);
                    clipElement.mClip.seekTo(nSeekTrack, seekTimeMs, mClipSeekCompletelistener);
                }
            }
            // When none of the chosen clips is a media clip nothing seeks asynchronously, so the
            // current clip is registered and reported at once, which fires the caller's listener
            // through the same path.
            if (needCallback) {// 当前clip为pic
                ClipElement clipElement = mClipElementList.get(index);
                mSeekingClipVector.add(clipElement.mClip);
                mClipSeekCompletelistener.onSeekComplete(clipElement.mClip);
            }
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "onSeek " + timestampMs + " done.");
            }
            // Cleared as soon as the seeks are issued, not when they complete.
            bFlushed = false;
        }

        @Override
        public void prepareVideoFrame(int timestamp, boolean isPreview) {
            int index = getTargetClip(timestamp);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG + "#" + getMode(), "TransitionStrategyMix prepareVideoFrame error pts " + timestamp + " index " + index);
                return;
            }
            int previousIndex = getTargetClip(Math.max(0, timestamp - 1000));
            int prepareIndex = getTargetClip(timestamp + prepareDurationMs);
            if (isInTransition(timestamp)) {
                prepareIndex = index + 1;
            }

            if (previousIndex < index - 1) {
                previousIndex = index - 1;
            }
            if (prepareIndex > index + 1) {
                prepareIndex = index + 1;
            }
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "prepareVideoFrame index: " + index + " previousIndex " + previousIndex + " nextIndex " + prepareIndex);
            }

            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement clipElement = mClipElementList.get(i);
                if (i == index || i == previousIndex || i == prepareIndex) {
                    clipElement.mClip.startVideo();
                } else {
                    clipElement.mClip.stopVideo();
                    clipElement.mClip.releaseFrameBufferObject();
                }
            }
        }

        @Override
        public MediaFrame getAudioFrame(int msec, int requiredCount, int frameSamplesCount) {
            int index = getTargetClip(msec);
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "getAudioFrame " + msec + " samples " + requiredCount + " clip index " + index);
            }
            MediaFrame mediaFrame = null;
            if (index < 0 || index >= mClipElementList.size()) {
                return mediaFrame;
            }
            // Only the current and next clip keep audio running; every other clip is stopped.
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement clipElement = mClipElementList.get(i);
                if (i == index || i == index + 1) {
                } else {
                    clipElement.mClip.stopAudio();
                    continue;
                }
            }

            ClipElement clipElement = mClipElementList.get(index);
            MediaFrame mediaFrame1 = null;
            if (clipElement.mClip.hasAudio() && clipElement.mClip.getVolume() > 0){
                clipElement.mClip.startAudio();
                mediaFrame1 = clipElement.mClip.getAudioFrame(requiredCount, frameSamplesCount);
            }

            MediaFrame mediaFrame2 = null;

            if (isInTransition(msec)) {
                ClipElement nextClipElement = mClipElementList.get(index + 1);
                if (nextClipElement.mClip.hasAudio() && nextClipElement.mClip.getVolume() > 0){
                    nextClipElement.mClip.startAudio();
                    mediaFrame2 = nextClipElement.mClip.getAudioFrame(requiredCount, frameSamplesCount);
                }
            }

            if (mediaFrame1 != null && mediaFrame2 == null) {
                mediaFrame = mediaFrame1;
            } else if (mediaFrame1 == null && mediaFrame2 != null) {
                mediaFrame = mediaFrame2;
            } else if (mediaFrame1 != null && mediaFrame1.mediaBuffer != null && mediaFrame2 != null && mediaFrame2.mediaBuffer != null) {
                byte[] frame1Data = ((ByteBuffer) mediaFrame1.mediaBuffer).array();
                byte[] frame2Data = ((ByteBuffer) mediaFrame2.mediaBuffer).array();

                // The longer buffer receives the mix and its frame is returned; the mixed length
                // is bounded by the shorter one.
                boolean isFrame1Data = frame1Data.length >= frame2Data.length;
                mAudioMixer.doMixer(frame1Data, 1.0f, frame2Data, 1.0f, isFrame1Data ? frame1Data : frame2Data, Math.min(frame1Data.length, frame2Data.length) / 2);
                mediaFrame = isFrame1Data ? mediaFrame1 : mediaFrame2;
            } else {
                mediaFrame = MediaFrame.createEmptyAudioFrame(mSampleRate, requiredCount);
            }
            return mediaFrame;
        }

        @Override
        public ErrorCode renderAdditionalData(LayerRender dc, int timelinePtsMs, int nTrackFlag, int nFrameNum) {
            int index = mTransitionStrategy.getTargetClip(timelinePtsMs);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG, "TransitionStrategyMix renderAdditionalData error pts " + timelinePtsMs + " index " + index);
                return ErrorCode.UNKNOWN;
            }
            ClipElement clipElement = mClipElementList.get(index);
            int clipPts = convertPts(timelinePtsMs, index);
            boolean isInTransition = isInTransition(timelinePtsMs);

            ClipElement preClipElement = null;
            if (index > 0) {
                preClipElement = mClipElementList.get(index - 1);
            }
            int overlapTime = (preClipElement != null && preClipElement.mTransition != null && preClipElement.nTransitionDuration >0) ? preClipElement.nTransitionDuration :0;

            ErrorCode errorCode;
            errorCode = clipElement.renderAdditionalData(dc, clipPts + overlapTime, nFrameNum);
            if (errorCode != ErrorCode.NONE) {
                Logger.w(TAG, "renderAdditionalData title failed.");
                return errorCode;
            }

            if (isInTransition) {
                // Next clip's overlay time inside the transition: a 500 ms transition at slot time
                // 3700 in a 4000 ms slot gives 200.
                int clipPtsNext = clipElement.nTransitionDuration + clipPts - clipElement.getDuration();
                ClipElement nextClipElement = mClipElementList.get(index + 1);
                errorCode = nextClipElement.renderAdditionalData(dc, clipPtsNext, nFrameNum);
                if (errorCode != ErrorCode.NONE) {
                    Logger.w(TAG, "renderAdditionalData textOverlay failed.");
                    return errorCode;
                }
            }
            return ErrorCode.NONE;
        }

        @Override
        public void addClip(int index, Clip clip, Template template, int durationOffset) {
            ClipElement clipElement = new ClipElement(true);
            clipElement.mClip = clip;
            clipElement.mTemplate = template;
            Logger.i(TAG, "addClip index " + index + clip.getFilePath() + " duration " + clip.getDuration() + " nStartTimeMs " + clip.nStartTimeMs + " " + clip.nEndTimeMs);
            if (template != null && !(clip instanceof VideoHeadClip)) {
                String effectID = template.getEffectID();
                if (effectID != null && effectID.startsWith("vlog3")) {
                    if (mClipDurationResPathList == null) {
                        mClipDurationResPathList = new ArrayList<>();
                    }
                    String path = (null != clip.getVlog3ThemePath()) ? clip.getVlog3ThemePath() : "";
                    if (mClipDurationResPathList != null) {
                        // The stored value is the user-set duration times 0.03, rounded; 2000 ms
                        // gives 60.
                        long durationValue = Math.round(clip.getUserSetDurationMs() * 0.03f);
                        mClipDurationResPathList.add(new ImageProcessRenderEngine.AeParamFragInfo(durationValue, path));
                    }
                    // Clips with a head or tail effect keep their own duration and effect.
                    if (!clipElement.mClip.hasHeadEffect() && !clipElement.mClip.hasTailEffect()) {
                        clipElement.nEffectDuration = template.getEffectDuration() + durationOffset;
                        clip.setEffect(effectID);
                        clip.setDuration(clipElement.nEffectDuration, true);
                    }
                    // A transition the user switched on is kept; only otherwise does the template
                    // transition apply.
                    if (!clipElement.mClip.isTransitionOn()) {
                        clipElement.nTransitionDuration = template.getTransitionDuration();
                        clip.setTransition(template.getTransitionID(), template.getTransitionDuration());
                    }
                    clip.setColorFilterID(template.getLUTTextureID());
                    clip.setLutType(Clip.LUT1x64);
                } else {
                    clipElement.nEffectDuration = template.getEffectDuration() + durationOffset;
                    clipElement.nTransitionDuration = template.getTransitionDuration();
                    Logger.i(TAG, "addClip effectID " + template.getEffectID() + ", effect duration " + clipElement.nEffectDuration + ", durationOffset " + durationOffset + ", transitionID " + template.getTransitionID() + ", duration " + clipElement.nTransitionDuration);
                    clip.setEffect(template.getEffectID());
                    clip.setTransition(template.getTransitionID(), template.getTransitionDuration());
                    clip.setColorFilterID(template.getLUTTextureID());
                    clip.setDuration(clipElement.nEffectDuration);
                    if (clip instanceof MediaClip) {
                        // The clip must cover its effect slot plus the previous transition,
                        // because its source is read shifted by that transition; a 3000 ms effect
                        // after a 500 ms transition needs 3500 ms.
                        int clipNeedDuration = clipElement.nEffectDuration;
                        if (index > 0) {
                            ClipElement lastElement = mClipElementList.get(index - 1);
                            clipNeedDuration += lastElement.nTransitionDuration;
                        }
                        Logger.i(TAG, "addClip clipNeedDuration " + clipNeedDuration + ", fileDuration " + ((MediaClip)clip).getFileDuration());
                        // A file shorter than needed loops to the needed length and plays the
                        // whole file each pass.
                        if (((MediaClip)clip).getFileDuration() < clipNeedDuration) {
                            ((MediaClip)clip).setMediaLoop(true, clipNeedDuration);
                            ((MediaClip)clip).setPlayTime(0, ((MediaClip)clip).getFileDuration());
                        } else {
                            ((MediaClip)clip).setMediaLoop(false);
                            // An unset start time of -1 counts as 0.
                            int startTimeMs = clip.nStartTimeMs == -1 ? 0 : clip.nStartTimeMs;
                            int duration = clip.getDuration();
                            // A longer clip is trimmed to start + need; a shorter one is extended
                            // from its start when the file allows, else the last need ms of the
                            // file are used. File 5000, start 2000, need 3500: 3000 remain, so
                            // 1500 to 5000 plays. An equal duration is left unchanged.
                            if (duration > clipNeedDuration) {
                                ((MediaClip)clip).setPlayTime(startTimeMs, startTimeMs + clipNeedDuration);
                            } else if (duration < clipNeedDuration) {
                                if (((MediaClip)clip).getFileDuration() - startTimeMs > clipNeedDuration) {
                                    ((MediaClip)clip).setPlayTime(startTimeMs, startTimeMs + clipNeedDuration);
                                } else {
                                    ((MediaClip)clip).setPlayTime(((MediaClip)clip).getFileDuration() - clipNeedDuration, ((MediaClip)clip).getFileDuration());
                                }
                            }
                        }
                    }
                    clip.setLutType(Clip.LUT1x64);
                }
                Logger.i(TAG + "#" + getMode(), "addClip index " + index + clip.getFilePath() + ", clip duration " + clip.getDuration() + ", effectId " + effectID);
            } else {
                if (!clip.hasHeadEffect() && !clip.hasTailEffect()) {
                    clip.setDuration(clip.getUserSetDurationMs());
                }
            }
            // The first clip's text overlay starts at 1000 ms when it has a title, else at 0, and
            // ends 1 ms before the middle of its own transition; a 3000 ms slot with 500 ms
            // transition ends it at 2749.
            if (index == 0) {
                int duration = clip.getTitle() != null ? 1000 : 0;
                clip.setTextOverlayOffset(duration, clipElement.getDuration() - clipElement.nTransitionDuration / 2 - 1);
            } else {
                // Later clips start their overlay half way through the previous transition and end
                // it 1 ms before the middle of their own, counted on the shifted source time; this
                // reads the element at index - 1, so earlier slots must already exist.
                ClipElement preVlipElement = mClipElementList.get(index - 1);
                int offset = preVlipElement.nTransitionDuration / 2;
                clip.setTextOverlayOffset(offset, clipElement.getDuration() + preVlipElement.nTransitionDuration - clipElement.nTransitionDuration / 2 - 1);
            }
            Logger.i(TAG + "#" + getMode(), "addClip effectID " + clip.getEffectID() + ", clip duration " + clip.getDuration() + ", effect duration " + clipElement.nEffectDuration + ", durationOffset " + durationOffset + ", transitionID " + (clip.getTransitionID() != null ? clip.getTransitionID() : clip.getTransitionPath()) + ", duration " + clipElement.nTransitionDuration);
            mClipElementList.add(index, clipElement);

        }

        @Override
        public TransitionStrategyMode getMode() {
            return TransitionStrategyMode.TransitionStrategyMix;
        }

        @Override
        public RenderData getCurrentRenderData(LayerRender dc, int timelinePtsMs, int nTrackFlag, boolean isPreview, boolean isNeedFullPreview) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "getCurrentRenderData");
            }
            int index = getTargetClip(timelinePtsMs);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG + "#" + getMode(), "renderFrame error pts " + timelinePtsMs + " index " + index);
                return null;
            }
            ClipElement clipElement = mClipElementList.get(index);
            int clipPtsMs;

            clipElement.mClip.startVideo();
            clipPtsMs = convertPts(timelinePtsMs, index);
            RenderData renderData = clipElement.mClip.getOriginRenderData(dc, clipPtsMs, nTrackFlag, 0, false, isPreview, isNeedFullPreview);
            return renderData;
        }

        @Override
        public ErrorCode renderFrame(LayerRender dc, int timelinePtsMs, int nFrameNum, boolean isPreview, boolean isNeedFullPreview) {
            int index = getTargetClip(timelinePtsMs);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG + "#" + getMode(), "renderFrame error pts " + timelinePtsMs + " index " + index);
                return ErrorCode.UNKNOWN;
            }
            nCurrentClipIndex = index;

            ClipElement clipElement = mClipElementList.get(index);
            ClipElement preClipElement = null;
            if (index > 0) {
                preClipElement = mClipElementList.get(index - 1);
            }
            int pts1 = 0;

            clipElement.mClip.startVideo();
            pts1 = convertPts(timelinePtsMs, index);

            boolean isInTransition = isInTransition(timelinePtsMs);
            int transitionMode;

            if (isInTransition) {
                // Mode passed to the clips: 2 for the mix layout, 3 or 4 for the overlap layout
                // depending on an extend transition, 0 outside a transition.
                transitionMode = getMode() == TransitionStrategyMode.TransitionStrategyOverlap ? (clipElement.mClip.getExtendTransition() != null ? 4 : 3) : 2;
            } else {
                transitionMode = 0;
            }


            // 当前视频
            RenderData renderData;
            if (clipElement.mClip instanceof ImageClip) {
                int dynamicDuration = clipElement.mClip.getDuration();
                int sourcePts = pts1;
                // Image clips also get their animated duration extended by the previous
                // transition, since their time starts that much later in the source.
                int overlapTime = (preClipElement != null && preClipElement.mTransition != null && preClipElement.nTransitionDuration > 0) ? preClipElement.nTransitionDuration : 0;

                sourcePts += overlapTime;
                dynamicDuration += overlapTime>0 ? overlapTime : 0;
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "renderFrame getRenderData pts " + sourcePts + " duration " + dynamicDuration);
                }
                renderData = clipElement.mClip.getRenderData(dc, sourcePts, nFrameNum, transitionMode, dynamicDuration);
            } else {
                int sourcePts = pts1;
                int overlapTime = (preClipElement != null && preClipElement.mTransition != null && preClipElement.nTransitionDuration > 0) ? preClipElement.nTransitionDuration : 0;

                sourcePts += overlapTime;
                renderData = clipElement.mClip.getRenderData(dc, sourcePts, nFrameNum, transitionMode, isPreview);
            }
            if (renderData == null) {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "get render data failed!");
                }
                return ErrorCode.UNKNOWN;
            }


            if (isInTransition) {
                ClipElement nextClipElement = mClipElementList.get(index + 1);
                nextClipElement.mClip.startVideo();
                // Time since the transition began; the overlap subclass adds the previous
                // transition in its override.
                int pts2 = convertTransitionPts(preClipElement, clipElement, pts1);
                RenderData renderData2;
                if (nextClipElement.mClip instanceof ImageClip) {
                    int duration = nextClipElement.mClip.getDuration();
                    // An incoming image clip animates over its own duration plus the transition it
                    // enters through.
                    duration += clipElement.nTransitionDuration;

                    if (Logger.getIsDebug()) {
                        Logger.v(TAG, "renderFrame getRenderData 2 pts " + duration + pts1 + " duration " + duration);
                    }
                    renderData2 = nextClipElement.mClip.getRenderData(dc, pts2, nFrameNum, transitionMode, duration);
                } else {
                   renderData2 = nextClipElement.mClip.getRenderData(dc, pts2, nFrameNum, transitionMode, isPreview);
                }
                if (renderData2 == null) {
                    Logger.e(TAG + "#" + getMode(), "get render param failed!");
                    return ErrorCode.UNKNOWN;
                }
                Logger.v(TAG + "#" + getMode(), "renderFrame transition time " + pts2 + " transition duration " + clipElement.nTransitionDuration);

                TimelineEffect timelineEffect = null;
                if (mTimelineEffectManager != null) {
                    timelineEffect = mTimelineEffectManager.getTimelieEffectByTime(timelinePtsMs);
                }
                // When the timeline ends with a VideoEndingClip its length is excluded, so
                // timeline effects stop before the ending clip.
                int timelineDuration = nDurationMs;
                if (mClipElementList.get(mClipElementList.size() - 1).mClip instanceof VideoEndingClip) {
                    timelineDuration -= mClipElementList.get(mClipElementList.size() - 1).mClip.getDuration();
                }
                // A timeline effect applies only up to that reduced duration.
                boolean needCallTimelineEffect = timelineEffect != null && timelinePtsMs <= timelineDuration;
                if (needCallTimelineEffect) {
                    if (mTransitionFrameBufferObject != null && mTransitionFrameBufferObject.isSizeChanged(dc.getSurfaceWidth(), dc.getSurfaceHeight())) {
                        mTransitionFrameBufferObject.release();
                        mTransitionFrameBufferObject = null;
                    }
                    if (mTransitionFrameBufferObject == null) {
                        mTransitionFrameBufferObject = new FrameBufferObjectUtils(dc.getSurfaceWidth(), dc.getSurfaceHeight());
                    }

                    // The transition is rendered offscreen, the buffer texture is wrapped as a
                    // flipped, stretched bitmap and the timeline effect then draws it to the
                    // current target.
                    dc.pushFBOHandler(mTransitionFrameBufferObject);
                    mTransitionFrameBufferObject.clearBuffer();
                    if (clipElement.mTransition != null) {
                        clipElement.mClip.initExtendTransition();
                        clipElement.mTransition.renderFrame(dc, renderData, renderData2, pts2, clipElement.nTransitionDuration);
                    } else {
                        DefaultEffect.getInstance().renderFrame(dc, renderData, renderData2, timelinePtsMs, clipElement.nTransitionDuration);
                    }
                    dc.popFBOHandler();
                    renderData = RenderData.creatRenderData(mTransitionFrameBufferObject.getColorTextureID(), dc.getSurfaceWidth(), dc.getSurfaceHeight() , TextureType.Bitmap);
                    renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                    renderData.setCropMode(CropMode.Stretch);
                    int error = timelineEffect.renderFrame(dc, renderData, timelinePtsMs, timelineDuration);
                    // Any non-zero result from the timeline effect is reported as
                    // LoadEffectTimeOut.
                    if (error != 0) {
                        return ErrorCode.LoadEffectTimeOut;
                    }
                } else if (clipElement.mTransition != null) {
                    // AE transitions of this filter type are driven by timeline time and total
                    // length instead of transition-relative time.
                    if (clipElement.mTransition instanceof AeEffect && ((AeEffect)clipElement.mTransition).getFilterType() == 36883) {
                        clipElement.mTransition.renderFrame(dc, renderData, renderData2, timelinePtsMs, nDurationMs);
                    } else {
                        clipElement.mClip.initExtendTransition();
                        clipElement.mTransition.renderFrame(dc, renderData, renderData2, pts2, clipElement.nTransitionDuration);
                    }
                } else {
                    DefaultEffect.getInstance().renderFrame(dc, renderData, renderData2, timelinePtsMs, clipElement.nTransitionDuration);
                }
            } else if (clipElement.mEffect != null ) {
                TimelineEffect timelineEffect = null;
                if (mTimelineEffectManager != null) {
                    timelineEffect = mTimelineEffectManager.getTimelieEffectByTime(timelinePtsMs);
                }
                if (timelineEffect != null) {
                    if (mEffectFrameBufferObject != null && mEffectFrameBufferObject.isSizeChanged(dc.getSurfaceWidth(), dc.getSurfaceHeight())) {
                        mEffectFrameBufferObject.release();
                        mEffectFrameBufferObject = null;
                    }
                    if (mEffectFrameBufferObject == null) {
                        mEffectFrameBufferObject = new FrameBufferObjectUtils(dc.getSurfaceWidth(), dc.getSurfaceHeight());
                    }
                    dc.pushFBOHandler(mEffectFrameBufferObject);
                    mEffectFrameBufferObject.clearBuffer();
                    if (clipElement.mEffect instanceof AeEffect && ((AeEffect)clipElement.mEffect).getFilterType() == 36883) {
                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "renderFrame rememory effect time " + timelinePtsMs + " effect nDurationMs " + nDurationMs);
                        }
                        clipElement.mEffect.renderFrame(dc, renderData, timelinePtsMs, nDurationMs);
                    } else {
                        // For other effects the time is the slot time and the length is the slot
                        // minus its own transition, except for the last clip.
                        int duration = clipElement.getDuration();
                        int effectPts = pts1;
                        if (index < mClipElementList.size() - 1 && clipElement.mTransition != null && clipElement.nTransitionDuration > 0) {
                            duration -= clipElement.nTransitionDuration;
                        }

                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "renderFrame pic_film effect time " + effectPts + " effect duration " + duration);
                        }
                        clipElement.mEffect.renderFrame(dc, renderData, effectPts, duration);
                    }
                    dc.popFBOHandler();
                    renderData = RenderData.creatRenderData(mEffectFrameBufferObject.getColorTextureID(), dc.getSurfaceWidth(), dc.getSurfaceHeight() , TextureType.Bitmap);
                    renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                    renderData.setCropMode(CropMode.Stretch);
                    int error = timelineEffect.renderFrame(dc, renderData, timelinePtsMs, nDurationMs);
                    if (error != 0) {
                        return ErrorCode.LoadEffectTimeOut;
                    }
                } else {
                    if (clipElement.mEffect instanceof AeEffect && ((AeEffect)clipElement.mEffect).getFilterType() == 36883) {
                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "renderFrame rememory effect time " + timelinePtsMs + " effect nDurationMs " + nDurationMs);
                        }
                        clipElement.mEffect.renderFrame(dc, renderData, timelinePtsMs, nDurationMs);
                    } else {
                        int duration = clipElement.getDuration();
                        int effectPts = pts1;
                        if (index < mClipElementList.size() - 1 && clipElement.mTransition != null && clipElement.nTransitionDuration > 0) {
                            duration -= clipElement.nTransitionDuration;
                        }

                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "renderFrame pic_film effect time " + effectPts + " effect duration " + duration);
                        }
                        clipElement.mEffect.renderFrame(dc, renderData, effectPts, duration);
                    }
                }
            } else {
                TimelineEffect timelineEffect = null;
                // An ending clip never gets the timeline effect.
                if (mTimelineEffectManager != null && !(clipElement.mClip instanceof VideoEndingClip)) {
                    timelineEffect = mTimelineEffectManager.getTimelieEffectByTime(timelinePtsMs);
                }
                if (timelineEffect != null) {
                    int timelineDuration = nDurationMs;
                    if (mClipElementList.get(mClipElementList.size() - 1).mClip instanceof VideoEndingClip) {
                        timelineDuration -= mClipElementList.get(mClipElementList.size() - 1).mClip.getDuration();
                    }
                    // Within the timeline effect range the effect draws the plain frame straight
                    // to the current target and the method returns.
                    if (timelinePtsMs <= timelineDuration) {
                        Logger.v(TAG + "#" + getMode(), "renderFrame timeline effect, timeline pts:" + timelinePtsMs + " clip target pts:" + pts1 + " timeline duration:" + nDurationMs);
                        timelineEffect.renderFrame(dc, renderData, timelinePtsMs, nDurationMs);
                        return ErrorCode.NONE;
                    }
                }
                Logger.v(TAG + "#" + getMode(), "renderFrame default effect, timeline pts:" + timelinePtsMs + " clip target pts:" + pts1 + " clip duration:" + clipElement.mClip.getDuration());
                DefaultEffect.getInstance().renderFrame(dc, renderData, timelinePtsMs, clipElement.mClip.getDuration());
            }

            return ErrorCode.NONE;
        }

        @Override
        public void updateSeek(int timestampMs) {
            synchronized(MainLayer.this) {
                if (mSeekingClipVector.size() == 1) {
                    Clip clip = mSeekingClipVector.elementAt(0);
                    MainLayer.this.updateSeek(clip, timestampMs);
                }
            }
        }
    }

    /**
     * Clips play back to back by clip duration, so the total is the plain sum. A transition of
     * length T between two clips uses the last T/2 ms of the first clip and the first T/2 ms of
     * the second, with no change to timeline length.
     */
    public class TransitionStrategyOneByOne implements TransitionStrategy {

        @Override
        public int calculateDuration() {
            int durationMs = 0;
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement element = mClipElementList.get(i);
                durationMs += element.mClip.getDuration();
            }
            if (Logger.getIsDebug()) {
                Logger.i(TAG, "calculateDuration " + durationMs);
            }
            return durationMs;
        }

        @Override
        public int convertClipPtsToTimeline(int index, int clipPtsMs) {
            int timelinePtsMs = 0;
            for (int i = 0; i < index; i++) {
                ClipElement clipElement = mClipElementList.elementAt(i);
                timelinePtsMs +=  clipElement.mClip.getDuration();
            }
            timelinePtsMs += clipPtsMs;
            Logger.i(TAG, "TransitionStrategyOneByOne#convertClipPtsToTimeline clipPtsMs:" + clipPtsMs + " timelinePts:" + timelinePtsMs);
            return timelinePtsMs;
        }

        @Override
        public int convertPts(int timelinePtsMs, int clipIndex) {
            int startTime = 0;
            for (int i = 0; i < clipIndex; i++) {
                ClipElement clipElement = mClipElementList.elementAt(i);
                startTime +=  clipElement.mClip.getDuration();
            }
            int clipTime = timelinePtsMs - startTime;
            return clipTime;
        }

        @Override
        public int getTargetClip(int timelinePtsMs) {
            int durationMs = 0;
            int i = 0;
            int count = mClipElementList.size();
            for (; i < count; i++) {
                ClipElement clipElement = mClipElementList.get(i);
                durationMs += clipElement.mClip.getDuration();
                if (timelinePtsMs < durationMs) {
                    break;
                }
            }
            if (i == count) {
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getTargetClip failed ptsMs " + timelinePtsMs);
                }

                return count - 1;
            }
            return i;
        }

        /**
         * Returns 1 while the clip time is in the first half of the previous clip's transition, -1
         * while it is in the last half of its own transition into a following clip, else 0; the
         * previous transition is checked first. With T = 1000, time 300 gives 1, and time 3600 in
         * a 4000 ms clip gives -1.
         */
        public int getTransitionMode(int clipIndex, int timelinePtsMs) {
            ClipElement element1 = mClipElementList.get(clipIndex);
            int ret = 0;

            if (clipIndex > 0) {
                ClipElement element2 = mClipElementList.elementAt(clipIndex - 1);
                int count = element2.nTransitionDuration;

                if (element2.mTransition != null && count > 0 && timelinePtsMs <= (count / 2)) {
                    // 处于与前一个clip的转场中
                    ret = 1;
                   return ret;
                }
            }

            if (clipIndex + 1 < mClipElementList.size()) {
                int count = element1.nTransitionDuration;
                int durationMs = element1.mClip.getDuration();
                if (element1.mTransition != null && count > 0 && (durationMs - timelinePtsMs) <= (count / 2)) {
                    // 处于与后一个clip的转场中
                    ret = -1;
                    return ret;
                }
            }
            return 0;
        }

        /**
         * Chooses which clips to seek from the transition mode, seeks the current clip to its clip
         * time, the earlier clip to its end and the later one to 0, and marks every other clip to
         * reset memory. Completion is reported the same way as in the mix layout.
         */
        @Override
        public void onSeek(int timestampMs) {
            if (mClipElementList == null || mClipElementList.size() == 0){
                Logger.e(TAG, "Seek failed, no cilp");
                mSeekDoneListener.onSeekComplete(MainLayer.this);
                return;
            }
            mSeekingClipVector.clear();
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "seekTo ptsMs " + timestampMs);
            }
            bFlushed = true;
            int index = getTargetClip(timestampMs);
            int clipPtsMs = convertPts(timestampMs, index);
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "onSeek clip index " + index + " seek target " + clipPtsMs);
            }

            int transitionMode = getTransitionMode(index, clipPtsMs);
            int previousIndex = 0;
            int prepareIndex = 0;
            if (transitionMode == 0) {
                // Outside a transition the look-ahead adds the clip's own transition length, and
                // both neighbours are clamped to one step away; the look-back is only 200 ms.
                int nextDuration = mClipElementList.get(index).nTransitionDuration;
                prepareIndex = getTargetClip(timestampMs + prepareDurationMs + nextDuration);
                if (prepareIndex > index + 1) {
                    prepareIndex = index + 1;
                }
                previousIndex = getTargetClip(Math.max(0, timestampMs - 200));
                if (previousIndex < index - 1) {
                    previousIndex = index - 1;
                }

            } else if(transitionMode == -1) {
                // In the second half of a clip, the clip itself and the next one are needed for
                // the blend.
                previousIndex = index;
                prepareIndex = index + 1;
            } else {
                // In the first half the previous clip is needed; the current index is matched
                // first below, so it still seeks to its clip time.
                previousIndex = index - 1;
                prepareIndex = index;
            }

            boolean needCallback = true;
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement clipElement = mClipElementList.get(i);
                if (i == index || i == previousIndex || i == prepareIndex) {
                } else {
                    clipElement.mClip.markResetMemory(true);
                    continue;
                }

                int seekTimeMs = clipPtsMs;
                if (i == index) {
                    seekTimeMs = clipPtsMs;
                } else if (i == previousIndex) {
                    if (Logger.getIsDebug()) {
                        Logger.v(TAG, "onSeek transitionMode " + transitionMode + " previous clip to end " + clipElement.mClip.getDuration());
                    }
                    seekTimeMs = clipElement.mClip.getDuration();
                } else if (i == prepareIndex) {
                    if (Logger.getIsDebug()) {
                        Logger.v(TAG, "onSeek transitionMode " + transitionMode + " next clip to 0");
                    }
                    seekTimeMs = 0;
                }
                clipElement.mClip.start();
                if (clipElement.mClip instanceof MediaClip) {
                    needCallback = false;
                    mSeekingClipVector.add(clipElement.mClip);
                    clipElement.mClip.seekTo(nSeekTrack, seekTimeMs, mClipSeekCompletelistener);
                }
            }
            if (needCallback) {// 当前clip为pic
                ClipElement clipElement = mClipElementList.get(index);
                mSeekingClipVector.add(clipElement.mClip);
                mClipSeekCompletelistener.onSeekComplete(clipElement.mClip);
            }
            bFlushed = false;
        }

        @Override
        public void prepareVideoFrame(int timestamp, boolean isPreview) {
            int index = getTargetClip(timestamp);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG + "#" + getMode(), "prepareVideoFrame error pts " + timestamp + " index " + index);
                return;
            }
            int clipPtsMs = convertPts(timestamp, index);
            int transitionRet = getTransitionMode(index, clipPtsMs);
            int previous = 0;
            int prepareIndex = 0;
            if (transitionRet == 0) {
                if (isPreview) {
                    int nextDuration = mClipElementList.get(index).nTransitionDuration;

                    prepareIndex = getTargetClip(timestamp + prepareDurationMs + nextDuration);
                    if (prepareIndex > index + 1) {
                        prepareIndex = index + 1;
                    }
                    previous = getTargetClip(Math.max(0, timestamp - 200));
                    if (previous < index - 1) {
                        previous = index - 1;
                    }
                } else {
                    previous = index;
                    prepareIndex = index;
                }
            } else if(transitionRet == -1) {
                previous = index;
                prepareIndex = index + 1;
            } else {
                previous = index;
                prepareIndex = index - 1;
            }

            if (Logger.getIsDebug()) {
                Logger.v(TAG, "prepareVideoFrame " + timestamp + " previous clip " + previous + " current index " + index + " prepareIndex " + prepareIndex + " transitionMode " + transitionRet + " isPreviewMode " + isPreview);
            }

            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement clipElement = mClipElementList.get(i);
                if (i == index || i == previous || i == prepareIndex) {
                    clipElement.mClip.startVideo();
                } else {
                    clipElement.mClip.stopVideo();
                    clipElement.mClip.releaseFrameBufferObject();
                }
            }
            Clip clip = mClipElementList.get(index).mClip;
            if (clip instanceof MediaClip) {
                MediaClip mediaClip = (MediaClip) clip;
                mediaClip.prepareVideoFrame(clipPtsMs);
            }
        }

        @Override
        public MediaFrame getAudioFrame(int msec, int requiredCount, int frameSamplesCount) {
            int index = getTargetClip(msec);
            MediaFrame mediaFrameResult = null;
            if (index >= 0 && index < mClipElementList.size()) {
                for (int i = 0; i < mClipElementList.size(); i++) {
                    ClipElement clipElement = mClipElementList.get(i);
                    if (i == index || i == index + 1) {
                        clipElement.mClip.startAudio();
                    } else {
                        clipElement.mClip.stopAudio();
                        continue;
                    }
                }
                int pts = convertPts(msec, index);
                ClipElement element = mClipElementList.get(index);
                // Samples left in the clip from its current time: a 4000 ms clip at 3990 ms and
                // 48000 Hz leaves 480, so a 1024 sample request reads 480.
                int samplesInClip = (int)((long)(element.mClip.getDuration() - pts) * mSampleRate / 1000);
                int count = Math.min(requiredCount, samplesInClip);
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "TransitionStrategyOneByOne.getAudioFrame ptsMs " + msec + " clip index " + index + " clipPts " + pts + " samples " + requiredCount + " requestSamples " + count);
                }
                // When no time is left in the clip a full silent frame is returned instead of
                // reading.
                if (count <= 0) {
                    Logger.e(TAG, "getAudioFrame duration error samples " + requiredCount + "clip duration " + element.mClip.getDuration() + " pts " + pts);
                    return MediaFrame.createEmptyAudioFrame(mSampleRate, requiredCount);
                }
                // A clip without audio yields silence sized to its remaining samples.
                if (!element.mClip.hasAudio()) {
                    if (Logger.getIsDebug()) {
                        Logger.v(TAG, "no audio, and return MediaFrame with 0. requestSamples " + count);
                    }
                    return MediaFrame.createEmptyAudioFrame(mSampleRate, count);
                }
                element.mClip.startAudio();
                mediaFrameResult = element.mClip.getAudioFrame(count, frameSamplesCount);
                // A null read is passed on, which makes writeAudioFrame retry.
                if (mediaFrameResult == null) {
                    return mediaFrameResult;
                }
                // A full read, 4 bytes per sample for 16-bit stereo, needs no merging and is
                // returned as is.
                if (mediaFrameResult.size == requiredCount * 2 * 2) {
                    return mediaFrameResult;
                }
                // Nothing read and no end flag means the decoder is not ready yet.
                if (mediaFrameResult.size == 0 && mediaFrameResult.flags != 4) {
                    if (Logger.getIsDebug()) {
                        Logger.v(TAG, "getAudioFrame need retry " + index);
                    }
                    // 未读到数据且未结束，返回null以便重试
                    return null;
                }
                // A short read is copied into a silent frame sized for the whole request, so the
                // gap stays zero unless the next clip fills it.
                MediaFrame sourceFrame = mediaFrameResult;
                // do merge clip
                mediaFrameResult = MediaFrame.createEmptyAudioFrame(mSampleRate, requiredCount);
                byte[] byteBuffer = ((ByteBuffer) mediaFrameResult.mediaBuffer).array();
                // A frame without a buffer is replaced by silence sized to the samples taken from
                // this clip.
                if (sourceFrame.mediaBuffer == null) {
                    sourceFrame = MediaFrame.createEmptyAudioFrame(mSampleRate, count);
                }
                ByteBuffer sourceBuffer = ((ByteBuffer) sourceFrame.mediaBuffer);
                byte[] sourceBufferArray = sourceBuffer.array();
                System.arraycopy(sourceBufferArray, 0, byteBuffer, 0, sourceBufferArray.length);
                mediaFrameResult.size = sourceFrame.size;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "get remaining audio data from next clip. requestSamples " + count + " samples " + requiredCount + " index " + index);
                }
                // When the clip ran out before the request was met, the shortfall is read from the
                // next clip's audio and appended after this clip's bytes.
                if (count < requiredCount && index < mClipElementList.size() - 1) {
                    ClipElement nextClipElement = mClipElementList.get(index + 1);
                    if (nextClipElement.mClip.hasAudio() && nextClipElement.mClip.getVolume() > 0){
                        nextClipElement.mClip.startAudio();
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "nextClipElement.mClip has audio");
                        }
                        MediaFrame nextClipMediaFrame = nextClipElement.mClip.getAudioFrame(requiredCount - count, frameSamplesCount);

                        if (nextClipMediaFrame != null && nextClipMediaFrame.size > 0) {
                            byte[] nextClipBuffer = ((ByteBuffer) nextClipMediaFrame.mediaBuffer).array();
                            System.arraycopy(nextClipBuffer, 0, byteBuffer, sourceBufferArray.length, nextClipBuffer.length);
                            mediaFrameResult.size = sourceBufferArray.length + nextClipMediaFrame.size;
                        }
                    }
                }
                // The merged frame is labelled with the layer rate, 2 channels and 16 bits.
                mediaFrameResult.setAudioInfo(mSampleRate, 2, 2 *8);
            }
            return mediaFrameResult;
        }

        @Override
        public ErrorCode renderAdditionalData(LayerRender dc, int timelinePtsMs, int nTrackFlag, int nFrameNum) {
            return ErrorCode.NONE;
        }

        @Override
        public void addClip(int index, Clip clip, Template template, int durationOffset) {
            ClipElement clipElement = new ClipElement();
            clipElement.mClip = clip;
            clipElement.mTemplate = template;
            Logger.i(TAG + "#" + getMode(), "addClip index " + index + clip.getFilePath() + " duration " + clip.getDuration());
            if (template != null && !(clip instanceof VideoHeadClip)) {
                String effectID = template.getEffectID();
                if (effectID != null && effectID.startsWith("vlog3")) {
                    if (mClipDurationResPathList == null) {
                        mClipDurationResPathList = new ArrayList<ImageProcessRenderEngine.AeParamFragInfo>();
                    }
                }
                String path = (null != clip.getVlog3ThemePath()) ? clip.getVlog3ThemePath() : "";
                // Once the list exists every later template clip appends an entry, even one whose
                // effect id is not vlog3.
                if (mClipDurationResPathList != null) {
                    long durationValue = Math.round(clip.getUserSetDurationMs() * 0.03f);
                    mClipDurationResPathList.add(new ImageProcessRenderEngine.AeParamFragInfo(durationValue, path));
                }
                // The effect length is only recorded; this layout does not resize the clip to it.
                if (!clipElement.mClip.hasHeadEffect() && !clipElement.mClip.hasTailEffect()) {
                    clipElement.nEffectDuration = template.getEffectDuration() + durationOffset;
                    clip.setEffect(effectID);
                }
                if (!clip.isTransitionOn()) {
                    clipElement.nTransitionDuration = template.getTransitionDuration();
                    clip.setTransition(template.getTransitionID(), template.getTransitionDuration());
                }
                clip.setColorFilterID(template.getLUTTextureID());
                clip.setLutType(Clip.LUT1x64);
            } else {
                Logger.i(TAG + "#" + getMode(), "addClip clip.hasHeadEffect() = " + clip.hasHeadEffect() + ", clip.hasTailEffect() = " + clip.hasTailEffect());
                if (!clip.hasHeadEffect() && !clip.hasTailEffect()) {
                    clip.setDuration(clip.getUserSetDurationMs());
                }
            }
            Logger.i(TAG + "#" + getMode(), "addClip effectID = " + clip.getEffectID() + ", effect duration = " + clipElement.nEffectDuration
                    + ", durationOffset = " + durationOffset + ", transitionID = " + clip.getTransitionID() + ", transition duration = " + clipElement.nTransitionDuration
                + ", clip duration = " + clip.getDuration());
            mClipElementList.add(index, clipElement);

        }

        @Override
        public TransitionStrategyMode getMode() {
            return TransitionStrategyMode.TransitionStrategyOneByOne;
        }

        @Override
        public RenderData getCurrentRenderData(LayerRender dc, int timelinePtsMs, int nTrackFlag, boolean isPreview, boolean isNeedFullPreview) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "getCurrentRenderData");
            }
            int index = getTargetClip(timelinePtsMs);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG, "TransitionStrategyOneByOne getCurrentRenderData error pts " + timelinePtsMs + " index " + index);
                return null;
            }
            ClipElement clipElement = mClipElementList.get(index);
            int clipPtsMs;

            clipElement.mClip.startVideo();

            clipPtsMs = convertPts(timelinePtsMs, index);
            RenderData renderData = clipElement.mClip.getOriginRenderData(dc, clipPtsMs, nTrackFlag,0, false, isPreview, isNeedFullPreview);
            return renderData;
        }

        @Override
        public ErrorCode renderFrame(LayerRender dc, int timelinePtsMs, int nFrameNum, boolean isPreview, boolean isNeedFullPreview) {
            int index = getTargetClip(timelinePtsMs);
            if (index < 0 || index >= mClipElementList.size()) {
                Logger.e(TAG + "#" + getMode(), "renderFrame error pts " + timelinePtsMs + " index " + index);
                return ErrorCode.UNKNOWN;
            }
            nCurrentClipIndex = index;

            ClipElement clipElement;
            ClipElement preClipElement = null;
            ClipElement nextClipElement = null;

            clipElement = mClipElementList.get(index);
            if (index > 0) {
                preClipElement = mClipElementList.get(index - 1);
            }
            if (index < mClipElementList.size() - 1) {
                nextClipElement = mClipElementList.get(index + 1);
            }

            clipElement.mClip.startVideo();
            int pts1 = convertPts(timelinePtsMs, index);
            int transitionMode = getTransitionMode(index, pts1);

            // 当前视频
            RenderData renderData;
            // An image clip animates over its duration plus half of each adjoining transition,
            // with its time shifted by half the previous one: a 3000 ms clip between 1000 and 800
            // ms transitions animates over 3900 ms, and clip time 0 maps to 500.
            if (clipElement.mClip instanceof ImageClip) {
                int overlapTime = 0;
                int duration = clipElement.mClip.getDuration();
                if ((preClipElement != null && preClipElement.mTransition != null && preClipElement.nTransitionDuration > 0)) {
                    overlapTime = preClipElement.nTransitionDuration;
                    duration += overlapTime/2;
                }
                if (clipElement.mTransition != null && clipElement.nTransitionDuration > 0) {
                    duration += clipElement.nTransitionDuration/2;
                }
                int sourcePts = overlapTime > 0 ? pts1 + overlapTime / 2 : pts1;
                renderData = ((ImageClip) clipElement.mClip).getRenderData(dc,
                        sourcePts, nFrameNum, transitionMode, duration);
            } else {
                renderData = clipElement.mClip.getRenderData(dc, pts1, nFrameNum,
                        transitionMode, isPreview);
            }
            if (renderData == null) {
                Logger.e(TAG + "#" + getMode(), "get render data failed!");
                return ErrorCode.UNKNOWN;
            }
            Logger.d(TAG + "#" + getMode(), "renderFrame index = " + index + ", transitionMode = " + transitionMode + ", data.nTextureId = " + renderData.nTextureId + ", data.mTextureWdith = " + renderData.mTextureWdith + ", data.mTextureWdith = " + renderData.mTextureHeight);
            // 相邻视频
            if (transitionMode != 0) {
                RenderData renderData2;
                ClipElement mainClipElement;
                int pts2;
                // In the first half of the previous transition the previous clip supplies the
                // outgoing frame at its end and the current clip the incoming one; the transition
                // time is the clip time plus half the transition, so time 200 with T = 1000 gives
                // 700.
                if (transitionMode == 1) {
                    preClipElement.mClip.startVideo();
                    if (preClipElement.mClip instanceof ImageClip) {
                        ClipElement preClipElement2 = null;
                        int duration = preClipElement.mClip.getDuration();
                        int offset = preClipElement.mClip.getDuration();

                        // A previous image clip's animation also counts half of the transition
                        // before it, when one exists.
                        if (index >= 2) {
                            preClipElement2 = mClipElementList.get(index - 2);
                        }

                        if ((preClipElement2 != null && preClipElement2.mTransition != null && preClipElement2.nTransitionDuration > 0)) {
                            int overlapTime = preClipElement2.nTransitionDuration;
                            offset += overlapTime / 2;
                            duration += overlapTime / 2;
                        }
                        duration += preClipElement.nTransitionDuration / 2;
                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "getRenderData pts " + offset + " dynamicDuration " + duration + " transitionMode " + transitionMode);
                        }
                        renderData2 = ((ImageClip) preClipElement.mClip).getRenderData(dc, offset, nFrameNum, transitionMode, duration);
                    } else {
                        renderData2 = preClipElement.mClip.getRenderData(dc, preClipElement.mClip.getDuration(), nFrameNum, transitionMode, isPreview);
                    }
                    if (renderData2 == null) {
                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "get render data failed!");
                        }
                        return ErrorCode.UNKNOWN;
                    }
                    mainClipElement = preClipElement;
                    pts2 = pts1 + preClipElement.nTransitionDuration/2;
                } else {
                    // In the second half of its own transition the current frame becomes the
                    // outgoing one and the next clip supplies the incoming frame.
                    nextClipElement.mClip.startVideo();
                    // 当前clip作为转场的前一画面，下一个clip作为后一画面
                    renderData2 = renderData;
                    if (nextClipElement.mClip instanceof ImageClip) {
                        // The incoming image's time counts from the middle of the transition; a
                        // 4000 ms clip with a 1000 ms transition at time 3700 gives 200, the same
                        // value as pts2 below.
                        int offset = pts1 - (clipElement.mClip.getDuration() - clipElement.nTransitionDuration / 2);
                        int duration = nextClipElement.mClip.getDuration();
                        // Half of the next clip's own transition is added only when that clip is
                        // not the last one.
                        if (index < mClipElementList.size() - 2) {
                            if (nextClipElement.mTransition != null && nextClipElement.nTransitionDuration > 0) {
                                duration += nextClipElement.nTransitionDuration / 2;
                            }
                        }
                        duration += clipElement.nTransitionDuration / 2;

                        Logger.v(TAG + "#" + getMode(), "getRenderData pts " + offset + " dynamicDuration " + duration + " transitionMode " + transitionMode);
                        renderData = ((ImageClip) nextClipElement.mClip).getRenderData(dc, offset, nFrameNum, transitionMode, duration);
                    } else {
                        renderData = nextClipElement.mClip.getRenderData(dc, 0, nFrameNum, transitionMode, isPreview);
                    }
                    if (renderData == null) {
                        if (Logger.getIsDebug()) {
                            Logger.v(TAG, "get render data failed!");
                        }
                        return ErrorCode.UNKNOWN;
                    }
                    mainClipElement = clipElement;
                    pts2 = pts1 - (clipElement.mClip.getDuration() - clipElement.nTransitionDuration/2);
                }

                TimelineEffect timelineEffect = null;
                if (mTimelineEffectManager != null) {
                    timelineEffect = mTimelineEffectManager.getTimelieEffectByTime(timelinePtsMs);
                }

                // The blend goes offscreen only when a timeline effect or a full-screen background
                // applies, and only within the timeline range that excludes a trailing ending
                // clip.
                int timelineDuration = nDurationMs;
                if (mClipElementList.get(mClipElementList.size() - 1).mClip instanceof VideoEndingClip) {
                    timelineDuration -= mClipElementList.get(mClipElementList.size() - 1).mClip.getDuration();
                }

                if (((timelineEffect != null) || isNeedDrawFullBackground(dc, isNeedFullPreview)) && (timelinePtsMs <= timelineDuration)) {
                    if (mTransitionFrameBufferObject != null && mTransitionFrameBufferObject.isSizeChanged(dc.getSurfaceWidth(), dc.getSurfaceHeight())) {
                        mTransitionFrameBufferObject.release();
                        mTransitionFrameBufferObject = null;
                    }
                    if (mTransitionFrameBufferObject == null) {
                        mTransitionFrameBufferObject = new FrameBufferObjectUtils(dc.getSurfaceWidth(), dc.getSurfaceHeight());
                    }

                    dc.pushFBOHandler(mTransitionFrameBufferObject);
                    mTransitionFrameBufferObject.clearBuffer();
                    // The extend transition is initialised before each transition draw.
                    mainClipElement.mClip.initExtendTransition();
                    mainClipElement.mTransition.renderFrame(dc, renderData2, renderData, pts2,
                            mainClipElement.nTransitionDuration);
                    dc.popFBOHandler();
                    renderData = RenderData.creatRenderData(mTransitionFrameBufferObject.getColorTextureID(), dc.getSurfaceWidth(), dc.getSurfaceHeight() , TextureType.Bitmap);
                    renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                    renderData.setCropMode(CropMode.Stretch);

                    // On a narrow surface the timeline effect goes through renderBlur for the
                    // background and 9:16 crop; otherwise it draws the blended frame directly.
                    if (timelineEffect != null) {
                        if (isNeedDrawFullBackground(dc, isNeedFullPreview)) {
                            int error = renderBlur(dc, timelineEffect, renderData, timelinePtsMs, timelineDuration, clipElement.mClip);
                            if (error != 0) {
                                return ErrorCode.LoadEffectTimeOut;
                            }
                        } else {
                            int error = timelineEffect.renderFrame(dc, renderData, timelinePtsMs, timelineDuration);
                             if (error != 0) {
                                return ErrorCode.LoadEffectTimeOut;
                            }
                        }
                    } else {
                       // With no timeline effect the blended frame is drawn fitted over the
                       // background by renderBlur.
                       renderBlur(dc, null, renderData, timelinePtsMs, timelineDuration, clipElement.mClip);
                    }
                } else {
                    mainClipElement.mClip.initExtendTransition();
                    mainClipElement.mTransition.renderFrame(dc, renderData2, renderData, pts2,
                            mainClipElement.nTransitionDuration);
                }
            } else if (clipElement.mEffect != null) {
                TimelineEffect timelineEffect = null;
                if (mTimelineEffectManager != null) {
                    timelineEffect = mTimelineEffectManager.getTimelieEffectByTime(timelinePtsMs);
                }
                if (timelineEffect != null || isNeedDrawFullBackground(dc, isNeedFullPreview)) {
                    if (mEffectFrameBufferObject != null && mEffectFrameBufferObject.isSizeChanged(dc.getSurfaceWidth(), dc.getSurfaceHeight())) {
                        mEffectFrameBufferObject.release();
                        mEffectFrameBufferObject = null;
                    }
                    if (mEffectFrameBufferObject == null) {
                        mEffectFrameBufferObject = new FrameBufferObjectUtils(dc.getSurfaceWidth(), dc.getSurfaceHeight());
                    }
                    dc.pushFBOHandler(mEffectFrameBufferObject);
                    mEffectFrameBufferObject.clearBuffer();
                    // The effect runs on the clip's own part: half the previous transition is
                    // taken off the time and the length, and half its own off the length unless
                    // last. A 4000 ms clip with 1000 and 600 ms transitions at time 700 gives time
                    // 200 and length 3200.
                    int duration = clipElement.mClip.getDuration();
                    int effectPts = pts1;
                    if (index > 0 && preClipElement.mTransition != null) {
                        effectPts -= preClipElement.nTransitionDuration/2;
                        duration  -= preClipElement.nTransitionDuration/2;
                    }
                    if (index < mClipElementList.size() - 1 && clipElement.mTransition != null) {
                        duration  -= clipElement.nTransitionDuration/2;
                    }

                    Logger.v(TAG + "#" + getMode(), "renderFrame effect pts " + effectPts + " effect duration " + duration);
                    clipElement.mEffect.renderFrame(dc, renderData, effectPts, duration);
                    dc.popFBOHandler();
                    renderData = RenderData.creatRenderData(mEffectFrameBufferObject.getColorTextureID(), dc.getSurfaceWidth(), dc.getSurfaceHeight() , TextureType.Bitmap);
                    renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                    renderData.setCropMode(CropMode.Stretch);

                    if (timelineEffect != null) {
                        boolean isNeedFullBackground = isNeedDrawFullBackground(dc, isNeedFullPreview);
                        // On a narrow surface the effect output goes through renderBlur, otherwise
                        // straight to the timeline effect; either error becomes LoadEffectTimeOut.
                        int error =  isNeedFullBackground ? renderBlur(dc, timelineEffect, renderData, timelinePtsMs, nDurationMs, clipElement.mClip) : timelineEffect.renderFrame(dc, renderData, timelinePtsMs, nDurationMs);
                        if (error != 0) {
                            return ErrorCode.LoadEffectTimeOut;
                        }
                    } else {
                        renderBlur(dc, null, renderData, timelinePtsMs, nDurationMs, clipElement.mClip);
                    }
                } else {
                    int duration = clipElement.mClip.getDuration();
                    int effectPts = pts1;
                    if (index > 0 && preClipElement.mTransition != null) {
                        effectPts -= preClipElement.nTransitionDuration/2;
                        duration  -= preClipElement.nTransitionDuration/2;
                    }
                    if (index < mClipElementList.size() - 1 && clipElement.mTransition != null) {
                        duration  -= clipElement.nTransitionDuration/2;
                    }

                    Logger.v(TAG + "#" + getMode(), "renderFrame effect pts " + effectPts + " effect duration " + duration);
                    clipElement.mEffect.renderFrame(dc, renderData, effectPts, duration);
                }
            } else {
                TimelineEffect timelineEffect = null;
                // An ending clip never gets the timeline effect, and the effect is bounded by the
                // timeline range that excludes a trailing ending clip.
                if (mTimelineEffectManager != null && !(clipElement.mClip instanceof VideoEndingClip)) {
                    timelineEffect = mTimelineEffectManager.getTimelieEffectByTime(timelinePtsMs);
                }
                if (timelineEffect != null) {
                    int timelineDuration = nDurationMs;
                    if (mClipElementList.get(mClipElementList.size() - 1).mClip instanceof VideoEndingClip) {
                        timelineDuration -= mClipElementList.get(mClipElementList.size() - 1).mClip.getDuration();
                    }
                    if (timelinePtsMs <= timelineDuration) {
                        Logger.v(TAG + "#" + getMode(), "renderFrame timeline effect, timeline pts:" + timelinePtsMs + " clip target pts:" + pts1 + " timeline duration:" + nDurationMs);
                        if (isNeedDrawFullBackground(dc, isNeedFullPreview)) {
                            int error = renderBlur(dc, timelineEffect, renderData, timelinePtsMs, timelineDuration, clipElement.mClip);
                            if (error != 0) {
                                return ErrorCode.LoadEffectTimeOut;
                            }
                        } else {
                            int error = timelineEffect.renderFrame(dc, renderData, timelinePtsMs, timelineDuration);
                            if (error != 0) {
                                return ErrorCode.LoadEffectTimeOut;
                            }
                        }
                        Logger.d(TAG, "renderFrame done");
                        return ErrorCode.NONE;
                    }
                }
                Logger.v(TAG + "#" + getMode(), "renderFrame default effect, timeline pts:" + timelinePtsMs + " clip target pts:" + pts1 + " clip duration:" + clipElement.mClip.getDuration());
                // On a narrow surface the default effect renders offscreen first so renderBlur can
                // draw it fitted over a background.
                if (isNeedDrawFullBackground(dc, isNeedFullPreview)) {
                    if (mDefaultEffectFBO != null && mDefaultEffectFBO.isSizeChanged(dc.getSurfaceWidth(), dc.getSurfaceHeight())) {
                        mDefaultEffectFBO.release();
                        mDefaultEffectFBO = null;
                    }
                    if (mDefaultEffectFBO == null) {
                        mDefaultEffectFBO = new FrameBufferObjectUtils(dc.getSurfaceWidth(), dc.getSurfaceHeight());
                    }
                    dc.pushFBOHandler(mDefaultEffectFBO);
                    mDefaultEffectFBO.clearBuffer();
                    DefaultEffect.getInstance().renderFrame(dc, renderData, timelinePtsMs, clipElement.mClip.getDuration());
                    dc.popFBOHandler();
                    renderData = RenderData.creatRenderData(mDefaultEffectFBO.getColorTextureID(), dc.getSurfaceWidth(), dc.getSurfaceHeight() , TextureType.Bitmap);
                    renderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                    renderData.setCropMode(CropMode.Stretch);
                    renderBlur(dc, null, renderData, timelinePtsMs, clipElement.mClip.getDuration(), clipElement.mClip);
                } else {
                    DefaultEffect.getInstance().renderFrame(dc, renderData, timelinePtsMs, clipElement.mClip.getDuration());
                }
            }
            Logger.d(TAG, "renderFrame done");

            return ErrorCode.NONE;
        }

        @Override
        public void updateSeek(int timestampMs) {
            synchronized(MainLayer.this) {
                if (mSeekingClipVector.size() == 1) {
                    Clip clip = mSeekingClipVector.get(0);
                    MainLayer.this.updateSeek(clip, timestampMs);
                }
            }
        }
    }

    /**
     * Successive clips overlap on the timeline by the earlier clip's transition length, so clip i
     * starts at the sum of earlier durations minus their transitions. Rendering, seeking, audio
     * and addClip are inherited from the mix layout and follow this layout through the overridden
     * time mapping, target lookup and transition checks.
     */
    public class TransitionStrategyOverlap extends TransitionStrategyMix {

        @Override
        public int calculateDuration() {
            if (mClipElementList.size() == 0) {
                Logger.w(TAG, "calculateDuration clip count 0");
                return 0;
            }
            int totalDuration = 0;
            for (int i = 0; i < mClipElementList.size(); i++) {
                ClipElement element = mClipElementList.get(i);
                totalDuration += element.mClip.getDuration();
                if (element.mTransition != null && element.nTransitionDuration > 0) {
                    totalDuration -= element.nTransitionDuration;
                    if (i == mClipElementList.size()-1){
                        element.mClip.setDuration(element.mClip.getDuration() - element.nTransitionDuration, true);
                    }
                }
                Logger.i(TAG, "TransitionStrategyOverlap calculateDuration clip " + i + " duration " + element.mClip.getDuration() + " nEffectDuration " + element.nEffectDuration+ " nTransitionDuration " + element.nTransitionDuration);

            }

            Logger.i(TAG, "TransitionStrategyOverlap totalDurationMs " + totalDuration);
            return totalDuration;
        }

        @Override
        public int convertClipPtsToTimeline(int index, int clipPtsMs) {
            int timelinePtsMs = 0;
            for (int i = 0; i < index; i++) {
                ClipElement clipElement = mClipElementList.elementAt(i);
                timelinePtsMs +=  clipElement.mClip.getDuration();
                if (i > 0) {
                    ClipElement previousClipElement = mClipElementList.get(i - 1);
                    if (previousClipElement.mTransition != null && previousClipElement.nTransitionDuration > 0) {
                        timelinePtsMs -= previousClipElement.nTransitionDuration;
                    }
                }
            }
            if (index > 0) {
                ClipElement previousClipElement = mClipElementList.get(index - 1);
                if (previousClipElement.mTransition != null && previousClipElement.nTransitionDuration > 0) {
                    timelinePtsMs -= previousClipElement.nTransitionDuration;
                }
            }
            timelinePtsMs += clipPtsMs;
            Logger.i(TAG, "TransitionStrategyOverlap#convertClipPtsToTimeline clipPtsMs:" + clipPtsMs + " timelinePts:" + timelinePtsMs);
            return timelinePtsMs;
        }

        @Override
        public int convertPts(int timelinePtsMs, int clipIndex) {
            int startTime = 0;
            for (int i = 0; i < clipIndex; i++) {
                ClipElement clipElement = mClipElementList.elementAt(i);
                startTime +=  clipElement.mClip.getDuration();
                if (i > 0) {
                    ClipElement previousClipElement = mClipElementList.get(i - 1);
                    if (previousClipElement.mTransition != null && previousClipElement.nTransitionDuration > 0) {
                        startTime -= previousClipElement.nTransitionDuration;
                    }
                }
            }
            int clipTime = timelinePtsMs - startTime;
            return clipTime;
        }


        @Override
        public int convertTransitionPts(ClipElement previousElement, ClipElement currentElement, int timelineTime) {
            // Adding the previous transition cancels the shift in convertPts, so the result is
            // time since the transition began: 3000 ms clip, 500 ms transition, time 2700 gives
            // 200.
            int transitTime = currentElement.nTransitionDuration + timelineTime - currentElement.mClip.getDuration();
            if (previousElement != null && previousElement.mTransition != null && previousElement.nTransitionDuration > 0) {
                transitTime += previousElement.nTransitionDuration;
            }
            return transitTime;
        }

        @Override
        public int getTargetClip(int timelinePtsMs) {
            int durationMs = 0;
            int i = 0;
            int count = mClipElementList.size();
            for (; i < count; i++) {
                ClipElement clipElement = mClipElementList.get(i);
                // After each step this is the end of clip i: its duration plus all earlier ones,
                // minus every transition before it.
                durationMs += clipElement.mClip.getDuration();
                if (i > 0) {
                    ClipElement previousClipElement = mClipElementList.get(i - 1);
                    if (previousClipElement.mTransition != null && previousClipElement.nTransitionDuration > 0) {
                        durationMs -= previousClipElement.nTransitionDuration;
                    }
                }
                if (timelinePtsMs < durationMs) {
                    break;
                }
            }
            if (i == count) {
                Logger.e(TAG, "getTargetClip failed ptsMs " + timelinePtsMs);
                return count - 1;
            }
            return i;
        }

        @Override
        public boolean isInTransition(int timestamp) {
            int count = mClipElementList.size();
            int endTime = 0;
            for (int i = 0; i < count - 1; i++) {
                ClipElement clipElement = mClipElementList.get(i);
                // Uses the same clip ends as getTargetClip, so the transition is the last
                // nTransitionDuration ms of each clip's own span, which is where the next clip
                // already begins.
                endTime += clipElement.mClip.getDuration();
                if (i > 0) {
                    ClipElement previousClipElement = mClipElementList.get(i - 1);
                    if (previousClipElement.mTransition != null && previousClipElement.nTransitionDuration > 0) {
                        endTime -= previousClipElement.nTransitionDuration;
                    }
                }
                if (timestamp < endTime) {
                    return clipElement.mTransition != null && clipElement.nTransitionDuration > 0 && timestamp + clipElement.nTransitionDuration > endTime;
                }
            }
            return false;
        }

        @Override
        public TransitionStrategyMode getMode() {
            return TransitionStrategyMode.TransitionStrategyOverlap;
        }
    }
}
