/*
 * Loads a theme into a rendering view from a JSON message, either around a user wallpaper bitmap
 * (loadThemeByBitmap) or from a template alone (loadThemeByTemplate), and reports the outcome as a
 * long code. Both methods read the same fields, derive the effective page and select types through
 * MgrUtils, and push the widget-depth flag to VAGConfig and NativeResMgr before touching the view.
 * They then configure the view while holding its sync object. A select type of 1 copies the
 * VAGFile of the page-type-5 view, and a select type of 0 forwards paired messages through the
 * dispatcher. Both finish by starting or clearing 3D image generation and by updating the
 * mIsChangeScreenChange and mIsCreate3DResFinished flags kept in the shared VAGState.
 */
package com.vivo.themeprocess.plugins.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Size;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.common.Expand3DImage;
import com.vivo.themeprocess.vag.common.ImageUtils;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component whose only real work is the two public load methods; the BaseComponent message hooks
 * are left empty, so it is driven only by direct calls.
 */
public class LoadComponent extends BaseComponent{
    private static final String TAG = "LoadComponent";

    /**
     * The mState and mMsgDispatcher fields that the load methods read are not declared here, so
     * they come from BaseComponent through this constructor.
     */
    public LoadComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        super(state, msgDispatcher);
    }

    /**
     * Subscribes to nothing, so handleMsg is never reached through a registration made by this
     * class.
     */
    @Override
    public void registerMsg() {
    }

    @Override
    public String getComponentId() {
        return "LoadComponent";
    }

    /**
     * Answers every message id with null, so callers that route messages here get no result.
     */
    @Override
    public Object handleMsg(int msgID, String setingsSpaceSname, String setingsKey, Object[] sendArgs, boolean isLow) {
        return null;
    }

    @Override
    public void release() {

    }

    /**
     * Returns 0 on success, 1 when the JSON is malformed or lacks an int "screenRange", 2 when no
     * view exists for the page type, 5 when the wallpaper file is missing, 6 for a select type
     * outside 0..3, and 8 when following is requested but the page-type-5 view is absent.
     */
    public long loadThemeByBitmap(String msg, ArrayList<IVAGLayerCallback> arrayList) {
        MgrVLog.d(TAG,  "loadThemeByBitmap json in. this:" + this + ",callbacks:" + arrayList + ",msg:" + msg);
        long timeStart = System.currentTimeMillis();
        // Clears the static touch-down flag before loading, so a touch left pending from the
        // previous theme does not carry over into this one.
        VAGState.TOUCH_ACTION_DOWM = false;
        long result;
        // Declared outside the try block so the closing log can print it; every path that reaches
        // that log has assigned it.
        String maskPath;
        try {
            JSONObject json = new JSONObject(msg);
            int initPageType = json.optInt("pageType");
            int hierarchyType = json.optInt("hierarchyType");
            int initSelectType = json.optInt("selectType");
            // The raw page and select types from the JSON are remapped by MgrUtils using
            // hierarchyType, and only these derived values drive the branches below.
            int selectType = MgrUtils.getSelectType(initPageType, hierarchyType, initSelectType);
            int pageType = MgrUtils.getPageType(initPageType, hierarchyType);
            MgrVLog.d(TAG,  "loadThemeByBitmap initPageType:" + initPageType + ", hierarchyType:" + hierarchyType + ", pageType:" + pageType + ", initSelectType:" + initSelectType + ", selectType:" + selectType);
            // getInt, unlike the optInt calls around it, throws when the key is missing, so a
            // message without "screenRange" ends in the catch block and returns 1.
            int screenRange = json.getInt("screenRange");
            int screenOrientation = MgrUtils.getScreenOrientationByJson(json);

            int screenWidth = json.optInt("screenWidth");
            int screenHeight = json.optInt("screenHeight");
            String templatePath = json.optString("templatePath");
            String paperPath = json.optString("wallpaperPath");
            maskPath = json.optString("maskPath");
            boolean isHasSubject;
            // A missing key defaults to true, while a present key is read as given; optBoolean
            // alone would have turned a missing key into false.
            if(json.has("isHasSubject")) {
                isHasSubject = json.optBoolean("isHasSubject");
            } else {
                isHasSubject = true;
                MgrVLog.d(TAG,  "loadThemeByBitmap isHasSubject is null, default is true");
            }
            boolean isNoClock = json.optBoolean("isNoClock");
            boolean isFullImageProcess = json.optBoolean("isFullImageProcess");
            // These flags record only whether each key is present, so the view's deep, blur and
            // crop settings stay untouched unless the caller sends them explicitly.
            boolean isNeedDeep = json.has("isDeepOpened");
            boolean isNeedBlur = json.has("isBlurOpened");
            boolean isNeedMinCropSize = json.has("minCropSizeWidth") && json.has("minCropSizeHeight");
            boolean is3DSupport = json.optBoolean("is3DSupport");
            String thirdImgDir = json.optString("thirdImgDir");
            boolean hasMsgIds = json.has("msgIds");
            boolean hasMsgs = json.has("msgs");
            String rasterType = json.optString("rasterType");

            // The machine deep-support flag is pushed to native code only for page type 5; other
            // page types leave the native value as it was.
            if (pageType == 5) {
                boolean isSupportDeep = json.optBoolean("machineSupportDeep");
                NativeResMgr.nativeSetMachineDeepSuport(isSupportDeep);
            }

            // Stored as 1 or 0 because setRasterType takes an int; any raster type other than the
            // exact string "video" counts as 0.
            int isVideoRaster = rasterType.equals("video") ? 1 : 0;
            //自定义路径
            String userCustomParentPath = MsgSender.send2GetUserCustomParentPath(pageType, selectType, screenRange, screenOrientation);
            Rect paperShowRect = null;
            // Reads a four-element array in left, top, right, bottom order; missing elements
            // default to 0 through optInt, so a short array still yields a Rect.
            if (json.has("paperShowRect")) {
                JSONArray arrayW = json.getJSONArray("paperShowRect");
                if (arrayW != null) {
                    int l = arrayW.optInt(0);
                    int t = arrayW.optInt(1);
                    int r = arrayW.optInt(2);
                    int b = arrayW.optInt(3);
                    paperShowRect = new Rect(l, t, r, b);
                }
            }
            Rect[] faceRectsList = null;
            // Each element must itself be an array, or getJSONArray throws and the method returns
            // 1; an empty outer array leaves faceRectsList null rather than zero-length.
            if (json.has("faceRects")) {
                JSONArray arrayRects = json.getJSONArray("faceRects");
                if (arrayRects != null && arrayRects.length() > 0) {
                    faceRectsList = new Rect[arrayRects.length()];
                    for (int i = 0; i < arrayRects.length(); i++) {
                        JSONArray arrayR = arrayRects.getJSONArray(i);
                        int left = arrayR.optInt(0);
                        int top = arrayR.optInt(1);
                        int right = arrayR.optInt(2);
                        int bottom = arrayR.optInt(3);
                        faceRectsList[i] = new Rect(left, top, right, bottom);
                    }
                }
            }

            String assetPath = "";
            if (json.has("srcRoot")) {
                assetPath = json.getString("srcRoot");
            }

            // The widget-depth flag is fetched once per load and written both to the static config
            // and to native code, so both sides agree before the view is reconfigured.
            boolean isWidgetDepthEnable = MsgSender.sendMsgGetIsWidgetDepthEnable();
            VAGConfig.mIsWidgetDepthEnable = isWidgetDepthEnable;
            NativeResMgr.nativeSetWidgetDepthEnable(isWidgetDepthEnable);

            VAGBaseView v = MgrUtils.getVAGSurfaceView(mState, pageType);
            if(v != null){
                // Holding the view's sync object keeps the whole reconfiguration, loadFinish and
                // first render together, so other code locking the same object never sees the view
                // half set up.
                synchronized (v.getSyncObj()) {
                    Size size = new Size(screenWidth,screenHeight);
                    v.setRasterType(isVideoRaster);
                    //自定义路径才需map一份
                    if (!userCustomParentPath.isEmpty()) {
                        v.setUserCustomParentPath(userCustomParentPath);
                    }
                    //开始resetPath
                    v.setResPath(templatePath, assetPath, size, 0, VAGConfig.sCountryType, VAGConfig.sDeviceType, screenRange, screenOrientation, selectType, true);
                    v.setCallback(arrayList);
                    v.setScreenSize(size);
                    v.setIsNoClock(isNoClock);
                    v.setIsFullImageProcess(isFullImageProcess);
                    v.setIsSwitchTemplate(true);
                    v.setNeedDumpSuckImg(screenRange, screenOrientation, true);

                    if(isNeedDeep) {
                        boolean deep = json.optBoolean("isDeepOpened");
                        v.setDeepState(deep);
                    }
                    if(isNeedBlur) {
                        boolean blurState = json.optBoolean("isBlurOpened");
                        v.setBlur(blurState);
                    }
                    if(isNeedMinCropSize) {
                        int width = json.optInt("minCropSizeWidth");
                        int height = json.optInt("minCropSizeHeight");
                        v.setMinCropSize(width, height);
                    }
                    // Checked after setResPath so it reads the template type of the newly set
                    // path; only template type 7 with a non-video raster also requests a dump of
                    // the current image.
                    if (v.getTemplateType() == 7 && v.getRasterType() == 0) {
                        v.setNeedDumpSuckCurrImg(screenRange, screenOrientation, true);
                    }
                    // Video parameters are applied only for a video raster; for other raster types
                    // the video fields in the JSON are ignored.
                    if (isVideoRaster == 1) {
                        int frameCount = json.optInt("videoFrameNum");
                        String videoPath = json.optString("videoPath");
                        int videoFPS = json.optInt("videoFrameRate");
                        int videoTime = json.optInt("videoTime");
                        String firstFramePath = json.optString("videoFirstPath");
                        String videoFrom = json.optString("videoResFrom");
                        MgrVLog.d(TAG,  videoPath + "videoFrameNum:" + String.valueOf(frameCount) + "videoFrameRate:" + String.valueOf(videoFPS) + "videoTime :" + String.valueOf(videoTime));
                        v.setRasterVideoParams(videoPath, frameCount, videoFPS, videoTime, firstFramePath, videoFrom);
                    }
                    MgrVLog.d(TAG,  "loadThemeByBitmap syncObj start screenRange:" + screenRange + ", viewType:" + pageType + ", viewSyncObj:" + v.getSyncObj() + ", playStatus:" + v.getPlayerStatus());
                    // Select types 2 and 3 skip both the follow logic and the range check below
                    // and go straight on to the wallpaper step.
                    boolean isNoDealChange = (selectType == 2 || selectType == 3);
                    if (!isNoDealChange) {
                        // Select type 1 follows the page-type-5 view: it marks the follow state,
                        // clears its own first-render flag, and copies that view's file only if
                        // that view has already rendered once. Otherwise it carries on with its
                        // own file and logs a warning.
                        if (selectType == 1) {
                            MgrUtils.setAodAndLargeAodFollowState(mState, pageType, true);
                            VAGBaseView vLock = MgrUtils.getVAGSurfaceView(mState, 5);
                            if (vLock == null) {
                                MgrVLog.e(TAG,  "loadThemeByBitmap follow but no lock view");
                                return 8L;
                            }
                            v.setLockFirstRenderFinished(false);
                            boolean lockFirstRenderFinished = vLock.getLockFirstRenderFinished();
                            MgrVLog.d(TAG,  "loadThemeByBitmap getLockFirstRenderFinished viewType:" + pageType + ", vLock:" + vLock + ", lockFirstRenderFinished:" + lockFirstRenderFinished);
                            if (lockFirstRenderFinished) {
                                VAGFile lockFile = vLock.getFile();
                                VAGFile currFile = v.getFile();
                                if((vLock != null && lockFile != null) && (v != null && currFile != null)) {
                                    currFile.copyFrom(lockFile);
                                    v.setLockFirstRenderFinished(true);
                                } else {
                                    MgrVLog.e(TAG,  "loadThemeByBitmap follow but no copy, file is null, lockFile:" + lockFile + ", adFile:" + currFile);
                                }
                            } else {
                                MgrVLog.w(TAG,  "loadThemeByBitmap follow but no copy, lock not load finished");
                            }
                        } else if (selectType != 0 && (selectType < 0 || selectType > 3)) {
                            MgrVLog.e(TAG,  "loadThemeByBitmap selectType err!!, selectType:" + selectType);
                            return 6L;
                        }
                    }
                    MgrVLog.d(TAG,  "loadThemeByBitmap syncObj end screenRange:" + screenRange + ", viewType:" + pageType + ", viewSyncObj:" + v.getSyncObj() + ", playStatus:" + v.getPlayerStatus());

                    Bitmap bmpWallpaper = null;
                    Bitmap bmpMask = null;

                    // The wallpaper is loaded for every select type except 1, because a following
                    // view takes its image from the copied file instead.
                    if(selectType != 1){
                        // The wallpaper is required: a path that does not name an existing file
                        // returns 5 before any layer is touched.
                        if (paperPath == null || !new File(paperPath).exists()) {
                            MgrVLog.e(TAG,  "loadThemeByBitmap decode err!!, wallpaperPath:" + paperPath);
                            return 5L;
                        }
                        bmpWallpaper = ImageUtils.decodeFileByFormat(paperPath);
                        // The mask is optional; without it the load continues with a null mask
                        // bitmap and only logs a warning.
                        if (maskPath == null || !new File(maskPath).exists()) {
                            bmpMask = null;
                            MgrVLog.w(TAG,  "loadThemeByBitmap decode err!!, bmpMask:" + bmpMask);
                        } else {
                            bmpMask = BitmapFactory.decodeFile(maskPath);
                        }
                        // The wallpaper only reaches the view if the template defines a layer with
                        // this id of type VAGUserImageLayer; otherwise the decoded bitmaps are
                        // used only by the 3D step below.
                        VAGLayer layer = v.getLayerById("layer_img1_bg");
                        if (layer != null && layer instanceof VAGUserImageLayer) {
                            VAGUserImageLayer prev = (VAGUserImageLayer) layer;
                            prev.setColorfulSuckColor(true);
                            VAGFile file = v.getFile();
                            // Only a file with a template id and template type 0 reports the new
                            // wallpaper through MsgSender before the layer receives the image.
                            if (file != null && file.getTemplateId() != null && file.getTemplateType() == 0) {
                                MsgSender.onSuckImgChangedBySrc(pageType, screenRange, bmpWallpaper);
                            }
                            prev.setImage2(false, paperPath, bmpWallpaper, paperShowRect, maskPath, bmpMask, isHasSubject, faceRectsList);
                        }
                    }

                    // For select type 0, message ids and contents are paired by index and
                    // dispatched with message id 103. If the two arrays differ in length, none are
                    // sent; for example 3 ids with 2 messages sends nothing.
                    if(selectType == 0){
                        MgrVLog.w(TAG,  "loadThemeByBitmap hasMsgIds:" + hasMsgIds + ", hasMsgs:" + hasMsgs);
                        if(hasMsgIds && hasMsgs){
                            JSONArray jsonLockIds = json.optJSONArray("msgIds");
                            JSONArray jsonLockMsgs = json.optJSONArray("msgs");
                            if(jsonLockIds.length() != jsonLockMsgs.length()){
                                MgrVLog.w(TAG,  "loadThemeByBitmap msgIds length no equal msgs length");
                            } else {
                                for(int i = 0; i < jsonLockIds.length(); i++){
                                    String msgId = jsonLockIds.optString(i);
                                    String msgContent = jsonLockMsgs.optString(i);
                                    mMsgDispatcher.dispatchMsg(103, msgId, msgContent, null, true);
                                }
                            }
                        }
                        // Installed only for select type 0, and before loadFinish and render, so
                        // the first render can already report through the shared lock render
                        // callback.
                        v.setLockRenderCallback(mState.mLockRenderCallback);
                    }
                    MgrVLog.d(TAG,  "loadThemeByBitmap json param. bmpMask:" + bmpMask + ", isHasSubject:" + isHasSubject + ", faceRects:" + faceRectsList
                            + ", bmpWallpaper:" + bmpWallpaper + ", is3DSupport:" + is3DSupport + ", mIsChangeScreenChange:" + mState.mIsChangeScreenChange + ", mIsCreate3DResFinished:" + mState.mIsCreate3DResFinished);
                    // Unlike the template path, every select type that gets this far is finished
                    // and rendered here, including a following view whose copy was skipped.
                    v.loadFinish();
                    v.render(0L);
                    // 3D generation runs only for page type 5. Page type 9 with select type 1
                    // mirrors the page-type-5 view by switching to 3D mode 2 when that view shows
                    // a 3D wallpaper.
                    if(is3DSupport) {
                        if(pageType == 5) {
                            boolean isFirstLoadBitmap;
                            // Trace for device type 13: with both flags true, isFirstLoadBitmap is
                            // false and mIsCreate3DResFinished is cleared. On the next call it is
                            // true again and the flag is set. Other device types always pass true
                            // and leave the flag unchanged.
                            if((VAGConfig.sDeviceType == 13) && mState.mIsChangeScreenChange && mState.mIsCreate3DResFinished) {
                                //如果是分屏或者切换横竖屏第一次需要重新生成，第二次就不用了
                                isFirstLoadBitmap = false;
                            } else {
                                isFirstLoadBitmap = true;
                            }
                            if (VAGConfig.sDeviceType == 13) {
                                if(!isFirstLoadBitmap) {
                                    mState.mIsCreate3DResFinished = false;
                                } else {
                                    mState.mIsCreate3DResFinished = true;
                                }
                            }
                            Expand3DImage.startCreate3DImage(screenRange, paperPath, bmpWallpaper, maskPath, bmpMask, isHasSubject, thirdImgDir, assetPath, templatePath, isFirstLoadBitmap);
                        }
                        if(pageType == 9 && selectType == 1) {
                            VAGBaseView vAod = MgrUtils.getVAGSurfaceView(mState, 5);
                            if (vAod != null && vAod.is3DWallpaper()) {
                                MgrVLog.d(TAG,  "sync PAGE_AOD_LARGE 3D -- bitmap");
                                v.set3DWallpaper(2);
                            }
                        }
                    } else {
                        // Without 3D support, the created-3D flag is cleared for page type 5, so a
                        // later 3D load on device type 13 will regenerate its images.
                        if(pageType == 5) {
                            mState.mIsCreate3DResFinished = false;
                        }
                        v.set3DWallpaper(0);
                        MgrVLog.d(TAG,  "no need send3DExpandImageInfo");
                    }
                    // The screen-change flag is consumed by every successful page-type-5 load, so
                    // only the first load after a screen change sees it set.
                    if(pageType == 5) {
                        mState.mIsChangeScreenChange = false;
                    }
                    result = 0L;
                }
            } else {
                MgrVLog.e(TAG,  "loadThemeByBitmap getVAGSurfaceView failed!");
                result = 2L;
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("loadThemeByBitmap exception:"), TAG);
            return 1L;
        }
        MgrVLog.d(TAG,  "loadThemeByBitmap json end. time:" + (System.currentTimeMillis() - timeStart) + ", maskPath:" + maskPath + ", sIsWideColorGamutSupport:" + VAGConfig.sIsWideColorGamutSupport + ", mIsChangeScreenChange:" + mState.mIsChangeScreenChange + ", mIsCreate3DResFinished:" + mState.mIsCreate3DResFinished);
        return result;
    }

    /**
     * Returns 0 on success, 1 on a JSON error, 2 when no view exists for the page type, and 8 when
     * following is requested without a page-type-5 view. Unlike the bitmap path, it never checks
     * the select-type range and never fails for missing files.
     */
    public long loadThemeByTemplate(String msg, ArrayList<IVAGLayerCallback> arrayList) {
        MgrVLog.d(TAG, "loadThemeByTemplate json in. this:" + this + ",callbacks:" + arrayList + ",msg:" + msg);
        long timeStart = System.currentTimeMillis();
        VAGState.TOUCH_ACTION_DOWM = false;
        try {
            JSONObject json = new JSONObject(msg);
            int initPageType = json.optInt("pageType");
            int hierarchyType = json.optInt("hierarchyType");
            int initSelectType = json.optInt("selectType");
            int selectType = MgrUtils.getSelectType(initPageType, hierarchyType, initSelectType);
            int pageType = MgrUtils.getPageType(initPageType, hierarchyType);
            MgrVLog.d(TAG,  "loadThemeByTemplate initPageType:" + initPageType + ", hierarchyType:" + hierarchyType + ", pageType:" + pageType + ", initSelectType:" + initSelectType + ", selectType:" + selectType);
            // Here a missing "screenRange" quietly becomes 0 through optInt, instead of failing as
            // in the bitmap path.
            int screenRange = json.optInt("screenRange");
            int screenOrientation = MgrUtils.getScreenOrientationByJson(json);
            int screenWidth = json.optInt("screenWidth");
            int screenHeight = json.optInt("screenHeight");
            String templatePath = json.optString("templatePath");
            String assetPath = json.optString("srcRoot");
            int isStyleChange = json.optInt("isStyleChange");
            boolean isNoClock = json.optBoolean("isNoClock");
            boolean isFullImageProcess = json.optBoolean("isFullImageProcess");
            boolean isNeedDeep = json.has("isDeepOpened");
            boolean isNeedBlur = json.has("isBlurOpened");
            boolean isNeedMinCropSize = json.has("minCropSizeWidth") && json.has("minCropSizeHeight");
            boolean is3DSupport = json.optBoolean("is3DSupport");
            String thirdImgDir = json.optString("thirdImgDir");
            boolean hasMsgIds = json.has("msgIds");
            boolean hasMsgs = json.has("msgs");
            String rasterType = json.optString("rasterType");

            // Kept as a boolean here and converted to 1 or 0 only where setRasterType needs an
            // int.
            boolean isVideoRaster = rasterType.equals("video") ? true: false;
            if (pageType == 5) {
                boolean isSupportDeep = json.optBoolean("machineSupportDeep");
                NativeResMgr.nativeSetMachineDeepSuport(isSupportDeep);
            }
            //自定义路径
            String userCustomParentPath = MsgSender.send2GetUserCustomParentPath(pageType, selectType, screenRange, screenOrientation);
            boolean isWidgetDepthEnable = MsgSender.sendMsgGetIsWidgetDepthEnable();
            VAGConfig.mIsWidgetDepthEnable = isWidgetDepthEnable;
            NativeResMgr.nativeSetWidgetDepthEnable(isWidgetDepthEnable);

            VAGBaseView v = MgrUtils.getVAGSurfaceView(mState, pageType);
            if(v == null){
                MgrVLog.e(TAG,  "loadThemeByTemplate NOT_FIND_GLSURFACE_VIEW");
                return 2L;
            }
            synchronized (v.getSyncObj()) {
                Size size = new Size(screenWidth,screenHeight);
                v.setRasterType(isVideoRaster? 1:0);
                //自定义路径才需map一份
                if (!userCustomParentPath.isEmpty()) {
                    v.setUserCustomParentPath(userCustomParentPath);
                }
                // The style-change value comes from the message, and the last flag is false; the
                // bitmap path passes 0 and true.
                v.setResPath(templatePath, assetPath, size, isStyleChange, VAGConfig.sCountryType, VAGConfig.sDeviceType, screenRange, screenOrientation, selectType, false);
                v.setCallback(arrayList);
                v.setScreenSize(size);
                v.setIsNoClock(isNoClock);
                v.setIsFullImageProcess(isFullImageProcess);
                v.setIsSwitchTemplate(true);

                // A view already showing a 3D wallpaper skips the suck-image dump request, while
                // the bitmap path always requests it.
                if(!v.is3DWallpaper()) {
                    MgrVLog.d(TAG,  "v.is3DWallpaper:" + v.is3DWallpaper());
                    v.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                }
                if(isNeedDeep) {
                    boolean deep = json.optBoolean("isDeepOpened");
                    v.setDeepState(deep);
                }
                if(isNeedBlur) {
                    boolean blurState = json.optBoolean("isBlurOpened");
                    v.setBlur(blurState);
                }
                if(isNeedMinCropSize) {
                    int width = json.optInt("minCropSizeWidth");
                    int height = json.optInt("minCropSizeHeight");
                    v.setMinCropSize(width, height);
                }
                // The current-image dump is requested whenever the message names any non-video
                // raster type, not based on the template type as in the bitmap path.
                if (json.has("rasterType") && !isVideoRaster) {
                    v.setNeedDumpSuckCurrImg(screenRange, screenOrientation, true);
                }
                if (isVideoRaster) {
                    int frameCount = json.optInt("videoFrameNum");
                    String videoPath = json.optString("videoPath");
                    int videoFPS = json.optInt("videoFrameRate");
                    int videoTime = json.optInt("videoTime");
                    String firstFramePath = json.optString("videoFirstPath");
                    String videoFrom = json.optString("videoResFrom");
                    MgrVLog.d(TAG,  videoPath + "videoFrameNum:" + String.valueOf(frameCount) + "videoFrameRate:" + String.valueOf(videoFPS) + "videoTime :" + String.valueOf(videoTime));
                    v.setRasterVideoParams(videoPath, frameCount, videoFPS, videoTime, firstFramePath, videoFrom);
                }
                // Each select type chooses its own finish call: 2 and 3 render directly, 1 renders
                // only after a successful copy, and 0 uses renderLock. Any other value configures
                // the view without finishing or rendering it.
                if (selectType == 2 || selectType == 3) {
                    v.loadFinish();
                    v.render();
                } else {
                    // A following view is finished and rendered only when the page-type-5 view has
                    // completed its first render and both files exist; otherwise it stays
                    // unrendered and the method still returns 0.
                    if (selectType == 1) {
                        MgrUtils.setAodAndLargeAodFollowState(mState, pageType, true);
                        VAGBaseView vLock = MgrUtils.getVAGSurfaceView(mState, 5);
                        if (vLock == null) {
                            MgrVLog.e(TAG,  "loadThemeByTemplate follow but no lock view");
                            return 8L;
                        }
                        v.setLockFirstRenderFinished(false);
                        boolean lockFirstRenderFinished = vLock.getLockFirstRenderFinished();
                        MgrVLog.d(TAG,  "loadThemeByTemplate getLockFirstRenderFinished viewType:" + pageType + ", vLock:" + vLock + ", lockFirstRenderFinished:" + lockFirstRenderFinished);
                        if (!lockFirstRenderFinished) {
                            MgrVLog.w(TAG,  "loadThemeByTemplate follow but no copy, lock not load finished");
                        } else {
                            VAGFile lockFile = vLock.getFile();
                            VAGFile currFile = v.getFile();
                            if (lockFile == null || currFile == null) {
                                MgrVLog.e(TAG,  "loadThemeByTemplate follow but no copy, file is null, lockFile:" + lockFile + ", adFile:" + currFile);
                            } else {
                                currFile.copyFrom(lockFile);
                                v.setLockFirstRenderFinished(true);
                                v.loadFinish();
                                v.render();
                            }
                        }
                    } else if (selectType == 0) {
                        MgrVLog.w(TAG,  "loadThemeByTemplate hasMsgIds:" + hasMsgIds + ", hasMsgs:" + hasMsgs);
                        if (hasMsgIds && hasMsgs) {
                            JSONArray jsonLockIds = json.optJSONArray("msgIds");
                            JSONArray jsonLockMsgs = json.optJSONArray("msgs");
                            if (jsonLockIds == null || jsonLockMsgs == null) {
                                MgrVLog.e(TAG,  "loadThemeByTemplate msgIds or msgs is null");
                            } else {
                                if(jsonLockIds.length() != jsonLockMsgs.length()){
                                    MgrVLog.e(TAG,  "loadThemeByTemplate msgIds length no equal msgs length");
                                } else {
                                    for(int i = 0; i < jsonLockIds.length(); i++){
                                        String msgId = jsonLockIds.optString(i);
                                        String msgContent = jsonLockMsgs.optString(i);
                                        mMsgDispatcher.dispatchMsg(103, msgId, msgContent, null, true);
                                    }
                                }
                            }
                        }
                        // The callback is set before loadFinish and renderLock so the first lock
                        // render can report through it.
                        v.setLockRenderCallback(mState.mLockRenderCallback);
                        v.loadFinish();
                        v.renderLock();
                    }
                }
                MgrVLog.d(TAG,  "loadThemeByTemplate json param. is3DSupport:" + is3DSupport + ", mIsChangeScreenChange:" + mState.mIsChangeScreenChange + ", mIsCreate3DResFinished:" + mState.mIsCreate3DResFinished );
                if(is3DSupport) {
                    // The 3D image is rebuilt from the paths and subject flag already held by the
                    // background layer, with null bitmaps and a false first-load flag. Without
                    // that layer, Expand3DImage is told about the failure through
                    // syncExpandException.
                    if (pageType == 5) {
                        VAGLayer layer = v.getLayerById("layer_img1_bg");
                        if (layer != null && layer instanceof VAGUserImageLayer) {
                            VAGUserImageLayer prev = (VAGUserImageLayer) layer;
                            Expand3DImage.startCreate3DImage(screenRange, prev.getImagePath(), null, prev.getMaskPath(), null, prev.getSubjectExist(), thirdImgDir, assetPath, templatePath, false);
                        } else {
                            Expand3DImage.syncExpandException(assetPath, templatePath);
                        }
                    }
                    if (pageType == 9 && selectType == 1) {
                        VAGBaseView vAod = MgrUtils.getVAGSurfaceView(mState, 5);
                        if (vAod != null && vAod.is3DWallpaper()) {
                            MgrVLog.d(TAG,  "sync PAGE_AOD_LARGE 3D -- template");
                            v.set3DWallpaper(2);
                        }
                    }
                } else {
                    // Clearing the created-3D flag here matches the bitmap path, so either load
                    // method leaves the same flag state for a non-3D page-type-5 theme.
                    if(pageType == 5) {
                        mState.mIsCreate3DResFinished = false;
                    }
                    v.set3DWallpaper(0);
                    MgrVLog.d(TAG,  "no need send3DExpandImageInfo");
                }
                // Reset at the end of every load that reaches this point, so the early return 8
                // above leaves the screen-change flag set.
                if(pageType == 5) {
                    mState.mIsChangeScreenChange = false;
                }
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("loadThemeByTemplate exception:"), TAG);
            return 1L;
        }
        // The timing covers parsing, view configuration and the render calls, but not any
        // rendering work those calls leave pending.
        long loadTime = System.currentTimeMillis() - timeStart;
        MgrVLog.d(TAG,  "loadThemeByTemplate end. this:" + this + ", loadTime:" + loadTime + ", sIsWideColorGamutSupport:" + VAGConfig.sIsWideColorGamutSupport + ", mIsChangeScreenChange:" + mState.mIsChangeScreenChange + ", mIsCreate3DResFinished:" + mState.mIsCreate3DResFinished);
        return 0L;
    }
}
