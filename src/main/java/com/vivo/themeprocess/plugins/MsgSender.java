/*
 * Relays editor events and queries from the theme engine to every registered IEditorCallback by
 * building small JSON strings and passing them, with optional bitmap arrays, through callMethod.
 * Listeners live in one static list guarded by the MsgSender.class monitor: register and
 * unregister change it, and the synchronized senders walk it in registration order while holding
 * that monitor. Notification methods deliver to every listener and ignore results, while query
 * methods stop at the first listener that returns a value of the expected type. A few queries
 * first copy the list under the monitor, then hand the copy to SyncCallMethodWithCountDownLatch,
 * so the listeners are called without the monitor held.
 */
package com.vivo.themeprocess.plugins;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.android.systemui.plugins.IEditorCallback;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.utils.JsonUtils;
import com.vivo.themeprocess.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Static-only hub that holds no per-instance state; every method works on the shared listener list
 * and takes the listener's raw Object result, checking its type before it is returned.
 */
public class MsgSender {
    private static final String TAG = "MsgSender_";
    /**
     * Listener list in registration order; synchronized methods read and change it under the
     * MsgSender.class monitor, and the unsynchronized senders take a copy inside a block on that
     * same monitor.
     */
    static ArrayList<IEditorCallback> mPluginListeners = new ArrayList<>();

    /**
     * Null is ignored and no duplicate check is made, so registering the same callback twice makes
     * it receive every message twice.
     */
    public static synchronized void registerMsgCallback(IEditorCallback callback) {
        if (callback == null) {
            return;
        }
        mPluginListeners.add(callback);
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry, so a callback registered twice
     * stays registered once after one call; null is ignored.
     */
    public static synchronized void unRegisterMsgCallback(IEditorCallback callback) {
        if (callback == null) {
            return;
        }
        mPluginListeners.remove(callback);
    }

    public static synchronized void clearMsgCallback() {
        mPluginListeners.clear();
    }

    /**
     * Calls every listener in list order with the same arguments and discards each return value;
     * callbacks run while the class monitor is held, so other threads trying to register or
     * unregister wait until all of them return.
     */
    public static synchronized void sendMsg(int pageType, String msgName, String msg, Object[] bmpList) {
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                mPluginListeners.get(i).callMethod(pageType, msgName, msg, bmpList);
            }
        }
    }

    /**
     * Sends the thumbnail as element 0 and a JSON description as element 1 of the object array,
     * with a null message string; a null bitmap means nothing is sent and nothing is logged.
     */
    public static synchronized void onImageRasterSuckImgChanged(int pageType, int screenRange, int screenOrientation,
                                                   Bitmap bmpThumb) {
        if (bmpThumb == null) {
            return;
        }
        Object[] arrayObj = new Object[2];
        arrayObj[0] = bmpThumb;
        StringBuilder sb = new StringBuilder(128);
        // The id field is the current wall-clock time in milliseconds, so two calls in the same
        // millisecond carry the same id.
        sb.append('{').append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + screenRange + ",\n")
                .append("    \"screenOrientation\":" + screenOrientation + ",\n")
                .append("    \"id\":" + System.currentTimeMillis() + "\n")
                .append("}");
        arrayObj[1] = sb.toString();
        VLog.d(TAG, "onImageRasterSuckImgChanged: bmpThumb size:" + bmpThumb.getWidth() + "x" + bmpThumb.getHeight()
                + ", msg:" + sb);
        // Delivered on channel 102 under the name msg_RasterSuckImgChanged; this differs from
        // onSuckImgChanged only in that name and the log tag.
        sendMsg(102, "msg_RasterSuckImgChanged", null, arrayObj);
    }

    /**
     * Same payload layout as onImageRasterSuckImgChanged, with the thumbnail at index 0 and the
     * JSON at index 1, but sent under msg_SuckImgChanged.
     */
    public static synchronized void onSuckImgChanged(int pageType, int screenRange, int screenOrientation,
                                        Bitmap bmpThumb) {
        if (bmpThumb == null) {
            return;
        }
        Object[] arrayObj = new Object[2];
        arrayObj[0] = bmpThumb;
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + screenRange + ",\n")
                .append("    \"screenOrientation\":" + screenOrientation + ",\n")
                .append("    \"id\":" + System.currentTimeMillis() + "\n")
                .append("}");
        arrayObj[1] = sb.toString();
        VLog.d(TAG, "onSuckImgChanged: bmpThumb size:" + bmpThumb.getWidth() + "x" + bmpThumb.getHeight() + ", msg:"
                + sb);
        sendMsg(102, "msg_SuckImgChanged", null, arrayObj);
    }

    /**
     * Unlike the other notifications this method is not synchronized; it builds the payload first
     * and takes the monitor only to copy the list.
     */
    public static void onSuckImgChangedBySrc(int pageType, int srcScreenRange, Bitmap bmpThumb) {
        //待吸色提取的壁纸通知的接口。
        if (bmpThumb == null) {
            return;
        }
        Object[] arrayObj = new Object[2];
        arrayObj[0] = bmpThumb;
        StringBuilder sb = new StringBuilder(128);
        // No screenOrientation key is written here; the JSON holds only pageType, screenRange
        // taken from srcScreenRange, and the timestamp id.
        sb.append('{').append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + srcScreenRange + ",\n")
                .append("    \"id\":" + System.currentTimeMillis() + "\n")
                .append("}");
        arrayObj[1] = sb.toString();
        VLog.d(TAG, "onSuckImgChangedBySrc: bmpThumb size:" + bmpThumb.getWidth() + "x" + bmpThumb.getHeight() +
                ", msg:" + sb);
        ArrayList<IEditorCallback> pluginListeners;
        // The snapshot lets the helper call listeners without holding MsgSender.class, so a
        // listener that calls back into a synchronized method of this class from another thread
        // cannot be blocked by this dispatch.
        synchronized (MsgSender.class) {
            pluginListeners = new ArrayList<>(mPluginListeners);
        }
        // Uses channel 101 with a null message string, so the JSON travels only inside
        // arrayObj[1]; 2000L is passed as the helper's last numeric argument.
        SyncCallMethodWithCountDownLatch.executecallMethod(pluginListeners, null, 101,
                "msg_SuckImgChangedBySrc", 2000L, arrayObj);
    }

    /**
     * proceFinish is written under the key screenRange and isPicture under is3D; the deep fields
     * are nested in a data object and sent as the message string with no bitmap array.
     */
    public static synchronized void onDeepStateChange(int pageType, int proceFinish, int currentOrientation, int deepState,
                                         int deepType, boolean isPicture,int isAction) {
        // A call with deepState 1, deepType 2, isAction 0 and isPicture true yields data
        // {deepState:1, deepType:2, action:0, is3D:true}.
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + proceFinish + ",\n")
                .append("    \"screenOrientation\":" + currentOrientation + ",\n")
                .append("    \"data\": {\n")
                .append("        \"deepState\":" + deepState + ",\n")
                .append("        \"deepType\":" + deepType + ",\n")
                .append("        \"action\":" + isAction + ",\n")
                .append("        \"is3D\":" + isPicture + "\n")
                .append(" }}");
        sendMsg(102, "onDeepStateChanged", sb.toString(),
                null);
        VLog.d(TAG, "onDeepStateChange:  msg:" + sb);
    }

    public static synchronized void onMultiDeepStateChange(int pageType, int proceFinish, int currentOrientation, int[] deepState,
                                              String[] deepTypes, int deepType, int isAction) {
        StringBuilder sb = new StringBuilder(128);
        // Turns Arrays.toString output into a JSON string array: for {"a","b"} it gives "[a, b]",
        // then the ", " replacement makes [a", "b], and the bracket replacements give ["a", "b"].
        // An empty array gives "[]", which becomes [""].
        String paths = Arrays.toString(deepTypes).replace(", ", "\", \"").replace("[", "[\"").replace("]", "\"]");
        sb.append('{').append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + proceFinish + ",\n")
                .append("    \"screenOrientation\":" + currentOrientation + ",\n")
                .append("    \"data\": {\n")
                .append("        \"deepState\":" + Arrays.toString(deepState) + ",\n")
                .append("        \"imagePaths\":" + paths + ",\n")
                .append("        \"action\":" + isAction + ",\n")
                .append("        \"deepType\":" + deepType + "\n")
                .append(" }}");
        sendMsg(102, "OnMultiDeepStateChanged",
                sb.toString(),
                null);
        VLog.d(TAG, "onMultiDeepStateChange:  msg:" + sb);
    }

    /**
     * Asks for getDeepSwitchStatus through sendMsg2Get, which takes the first non-null reply, and
     * the reply is unboxed as a boolean; with no reply at all the result is false.
     */
    public synchronized static boolean getDeepSwitchState() {
        boolean isDeepOpened = false;
        Object bRet = sendMsg2Get(102, "getDeepSwitchStatus",
                null, null);
        if (bRet != null) {
            isDeepOpened = (boolean) bRet;
        }
        VLog.d(TAG, "getDeepSwitchState isDeepOpened:" + isDeepOpened + " ,bRet:" + bRet);
        return isDeepOpened;
    }

    /**
     * Returns the first Boolean reply to getBlurStatus; listeners replying with another type or
     * null are skipped, and false is returned when none reply with a Boolean.
     */
    public static synchronized Boolean sendMsgGetBlur(int screenRange) {
        Boolean bRet = false;
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"screenRange\":" + screenRange + "\n")
                .append("}");
        // 由对应的callback实现类来响应参数变化
        for (int i = 0; mPluginListeners != null && i < mPluginListeners.size(); i++) {
            Object object = mPluginListeners.get(i).callMethod(102,
                    "getBlurStatus", sb.toString(), null);
            if (object instanceof Boolean) {
                bRet = (Boolean) object;
                break;
            }
        }
        VLog.d(TAG, "sendMsgGetBlur screenRange:" + screenRange + ",bRet:" + bRet);
        return bRet;
    }

    /**
     * Only a String reply is accepted; the result is an empty string when no listener answers, so
     * callers cannot tell a missing answer from an empty path.
     */
    public static synchronized String send2GetUserCustomParentPath(int pageType, int followStatus, int currentScreenRange,
                                                      int currentOrientation) {
        String userCustomParentPath = "";
        StringBuilder sb = new StringBuilder(128);
        // pageType is written under the key previewType here, not pageType as in the notification
        // payloads.
        sb.append('{').append("    \"previewType\": " + pageType + ",\n")
                .append("    \"followStatus\":" + followStatus + ",\n")
                .append("    \"screenRange\":" + currentScreenRange + ",\n")
                .append("    \"screenOrientation\":" + currentOrientation + "\n")
                .append("}");
        VLog.d(TAG, "send2GetUserCustomParentPath: , msg:" + sb);
        // 由对应的callback实现类来响应消息
        for (int i = 0; mPluginListeners != null && i < mPluginListeners.size(); i++) {
            Object result = mPluginListeners.get(i)
                    .callMethod(102, "msg_getUserCustomParentPath",
                            sb.toString(), null);
            if (result instanceof String) {
                userCustomParentPath = (String) result;
                break;
            }
        }
        return userCustomParentPath;
    }

    /**
     * The string arguments are put between quotes as they are, so a null argument appears as the
     * quoted text "null" and each value is embedded without escaping.
     */
    public static synchronized void send3DExpandImageInfo(boolean is3DExpandImageOpen, String b3DExpandImageCachePath,
                                             float expandRatio, String alphaImgPath, String deepMaskPath,
                                             String private2dPath, String srcRoot) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("\"isSupport\": " + is3DExpandImageOpen + ",\n")
                .append("\"expandImgPath\" :\"" + b3DExpandImageCachePath + "\",\n")
                .append("\"expandImgParam\": " + expandRatio + ",\n")
                .append("\"maskPath\" :\"" + deepMaskPath + "\",\n")
                .append("\"srcRoot\" :\"" + srcRoot + "\",\n")
                .append("\"templatePath\" :\"" + private2dPath + "\",\n")
                .append("\"alphaImgPath\" :\"" + alphaImgPath + "\"\n")
                .append("}");
        // Sent on channel 104, unlike most messages in this class, which use 102.
        sendMsg(104, "do3DExpandImageInfo", sb.toString(), null);
        VLog.d(TAG, "do3DExpandImageInfo:  msg:" + sb);
    }

    /**
     * Only one of the two color arrays is sent, chosen by type: type 0 writes "type":1 with
     * colors, and any other type writes "type":0 with colors2.
     */
    public static synchronized void onTextSuckColor(int pageType, int proceFinish, int[] colors, int[] colors2, int type) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{');
        sb.append("    \"pageType\": " + pageType + ",\n");
        sb.append("    \"screenRange\":" + proceFinish + ",\n");
        sb.append("    \"data\": {\n");
        // For type 0 and colors {255, 128} the data object is {type:1, color:[255, 128]}; for type
        // 3 the other array is used and type is written as 0.
        if (type == 0) {
            sb.append("    \"type\":1" + ",\n");
            sb.append("        \"color\":" + Arrays.toString(colors) + "\n");
        } else {
            sb.append("    \"type\":0" + ",\n");
            sb.append("        \"color\":" + Arrays.toString(colors2) + "\n");
        }
        sb.append(" }}");
        sendMsg(104, "msg_onTextDepthSuckColor", sb.toString(),
                null);
        VLog.d(TAG, "onTextSuckColor:  msg:" + sb);
    }

    /**
     * Sends subjectState inside a data object on channel 102; proceFinish is written as
     * screenRange, as in the deep state messages.
     */
    public static synchronized void onSubjectState(int pageType, int proceFinish, boolean hasSubjectLayer) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + proceFinish + ",\n")
                .append("    \"data\": {\n")
                .append("        \"subjectState\":" + hasSubjectLayer + "\n")
                .append(" }}");
        sendMsg(102, "onSubjectState", sb.toString(), null);
        VLog.d(TAG, "onSubjectState:  msg:" + sb);
    }

    /**
     * Not synchronized: it copies the list under the monitor and queries through
     * SyncCallMethodWithCountDownLatch on channel 101 with the message getTimeDofRect, passing
     * 2000L to the helper.
     */
    public static RectF sendMsgGetTimeDofRect(int dstScreenRange, int dstScreenOrientation) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"screenRange\":" + dstScreenRange + ",\n")
                .append("    \"screenOrientation\":" + dstScreenOrientation + "\n")
                .append("}");
        // 复制回调列表，避免调用期间的并发修改
        ArrayList<IEditorCallback> pluginListeners;
        synchronized (MsgSender.class) {
            pluginListeners = new ArrayList<>(mPluginListeners);
        }
        Object object = SyncCallMethodWithCountDownLatch.executecallMethodWithReturn(pluginListeners,
                sb.toString(), 101,
                "getTimeDofRect", 2000L, null);
        // Any reply that is not a RectF, including null from the helper, is treated as failure,
        // logged as an error, and returns null.
        if (object instanceof RectF) {
            RectF rect = (RectF) object;
            VLog.d(TAG, "sendMsgGetTimeDofRect rect:" + rect + ", dstScreenRange:" + dstScreenRange
                    + ", dstScreenOrientation:" + dstScreenOrientation);
            return rect;
        }
        VLog.e(TAG, "sendMsgGetTimeDofRect failed!");
        return null;
    }

    /**
     * Same flow as sendMsgGetTimeDofRect, but the query name is getTimeProtoRect; null is returned
     * when no RectF comes back.
     */
    public static RectF sendMsgGetTimeFormRect(int dstScreenRange, int dstScreenOrientation) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"screenRange\":" + dstScreenRange + ",\n")
                .append("    \"screenOrientation\":" + dstScreenOrientation + "\n")
                .append("}");
        // 复制回调列表，避免调用期间的并发修改
        ArrayList<IEditorCallback> pluginListeners;
        synchronized (MsgSender.class) {
            pluginListeners = new ArrayList<>(mPluginListeners);
        }
        Object object = SyncCallMethodWithCountDownLatch.executecallMethodWithReturn(pluginListeners,
                sb.toString(), 101, "getTimeProtoRect", 2000L, null);
        if (object instanceof RectF) {
            RectF rect = (RectF) object;
            VLog.d(TAG, "sendMsgGetTimeFormRect rect:" + rect + ", dstScreenRange:" + dstScreenRange
                    + ", dstScreenOrientation:" + dstScreenOrientation);
            return rect;
        }
        VLog.e(TAG, "sendMsgGetTimeFormRect failed!");
        return null;
    }

    /**
     * Listeners are asked in order and the first Integer reply is returned at once; -1 is returned
     * when no listener replies with an Integer.
     */
    public static synchronized Integer sendMsgGetCurrentScreen() {
        Integer screenRange = -1;
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                VLog.d(TAG, "sendMsgGetCurrentScreen mPluginListeners[" + i + "]");
                Object object = mPluginListeners.get(i).callMethod(102,
                        "msg_getCurrentScreen", null, null);
                if (object instanceof Integer) {
                    screenRange = (Integer) object;
                    VLog.d(TAG, "sendMsgGetCurrentScreen screenRange:" + screenRange);
                    return screenRange;
                }
            }
        }

        return screenRange;
    }

    /**
     * Same first-Integer rule as sendMsgGetCurrentScreen, returning -1 when no orientation is
     * reported.
     */
    public static synchronized Integer sendMsgGetCurrentOrientation() {
        Integer orientation = -1;
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                VLog.d(TAG, "sendMsgGetCurrentOrientation mPluginListeners[" + i + "]");
                Object object = mPluginListeners.get(i).callMethod(102,
                        "msg_getCurrentOrientation", null, null);
                if (object instanceof Integer) {
                    orientation = (Integer) object;
                    VLog.d(TAG, "sendMsgGetCurrentOrientation orientation:" + orientation);
                    return orientation;
                }
            }
        }

        return orientation;
    }

    /**
     * Returns the first Boolean reply to msg_getSupportWidgetDepth and stops there; the default is
     * false when nobody answers with a Boolean.
     */
    public static synchronized Boolean sendMsgGetIsWidgetDepthEnable() {
        Boolean isWidgetDepthEnable = false;
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                VLog.d(TAG, "sendMsgGetIsWidgetDepthEnable mPluginListeners[" + i
                        + "], msgId:" + "msg_getSupportWidgetDepth");
                Object o = mPluginListeners.get(i).callMethod(102,
                        "msg_getSupportWidgetDepth", null, null);
                VLog.d(TAG, "sendMsgGetIsWidgetDepthEnable mPluginListeners[" + i
                        + "], isWidgetDepthEnable:" + o);
                if (o != null && o instanceof Boolean) {
                    isWidgetDepthEnable = (Boolean) o;
                    break;
                }
            }
        }
        return isWidgetDepthEnable;
    }

    /**
     * Unlike the other boolean queries this returns null when no listener replies with a Boolean,
     * so callers must handle three outcomes: true, false and no answer.
     */
    public static synchronized Boolean sendMsgGetIsLayerEnable() {
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                VLog.d(TAG, "sendMsgGetIsLayerEnable mPluginListeners[" + i
                        + "], msgId:" + "getIsLayerEnable");
                Object isOS60LayerEnable = mPluginListeners.get(i).callMethod(102,
                        "getIsLayerEnable", null, null);
                VLog.d(TAG, "sendMsgGetIsLayerEnable mPluginListeners[" + i
                        + "], isOS60LayerEnable:" + isOS60LayerEnable);
                if (isOS60LayerEnable instanceof Boolean) {
                    return (Boolean) isOS60LayerEnable;
                }
            }
        }
        return null;
    }

    /**
     * Returns a primitive, so a missing Boolean reply and an explicit false both come back as
     * false.
     */
    public static synchronized boolean sendMsgGetIsThemeExportThumb() {
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                VLog.d(TAG, "sendMsgGetIsThemeExport mPluginListeners[" + i
                        + "], msgId:" + "getIsThemeExport");
                Object isThemeExport = mPluginListeners.get(i).callMethod(102,
                        "getIsThemeExport", null, null);
                VLog.d(TAG, "sendMsgGetIsThemeExport mPluginListeners[" + i
                        + "], isThemeExport:" + isThemeExport);
                if (isThemeExport instanceof Boolean) {
                    return (boolean) isThemeExport;
                }
            }
        }
        return false;
    }

    /**
     * Asks on channel 101 with the wallpaper bitmap as the only element of the array and returns
     * the first reply that is an Object[]; null otherwise, including when the list is empty.
     */
    public static synchronized Object[] sendMsgGetTimeWidgetInfo(int srcScreenRange, int dstScreenRange, int srcScreenOrientation,
                                                    int dstScreenOrientation, Bitmap wallPaperBitmap) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"currentScreenRange\": " + srcScreenRange + ",\n")
                .append("    \"targetScreenRange\": " + dstScreenRange + ",\n")
                .append("    \"currentOrientation\": " + srcScreenOrientation + ",\n")
                .append("    \"targetOrientation\":" + dstScreenOrientation + "\n")
                .append("}");
        Object[] arrayObj = new Object[1];
        arrayObj[0] = wallPaperBitmap;

        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                Object timeWidgetInfo = mPluginListeners.get(i).callMethod(101,
                        "getThumbnails", sb.toString(), arrayObj);
                VLog.d(TAG, "sendMsgGetTimeWidgetInfo mPluginListeners[" + i
                        + "], msgId:" + "getThumbnails"
                        + ", currScreen:" + srcScreenRange
                        + ", dstScreen:" + dstScreenRange
                        + ", currOrientation:" + srcScreenOrientation
                        + ", dstOrientation:" + dstScreenOrientation
                        + ", timeWidgetInfo:" + timeWidgetInfo);
                if (timeWidgetInfo instanceof Object[]) {
                    return (Object[]) timeWidgetInfo;
                }
            }
        }

        return null;
    }

    /**
     * Not synchronized: the list is copied under the monitor and queried through the helper with
     * getLayeredThumbnails, then the raw Object[] reply is decoded into a Clock2SaveParam. Elapsed
     * time from start is logged at the end.
     */
    public static EngineParam.Clock2SaveParam sendMsgGetTimeWidgetInfo_OS60(int currentScreenRange, int targetScreenRange,
                                                                int currentOrientation, int targetOrientation,
                                                                Bitmap wallpaperBitmap) {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"currentScreenRange\": " + currentScreenRange + ",\n")
                .append("    \"targetScreenRange\": " + targetScreenRange + ",\n")
                .append("    \"currentOrientation\": " + currentOrientation + ",\n")
                .append("    \"targetOrientation\":" + targetOrientation + "\n")
                .append("}");
        Object[] arrayObj = new Object[1];
        arrayObj[0] = wallpaperBitmap;

        VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 begin");
        // 复制回调列表，避免调用期间的并发修改
        ArrayList<IEditorCallback> pluginListeners;
        synchronized (MsgSender.class) {
            pluginListeners = new ArrayList<>(mPluginListeners);
        }
        Object timeWidgetInfo =
                SyncCallMethodWithCountDownLatch.executecallMethodWithReturn(pluginListeners, sb.toString(),
                        101, "getLayeredThumbnails", 2000L,
                        arrayObj);
        VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 mPluginListeners, msgId:" +
                "getLayeredThumbnails"
                + ", currScreen:" + currentScreenRange
                + ", dstScreen:" + targetScreenRange
                + ", currOrientation:" + currentOrientation
                + ", dstOrientation:" + targetOrientation
                + ", timeWidgetInfo:" + timeWidgetInfo);
        // Any reply other than an Object[] returns null. An empty array returns a Clock2SaveParam
        // with only default fields, since neither branch below runs.
        if (timeWidgetInfo instanceof Object[]) {
            EngineParam.Clock2SaveParam retParam = new EngineParam.Clock2SaveParam();
            Object[] timeModelWidgetInfo = (Object[]) timeWidgetInfo;
            if (timeModelWidgetInfo.length > 0) {
                for (int i = 0; i < timeModelWidgetInfo.length; i++) {
                    VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 2 timeWidgetInfo[" + i + "]: "
                            + timeModelWidgetInfo[i]);
                }

                // Layered data is decoded only when element 0 is a non-empty String holding JSON;
                // otherwise the else branch keeps just the quick bitmap at index 1.
                if (timeModelWidgetInfo.length > 0 && timeModelWidgetInfo[0] instanceof String
                        && !((String) timeModelWidgetInfo[0]).isEmpty()) {
                    // Defaults are kept outside the try so that a parse failure still stores
                    // counts and the blur flag, left at 0, 0 and false if the constructor itself
                    // throws.
                    boolean isSupportBlur = false;
                    int bgCount = 0;
                    int fgCount = 0;
                    try {
                        JSONObject jsonObject = new JSONObject((String) timeModelWidgetInfo[0]);
                        VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 000:");
                        // optInt yields 0 for a missing key, so a reply without counts is treated
                        // as having no background or foreground clock bitmaps.
                        bgCount = jsonObject.optInt("bgBitmapSize");
                        fgCount = jsonObject.optInt("fgBitmapSize");
                        isSupportBlur = jsonObject.optBoolean("isSupportBlur");
                        VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 111 bgBitmapSize:" + bgCount
                                + ",fgBitmapSize:" + fgCount
                                + ",isSupportBlur:" + isSupportBlur
                                + ",jsonObject:" + jsonObject);

                        // 解析背景图层、前景图层的分层时钟，并配上对应的时钟切图
                        retParam.bgLayeredClocks =
                                JsonUtils.getClock2List(jsonObject.optJSONArray("bgLayeredClocks"));
                        // Background clock bitmaps start at index 6, so clock i gets element 6 +
                        // i; the loop stops at the first index past the end, leaving later clocks
                        // without a bitmap.
                        for (int i = 0; i < retParam.bgLayeredClocks.size(); i++) {
                            if (i + 6 >= timeModelWidgetInfo.length) {
                                break;
                            }
                            retParam.bgLayeredClocks.get(i).timeBmp =
                                    (Bitmap) timeModelWidgetInfo[i + 6];
                        }

                        retParam.fgLayeredClocks =
                                JsonUtils.getClock2List(jsonObject.optJSONArray("fgLayeredClocks"));
                        // Foreground clock bitmaps follow the background block, so clock i reads
                        // element 6 + bgCount + i; with bgCount 2 the first foreground bitmap is
                        // element 8.
                        for (int i = 0; i < retParam.fgLayeredClocks.size(); i++) {
                            if (i + 6 + bgCount >= timeModelWidgetInfo.length) {
                                break;
                            }
                            retParam.fgLayeredClocks.get(i).timeBmp =
                                    (Bitmap) timeModelWidgetInfo[i + 6 + bgCount];
                        }

                        // 解析分层时钟的颜色、融合模式、模糊度、光学参数、饱和度和位置
                        retParam.widgetColor =
                                JsonUtils.getIntArray(jsonObject.getJSONArray("widgetColor"));
                        retParam.widgetFusionType =
                                JsonUtils.getIntArray(jsonObject.getJSONArray("widgetFusionType"));
                        retParam.widgetBlur =
                                JsonUtils.getFloatArray(jsonObject.getJSONArray("widgetBlur"));
                        retParam.widgetOptical =
                                JsonUtils.getFloatArray(jsonObject.getJSONArray("widgetOptical"));
                        retParam.widgetSaturation =
                                JsonUtils.getFloatArray(jsonObject.getJSONArray("widgetSaturation"));
                        // The rect arrays use optJSONArray, so a missing key passes null to
                        // convert2RectF instead of throwing.
                        retParam.widgetRectF =
                                JsonUtils.convert2RectF(jsonObject.optJSONArray("widgetRectF"));
                        retParam.bgShadowRectF =
                                Utils.RectF2Rect(
                                        JsonUtils.convert2RectF(jsonObject.optJSONArray("bgShadowRectF")));
                        retParam.bgEmojiRectF =
                                Utils.RectF2Rect(
                                        JsonUtils.convert2RectF(jsonObject.optJSONArray("bgEmojiRectF")));
                    } catch (JSONException e) {
                        // Only JSON errors are caught here; the bitmap casts above and below are
                        // not guarded against elements of another type.
                        VLog.e(TAG, "sendMsgGetTimeWidgetInfo_OS60 ,Exception:" + e.getMessage());
                    }

                    // 读取快速效果图及阴影、表情等切图
                    VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 444");
                    // Counts and the blur flag are stored even after a parse failure, so they keep
                    // whatever was read before the exception.
                    retParam.bgBitmapSize = bgCount;
                    retParam.fgBitmapSize = fgCount;
                    retParam.isSupportBlur = isSupportBlur;
                    // Fixed slots: 1 quick info, 2 RGB, 3 HL, 4 background shadow and 5 background
                    // emoji; each is read only when the array is long enough.
                    if (1 < timeModelWidgetInfo.length) {
                        retParam.bmpQuickInfo = (Bitmap) timeModelWidgetInfo[1];
                    }
                    if (2 < timeModelWidgetInfo.length) {
                        retParam.bmpWidgetRGB = (Bitmap) timeModelWidgetInfo[2];
                    }
                    if (3 < timeModelWidgetInfo.length) {
                        retParam.bmpWidgetHL = (Bitmap) timeModelWidgetInfo[3];
                    }
                    if (4 < timeModelWidgetInfo.length) {
                        retParam.bmpBgClockShadow = (Bitmap) timeModelWidgetInfo[4];
                    }
                    if (5 < timeModelWidgetInfo.length) {
                        retParam.bmpBgClockEmoji = (Bitmap) timeModelWidgetInfo[5];
                    }
                    // Foreground shadow and emoji are found by shifting the background slots 4 and
                    // 5 by bgCount, at indexes 4 + bgCount and 5 + bgCount.
                    if (4 + bgCount < timeModelWidgetInfo.length) {
                        retParam.bmpFgClockShadow = (Bitmap) timeModelWidgetInfo[4 + bgCount];
                    }
                    if (5 + bgCount < timeModelWidgetInfo.length) {
                        retParam.bmpFgClockEmoji = (Bitmap) timeModelWidgetInfo[5 + bgCount];
                    }
                    // Marks that full layered data was decoded, as opposed to the quick bitmap
                    // only.
                    retParam.isJustQuickInfo = false;
                } else {
                    // 没有分层信息时只使用快速效果图
                    retParam.isJustQuickInfo = true;
                    if (1 < timeModelWidgetInfo.length) {
                        retParam.bmpQuickInfo = (Bitmap) timeModelWidgetInfo[1];
                    }
                }
            }

            long end = System.currentTimeMillis();
            VLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 end retParam :"
                    + retParam.toString() + ", time:" + (end - start));
            return retParam;
        }

        VLog.e(TAG, "sendMsgGetTimeWidgetInfo_OS60 failed!");
        return null;
    }

    // 通知编辑模式已准备好
    public static synchronized void sendMsgOnEditModePrepared(int dstScreenRange, int dstScreenOrientation,
                                                              int editMode) {
        // Notifies every listener with screenRange, screenOrientation and editMode, logging before
        // each call; return values are ignored.
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"screenRange\":" + dstScreenRange + ",\n")
                .append("    \"screenOrientation\":" + dstScreenOrientation + ",\n")
                .append("    \"editMode\":" + editMode + "\n")
                .append("}");
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                VLog.d(TAG, "sendMsgOnEditModePrepared mPluginListeners[" + i
                        + "], msgId:" + "onEditModePrepared"
                        + ", dstScreenRange:" + dstScreenRange
                        + ", dstScreenOrientation:" + dstScreenOrientation
                        + ", editMode:" + editMode);
                mPluginListeners.get(i).callMethod(102,
                        "onEditModePrepared",
                        sb.toString(), null);
            }
        }
    }

    /**
     * Returns the first non-null reply of any type to requestSyncForPicture, leaving the caller to
     * check its type; null when no listener answers.
     */
    public static synchronized Object sendMsgRequestSyncRenderForPicture(int dstScreenRange,
                                                                         int dstScreenOrientation) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{').append("    \"screenRange\":" + dstScreenRange + ",\n")
                .append("    \"screenOrientation\":" + dstScreenOrientation + "\n")
                .append("}");
        // 由对应的callback实现类来响应参数变化
        if (mPluginListeners.size() > 0) {
            for (int i = 0; i < mPluginListeners.size(); i++) {
                Object surfaceFrameCallback = mPluginListeners.get(i).callMethod(102,
                        "requestSyncForPicture",
                        sb.toString(), null);
                VLog.d(TAG, "sendMsgRequestSyncRenderForPicture mPluginListeners[" + i
                        + "], msgId:" + "requestSyncForPicture"
                        + ", dstScreenRange:" + dstScreenRange
                        + ", dstScreenOrientation:" + dstScreenOrientation
                        + "surfaceFrameCallback:" + surfaceFrameCallback);
                if (surfaceFrameCallback != null) {
                    VLog.d(TAG, "sendMsgRequestSyncRenderForPicture surfaceFrameCallback:"
                            + surfaceFrameCallback);
                    return surfaceFrameCallback;
                }
            }
        }

        return null;
    }

    /**
     * Generic query: listeners are tried in order and the first non-null result of any type is
     * returned, so a listener replying with a value of an unexpected type still ends the search.
     */
    public static synchronized Object sendMsg2Get(int pageType, String msgName, String msg, Object[] bmpList) {
        for (int i = 0; mPluginListeners != null && i < mPluginListeners.size(); i++) {
            Object result = mPluginListeners.get(i)
                    .callMethod(pageType, msgName, msg, bmpList);
            if (result != null) {
                return result;
            }
        }
        return null;
    }


    /**
     * Notifies the size of custom text together with its screen and orientation; mScreen and
     * mOrientation are written as screenRange and screenOrientation.
     */
    public static synchronized void onCustomTextChange(int pageType, int mScreen, int mOrientation, int width,
                                                       int height) {
        StringBuilder sb = new StringBuilder(128);
        sb.append('{')
                .append("    \"pageType\": " + pageType + ",\n")
                .append("    \"screenRange\":" + mScreen + ",\n")
                .append("    \"screenOrientation\":" + mOrientation + ",\n")
                .append("    \"width\":" + width + ",\n")
                .append("    \"height\":" + height + "\n")
                .append("}");
        sendMsg(102, "msg_customTextChange", sb.toString(), null);
        VLog.d(TAG, "onCustomTextChange: msg:" + sb.toString());
    }
}
