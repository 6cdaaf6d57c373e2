package com.vivo.mediaeffectsdk.motioneffect.camera;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMEffectType;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.filter.CameraLookupTableBean;
import com.vivo.mediaeffectsdk.motioneffect.core.base.PagFileLayerInfo;

import java.util.HashMap;
import java.util.Map;

// Stands in for the vendor media effect SDK's real-time effect engine, which the build lacks: the
// vendor's effect file renderer is not part of the build, so no layers are read from the effect and
// a frame passes unchanged; the listener is still told before each frame, and the layer settings
// are kept.
public class RealStreamEffectEngine {
    /** Told before each frame is processed. */
    public interface Listener {
        void onBeforeProcess(long presentTimeUs, long frameIndex);
    }

    private final int mWidth;
    private final int mHeight;
    private final CameraLookupTableBean mLookupTable;
    private Listener mListener;
    private String mEffectPath;
    private VMEffectType mEffectType;
    private Bitmap[] mAdditionalBitmaps;
    private final Map<String, Boolean> mLayerVisible = new HashMap<>();
    private final Map<String, Matrix> mLayerTransform = new HashMap<>();
    private boolean mStarted;
    private long mFrameIndex;

    public RealStreamEffectEngine(int width, int height) {
        this(width, height, null, false);
    }

    public RealStreamEffectEngine(int width, int height, CameraLookupTableBean lookupTable, boolean isVideo) {
        mWidth = width;
        mHeight = height;
        mLookupTable = lookupTable;
    }

    public void init(Context context) {
    }

    public void setEffect(AssetManager assetManager, String effectPath, VMEffectType effectType) {
        mEffectPath = effectPath;
        mEffectType = effectType;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setAdditionalBitmaps(Bitmap[] bitmaps) {
        mAdditionalBitmaps = bitmaps;
    }

    public void setVisibleForLayer(String layerName, Boolean visible) {
        mLayerVisible.put(layerName, visible);
    }

    public void setTransFormForLayer(String layerName, Matrix transform) {
        mLayerTransform.put(layerName, transform);
    }

    /** The effect's layers by name; none are read without the vendor renderer. */
    public Map<String, PagFileLayerInfo> getLayerInfo(String layerName) {
        return new HashMap<>();
    }

    public void start() {
        mStarted = true;
    }

    public int processTexture(int texture, int width, int height, long presentTimeUs, boolean isOES, boolean flip) {
        if (mStarted && mListener != null) {
            mListener.onBeforeProcess(presentTimeUs, mFrameIndex++);
        }
        return texture;
    }

    public void release() {
        mStarted = false;
        mListener = null;
    }
}
