/*
 * Sends AI painting requests to the server at ApiConfig's base URL: style and prompt lists, task
 * progress, task submit, retry and cancel. Each request method first checks the network and, if it
 * is down, reports error 12000 to the callback and sends nothing. Otherwise it takes the argument
 * map from callback slot 0, fills requestId from the callback tag when missing, adds device
 * fields, and builds either a GET carrying the map as parameters or a POST carrying it as a JSON
 * body. Each request is enqueued with retry on, the callback's timeout and report tag, and a
 * Wrapper that pairs a StringResponseConverter with the callback.
 */
package app.ai.painting;

import android.os.Build;

import belvelia.Wrapper;

import ai.core.ApiConfig;
import ai.core.SdkHelper;
import app.http2.BaseRequestBuilder;
import app.http2.GetRequestBuilder;
import app.http2.PostStringRequestBuilder;
import ai.request.ForwardingCallback;
import daltetra.core.SdkState;
import app.device.DeviceInfoParams;
import app.painting.StringResponseConverter;
import app.settings.scroll.CommonUtils;
import device.info.DeviceInfo2;
import device.info.DeviceState;

import org.json.JSONObject;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BelveLiaApi {

    /**
     * Static holder for a shared instance; nothing in this class assigns it.
     */
    public static BelveLiaApi instance;

    /**
     * Requests the style list by GET on /api/v1/styles, with the argument map sent as request
     * parameters.
     */
    public void fetchStyles(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebug("ai painting start");
        // Without a network the callback gets error 12000 at once, and no request is built.
        if (!DeviceState.isNetworkAvailable()) {
            SdkHelper.logError("network unavailable!, plz check your network!");
            bridgeCallback.onError(12000, "network unavailable");
            return;
        }
        // The writes below go into the map returned by getArg, so the later steps and the request
        // builder see the added keys.
        Map params = bridgeCallback.getArg(0, Map.class);
        // A requestId the caller already set is kept; otherwise the callback tag fills it, so a
        // map without requestId leaves with requestId equal to tag.
        if (!params.containsKey("requestId")) {
            params.put("requestId", bridgeCallback.tag);
        }
        // Device fields are added before the map is handed to the builder, so they travel with the
        // request.
        DeviceInfoParams.addDeviceInfo(params);
        String url = ApiConfig.getBaseUrl() + "/api/v1/styles";
        BaseRequestBuilder requestBuild = new GetRequestBuilder();
        requestBuild.params = params;
        requestBuild.url = url;
        requestBuild.setRetryEnabled(Boolean.TRUE);
        requestBuild.setLogTag("ai painting");
        requestBuild.addCommonParams = true;
        requestBuild.tag = bridgeCallback.report;
        // The chained assignment sets both the read and connect timeouts to the callback's
        // timeout.
        requestBuild.readTimeout = requestBuild.connectTimeout = bridgeCallback.timeout;
        // The response reaches bridgeCallback through the Wrapper given to enqueue2.
        requestBuild.enqueue2(new Wrapper(new StringResponseConverter(), bridgeCallback));
    }


    /**
     * Asks the server to retry a task by POSTing the argument map as JSON to /api/v1/task_retry,
     * after the same network check, requestId fill and device fields as fetchStyles.
     */
    public void retryTask(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebug("online cv ai painting start");
        if (!DeviceState.isNetworkAvailable()) {
            SdkHelper.logError("network unavailable!, plz check your network!");
            bridgeCallback.onError(12000, "network unavailable");
            return;
        }
        Map param = bridgeCallback.getArg(0, Map.class);
        if (!param.containsKey("requestId")) {
            param.put("requestId", bridgeCallback.tag);
        }
        DeviceInfoParams.addDeviceInfo(param);
        JSONObject jsonObject = new JSONObject();
        // Copies every map entry into the JSON body; putOpt skips an entry whose value is null, so
        // a map of {taskId: 7, note: null} becomes {"taskId":7}.
        for (String key : (Set<String>) param.keySet()) {
            jsonObject.putOpt(key, param.get(key));
        }
        String url = ApiConfig.getBaseUrl() + "/api/v1/task_retry";
        PostStringRequestBuilder build = new PostStringRequestBuilder();
        build.url = url;
        // The body is sent as a JSON string with the JSON media type, not as query parameters.
        build.mediaType = BaseRequestBuilder.APPLICATION_JSON;
        build.content = jsonObject.toString();
        build.setRetryEnabled(Boolean.TRUE);
        build.setLogTag("ai painting");
        build.addCommonParams = true;
        build.tag = bridgeCallback.report;
        build.readTimeout = build.connectTimeout = bridgeCallback.timeout;
        build.enqueue2(new Wrapper(new StringResponseConverter(), bridgeCallback));
    }



    /**
     * Cancels a task with a POST of the argument map as JSON to /api/v1/task_cancel; the steps
     * match retryTask, except that the URL is built before the JSON body.
     */
    public void cancelTask(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebug("online cv ai painting start");
        if (!DeviceState.isNetworkAvailable()) {
            SdkHelper.logError("network unavailable!, plz check your network!");
            bridgeCallback.onError(12000, "network unavailable");
            return;
        }
        Map params = bridgeCallback.getArg(0, Map.class);
        if (!params.containsKey("requestId")) {
            params.put("requestId", bridgeCallback.tag);
        }
        DeviceInfoParams.addDeviceInfo(params);
        String url = ApiConfig.getBaseUrl() + "/api/v1/task_cancel";
        JSONObject jsonObject = new JSONObject();
        for (String key : (Set<String>) params.keySet()) {
            jsonObject.putOpt(key, params.get(key));
        }
        PostStringRequestBuilder build = new PostStringRequestBuilder();
        build.url = url;
        build.mediaType = BaseRequestBuilder.APPLICATION_JSON;
        build.content = jsonObject.toString();
        build.setRetryEnabled(Boolean.TRUE);
        build.setLogTag("ai painting");
        build.addCommonParams = true;
        build.tag = bridgeCallback.report;
        build.readTimeout = build.connectTimeout = bridgeCallback.timeout;
        build.enqueue2(new Wrapper(new StringResponseConverter(), bridgeCallback));
    }

    /**
     * Polls task progress by GET on /api/v1/task_progress with the argument map as parameters, set
     * up the same way as fetchStyles.
     */
    public void queryProgress(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebug("online cv ai painting start");
        if (!DeviceState.isNetworkAvailable()) {
            SdkHelper.logError("network unavailable!, plz check your network!");
            bridgeCallback.onError(12000, "network unavailable");
            return;
        }
        Map params = bridgeCallback.getArg(0, Map.class);
        if (!params.containsKey("requestId")) {
            params.put("requestId", bridgeCallback.tag);
        }
        DeviceInfoParams.addDeviceInfo(params);
        String url = ApiConfig.getBaseUrl() + "/api/v1/task_progress";
        BaseRequestBuilder requestBuild = new GetRequestBuilder();
        requestBuild.params = params;
        requestBuild.url = url;
        requestBuild.setRetryEnabled(Boolean.TRUE);
        requestBuild.setLogTag("ai painting");
        requestBuild.addCommonParams = true;
        requestBuild.tag = bridgeCallback.report;
        requestBuild.readTimeout = requestBuild.connectTimeout = bridgeCallback.timeout;
        requestBuild.enqueue2(new Wrapper(new StringResponseConverter(), bridgeCallback));
    }

    /**
     * Submits a new painting task as a JSON POST to /api/v1/task_submit. Unlike the other
     * requests, it writes the device fields itself instead of calling DeviceInfoParams, and it
     * also reads a string from callback slot 1.
     */
    public void submitTask(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebug("online cv ai painting start");
        if (!DeviceState.isNetworkAvailable()) {
            SdkHelper.logError("network unavailable!, plz check your network!");
            bridgeCallback.onError(12000, "network unavailable");
            return;
        }
        Map param = bridgeCallback.getArg(0, Map.class);
        // Slot 1 is optional: when it is null, no initImages value comes from it.
        String bridgeKey = bridgeCallback.getArg(1, String.class);
        if (!param.containsKey("requestId")) {
            param.put("requestId", bridgeCallback.tag);
        }
        // A caller-supplied initImages wins over slot 1; the slot value is used only when it is
        // present and the key is absent.
        if (bridgeKey != null && !param.containsKey("initImages")) {
            param.put("initImages", bridgeKey);
        }
        // Internal keys are stripped before the device fields are written, so the removal cannot
        // drop any of those fields.
        CommonUtils.removeInternalKeys(param);
        // These fields are put unconditionally, so a caller value under the same key, such as
        // model, is replaced by the device's own value.
        param.put("imei", DeviceInfo2.getImei());
        param.put("em", DeviceInfo2.getVaid());
        param.put("deviceType", DeviceInfo2.getDeviceType());
        param.put("model", Build.MODEL);
        param.put("product", Build.PRODUCT);
        param.put("elapsedtime", DeviceInfo2.getElapsedRealtime());
        // av is the SDK level as text, for example "33", while an is the release string.
        param.put("av", String.valueOf(Build.VERSION.SDK_INT));
        param.put("an", String.valueOf(Build.VERSION.RELEASE));
        param.put("cs", "0");
        param.put("sysVer", DeviceInfo2.getSystemVersion());
        param.put("appVersion", DeviceInfo2.getVersionName());
        param.put("appVer", DeviceInfo2.getPackageVersion());
        // Initialisation runs before appContext is read on the next line.
        DeviceInfo2.ensureInit();
        param.put("appPkgName", DeviceInfo2.appContext.getPackageName());
        param.put("netType", DeviceInfo2.getNetworkAccessState());
        param.put("screensize", DeviceInfo2.getScreenSize());
        // userId and appId come from SdkState only when the caller did not supply them.
        if (!param.containsKey("userId")) {
            param.put("userId", SdkState.getInstance().userId);
        }
        if (!param.containsKey("appId")) {
            param.put("appId", SdkState.getInstance().appId);
        }
        // On API level 29 and above with identifier support, oaid is sent as the fixed text
        // unknown and vaid comes from getVaid; requireNonNull throws if SdkState has no instance.
        if (Build.VERSION.SDK_INT > 28 && DeviceInfo2.isIdentifierSupported()) {
            Objects.requireNonNull(SdkState.getInstance());
            param.put("oaid", "unknown");
            param.put("vaid", DeviceInfo2.getVaid());
        }
        String url = ApiConfig.getBaseUrl() + "/api/v1/task_submit";
        JSONObject jsonObject = new JSONObject();
        for (String key : (Set<String>) param.keySet()) {
            jsonObject.putOpt(key, param.get(key));
        }
        PostStringRequestBuilder build = new PostStringRequestBuilder();
        build.url = url;
        build.mediaType = BaseRequestBuilder.APPLICATION_JSON;
        build.content = jsonObject.toString();
        build.setRetryEnabled(Boolean.TRUE);
        build.setLogTag("ai painting");
        build.addCommonParams = true;
        build.tag = bridgeCallback.report;
        build.readTimeout = build.connectTimeout = bridgeCallback.timeout;
        build.enqueue2(new Wrapper(new StringResponseConverter(), bridgeCallback));
    }

    /**
     * Fetches prompt suggestions by GET on /api/v1/prompts, set up like fetchStyles but logging
     * through the tagged log calls.
     */
    public void fetchPrompts(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebugWithTag("ai painting", "online cv start");
        if (!DeviceState.isNetworkAvailable()) {
            SdkHelper.logErrorWithTag("ai painting", "network unavailable!, plz check your network!");
            bridgeCallback.onError(12000, "network unavailable");
            return;
        }
        Map param = bridgeCallback.getArg(0, Map.class);
        if (!param.containsKey("requestId")) {
            param.put("requestId", bridgeCallback.tag);
        }
        DeviceInfoParams.addDeviceInfo(param);
        String url = ApiConfig.getBaseUrl() + "/api/v1/prompts";
        BaseRequestBuilder requestBuild = new GetRequestBuilder();
        requestBuild.params = param;
        requestBuild.url = url;
        requestBuild.setRetryEnabled(Boolean.TRUE);
        requestBuild.setLogTag("ai painting");
        requestBuild.addCommonParams = true;
        requestBuild.tag = bridgeCallback.report;
        requestBuild.readTimeout = requestBuild.connectTimeout = bridgeCallback.timeout;
        requestBuild.enqueue2(new Wrapper(new StringResponseConverter(), bridgeCallback));
    }

    /**
     * Reports error 10000 to the callback at once; no network check is made and no request is
     * sent.
     */
    public void reportNotFound(ForwardingCallback bridgeCallback) throws Exception {
        SdkHelper.logDebug("online cv ai painting not found");
        bridgeCallback.onError(10000, "cv ai painting not fund service");
    }

}
