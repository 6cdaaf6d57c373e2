/*
 * Receives named JSON messages from a dispatcher and applies them to the shared list of VAG views
 * and their layers: optical value, visibility, filter, blur, deep state, follow state, composition
 * mode, frame colour, icon, text and the user image. handleMsg routes each id registered in
 * registerMsg to one do_MSG_ handler. That handler parses pageType, screenRange, screenOrientation
 * and autoDraw, resolves target views through MgrUtils from the shared VAGState, and changes each
 * view while holding that view's sync object. Most handlers return a long status: 0 on success, 1
 * on a JSON error, 2 when no view is found, 3 when a layer has the wrong type, 4 on mismatched
 * arrays, 5 on a failed bitmap load and 6 on a bad object array. Rendering runs inside the same
 * lock and is usually gated by autoDraw, and for colour and filter also by the caller's hasRender
 * flag.
 */
package com.vivo.themeprocess.plugins.component;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.vivo.themeprocess.FilterParam;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.DeviceUtils;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.common.ImageUtils;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.layer.VAGImageLayer;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGSolidLayer;
import com.vivo.themeprocess.vag.layer.VAGTextLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works only through mState (view list, lock render callback, cached mask) and mMsgDispatcher
 * inherited from BaseComponent; apart from TAG it keeps no state of its own.
 */
public class CommonComponent extends BaseComponent {
    private static final String TAG = "CommonComponent";

    public CommonComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        super(state, msgDispatcher);
    }

    /**
     * Binds each message id to this component. Each id here has a matching case in handleMsg, so
     * adding an id needs both a registration and a case, or handleMsg falls to the default and
     * answers 0L.
     */
    @Override
    public void registerMsg() {
        mMsgDispatcher.registerMsg("msg_setOptical", this);
        mMsgDispatcher.registerMsg("msg_showLayer", this);
        mMsgDispatcher.registerMsg("isDataChanged", this);
        mMsgDispatcher.registerMsg("doDeepButtonChanged", this);
        mMsgDispatcher.registerMsg("msg_setFilter", this);
        mMsgDispatcher.registerMsg("doBlurStatusChanged", this);
        mMsgDispatcher.registerMsg("doImageChanged", this);
        mMsgDispatcher.registerMsg("doFollowStateChanged", this);
        mMsgDispatcher.registerMsg("doCompositionModelChange", this);
        mMsgDispatcher.registerMsg("doIconChanged", this);
        mMsgDispatcher.registerMsg("doColorChanged", this);
        mMsgDispatcher.registerMsg("doTextChanged", this);
        mMsgDispatcher.registerMsg("msg_WallpaperContentChanged", this);
        mMsgDispatcher.registerMsg("onWallpaperRenderChanged", this);
        mMsgDispatcher.registerMsg("getNoSujectMask", this);
    }

    /**
     * The log tag doubles as the component id, so changing TAG also changes the id this component
     * reports.
     */
    @Override
    public String getComponentId() {
        return TAG;
    }

    /**
     * Nothing is released here: the only object this class creates, the no-subject mask, is stored
     * in mState rather than in this component.
     */
    @Override
    public void release() {
    }

    /**
     * Returns a different type per id: Boolean for isDataChanged, a Bitmap for getNoSujectMask, a
     * long status code for most handlers, and 0L for doDeepButtonChanged and
     * onWallpaperRenderChanged, whose outcomes are not passed back. hasRender reaches only the
     * colour and filter handlers, and objects only the image handler.
     */
    @Override
    public Object handleMsg(int msgType, String msgId, String msg, Object[] objects, boolean hasRender) {
        switch (msgId) {
            case "msg_setOptical":
                return do_MSG_SET_OPTICAL(msg);
            case "msg_showLayer":
                return do_MSG_SHOW_LAYER(msg);
            case "isDataChanged":
                return do_MSG_DATA_CHANGE(msg);
            case "doDeepButtonChanged":
                // The boolean result of the deep-state change is dropped; this case always reports
                // 0L.
                do_MSG_CHANGE_DEEP(msg);
                break;
            case "doBlurStatusChanged":
                return do_MSG_SET_BLUR(msg);
            case "msg_setFilter":
                return do_MSG_SET_FILTER(msg, hasRender);
            case "doImageChanged":
                return do_MSG_IMAGE_CHANGED(msg, objects);
            case "doColorChanged":
                return do_MSG_FRAME_COLOR_CHANGED(msg, hasRender);
            case "doFollowStateChanged":
                return do_MSG_FOLLOW_CHANGED(msg);
            case "doCompositionModelChange":
                return do_MSG_COMPOSITION_MODE_CHANGE(msg);
            case "doIconChanged":
                return do_MSG_FRAME_ICON_CHANGED(msg);
            case "doTextChanged":
                return do_MSG_FRAME_TEXT_CHANGED(msg);
            case "msg_WallpaperContentChanged":
                return do_MSG_WALLPAPER_CONTENT_CHANGED(msg);
            case "onWallpaperRenderChanged":
                // Integer.valueOf throws NumberFormatException for a non-numeric msg, and nothing
                // here catches it, so it propagates out of handleMsg.
                int wallpaperRenderType = Integer.valueOf(msg);
                changeWallpaperRenderType(wallpaperRenderType);
                break;
            case "getNoSujectMask":
                return do_MSG_GET_NO_SUJECT_MASK();
            default:
                break;
        }
        return 0L;
    }

    public void changeWallpaperRenderType(int wallpaperRenderType) {
        // Applies the render type to every view in the shared list, with no page filtering and
        // without taking the views' sync objects, unlike the handlers below.
        List<VAGBaseView> vagSurfaceViews = mState.mLstSurfaceViews;
        MgrVLog.d(TAG, "changeWallpaperRenderType wallpaperRenderType:" + wallpaperRenderType);
        for (VAGBaseView vagSurfaceView : vagSurfaceViews) {
            vagSurfaceView.changeWallpaperRenderType(wallpaperRenderType);
        }
    }

    //切换深度状态
    public boolean do_MSG_CHANGE_DEEP(String msg) {
        // Requires pageType, screenRange, autoDraw and data.isDeepState; getInt and getBoolean
        // throw on a missing key, which lands in the catch and returns false. screenOrientation is
        // optional and defaults to 0. Returns true only when the view for pageType has view type
        // 5; any other type is logged and left unchanged.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.getInt("pageType");
            int screenRange = objMsg.getInt("screenRange");
            int screenOrientation = objMsg.optInt("screenOrientation");
            boolean bAutoDraw = objMsg.getBoolean("autoDraw");
            JSONObject objData = objMsg.getJSONObject("data");
            boolean isDeepOpened = objData.getBoolean("isDeepState");
            VAGBaseView vagSurfaceView = MgrUtils.getVAGSurfaceView(mState, pageType);
            // A missing view is turned into an exception so that it shares the single false return
            // in the catch.
            if (vagSurfaceView == null) {
                throw new Exception("do_MSG_CHANGE_DEEP getVAGSurfaceView failed!");
            }
            synchronized (vagSurfaceView.getSyncObj()) {
                if (vagSurfaceView.getViewType() == 5) {
                    vagSurfaceView.setDeepState(isDeepOpened);
                    MgrVLog.d(TAG, "do_MSG_CHANGE_DEEP isDeepOpened:" + isDeepOpened + ",screenRange:" + screenRange);
                    // With autoDraw the view is marked for a dump, given the lock render callback
                    // and rendered, all while still holding its sync object; without it only the
                    // deep flag changes and drawing waits for a later render.
                    if (bAutoDraw) {
                        vagSurfaceView.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                        vagSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
                        vagSurfaceView.render();
                    }
                    return true;
                } else {
                    MgrVLog.d(TAG, "do_MSG_CHANGE_DEEP not lock viewType:" + vagSurfaceView.getViewType());
                }
            }
        } catch (Exception e) {
            MgrVLog.d(TAG, "do_MSG_CHANGE_DEEP exception:" + e.getMessage());
        }
        return false;
    }

    //合成模式
    public long do_MSG_COMPOSITION_MODE_CHANGE(String msg) {
        // Sets the composition mode on the user image layer at index 1 of every view resolved for
        // pageType and screenRange, and re-renders each one. data is required; the other keys
        // default to 0 or false.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            int screenOrientation = objMsg.optInt("screenOrientation");
            JSONObject jsonData = objMsg.getJSONObject("data");

            String layerId = jsonData.optString("layerId");
            boolean isComplete = jsonData.optBoolean("isComplete");
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                synchronized (vagSurfaceView.getSyncObj()) {
                    VAGUserImageLayer layer = vagSurfaceView.getUserImgLayerByIdx(1);
                    if (layer != null) {
                        //设置合成模式
                        layer.changeCompositionMode(isComplete);
                        // This handler renders whatever autoDraw says; it never reads that key.
                        vagSurfaceView.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                        vagSurfaceView.render();
                    } else {
                        // The first view lacking that layer ends the call with 3. Views earlier in
                        // the list have already been changed and rendered, and later ones are not
                        // touched.
                        MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED instanceof failed!");
                        return 3;
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //数据变化
    public boolean do_MSG_DATA_CHANGE(String msg) {
        // Answers true as soon as one view reports changed data, so later views are not queried.
        // An empty view list gives false. Each query holds that view's sync object only for the
        // read.
        List<VAGBaseView> lstVAGSurfaceViews = mState.mLstSurfaceViews;
        for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
            synchronized (vagSurfaceView.getSyncObj()) {
                //数据是否变化
                boolean bChange = vagSurfaceView.getDataChanged();
                MgrVLog.d(TAG, "do_MSG_DATA_CHANGE bChange:" + bChange);
                if (bChange) {
                    return true;
                }
            }
        }
        return false;
    }

    //跟随状态切换
    public long do_MSG_FOLLOW_CHANGED(String msg) {
        try {
            // Switches whether the view for pageType follows the page-type-5 view; both must
            // exist, or 2 is returned. Only the target view's sync object is taken; the page-5
            // view is passed in but not locked here.
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            boolean isFollow = objMsg.optBoolean("isFollow");
            VAGBaseView vagSurfaceView = MgrUtils.getVAGSurfaceView(mState, pageType);
            VAGBaseView vagSurfaceViewBack = MgrUtils.getVAGSurfaceView(mState, 5);

            if (vagSurfaceView == null || vagSurfaceViewBack == null) {
                MgrVLog.e(TAG, "do_MSG_IMAGE_CHANGED getVAGSurfaceView failed!");
                return 2;
            }
            synchronized (vagSurfaceView.getSyncObj()) {
                // Page types 7 and 9 use a separate switch and also record the follow flag in
                // mState through MgrUtils. All other page types pass screenRange to
                // switchFollowState instead.
                if (pageType == 7 || pageType == 9) {
                    vagSurfaceView.switchFollowStateForAodOrLargeAodOrLockFg(vagSurfaceViewBack, isFollow);
                    MgrUtils.setAodAndLargeAodFollowState(mState, pageType, isFollow);
                } else {
                    vagSurfaceView.switchFollowState(vagSurfaceViewBack, isFollow, screenRange);
                }
                // Renders with argument 0 in every case; this handler never reads autoDraw.
                vagSurfaceView.render(0);
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_IMAGE_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //设置框架颜色
    // hasRender 为true时不在此处渲染
    public long do_MSG_FRAME_COLOR_CHANGED(String msg, boolean hasRender) {
        // The layerId array and data are required even when isSuckColor is true; the color array
        // is read only when it is false. With hasRender true the layers are changed but nothing is
        // rendered here, which leaves drawing to the caller.
        MgrVLog.d(TAG, "do_MSG_FRAME_COLOR_CHANGED in! msg:" + msg);
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            int screenOrientation = objMsg.optInt("screenOrientation");
            boolean isNeedDump = objMsg.optBoolean("autoDraw");
            JSONObject jsonData = objMsg.getJSONObject("data");
            boolean isSuckColor = jsonData.optBoolean("isSuckColor");
            JSONArray jsonLayerId = jsonData.getJSONArray("layerId");
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                if (vagSurfaceView == null) {
                    MgrVLog.e(TAG, "do_MSG_FRAME_COLOR_CHANGED getVAGSurfaceView failed!");
                    return 2;
                }
                synchronized (vagSurfaceView.getSyncObj()) {
                    // Views whose view type is not 5 are skipped without affecting the result.
                    if (vagSurfaceView.getViewType() == 5) {
                        //设置用户图层是否吸色
                        VAGUserImageLayer layerBg = (VAGUserImageLayer) vagSurfaceView.getLayerById("layer_img1_bg");
                        if (layerBg != null) {
                            layerBg.setColorfulSuckColor(isSuckColor);
                        } else {
                            MgrVLog.e(TAG, "do_MSG_FRAME_COLOR_CHANGED instanceof failed!, not exist layer_img1_bg");
                            return 3;
                        }
                        //如果不吸色,设置各图层的颜色
                        if (!isSuckColor) {
                            //array of every layer change color
                            JSONArray jsonColor = jsonData.getJSONArray("color");
                            // The two arrays pair up by index, so their lengths must match. For
                            // example, layerId ["a","b"] with color [-1] returns 4 before any
                            // layer colour in this view is set.
                            if (jsonLayerId.length() != jsonColor.length()) {
                                //layerId or color length error
                                MgrVLog.e(TAG, "do_MSG_FRAME_COLOR_CHANGED layerId or color length error");
                                return 4;
                            }
                            for (int i = 0; i < jsonLayerId.length(); i++) {//遍历
                                // Each id is looked up and coloured according to its layer type,
                                // and optInt gives 0 for a missing or non-numeric colour entry. An
                                // id with no layer, or with a layer of another type, is logged as
                                // a warning and skipped rather than failing the call.
                                VAGLayer tmpLayer = vagSurfaceView.getLayerById(jsonLayerId.optString(i));
                                if (tmpLayer instanceof VAGImageLayer) {
                                    ((VAGImageLayer) tmpLayer).setBmpColor(jsonColor.optInt(i));
                                } else if (tmpLayer instanceof VAGTextLayer) {
                                    ((VAGTextLayer) tmpLayer).setTextColor(jsonColor.optInt(i));
                                } else if (tmpLayer instanceof VAGSolidLayer) {
                                    ((VAGSolidLayer) tmpLayer).setSolidColor(jsonColor.optInt(i));
                                } else {
                                    MgrVLog.w(TAG, "do_MSG_FRAME_COLOR_CHANGED instanceof layer:"
                                            + tmpLayer + ",id:" + jsonLayerId.optString(i));
                                }
                            }
                        }
                        // Needs both no outside render and autoDraw. It marks the view for a dump,
                        // sets the lock render callback, and then calls renderLock rather than
                        // render.
                        if (!hasRender && isNeedDump) {
                            vagSurfaceView.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                            vagSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
                            vagSurfaceView.renderLock();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_FRAME_COLOR_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //设置框架图标
    public long do_MSG_FRAME_ICON_CHANGED(String msg) {
        // Loads the icon once and applies that same bitmap to the named image layer of every
        // type-5 view resolved for the page. An empty iconPath falls back to a built-in path.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            boolean isNeedDump = objMsg.optBoolean("autoDraw");
            JSONObject jsonData = objMsg.getJSONObject("data");
            String layerId = jsonData.optString("layerId");
            String picPath = jsonData.optString("iconPath");
            if (picPath.isEmpty()) {
                picPath = "/system/etc/custom/frame/frame_1001/res/frame_bg_3.png";
            }
            Bitmap imgBmp = ImageUtils.loadBitmapFromSdcard(picPath, true);
            // A load failure returns 5 before any view is touched.
            if (imgBmp == null) {
                MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED loadBitmap failed!");
                return 5;
            }
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                synchronized (vagSurfaceView.getSyncObj()) {
                    if (vagSurfaceView.getViewType() == 5) {
                        VAGLayer layer = vagSurfaceView.getLayerById(layerId);
                        // Anything other than an image layer under layerId, including no layer at
                        // all, ends the call with 3.
                        if (layer instanceof VAGImageLayer) {
                            ((VAGImageLayer) layer).setBmp(imgBmp, true);
                            ((VAGImageLayer) layer).setBmpPath(picPath);
                            // 深色模式
                            boolean isUseBlackStyle = DeviceUtils.isDarkMode();
                            // Switch images are handled only for template type 6. Device type 12
                            // swaps the image layer to the sibling file picked by
                            // ImageUtils.getSrcPath through changeSwitchImage. Other devices give
                            // layer_img1_bg the icon itself as both images of setImage2.
                            if (vagSurfaceView.getTemplateType() == 6) {
                                NativeResMgr.nativeSetShowMode(isUseBlackStyle);//设置开关黑白主题
                                if (VAGConfig.sDeviceType == 12) {
                                    changeSwitchImage(picPath, isUseBlackStyle, (VAGImageLayer) layer, vagSurfaceView);
                                } else {
                                    layer = vagSurfaceView.getLayerById("layer_img1_bg");
                                    if (layer instanceof VAGUserImageLayer) {
                                        //设置开关状态图层
                                        ((VAGUserImageLayer) layer).setImage2(true,
                                                picPath, imgBmp,
                                                null,
                                                picPath, imgBmp, false, null);
                                    }
                                }
                            }
                            //其他图层的图标，按亮灭状态更换图片
                            layer = vagSurfaceView.getOtherLayerById(layerId);
                            if (layer != null && vagSurfaceView.getTemplateType() == 6) {
                                String picPath1 = picPath;
                                Bitmap imgBmp1 = null;
                                if (VAGConfig.sDeviceType == 13) {
                                    if (layer instanceof VAGImageLayer) {
                                        // The file name is picked from the dark-mode flag and from
                                        // whether the layer's screen status is 1001, then joined
                                        // to the icon's directory. For picPath /x/y/icon.png the
                                        // prefix is /x/y/; a path with no slash gives -1 + 1 = 0,
                                        // so the name is used alone.
                                        boolean isMatch = (layer.getScreenStatus() == 1001);
                                        picPath1 = ImageUtils.getSrcPath(isUseBlackStyle, isMatch, false);
                                        picPath1 = picPath.substring(0, picPath.lastIndexOf("/") + 1) + picPath1;
                                        imgBmp1 = ImageUtils.loadBitmapFromSdcard(picPath1, true);
                                        // A failed sibling load returns 5, even though this view's
                                        // main icon and any earlier views were already updated.
                                        if (imgBmp1 == null) {
                                            MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED loadBitmap failed!");
                                            return 5;
                                        }
                                        ((VAGImageLayer) layer).setBmp(imgBmp1, true);
                                        ((VAGImageLayer) layer).setBmpPath(picPath1);
                                    }
                                    //设置开关状态图层
                                    layer = vagSurfaceView.getOtherLayerById("layer_img1_bg");
                                    // If the other layer was not an image layer, picPath1 is still
                                    // the icon path and imgBmp1 is still null when they are passed
                                    // to setImage2 here.
                                    if (layer instanceof VAGUserImageLayer) {
                                        ((VAGUserImageLayer) layer).setImage2(true,
                                                picPath1, imgBmp1,
                                                null,
                                                picPath1, imgBmp1, false, null);
                                    }
                                    MgrVLog.d(TAG, "do_MSG_FRAME_ICON_CHANGED otherLayer picPath:" + picPath1);
                                }
                            }
                        } else {
                            MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED instanceof failed!");
                            return 3;
                        }
                        // Rendering uses render() rather than renderLock, and this handler
                        // requests no dump.
                        if (isNeedDump) {
                            vagSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
                            vagSurfaceView.render();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //设置框架文字
    public long do_MSG_FRAME_TEXT_CHANGED(String msg) {
        // Sets the text of the named text layer on each type-5 view resolved for the page; text
        // defaults to an empty string when absent. A missing layer or a non-text layer ends the
        // call with 3.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            boolean isNeedDump = objMsg.optBoolean("autoDraw");
            JSONObject jsonData = objMsg.getJSONObject("data");
            String layerId = jsonData.optString("layerId");
            String text = jsonData.optString("text");
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                if (vagSurfaceView == null) {
                    MgrVLog.e(TAG, "do_MSG_FRAME_TEXT_CHANGED getVAGSurfaceView failed!");
                    return 2;
                }
                synchronized (vagSurfaceView.getSyncObj()) {
                    if (vagSurfaceView.getViewType() == 5) {
                        VAGLayer layer = vagSurfaceView.getLayerById(layerId);
                        if (layer instanceof VAGTextLayer) {
                            ((VAGTextLayer) layer).setText(text);
                        } else {
                            MgrVLog.e(TAG, "do_MSG_FRAME_TEXT_CHANGED instanceof failed!");
                            return 3;
                        }
                        // Only with autoDraw are the lock callback set and renderLock called;
                        // otherwise the new text waits for a later render.
                        if (isNeedDump) {
                            vagSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
                            vagSurfaceView.renderLock();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_FRAME_TEXT_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //获取无人像mask Bitmap
    public Bitmap do_MSG_GET_NO_SUJECT_MASK() {
        // Returns the mask cached in mState, first creating a 128x128 bitmap filled with
        // Color.BLACK when none exists or the cached one has been recycled.
        MgrVLog.d(TAG, "do_MSG_GET_NO_SUJECT_MASK in mNoSujectMask:" + mState.mNoSujectMask);
        //无效的Bitmap时重新创建纯黑Bitmap
        if (mState.mNoSujectMask == null || mState.mNoSujectMask.isRecycled()) {
            mState.mNoSujectMask = ImageUtils.createBitmap(128, 128, Color.BLACK);
        }
        // Callers receive the shared instance itself, so recycling it makes the next call create a
        // new one.
        return mState.mNoSujectMask;
    }

    //设置图片
    public long do_MSG_IMAGE_CHANGED(String msg, Object[] objects) {
        // Puts the caller's mask and image into the file object of each type-5 view whose layerId
        // names a user image layer. It then marks those views for a dump and, with autoDraw,
        // renders them with renderLock.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            int screenOrientation = objMsg.optInt("screenOrientation");
            boolean isNeedDump = objMsg.optBoolean("autoDraw");
            JSONObject jsonData = objMsg.getJSONObject("data");
            String layerId = jsonData.optString("layerId");
            //是否有人像,缺省为true
            boolean isHasSubject = true;
            // has() separates an absent key, which keeps the default true, from an explicit false.
            if (jsonData.has("isHasSubject")) {
                isHasSubject = jsonData.optBoolean("isHasSubject");
            } else {
                MgrVLog.d(TAG, "do_MSG_IMAGE_CHANGED isHasSubject is null, default is true");
            }
            //Object对象：0:抠图mask 1:Bitmap 2:Rect[]
            if (objects == null || objects.length != 3) {
                // A null array, or one whose length is not exactly 3, returns 6 before any views
                // are resolved.
                MgrVLog.e(TAG, "do_MSG_IMAGE_CHANGED objects size is error!");
                return 6;
            }
            MgrVLog.d(TAG, "do_MSG_IMAGE_CHANGED bmpMask:" + objects[0] + ",isHasSubject:" + isHasSubject);
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            // An empty view list returns 2.
            if (lstVAGSurfaceViews.size() <= 0) {
                MgrVLog.e(TAG, "do_MSG_FRAME_STYLE_CHANGED getVAGSurfaceView failed!");
                return 2;
            }
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                synchronized (vagSurfaceView.getSyncObj()) {
                    if (vagSurfaceView.getViewType() == 5) {
                        VAGLayer layer = vagSurfaceView.getLayerById(layerId);
                        // The layer is only type-checked; the images go to the view's file object
                        // through getFile().setImage2, not to the layer. The mask is reformatted
                        // once per view, inside the loop.
                        if (layer instanceof VAGUserImageLayer) {
                            Bitmap bitmapTmp = ImageUtils.bitmapPreProcessFormat((Bitmap)objects[0]);
                            vagSurfaceView.getFile().setImage2(true, null, bitmapTmp,
                                    null, null, (Bitmap)objects[1], isHasSubject,
                                    (Rect[])objects[2]);
                        } else {
                            MgrVLog.e(TAG, "do_MSG_IMAGE_CHANGED instanceof failed!");
                            return 3;
                        }
                        // The dump flag is set whether or not autoDraw is on. Template type 7 with
                        // raster type 0 additionally flags a dump of the current image.
                        vagSurfaceView.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                        if (vagSurfaceView.getTemplateType() == 7) {
                            if (vagSurfaceView.getRasterType() == 0) {
                                vagSurfaceView.setNeedDumpSuckCurrImg(screenRange, screenOrientation, true);
                            }
                        }
                        if (isNeedDump) {
                            vagSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
                            vagSurfaceView.renderLock();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_IMAGE_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //模糊状态
    public long do_MSG_SET_BLUR(String msg) {
        // data must exist; getJSONObject throws otherwise, which gives 1. isBlurState defaults to
        // 0 when absent, and 0 turns blur on while any other value turns it off.
        long ret = 0;
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            //是否执行Draw
            boolean isNeedDump = objMsg.optBoolean("autoDraw");
            JSONObject objData = objMsg.getJSONObject("data");
            int isBlurState = 1;
            if (objData != null) {
                isBlurState = objData.optInt("isBlurState");
            }
            // Views come from getSurfaceViewsWithFollow2, a different lookup from the other
            // handlers. An empty result sets 2 but still reaches the summary log below.
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow2(mState, pageType, screenRange);
            if (lstVAGSurfaceViews.size() <= 0) {
                MgrVLog.e(TAG, "do_MSG_SET_BLUR getVAGSurfaceView failed!");
                ret = 2;
            } else {
                for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                    synchronized (vagSurfaceView.getSyncObj()) {
                        //设置ui模糊状态
                        vagSurfaceView.setBlur(isBlurState == 0);
                        //是否执行Draw
                        if (isNeedDump) {
                            MgrVLog.d(TAG, "do_MSG_SET_BLUR 1 bAutoDraw:" + isNeedDump);
                            vagSurfaceView.render();
                        }
                    }
                }
            }
            MgrVLog.d(TAG, "do_MSG_SET_BLUR bAutoDraw:" + isNeedDump + ",isBlurState:"
                    + isBlurState + ",lst size:" + lstVAGSurfaceViews.size());
        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_SET_BLUR exception:" + e.getMessage());
            ret = 1;
        }
        return ret;
    }

    //设置滤镜
    // hasRender 为true时不在此处渲染
    public long do_MSG_SET_FILTER(String msg, boolean hasRender) {
        // A single layerId key wins over a layerIds array. With neither key, no layer is changed,
        // but the dump and render steps below still run. ef is required and becomes one
        // FilterParam shared by every layer set here.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            int screenOrientation = objMsg.optInt("screenOrientation");
            Boolean bAutoDraw = objMsg.optBoolean("autoDraw");
            ArrayList<String> layerIDs = new ArrayList<>();
            if (objMsg.has("layerId")) {
                layerIDs.add(objMsg.optString("layerId"));
            } else if (objMsg.has("layerIds")) {
                JSONArray array = objMsg.getJSONArray("layerIds");
                for (int i = 0; i < array.length(); i++) {
                    layerIDs.add(array.getString(i));
                }
            }
            FilterParam filterParam = FilterParam.createFilterParam(objMsg.getJSONObject("ef"));
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            if (lstVAGSurfaceViews.size() <= 0) {
                MgrVLog.e(TAG, "do_MSG_SET_FILTER getVAGSurfaceView failed!");
                return 2;
            }
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                synchronized (vagSurfaceView.getSyncObj()) {
                    if (vagSurfaceView.getViewType() == 5) {
                        for (String layerId : layerIDs) {
                            VAGLayer layer = vagSurfaceView.getLayerById(layerId);
                            // Passes the FilterParam under key 2; ids that match no layer are
                            // skipped silently.
                            if (layer != null) {
                                layer.setValue(2, filterParam);
                            }
                            // 只设置背景层的滤镜时，把前景层的滤镜设置为none
                            if (layerIDs.size() == 1 && "layer_img1_bg".equals(layerId)) {
                                // Example: layerId "layer_img1_bg" alone resets layer_img1_fg to
                                // new FilterParam(0). layerIds ["layer_img1_bg","x"] has size 2,
                                // so the foreground keeps its filter.
                                layer = vagSurfaceView.getLayerById("layer_img1_fg");
                                if (layer != null) {
                                    layer.setValue(2, new FilterParam(0));
                                }
                            }
                            MgrVLog.d(TAG, "do_MSG_SET_FILTER bAutoDraw:" + bAutoDraw +
                                    ",layerId:" + layerId + ",FilterId:" + filterParam.id);
                        }
                        // hasRender true skips both the dump request and the render here.
                        // Otherwise the dump is always requested, and render(0) runs only with
                        // autoDraw.
                        if (!hasRender) {
                            vagSurfaceView.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                            vagSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
                            if (bAutoDraw) {
                                vagSurfaceView.render(0);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_SET_FILTER exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //设置光线
    public long do_MSG_SET_OPTICAL(String msg) {
        // Sets key 1 of the named layer to the integer data.arg0 (0 when absent) on every resolved
        // view, and renders each view only with autoDraw. The view type is not checked here,
        // unlike in the colour, icon, text and filter handlers.
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            Boolean bAutoDraw = objMsg.optBoolean("autoDraw");
            JSONObject jsonData = objMsg.getJSONObject("data");
            String layerId = jsonData.optString("layerId");
            int optical = jsonData.optInt("arg0");
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            if (lstVAGSurfaceViews.size() <= 0) {
                MgrVLog.e(TAG, "do_MSG_SET_OPTICAL getVAGSurfaceView failed!");
                return 2;
            }
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                synchronized (vagSurfaceView.getSyncObj()) {
                    VAGLayer layer = vagSurfaceView.getLayerById(layerId);
                    if (layer != null) {
                        layer.setValue(1, optical);
                    }
                    if (bAutoDraw) {
                        vagSurfaceView.render();
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_SET_OPTICAL exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //显示Layer
    public long do_MSG_SHOW_LAYER(String msg) {
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            Boolean bAutoDraw = objMsg.optBoolean("autoDraw");
            JSONObject jsonData = objMsg.getJSONObject("data");
            String layerId = jsonData.optString("layerId");
            // arg0 true gives show 1, so show ^ 1 passes 0 to key 3; arg0 false or absent passes
            // 1. Key 3 therefore receives the inverse of arg0.
            int show = jsonData.optBoolean("arg0") ? 1 : 0;
            List<VAGBaseView> lstVAGSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            if (lstVAGSurfaceViews.size() <= 0) {
                MgrVLog.e(TAG, "do_MSG_SHOW_LAYER getVAGSurfaceView failed!");
                return 2;
            }
            for (VAGBaseView vagSurfaceView : lstVAGSurfaceViews) {
                synchronized (vagSurfaceView.getSyncObj()) {
                    // Like the optical handler, this checks no view type and skips a missing layer
                    // silently.
                    VAGLayer layer = vagSurfaceView.getLayerById(layerId);
                    if (layer != null) {
                        layer.setValue(3, show ^ 1);
                    }
                    if (bAutoDraw) {
                        vagSurfaceView.render();
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_SHOW_LAYER exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    //壁纸内容变化
    public long do_MSG_WALLPAPER_CONTENT_CHANGED(String msg) {
        // Acts only on the page-type-5 view, not on the views resolved for pageType. When that
        // view is absent or autoDraw is false, it changes nothing and still returns 0.
        MgrVLog.d(TAG, "do_MSG_WALLPAPER_CONTENT_CHANGED in! msg:" + msg);
        try {
            JSONObject objMsg = new JSONObject(msg);
            int pageType = objMsg.optInt("pageType");
            int screenRange = objMsg.optInt("screenRange");
            int screenOrientation = objMsg.optInt("screenOrientation");
            boolean isNeedDump = objMsg.optBoolean("autoDraw");
            VAGBaseView vagSurfaceViewBack = MgrUtils.getVAGSurfaceView(mState, 5);
            if (vagSurfaceViewBack != null) {
                synchronized (vagSurfaceViewBack.getSyncObj()) {
                    if (isNeedDump) {
                        // Dump flags are set only when a render follows. Template type 7 with
                        // raster type 0 adds the current-image dump, as in the image handler.
                        vagSurfaceViewBack.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                        if (vagSurfaceViewBack.getTemplateType() == 7) {
                            if (vagSurfaceViewBack.getRasterType() == 0) {
                                vagSurfaceViewBack.setNeedDumpSuckCurrImg(screenRange, screenOrientation, true);
                            }
                        }
                        vagSurfaceViewBack.renderLock();
                    }
                }
            }
        } catch (JSONException e) {
            MgrVLog.e(TAG, "do_MSG_WALLPAPER_CONTENT_CHANGED exception:" + e.getMessage());
            return 1;
        }
        return 0;
    }

    // 按深色模式加载同目录下的开关图片，设置到图片层和用户图片背景层
    private void changeSwitchImage(String picPath, boolean isUseBlackStyle,
                                   VAGImageLayer imgLayer, VAGBaseView vagSurfaceView) {
        // Called only for template type 6 on device type 12, while the caller holds the view's
        // sync object. Builds a path in the icon's directory from the name ImageUtils.getSrcPath
        // gives for the dark-mode flag, using the same directory join as the other-layer branch.
        String picPath2 = ImageUtils.getSrcPath(isUseBlackStyle, false, true);
        picPath2 = picPath.substring(0, picPath.lastIndexOf("/") + 1) + picPath2;
        Bitmap imgBmp2 = ImageUtils.loadBitmapFromSdcard(picPath2, true);
        // On a failed load it returns without changing anything, so the layer keeps the icon the
        // caller already set and the caller carries on normally.
        if (imgBmp2 == null) {
            MgrVLog.e(TAG, "do_MSG_FRAME_ICON_CHANGED_FLIP loadBitmap failed!");
            return;
        }
        imgLayer.setBmp(imgBmp2, true);
        imgLayer.setBmpPath(picPath2);
        //设置开关状态图层
        VAGLayer layer = vagSurfaceView.getLayerById("layer_img1_bg");
        if (layer instanceof VAGUserImageLayer) {
            ((VAGUserImageLayer) layer).setImage2(true,
                    picPath2, imgBmp2,
                    null,
                    picPath2, imgBmp2, false, null);
        }
        MgrVLog.d(TAG, "do_MSG_FRAME_ICON_CHANGED_FLIP ImageLayer picPath:" + picPath2);
    }
}
