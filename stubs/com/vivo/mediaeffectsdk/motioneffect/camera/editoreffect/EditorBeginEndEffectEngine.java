package com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect;

import android.content.res.AssetManager;

import com.vivo.mediaeffectsdk.motioneffect.api.VMotionEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;

// Stands in for the vendor media effect SDK's begin/end effect engine of a clip, which the build
// lacks: the effect at the path, for the clip's begin or end, drawn by the plain engine; with no
// effect timeline read, its head, tail and overlap durations are 0.
public class EditorBeginEndEffectEngine extends VMotionEffectEngine {
    private final BeginEnd mBeginEnd;
    private int mClipDurationMs;
    private int mOffsetMs;

    public EditorBeginEndEffectEngine(AssetManager assetManager, String path, boolean isLandscape, BeginEnd beginEnd) {
        super(path);
        mBeginEnd = beginEnd;
    }

    public int getHeadDurationMs() {
        return 0;
    }

    public int getTailDurationMs() {
        return 0;
    }

    public int getOverlapHeadDurationMs() {
        return 0;
    }

    public int getOverlapTailDurationMs() {
        return 0;
    }

    /** Where the effect starts in its clip: a begin effect at 0, an end effect at its tail. */
    public long getEffectStartTimeMs() {
        return mBeginEnd == BeginEnd.END ? Math.max(mClipDurationMs - getTailDurationMs(), mOffsetMs) : 0;
    }

    public void updateEffectTimeRange(int clipDurationMs, int offsetMs) {
        mClipDurationMs = clipDurationMs;
        mOffsetMs = offsetMs;
    }
}
