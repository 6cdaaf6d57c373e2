/*
 * Applies up to one begin and one end effect engine to each frame of a clip, passing the begin
 * engine's output texture into the end engine. Engines swapped out by addEngine or removeEngine
 * are queued rather than released at once, and the next renderFrame or release drains the queue.
 * Adding or removing clears the init flag, so the following renderFrame calls init(width, height)
 * before drawing. updateEffectTimeRange pushes the clip duration to the engines, and image clips
 * resync it whenever a frame's duration changes.
 */
package com.vivo.videoeditorsdk.motioneffect.core;

import android.content.Context;

import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.input.VMInputTexture;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorBeginEndEffectEngine;
import com.vivo.videoeditorsdk.layer.ExtendEffect;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class EditorClipMotionEffect implements ExtendEffect {

    private static final String TAG = "EditorClipMotionEffect";
    private EditorBeginEndEffectEngine mBeginEffectEngine;
    private EditorBeginEndEffectEngine mEndEffectEngine;

    /**
     * Holds detached engines that are not yet released; renderFrame and release release each entry
     * and clear the list.
     */
    private List<EditorBeginEndEffectEngine> mClipMotionEffectEnginesNeedRemove;

    /**
     * False after construction, add, remove or release; renderFrame then calls init, which also
     * calls init again on an engine that stayed attached.
     */
    private volatile boolean mInit;

    private Context mContext;

    private boolean mIsImageClip;
    /**
     * Last duration given to updateEffectTimeRange, 0 until then; renderFrame compares it with
     * image-clip frame durations and with the timestamp for the final-frame adjustment.
     */
    private volatile int mClipDurationMs;

    public EditorClipMotionEffect(Context context, boolean isImageClip) {
        mContext = context;
        mClipMotionEffectEnginesNeedRemove = new ArrayList<>();
        this.mIsImageClip = isImageClip;
    }

    /**
     * The copy holds the same engine objects and the same pending-release list object, and it
     * starts uninitialised with a zero clip duration.
     */
    @Override
    public ExtendEffect clone() {
        return new EditorClipMotionEffect(mContext, mIsImageClip, mBeginEffectEngine,
                mEndEffectEngine, mClipMotionEffectEnginesNeedRemove);
    }

    public EditorClipMotionEffect(Context context, boolean isImageClip, EditorBeginEndEffectEngine
            beginEffectEngine,
                                   EditorBeginEndEffectEngine endEffectEngine, List<EditorBeginEndEffectEngine>
                                           clipMotionEffectEnginesNeedRemove) {
        mContext = context;
        this.mIsImageClip = isImageClip;
        this.mBeginEffectEngine = beginEffectEngine;
        this.mEndEffectEngine = endEffectEngine;
        mClipMotionEffectEnginesNeedRemove = clipMotionEffectEnginesNeedRemove;
    }


    /**
     * A previous engine in the slot is queued for release, not released here; any value other than
     * BEGIN or END returns false with the slot unchanged, though the init flag is already cleared.
     */
    public boolean addEngine(EditorBeginEndEffectEngine clipMotionEffectEngine, BeginEnd beginEnd) {
        mInit = false;
        switch (beginEnd) {
            case BEGIN:
                if (mBeginEffectEngine != null) {
                    mClipMotionEffectEnginesNeedRemove.add(mBeginEffectEngine);
                }
                mBeginEffectEngine = clipMotionEffectEngine;
                break;
            case END:
                if (mEndEffectEngine != null) {
                    mClipMotionEffectEnginesNeedRemove.add(mEndEffectEngine);
                }
                mEndEffectEngine = clipMotionEffectEngine;
                break;
            default:
                Logger.e(TAG, " not support add " + beginEnd);
                return false;
        }
        return true;
    }

    public boolean containsEngine() {
        return !(mBeginEffectEngine == null && mEndEffectEngine == null);
    }

    /**
     * Equality is by engine identity in both slots, so an effect and its clone compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof EditorClipMotionEffect)) {
            return false;
        }
        return this.mBeginEffectEngine == ((EditorClipMotionEffect) o).mBeginEffectEngine && this.mEndEffectEngine ==
                ((EditorClipMotionEffect) o).mEndEffectEngine;
    }

    public String getBeginPath() {
        if (mBeginEffectEngine != null) {
            return FileUtils.getParentPath(mBeginEffectEngine.getPath());
        }
        return null;
    }

    public String getEndPath() {
        if (mEndEffectEngine != null) {
            return FileUtils.getParentPath(mEndEffectEngine.getPath());
        }
        return null;
    }

    /**
     * Head timings come from the begin engine and tail timings from the end engine; each getter
     * returns 0 when its engine is absent.
     */
    @Override
    public int getHeadDurationMs() {
        if (mBeginEffectEngine != null) {
            return mBeginEffectEngine.getHeadDurationMs();
        }
        return 0;
    }


    @Override
    public int getOverlapHeadDurationMs() {
        if (mBeginEffectEngine != null) {
            return mBeginEffectEngine.getOverlapHeadDurationMs();
        }
        return 0;
    }

    @Override
    public int getOverlapTailDurationMs() {
        if (mEndEffectEngine != null) {
            return mEndEffectEngine.getOverlapTailDurationMs();
        }
        return 0;
    }

    @Override
    public int getTailDurationMs() {
        if (mEndEffectEngine != null) {
            return mEndEffectEngine.getTailDurationMs();
        }
        return 0;
    }

    @Override
    public int init() {
        return 0;
    }

    @Override
    public int init(int width, int height) {
        if (mBeginEffectEngine != null) {
            mBeginEffectEngine.init(mContext);
        }
        if (mEndEffectEngine != null) {
            mEndEffectEngine.init(mContext);
        }
        mInit = true;
        return 0;
    }

    /**
     * The current engines are released but stay attached, and mInit becomes false, so a later
     * renderFrame calls init on them again.
     */
    @Override
    public void release() {
        if (mBeginEffectEngine != null) {
            Logger.i(TAG, "release begin " + mBeginEffectEngine);
            mBeginEffectEngine.release();
        }
        if (mEndEffectEngine != null) {
            Logger.i(TAG, "release end " + mEndEffectEngine);
            mEndEffectEngine.release();
        }

        for (int j = 0; j < mClipMotionEffectEnginesNeedRemove.size(); j++) {
            EditorBeginEndEffectEngine effectEngine = mClipMotionEffectEnginesNeedRemove.get(
                    j);
            Logger.i(TAG, "ExtendEffect release engine need removed : " + effectEngine);
            if (effectEngine != null) {
                effectEngine.release();
            }
        }

        mClipMotionEffectEnginesNeedRemove.clear();

        mInit = false;
    }

    public boolean removeEngine(BeginEnd beginEnd) {
        mInit = false;

        switch (beginEnd) {
            case BEGIN:
                if (mBeginEffectEngine != null) {
                    mClipMotionEffectEnginesNeedRemove.add(mBeginEffectEngine);
                }
                mBeginEffectEngine = null;
                break;
            case END:
                if (mEndEffectEngine != null) {
                    mClipMotionEffectEnginesNeedRemove.add(mEndEffectEngine);
                }
                mEndEffectEngine = null;
                break;
            default:
                Logger.e(TAG, " not support add " + beginEnd);
                return false;
        }

        return true;
    }

    @Override
    public int renderFrame(int texture, int[] targetFrame, int width, int height, int fboId,
                           int currTimestampMs, int durationMs) {
        if (!mInit) {
            init(width, height);
        }

        // For image clips the per-frame duration sets the time range: when it differs from the
        // stored one, the engines are retimed with headDurationMs 0 before this frame is drawn.
        if (mIsImageClip && (mClipDurationMs != durationMs)) {
            updateEffectTimeRange(durationMs, 0);
        }

        // release engines that were replaced or removed since the last frame
        for (int j = 0; j < mClipMotionEffectEnginesNeedRemove.size(); j++) {
            EditorBeginEndEffectEngine effectEngine = mClipMotionEffectEnginesNeedRemove.get(
                    j);
            if (effectEngine != null) {
                effectEngine.release();
            }
        }
        mClipMotionEffectEnginesNeedRemove.clear();

        int renderTexture = texture;
        if (mBeginEffectEngine != null) {
            // With only a begin engine, a frame at exactly the clip end is processed one step
            // earlier: a 3000 ms clip at timestamp 3000 is drawn at 2999.
            if (mEndEffectEngine == null && currTimestampMs == mClipDurationMs) {
                currTimestampMs = currTimestampMs - 1;
            }

            // Each engine reads targetFrame[0], so the array needs an element whenever an engine
            // is attached.
            renderTexture = mBeginEffectEngine.processTexture(new VMInputTexture(renderTexture, targetFrame[0], width,
                    height, true,
                    currTimestampMs));
        }
        if (mEndEffectEngine != null) {
            renderTexture = mEndEffectEngine.processTexture(new VMInputTexture(renderTexture, targetFrame[0], width,
                    height, true,
                    currTimestampMs));
        }
        // Returns -1 when the result is still the input texture, as with no engine attached, and 0
        // otherwise.
        return (renderTexture == texture ? -1 : 0);
    }

    /**
     * The begin engine always starts at 0; the end engine starts after the begin engine's head
     * duration, or after headDurationMs raised to at least 0 when there is no begin engine. For
     * example, clip 4000 with begin head 500 gives the end engine (4000, 500), and with no begin
     * engine and headDurationMs -20 it gives (4000, 0).
     */
    public void updateEffectTimeRange(int clipDurationMs, int headDurationMs) {
        this.mClipDurationMs = clipDurationMs;

        if (mBeginEffectEngine != null) {
            mBeginEffectEngine.updateEffectTimeRange(clipDurationMs, 0);
        }

        if (mEndEffectEngine != null) {
            mEndEffectEngine.updateEffectTimeRange(clipDurationMs, mBeginEffectEngine != null ? mBeginEffectEngine
                    .getHeadDurationMs() : Math.max(headDurationMs, 0));
        }
    }
}
