/*
 * Exports the theme being edited into a package directory as configuration templates plus rendered
 * images under a res/ subfolder, driven by JSON messages from a dispatcher. The plain apply
 * message dumps the live views fetched with ids 3, 7 and 5 (logged as desk, AOD and lock). The
 * export-image message chooses between an older fold path and an OS60 path. Either path runs one
 * or two passes for the current and the other screen or orientation. Each pass loads, saves and
 * dumps lock, desk and AOD off-screen renders kept in one map for the whole run, and fills a
 * four-slot result array with preview bitmaps. Renders are released only after a shared-context
 * wait and a native async wait.
 */
package com.vivo.themeprocess.plugins.component;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;

import app.render5.ColorRenderer;
import app.blur3.GLBitmapDumper;
import app.render5.GlBitmapDumper;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.utils.Utils;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.VAGOffscreenRender;
import com.vivo.themeprocess.vag.common.ImageUtils;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.common.SharedContextFactory;
import com.vivo.themeprocess.vag.common.VAGUtils;
import com.vivo.themeprocess.vag.layer.VAGFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * A message-driven component: handleMsg routes the two names registered in registerMsg, and every
 * export method reads live views through the shared mState passed to BaseComponent. Each of the
 * two GL bitmap dumpers is created once in the constructor and reused for every export this
 * instance handles.
 */
public class SaveComponent extends BaseComponent {
    private static final String TAG = "SaveComponent";
    /**
     * Used only by the older fold path's unlock bitmap branch in processApplyFold, once per pass
     * that reaches it, and never released by this class (release() is empty).
     */
    private GLBitmapDumper dumpGLBitmap;
    /**
     * Used only by processNotByPicture_OS60. It is reset before each layered clock is drawn, so
     * one instance serves every layer and every pass.
     */
    private GlBitmapDumper dumpGLBitmapOS60;

    public SaveComponent(VAGState mState, VAGMsgDispatcher dispatcher) {
        super(mState, dispatcher);
        // After these assignments the older dumper holds the EGL10 no-display, no-context and
        // no-surface constants, a null EGL object and config, zero width and height, and a
        // ColorRenderer. The null renderer set first is replaced by the ColorRenderer two steps
        // later.
        GLBitmapDumper glBitmapDumper = new GLBitmapDumper(0);
        glBitmapDumper.egl = null;
        glBitmapDumper.eglContext = EGL10.EGL_NO_CONTEXT;
        glBitmapDumper.eglDisplay = EGL10.EGL_NO_DISPLAY;
        glBitmapDumper.eglSurface = EGL10.EGL_NO_SURFACE;
        glBitmapDumper.eglConfig = null;
        glBitmapDumper.renderer = null;
        glBitmapDumper.width = 0;
        glBitmapDumper.height = 0;
        glBitmapDumper.renderer = new ColorRenderer();
        dumpGLBitmap = glBitmapDumper;
        dumpGLBitmapOS60 = new GlBitmapDumper(0);
    }

    @Override
    public void registerMsg() {
        // handleMsg switches on these exact strings, so a name changed here must also change in
        // the switch there.
        mMsgDispatcher.registerMsg("msg_onApply", this);
        mMsgDispatcher.registerMsg("msg_onApplyForExportImage", this);
    }

    @Override
    public String getComponentId() {
        return TAG;
    }

    @Override
    public Object handleMsg(int msgID, String msg, String json, Object[] params, boolean async) {
        // Unknown messages return 0L. The apply message returns do_MSG_ON_APPLY's long status (0
        // or 1). The export message returns the four-slot array instead, so the fold methods' long
        // status values never reach the caller, and a failed pass shows up only as an unfilled
        // slot.
        Object res = 0L;
        switch (msg) {
            case "msg_onApply":
                res = do_MSG_ON_APPLY(json, params);
                break;
            case "msg_onApplyForExportImage":
                // The fold methods fill this array at indexes chosen by MgrUtils.getResultObjIndex
                // from the target screen and orientation. A slot that no pass writes stays null.
                Object[] obj = new Object[4];
                VLog.d(TAG, "do_MSG_ON_APPLY_FOLD_OS60 sOSVersion:" + VAGConfig.sOSVersion);
                // The OS version is only ever raised here. When the UI reports the layer feature
                // enabled, VAGConfig.sOSVersion and the native side are both set to 60, and
                // because sOSVersion is static the OS60 path stays selected for later exports even
                // if a later query reports false.
                Boolean isOS60LayerEnable = MsgSender.sendMsgGetIsLayerEnable();
                if (null != isOS60LayerEnable && isOS60LayerEnable) {
                    VAGConfig.sOSVersion = 60;
                    NativeResMgr.nativeSetOSVersion(60);
                }
                VLog.d(TAG, "do_MSG_ON_APPLY_FOLD_OS60 isOS60LayerEnable:" + isOS60LayerEnable + ", sOSVersion:" + VAGConfig.sOSVersion);
                if (VAGConfig.sOSVersion == 60) {
                    res = obj;
                    // mIsApplying is set true for the whole export so code sharing mState can see
                    // an apply in progress. It is cleared only after the fold method returns
                    // normally.
                    mState.mIsApplying.set(true);
                    do_MSG_ON_APPLY_FOLD_OS60(obj, json, params);
                    mState.mIsApplying.set(false);
                } else {
                    res = obj;
                    mState.mIsApplying.set(true);
                    do_MSG_ON_APPLY_FOLD(obj, json, params);
                    mState.mIsApplying.set(false);
                }
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void release() {}

    /**
     * Dumps the three live views in one step. The result is 0 when parsing succeeds, even if some
     * views are missing (those are only logged), and 1 when any JSON read throws, in which case no
     * later step of the method runs.
     */
    public long do_MSG_ON_APPLY(String json, Object[] params) {
        MgrVLog.d(TAG, "do_MSG_ON_APPLY in.");
        long start_time = System.currentTimeMillis();

        try {
            JSONObject av = new JSONObject(json);
            av.optInt("pageType");
            av.optInt("screenRange");
            // getJSONObject("data") throws when the key is absent, so a message without a data
            // object returns 1 before any directory is created.
            String data = av.getJSONObject("data").optString("path");

            /* 解析 widgetParam*/
            EngineParam.WidgetParam cropParam = null;
            // The flag is true when params cannot supply widget input: params is null, holds fewer
            // than two entries, or its first two entries are not a Bitmap and a RectF. When true,
            // only an error is logged and cropParam stays null. The widget section is parsed only
            // when params are usable and the JSON has a "widget" key.
            boolean isValidParam = (params == null) || (params.length < 2) || !(params[0] instanceof Bitmap) || !(params[1] instanceof RectF);
            boolean hasWidget = av.has("widget");
            if (isValidParam) {
                MgrVLog.e(TAG, "do_MSG_ON_APPLY badParam isValidParam：" + isValidParam);
            } else if (hasWidget) {
                JSONObject widget = av.getJSONObject("widget");
                int colorType = widget.optInt("colorType");
                boolean isSupportBlur = widget.optBoolean("isSupportBlur");
                // Each of the five arrays is read with getJSONArray, which throws when it is
                // missing. One absent array aborts the whole apply with 1 before any view is
                // dumped, not just the widget part.
                int[] widgetColor = VAGUtils.getIntArray(widget.getJSONArray("widgetColor"));
                int[] widgetOptical = VAGUtils.getIntArray(widget.getJSONArray("widgetOptical"));
                int[] widgetBm = VAGUtils.getIntArray(widget.getJSONArray("widgetBm"));
                int[] widgetSatu = VAGUtils.getIntArray(widget.getJSONArray("widgetSatu"));
                int[] widgetBlur = VAGUtils.getIntArray(widget.getJSONArray("widgetBlur"));
                MgrVLog.d(TAG, "do_MSG_ON_APPLY 1.");
                RectF rc1 = (RectF) params[1];
                // The float rect becomes an int Rect by casting each edge, which truncates toward
                // zero: a RectF of (10.7, 20.2, 99.9, 180.5) becomes Rect(10, 20, 99, 180).
                Rect drawRc = new Rect((int) rc1.left, (int) rc1.top, (int) rc1.right, (int) rc1.bottom);
                cropParam = new EngineParam.WidgetParam((Bitmap) params[0], drawRc, colorType, isSupportBlur, widgetColor, null, widgetOptical, widgetBm, widgetSatu, widgetBlur);
            }

            /* dump image*/
            VAGBaseView desk_view = MgrUtils.getVAGSurfaceView(mState, 3);
            // The views fetched with 3, 7 and 5 are the ones the error logs below call desk, AOD
            // and lock. Each may be null, and each is checked on its own.
            VAGBaseView aod_view = MgrUtils.getVAGSurfaceView(mState, 7);
            VAGBaseView lock_view = MgrUtils.getVAGSurfaceView(mState, 5);

            // The mkdirs result is not checked. If the directory cannot be created, the later
            // saveTemplate and dumpImages calls receive the path anyway.
            File dir = new File(data);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // convert to resource path 主题包路径+/res/
            String resPath = VAGUtils.cutDirPathEndFileSeparator(data) + File.separator + "res/";
            // resPath joins data, passed through VAGUtils.cutDirPathEndFileSeparator, with
            // File.separator and "res/", so the image dumps below get a directory path ending in a
            // slash, while the templates are saved to data itself.
            File resDir = new File(resPath);
            if (!resDir.exists()) {
                resDir.mkdirs();
            }
            // Order of output: desk template and images, then AOD images only (no template), then
            // lock template and images. Only the lock dump receives cropParam, so widget data
            // parsed above affects lock output alone.
            if (desk_view != null) {
                desk_view.saveTemplate(data); // 保存配置文件
                desk_view.dumpImages(resPath, null, true);
            } else {
                MgrVLog.e(TAG, "do_MSG_ON_APPLY getVAGSurfaceView Desk failed!");
            }
            MgrVLog.d(TAG, "do_MSG_ON_APPLY desk done.");
            if (aod_view != null) {
                aod_view.dumpImages(resPath, null, true);
            } else {
                MgrVLog.e(TAG, "do_MSG_ON_APPLY getVAGSurfaceView AOD failed!");
            }
            MgrVLog.d(TAG, "do_MSG_ON_APPLY aod done.");
            if (lock_view != null) {
                lock_view.saveTemplate(data); // 保存配置文件
                lock_view.dumpImages(resPath, cropParam, true);
            } else {
                MgrVLog.e(TAG, "do_MSG_ON_APPLY getVAGSurfaceView Lock failed!");
            }
        } catch (JSONException e) {
            // Only JSONException is handled here, with status 1. Any other exception from the
            // views propagates to handleMsg.
            LogUtils.logJsonError(e, new StringBuilder("do_MSG_ON_APPLY exception:"), TAG);
            return 1;
        }

        MgrVLog.d(TAG, "do_MSG_ON_APPLY time:" + (System.currentTimeMillis() - start_time));
        return 0;
    }

    /**
     * Older export: creates the package and res directories, runs one or two processApplyFold
     * passes, then waits and releases the renders. The top-level "path" is read with optString, so
     * a missing key does not throw here. The return is 0 unless parsing the top-level JSON fails
     * (1), because the passes' own status values are ignored.
     */
    public long do_MSG_ON_APPLY_FOLD(Object[] res, String json, Object[] params) {
        long start_time = System.currentTimeMillis();
        MgrVLog.d(TAG, "do_MSG_ON_APPLY_FOLD start msg:" + json);
        try {
            JSONObject av = new JSONObject(json);
            String data = av.optString("path");
            File dirFile = new File(data);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // convert to resource path 主题包路径+/res/
            String resPath = VAGUtils.cutDirPathEndFileSeparator(data) + File.separator + "res/";
            File resFile = new File(resPath);
            if (!resFile.exists()) {
                resFile.mkdirs();
            }

            // One map serves every pass of this run. loadThemeForApplyFold both stores new renders
            // in it and looks up the lock render (page type 5) for follow selections, which works
            // because each pass handles its lock section before desk and AOD. The map is local, so
            // nothing carries over between exports.
            HashMap<Integer, VAGOffscreenRender> mapOffscreenRenders = new HashMap<>();
            int currScreen = MsgSender.sendMsgGetCurrentScreen();
            int currOrientation = MgrUtils.getCurrScreenOrientationByMsg();
            MgrVLog.d(TAG, "do_MSG_ON_APPLY_FOLD dstDirPath:" + data + ", currScreen:" + currScreen + ", currOrientation:" + currOrientation + ", deviceType:" + VAGConfig.sDeviceType);
            // For device type 14 both passes target the current screen and differ in orientation.
            // The JSON key joins the decimal screen and orientation: screen 1001 with orientation
            // 1 gives "10011" for the first pass and "10012" for the second. A pass whose key is
            // missing throws inside processApplyFold, where it is caught and only logged.
            if (VAGConfig.sDeviceType == 14) {
                // Orientation 1 maps to 2, and any other value, including 2, maps to 1.
                int otherOrientation = (currOrientation == 1) ? 2 : 1;
                String currKey = Integer.toString(currScreen) + Integer.toString(currOrientation);
                processApplyFold(res, json, params, av, currKey, currScreen, currScreen, currOrientation, currOrientation, mapOffscreenRenders, data, resPath);

                String otherKey = Integer.toString(currScreen) + Integer.toString(otherOrientation);
                processApplyFold(res, json, params, av, otherKey, currScreen, currScreen, currOrientation, otherOrientation, mapOffscreenRenders, data, resPath);
            } else {
                // For other device types the key is the screen number alone. 1001 pairs with 1002,
                // and any other current screen pairs with 1001. The second pass, for the other
                // screen, runs only for device type 13, so other types export the current screen
                // only.
                int otherScreen = (currScreen == 1001) ? 1002 : 1001;
                processApplyFold(res, json, params, av, Integer.toString(currScreen), currScreen, currScreen, currOrientation, currOrientation, mapOffscreenRenders, data, resPath);
                if (VAGConfig.sDeviceType == 13) {
                    processApplyFold(res, json, params, av, Integer.toString(otherScreen), currScreen, otherScreen, currOrientation, currOrientation, mapOffscreenRenders, data, resPath);
                }
            }

            // waitWithTime is given a 5000 ms bound here before the native wait-and-destroy. The
            // renders are released only after both calls, and the map is cleared so no released
            // render stays reachable.
            SharedContextFactory.getInstance().waitWithTime(5000L);
            NativeResMgr.nativeAsynWaitAndDestroy();
            Set<Map.Entry<Integer, VAGOffscreenRender>> entrySet = mapOffscreenRenders.entrySet();
            for (Map.Entry<Integer, VAGOffscreenRender> entry : entrySet) {
                VAGOffscreenRender offscreenRender = entry.getValue();
                offscreenRender.releaseResouce();
            }
            mapOffscreenRenders.clear();

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("do_MSG_ON_APPLY_FOLD exception:"), TAG);
            return 1;
        }

        // ret is always 0 at this point, since the values 9 and 1 returned by processApplyFold are
        // discarded above.
        long ret = 0;
        MgrVLog.d(TAG, "do_MSG_ON_APPLY_FOLD end time:" + (System.currentTimeMillis() - start_time) + ", res:" + ret);
        return ret;
    }

    /**
     * Same flow as do_MSG_ON_APPLY_FOLD, but with processApplyFold_OS60 passes. It also passes the
     * UI's theme-export-thumbnail flag to every pass, and waits longer when the live lock view
     * uses template type 7.
     */
    public long do_MSG_ON_APPLY_FOLD_OS60(Object[] res, String json, Object[] params) {
        long start_time = System.currentTimeMillis();
        MgrVLog.d(TAG, "do_MSG_ON_APPLY_FOLD_OS60 start msg:" + json);
        try {
            JSONObject av = new JSONObject(json);
            String data = av.optString("path");
            File dirFile = new File(data);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // convert to resource path 主题包路径+/res/
            String resPath = VAGUtils.cutDirPathEndFileSeparator(data) + File.separator + "res/";
            File resFile = new File(resPath);
            if (!resFile.exists()) {
                resFile.mkdirs();
            }

            HashMap<Integer, VAGOffscreenRender> mapOffscreenRenders = new HashMap<>();
            int currScreen = MsgSender.sendMsgGetCurrentScreen();
            int currOrientation = MgrUtils.getCurrScreenOrientationByMsg();
            // The flag is queried once per export and shared by every pass. When true,
            // processApplyFold_OS60 skips the unlock bitmap branch entirely.
            boolean isThemeExportThumb = MsgSender.sendMsgGetIsThemeExportThumb();

            MgrVLog.d(TAG, "do_MSG_ON_APPLY_FOLD_OS60 dstDirPath:" + data + ", currScreen:" + currScreen + ", currOrientation:" + currOrientation + ", isThemeExportThumb:" + isThemeExportThumb + ", deviceType:" + VAGConfig.sDeviceType);
            if (VAGConfig.sDeviceType == 14) {
                int otherOrientation = (currOrientation == 1) ? 2 : 1;
                String currKey = Integer.toString(currScreen) + Integer.toString(currOrientation);
                processApplyFold_OS60(res, json, params, av, currKey, currScreen, currScreen, currOrientation, currOrientation, mapOffscreenRenders, data, resPath, isThemeExportThumb);

                String otherKey = Integer.toString(currScreen) + Integer.toString(otherOrientation);
                processApplyFold_OS60(res, json, params, av, otherKey, currScreen, currScreen, currOrientation, otherOrientation, mapOffscreenRenders, data, resPath, isThemeExportThumb);
            } else {
                int otherScreen = (currScreen == 1001) ? 1002 : 1001;
                processApplyFold_OS60(res, json, params, av, Integer.toString(currScreen), currScreen, currScreen, currOrientation, currOrientation, mapOffscreenRenders, data, resPath, isThemeExportThumb);
                if (VAGConfig.sDeviceType == 13) {
                    processApplyFold_OS60(res, json, params, av, Integer.toString(otherScreen), currScreen, otherScreen, currOrientation, currOrientation, mapOffscreenRenders, data, resPath, isThemeExportThumb);
                }
            }

            // The live lock view is fetched after the passes. Template type 7 gets a 15000 ms
            // bound on the shared-context wait, and a missing view or any other type gets 5000 ms.
            VAGBaseView lock_view = MgrUtils.getVAGSurfaceView(mState, 5);
            if (lock_view != null && lock_view.getTemplateType() == 7) {
                SharedContextFactory.getInstance().waitWithTime(15000L);
            } else {
                SharedContextFactory.getInstance().waitWithTime(5000L);
            }

            NativeResMgr.nativeAsynWaitAndDestroy();
            Set<Map.Entry<Integer, VAGOffscreenRender>> entrySet = mapOffscreenRenders.entrySet();
            for (Map.Entry<Integer, VAGOffscreenRender> entry : entrySet) {
                VAGOffscreenRender offscreenRender = entry.getValue();
                offscreenRender.releaseResouce();
            }
            mapOffscreenRenders.clear();
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("do_MSG_ON_APPLY_FOLD_OS60 exception:"), TAG);
            return 1;
        }

        long ret = 0;
        MgrVLog.d(TAG, "do_MSG_ON_APPLY_FOLD_OS60 end time:" + (System.currentTimeMillis() - start_time) + ", res:" + ret);
        return ret;
    }

    /**
     * Configures one off-screen render from a page's JSON and fills its VAGFile. It gets or
     * creates the render in the map under (screenRange, orientation, pageType) taken from the
     * JSON, applies the settings, then copies state from a live view or from this run's lock
     * render, depending on whether the JSON's screen or orientation is the current one and on
     * selectType. It returns null when templatePath is empty, a needed view or file is missing, or
     * the JSON is malformed. The screen and orientation parameters only appear in the first log
     * line.
     */
    private VAGOffscreenRender loadThemeForApplyFold(int currScreen, int screen, int currOrientation, int orientation,
                                                     Map<Integer, VAGOffscreenRender> mapOffscreenRenders, int loadType,
                                                     String msg, ArrayList<IVAGLayerCallback> callbacks) {
        MgrVLog.d(TAG, "loadThemeForApplyFold json in. currScreen:" + currScreen + ", dstScreen:" + screen + ", currOrientation:" + currOrientation + ", dstOrientation:" + orientation + ", mapOffscreenRenders.size:" + mapOffscreenRenders.size() + ", msg:" + msg);
        long start_time = System.currentTimeMillis();
        VAGState.TOUCH_ACTION_DOWM = false;
        int loadCase;
        VAGOffscreenRender offscreenRender;
        try {
            JSONObject av = new JSONObject(msg);
            int pageType = av.optInt("pageType");
            int screenRange = av.optInt("screenRange");
            // The map key and every later comparison use screenRange and this orientation from the
            // JSON, not the screen and orientation arguments, so the JSON decides which render is
            // configured.
            int screenOrientation = MgrUtils.getScreenOrientationByJson(av);
            int screenWidth = av.optInt("screenWidth");
            int screenHeight = av.optInt("screenHeight");
            String templatePath = av.optString("templatePath");
            // An empty templatePath returns before any render is created or added to the map, so
            // the caller's null check is the only signal.
            if (templatePath == null || templatePath.isEmpty()) {
                MgrVLog.e(TAG, "loadThemeForApplyFold templatePath is null, return");
                return null;
            }
            String srcRoot = av.optString("srcRoot");
            int selectType = av.optInt("selectType");
            int isStyleChange = av.optInt("isStyleChange");
            boolean isNoClock = av.optBoolean("isNoClock");
            boolean isFullImageProcess = av.optBoolean("isFullImageProcess");
            boolean hasDeepOpened = av.has("isDeepOpened");
            boolean hasBlurOpened = av.has("isBlurOpened");
            // rasterType is 1 only when the string equals "video" exactly. Any other value, or a
            // missing key, gives 0.
            int rasterType = av.optString("rasterType").equals("video") ? 1 : 0;
            // The user custom parent path comes from a message keyed by page type, selection type,
            // screen range and orientation, not from this JSON.
            String userCustomParentPath = MsgSender.send2GetUserCustomParentPath(pageType, selectType, screenRange, screenOrientation);
            String wallpaperPath = av.optString("wallpaperPath");
            String maskPath = av.optString("maskPath");

            JSONArray showRectArray;
            Rect paperShowRect = null;
            // The four elements are read as left, top, right, bottom with optInt, so missing
            // elements become 0: [0, 100, 1080] gives Rect(0, 100, 1080, 0).
            if (av.has("paperShowRect") && (showRectArray = av.getJSONArray("paperShowRect")) != null) {
                paperShowRect = new Rect(showRectArray.optInt(0), showRectArray.optInt(1), showRectArray.optInt(2), showRectArray.optInt(3));
            }
            JSONArray faceRectArray;
            Rect[] faceRects = null;
            // faceRects stays null when the key is absent or the array is empty. Every element
            // must itself be an array, otherwise getJSONArray throws and the whole load returns
            // null.
            if (av.has("faceRects") && (faceRectArray = av.getJSONArray("faceRects")) != null
                    && faceRectArray.length() > 0) {
                faceRects = new Rect[faceRectArray.length()];
                for (int i = 0; i < faceRectArray.length(); i++) {
                    JSONArray rectArray = faceRectArray.getJSONArray(i);
                    faceRects[i] = new Rect(rectArray.optInt(0), rectArray.optInt(1), rectArray.optInt(2), rectArray.optInt(3));
                }
            }
            boolean isHasSubject;
            // A missing key defaults to true, but a key that is present and not a boolean reads as
            // false through optBoolean.
            if (av.has("isHasSubject")) {
                isHasSubject = av.optBoolean("isHasSubject");
            } else {
                MgrVLog.d(TAG, "loadThemeForApplyFold isHasSubject is null, default is true");
                isHasSubject = true;
            }
            if (av.has("isSupportExpand")) {
                av.optBoolean("isSupportExpand");
            } else {
                MgrVLog.d(TAG, "loadThemeForApplyFold isHasExpand is null, default is true");
            }
            av.has("msgIds");
            av.has("msgs");

            // The same key can be reached twice in one run, for example when several desk sections
            // share a page type. The existing render is then reused and every setter below
            // overwrites the earlier configuration.
            offscreenRender = mapOffscreenRenders.get(VAGOffscreenRender.getKey(screenRange, screenOrientation, pageType));
            if (offscreenRender == null) {
                offscreenRender = new VAGOffscreenRender();
                mapOffscreenRenders.put(VAGOffscreenRender.getKey(screenRange, screenOrientation, pageType), offscreenRender);
            }
            offscreenRender.setScreenTag(screenRange, screenOrientation, VAGConfig.sDeviceType);
            offscreenRender.setViewType(pageType);
            Size screenSize = new Size(screenWidth, screenHeight);
            offscreenRender.setRasterType(rasterType);
            offscreenRender.setUserCustomParentPath(userCustomParentPath);
            // The final argument is true only when loadType is 2. The setUserImageData calls later
            // receive loadType unchanged.
            offscreenRender.setResPath(templatePath, srcRoot, screenSize, isStyleChange, VAGConfig.sCountryType, VAGConfig.sDeviceType, screenRange,
                    screenOrientation, selectType, loadType == 2);
            offscreenRender.setCallback(callbacks);
            offscreenRender.setScreenSize(screenSize);
            offscreenRender.setIsNoClock(isNoClock);
            offscreenRender.setIsFullImageProcess(isFullImageProcess);
            offscreenRender.setIsSwitchTemplate(true);
            offscreenRender.setNeedDumpSuckImg(true);
            // Deep and blur states are set only when their keys are present. Otherwise a reused
            // render keeps whatever it was last given, including values from an earlier pass of
            // the same export.
            if (hasDeepOpened) {
                offscreenRender.setDeepState(av.optBoolean("isDeepOpened"));
            }
            if (hasBlurOpened) {
                offscreenRender.setBlur(av.optBoolean("isBlurOpened"));
            }

            // device type 14 compares the orientation, the others compare the screen
            boolean isCurrScreenOrOrientation;
            if (VAGConfig.sDeviceType == 14) {
                isCurrScreenOrOrientation = currOrientation == screenOrientation;
            } else {
                isCurrScreenOrOrientation = currScreen == screenRange;
            }
            MgrVLog.d(TAG, "loadThemeForApplyFold isCurrScreenOrOrientation:" + isCurrScreenOrOrientation);
            // Current target (isCurrScreenOrOrientation true): for selectType 2 or 3, copy the
            // live desk view's file for this screen (loadCase 3). For 1, copy from this run's lock
            // render (2). For 0, copy the live lock view's file and state (1). Any other value
            // does no copy (0). Other target: 2 or 3 means prepare, then copy if it matches (6). 1
            // copies from the lock render (5). 0 runs a four-step merge (4). loadCase is only
            // logged.
            if (isCurrScreenOrOrientation) {
                if (selectType == 2 || selectType == 3) {
                    VAGBaseView desk_view = MgrUtils.getVAGSurfaceView(mState, 3);
                    if (desk_view == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_change_out no desk_view");
                        return null;
                    }
                    VAGFile fromFile = desk_view.getFile(screenRange, screenOrientation, selectType);
                    VAGFile toFile = offscreenRender.getFile();
                    if (fromFile == null || toFile == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_change_out file is null, fromCurrPreDeskFile:"
                                + fromFile + ", toCurrSavDeskFile:" + toFile);
                        return null;
                    }
                    // Every branch follows a copy with setSavePrepareProp(false). The second
                    // copyFrom argument varies by case (0, 1, 3, 4), and these exact values must
                    // be kept when moving code between branches.
                    toFile.copyFrom(fromFile, 0);
                    toFile.setSavePrepareProp(false);
                    loadCase = 3;
                } else if (selectType == 1) {
                    // For page type 3, the live desk view must hold a file for the current screen
                    // and orientation, otherwise the load returns null. That file is only checked,
                    // never copied; the copy source is the lock render.
                    if (pageType == 3) {
                        VAGBaseView desk_view = MgrUtils.getVAGSurfaceView(mState, 3);
                        if (desk_view == null) {
                            MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_follow1 no desk_view");
                            return null;
                        }
                        if (desk_view.getFile(currScreen, currOrientation, selectType) == null) {
                            MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_follow1 no desk file");
                            return null;
                        }
                    }
                    // The lock render exists only if a lock section for the same screen range and
                    // orientation was loaded earlier in this export, because the map is created
                    // per run. If desk or AOD follow is processed without a prior lock load, this
                    // returns null.
                    VAGOffscreenRender lockRender = mapOffscreenRenders.get(VAGOffscreenRender.getKey(screenRange, screenOrientation, 5));
                    if (lockRender == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_follow no lock_offscreen");
                        return null;
                    }
                    VAGFile fromFile = lockRender.getFile();
                    VAGFile toFile = offscreenRender.getFile();
                    if (fromFile == null || toFile == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_follow file is null, fromCurrSavLockFile:" + fromFile
                                + ", toCurrSavAdFile:" + toFile);
                        return null;
                    }
                    toFile.copyFrom(fromFile, 0);
                    toFile.setSavePrepareProp(false);
                    loadCase = 2;
                } else if (selectType == 0) {
                    VAGBaseView lock_view = MgrUtils.getVAGSurfaceView(mState, 5);
                    if (lock_view == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_lock no lock_view");
                        return null;
                    }
                    VAGFile fromFile = lock_view.getFile();
                    VAGFile toFile = offscreenRender.getFile();
                    if (fromFile == null || toFile == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_lock file is null, fromCurrPreLockFile:" + fromFile
                                + ", toCurrToSavLockFile:" + toFile);
                        return null;
                    }
                    // The live lock view's xzj state is moved to the render before the file copy.
                    // The other-screen lock branch sets it after its copy.
                    offscreenRender.setXzjState(lock_view.getXzjState());
                    toFile.copyFrom(fromFile, 0);
                    toFile.setSavePrepareProp(false);
                    loadCase = 1;
                } else {
                    loadCase = 0;
                }
            } else if (selectType == 2 || selectType == 3) {
                MgrVLog.d(TAG, "loadThemeForApplyFold otherScreen is not load, loadType:" + loadType + ", selectType:" + selectType);
                offscreenRender.setUserImageData(loadType, wallpaperPath, maskPath, paperShowRect, faceRects, isHasSubject);
                offscreenRender.initPlayerSaveParam();
                offscreenRender.prepare();
                VAGBaseView desk_view = MgrUtils.getVAGSurfaceView(mState, 3);
                if (desk_view == null) {
                    MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_change_out no desk_view");
                    return null;
                }
                VAGFile fromFile = desk_view.getFile(screenRange, screenOrientation, selectType);
                VAGFile toFile = offscreenRender.getFile();
                if (fromFile != null && toFile != null) {
                    MgrVLog.e(TAG, "loadThemeForApplyFold 777777");
                    String fromTemplateId = fromFile.getTemplateId();
                    String toTemplateId = toFile.getTemplateId();
                    // The level-3 copy runs only when template ids are equal and both user image
                    // keys are non-null and equal. For example, the same template with image keys
                    // "a" and "b" keeps the prepared state unchanged. A missing live file is only
                    // logged here, and the render is still returned.
                    if (fromTemplateId.equals(toTemplateId)) {
                        String fromImageKey = fromFile.getUserImageKey();
                        String toImageKey = toFile.getUserImageKey();
                        if (fromImageKey != null && toImageKey != null && fromImageKey.equals(toImageKey)) {
                            toFile.copyFrom(fromFile, 3);
                        }
                        MgrVLog.d(TAG, "loadThemeForApplyFold desk otherPreImageKey:" + fromImageKey + ", otherSaveImageKey:"
                                + toImageKey);
                    } else {
                        MgrVLog.w(TAG, "loadThemeForApplyFold other_screen_desk template is not same, fromOtherPreLockTemplateId:"
                                + fromTemplateId + ", toOtherToSavLockTemplateId:" + toTemplateId);
                    }
                } else {
                    MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_change_out file is null, fromOtherPreDeskFile:" + fromFile
                            + ", toOtherSavDeskFile:" + toFile);
                }
                // This runs whether or not the copy above happened, so the prepared render is
                // always marked this way before it is returned.
                offscreenRender.getFile().setSavePrepareProp(false);
                MgrVLog.e(TAG, "loadThemeForApplyFold 88888");
                loadCase = 6;
            } else if (selectType == 1) {
                // The same desk-file precondition as the current-target follow case applies. A
                // page type other than 3 skips it and goes straight to the lock render lookup.
                if (pageType == 3) {
                    VAGBaseView desk_view = MgrUtils.getVAGSurfaceView(mState, 3);
                    if (desk_view == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_follow2 no desk_view");
                        return null;
                    }
                    if (desk_view.getFile(currScreen, currOrientation, selectType) == null) {
                        MgrVLog.e(TAG, "loadThemeForApplyFold current_screen_follow2 no file");
                        return null;
                    }
                }
                VAGOffscreenRender lockRender = mapOffscreenRenders.get(VAGOffscreenRender.getKey(screenRange, screenOrientation, 5));
                if (lockRender == null) {
                    MgrVLog.e(TAG, "loadThemeForApplyFold other_screen_follow no lock_offscreen");
                    return null;
                }
                VAGFile fromFile = lockRender.getFile();
                VAGFile toFile = offscreenRender.getFile();
                if (fromFile == null || toFile == null) {
                    MgrVLog.e(TAG, "loadThemeForApplyFold other_screen_follow file is null, fromOtherSavLockFile:" + fromFile
                            + ", toOtherSavAdFile:" + toFile);
                    return null;
                }
                toFile.copyFrom(fromFile, 0);
                toFile.setSavePrepareProp(false);
                loadCase = 5;
            } else if (selectType == 0) {
                // Other-target lock merge, in order: copy the live lock view's current-screen file
                // at level 0 or 1 with its xzj state; load the user image and saved-player
                // parameters, set the clock form and depth rects for this render's range and
                // orientation, then prepare; overlay the live file for the target screen at level
                // 3 when it is compatible; finally copy the current-screen file at level 4.
                // Missing views or files at any step are only logged, never returning null.
                VAGBaseView lock_view = MgrUtils.getVAGSurfaceView(mState, 5);
                if (lock_view != null) {
                    VAGFile fromFile = lock_view.getFile(currScreen, currOrientation, selectType);
                    VAGFile toFile = offscreenRender.getFile();
                    if (fromFile != null && toFile != null) {
                        boolean xzjState = lock_view.getXzjState();
                        MgrVLog.d(TAG, "loadThemeForApplyFold 33333 isOpenXjz:" + xzjState);
                        toFile.copyFrom(fromFile, 1);
                        offscreenRender.setXzjState(xzjState);
                    } else {
                        MgrVLog.e(TAG, "loadThemeForApplyFold other_screen_lock1 file is null, fromCurrPreLockFile:" + fromFile
                                + ", toOtherToSavLockFile:" + toFile);
                    }
                } else {
                    MgrVLog.e(TAG, "loadThemeForApplyFold other_screen_lock1 current no lock_view");
                }
                MgrVLog.d(TAG, "loadThemeForApplyFold otherScreen otherScreenIsLoaded:false, loadType:" + loadType + ", selectType:"
                        + selectType);
                MgrVLog.d(TAG, "loadThemeForApplyFold otherScreen is not load, need setUserImageData, clockFormRect and prepare. loadType:"
                        + loadType + ", selectType:" + selectType);
                offscreenRender.setUserImageData(loadType, wallpaperPath, maskPath, paperShowRect, faceRects, isHasSubject);
                offscreenRender.initPlayerSaveParam();
                // Both clock rects are set from the render's own screen range and orientation,
                // after initPlayerSaveParam and before prepare, so prepare sees them.
                VAGUtils.setClockFormRect(offscreenRender.getScreenRange(), offscreenRender.getScreenOrientation());
                VAGUtils.setClockDofRect(offscreenRender.getScreenRange(), offscreenRender.getScreenOrientation());
                offscreenRender.prepare();
                // other_lock_view and curr_lock_view come from the same lookup as lock_view above.
                // They differ only in the screen and orientation passed to getFile: the target's
                // here, the current one later.
                VAGBaseView other_lock_view = MgrUtils.getVAGSurfaceView(mState, 5);
                if (other_lock_view != null) {
                    VAGFile fromFile = other_lock_view.getFile(screenRange, screenOrientation, selectType);
                    VAGFile toFile = offscreenRender.getFile();
                    if (fromFile != null && toFile != null) {
                        String fromTemplateId = fromFile.getTemplateId();
                        String toTemplateId = toFile.getTemplateId();
                        MgrVLog.e(TAG, "loadThemeForApplyFold 44444");
                        if (fromTemplateId.equals(toTemplateId)) {
                            // With equal template ids: if both files have template type 7 and
                            // loadType is 2, equal non-null image keys are needed. If both are
                            // type 7 and loadType is anything else, the copy is unconditional. For
                            // any other template type, image keys must match whatever loadType is,
                            // and those two branches differ only in their log text.
                            if (fromFile.getTemplateType() == 7 && toFile.getTemplateType() == 7) {
                                if (loadType == 2) {
                                    String fromImageKey = fromFile.getUserImageKey();
                                    String toImageKey = toFile.getUserImageKey();
                                    if (fromImageKey != null && toImageKey != null && fromImageKey.equals(toImageKey)) {
                                        toFile.copyFrom(fromFile, 3);
                                    }
                                    MgrVLog.d(TAG, "loadThemeForApplyFold lock Raster loadByBitmap otherPreImageKey:"
                                            + fromImageKey + ", otherSaveImageKey:" + toImageKey);
                                } else {
                                    toFile.copyFrom(fromFile, 3);
                                    MgrVLog.d(TAG, "loadThemeForApplyFold Lock Raster!");
                                }
                            } else if (loadType == 2) {
                                String fromImageKey = fromFile.getUserImageKey();
                                String toImageKey = toFile.getUserImageKey();
                                if (fromImageKey != null && toImageKey != null && fromImageKey.equals(toImageKey)) {
                                    toFile.copyFrom(fromFile, 3);
                                }
                                MgrVLog.d(TAG, "loadThemeForApplyFold lock loadByBitmap otherPreImageKey:" + fromImageKey
                                        + ", otherSaveImageKey:" + toImageKey);
                            } else {
                                String fromImageKey = fromFile.getUserImageKey();
                                String toImageKey = toFile.getUserImageKey();
                                if (fromImageKey != null && toImageKey != null && fromImageKey.equals(toImageKey)) {
                                    toFile.copyFrom(fromFile, 3);
                                }
                                MgrVLog.d(TAG, "loadThemeForApplyFold lock loadByTemplate otherPreImageKey:" + fromImageKey
                                        + ", otherSaveImageKey:" + toImageKey);
                            }
                        } else {
                            MgrVLog.w(TAG, "loadThemeForApplyFold other_screen_lock2 template is not same, fromOtherPreLockTemplateId:"
                                    + fromTemplateId + ", toOtherSavLockTemplateId:" + toTemplateId);
                        }
                    } else {
                        MgrVLog.w(TAG, "loadThemeForApplyFold other_screen_lock2 file is null, fromOtherPreLockFile:" + fromFile
                                + ", toOtherSavLockFile:" + toFile);
                    }
                } else {
                    MgrVLog.w(TAG, "loadThemeForApplyFold other_screen_lock2 other no lock_view");
                }
                VAGBaseView curr_lock_view = MgrUtils.getVAGSurfaceView(mState, 5);
                if (curr_lock_view != null) {
                    VAGFile fromFile = curr_lock_view.getFile(currScreen, currOrientation, selectType);
                    VAGFile toFile = offscreenRender.getFile();
                    if (fromFile != null && toFile != null) {
                        // The level-4 copy from the current-screen file comes last, after prepare
                        // and the level-3 overlay, and runs only when both files exist.
                        toFile.copyFrom(fromFile, 4);
                    }
                }
                offscreenRender.getFile().setSavePrepareProp(false);
                loadCase = 4;
            } else {
                loadCase = 0;
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("loadThemeForApplyFold exception:"), TAG);
            return null;
        }
        MgrVLog.d(TAG, "loadThemeForApplyFold end------>loadCase:" + loadCase + ", this:" + this + ", loadTime:"
                + (System.currentTimeMillis() - start_time));
        // loadCase 0, which covers any selectType not handled above, returns a render that has
        // been configured but has had no file copied into it.
        return offscreenRender;
    }

    /**
     * Runs one pass for one JSON section (key) in the order lock, desk, AOD. Each dumped render
     * saves its template into data and its images into resPath. It returns 9 and stops when the
     * unlock-by-picture or AOD load fails, so a lock failure also skips desk and AOD. It returns 1
     * when the unlock bitmap branch hits a JSON or file error, and 0 otherwise, including when the
     * section itself is missing.
     */
    private long processApplyFold(Object[] res, String json, Object[] params, JSONObject av, String key,
                                  int currScreen, int screen, int currOrientation, int orientation, Map<Integer, VAGOffscreenRender> mapOffscreenRenders,
                                  String data, String resPath) {
        MgrVLog.d(TAG, "processApplyFold start jsonScreenField:" + key + ", currScreen:" + currScreen + ", dstScreen:" + screen + ", currOrientation:" + currOrientation + ", dstOrientation:" + orientation + ", deviceType:" + VAGConfig.sDeviceType);
        long start_time = System.currentTimeMillis();
        long ret = 0;
        try {
            JSONObject screen_json = av.getJSONObject(key);
            MgrVLog.d(TAG, "processApplyFold screenJsonObj:" + screen_json.toString());
            ArrayList<IVAGLayerCallback> lock_dump_callback = null;
            ArrayList<IVAGLayerCallback> desk_follow_callback = null;
            // params layout as read here: entry 0 holds lock dump callbacks, 1 desk follow, 6 desk
            // change and 7 desk out, all cast unchecked. With fewer than 8 entries, the change and
            // out callbacks stay null. Bitmap entries are located separately by
            // MgrUtils.getParamObjIndex.
            if (params != null && params.length >= 2) {
                lock_dump_callback = (ArrayList<IVAGLayerCallback>) params[0];
                desk_follow_callback = (ArrayList<IVAGLayerCallback>) params[1];
            }
            ArrayList<IVAGLayerCallback> desk_change_callback = null;
            ArrayList<IVAGLayerCallback> desk_out_callback = null;
            if (params != null && params.length >= 8) {
                desk_change_callback = (ArrayList<IVAGLayerCallback>) params[6];
                desk_out_callback = (ArrayList<IVAGLayerCallback>) params[7];
            }

            boolean hasByPicture = screen_json.has("unlock_byPicture");
            boolean hasNotByPictureKey = screen_json.has("unlock_notByPicture");
            boolean hasByZalvidorKey = screen_json.has("unlock_byZalvidor");
            // Precedence: byPicture suppresses notByPicture, and a notByPicture key suppresses
            // byZalvidor even when byPicture is present. With all three keys only the render path
            // runs. With byPicture and byZalvidor both the render path and the bitmap path below run,
            // and the render path then skips the time-widget query.
            boolean hasNotByPicture = !hasByPicture && hasNotByPictureKey;
            boolean hasByZalvidor = !hasNotByPictureKey && hasByZalvidorKey;
            VAGOffscreenRender offscreenRenderLock = null;
            VAGOffscreenRender offscreenRenderDesk = null;
            VAGOffscreenRender offscreenRenderAod = null;

            long lock_start_time = System.currentTimeMillis();
            // The lock render is loaded with the lock callbacks, its saved-player parameters are
            // set up, and dumpSuckImg's bitmap is what the UI receives when asked for time-widget
            // info.
            if (hasByPicture) {
                JSONObject unlock_json = screen_json.getJSONObject("unlock_byPicture");
                int loadType = unlock_json.optInt("loadType");
                String unlock_data = unlock_json.optString("data");
                offscreenRenderLock = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation, mapOffscreenRenders, loadType, unlock_data, lock_dump_callback);
                if (offscreenRenderLock == null) {
                    MgrVLog.e(TAG, "offscreenRenderLock is null");
                    return 9;
                }
                offscreenRenderLock.initPlayerSaveParam();
                Bitmap bitmap = offscreenRenderLock.dumpSuckImg();
                int currScreenUI = MsgSender.sendMsgGetCurrentScreen();
                int currOrientationUI = MgrUtils.getCurrScreenOrientationByMsg();
                Object[] timeWidgetInfo = null;
                EngineParam.WidgetParam2 widgetParam2 = null;
                // The byZalvidor bitmap path supplies its own time-widget info, so none is requested
                // here and the dump gets a null widget parameter.
                if (!hasByZalvidor) {
                    // The UI's current screen and orientation are queried again here rather than
                    // reusing the values from the start of the export, and they are sent together
                    // with the target screen and orientation.
                    timeWidgetInfo = MsgSender.sendMsgGetTimeWidgetInfo(currScreenUI, screen, currOrientationUI, orientation, bitmap);
                    widgetParam2 = VAGUtils.timeWidgetInfo2WidgetParam2(currScreenUI, screen, currOrientationUI, orientation, timeWidgetInfo);
                }
                offscreenRenderLock.saveTemplate(data); // 保存配置文件
                offscreenRenderLock.dumpImages(resPath, widgetParam2);
                // Entry 6 of the widget info is a bitmap that goes into the result slot chosen
                // with false, the same flag used for every unlock-by-picture result.
                if (timeWidgetInfo != null) {
                    int indexRes = MgrUtils.getResultObjIndex(false, screen, orientation);
                    res[indexRes] = timeWidgetInfo[6];
                    MgrVLog.d(TAG, "haslockMsg dstScreen:" + screen + ", dstOrientation:" + orientation + ", timeWidgetInfo[6]:" + timeWidgetInfo[6]);
                } else {
                    MgrVLog.e(TAG, "haslockMsg dstScreen:" + screen + ", dstOrientation:" + orientation + ", hasByZalvidor:" + hasByZalvidor + ", timeWidgetInfo is null");
                }
            }
            // The source bitmap index depends on hasByZalvidor and on the target screen and
            // orientation, and params must be long enough for that index. A null bitmap skips all
            // drawing, and the result slot is left unset.
            if (hasNotByPicture || hasByZalvidor) {
                int index = MgrUtils.getParamObjIndex(hasByZalvidor, screen, orientation);
                Bitmap oriBitmap = (Bitmap) params[index];
                Object[] timeWidgetInfo = null;
                if (oriBitmap != null) {
                    Bitmap lockBitmap = null;
                    int screenWidth = screen_json.optInt("screenWidth");
                    int screenHeight = screen_json.optInt("screenHeight");
                    String jsonName = (hasByZalvidor) ? "unlock_byZalvidor" : "unlock_notByPicture";
                    JSONObject notByPicture = screen_json.getJSONObject(jsonName);
                    String strSrcImgPath = notByPicture.optString("wallpaperSrcPath");
                    String strDstImgPath = notByPicture.optString("wallpaperDstPath");
                    // A bitmap exactly the screen size is sent as is, and lockBitmap stays null.
                    // Any other size is first turned into a lock picture with
                    // Utils.createLockPicture. Only in that case can the JPEG fallback below write
                    // a file.
                    if (oriBitmap.getWidth() == screenWidth && oriBitmap.getHeight() == screenHeight) {
                        int currScreenUI = MsgSender.sendMsgGetCurrentScreen();
                        int currOrientationUI = MgrUtils.getCurrScreenOrientationByMsg();
                        timeWidgetInfo = MsgSender.sendMsgGetTimeWidgetInfo(currScreenUI, screen, currOrientationUI, orientation, oriBitmap);
                    } else {
                        lockBitmap = Utils.createLockPicture(oriBitmap, screenWidth, screenHeight);
                        int currScreenUI = MsgSender.sendMsgGetCurrentScreen();
                        int currOrientationUI = MgrUtils.getCurrScreenOrientationByMsg();
                        timeWidgetInfo = MsgSender.sendMsgGetTimeWidgetInfo(currScreenUI, screen, currOrientationUI, orientation, lockBitmap);
                    }
                    // Widget info layout as used here: 0 is a JSON string, 1 the clock bitmap, 2
                    // the AOD clock bitmap (only logged), 3 the clock rect, 4 the widget bitmap, 5
                    // the widget rect and 6 the lock preview bitmap later stored in the result
                    // array.
                    String returnDataLock = (String) timeWidgetInfo[0];
                    if (!TextUtils.isEmpty(returnDataLock)) {
                        Bitmap bmpClock = (Bitmap) timeWidgetInfo[1];
                        Bitmap bmpAodClock = (Bitmap) timeWidgetInfo[2];
                        RectF rcClock = (RectF) timeWidgetInfo[3];
                        Bitmap bmpWidget = (Bitmap) timeWidgetInfo[4];
                        RectF rcWidget = (RectF) timeWidgetInfo[5];
                        Bitmap lockPreBmp = (Bitmap) timeWidgetInfo[6];
                        MgrVLog.e(TAG, "oriBitmap: " + oriBitmap + ",currScreen:" + currScreen + ",dstScreen:" + screen + ",returnDataLock: " + returnDataLock + ",bmpClock: " + bmpClock + ",rcClock: " + rcClock + ",bmpWidget: " + bmpWidget + ",rcWidget: " + rcWidget + ",lockPreBmp: " + lockPreBmp);
                        try {
                            JSONObject lockJson = new JSONObject(returnDataLock);
                            int colorType = lockJson.optInt("colorType");
                            lockJson.optInt("finalColor");
                            boolean isSupportBlur = lockJson.optBoolean("isSupportBlur");
                            int timeColor = lockJson.optInt("timeColor");
                            int timeOptical = lockJson.optInt("timeOptical");
                            int timeBm = lockJson.optInt("timeBm");
                            int timeSatu = lockJson.optInt("timeSatu");
                            int timeBlur = lockJson.optInt("timeBlur");

                            int[] widgetColor = VAGUtils.getIntArray(lockJson.getJSONArray("widgetColor"));
                            int[] widgetOptical = VAGUtils.getIntArray(lockJson.getJSONArray("widgetOptical"));
                            int[] widgetBm = VAGUtils.getIntArray(lockJson.getJSONArray("widgetBm"));
                            int[] widgetSatu = VAGUtils.getIntArray(lockJson.getJSONArray("widgetSatu"));
                            int[] widgetBlur = VAGUtils.getIntArray(lockJson.getJSONArray("widgetBlur"));

                            // colorType -3 turns on the glass flag passed to the dumper.
                            boolean useGlass = (colorType == -3);
                            float blurRadius = 0.0f;
                            // A nonzero timeBlur gives timeBlur / 100, so 150 gives 1.5. Otherwise
                            // the last nonzero widgetBlur entry wins: [0, 250, 400] gives 4.0. All
                            // zeros keep 0.0.
                            if (timeBlur != 0) {
                                blurRadius = (float) (timeBlur / 100.0);
                            } else {
                                for (int i = 0; i < widgetBlur.length; i++) {
                                    if (widgetBlur[i] != 0) {
                                        blurRadius = (float) (widgetBlur[i] / 100.0);
                                    }
                                }
                            }
                            int[] timeColor1 = VAGUtils.parseInt2RGB(timeColor);
                            // Two fusion arrays are passed: timeFusionType, always three zeros,
                            // and timeFusionTypeInt, filled with timeBm, so 3 gives [3, 3, 3].
                            // timeOptical 80 fills the optical array with 0.8.
                            int[] timeFusionType = new int[]{0, 0, 0};
                            float[] timeOpticalFloat = new float[3];
                            Arrays.fill(timeOpticalFloat, (float) (timeOptical / 100.0));
                            int[] timeFusionTypeInt = new int[3];
                            Arrays.fill(timeFusionTypeInt, timeBm);
                            float timeSaturation = (float) timeSatu;

                            // widgetColor entries 0 and 2 become the two widget colors, so the
                            // array needs at least three entries. Optical values are divided by
                            // 100 (50 gives 0.5). Only the first saturation entry is used.
                            int[] widgetColor1 = VAGUtils.parseInt2RGB(widgetColor[0]);
                            int[] widgetColor2 = VAGUtils.parseInt2RGB(widgetColor[2]);
                            float[] widgetOpticalFloat = new float[widgetOptical.length];
                            for (int i = 0; i < widgetOptical.length; i++) {
                                widgetOpticalFloat[i] = (float) widgetOptical[i] / 100.0f;
                            }
                            float widgetSaturation = (float) widgetSatu[0];

                            // The log reads widgetOpticalFloat entries 0 to 2, so the
                            // widgetOptical array must hold at least three values for this line to
                            // run.
                            MgrVLog.d(TAG, "processApplyFold: timeColor1: [" + timeColor1[0] + "," + timeColor1[1] + "," + timeColor1[2] + "],timeFusionType: [" + timeFusionTypeInt[0] + "," + timeFusionTypeInt[1] + "," + timeFusionTypeInt[2] + "]，timeOptical: " +
                                    "[" + timeOpticalFloat[0] + "," + timeOpticalFloat[1] + "," + timeOpticalFloat[2] + "],timeSaturation: " + timeSaturation +",strSrcImgPath:"+strSrcImgPath+",strDstImgPath:"+strDstImgPath+",isSupportBlur:"+isSupportBlur+
                                    ",widgetColor1: [" + widgetColor1[0] + "," + widgetColor1[1] + "," + widgetColor1[2] + "],widgetColor2: [" + widgetColor2[0] + "," + widgetColor2[1] + "," + widgetColor2[2] + "],widgetOpticalFloat: [" + widgetOpticalFloat[0] +
                                    "," +  widgetOpticalFloat[1] + "," + widgetOpticalFloat[2]+"],dumpGLBitmap:"+dumpGLBitmap+",bmpWidget:" + bmpWidget + ",rcWidget:" + rcWidget+"screenWidth:"+screenWidth+",screenHeight:"+screenHeight);
                           if (dumpGLBitmap != null){
                               MgrVLog.d(TAG, "processApplyFold in" );
                               // The dumper gets the source and destination wallpaper paths from
                               // the unlock section, the clock and widget layers with their rects,
                               // colors, fusion, optical and saturation values, the blur settings
                               // and the section's screen size.
                               dumpGLBitmap.dumpImages(strSrcImgPath,strDstImgPath,isSupportBlur, useGlass, blurRadius, bmpClock, rcClock, timeColor1,
                                       timeFusionType, timeOpticalFloat,timeFusionTypeInt,timeSaturation,bmpWidget,rcWidget,widgetColor1,widgetColor2,
                                       widgetOpticalFloat,widgetBm,widgetSaturation,screenWidth,screenHeight);
                                   MgrVLog.d(TAG, "processApplyFold out : dumpGLBitmap" + dumpGLBitmap);

                           }else {
                               MgrVLog.d(TAG, "processApplyFold dumpGLBitmap is null" );
                           }
                        } catch (JSONException jsonE) {
                            // A JSON or file error here sets the pass status to 1 but does not
                            // stop the pass. The result slot below is still filled from
                            // timeWidgetInfo, and desk and AOD still run.
                            ret = 1;
                            MgrVLog.d(TAG, "processApplyFold exception:" + jsonE);
                        } catch (FileNotFoundException fileE) {
                            ret = 1;
                            MgrVLog.d(TAG, "processApplyFold exception:" + fileE);
                        }
                    } else if (lockBitmap != null) {
                        Utils.encodeWithFormat(lockBitmap,strDstImgPath, 100, Bitmap.CompressFormat.JPEG);
                        MgrVLog.d(TAG, "lockBitmap" + lockBitmap + ",strDstImgPath" + strDstImgPath);
                    }
                }
                // The slot is chosen with hasByZalvidor, so the result index for this branch may
                // follow a different rule than the unlock-by-picture slot chosen with false.
                if (timeWidgetInfo != null) {
                    int indexRes = MgrUtils.getResultObjIndex(hasByZalvidor, screen, orientation);
                    res[indexRes] = timeWidgetInfo[6];
                    MgrVLog.d(TAG, "isNotByPicture or isByZalvidor dstScreen:" + screen + ", dstOrientation:" + orientation + ", timeWidgetInfo[6]:" + timeWidgetInfo[6]);
                } else {
                    MgrVLog.e(TAG, "isNotByPicture or isByZalvidor dstScreen:" + screen + ", dstOrientation:" + orientation + ", timeWidgetInfo is null");
                }
            }
            MgrVLog.d(TAG, "processApplyFold dump lock hasByPicture:" + hasByPicture + ", hasNotByPicture:" + hasNotByPicture
                    + ", hasByZalvidor:" + hasByZalvidor + ", currScreen:" + currScreen + ", dstScreen:" + screen + ", time:" + (System.currentTimeMillis() - lock_start_time)
                    + ", offscreenRenderLock:" + offscreenRenderLock
            );

            // desk dump
            long desk_start_time = System.currentTimeMillis();
            // Desk sections map to preview indexes 1 (follow), 2 (change) and 3 (out). Each loaded
            // one calls saveData, but only the last non-null one, with out over change over
            // follow, becomes offscreenRenderDesk and gets the focus state, template and image
            // dump.
            int focusSlot = screen_json.optInt("focusSlot");
            if (screen_json.has("desk_follow")) {
                JSONObject follow_json = screen_json.getJSONObject("desk_follow");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                VAGOffscreenRender offscreenRender = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, desk_follow_callback);
                if (offscreenRender != null) {
                    offscreenRender.saveData();
                    offscreenRender.setIsHasPreviewLoaded(1, true);
                    offscreenRenderDesk = offscreenRender;
                } else {
                    MgrVLog.w(TAG, "offscreenRenderDesk desk_follow is null");
                }
            }
            if (screen_json.has("desk_change")) {
                JSONObject follow_json = screen_json.getJSONObject("desk_change");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                VAGOffscreenRender offscreenRender = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, desk_change_callback);
                if (offscreenRender != null) {
                    offscreenRender.saveData();
                    offscreenRender.setIsHasPreviewLoaded(2, true);
                    offscreenRenderDesk = offscreenRender;
                } else {
                    MgrVLog.w(TAG, "offscreenRenderDesk desk_change is null");
                }
            }
            if (screen_json.has("desk_out")) {
                JSONObject follow_json = screen_json.getJSONObject("desk_out");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                VAGOffscreenRender offscreenRender = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, desk_out_callback);
                if (offscreenRender != null) {
                    offscreenRender.saveData();
                    offscreenRender.setIsHasPreviewLoaded(3, true);
                    offscreenRenderDesk = offscreenRender;
                } else {
                    MgrVLog.w(TAG, "offscreenRenderDesk desk_out is null");
                }
            }
            // A desk template and dump are written once per pass at most, and focusSlot is applied
            // just before the dump.
            if (offscreenRenderDesk != null) {
                offscreenRenderDesk.setFocusState(focusSlot);
                offscreenRenderDesk.initPlayerSaveParam();
                offscreenRenderDesk.saveTemplate(data); // 保存配置文件
                offscreenRenderDesk.dumpImages(resPath, null);
            }
            MgrVLog.d(TAG, "processApplyFold dump desk currScreen:" + currScreen + ", dstScreen:" + screen + ", time:" + (System.currentTimeMillis() - desk_start_time)
                    + ", offscreenRenderDesk:" + offscreenRenderDesk);

            long aod_start_time = System.currentTimeMillis();
            // AOD is loaded with no callbacks. A null result returns 9 after lock and desk have
            // already been written.
            if (screen_json.has("aod_follow")) {
                JSONObject follow_json = screen_json.getJSONObject("aod_follow");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                offscreenRenderAod = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, null);
                if (offscreenRenderAod == null) {
                    MgrVLog.e(TAG, "offscreenRenderAod is null");
                    return 9;
                }
                offscreenRenderAod.initPlayerSaveParam();
                offscreenRenderAod.saveTemplate(data); // 保存配置文件
                offscreenRenderAod.dumpImages(resPath, null);
            }
            MgrVLog.d(TAG, "processApplyFold dump aod currScreen:" + currScreen + ", dstScreen:" + screen + ", time:" + (System.currentTimeMillis() - aod_start_time)
                    + ", offscreenRenderAod:" + offscreenRenderAod);

        } catch (JSONException e) {
            // A missing key section or another JSON failure in the pass is only logged, so ret
            // stays 0 even though part or all of the output may be missing.
            LogUtils.logJsonError(e, new StringBuilder("processApplyFold exception:"), TAG);
        }

        long res_time = System.currentTimeMillis();
        MgrVLog.d(TAG, "processApplyFold end time:" + (res_time - start_time) + ", res:" + ret);

        return ret;
    }

    /**
     * OS60 version of one pass. The UI screen and orientation are queried once for the whole pass,
     * two native feature flags are set, and wallpaperInfo sections mark lock, desk or AOD as a
     * live photo in live state. Such a page still saves its template but skips its image dump. A
     * thumbnail export skips the unlock bitmap branch. Return values: 9 on a lock-by-picture or
     * AOD load failure, otherwise 0, because processNotByPicture_OS60's status is ignored.
     */
    private long processApplyFold_OS60(Object[] res, String json, Object[] params, JSONObject av, String key,
                                  int currScreen, int screen, int currOrientation, int orientation, Map<Integer, VAGOffscreenRender> mapOffscreenRenders,
                                  String data, String resPath, boolean isThemeExportThumb) {
        MgrVLog.d(TAG, "processApplyFold_OS60 start jsonScreenField:" + key + ", currScreen:" + currScreen + ", dstScreen:" + screen + ", currOrientation:" + currOrientation + ", dstOrientation:" + orientation + ", isThemeExportThumb:" + isThemeExportThumb + ", deviceType:" + VAGConfig.sDeviceType);
        long start_time = System.currentTimeMillis();
        long ret = 0;
        int currScreenUI = MsgSender.sendMsgGetCurrentScreen();
        int currOrientationUI = MgrUtils.getCurrScreenOrientationByMsg();

        try {
            JSONObject screen_json = av.getJSONObject(key);
            MgrVLog.d(TAG, "processApplyFold_OS60 screenJsonObj:" + screen_json.toString());
            ArrayList<IVAGLayerCallback> lock_dump_callback = null;
            ArrayList<IVAGLayerCallback> desk_follow_callback = null;
            if (params != null && params.length >= 2) {
                lock_dump_callback = (ArrayList<IVAGLayerCallback>) params[0];
                desk_follow_callback = (ArrayList<IVAGLayerCallback>) params[1];
            }
            ArrayList<IVAGLayerCallback> desk_change_callback = null;
            ArrayList<IVAGLayerCallback> desk_out_callback = null;
            if (params != null && params.length >= 8) {
                desk_change_callback = (ArrayList<IVAGLayerCallback>) params[6];
                desk_out_callback = (ArrayList<IVAGLayerCallback>) params[7];
            }

            boolean hasByPicture = screen_json.has("unlock_byPicture");
            boolean hasNotByPictureKey = screen_json.has("unlock_notByPicture");
            // Unlike the older fold path, byZalvidor counts here even when unlock_notByPicture is
            // also present.
            boolean hasByZalvidor = screen_json.has("unlock_byZalvidor");
            boolean hasWallpaperInfo = screen_json.has("unlock_wallpaperInfo");
            boolean hasNotByPicture = !hasByPicture && hasNotByPictureKey;
            VAGOffscreenRender offscreenRenderLock = null;
            VAGOffscreenRender offscreenRenderDesk = null;
            VAGOffscreenRender offscreenRenderAod = null;

            // Both native flags come from the top-level JSON and are set again on every pass with
            // the same values.
            NativeResMgr.nativeSetMachineDeepSuport(av.optBoolean("machineSupportDeep"));
            NativeResMgr.nativeSetLiveWallpaperBoxSupportJPG(av.optBoolean("supportImageJpgOutput"));

            // Lock is live only when isLivePhoto is true and liveWallpaperState is 2. Without the
            // info section the state defaults to 1. State 2 with isLivePhoto false is not live.
            int lockLiveWallpaperState = 1;
            boolean isLockLivePhoto = false;
            if (hasWallpaperInfo) {
                JSONObject wallpaperInfoJson = screen_json.getJSONObject("unlock_wallpaperInfo");
                isLockLivePhoto = wallpaperInfoJson.optBoolean("isLivePhoto");
                lockLiveWallpaperState = wallpaperInfoJson.optInt("liveWallpaperState");
            }

            long lock_start_time = System.currentTimeMillis();
            boolean isLockLivePhotoLive = isLockLivePhoto && lockLiveWallpaperState == 2;
            if (hasByPicture) {
                JSONObject unlock_json = screen_json.getJSONObject("unlock_byPicture");
                int loadType = unlock_json.optInt("loadType");
                String unlock_data = unlock_json.optString("data");
                offscreenRenderLock = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation, mapOffscreenRenders, loadType, unlock_data, lock_dump_callback);
                if (offscreenRenderLock == null) {
                    MgrVLog.e(TAG, "offscreenRenderLock is null");
                    return 9;
                }
                offscreenRenderLock.initPlayerSaveParam();
                Bitmap bitmap = offscreenRenderLock.dumpSuckImg();
                EngineParam.Clock2SaveParam clock2SaveParam = null;
                // A byZalvidor or live lock gets no clock info from the UI, so no bitmap goes into
                // the result slot from this branch.
                if (!hasByZalvidor && !isLockLivePhotoLive) {
                    clock2SaveParam = MsgSender.sendMsgGetTimeWidgetInfo_OS60(currScreenUI, screen, currOrientationUI, orientation, bitmap);
                }
                offscreenRenderLock.saveTemplate(data); // 保存配置文件
                // saveTemplate runs for every loaded lock render, but dumpImages_OS60 is skipped
                // for a live lock, so the package gets the lock template without its images.
                if (!isLockLivePhotoLive) {
                    offscreenRenderLock.dumpImages_OS60(resPath, clock2SaveParam);
                }

                if (clock2SaveParam != null) {
                    int indexRes = MgrUtils.getResultObjIndex(false, screen, orientation);
                    res[indexRes] = clock2SaveParam.bmpQuickInfo;
                    MgrVLog.d(TAG, "haslockMsg dstScreen:" + screen + ", dstOrientation:" + orientation + ", bmpQuickInfo:" + clock2SaveParam.bmpQuickInfo);
                } else {
                    MgrVLog.w(TAG, "haslockMsg dstScreen:" + screen + ", dstOrientation:" + orientation + ", hasByZalvidor:" + hasByZalvidor + ", isLivePhotoLive:" + isLockLivePhotoLive +", timeWidgetInfo is null");
                }
            }
            MgrVLog.d(TAG, "processApplyFold_OS60 hasNotByPicture:" + hasNotByPicture + ", hasByZalvidor:" + hasByZalvidor + ", isLivePhotoLive:" + isLockLivePhotoLive);
            // The bitmap branch needs a non-thumbnail export and one of: unlock_notByPicture
            // without byPicture, byZalvidor, or a live lock. A live lock with neither key still
            // goes in, with hasByZalvidor false, so it reads unlock_notByPicture. If that is
            // missing, the JSON error is caught there and no slot is filled. byPicture together
            // with a live lock runs both branches.
            if (!isThemeExportThumb && (hasNotByPicture || hasByZalvidor || isLockLivePhotoLive)) {
                processNotByPicture_OS60(hasByZalvidor,screen_json,currScreenUI,currOrientationUI,res,params,currScreen,screen,currOrientation,orientation,data);
            }
            MgrVLog.d(TAG, "processApplyFold_OS60 dump lock isThemeExportThumb:" + isThemeExportThumb + ", hasWallpaperInfo:" + hasWallpaperInfo + ", hasByPicture:" + hasByPicture + ", hasNotByPicture:" + hasNotByPicture
                    + ", hasByZalvidor:" + hasByZalvidor + ", currScreen:" + currScreen + ", dstScreen:" + screen + ", time:" + (System.currentTimeMillis() - lock_start_time)
                    + ", offscreenRenderLock:" + offscreenRenderLock
            );

            // desk dump
            int focusSlot = screen_json.optInt("focusSlot");
            long desk_start_time = System.currentTimeMillis();
            int deskLiveWallpaperState = 1;
            boolean isDeskLivePhoto = false;
            // Only the wallpaper info matching focusSlot is read: 1 follow, 2 change, 3 out. For
            // example, focusSlot 2 with only desk_follow_wallpaperInfo leaves the desk not live.
            if (screen_json.has("desk_follow_wallpaperInfo") && focusSlot == 1) {
                JSONObject wallpaperInfoJson = screen_json.getJSONObject("desk_follow_wallpaperInfo");
                isDeskLivePhoto = wallpaperInfoJson.optBoolean("isLivePhoto");
                deskLiveWallpaperState = wallpaperInfoJson.optInt("liveWallpaperState");
            } else if (screen_json.has("desk_change_wallpaperInfo") && focusSlot == 2) {
                JSONObject wallpaperInfoJson = screen_json.getJSONObject("desk_change_wallpaperInfo");
                isDeskLivePhoto = wallpaperInfoJson.optBoolean("isLivePhoto");
                deskLiveWallpaperState = wallpaperInfoJson.optInt("liveWallpaperState");
            } else if (screen_json.has("desk_out_wallpaperInfo") && focusSlot == 3) {
                JSONObject wallpaperInfoJson = screen_json.getJSONObject("desk_out_wallpaperInfo");
                isDeskLivePhoto = wallpaperInfoJson.optBoolean("isLivePhoto");
                deskLiveWallpaperState = wallpaperInfoJson.optInt("liveWallpaperState");
            }
            boolean isDeskLivePhotoLive = isDeskLivePhoto && deskLiveWallpaperState == 2;

            if (screen_json.has("desk_follow")) {
                JSONObject follow_json = screen_json.getJSONObject("desk_follow");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                VAGOffscreenRender offscreenRender = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, desk_follow_callback);
                if (offscreenRender != null) {
                    offscreenRender.saveData();
                    offscreenRender.setIsHasPreviewLoaded(1, true);
                    offscreenRenderDesk = offscreenRender;
                } else {
                    MgrVLog.w(TAG, "offscreenRenderDesk desk_follow is null");
                }
            }
            if (screen_json.has("desk_change")) {
                JSONObject follow_json = screen_json.getJSONObject("desk_change");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                VAGOffscreenRender offscreenRender = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, desk_change_callback);
                if (offscreenRender != null) {
                    offscreenRender.saveData();
                    offscreenRender.setIsHasPreviewLoaded(2, true);
                    offscreenRenderDesk = offscreenRender;
                } else {
                    MgrVLog.w(TAG, "offscreenRenderDesk desk_change is null");
                }
            }
            if (screen_json.has("desk_out")) {
                JSONObject follow_json = screen_json.getJSONObject("desk_out");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                VAGOffscreenRender offscreenRender = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, desk_out_callback);
                if (offscreenRender != null) {
                    offscreenRender.saveData();
                    offscreenRender.setIsHasPreviewLoaded(3, true);
                    offscreenRenderDesk = offscreenRender;
                } else {
                    MgrVLog.w(TAG, "offscreenRenderDesk desk_out is null");
                }
            }
            if (offscreenRenderDesk != null) {
                offscreenRenderDesk.setFocusState(focusSlot);
                offscreenRenderDesk.initPlayerSaveParam();
                offscreenRenderDesk.saveTemplate(data); // 保存配置文件
                // A live desk keeps its focus state, saved-player parameters and template, but no
                // images are dumped for it.
                if (!isDeskLivePhotoLive) {
                    offscreenRenderDesk.dumpImages(resPath, null);
                }
            }

            MgrVLog.d(TAG, "processApplyFold_OS60 dump desk currScreen:" + currScreen + ", dstScreen:" + screen + ", time:" + (System.currentTimeMillis() - desk_start_time)
                    + ", offscreenRenderDesk:" + offscreenRenderDesk + ", isLivePhotoLive:" + isDeskLivePhotoLive);
            long aod_start_time = System.currentTimeMillis();
            boolean hasAodFollow = screen_json.has("aod_follow");
            int aodLiveWallpaperState = 1;
            boolean isAodLivePhoto = false;
            // AOD wallpaper info is read even when there is no aod_follow section. In that case it
            // only affects the log line.
            if (screen_json.has("aod_follow_wallpaperInfo")) {
                JSONObject wallpaperInfoJson = screen_json.getJSONObject("aod_follow_wallpaperInfo");
                isAodLivePhoto = wallpaperInfoJson.optBoolean("isLivePhoto");
                aodLiveWallpaperState = wallpaperInfoJson.optInt("liveWallpaperState");
            }
            boolean isAodLivePhotoLive = isAodLivePhoto && aodLiveWallpaperState == 2;
            if (hasAodFollow) {
                JSONObject follow_json = screen_json.getJSONObject("aod_follow");
                int loadType = follow_json.optInt("loadType");
                String file_data = follow_json.optString("data");
                offscreenRenderAod = loadThemeForApplyFold(currScreen, screen, currOrientation, orientation,
                        mapOffscreenRenders, loadType, file_data, null);
                if (offscreenRenderAod == null) {
                    MgrVLog.e(TAG, "offscreenRenderAod is null");
                    return 9;
                }
                offscreenRenderAod.initPlayerSaveParam();
                offscreenRenderAod.saveTemplate(data); // 保存配置文件
                if (!isAodLivePhotoLive) {
                    offscreenRenderAod.dumpImages(resPath, null);
                }
            }

            MgrVLog.d(TAG, "processApplyFold_OS60 dump aod currScreen:" + currScreen + ", dstScreen:" + screen + ", time:" + (System.currentTimeMillis() - aod_start_time)
                    + ", offscreenRenderAod:" + offscreenRenderAod + ", isLivePhotoLive:" + isAodLivePhotoLive);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("processApplyFold_OS60 exception:"), TAG);
        }

        long res_time = System.currentTimeMillis();
        MgrVLog.d(TAG, "processApplyFold_OS60 end time:" + (res_time - start_time) + ", res:" + ret);

        return ret;
    }

    /**
     * Builds the unlock wallpaper from a bitmap in params for the OS60 path. The UI's
     * Clock2SaveParam decides between two paths. With only quick info, a resized lock bitmap is
     * written as a JPEG. Otherwise every background layered clock is drawn in turn onto the
     * wallpaper loaded from the section's paths, and the composite is saved. The quick-info bitmap
     * then goes into the result slot. It returns 1 only on a FileNotFoundException. A JSON error
     * is printed and returns 0.
     */
    private long processNotByPicture_OS60(boolean hasByZalvidor,JSONObject av,int currScreenUI,int currOrientationUI,Object[] res,
                                          Object[] params,int currScreen, int screen, int currOrientation, int orientation,String data){
        long ret = 0;
        Bitmap bmpWidget = null, lockPreBmp = null;
        RectF rcWidget = null;
        Bitmap lockBitmap = null;
        EngineParam.Clock2SaveParam clockParam = null;

        try {
            int index = MgrUtils.getParamObjIndex(hasByZalvidor, screen, orientation);
            Bitmap oriBitmap = (Bitmap) params[index];
            // A null bitmap returns 0 before the UI is queried, so the result slot stays unset.
            if (oriBitmap == null)
                return ret;
            int screenWidth = av.optInt("screenWidth");
            int screenHeight = av.optInt("screenHeight");
            String jsonName = (hasByZalvidor) ? "unlock_byZalvidor" : "unlock_notByPicture";
            JSONObject notByPicture = av.getJSONObject(jsonName);
            String strSrcImgPath = notByPicture.optString("wallpaperSrcPath");
            String strDstImgPath = notByPicture.optString("wallpaperDstPath");

            // Both branches send the original bitmap to the UI. The only difference is that a size
            // mismatch sets lockBitmap, and only that enables the quick-info JPEG write below.
            if (oriBitmap.getWidth() == screenWidth && oriBitmap.getHeight() == screenHeight) {
                MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture sendMsgGetTimeWidgetInfo_OS60 oriBitmap:["+ oriBitmap.getWidth() + "x" + oriBitmap.getHeight()+ "], screenSize:[" + screenWidth + "x" + screenHeight + "]");
                clockParam = MsgSender.sendMsgGetTimeWidgetInfo_OS60(currScreenUI, screen, currOrientationUI, orientation, oriBitmap);
            } else {
                MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture sendMsgGetTimeWidgetInfo_OS60 oriBitmap:["+ oriBitmap.getWidth() + "x" + oriBitmap.getHeight() + "], screenSize:["+ screenWidth + "x" + screenHeight + "], lockBitmap:[" + oriBitmap.getWidth() + "x" + oriBitmap.getHeight() + "]");
                clockParam = MsgSender.sendMsgGetTimeWidgetInfo_OS60(currScreenUI, screen, currOrientationUI, orientation, oriBitmap);
                lockBitmap = oriBitmap;
            }

            // The UI call must return a param here, and isJustQuickInfo selects either the plain
            // JPEG write or the layered drawing.
            if (clockParam.isJustQuickInfo) {
                if (lockBitmap != null) {
                    Utils.encodeWithFormat(lockBitmap, strDstImgPath, 100, Bitmap.CompressFormat.JPEG);
                    MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture lockBitmap" + lockBitmap + ",strDstImgPath" + strDstImgPath);
                }
            } else {
                try {
                    bmpWidget = clockParam.bmpWidgetRGB;
                    rcWidget = clockParam.widgetRectF;
                    lockPreBmp = clockParam.bmpQuickInfo;
                    int[] widgetColor = clockParam.widgetColor;
                    float[] widgetOptical = clockParam.widgetOptical;
                    int[] widgetFusionTypeInt = clockParam.widgetFusionType;
                    float[] widgetSaturation = clockParam.widgetSaturation;
                    float[] widgetBlur = clockParam.widgetBlur;
                    boolean isSupportBlur = clockParam.isSupportBlur;

                    MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture 12 isSupportBlur: " + clockParam.isSupportBlur);
                    Bitmap outBitmap = null;
                    // The output is chained. The wallpaper is loaded once from the source and
                    // destination paths with the section size, and each layer's
                    // setColorTranslucent receives the previous result: load, layer 0, layer 1,
                    // layer 2, save. An empty layer list leaves outBitmap null, so nothing is
                    // saved.
                    if (clockParam.bgLayeredClocks.size() > 0) {
                        for (int i = 0; i < clockParam.bgLayeredClocks.size(); i++) {
                            EngineParam.Clock2ItemParam clock2ItemParam = clockParam.bgLayeredClocks.get(i);
                            Bitmap bmpClock2ItemParam = (clock2ItemParam != null) ? clock2ItemParam.timeBmp : null;
                            RectF rcClock2ItemParam = (clock2ItemParam != null) ? Utils.Rect2RectF(clock2ItemParam.rect) : null;
                            MgrVLog.e(TAG, "processApplyFold_OS60_NotByPicture oriBitmap: " + oriBitmap + ",currScreen:" + currScreen + ",dstScreen:" + screen + ",returnDataLock: " + bmpClock2ItemParam + ",rcClock: " + rcClock2ItemParam + ",bmpWidget: " + bmpWidget + ",rcWidget: " + rcWidget + ",lockPreBmp: " + lockPreBmp + "index:" + i);
                            // A null layer entry becomes colorType 0, zero color, optical, fusion,
                            // saturation and blur, no glass, and later a zero rect, so it is still
                            // passed to the dumper.
                            int colorType = (clock2ItemParam != null) ? clock2ItemParam.colorType : 0;
                            int timeColor = (clock2ItemParam != null) ? clock2ItemParam.timeColor : 0;
                            float timeOptical = (clock2ItemParam != null) ? clock2ItemParam.timeOptical : 0;
                            int timeFusionType = (clock2ItemParam != null) ? clock2ItemParam.timeFusionType : 0;
                            float timeSatu = (clock2ItemParam != null) ? clock2ItemParam.timeSaturation : 0;
                            float timeBlur = (clock2ItemParam != null) ? clock2ItemParam.timeBlur : 0;
                            boolean useGlass = clock2ItemParam != null && clock2ItemParam.useGlass;
                            // Smart blur is on when the layer's colorType is -3 or its glass flag
                            // is set.
                            boolean isOpenSmartBlur = (colorType == -3 || useGlass);
                            if (dumpGLBitmapOS60 != null) {
                                MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture in");
                                //纹理渲染保存
                                if (outBitmap == null)
                                    outBitmap = ImageUtils.getBitmapPathAndSize(strSrcImgPath, strDstImgPath, screenWidth, screenHeight);
                                if (screenWidth == 0 || screenHeight == 0) {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    screenWidth = metrics.widthPixels;
                                    screenHeight = metrics.heightPixels;
                                }

                                // Zero rects replace missing clock and widget rects before the
                                // call. The substitute for rcWidget persists for later layers.
                                if (rcClock2ItemParam == null) {
                                    rcClock2ItemParam = new RectF(0, 0, 0, 0);
                                }
                                if (rcWidget == null) {
                                    rcWidget = new RectF(0, 0, 0, 0);
                                }
                                // The widget blur radius passed to the dumper is widgetBlur[0], so
                                // that array needs at least one entry. The widget arrays are the
                                // same for every layer.
                                MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture setColorTranslucent param:bitmap=" + outBitmap + ",strDstImgPath= " + strDstImgPath + ",isSupportBlur=" + isSupportBlur + ",width=" + screenWidth + ",height= " + screenHeight + ",bmpClock=" + bmpClock2ItemParam + ",rcClock= " + rcClock2ItemParam + ",timeColor=" + timeColor + ",timeOptical=" + timeOptical + ",timeFusionType=" + timeFusionType + ",timeSaturation=" + timeSatu + ",blurRadius=" + timeBlur + ",useGlass=" + useGlass + ",bOpenSmartBlur=" + isOpenSmartBlur + ",bmpWidget=" + bmpWidget + ",rcWidget=" + rcWidget + ",widgetColor1=" + Arrays.toString(widgetColor) + ",widgetOptical=" + Arrays.toString(widgetOptical) + ",widgetFusionType=" + Arrays.toString(widgetFusionTypeInt) + ",widgetSaturation=" + Arrays.toString(widgetSaturation) + ",blurRadius=" + widgetBlur[0] + ",index :" + i);
                                // reset runs before every layer, and the shared dumper receives
                                // the previous layer's output bitmap explicitly as its first
                                // argument.
                                dumpGLBitmapOS60.reset();
                                outBitmap = dumpGLBitmapOS60.setColorTranslucent(outBitmap, isSupportBlur, screenWidth, screenHeight, bmpClock2ItemParam, rcClock2ItemParam, timeColor, timeOptical, timeFusionType, timeSatu, timeBlur, isOpenSmartBlur, useGlass, bmpWidget, rcWidget, widgetColor, widgetOptical, widgetFusionTypeInt, widgetSaturation, widgetBlur[0]);
                                MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture setColorTranslucent end");
                            }
                        }
                    }
                    if (outBitmap != null) {
                        //保存最后的结果
                        MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture save outBitmap");
                        // The composite is written once, after the last layer, as a JPEG to the
                        // destination path.
                        ImageUtils.saveBitmapToFile(strDstImgPath, Bitmap.CompressFormat.JPEG, outBitmap);
                    } else {
                        MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture dumpGLBitmap is null");
                    }
                } catch (FileNotFoundException fileE) {
                    ret = 1;
                    MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture FileNotFoundException:" + fileE.getMessage());
                }
            }
            // The slot is filled in both branches, even after a FileNotFoundException. It is
            // skipped only by the early null-bitmap return or a JSON error.
            int indexRes = MgrUtils.getResultObjIndex(hasByZalvidor, screen, orientation);
            res[indexRes] = clockParam.bmpQuickInfo;
            MgrVLog.d(TAG, "processApplyFold_OS60_NotByPicture isNotByPicture or isByZalvidor dstScreen:" + screen + ", dstOrientation:" + orientation + ", isJustQuickInfo:" + clockParam.isJustQuickInfo + ", bmpQuickInfo:" + clockParam.bmpQuickInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
