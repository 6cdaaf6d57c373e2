package com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect;

import android.content.res.AssetManager;

import com.vivo.mediaeffectsdk.motioneffect.api.VMotionEffectEngine;

// Stands in for the vendor media effect SDK's transition effect engine, which the build lacks: the
// transition effect at the path, at most maxDurationMs long, drawn by the plain engine.
public class EditorTransitionEffectEngine extends VMotionEffectEngine {
    private final int mMaxDurationMs;

    public EditorTransitionEffectEngine(AssetManager assetManager, String path, boolean isLandscape, int maxDurationMs) {
        super(path);
        mMaxDurationMs = maxDurationMs;
    }

    /** The plain engine plays the effect over its whole allowed length. */
    public int getDurationMs() {
        return mMaxDurationMs;
    }

    public int getDefaultDurationMs() {
        return mMaxDurationMs;
    }
}
