/*
 * Holds the app's single festival-task state. parseFestivalTaskInfo turns a server JSON string
 * into a FestivalTaskVo and keeps it in a shared field, which the status queries, the deeplink
 * helper and the completion report all read. The report posts a JSON body carrying an MD5 token.
 * On a rejected or failed response it calls itself again, until the object's counter passes 3 or
 * the task is marked done. After releaseRes, or before any parse, the queries return false or
 * null, the deeplink helper returns its input unchanged, and the report does nothing.
 */
package com.evmerel.theme.festival;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FestivalTaskHelper {
    private static final String TAG = "FestivalTaskHelper";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FestivalTaskHelper instance = null;

    /**
     * Set by callers. While true, a successful report does not show its toast.
     */
    private boolean h5EnterPreview = false;

    // 收藏类任务类型
    public static int collectTaskType = 1;

    // hiboard任务类型
    public static int mirafenTaskType = 2;

    // 计算reqToken所用的key
    public static String signKey = "YOUR_SIGN_KEY";

    private FestivalTaskHelper() {}
    /**
     * Returns the shared helper, creating it when the field is still null.
     */
    public static FestivalTaskHelper getInstance() {
        if (instance == null) {
            synchronized (FestivalTaskHelper.class) {
                instance = new FestivalTaskHelper();
            }
        }
        return instance;
    }

    /**
     * Replaced on each successful parse. It is null before the first parse, after releaseRes and
     * after a parse that throws.
     */
    private FestivalTaskVo festivalTaskVo = null;
    public FestivalTaskVo getFestivalTaskVo() {
        return festivalTaskVo;
    }

    public void releaseRes() {
        festivalTaskVo = null;
    }

    /**
     * Null or empty input returns null but leaves the previously parsed object in the field.
     * Otherwise a fresh object replaces the field before any key is read, so JSON without "code"
     * gives an all-default object rather than null. Any exception, such as malformed JSON or
     * "taskId":"abc", clears the field and returns null.
     */
    public FestivalTaskVo parseFestivalTaskInfo(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            ThemeLog.http(TAG, "parseFestivalTaskInfo str " + str);
            JSONObject jsonObject = new JSONObject(str);
            festivalTaskVo = new FestivalTaskVo();
            // 服务端返回状态码
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                festivalTaskVo.setCode(code);
                // The params keys are read only when "code" is present. Each missing key keeps the
                // FestivalTaskVo default.
                if (jsonObject.has("params")) {
                    JSONObject params = jsonObject.getJSONObject("params");
                    if (params.has("webview")) {
                        // 不为空时节日任务开启
                        String webview = params.getString("webview");
                        festivalTaskVo.setWebview(webview);
                    }
                    if (params.has("userId")) {
                        // 用户id
                        String userId = params.getString("userId");
                        festivalTaskVo.setUserId(userId);
                    }
                    if (params.has("taskId")) {
                        // 任务id
                        int taskId = params.getInt("taskId");
                        festivalTaskVo.setTaskId(taskId);
                    }
                    if (params.has("activityId")) {
                        // 活动id
                        int activityId = params.getInt("activityId");
                        festivalTaskVo.setActivityId(activityId);
                    }
                    if (params.has("deeplink")) {
                        // 跳转的deeplink地址
                        String deeplink = params.getString("deeplink");
                        festivalTaskVo.setDeeplink(deeplink);
                    }
                    if (params.has("url")) {
                        String url = params.getString("url");
                        festivalTaskVo.setUrl(url);
                    }

                    if (params.has("done")) {
                        // 当前任务是否已完成，1为已完成
                        int done = params.getInt("done");
                        // Only 1 counts as done. Values such as 0 or 2 leave the task undone.
                        festivalTaskVo.setTaskDone(done == 1);
                    }
                }
            }
        } catch (Exception e) {
            festivalTaskVo = null;
            ThemeLog.e(TAG, "getExtParamsFromDL error is " + e.getMessage());
        }
        return festivalTaskVo;
    }

    /**
     * 节日任务是否开启
     */
    public boolean isFestTaskOn() {
        boolean isOn = false;
        // A missing "webview" key keeps the default empty string, so the task reads as off.
        if (festivalTaskVo != null && !TextUtils.isEmpty(festivalTaskVo.getWebview())) {
            isOn = true;
        }
        return isOn;
    }

    public void setH5EnterPreview(boolean enterPreview) {
        this.h5EnterPreview = enterPreview;
    }

    public boolean getH5EnterPreview() {
        return this.h5EnterPreview;
    }

    /**
     * Returns early when there is no task, its type differs from taskType, or it is already done.
     * The counter starts at 0 for each newly parsed object and goes 1, 2, 3, 4 across retries, so
     * at most four requests are sent before the check below stops them.
     */
    public void reportMirafenTaskDone(int taskType) {
        if (festivalTaskVo == null || festivalTaskVo.getTaskType() != taskType || festivalTaskVo.isTaskDone()) {
            return;
        }

        int reportNum = festivalTaskVo.getTaskReportNum();
        if (reportNum > 3) {
            // 上报次数已超过限制
            return;
        }

        // The counter is incremented before the request is built, so the retry calls made from the
        // callbacks see the raised count.
        festivalTaskVo.setTaskReportNum(++reportNum);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", festivalTaskVo.getUserId());
            jsonObject.put("activityId", festivalTaskVo.getActivityId());
            jsonObject.put("taskId", festivalTaskVo.getTaskId());
            jsonObject.put("status", 1);
            // reqToken = md5(userId + signKey)
            String reqToken = VivoSignUtils.getMD5ByString(festivalTaskVo.getUserId() + signKey);
            jsonObject.put("reqToken", reqToken);

            String data = jsonObject.toString();
            ThemeLog.http(TAG, "reportMirafenTaskDone data " + data);

            ThemeUriUtils.getInstance();
            String postUri = ThemeUriUtils.festivalTaskFinishedUri;
            // 1: POST
            StringRequest finishReq = new StringRequest(1,
                    postUri, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A false result retries through the same method, and the retry is limited by
                    // the report counter.
                    boolean result = JsonParserUtils.getMirafenReportResult(response);
                    if (result) {
                        // 任务成功，标记为已完成
                        festivalTaskVo.setTaskDone(true);

                        if (!h5EnterPreview) {
                            ToastUtils.showToast(ThemeApp.getInstance(), R.string.mirafen_task_toast_success);
                        }
                    } else {
                        // 重试
                        reportMirafenTaskDone(taskType);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors retry in the same way as a rejected response.
                    ThemeLog.e(TAG, "reportMirafenTaskDone onErrorResponse is " + error.getMessage());
                    // 重试
                    reportMirafenTaskDone(taskType);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the JSON text captured when the request was built, encoded with the
                    // platform default charset, which is UTF-8 on Android.
                    return data.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // Volley runs the request asynchronously and delivers the callbacks later, so this
            // method returns before the outcome is known.
            ThemeApp.getInstance().addToReqQueue(finishReq, postUri);
        } catch (JSONException e) {
            // On this path nothing is sent, but the counter has already been raised.
            ThemeLog.e(TAG, "reportMirafenTaskDone error is " + e.getMessage());
        }
    }

    /**
     * 在url后拼接ext_params参数
     * @param url
     * @return
     *      userId string 用户id
     *      taskId int 任务id
     *      done int 任务是否已经完成 0-未完成 1-完成
     *      package string 所在包名
     */
    public String getDeeplinlExtParams(String url) {
        // An empty url or the absence of a parsed task returns the url unchanged.
        if (TextUtils.isEmpty(url) || festivalTaskVo == null) {
            return url;
        }

        JSONObject jsonObject = new JSONObject();
        int done = festivalTaskVo.isTaskDone() ? 1 : 0;
        try {
            jsonObject.put("userId", festivalTaskVo.getUserId());
            jsonObject.put("taskId", festivalTaskVo.getTaskId());
            jsonObject.put("done", done);
            jsonObject.put("package", "com.evmerel.theme");
            // The JSON is appended as is, without URL encoding, after a '&', so the url should
            // already carry a query string. For example "page?a=1" becomes
            // "page?a=1&ext_params={"userId":"u1","taskId":5,"done":0,"package":"com.evmerel.theme"}".
            String extParams = "&ext_params=" + jsonObject.toString();
            return url + extParams;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDeeplinlExtParams error is " + e.getMessage());
            return url;
        }
    }

    /**
     * True only when a task exists, its type equals collectTaskType and it is not yet done.
     */
    public boolean isMirafenCollectTask() {
        boolean isNeedReport =  false;
        if (festivalTaskVo != null && festivalTaskVo.getTaskType() == collectTaskType && !festivalTaskVo.isTaskDone()) {
            isNeedReport = true;
        }
        ThemeLog.d(TAG, "--isMirafenCollectTask--" + isNeedReport);
        return isNeedReport;
    }

}
