package ai.callback;

import app.daltetra.AiLog;
import app.stat.ApiStat;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.init.InitCallback2;

/**
 * Takes the painting service's answer about a task (kind 0 submit, 1 retry, 2 progress; each
 * carries the task's state) into the task's result. A finished task is reported; a running one
 * is reported and polled again after the request's interval.
 */
public final class BelveLiaResultCallback implements InitCallback2 {
    public final int kind;
    public final BelveLiaRequest request;
    public final BelveLiaTask task;

    public BelveLiaResultCallback(int kind, BelveLiaRequest request, BelveLiaTask task) {
        this.kind = kind;
        this.request = request;
        this.task = task;
    }

    @Override
    public void onError(int code, String message, int type, ApiStat stat, Object... data) {
        if (code != 200) {
            BelveLiaTask.dispatchError(code, this.task, false, message);
            return;
        }
        try {
            // The request hands over {"requestId", "result"}, result being the service's body;
            // the task's fields sit in its "data" when there is one.
            JSONObject wrapped = new JSONObject(String.valueOf(data[0]));
            JSONObject body = new JSONObject(wrapped.optString("result"));
            JSONObject taskJson = body.optJSONObject("data");
            this.task.result.parseJson(taskJson != null ? taskJson : body);
            // The submit's answer names the task the service made; the progress polls and a retry
            // ask after it.
            if (this.kind == 0) {
                this.request.taskId = this.task.result.taskId;
            }
        } catch (JSONException | RuntimeException e) {
            AiLog.errorTagged("BelveLiaTask", "parse result error: " + e);
            BelveLiaTask.dispatchError(61004, this.task, false, "http error, responseBody json parse error");
            return;
        }
        // Status 2 and above means the task has ended, and its polling with it (3, as on failure).
        if (this.task.result.status >= 2) {
            this.task.result.pollingStatus = 3;
            this.task.notifyResult(false);
            return;
        }
        if (!this.task.validateState()) {
            return;
        }
        this.task.notifyResult(false);
        BelveLiaTask.startPolling(Math.max(this.request.secondSpace, 1), this.request, this.task);
    }
}
