package ai.callback;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import request.BaseRequest;

/** One AI painting job: the request that describes it and the task that runs it. */
public final class BelveLiaClient {
    public BelveLiaRequest request;
    public BelveLiaTask task;

    /** The job can run: it has its request and a task with a callback to report to. */
    public boolean isReady() {
        return request != null && task != null && task.callback != null;
    }

    /**
     * Starts the job. A request that names a task the service already has is polled for its
     * progress; any other is submitted (1202) with its prompt or picture, style and size. The whole
     * job is bounded by the request's total timeout.
     */
    public void startTask() {
        if (!isReady()) {
            return;
        }
        task.canceled = Boolean.FALSE;
        task.startTotalTimer(request);
        if (!TextUtils.isEmpty(request.taskId)) {
            task.submit(request);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dataId", request.dataId);
        params.put("businessCode", request.businessCode);
        params.put("prompt", request.prompt);
        params.put("styleType", request.styleType);
        params.put("styleConfig", request.styleConfig);
        params.put("width", request.width);
        params.put("height", request.height);
        params.put("enableHr", request.enableHr);
        if (request.bitmap != null) {
            params.put("initImages", encode(request.bitmap, request.maxCompressSize));
        }
        task.result.pollingStatus = 1;
        BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
        builder.params = params;
        builder.callback = new BelveLiaResultCallback(0, request, task);
        builder.timeout = request.timeout;
        builder.handler = request.workHandler;
        builder.apiType = 1202;
        BaseRequest submit = builder.build();
        submit.start();
        task.requestRef = new WeakReference<>(submit);
    }

    /**
     * Ends the job for good: polling and timers stop, no result is reported any more, and a task
     * the service already has is cancelled there too (1203).
     */
    public void cancelTask() {
        if (task == null) {
            return;
        }
        task.canceled = Boolean.TRUE;
        task.cancel();
        if (request == null || TextUtils.isEmpty(task.result.taskId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("task_id", task.result.taskId);
        params.put("businessCode", request.businessCode);
        BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
        builder.params = params;
        // The task is already cancelled, so the service's answer is not reported.
        builder.callback = (code, message, type, stat, data) -> { };
        builder.timeout = request.timeout;
        builder.handler = request.workHandler;
        builder.apiType = 1203;
        builder.build().start();
    }

    /** The picture as base64 JPEG, scaled so that its longer side is at most maxSize (if set). */
    public static String encode(Bitmap bitmap, int maxSize) {
        Bitmap scaled = bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longer > maxSize) {
            float ratio = (float) maxSize / longer;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
