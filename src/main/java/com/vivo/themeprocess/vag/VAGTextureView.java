/*
 * A GL texture view that forwards almost all of its interface to a ViewProxy built in the
 * constructor; that proxy also supplies mSyncObj, the lock shared with the render listener.
 * Nothing renders until setViewType calls init, which sets up EGL, installs a GLRenderer with a
 * TextureViewRenderListener, switches to on-request rendering and hides the view. Frames are drawn
 * only after requestRender, which comes from render, renderLock or the draw-based hide and show
 * calls. After releaseResouce the proxy is gone, so the null-guarded calls return their defaults
 * and init does nothing.
 */
package com.vivo.themeprocess.vag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.utils.TraceUtils;
import com.vivo.themeprocess.vag.callback.ISurfaceViewReady;
import com.vivo.themeprocess.vag.common.MyEGLWindowSurfaceFactory;
import com.vivo.themeprocess.vag.common.PlayerStatus;
import com.vivo.themeprocess.vag.common.SharedContextFactory;
import com.vivo.themeprocess.vag.common.ViewProxy;
import com.vivo.themeprocess.vag.glview.GLRenderer;
import com.vivo.themeprocess.vag.glview.GLTextureView;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class VAGTextureView extends GLTextureView implements VAGBaseView {

    /**
     * Held until releaseResouce nulls it; init installs it only when it is non-null.
     */
    SharedContextFactory mContexFactory = SharedContextFactory.getInstance(); //渲染线程共享上下文工厂
    MyEGLWindowSurfaceFactory mEGLWindowSurfaceFactory = new MyEGLWindowSurfaceFactory(); //EGL窗口Surface工厂
    /**
     * Points at this view itself. The proxy adapter reaches queueEvent and requestRender through
     * it, and releaseResouce nulls it.
     */
    VAGTextureView mTextureView; // 对外TextureView代理对象
    /**
     * The default 5 is also the only type for which renderLock requests a frame.
     */
    int mViewType = 5; //View类型
    private int mEGLContextClientVersion = 3; //OpenGLES的版本
    /**
     * Guards init so that its setup runs once; releaseResouce resets it.
     */
    private boolean mIsInited = false;
    /**
     * Set in the constructor; the render listener logs the time elapsed from here in
     * onSurfaceCreated.
     */
    long mStartTime = 0;
    /**
     * Read by TextureViewRenderListener.onRender on each frame; true makes it clear to transparent
     * instead of drawing.
     */
    boolean mIsHideFgByDraw = false; //是否在渲染线程中清空前景
    private int mRenderType = 0; //渲染类型（3:隐藏前景，4:显示前景）
    /**
     * Created in the constructor and nulled only by releaseResouce; nearly every interface method
     * checks it for null first.
     */
    ViewProxy mProxy = null; // View代理

    protected Object mSyncObj; // 同步对象，由ViewProxy提供，渲染线程与主线程共用此锁

    private GLRenderer mRender;
    private Context mContext;

    public VAGTextureView(Context context) {
        // Delegates to the two-argument constructor, so the proxy and lock already exist when this
        // log line runs.
        this(context, null);
        VLog.d(TAG, "VAGTextureView end 1 view:" + this);
    }//end construction

    public VAGTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mTextureView = this;
        // mTextureView is set just above; the adapter reads it when the proxy queues events or
        // requests renders.
        mProxy = new ViewProxy(context, new TextureViewProxyAdapter(this));
        // The listener and the proxy lock the same object, which is taken from the proxy.
        mSyncObj = mProxy.getSyncObj();
        mStartTime = System.currentTimeMillis();
        VLog.d(TAG, "VAGTextureView end 2 view:" + this + ", mContext:" + mContext);
    }//end construction

    @Override
    public void setViewType(int viewtype) {
        // Each call updates the type, but init's setup runs only on the first call while the proxy
        // exists. For example, a second setViewType(6) updates mViewType and the proxy, and then
        // init returns at once.
        mViewType = viewtype;
        if (mProxy != null) {
            mProxy.setViewType(mViewType);
        }
        init();
        VLog.d(TAG, "setViewType this:" + this);
    }//end function

    @Override
    public void setBlur(boolean enable) {
        if (null != mProxy) {
            mProxy.setBlur(enable);
        }//end if
    }

    @Override
    public void setScreenSize(Size size) {
        if (null != mProxy) {
            mProxy.setScreenSize(size);
        }//end if
    }//end function

    @Override
    public void setResPath(String resPath, String cacheResPath, Size szScreenNoClock, int IsDynamicScreen, int VerticalType, int templateType, int selectType, int screenRange, int screenOrientation, boolean isNoClock) {
        if (null != mProxy) {
            mProxy.setResPath(resPath, cacheResPath, szScreenNoClock, IsDynamicScreen, VerticalType, templateType, selectType, screenRange, screenOrientation, isNoClock);
        }//end if
    }//end function

    /**
     * Maps a wallpaper id to a screen index: 1001 gives 0, and any other id, such as 1002, gives
     * 1.
     */
    public int screenIndex(int wallpaperId) {
        return wallpaperId == 1001 ? 0 : 1;
    }//end function

    @Override
    public VAGUserImageLayer getUserImgLayerByIdx(int nImgIdx) {
        // Like the other forwarding getters, this returns its default, here null, once
        // releaseResouce has cleared mProxy.
        VAGUserImageLayer layer = null;
        if (null != mProxy) {
            layer = mProxy.getUserImgLayerByIdx(nImgIdx);
        }//end if
        return layer;
    }//end function

    @Override
    public VAGLayer getLayerById(String resPath) {
        VAGLayer layer = null;
        if (null != mProxy) {
            layer = mProxy.getLayerById(resPath);
        }//end if
        return layer;
    }//end function

    @Override
    public VAGLayer getOtherLayerById(String resPath) {
        VAGLayer layer = null;
        if (null != mProxy) {
            layer = mProxy.getOtherLayerById(resPath);
        }//end if
        return layer;
    }//end function

    /**
     * No-op here; several raster, suck-image, dump and template methods below are likewise empty
     * in this view.
     */
    @Override
    public void setPrepareStartRaster() {
        return;
    }//end function

    @Override
    public void queueEvent(Runnable runnable) {
        // Posts the runnable through GLTextureView's own queue; the proxy adapter reaches this
        // same method via mTextureView.
        super.queueEvent(runnable);
    }//end function

    @Override
    public void changeWallpaperRenderType(int type) {
    }//end function

    @Override
    public void setIsNoClock(boolean isNoClock) {
        if (null != mProxy) {
            mProxy.setIsNoClock(isNoClock);
        }//end if
    }//end function

    @Override
    public int getViewType() {
        return mViewType;
    }//end function

    @Override
    public void loadFinish() {
        if (null != mProxy) {
            mProxy.loadFinish();
        }//end if
    }//end function

    @Override
    public void setCallback(ArrayList<IVAGLayerCallback> callbackList) {
        if (null != mProxy) {
            mProxy.setCallback(callbackList);
        }//end if
    }//end function

    @Override
    public void setDeepState(boolean isDeep) {
        if (null != mProxy) {
            mProxy.setDeepState(isDeep);
        }//end if
    }//end function

    @Override
    public void setAodFollowState(boolean isFollow) {
        if (null != mProxy) {
            mProxy.setAodFollowState(isFollow);
        }//end if
    }//end function

    @Override
    public void switchFollowState(VAGBaseView currentAodView, boolean isFollow, int wallpaperId) {
        if (null != mProxy) {
            mProxy.switchFollowState(currentAodView, isFollow, wallpaperId);
        }//end if
    }//end function

    @Override
    public void showFg() {
        TraceUtils.beginSection(TAG, "showFg");
        // Records type 4 and shows the view by setting full alpha. Unlike showFgByDraw, this
        // changes only the view alpha and requests no frame.
        mRenderType = 4;
        setAlpha(1.0f);
        TraceUtils.endSection();
    }//end function

    @Override
    public void hideFg() {
        TraceUtils.beginSection(TAG, "hideFg");
        // Type 3 with zero alpha hides the whole view while its content stays as it was. init
        // calls this last, so the view starts hidden.
        mRenderType = 3;
        setAlpha(0.0f);
        TraceUtils.endSection();
    }//end function

    @Override
    public void judgeDeepState() {
        return;
    }//end function

    @Override
    public void setIsSwitchTemplate(boolean isSwitchTemplate) {
        if (null != mProxy) {
            mProxy.setIsSwitchTemplate(isSwitchTemplate);
        }//end if
    }//end function

    @Override
    public VAGFile getFile(int screenType, int w, int h) {
        VAGFile file = null;
        if (null != mProxy) {
            file = mProxy.getFile(screenType, w, h);
        }//end if
        return file;
    }//end function

    @Override
    public VAGFile getFile() {
        VAGFile file = null;
        if (null != mProxy) {
            file = mProxy.getFile();
        }//end if
        return file;
    }//end function

    @Override
    public VAGLayer getLayerById(String id, int w, int h) {
        VAGLayer layer = null;
        if (null != mProxy) {
            layer = mProxy.getLayerById(id, w, h);
        }//end if
        return layer;
    }//end function

    @Override
    public boolean is3DWallpaper() {
        boolean is3D = false;
        if (null != mProxy) {
            is3D = mProxy.is3DWallpaper();
        }//end if
        return is3D;
    }//end function

    @Override
    public boolean getTimeDofOn() {
        return false;
    }//end function

    @Override
    public boolean getFollowState() {
        // Defaults to true, not false, when the proxy is gone.
        boolean isFollow = true;
        if (null != mProxy) {
            isFollow = mProxy.getFollowState();
        }//end if
        return isFollow;
    }//end function

    @Override
    public void setShowOrHideFgByTimeDofOn(boolean isShow) {
        // true shows the view with alpha 1 and false hides it with alpha 0; mRenderType follows as
        // 4 or 3.
        if (isShow) {
            showFg();
        } else {
            hideFg();
        }//end if
    }//end function

    @Override
    public void setFgAlpha(float ratio) {
        // Sets the view alpha directly without touching mRenderType.
        this.setAlpha(ratio);
    }//end function

    @Override
    public void set3DWallpaper(int Coord) {
        if (null != mProxy) {
            mProxy.set3DWallpaper(Coord);
        }//end if
    }//end function

    @Override
    public void renderLock() {
        VLog.d(TAG, "requestRenderLock in.");
        // Only the default view type 5 gets a frame here; other types just log.
        if (mViewType == 5) {
            requestRender();
        }//end if
    }//end function

    @Override
    public void setLockFirstRenderFinished(boolean isFinished) {
        if (null != mProxy) {
            mProxy.setLockFirstRenderFinished(isFinished);
        }//end if
    }//end function

    @Override
    public void onPause() {
        VLog.d(TAG, "onPause in.");
    }//end function

    @Override
    public void onResume() {
        VLog.d(TAG, "onResume in.");
    }//end function

    @Override
    public void onAttachedToWindow() {
        VLog.d(TAG, "onAttachedToWindow in this:" + this);
        // The proxy is told before the superclass handles the attach, and likewise before the
        // detach below.
        if (null != mProxy) {
            mProxy.onAttachedToWindow();
        }//end if
        super.onAttachedToWindow();
    }//end function

    @Override
    public void onDetachedFromWindow() {
        VLog.d(TAG, "onDetachedFromWindow in this:" + this);
        if (null != mProxy) {
            mProxy.onDetachedFromWindow();
        }//end if
        super.onDetachedFromWindow();
    }//end function

    @Override
    public Object getSyncObj() {
        // Returns the proxy-supplied lock. It survives releaseResouce, since that method does not
        // clear it.
        return mSyncObj;
    }//end function

    /**
     * One-time setup: the proxy is initialized, then the EGL version, config, context and surface
     * factories and the renderer are set on the base view. If mProxy is null, as after
     * releaseResouce, it returns without setting mIsInited.
     */
    public void init() {
        if(!mIsInited) {
            if (null == mProxy) {
                return;
            }//end if
            // Marked first, so every later call skips this block.
            mIsInited = true;
            mProxy.init();
            setEGLContextClientVersion(mEGLContextClientVersion);
            // Requests 8-bit color channels with alpha and a 16-bit depth buffer, with no stencil.
            // Together with setOpaque(false) below, transparent pixels show what lies behind the
            // view.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            if (null != mContexFactory) {
                setEGLContextFactory(mContexFactory);
            }//end if
            if (null != mEGLWindowSurfaceFactory) {
                setEGLWindowSurfaceFactory(mEGLWindowSurfaceFactory);
            }//end if
            // The renderer is built with null and gets its callbacks from a
            // TextureViewRenderListener tied to this view.
            mRender = new GLRenderer(null);
            mRender.setRenderListener(new TextureViewRenderListener(this));
            setRenderer(mRender);
            setOpaque(false);
            setPreserveEGLContextOnPause(false);
            // 在该模式下只有主动调用requestRender才会刷一帧。
            setRenderMode(0);
            // Starts hidden; showFg or setShowOrHideFgByTimeDofOn(true) makes it visible.
            hideFg();
        }//end if
    }//end function

    @Override
    public void releaseResouce() {
        // The proxy is released first, while the reference still exists. Then the fields are
        // dropped, so later forwarding calls return their defaults and init returns early because
        // mProxy is null.
        VLog.d(TAG, "releaseResouce in this:" + this);
        if (null != mProxy) {
            mProxy.releaseResouce();
        }//end if
        mIsInited = false;
        mContexFactory = null;
        mEGLWindowSurfaceFactory = null;
        mRender = null;
        mProxy = null;
        mTextureView = null;
    }//end function

    @Override
    public void render() {
        // Both render overloads only request a frame, and the time argument of the other overload
        // is not used.
        requestRender();
    }//end function

    @Override
    public void render(long timeMillis) {
        requestRender();
    }//end function

    @Override
    public int getScreenRange() {
        int val = 0;
        if (null != mProxy) {
            val = mProxy.getScreenRange();
        }//end if
        return val;
    }//end function

    @Override
    public void changeScreenRange(int screenRange, LockRenderCallback callback) {
        if (null != mProxy) {
            mProxy.changeScreenRange(screenRange, callback);
        }//end if
    }//end function

    @Override
    public void rotateScreenOrientation(int orientation, LockRenderCallback callback) {
        if (null != mProxy) {
            mProxy.rotateScreenOrientation(orientation, callback);
        }//end if
    }//end function

    @Override
    public void setSurfaceReadyCallback(ISurfaceViewReady callback) {
        if (null != mProxy) {
            mProxy.setSurfaceReadyCallback(callback);
        }//end if
    }//end function

    @Override
    public boolean getLockFirstRenderFinished() {
        boolean isFinished = false;
        if (null != mProxy) {
            isFinished = mProxy.getLockFirstRenderFinished();
        }//end if
        return isFinished;
    }//end function

    @Override
    public void setLockRenderCallback(LockRenderCallback callback) {
        if (null != mProxy) {
            mProxy.setLockRenderCallback(callback);
        }//end if
    }//end function

    @Override
    public void setIsFullImageProcess(boolean isFullImageProcess) {
        if (null != mProxy) {
            mProxy.setIsFullImageProcess(isFullImageProcess);
        }//end if
    }//end function

    @Override
    public void dumpImages(String savePath, EngineParam.WidgetParam widgetParam, boolean isSmallSize) {
        return;
    }//end function

    @Override
    public PlayerStatus getPlayerStatus() {
        PlayerStatus playerStatus = null;
        if (null != mProxy) {
            playerStatus = mProxy.getPlayerStatus();
        }//end if
        return playerStatus;
    }//end function

    @Override
    public boolean getDataChanged() {
        boolean isDataChanged = false;
        if (null != mProxy) {
            isDataChanged = mProxy.getDataChanged();
        }//end if
        return isDataChanged;
    }//end function

    @Override
    public int getTemplateType() {
        int templateType = 0;
        if (null != mProxy) {
            templateType = mProxy.getTemplateType();
        }//end if
        return templateType;
    }//end function

    @Override
    public void switchFollowStateForAodOrLargeAodOrLockFg(VAGBaseView currentAodView, boolean isFollow) {
        return;
    }//end function

    @Override
    public void setUserCustomParentPath(String customPath) {
        if (null != mProxy) {
            mProxy.setUserCustomParentPath(customPath);
        }//end if
    }//end function

    @Override
    public boolean getXzjState() {
        return mProxy.getXzjState();
    }//end function

    @Override
    public void setXzjState(boolean isXzj) {
        if (null != mProxy) {
            mProxy.setXzjState(isXzj);
        }//end if
    }//end function

    @Override
    public synchronized void setNeedDumpSuckImg(int bmpWidth, int bmpHeight, boolean isNeedDump) {
        return;
    }//end function

    @Override
    public void setNeedDumpSuckCurrImg(int bmpWidth, int bmpHeight, boolean isNeedDump){
        return;
    }

    @Override
    public int getRasterType() {
        return 0;
    }

    @Override
    public void setRasterType(int rasterType) {
        return;
    }

    @Override
    public long setImagesRasterSource(List<String> listImg, int currentIndex) {
        return 0;
    }

    @Override
    public void setCurrentImageIndexP(int index, float progress) {
        return;
    }

    @Override
    public void setStartRasterPreview() {
        return;
    }

    @Override
    public void setEndRasterRasterPreview() {
        return;
    }

    @Override
    public void hideFgByDraw(){
        // The render listener reads this flag in onRender and clears the frame instead of drawing;
        // render asks for that frame now. Unlike hideFg, the view alpha is unchanged.
        mIsHideFgByDraw = true;
        render();
    }

    @Override
    public void showFgByDraw(){
        // Clearing the flag and requesting a frame lets the listener draw through the proxy again,
        // if canRender allows.
        mIsHideFgByDraw = false;
        render();
    }

    @Override
    public int getSelectType() {
        int type = 0;
        if (null != mProxy) {
            type = mProxy.getSelectType();
        }//end if
        return type;
    }//end function

    @Override
    public int getScreenOrientation() {
        int screenOrientation = 0;
        if (null != mProxy) {
            screenOrientation = mProxy.getScreenOrientation();
        }//end if
        return screenOrientation;
    }//end function

    @Override
    public int getRasterListSize() {
        return 0;
    }

    @Override
    public int getRasterRenderIndex() {
        return 0;
    }

    @Override
    public void setRasterResChange(List<String> imageList, int currentIndex, int rasterType, int rasterListSize, List<Integer> rasterRenderIndexList, List<String> videoList, int selectType) {
        return;
    }

    @Override
    public void setRasterVideoPathChange(String rasterVideoPath) {
        return;
    }

    @Override
    public void setRasterVideoParams(String videoParam, int videoVolume, int selectVideoMap, int frameRate, String timeMap, String timeMapResCount) {
        return;
    }

    @Override
    public int getRasterCurIndex(){
        return 0;
    }

    /**
     * Forwards left, top, width and height to the proxy unchanged; nothing happens once the proxy
     * is released.
     */
    public void setRenderRectParam(int left, int top, int width, int height) {
        if (null != mProxy) {
            mProxy.setRenderRectParam(left, top, width, height);
        }//end if
    }//end function

    @Override
    public void prepareRasterTemplateChange() {
        return;
    }

    @Override
    public void saveTemplate(String savePath) {
        return;
    }

    /**
     * 设置最小裁切值
     * @param width 最小裁切值width
     * @param height 最小裁切值height
     */
    @Override
    public void setMinCropSize(final int width, final int height) {
        return;
    }//end function

    @Override
    public void setSurfaceFrameCallback(Object callback) {
        mProxy.setSurfaceFrameCallback(callback);
    }

    @Override
    public String toString() {
        // Prints the identity hash in hex and the view type, for example {1a2b3c view type:5}; the
        // identity hash keeps the output independent of any hashCode override.
        return new StringBuilder(128)
                .append('{')
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" view type:")
                .append(mViewType)
                .append("}")
                .toString();
    }//end function

    private static final String TAG = "VAGTextureView_";
}//end class
