/*
 * Provides an OpenGL surface view that hands nearly every operation to a ViewProxy. The proxy is
 * built around an adapter that wraps this view. Most methods check mProxy first: once
 * releaseResouce clears it, they do nothing or return 0, 0L, false or null, while getFollowState
 * returns true. init attaches the EGL factories and a VAGRenderer and switches to
 * render-when-dirty, so each render call only requests a frame. setViewType calls init, so the
 * first setViewType call is what starts GL rendering.
 */
package com.vivo.themeprocess.vag;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.vag.callback.ISurfaceViewReady;
import com.vivo.themeprocess.vag.common.MyEGLWindowSurfaceFactory;
import com.vivo.themeprocess.vag.common.PlayerStatus;
import com.vivo.themeprocess.vag.common.SharedContextFactory;
import com.vivo.themeprocess.vag.common.ViewProxy;
import com.vivo.themeprocess.vag.glview.VAGRenderer;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class VAGSurfaceView extends GLSurfaceView implements VAGBaseView
{
  private static final String TAG = "VAGSurfaceView_";
  /**
   * Holds a reference to this same instance; releaseResouce clears it.
   */
  VAGSurfaceView mSurfaceView;
  /**
   * A shared singleton, installed as the EGL context factory in init and dropped in
   * releaseResouce.
   */
  SharedContextFactory mContexFactory = SharedContextFactory.getInstance();
  long mStartTime = 0L;
  MyEGLWindowSurfaceFactory mEGLWindowSurfaceFactory = new MyEGLWindowSurfaceFactory();
  private Context mContext;
  /**
   * Makes init run its setup at most once. releaseResouce sets it back to false, but init also
   * stops when mProxy is null, so a released view never sets up again.
   */
  private boolean mIsInited = false;
  /**
   * Starts at 5. renderLock requests a frame only while the field holds exactly that value.
   */
  int mViewType = 5;
  /**
   * Taken from the proxy at construction. releaseResouce never clears it, so getSyncObj still
   * returns it after release.
   */
  protected Object mSyncObj;
  ViewProxy mProxy = null;
  private VAGSurfaceViewRenderListener mVAGSurfaceViewRenderListener = null;
  /**
   * Passed to setEGLContextClientVersion in init, before the renderer is set.
   */
  private int mEGLContextClientVersion = 3;
  private VAGRenderer mRender;


  public VAGSurfaceView(Context context)
  {
    // Passes null attributes to the two-argument constructor, which does all the setup.
    this(context, null);
    VLog.d(TAG, "VAGSurfaceView end 1 view:" + this);
  }

  public VAGSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    mSurfaceView = this;
    // The adapter wraps this view, so the proxy can call back into it.
    mProxy = new ViewProxy(context, new SurfaceViewProxyAdapter(this));
    mSyncObj = mProxy.getSyncObj();
    mStartTime = System.currentTimeMillis();
    VLog.d(TAG, "VAGSurfaceView end 2 view:" + this + ", mContext:" + mContext);
  }

  @Override
  public void changeScreenRange(int aodType, VAGBaseView.LockRenderCallback callback) {
    if (mProxy != null)
      mProxy.changeScreenRange(aodType, callback);
  }

  @Override
  public void changeWallpaperRenderType(int type) {
    if (mProxy != null)
      mProxy.changeWallpaperRenderType(type);
  }

  @Override
  public void dumpImages(String path, EngineParam.WidgetParam param, boolean isVideo) {
    if (mProxy != null)
      mProxy.dumpImages(path, param, isVideo);
  }

  /**
   * Returns 0L once the view has been released.
   */
  public long dumpSuckImg(int width, int height) {
    if (mProxy != null) {
      return mProxy.dumpSuckImg(width, height);
    }
    return 0L;
  }

  @Override
  public boolean getDataChanged() {
    if (mProxy != null)
      return mProxy.getDataChanged();
    return false;
  }

  @Override
  public boolean getFollowState() {
    if (mProxy != null)
      return mProxy.getFollowState();
    // After release this returns true, while the other boolean getters here return false.
    return true;
  }

  @Override
  public VAGFile getFile()
  {
    if (mProxy != null)
      return mProxy.getFile();
    return null;
  }

  @Override
  public VAGFile getFile(int mw, int mh, int windowType)
  {
    if (mProxy != null)
      return mProxy.getFile(mw, mh, windowType);
    return null;
  }

  @Override
  public VAGLayer getLayerById(String id)
  {
    if (mProxy != null)
      return mProxy.getLayerById(id);
    return null;
  }

  @Override
  public VAGLayer getLayerById(String id, int mw, int mh)
  {
    if (mProxy != null)
      return mProxy.getLayerById(id, mw, mh);
    return null;
  }

  @Override
  public boolean getLockFirstRenderFinished()
  {
    if (this.mProxy != null)
      return this.mProxy.getLockFirstRenderFinished();
    return false;
  }

  @Override
  public VAGLayer getOtherLayerById(String id) {
    if (mProxy != null)
      return mProxy.getOtherLayerById(id);
    return null;
  }

  @Override
  public PlayerStatus getPlayerStatus() {
    if (mProxy != null)
      return mProxy.getPlayerStatus();
    return null;
  }

  @Override
  public int getRasterCurIndex() {
    if (mProxy != null)
      return mProxy.getRasterCurIndex();
    return 0;
  }

  @Override
  public int getRasterListSize()
  {
    if (mProxy != null)
      return mProxy.getRasterListSize();
    return 0;
  }

  @Override
  public int getRasterRenderIndex() {
    if (mProxy != null)
      return mProxy.getRasterRenderIndex();
    return 0;
  }

  @Override
  public int getRasterType() {
    if (mProxy != null)
      return mProxy.getRasterType();
    return 0;
  }

  @Override
  public int getScreenOrientation() {
    if (mProxy != null)
      return mProxy.getScreenOrientation();
    return 0;
  }

  @Override
  public int getScreenRange() {
    if (mProxy != null)
      return mProxy.getScreenRange();
    return 0;
  }

  @Override
  public int getSelectType() {
    if (mProxy != null)
      return mProxy.getSelectType();
    return 0;
  }

  @Override
  public Object getSyncObj()
  {
    // Needs no null check, because mSyncObj keeps its value after release.
    return mSyncObj;
  }

  @Override
  public int getTemplateType()
  {
    if (mProxy != null)
      return mProxy.getTemplateType();
    return 0;
  }

  @Override
  public boolean getTimeDofOn()
  {
    if (mProxy != null)
      return mProxy.getTimeDofOn();
    return false;
  }

  public List<VAGUserImageLayer> getUserImageLayers()
  {
    return null;
  }

  @Override
  public VAGUserImageLayer getUserImgLayerByIdx(int index) {
    if (mProxy != null)
      return mProxy.getUserImgLayerByIdx(index);
    return null;
  }

  @Override
  public int getViewType() {
    if (mProxy != null)
      return mProxy.getViewType();
    return 0;
  }

  @Override
  public boolean getXzjState() {
    return mProxy.getXzjState();
  }

  @Override
  public void hideFg()
  {
  }

  @Override
  public void hideFgByDraw()
  {
    if (mProxy != null)
      mProxy.hideFgByDraw();
  }

  /**
   * GLSurfaceView requires the client version and the EGL factories to be set before setRenderer,
   * and setRenderMode to come after it. Setting a factory after setRenderer throws
   * IllegalStateException. So this order must stay.
   */
  public void init() {
    if ((mIsInited) || (mProxy == null))
      return;
    // The flag is set before the proxy and GL setup run. A second call to init returns at once
    // even if this setup has not finished.
    mIsInited = true;
    mProxy.init();
    setEGLContextClientVersion(mEGLContextClientVersion);
    if (mContexFactory != null)
      setEGLContextFactory(mContexFactory);
    if (mEGLWindowSurfaceFactory != null)
      setEGLWindowSurfaceFactory(mEGLWindowSurfaceFactory);
    mRender = new VAGRenderer();
    mRender.setRenderListener(new SurfaceViewRenderListener(this));
    setRenderer(mRender);
    // From here on, frames are drawn only when requestRender is called. That happens through
    // render(), render(long) and renderLock.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public boolean is3DWallpaper() {
    if (mProxy != null)
      return mProxy.is3DWallpaper();
    return false;
  }

  @Override
  public void judgeDeepState()
  {
    if (mProxy != null)
      mProxy.judgeDeepState();
  }

  @Override
  public void loadFinish() {
    if (mProxy != null)
      mProxy.loadFinish();
  }

  @Override
  public void onAttachedToWindow() {
    VLog.d(TAG, "onAttachedToWindow in this:" + this);
    // The proxy hears about the attach before the superclass does its own attach work.
    if (mProxy != null)
      mProxy.onAttachedToWindow();
    super.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    VLog.d(TAG, "onDetachedFromWindow in this:" + this);
    // The proxy is notified before the superclass, so it gets this event before GLSurfaceView's
    // own detach handling.
    if (mProxy != null)
      mProxy.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  @Override
  public void onPause() {
    VLog.d(TAG, "onPause in.");
  }

  @Override
  public void onResume() {
    VLog.d(TAG, "onResume in.");
  }

  @Override
  public void prepareRasterTemplateChange()
  {
    if (mProxy != null)
      mProxy.prepareRasterTemplateChange();
  }

  @Override
  public void queueEvent(Runnable r)
  {
    super.queueEvent(r);
  }

  @Override
  public void releaseResouce() {
    VLog.d(TAG, "releaseResouce in this:" + this);
    // The proxy releases its resources first. Then every reference is dropped, and from that point
    // the proxy-backed methods do nothing or return their defaults.
    if (mProxy != null)
      mProxy.releaseResouce();
    mIsInited = false;
    mContexFactory = null;
    mEGLWindowSurfaceFactory = null;
    mRender = null;
    mProxy = null;
    mSurfaceView = null;
  }

  @Override
  public void render()
  {
    requestRender();
  }

  @Override
  public void renderLock() {
    VLog.d(TAG, "requestRenderLock in.");
    // For any other view type, this only writes the log line.
    if (mViewType == 5)
      requestRender();
  }

  @Override
  public void render(long newTime) {
    // newTime is ignored; this behaves the same as render().
    requestRender();
  }


  @Override
  public void rotateScreenOrientation(int orientation, VAGBaseView.LockRenderCallback callback)
  {
    if (mProxy != null)
      mProxy.rotateScreenOrientation(orientation, callback);
  }

  @Override
  public void saveTemplate(String path) {
    if (mProxy != null)
      mProxy.saveTemplate(path);
  }

  public int screenIndex(int mScreenId) {
    // Screen id 1001 maps to 0, and any other id maps to 1. For example, 1002 and 0 both give 1.
    return mScreenId == 1001 ? 0 : 1;
  }

  @Override
  public void set3DWallpaper(int type) {
    if (mProxy != null)
      mProxy.set3DWallpaper(type);
  }

  @Override
  public void setAodFollowState(boolean enable)
  {
    if (mProxy != null)
      mProxy.setAodFollowState(enable);
  }

  @Override
  public void setBlur(boolean isBlur) {
    if (mProxy != null)
      mProxy.setBlur(isBlur);
  }

  @Override
  public void setCallback(ArrayList<IVAGLayerCallback> mCallbacks) {
    if (mProxy != null)
      mProxy.setCallback(mCallbacks);
  }

  @Override
  public void setCurrentImageIndexP(int index, float offset) {
    if (mProxy != null)
      mProxy.setCurrentImageIndexP(index, offset);
  }

  @Override
  public void setDeepState(boolean isDeep) {
    if (mProxy != null)
      mProxy.setDeepState(isDeep);
  }

  @Override
  public void setEndRasterRasterPreview()
  {
    if (mProxy != null)
      mProxy.setEndRasterRasterPreview();
  }

  @Override
  public void setFgAlpha(float alpha)
  {
  }

  @Override
  public long setImagesRasterSource(List<String> imagePaths, int index) {
    if (mProxy != null) {
      return mProxy.setImagesRasterSource(imagePaths, index);
    }
    return 0L;
  }

  @Override
  public void setIsFullImageProcess(boolean isFull) {
    if (mProxy != null)
      mProxy.setIsFullImageProcess(isFull);
  }

  @Override
  public void setIsNoClock(boolean isNoClock) {
    if (mProxy != null)
      mProxy.setIsNoClock(isNoClock);
  }

  @Override
  public void setIsSwitchTemplate(boolean isSwitchTemplate) {
    if (mProxy != null)
      mProxy.setIsSwitchTemplate(isSwitchTemplate);
  }

  @Override
  public void setLockFirstRenderFinished(boolean enable)
  {
    if (mProxy != null)
      mProxy.setLockFirstRenderFinished(enable);
  }

  @Override
  public void setLockRenderCallback(VAGBaseView.LockRenderCallback callback) {
    if (mProxy != null)
      mProxy.setLockRenderCallback(callback);
  }

  @Override
  public void setMinCropSize(int minCropWidth, int minCropHeight) {
    if (mProxy != null)
      mProxy.setMinCropSize(minCropWidth, minCropHeight);
  }

  @Override
  public void setNeedDumpSuckCurrImg(int width, int height, boolean isLockWallPaper) {
    if (mProxy != null)
      mProxy.setNeedDumpSuckCurrImg(width, height, isLockWallPaper);
  }

  @Override
  public synchronized void setNeedDumpSuckImg(int width, int height, boolean isLockWallPaper) {
    if (mProxy != null)
      mProxy.setNeedDumpSuckImg(width, height, isLockWallPaper);
  }

  @Override
  public void setPrepareStartRaster()
  {
    if (mProxy != null)
      mProxy.setPrepareStartRaster();
  }

  @Override
  public void setRasterResChange(List<String> images, int selectType, int curIndex, int templateType, List<Integer> timeLines, List<String> tips, int timeDofRetention)
  {
    if (mProxy != null)
      mProxy.setRasterResChange(images, selectType, curIndex, templateType, timeLines, tips, timeDofRetention);
  }

  @Override
  public void setRasterType(int type) {
    if (mProxy != null)
      mProxy.setRasterType(type);
  }

  @Override
  public void setRasterVideoParams(String videoPath, int resWidth, int resHeight, int selectType, String renderIndex, String videoFramePath) {
    if (mProxy != null)
      mProxy.setRasterVideoParams(videoPath, resWidth, resHeight, selectType, renderIndex, videoFramePath);
  }

  @Override
  public void setRasterVideoPathChange(String videoPath) {
    if (mProxy != null)
      mProxy.setRasterVideoPathChange(videoPath);
  }

  /**
   * The listener is only stored here, replacing any earlier one; a null listener is accepted.
   */
  public void setRenderListener(VAGSurfaceViewRenderListener listener)
  {
    VLog.d(TAG, "setRenderListener vagSurfaceViewRenderListener:" + listener);
    mVAGSurfaceViewRenderListener = listener;
  }

  /**
   * Unlike most methods here, this one is not an interface override. It still does nothing after
   * release.
   */
  public void setRenderRectParam(int x, int y, int width, int height) {
    if (mProxy != null)
      mProxy.setRenderRectParam(x, y, width, height);
  }

  @Override
  public void setResPath(String fileName, String path, Size size, int wallpaperType, int wallpaperId, int screenOrientation, int screenRangeAOD, int playerSaveParamDes, int templateType, boolean isReset)
  {
    if (mProxy != null)
      mProxy.setResPath(fileName, path, size, wallpaperType, wallpaperId, screenOrientation, screenRangeAOD, playerSaveParamDes, templateType, isReset);
  }

  @Override
  public void setScreenSize(Size size) {
    if (mProxy != null)
      mProxy.setScreenSize(size);
  }

  @Override
  public void setShowOrHideFgByTimeDofOn(boolean isShow) {
  }

  @Override
  public void setStartRasterPreview()
  {
    if (mProxy != null)
      mProxy.setStartRasterPreview();
  }

  @Override
  public void setSurfaceFrameCallback(Object callback) {
    if (mProxy != null)
      mProxy.setSurfaceFrameCallback(callback);
  }

  @Override
  public void setSurfaceReadyCallback(ISurfaceViewReady callback) {
    if (mProxy != null)
      mProxy.setSurfaceReadyCallback(callback);
  }

  @Override
  public void setUserCustomParentPath(String path) {
    if (mProxy != null)
      mProxy.setUserCustomParentPath(path);
  }

  /**
   * The type is stored before init runs. The first call sets up GL rendering; later calls only
   * update the type, because init is guarded. After release, only the mViewType field changes.
   */
  @Override
  public void setViewType(int viewType) {
    mViewType = viewType;
    if (mProxy != null)
      mProxy.setViewType(viewType);
    init();
    VLog.d(TAG, "setViewType this:" + this);
  }

  @Override
  public void setXzjState(boolean flag) {
    if (mProxy != null)
      mProxy.setXzjState(flag);
  }

  @Override
  public void showFg()
  {
  }

  @Override
  public void showFgByDraw() {
    if (mProxy != null)
      mProxy.showFgByDraw();
  }

  @Override
  public void switchFollowState(VAGBaseView vagBaseView, boolean mode, int tag) {
    if (mProxy != null)
      mProxy.switchFollowState(vagBaseView, mode, tag);
  }

  @Override
  public void switchFollowStateForAodOrLargeAodOrLockFg(VAGBaseView vagBaseView, boolean follow) {
    if (mProxy != null) {
      mProxy.switchFollowStateForAodOrLargeAodOrLockFg(vagBaseView, follow);
    }
  }

  @Override
  public String toString() {
    // Builds a string from the hex identity hash and the view type, for example "{1a2b3c view
    // type:5}", which the log lines here print.
    StringBuilder builder = new StringBuilder(128);
    builder.append('{');
    builder.append(Integer.toHexString(System.identityHashCode(this)));
    builder.append(" view type:");
    builder.append(mViewType);
    builder.append("}");
    return builder.toString();
  }

  /**
   * Takes two surface dimensions. A listener is registered through setRenderListener.
   */
  public static abstract interface VAGSurfaceViewRenderListener
  {
    public abstract void onSurfaceChanged(int paramInt1, int paramInt2);
  }
}
