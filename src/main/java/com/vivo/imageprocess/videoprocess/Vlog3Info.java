/*
 * Exposes one process-wide instance that wraps a single offscreen Vlog3 render engine and asks it
 * for the frame counts of effect resources, converted to milliseconds at 30 frames per second.
 * init builds the engine lazily and release tears it down. Both duration queries and these two
 * calls are synchronized on the instance, so they never touch mOffscreenRender at the same time.
 * Before init succeeds, or after release, the queries return null or 0 without reaching the
 * engine.
 */
package com.vivo.imageprocess.videoprocess;

import android.content.Context;

import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreenVlog3;

import vivo.util.VLog;

public class Vlog3Info {
    private static final String TAG = "Vlog3Info";
    /**
     * Null before init, after release, or when the engine class cannot be loaded at runtime.
     */
    private VideoOffscreenVlog3 mOffscreenRender = null;

    /**
     * Result of getEffectDurationMs: the whole effect length, the overlap span when the engine
     * reports both user frame bounds (otherwise it stays 0), and the requested filter type.
     */
    public static class AeOutParamWrapper {
        private int durationMs;
        private int filterType;
        private int overlapDurationMs;

        public int getDurationMs() {
            return this.durationMs;
        }

        public int getFilterType() {
            return this.filterType;
        }

        public int getOverlapDurationMs() {
            return this.overlapDurationMs;
        }

        public void setDurationMs(int durationMs) {
            this.durationMs = durationMs;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public void setOverlapDurationMs(int overlapDurationMs) {
            this.overlapDurationMs = overlapDurationMs;
        }
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class, and class
     * initialization makes it a single instance.
     */
    public static class Vlog3InfoHolder {
        private static final Vlog3Info INSTANCE = new Vlog3Info();
    }

    // Maps the head, transition and tail filter types to the engine's resource types.
    public static int filterTypeMapResType(int filterType) {
        if (filterType == 2130209) {
            return 1;
        }
        if (filterType != 2130193) {
            return filterType != 2130225 ? -1 : 3;
        }
        return 2;
    }

    public static Vlog3Info getInstance() {
        return Vlog3InfoHolder.INSTANCE;
    }

    /**
     * Picks the head, transition or tail path by filterType and queries the engine with the mapped
     * resource type and the aspect mode's ordinal. Returns null for an absent engine, an unknown
     * filter type, a nonzero query result or nFrameNum -1.
     */
    public synchronized AeOutParamWrapper getEffectDurationMs(Clip.EffectParameters effectParameters, int filterType) {
        if (this.mOffscreenRender == null) {
            return null;
        }

        String resPath;
        if (filterType == 2130209) {
            resPath = effectParameters.getEffectHeadPath();
        } else if (filterType == 2130193) {
            resPath = effectParameters.getTransitionPath();
        } else if (filterType == 2130225) {
            resPath = effectParameters.getEffectTailPath();
        } else {
            return null;
        }
        ImageProcessRenderEngine.AeVlogInParam createAeInstance = ImageProcessRenderEngine.AeVlogInParam.createAeInstance(resPath, filterTypeMapResType(filterType), effectParameters.getAspectMode().ordinal());
        ImageProcessRenderEngine.AeOutParam aeOutParam = new ImageProcessRenderEngine.AeOutParam();
        if (this.mOffscreenRender.getVlogInfo(2130177, createAeInstance, aeOutParam) != 0) {
            return null;
        }
        int startFrame = aeOutParam.nUserStartFrame;
        int endFrame = aeOutParam.nUserEndFrame;
        int frameNum = aeOutParam.nFrameNum;
        Logger.i(TAG, "getEffectDurationMs effectParameters:" + effectParameters + " nUserStartFrame:" + startFrame + " nUserEndFrame:" + endFrame + " nFrameNum:" + frameNum + " filterType:" + filterType);
        if (frameNum == -1) {
            return null;
        }
        AeOutParamWrapper aeOutParamWrapper = new AeOutParamWrapper();
        // Truncating conversion: 45 frames give 1500 ms, and 31 frames give 1033 ms.
        aeOutParamWrapper.setDurationMs((int) ((((float) frameNum) * 1000.0f) / 30.0f));
        // For example, start 10 and end 25 give 15 frames, which is 500 ms.
        if (!(startFrame == -1 || endFrame == -1)) {
            aeOutParamWrapper.setOverlapDurationMs((int) ((((float) (endFrame - startFrame)) * 1000.0f) / 30.0f));
        }
        aeOutParamWrapper.setFilterType(filterType);
        return aeOutParamWrapper;
    }

    public synchronized int getVlog3ThemeEffectDurationMs(String resPath, int resType, int aspectMode) {
        if (this.mOffscreenRender == null) {
            return 0;
        }
        ImageProcessRenderEngine.AeOutParam aeOutParam = new ImageProcessRenderEngine.AeOutParam();
        ImageProcessRenderEngine.AeVlogInParam createAeInstance = ImageProcessRenderEngine.AeVlogInParam.createAeInstance(resPath, resType, aspectMode);
        // A nonzero result is only logged; the duration is still read from aeOutParam.
        if (this.mOffscreenRender.getVlogInfo(2130177, createAeInstance, aeOutParam) != 0) {
            VLog.w(TAG, "getVlog3ThemeEffectDurationMs fail, resPath:" + resPath);
        }
        // For example, 90 frames give 3000 ms.
        int durationMs = (int) (((((float) aeOutParam.nFrameNum) * 1000.0f) / 30.0f) + 0.0f);
        VLog.i(TAG, "getVlog3ThemeEffectDurationMs nFrameNum:" + aeOutParam.nFrameNum + " durationMs:" + durationMs);
        return durationMs;
    }

    public synchronized void init() {
        try {
            // Repeat calls keep the existing engine; the asset manager is attached only when a
            // Context is configured.
            if (this.mOffscreenRender == null) {
                this.mOffscreenRender = new VideoOffscreenVlog3(VideoEditorConfig.getContext());
                this.mOffscreenRender.createEngine();
                Context context = VideoEditorConfig.getContext();
                if (context != null) {
                    this.mOffscreenRender.setAssetManager(context.getAssets());
                }
                Logger.i(TAG, "init mOffscreenRender:" + this.mOffscreenRender.hashCode());
            }
        } catch (NoClassDefFoundError e) {
            // The field is reset so the queries keep returning their empty results.
            this.mOffscreenRender = null;
            Logger.e(TAG, "VideoOffscreenVlog3 not found:" + e.getMessage());
        }
    }

    /**
     * Clearing the field lets a later init build a fresh engine, and a second call finds null and
     * does nothing.
     */
    public synchronized void release() {
        if (this.mOffscreenRender != null) {
            Logger.i(TAG, "release mOffscreenRender:" + this.mOffscreenRender.hashCode());
            this.mOffscreenRender.release();
            this.mOffscreenRender = null;
        }
    }
}
