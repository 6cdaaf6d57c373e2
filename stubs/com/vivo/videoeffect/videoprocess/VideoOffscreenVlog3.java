// Stands in for the video effect SDK's vlog offscreen render engine (native, absent here): it
// answers -1 where it would read a template, so callers take their failure path.
package com.vivo.videoeffect.videoprocess;

import android.content.Context;
import android.content.res.AssetManager;

import com.vivo.videoeffect.ImageProcessRenderEngine;

public class VideoOffscreenVlog3 {
    protected final Context mContext;
    protected AssetManager mAssetManager;

    public VideoOffscreenVlog3(Context context) {
        mContext = context;
    }

    public long createEngine() {
        return 0;
    }

    public void release() {
    }

    public void setAssetManager(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    public int getVlogInfo(int type, ImageProcessRenderEngine.AeVlogInParam inParam, ImageProcessRenderEngine.AeOutParam outParam) {
        return -1;
    }
}
