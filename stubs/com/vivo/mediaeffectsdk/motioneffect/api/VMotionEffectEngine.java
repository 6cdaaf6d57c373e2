package com.vivo.mediaeffectsdk.motioneffect.api;

import android.content.Context;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.input.VMInputTexture;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMEffectEngineListener;

// Stands in for the vendor media effect SDK's motion effect engine, which the build lacks: the
// vendor's GL effect renderer is not part of the build, so an engine draws nothing over the frame
// and hands the input texture on unchanged.
public class VMotionEffectEngine {
    protected final String mPath;
    protected VMEffectEngineListener mListener;

    public VMotionEffectEngine(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setEffectEngineListener(VMEffectEngineListener listener) {
        mListener = listener;
    }

    public void init(Context context) {
    }

    public int processTexture(VMInputTexture input) {
        return input.textureId;
    }

    public void release() {
    }
}
