package com.vivo.videoeditorsdk.motioneffect.core;

import android.content.Context;

import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTransitionEffectEngine;
import com.vivo.videoeditorsdk.layer.ExtendTransition;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

import java.io.File;

// Stands in for the motion effect SDK's transition between two clips, which the build lacks: with
// the plain transition engine it cuts from the outgoing clip to the incoming one at half its
// duration. Its type is the name of the effect's folder.
public class TransitionMotionEffect implements ExtendTransition {
    private final EditorTransitionEffectEngine mEngine;
    private int mDurationMs;

    public TransitionMotionEffect(Context context, EditorTransitionEffectEngine engine) {
        mEngine = engine;
        mDurationMs = engine.getDurationMs();
    }

    public String getType() {
        String path = mEngine.getPath();
        return path == null ? "" : new File(path).getName();
    }

    public void setDurationMs(int durationMs) {
        mDurationMs = durationMs;
    }

    @Override
    public int getDurationMs() {
        return mDurationMs;
    }

    @Override
    public int init() {
        return 0;
    }

    @Override
    public void renderFrame(LayerRender render, RenderData fromData, RenderData toData, int ptsMs, int durationMs) {
        render.drawTexture(ptsMs * 2 < durationMs ? fromData : toData);
    }

    @Override
    public void release() {
        mEngine.release();
    }
}
