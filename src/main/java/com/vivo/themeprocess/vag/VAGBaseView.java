/*
 * Declares everything the program asks of a wallpaper view: follow, deep, blur and 3D states,
 * raster image and video sources, showing and hiding the foreground, rendering and lifecycle
 * calls, and lookups of files and layers by screen range, view type and select type. It also
 * covers image dumps and template saving. It declares signatures only and holds no state.
 */
package com.vivo.themeprocess.vag;

import android.util.Size;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.vag.callback.ISurfaceViewReady;
import com.vivo.themeprocess.vag.common.PlayerStatus;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.ArrayList;
import java.util.List;

public interface VAGBaseView {
    boolean getFollowState();

    boolean getXzjState();

    void setAodFollowState(boolean followState);

    /**
     * Takes another view as the source of the state being switched, along with a template-change
     * flag and a select type.
     */
    void switchFollowState(VAGBaseView oriView, boolean isChangeTemplate,
            int selectType);

    /**
     * Also takes the source view, plus one flag about stopping the raster lock foreground.
     */
    void switchFollowStateForAodOrLargeAodOrLockFg(VAGBaseView oriView,
            boolean isStopRasterLockFg);

    int getViewType();

    void setViewType(int type);

    void set3DWallpaper(int state);

    void judgeDeepState();

    void setXzjState(boolean state);

    void setBlur(boolean isNeedBlur);

    void setDeepState(boolean isDeep);

    boolean getTimeDofOn();

    void setShowOrHideFgByTimeDofOn(boolean isdofon);

    boolean getDataChanged();

    void setIsNoClock(boolean isFullImageProcess);

    void setIsFullImageProcess(boolean isFullImageProcess);

    void setIsSwitchTemplate(boolean startState);

    void setStartRasterPreview();

    void setEndRasterRasterPreview();

    void setPrepareStartRaster();

    void changeWallpaperRenderType(int type);

    void loadFinish();

    void releaseResouce();

    void setMinCropSize(int width, int height);

    /**
     * 锁屏首次渲染调用
     */
    void renderLock();

    boolean getLockFirstRenderFinished();

    void setLockFirstRenderFinished(boolean lockFirstRenderFinished);

    /**
     * Nested callback type that setLockRenderCallback, changeScreenRange and
     * rotateScreenOrientation all accept.
     */
    interface LockRenderCallback {

        /**
         * 锁屏首次渲染完成回调
         */
        void firstRenderFinished();
    }

    void setLockRenderCallback(LockRenderCallback callback);

    void render();

    void render(long time);

    void onResume();

    void onPause();

    void showFg();

    void hideFg();

    void setFgAlpha(float alpha);

    void showFgByDraw();

    void hideFgByDraw();

    void queueEvent(Runnable runnable);

    /**
     * Three-key form of getFile; the same screen range and select type keys also pick a layer in
     * the three-argument getLayerById.
     */
    VAGFile getFile(int screenRange, int viewType, int selectType);

    void setCallback(ArrayList<IVAGLayerCallback> callbacks);

    PlayerStatus getPlayerStatus();

    void setResPath(String resPath, String suffix, Size screenSize, int isStyleChange, int country,
            int inDeviceType, int inScreenRange, int inScreenOrientation, int selectType, boolean isByBitmap);

    void setUserCustomParentPath(String path);

    void setCurrentImageIndexP(int idx, float rate);

    int getRasterListSize();

    int getRasterType();

    void setRasterType(int type);

    void setRasterVideoParams(String imsDir, int imsWidth, int imsHeight, int imsVideoCount,
            String videoHdrinfoJson, String imsQualityArray);

    void setRasterVideoPathChange( String curVideoPath);

    /**
     * The only raster source setter here that returns a value, a long; final on isPKG has no
     * effect in an interface declaration.
     */
    long setImagesRasterSource(List<String> rasterBackgroundList, final int isPKG);

    /**
     * As in Java generally, the final markers on these parameters do not bind implementing
     * methods.
     */
    void setRasterResChange(List<String> rasterBackgroundList, int type, final int resLoadState,
            final int rasterBlurState, final List<Integer> effects,
            List<String> curImageEffectJson, final int oldImageSize);

    int getRasterCurIndex();

    int getRasterRenderIndex();

    /**
     * The public modifier is implied for interface members, and callers get the object typed only
     * as Object.
     */
    public Object getSyncObj();

    void setSurfaceFrameCallback(Object callback);

    void setSurfaceReadyCallback(ISurfaceViewReady syncObj);

    VAGLayer getLayerById(String layerId);

    /**
     * Screen range changes, like orientation changes below, take a LockRenderCallback.
     */
    void changeScreenRange(int range, LockRenderCallback callback);

    VAGLayer getLayerById(String layerId, int screenRange, int selectType);

    /** 屏幕旋转用 */
    void rotateScreenOrientation(int o, LockRenderCallback callback);

    VAGFile getFile();

    VAGLayer getOtherLayerById(String layerId);

    VAGUserImageLayer getUserImgLayerByIdx(int idx);

    int getTemplateType();

    int getScreenRange();

    int getScreenOrientation();

    void setScreenSize(Size sz);

    int getSelectType();

    boolean is3DWallpaper();

    void dumpImages(String path, EngineParam.WidgetParam param, boolean saveImmediately);

    /**
     * Has the same parameters as setNeedDumpSuckCurrImg below; the two differ only by name.
     */
    void setNeedDumpSuckImg(int screenRange, int viewType, boolean isNeedDumpSuckImg) ;

    void setNeedDumpSuckCurrImg(int screenRange, int viewType, boolean isNeedDumpSuckImg) ;

    void saveTemplate( String desPath);

    void prepareRasterTemplateChange();
}
