/*
 * Sends a content feedback report to the server on a background thread. The constructor stores the
 * feedback fields and a weak reference to the context. Callers may set entryId, sdkPackageName and
 * versionCode before the task runs. doInBackground gathers device and app details and the target
 * package's label and version code into one parameter map, form-encodes it and POSTs it. A 200
 * body is passed through TipsResponseUtil.parseResponse only to log a failed parse, and the task
 * returns null on every path.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.display.ThemeUiUtils;
import app.lifecycle.RequestTracker;

import com.google.gson.JsonParser;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 内容反馈任务。
 *
 */
public final class FeedbackCommitTask extends AsyncTask<Void, Void, Void> {

    private static final String LOG_TAG = "FeedbackCommitTask";
    private static final String SKILL_ID = "1";
    public String entryId;
    public String sdkPackageName;
    public String versionCode;
    public final String contentType;
    public final String contentId;
    public final String questionInput;
    public final String question;
    public final String packageName;
    /**
     * A weak reference does not keep the context alive while the task waits or runs.
     */
    public final WeakReference<Context> contextRef;

    /**
     * 初始化FeedbackCommitTask实例
     *
     * @param contextWeakReference context，以弱引用保存
     * @param contentType            contentType
     * @param contentId       contentId
     * @param questionInput       questionInput
     * @param question       question
     * @param packageName      packageName
     */
    public FeedbackCommitTask(Context contextWeakReference, String contentType, String contentId, String questionInput, String question, String packageName) {
        this.contentType = contentType;
        this.contentId = contentId;
        // Null question texts become empty strings so that URL encoding below receives a value.
        this.questionInput = questionInput == null ? "" : questionInput;
        this.question = question == null ? "" : question;
        this.packageName = packageName;
        this.contextRef = new WeakReference<>(contextWeakReference);
    }

    /**
     * 执行后台任务，发送反馈并处理响应
     *
     * @param voids 无参数
     * @return 始终返回null
     */
    @Override
    public final Void doInBackground(Void... voids) {
        Reference<Context> weakContext = this.contextRef;
        // If the context has already been collected, the task ends without sending anything.
        if (weakContext == null || weakContext.get() == null) {
            return null;
        }

        Context context = weakContext.get();
        // The map returned by buildAppInfoMap is extended with the feedback fields put below.
        Map<String, String> mapParams = (Map) ThemeUiUtils.buildAppInfoMap(context);
        mapParams.put("appInfo", AppInfoUtils.getAppInfoSummary(context));
        mapParams.put("skillId", SKILL_ID);
        mapParams.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
        mapParams.put("questionInput", questionInput);
        mapParams.put("question", question);
        mapParams.put("contentId", contentId);
        mapParams.put("contentType", contentType);
        String packageName = this.packageName;
        SLog.i(LOG_TAG, "get app name:" + packageName);
        PackageManager pm = context.getPackageManager();
        String appName = "";
        try {
            // If the lookup fails, for example because the package is not installed, the error is
            // logged and an empty name is sent.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            if (label != null) {
                appName = label.toString();
            }
        } catch (Exception e) {
            SLog.e(LOG_TAG, e);
        }
        mapParams.put("appVer", appName);
        SLog.i(LOG_TAG, "get version:" + packageName);
        PackageManager pm2 = context.getPackageManager();
        String pkgVersion = "";
        try {
            // A failed package lookup is logged and leaves an empty version string.
            PackageInfo packageInfo = pm2.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            pkgVersion = String.valueOf(versionCode);
        } catch (Exception e2) {
            SLog.e(LOG_TAG, e2);
        }
        mapParams.put("appPackageName", pkgVersion);
        // These three optional fields come from public fields set after construction and are sent
        // only when they are non-empty.
        if (!TextUtils.isEmpty(entryId)) {
            mapParams.put("entryId", entryId);
        }
        if (!TextUtils.isEmpty(sdkPackageName)) {
            mapParams.put("sdkPackageName", sdkPackageName);
        }
        if (!TextUtils.isEmpty(versionCode)) {
            mapParams.put("versionCode", versionCode);
        }

        String scope = TipsJumpHelper.getBaseUrl() == "aHR0cHM6Ly90aXBzLnZpdm8uY29tLmNu" ? "0" : "1";
        mapParams.put("scope", scope);

        // Tablet devices post to the /pad variant of the same path.
        String url = TipsJumpHelper.getBaseUrl() + "/content/feedback";
        if (ThemeUiUtils.isTabletDevice()) {
            url = TipsJumpHelper.getBaseUrl() + "/pad/content/feedback";
        }

        JsonParser parser = TipsResponseUtil.jsonParser;
        SLog.d("NetDataTransfer", LOG_TAG + "_url:" + url);
        RequestTracker result;
        try {
            SLog.d("NetDataTransfer", "origin_params = " + mapParams);
            // 拼接为 x-www-form-urlencoded 格式的请求体
            StringBuffer buffer = new StringBuffer();
            // Entries are joined in the map's iteration order as key=value pairs, each followed by
            // '&'.
            for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                buffer.append(URLEncoder.encode(key, "utf-8"));
                buffer.append("=");
                buffer.append(URLEncoder.encode(value, "utf-8"));
                buffer.append("&");
            }
            // The map always holds the entries put above, so a trailing '&' exists to drop, e.g.
            // "a=1&b=2&" becomes "a=1&b=2".
            buffer.deleteCharAt(buffer.length() - 1);
            SLog.d("NetDataTransfer", "url = " + buffer.toString());
            // URL-encoded text is pure ASCII, so the byte count equals the character count sent as
            // Content-Length.
            byte[] bytes = buffer.toString().getBytes();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect time is limited, to 5 seconds; no read timeout is set.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            connection.getOutputStream().write(bytes);
            SLog.d("NetDataTransfer", "code = " + connection.getResponseCode());
            // Any status other than 200, like any exception below, produces a tracker built from
            // an exception instead of a body.
            if (connection.getResponseCode() == 200) {
                String response = TipsResponseUtil.readStream(connection.getInputStream());
                result = new RequestTracker(response);
                SLog.d("NetDataTransfer", LOG_TAG + "_response = " + response);
            } else {
                result = new RequestTracker(new IllegalArgumentException("response is empty..."));
            }
        } catch (Exception e) {
            result = new RequestTracker(e);
        }
        // When the tracker reports isPaused, its primary value is read as the response text and
        // checked by parsing.
        if (result.isPaused) {
            new IllegalArgumentException("response is empty...");
            String response = (String) result.primary;
            if (!TextUtils.isEmpty(response)) {
                try {
                    RequestTracker parsed = TipsResponseUtil.parseResponse(response);
                    if (!parsed.isPaused) {
                        // A failed parse carries its exception in secondary; it is rethrown here
                        // so the catch below logs it.
                        throw (Throwable) parsed.secondary;
                    }
                } catch (Exception e) {
                    SLog.e("NetDataTransfer", "error : " + e.getMessage(), e);
                } catch (Throwable e) {
                }
            }
        }
        // This line is logged whichever branch ran, so it does not confirm that the server
        // accepted the feedback.
        SLog.v(LOG_TAG, "feedback_commit:true");
        return null;
    }
}
