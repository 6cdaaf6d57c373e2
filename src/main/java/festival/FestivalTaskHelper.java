/*
 * Holds the app's single current festival task, parsed from JSON, and answers questions about it.
 * It reports whether a webview task is on, whether a collect task is pending, and what extra
 * parameters to add to a deeplink. Every method shares the festivalTask field:
 * parseFestivalTaskInfo replaces it and releaseRes clears it, and while it is null the other
 * methods return defaults or do nothing. reportMirafenTaskDone posts completion with Volley,
 * retries on failure up to a fixed count and marks the task done on success.
 */
package festival;

import android.text.TextUtils;

import androidx.recyclerview.widget.a_2;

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
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FestivalTaskHelper {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile FestivalTaskHelper instance = null;
    public FestivalTaskInfo festivalTask = null;

    /**
     * While true, a successful completion report shows no success toast.
     */
    public boolean h5EnterPreview = false;

    public static FestivalTaskHelper getInstance() {
        if (instance == null) {
            synchronized (FestivalTaskHelper.class) {
                if (instance == null) {
                    instance = new FestivalTaskHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns url unchanged if it is empty or no task is loaded. Otherwise it appends
     * "&ext_params=" plus a JSON object with userId, taskId, done (1 if the task is done, else 0)
     * and package. The result forms a proper query only when url already has one.
     */
    public String getDeeplinlExtParams(String url) {
        if (!TextUtils.isEmpty(url) && festivalTask != null) {
            JSONObject params = new JSONObject();
            int done = 0;
            if (festivalTask.isTaskDone()) {
                done = 1;
            }
            try {
                params.put("userId", festivalTask.getUserId());
                params.put("taskId", festivalTask.getTaskId());
                params.put("done", done);
                params.put("package", ThemeUtils.THEME_PACKAGE);
                url += "&ext_params=" + params.toString();
            } catch (Exception e) {
                a_2.z(e, new StringBuilder("getDeeplinlExtParams error is "), "FestivalTaskHelper");
            }
        }
        return url;
    }

    public FestivalTaskInfo getFestivalTaskVo() {
        return festivalTask;
    }

    public boolean getH5EnterPreview() {
        return h5EnterPreview;
    }

    public boolean isFestTaskOn() {
        FestivalTaskInfo festivalTaskInfo = festivalTask;
        // On only when a task is loaded and its webview is non-empty. A new task starts with "",
        // so it stays off until parsed input sets one.
        boolean z = festivalTaskInfo != null && !TextUtils.isEmpty(festivalTaskInfo.getWebview());
        return z;
    }

    public boolean isMirafenCollectTask() {
        FestivalTaskInfo festivalTaskInfo = festivalTask;
        boolean z = false;

        if (festivalTaskInfo != null) {
            if (festivalTaskInfo.getTaskType() == 1 && !festivalTask.isTaskDone()) {
                z = true;
            }
        }
        a_2.s("--isMirafenCollectTask--", z, "FestivalTaskHelper");
        return z;
    }

    public FestivalTaskInfo parseFestivalTaskInfo(String str) {
        // An empty string returns null and keeps the current task, unlike a parse failure below,
        // which clears it.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            ThemeLog.http("FestivalTaskHelper", "parseFestivalTaskInfo str " + str);
            JSONObject obj = new JSONObject(str);
            // The previous task is replaced before any field is read. Input without "code" or
            // "params" still yields a new task holding only constructor defaults.
            this.festivalTask = new FestivalTaskInfo();
            if (obj.has("code")) {
                festivalTask.setCode(obj.getInt("code"));
                if (obj.has("params")) {
                    JSONObject jParams = obj.getJSONObject("params");
                    if (jParams.has("webview")) {
                        festivalTask.setWebview(jParams.getString("webview"));
                    }
                    if (jParams.has("userId")) {
                        festivalTask.setUserId(jParams.getString("userId"));
                    }
                    if (jParams.has("taskId")) {
                        festivalTask.setTaskId(jParams.getInt("taskId"));
                    }
                    if (jParams.has("activityId")) {
                        festivalTask.setActivityId(jParams.getInt("activityId"));
                    }
                    if (jParams.has("deeplink")) {
                        festivalTask.setDeeplink(jParams.getString("deeplink"));
                    }
                    if (jParams.has("url")) {
                        festivalTask.setUrl(jParams.getString("url"));
                    }
                    if (jParams.has("done")) {
                        boolean z2 = false;
                        // Only a done value of exactly 1 marks the task done; any other integer
                        // leaves it false.
                        if (1 == jParams.getInt("done")) {
                            z2 = true;
                        }
                        festivalTask.setTaskDone(z2);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a non-numeric taskId, drops the task and
            // returns null, so no partly filled task stays in place.
            festivalTask = null;
            a_2.z(e, new StringBuilder("getExtParamsFromDL error is "), "FestivalTaskHelper");
        }
        return festivalTask;
    }

    public void releaseRes() {
        this.festivalTask = null;
    }

    public void reportMirafenTaskDone(final int i) {
        FestivalTaskInfo festivalTaskInfo = this.festivalTask;
        // Reports only when the loaded task's type equals i and the task is not done yet.
        if (festivalTaskInfo != null && festivalTaskInfo.getTaskType() == i && !this.festivalTask.isTaskDone()) {
            int taskReportNum = this.festivalTask.getTaskReportNum();
            // The counter is checked before it is incremented. Starting from 0, the report can go
            // out at counts 0 through 3, at most four times; after that, calls return silently.
            if (taskReportNum > 3) {
                return;
            }
            // The counter rises before sending, so every attempt uses up a retry, even one whose
            // JSON fails to build.
            this.festivalTask.setTaskReportNum(taskReportNum + 1);
            JSONObject jSONObject = new JSONObject();

            try {
                jSONObject.put("userId", this.festivalTask.getUserId());
                jSONObject.put("activityId", this.festivalTask.getActivityId());
                jSONObject.put("taskId", this.festivalTask.getTaskId());
                jSONObject.put("status", 1);
                ThemeLog.http("FestivalTaskHelper", "reportMirafenTaskDone data " + jSONObject.toString());
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.festivalTask.getUserId());
                sb2.append("YOUR_REQ_TOKEN_SALT");
                // reqToken, the MD5 of the userId followed by a fixed suffix, is added after the
                // log line, so it never appears in the logged data.
                jSONObject.put("reqToken", VivoSignUtils.getMD5ByString(sb2.toString()));
                final String jSONObject2 = jSONObject.toString();
                ThemeUriUtils.getInstance();
                String str = ThemeUriUtils.MIRAFEN_TASK_REPORT_URL;
                // Method 1 is Volley's POST; the JSON body and its content type come from the
                // overrides below.
                StringRequest r_1 = new StringRequest(1, str, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A positive result marks the task done, so later calls stop reporting. A
                        // negative result or a network error re-enters this method, which retries
                        // until the counter limit.
                        if (JsonParserUtils.getMirafenReportResult(response)) {
                            FestivalTaskHelper.this.festivalTask.setTaskDone(true);
                            if (!FestivalTaskHelper.this.h5EnterPreview) {
                                ToastUtils.showToast(ThemeApp.getInstance(), R.string.mirafen_task_toast_success);
                            }
                        } else {
                            FestivalTaskHelper.this.reportMirafenTaskDone(i);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        ThemeLog.e("FestivalTaskHelper", "reportMirafenTaskDone onErrorResponse is " + err.getMessage());
                        FestivalTaskHelper.this.reportMirafenTaskDone(i);
                    }
                }) {
                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        return jSONObject2.getBytes();
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }
                };
                ThemeApp.getInstance().addToReqQueue(r_1, str);
            } catch (JSONException e) {
                a_2.x(e, new StringBuilder("reportMirafenTaskDone error is "), "FestivalTaskHelper");
            }
        }
    }

    public void setH5EnterPreview(boolean z) {
        this.h5EnterPreview = z;
    }
}
