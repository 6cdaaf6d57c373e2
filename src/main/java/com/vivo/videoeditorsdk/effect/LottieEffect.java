/*
 * Plays a Lottie animation as a mixing effect. Construction starts a background load of the JSON
 * composition and its image folders. Each renderFrame call turns the render time into animation
 * progress and draws through one shared LottieDrawable. The loader's listeners and the renderers
 * meet on mCompositionLock: a render that arrives before loading ends waits up to one second on
 * mCompositionCondition, which both the success and failure listeners signal after setting
 * bLoadComplete. Text render data given to setUserTextRenderData is held weakly and pushed into
 * the drawable on each frame of the first renderFrame overload.
 */
package com.vivo.videoeditorsdk.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.layer.MixEffect;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.vivo.videoeditorsdk.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.DefaultEffect;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LottieEffect extends MixEffect {
    String TAG = "LottieEffect";
    LottieDrawable mLottieDrawable;
    LottieComposition mLottieComposition;
    long nRenderStartTime = -1;
    /**
     * Set only by the success listener: the composition's frame span rounded to a whole count.
     */
    int nFrameCount = 0;
    /**
     * Stays at 100 until a composition loads; it is then the frame count converted to milliseconds
     * at the composition's frame rate.
     */
    long nEffectDurationMs = 100;
    DrawableCallback mDrawableCallback;
    /**
     * Becomes true after either a successful or a failed load. Renderers use it to tell "still
     * loading" (wait, then report a timeout) from "load ended" (draw or fall back).
     */
    boolean bLoadComplete = false;
    /**
     * Guards mLottieComposition, bLoadComplete and the drawable setup between the loader's
     * listeners and the render calls. mCompositionCondition is signalled once loading ends either
     * way.
     */
    Lock mCompositionLock = new ReentrantLock();
    private Condition mCompositionCondition = mCompositionLock.newCondition();
    /**
     * Values are weak references, so the map does not keep render data alive; a collected entry
     * reaches the drawable as null.
     */
    Map<String,WeakReference<Object>> mRenderDataMap = new HashMap<>();
    boolean isShowTextBorder = false;
    TransformParameters mTransformParam;
    String mJsonPath;
    String[] mEffectImagePaths;
    Context mContext;

    /**
     * Wraps the single image folder in a one-element array and delegates to the array constructor.
     */
    public LottieEffect(Context context, String jsonPath, String images) {
        this(context, jsonPath, new String[]{images});
    }

    /**
     * Loading starts here on an AsyncTask, so a render can be requested before the composition
     * exists; the render methods wait for it.
     */
    public LottieEffect(Context context, String jsonPath, String[] images) {
        mJsonPath = jsonPath;
        mEffectImagePaths = images;
        mContext = context;
        AsyncLoadEffectTask task = new AsyncLoadEffectTask();
        task.execute();
    }

    @Override
    public void release() {
        Logger.i(TAG, "release");
        if (mLottieDrawable != null) {
            mLottieDrawable.release();
        }
    }

    @Override
    public boolean setUserText(int nTextIndex, String sText) {
        return false;
    }

    @Override
    public void setUserTextRenderData(String sRenderDataKey, RenderData renderData) {
        if (mRenderDataMap.containsKey(sRenderDataKey)) {
            mRenderDataMap.remove(sRenderDataKey);
        }
        mRenderDataMap.put(sRenderDataKey, new WeakReference<Object>(renderData));
    }

    @Override
    public List<UserTextInfo> getUserTextInfos() {
        return null;
    }

    @Override
    public int getTextCount() {
        return 0;
    }

    @Override
    public float getEffectAspect() {
        return 0;
    }

    @Override
    public int renderFrame(LayerRender render, int nRenderTime, int nRenderDurationMs) {
        LogUtils.logVerbosePair("renderFrame pts ", nRenderTime, " durationMs ", nRenderDurationMs, TAG);
        int ret = -1;
        try {
            mCompositionLock.lock();
            // A single timed wait of at most one second; awaitNanos releases the lock while
            // waiting, so the loader's listener can take it and signal.
            if (!bLoadComplete) {
                if (mLottieComposition == null) {
                    mCompositionCondition.awaitNanos(1000000000L);// timeout 1s
                }
            }
            if (mLottieComposition != null) {
                // Pushes every stored text render data into the drawable before drawing, so keys
                // set since the last frame take effect.
                Set<String> set = mRenderDataMap.keySet();
                java.util.Iterator<String> it = set.iterator();
                while (it.hasNext()) {
                    String s = it.next();
                    WeakReference<Object> weakObject = mRenderDataMap.get(s);
                    mLottieDrawable.setRenderData(s, weakObject.get());
                }
                mLottieDrawable.replaceUploadImage(true);
                // Progress is the fraction of the render duration already played; for example,
                // time 500 of a 2000 ms duration gives 0.25.
                float val = nRenderTime / (float) nRenderDurationMs;
                Logger.v(TAG, "onDrawFrame progress " + val);
                mLottieDrawable.setProgress(val);
                mLottieDrawable.setTransformParameters(mTransformParam);
                mLottieDrawable.setShowTextBorder(isShowTextBorder);
                mLottieDrawable.renderFrame(render, null, 255);
                mLottieDrawable.clearCache();
                ret = 0;
            } else {
                // The load finished without a composition (the failure path), so nothing is drawn
                // but the call still reports success.
                if (bLoadComplete) {
                    ret = 0;
                } else {
                    Logger.w(TAG, "renderFrame effect load timeout");
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "renderFrame exception " + e);
            ret = 0;
        } finally {
            mCompositionLock.unlock();
        }
        return ret;
    }

    @Override
    public int renderFrame(LayerRender render, RenderData renderData, int nRenderTime, int nRenderDurationMs) {
        LogUtils.logVerbosePair("renderFrame pts ", nRenderTime, " durationMs ", nRenderDurationMs, TAG);
        int ret = -1;
        try {
            mCompositionLock.lock();
            if (!bLoadComplete) {
                if (mLottieComposition == null) {
                    mCompositionCondition.awaitNanos(1000000000L);// timeout 1s
                }
            }
            if (mLottieComposition != null) {
                mLottieDrawable.setRenderData(renderData);
                mLottieDrawable.setShowTextBorder(isShowTextBorder);
                float val = nRenderTime / (float) nRenderDurationMs;
                Logger.v(TAG, "onDrawFrame progress " + val);
                mLottieDrawable.setProgress(val);
                mLottieDrawable.setTransformParameters(mTransformParam);
                mLottieDrawable.renderFrame(render, null, 255);
                mLottieDrawable.clearCache();
                ret = 0;
            } else {
                if (bLoadComplete) {
                    ret = DefaultEffect.getInstance().renderFrame(render, renderData, nRenderTime, nRenderDurationMs);
                } else {
                    Logger.w(TAG, "renderFrame effect load timeout");
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "renderFrame exception " + e);
            ret = 0;
        } finally {
            mCompositionLock.unlock();
        }
        return ret;
    }

    @Override
    public void renderFrame(LayerRender render, RenderData renderData, RenderData nextLayerRenderData, int nRenderTime, int nRenderDurationMs) {
        LogUtils.logVerbosePair("renderFrame pts ", nRenderTime, " durationMs ", nRenderDurationMs, TAG);
        try {
            mCompositionLock.lock();
            if (!bLoadComplete) {
                if (mLottieComposition == null) {
                    mCompositionCondition.awaitNanos(1000000000L);// timeout 1s
                }
            }
            if (mLottieComposition != null) {
                mLottieDrawable.setRenderData(renderData, nextLayerRenderData);
                float val = nRenderTime / (float) nRenderDurationMs;
                Logger.v(TAG, "onDrawFrame progress " + val);
                mLottieDrawable.setProgress(val);
                mLottieDrawable.setTransformParameters(mTransformParam);
                mLottieDrawable.renderFrame(render, null, 255);
                mLottieDrawable.clearCache();
            } else {
                if (bLoadComplete) {
                    DefaultEffect.getInstance().renderFrame(render, renderData, nRenderTime, nRenderDurationMs);
                } else {
                    Logger.w(TAG, "renderFrame effect load timeout");
                }
            }

        } catch (InterruptedException e) {
            Logger.e(TAG, "renderFrame exception " + e);
        } finally {
            mCompositionLock.unlock();
        }
    }

    /**
     * Runs on the AsyncTask worker thread. It builds the drawable, picks a file or asset source
     * for the JSON, and registers the success and failure listeners that complete the handshake
     * with the renderers.
     */
    public void loadLottieDrawable() {
        Logger.v(TAG, "loadLottieDrawable data " + mJsonPath + " images " + mEffectImagePaths);
        mLottieDrawable = new LottieDrawable();
        mLottieDrawable.replaceUploadImage(true);
        mLottieDrawable.setImagesAssetsFolders(mEffectImagePaths);
        mDrawableCallback = new DrawableCallback(mContext);
        mLottieDrawable.setCallback(mDrawableCallback);
        LottieTask lottieTask;
        // Paths under these three prefixes are opened as files on the file system; any other path
        // is treated as an asset name inside the app package.
        if (mJsonPath.startsWith("/storage") || mJsonPath.startsWith("/sdcard") || mJsonPath.startsWith("/data")) {
            FileInputStream fileInputStream = null;
            boolean fileStatus = true;
            try {
                fileInputStream = new FileInputStream(mJsonPath);
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "loadLottieDrawable exception " + e);
                fileStatus = false;
            }
            if (fileStatus) {
                lottieTask = LottieCompositionFactory.fromJsonInputStream(fileInputStream, null);
            } else {
                // Returns before any listener is registered, so bLoadComplete stays false. Every
                // later render then waits its full second and reports a load timeout.
                return;
            }
        } else {
            lottieTask = LottieCompositionFactory.fromAsset(mContext, mJsonPath);
        }
        // The success listener publishes the composition under the lock, so renderers see the
        // composition, duration and drawable setup together.
        lottieTask.addListener(new LottieListener() {
            @Override
            public void onResult(Object result) {
                try {
                    mCompositionLock.lock();
                    mLottieComposition = (LottieComposition) result;
                    // Adding 0.5 before the int cast rounds to the nearest frame; for example,
                    // start 0 and end 89.6 give 90.1, which becomes 90.
                    nFrameCount = (int) (mLottieComposition.getEndFrame() - mLottieComposition.getStartFrame() + 0.5f);
                    // The frame count times 1000 is divided by the float frame rate; for example,
                    // 90 frames at 30 fps gives 3000 ms.
                    nEffectDurationMs = (long) (nFrameCount * 1000 / mLottieComposition.getFrameRate());
                    Logger.i(TAG, "lottie load success! " + result + " start frame" + mLottieComposition.getStartFrame() + "end frame " + mLottieComposition.getEndFrame() + " frame count " + nFrameCount + " effect duration " + nEffectDurationMs);

                    mLottieDrawable.setComposition(mLottieComposition);
                    // Set before signalAll so that woken renderers see the load as finished.
                    bLoadComplete = true;
                    mCompositionCondition.signalAll();
                } finally {
                    mCompositionLock.unlock();
                }

                // The image map is only logged, and this happens after unlocking, so it does not
                // delay waiting renderers.
                Map<?, ?> imageMap = mLottieComposition.getImages();
                Logger.v(TAG, "imageMap size " + imageMap.size());
                Set<? extends Map.Entry<?, ?>> mapSet = imageMap.entrySet();
                java.util.Iterator<? extends Map.Entry<?, ?>> it = mapSet.iterator();
                while (it.hasNext()) {
                    Map.Entry<?, ?> ent = it.next();
                    Logger.v(TAG, "key " + ent.getKey() + " value " + ent.getValue());
                }
            }
        });
        // On failure no composition is set; marking the load complete and signalling lets
        // renderers stop waiting and take their fallback path.
        lottieTask.addFailureListener(new LottieListener() {
            @Override
            public void onResult(Object result) {
                Logger.e(TAG, "lottie load failed! " + result);
                try {
                    mCompositionLock.lock();
                    bLoadComplete = true;
                    mCompositionCondition.signalAll();
                } finally {
                    mCompositionLock.unlock();
                }
            }
        });
    }

    public void setTransformParameters(TransformParameters transform) {
        this.mTransformParam = transform;
    }

    /**
     * Moves the composition loading started by the constructor off the calling thread.
     */
    public class AsyncLoadEffectTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {// operate in worker thread
            loadLottieDrawable();
            return null;
        }
    }

    public void setShowTextBorder(boolean isShowTextBorder) {
        this.isShowTextBorder = isShowTextBorder;
    }

    /**
     * A plain View used only as the drawable's Drawable.Callback, created from the effect's
     * context.
     */
    public class DrawableCallback extends View implements Drawable.Callback {
        public DrawableCallback(Context context) {
            super(context);
        }
    }
}
