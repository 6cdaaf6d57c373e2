/*
 * Serves wallpaper requests over a binder stub. setWallpaper forwards wallpaper JSON to
 * WallpaperOperateService, and callCommonMethod answers getWallpaperInUse by collecting the in-use
 * wallpaper JSON for each selected type. Replies reach a WallpaperTask through notifyCallback, not
 * through return values. While a setWallpaper request is pending, a main-looper handler holds a
 * delayed runnable, which the result callback or the no-service path cancels. A receiver
 * registered in the constructor also reports success on apply broadcasts, and onDestroy clears the
 * handler and unregisters that receiver.
 */
package wallpaper3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.json.JSONObject;

import app.dispatch3.BbkWallpaperStub;
import app.dispatch3.IndexedRunnable;
import app.dispatch3.WallpaperClientCallbackProxy;
import app.dispatch3.WallpaperTask;
import app.format.TextHelper;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;

public final class WallpaperBinder extends BbkWallpaperStub {
    /**
     * Used when applyType is not 1, 2 or 3. The static block sets it to 0, which selects no
     * wallpaper type, so the reply is an empty JSON object reported as success.
     */
    public static final int DEFAULT_FLAG;

    public final Context context;
    public WallpaperApplyReceiver receiver;
    public IntentFilter filter;
    public final WallpaperOperateService service;
    /**
     * Task from the most recent setWallpaper call, which replaces it each time.
     * WallpaperApplyReceiver reads it when an apply broadcast arrives.
     */
    public WallpaperTask callback;
    /**
     * Created lazily by setWallpaper on the main looper and set back to null when a request ends
     * through WallpaperResultCallback, the no-service path or onDestroy.
     */
    public Handler handler;

    public WallpaperBinder(Context context) {
        this.context = context;
        // May be null. Both request methods check it before use and take a different path without
        // it.
        service = RouteNavigator.getService(WallpaperOperateService.class);
        if (this.filter == null) {
            this.filter = new IntentFilter();
            this.filter.addAction("com.vivo.action.theme.livewallpaper.apply");
            this.filter.addAction("com.vivo.action.theme.behavior.apply");
        }

        if (receiver == null) {
            receiver = new WallpaperApplyReceiver(this);
        }

        // Registers only with a non-null context. onDestroy unregisters under the same condition,
        // so the binder must be destroyed to release the receiver.
        if (context != null) AndroidFeatureAdapterUtils.registerReceiverWithWrapper(context, this.receiver, this.filter);
    }

    /**
     * Builds a JSON envelope and sends it to task. Success gives code 200, msg "success" and str
     * as data. Failure gives code -1, str as msg and empty data, so notifyCallback(t, "x", false)
     * sends code -1, msg "x" and data "".
     */
    public static void notifyCallback(WallpaperTask task, String str, boolean bool) {
        ThemeLog.d("ThemeWallpaperBinder", "[notifyCallback] is success=" + bool + ",data=" + str);
        try {
            JSONObject jsonObject = new JSONObject();
            if (bool) {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "success");
                jsonObject.put("data", str);
            } else {
                jsonObject.put("code", -1);
                jsonObject.put("msg", str);
                jsonObject.put("data", "");
            }

            // Logs the reply size as bytes divided by 1000; for example, 2500 bytes logs 2.5kb.
            ThemeLog.d("ThemeWallpaperBinder", "response size=" + ((float) jsonObject.toString().getBytes().length) / 1000.0f + "kb");
            String response = jsonObject.toString();
            ((WallpaperClientCallbackProxy) task).onResponse(response);
        } catch (Exception e) {
            // Any exception from building or sending the reply is logged and not rethrown. This
            // includes the ClassCastException raised when task is not a
            // WallpaperClientCallbackProxy.
            TextHelper.logError(e, new StringBuilder("[notifyCallback] e="), "ThemeWallpaperBinder");
        }
    }

    /**
     * Dispatches a named request, and only getWallpaperInUse is handled. Its answer goes to task,
     * while the return value is "" for an empty method name and null otherwise.
     */
    public String callCommonMethod(String method, String content, WallpaperTask task) {
        if (TextUtils.isEmpty(method)) {
            ThemeLog.e("ThemeWallpaperBinder", "[callCommonMethod] error:key is null.");
            return "";
        }

        ThemeLog.d("ThemeWallpaperBinder", "[callCommonMethod] method=" + method + ",param=" + content);
        switch (method) {
            case "getWallpaperInUse": {
                // An empty parameter string is reported as a failure, and the method still returns
                // null.
                if (TextUtils.isEmpty(content)) {
                    notifyCallback(task, "getWallpaperInUse:param is empty.", false);
                } else {
                    try {
                        JSONObject paramMap = new JSONObject(content);
                        // applyType is required on every device and screenRange only on foldable
                        // ones. A missing key sends a failure reply and returns at once.
                        if (!paramMap.has("applyType")) {
                            notifyCallback(task, "getWallpaperInUse:param is error--has not applyType.", false);
                            return null;
                        }

                        if (ThemeUtils.isFoldAble() && !paramMap.has("screenRange")) {
                            notifyCallback(task, "getWallpaperInUse:fold enable,param is error--has not screenRange.", false);
                            return null;
                        }

                        // Without the service the method returns null and sends no reply to task.
                        if (this.service == null) {
                            return null;
                        }

                        // optInt returns 0 for an absent or non-numeric key. A non-foldable
                        // request without screenRange therefore gets 0, which falls into each
                        // default branch.
                        int applyType = paramMap.optInt("applyType");
                        int wallpaperType = paramMap.optInt("wallpaperType");
                        int secondaryType = paramMap.optInt("secondaryWallpaperType");
                        int screenRange = paramMap.optInt("screenRange");
                        int targetFlag = DEFAULT_FLAG;
                        // applyType 1, 2 or 3 selects type 101, type 102 or both. screenRange 1002
                        // moves these to 103, 104 or both, and 1003 takes both sets. For example,
                        // applyType 3 with 1003 gives flag 15 and all four types, while applyType
                        // 2 with 1003 gives 10, meaning 102 and 104.
                        switch (applyType) {
                            case 1:
                                switch (screenRange) {
                                    case 1002:
                                        targetFlag = 4;
                                        break;
                                    case 1003:
                                        targetFlag = 5;
                                        break;
                                    case 1001:
                                    default:
                                        targetFlag = 1;
                                        break;
                                }
                                break;

                            case 2:
                                switch (screenRange) {
                                    case 1002:
                                        targetFlag = 8;
                                        break;
                                    case 1003:
                                        targetFlag = 10;
                                        break;
                                    case 1001:
                                    default:
                                        targetFlag = 2;
                                        break;
                                }
                                break;

                            case 3:
                                switch (screenRange) {
                                    case 1002:
                                        targetFlag = 12;
                                        break;
                                    case 1003:
                                        targetFlag = 15;
                                        break;
                                    case 1001:
                                    default:
                                        targetFlag = 3;
                                        break;
                                }
                                break;

                        }
                        // bits 1, 2, 4 and 8 select the wallpaper types 101, 102, 103 and 104
                        JSONObject jsonObject = new JSONObject();
                        // Each service reply must parse as a JSON object, or the catch turns the
                        // whole request into a failure. The result uses the type number as a
                        // string key, so flag 5 yields keys "101" and "103".
                        if ((targetFlag & 1) != 0) {
                            String wallpaperJson = this.service.getWallpaperInfoInUse(101);
                            JSONObject object = new JSONObject(wallpaperJson);
                            jsonObject.put(String.valueOf(101), object);
                        }
                        if ((targetFlag & 2) != 0) {
                            String wallpaperJson = this.service.getWallpaperInfoInUse(102);
                            JSONObject object = new JSONObject(wallpaperJson);
                            jsonObject.put(String.valueOf(102), object);
                        }
                        if ((targetFlag & 4) != 0) {
                            String wallpaperJson = this.service.getWallpaperInfoInUse(103);
                            JSONObject object = new JSONObject(wallpaperJson);
                            jsonObject.put(String.valueOf(103), object);
                        }
                        if ((targetFlag & 8) != 0) {
                            String wallpaperJson = this.service.getWallpaperInfoInUse(104);
                            JSONObject object = new JSONObject(wallpaperJson);
                            jsonObject.put(String.valueOf(104), object);
                        }

                        notifyCallback(task, jsonObject.toString(), true);
                    } catch (Exception e) {
                        // Invalid JSON in content and exceptions from the service calls both end
                        // here, with the exception message included in the failure reply.
                        notifyCallback(task, "getWallpaperInUse:param is error not json obj:" + e.getMessage(), false);
                    }
                    break;
                }
                break;
            }
        }

        return null;
    }

    /**
     * Pending handler work is removed first, so a delayed runnable cannot fire after teardown.
     */
    public void onDestroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        Context context = this.context;
        if (context != null && this.receiver != null) {
            ThemeLog.d("ThemeWallpaperBinder", "unregisterReceiver");
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so onDestroy must run only once per registered binder.
            context.unregisterReceiver(this.receiver);
        }
    }

    /**
     * Starts an apply request. It stores task for the broadcast path, rewrites behavior
     * wallpapers, posts a delayed runnable and hands the JSON to the service, whose
     * WallpaperResultCallback later clears the handler and replies.
     */
    public void setWallpaper(String themeWallpaperInfo, WallpaperTask task) {
        MiscHelpers.logDebugConcat("[setWallpaper] themeWallpaperInfo=", themeWallpaperInfo, "ThemeWallpaperBinder");
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.callback = task;
        ThemeWallpaperInfoInUse tempThemeWallpaperInfoInUse = GsonUtil.json2Bean(themeWallpaperInfo, ThemeWallpaperInfoInUse.class);
        if (tempThemeWallpaperInfoInUse.isBehaviorWallpaper()) {
            ThemeWallpaperInfo.ExtraPath extraPath = tempThemeWallpaperInfoInUse.extraPath;
            // For behavior wallpapers, the current thumbnail paths are copied into the origin
            // fields. screenRange becomes 1003 on foldable devices and 1001 otherwise,
            // customSubType becomes 2, and the re-serialized bean replaces the input string.
            extraPath.originDefaultThumbPath = extraPath.defaultThumbPath;
            extraPath.originLockThumbPath = extraPath.defaultLockThumbPath;
            extraPath.secondaryOriginLockThumbPath = extraPath.secondaryLockThumbPath;
            extraPath.secondaryOriginDefaultThumbPath = extraPath.secondaryThumbPath;

            tempThemeWallpaperInfoInUse.screenRange = CommonUtils2.getInstance().isFold() ?
                    1003
                    : 1001;
            tempThemeWallpaperInfoInUse.customConvertInfo.customSubType = 2;
            themeWallpaperInfo = GsonUtil.bean2Json(tempThemeWallpaperInfoInUse);
        }

        // Posted before the service call because a synchronous onResult sets handler to null.
        // Posting afterwards would then dereference null, whereas posting first lets that onResult
        // cancel this runnable.
        this.handler.postDelayed(new IndexedRunnable(1, this, task), 6000L);
        if (this.service != null) {
            this.service.setWallpaper(themeWallpaperInfo, new WallpaperResultCallback(this, task));
        } else {
            // Without the service, the delayed runnable is cancelled and a failure with an empty
            // message is reported at once.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            notifyCallback(task, "", false);
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
