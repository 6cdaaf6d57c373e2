/*
 * Runs every rendered frame through a chain of effect engines and draws the result. The order is
 * the clip overlap engines in list order, then the begin engine, the end engine and the sticker
 * engine. Each engine receives the texture id produced by the one before it. Engines are
 * initialised on the render path: any change to the engine set clears mIsInit, and the next
 * onRenderFrame calls initEngine. Engines that are replaced or removed are not released at once;
 * they are queued in mTimeLineEffectEnginesNeedRemove and released at the start of the next frame
 * or in onRelease. The update methods push the current timeline time into the engines.
 */
package com.vivo.videoeditorsdk.motioneffect.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.api.VMotionEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.input.VMInputTexture;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorBeginEndEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTimeLineStickerEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTimelineEffectEngine;
import com.vivo.videoeditorsdk.layer.ExtendTimelineEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimelineMotionEffect extends ExtendTimelineEffect {

    private static final String TAG = "TimelineMotionEffect";

    // timeline贴纸特效引擎
    private EditorTimeLineStickerEffectEngine mTimeLineStickerEffectEngine;

    // 时间线片段自带的特效
    private List<EditorTimelineEffectEngine> mTimeLineOverlapClipEffectEngines;

    // timeline首部特效引擎
    private EditorBeginEndEffectEngine mBeginEffectEngine;

    // timeline尾部特效引擎
    private EditorBeginEndEffectEngine mEndEffectEngine;

    private Context mContext;

    /**
     * Engines detached from this effect and waiting for release() (overlap, begin/end and sticker
     * engines together). The remove and set methods add to it, and releaseEngineNeedRemoved
     * empties it.
     */
    private List<VMotionEffectEngine> mTimeLineEffectEnginesNeedRemove;

    /**
     * Starts false so the first frame initialises all engines. While it is false, onRenderFrame
     * calls initEngine, which calls init on every current engine again, including engines that
     * were already initialised.
     */
    private AtomicBoolean mIsInit = new AtomicBoolean(false);

    @Override
    public ExtendTimelineEffect clone() {
        return new TimelineMotionEffect(mContext,mTimeLineStickerEffectEngine,mBeginEffectEngine,
            mEndEffectEngine,mTimeLineOverlapClipEffectEngines,mTimeLineEffectEnginesNeedRemove);
    }

    public TimelineMotionEffect(Context context) {
        mContext = context;
        // Both lists are synchronized wrappers because engines are added and removed by callers
        // while onRenderFrame iterates them. The begin, end and sticker engines start as null.
        mTimeLineOverlapClipEffectEngines = Collections.synchronizedList(new ArrayList<>());
        mTimeLineEffectEnginesNeedRemove = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * The third argument becomes the begin engine and the fourth the end engine; both lists are
     * stored as given, so they stay shared with the caller.
     */
    public TimelineMotionEffect(Context context, EditorTimeLineStickerEffectEngine timeLineStickerEffectEngine, EditorBeginEndEffectEngine beginEndEffectEngine, EditorBeginEndEffectEngine effectEngine, List<EditorTimelineEffectEngine> engines, List<VMotionEffectEngine> removeEngines) {
        Logger.i(TAG,"TimelineMotionEffect ");
        mContext = context;
        mTimeLineStickerEffectEngine = timeLineStickerEffectEngine;
        mBeginEffectEngine = beginEndEffectEngine;
        mEndEffectEngine = effectEngine;

        mTimeLineOverlapClipEffectEngines = engines;
        mTimeLineEffectEnginesNeedRemove = removeEngines;
    }

    /**
     * Calls init with the stored context on the sticker engine, each non-null overlap engine, the
     * begin engine and the end engine, and only then marks the set as initialised. It is called
     * only from onRenderFrame.
     */
    private void initEngine() {
        if (null != mTimeLineStickerEffectEngine) {
            mTimeLineStickerEffectEngine.init(mContext);
        }

        for (int i = 0; i < mTimeLineOverlapClipEffectEngines.size(); i++) {
            EditorTimelineEffectEngine engine = mTimeLineOverlapClipEffectEngines.get(i);
            if (null != engine) {
                engine.init(mContext);
            }
        }

        if (null != mBeginEffectEngine) {
            mBeginEffectEngine.init(mContext);
        }

        if (null != mEndEffectEngine) {
            mEndEffectEngine.init(mContext);
        }

        mIsInit.set(true);
    }

    /**
     * Releases each pending engine once for every engine type it matches. A null entry matches no
     * type and is only logged.
     */
    private void releaseEngineNeedRemoved() {
        for (int i = 0; i < mTimeLineEffectEnginesNeedRemove.size(); i++) {
            VMotionEffectEngine engine = mTimeLineEffectEnginesNeedRemove.get(i);
            if ((Object) engine instanceof EditorTimelineEffectEngine) {
                ((EditorTimelineEffectEngine) (Object) engine).release();
            }

            if ((Object) engine instanceof EditorTimeLineStickerEffectEngine) {
                ((EditorTimeLineStickerEffectEngine) (Object) engine).release();
            }

            if ((Object) engine instanceof EditorBeginEndEffectEngine) {
                ((EditorBeginEndEffectEngine) (Object) engine).release();
            }

            Logger.i(TAG,"release engine : " + engine);
        }

        // Emptying the list lets onRenderFrame skip this call on later frames until something new
        // is queued.
        mTimeLineEffectEnginesNeedRemove.clear();
    }

    /**
     * 添加片段自带特效
     *
     * @param editorTimelineEffectEngine
     */
    public void addTimeLineOverlapEffect(EditorTimelineEffectEngine editorTimelineEffectEngine) {
        Logger.i(TAG," addTimeLineOverlapEffect " + editorTimelineEffectEngine);

        // The engine goes to the end of the processing chain. There is no duplicate check, so
        // adding the same engine twice makes it process each frame twice.
        mTimeLineOverlapClipEffectEngines.add(editorTimelineEffectEngine);

        // Makes the next frame run initEngine so the new engine gets its init call.
        mIsInit.set(false);
    }

    public long getBeginEffectStartTimeMs() {
        // Returns 0 when there is no begin engine, which cannot be told apart from a real start
        // time of 0.
        if (null != mBeginEffectEngine) {
            return mBeginEffectEngine.getEffectStartTimeMs();
        }
        Logger.i(TAG,"getBeginEffectStartTimeMs fail, mBeginEffectEngine is null!");
        return 0;
    }

    public String getBeginPath() {
        if (null != mBeginEffectEngine) {
            // Returns the directory that contains the begin engine's path, or null when there is
            // no begin engine.
            return FileUtils.getParentPath(mBeginEffectEngine.getPath());
        }
        return null;
    }

    public long getEndEffectStartTimeMs() {
        if (null != mEndEffectEngine) {
            return mEndEffectEngine.getEffectStartTimeMs();
        }

        Logger.i(TAG,"getEndEffectStartTimeMs fail, mEndEffectEngine is null!");
        return 0;
    }

    public String getEndPath() {
        if (null != mEndEffectEngine) {
            return FileUtils.getParentPath(mEndEffectEngine.getPath());
        }
        return null;
    }

    public int getHeadDurationMs() {
        // Also used by updateTimeLineMotionEffect as the second argument for the end engine, so
        // with no begin engine that argument is 0.
        if (null != mBeginEffectEngine) {
            return mBeginEffectEngine.getHeadDurationMs();
        }

        return 0;
    }

    public int getOverlapHeadDurationMs() {
        if (null != mBeginEffectEngine) {
            return mBeginEffectEngine.getOverlapHeadDurationMs();
        }

        return 0;
    }

    public int getOverlapTailDurationMs() {
        if (null != mEndEffectEngine) {
            return mEndEffectEngine.getOverlapTailDurationMs();
        }

        return 0;
    }

    public int getTailDurationMs() {
        if (null != mEndEffectEngine) {
            return mEndEffectEngine.getTailDurationMs();
        }

        return 0;
    }

    @Override
    public synchronized void onRelease() {

        Logger.i(TAG,"release " + this.hashCode());

        if (null != mTimeLineStickerEffectEngine) {
            Logger.i(TAG,"release engine : " + mTimeLineStickerEffectEngine);
            mTimeLineStickerEffectEngine.release();
        }

        for (int i = 0; i < mTimeLineOverlapClipEffectEngines.size(); i++) {
            EditorTimelineEffectEngine engine = mTimeLineOverlapClipEffectEngines.get(i);
            if (null != engine) {
                Logger.i(TAG,"release engine : " + engine);
                engine.release();
            }
        }

        if (null != mBeginEffectEngine) {
            Logger.i(TAG,"release begin engine : " + mBeginEffectEngine);
            mBeginEffectEngine.release();
        }

        if (null != mEndEffectEngine) {
            Logger.i(TAG,"release end engine : " + mEndEffectEngine);
            mEndEffectEngine.release();
        }

        // Pending engines are released here as well, because no further frame may come to empty
        // the queue.
        releaseEngineNeedRemoved();

        mIsInit.set(false);
    }

    @Override
    public int onRenderFrame(LayerRender layerRender, RenderData renderData, int textureIndex, int totalTextureCount) {

        // The queue is emptied before initialisation, so a replaced engine is released before its
        // successor's init runs.
        if (!mTimeLineEffectEnginesNeedRemove.isEmpty()) {
            releaseEngineNeedRemoved();
        }

        if (!mIsInit.get()) {
            Logger.i(TAG,"renderFrame init effect " + this.hashCode());
            initEngine();
        }

        int textureId = renderData.nTextureId;

        for (int i = 0; i < mTimeLineOverlapClipEffectEngines.size(); i++) {
            EditorTimelineEffectEngine engine = mTimeLineOverlapClipEffectEngines.get(i);
            if (null != engine) {
                textureId = engine.processTexture(new VMInputTexture(
                        textureId, renderData.mTextureWdith, renderData.mTextureHeight, true, textureIndex));
            }
        }

        // The field is read once into a local because this method is not synchronized while the
        // setters are. This keeps the null check and processTexture on the same object even if
        // another thread swaps the engine in between.
        EditorBeginEndEffectEngine beginEndEffectEngine = mBeginEffectEngine;
        if (null != beginEndEffectEngine) {
            textureId = beginEndEffectEngine.processTexture(new VMInputTexture(
                    textureId, renderData.mTextureWdith, renderData.mTextureHeight, true, textureIndex));
        }

        EditorBeginEndEffectEngine endEffectEngine = mEndEffectEngine;
        if (null != endEffectEngine) {
            textureId = endEffectEngine.processTexture(new VMInputTexture(
                    textureId, renderData.mTextureWdith, renderData.mTextureHeight, true, textureIndex));
        }

        EditorTimeLineStickerEffectEngine timeLineStickerEffectEngine = mTimeLineStickerEffectEngine;
        if (null != timeLineStickerEffectEngine) {
            textureId = timeLineStickerEffectEngine.processTexture(new VMInputTexture(
                    textureId, renderData.mTextureWdith, renderData.mTextureHeight, true, textureIndex));
        }

        // Only the texture id changes; size and texture type come from the incoming frame.
        layerRender.drawTexture(RenderData.creatRenderData(
                textureId, renderData.mTextureWdith, renderData.mTextureHeight, renderData.eTextureType));

        return 0;
    }

    /**
     * Only queues the old engine. mIsInit is left unchanged because there is nothing new to
     * initialise.
     */
    public synchronized void removeBeginEngine() {
        if (mBeginEffectEngine != null) {
            ((List) mTimeLineEffectEnginesNeedRemove).add(mBeginEffectEngine);
        }
        mBeginEffectEngine = null;
    }

    public synchronized void removeEndEngine() {
        if (mEndEffectEngine != null) {
            ((List) mTimeLineEffectEnginesNeedRemove).add(mEndEffectEngine);
        }
        mEndEffectEngine = null;
    }

    public void removeTimeLineOverlapEffect(EditorTimelineEffectEngine editorTimelineEffectEngine) {
        Logger.i(TAG," removeTimeLineOverlapEffect " + editorTimelineEffectEngine);

        // Removes the first matching entry. The argument is queued for release even when it was
        // not in the list.
        mTimeLineOverlapClipEffectEngines.remove(editorTimelineEffectEngine);

        ((List) mTimeLineEffectEnginesNeedRemove).add(editorTimelineEffectEngine);
    }

    public synchronized void setBeginEffectEngine(EditorBeginEndEffectEngine beginEffectEngine) {
        Logger.i(TAG," setBeginEffectEngine ");

        // Passing the current engine again does not queue it. Passing null behaves like
        // removeBeginEngine, but it also clears mIsInit.
        if (mBeginEffectEngine != null && mBeginEffectEngine != beginEffectEngine) {
            ((List) mTimeLineEffectEnginesNeedRemove).add(mBeginEffectEngine);
        }

        mBeginEffectEngine = beginEffectEngine;

        mIsInit.set(false);
    }

    public synchronized void setEndEffectEngine(EditorBeginEndEffectEngine endEffectEngine) {
        Logger.i(TAG," setEndEffectEngine ");

        if (mEndEffectEngine != null && mEndEffectEngine != endEffectEngine) {
            ((List) mTimeLineEffectEnginesNeedRemove).add(mEndEffectEngine);
        }

        mEndEffectEngine = endEffectEngine;

        mIsInit.set(false);
    }

    public void setFirstOverlapEffectReplaceBitmaps(Bitmap[] bitmaps) {

        // Only the engine at index 0 receives the bitmaps; with no overlap engines the call is
        // logged and ignored.
        if (null == mTimeLineOverlapClipEffectEngines || mTimeLineOverlapClipEffectEngines.isEmpty()) {
            Logger.e(TAG," setFirstOverlapEffectReplaceBitmaps fail, mTimeLineOverlapClipEffectEngines = "
                    + mTimeLineOverlapClipEffectEngines);
            return;
        }

        EditorTimelineEffectEngine engine = mTimeLineOverlapClipEffectEngines.get(0);

        if (null != engine) {
            engine.setReplaceBitmaps(bitmaps);
        }
    }

    /**
     * Unlike the begin and end setters, this is not synchronized; the same-engine check and the
     * re-initialisation follow the same rule as in setBeginEffectEngine.
     */
    public void setTimeLineStickerEffectEngine(EditorTimeLineStickerEffectEngine timeLineStickerEffectEngine) {

        if (mTimeLineStickerEffectEngine != null && mTimeLineStickerEffectEngine != timeLineStickerEffectEngine) {
            ((List) mTimeLineEffectEnginesNeedRemove).add(mTimeLineStickerEffectEngine);
        }

        mTimeLineStickerEffectEngine = timeLineStickerEffectEngine;

        mIsInit.set(false);
    }

    public void updateBeginEffectTimeRange(int currentTimeMs) {
        if (null != mBeginEffectEngine) {
            // The begin engine always gets 0 as the second argument.
            mBeginEffectEngine.updateEffectTimeRange(currentTimeMs, 0);
        }
    }

    public void updateEndEffectTimeRange(int duration, int currentTimeMs) {
        if (null != mEndEffectEngine) {
            // Duration goes first and the time second, and negative times are clamped: a
            // currentTimeMs of -200 is passed as 0.
            mEndEffectEngine.updateEffectTimeRange(duration, Math.max(currentTimeMs, 0));
        }
    }

    /**
     * Each overlap engine gets the time directly. The end engine gets the head duration as its
     * offset: with a 1500 ms head, it receives updateEffectTimeRange(currentTimeMs, 1500).
     */
    public void updateTimeLineMotionEffect(int currentTimeMs) {

        Logger.i(TAG," updateTimeLineMotionEffect " + currentTimeMs + " " +
                mTimeLineOverlapClipEffectEngines.size());

        for (int i = 0; i < mTimeLineOverlapClipEffectEngines.size(); i++) {
            EditorTimelineEffectEngine engine = mTimeLineOverlapClipEffectEngines.get(i);
            if (null != engine) {
                engine.updateTimeLineMotionEffect(currentTimeMs);
            }
        }

        if (null != mBeginEffectEngine) {
            mBeginEffectEngine.updateEffectTimeRange(currentTimeMs, 0);
        }

        if (null != mEndEffectEngine) {
            mEndEffectEngine.updateEffectTimeRange(currentTimeMs, getHeadDurationMs());
        }
    }

    /**
     * Only the overlap engines receive this count.
     */
    public void updateVMEffectNum(int vmEffectNum) {
        LogUtils.logInfoValue(" updateVMEffectNum vmEffectNum ", vmEffectNum, TAG);

        for (int i = 0; i < mTimeLineOverlapClipEffectEngines.size(); i++) {
            EditorTimelineEffectEngine engine = mTimeLineOverlapClipEffectEngines.get(i);
            if (null != engine) {
                engine.setVMEffectNum(vmEffectNum);
            }
        }
    }
}
