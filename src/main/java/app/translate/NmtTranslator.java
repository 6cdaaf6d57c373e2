package app.translate;

import android.text.TextUtils;

import androidx.compose.ui.graphics.vector.f_2;

import java.util.HashMap;

import ai.callback.AiResultCallback;
import daltetra.request.TextRequestBuilder;
import app.retry.Result2;
import request.BaseRequest;

public final class NmtTranslator implements Result2 {
    public Object callback;
    public final f_2 taskQueue = new f_2(1);

    public NmtTranslator() {
    }

    /**
     * Cancels only the first request whose id matches and then stops. An unknown id does nothing,
     * and requestId must be non-null.
     */
    public final void cancelTask(String requestId) {
        synchronized (taskQueue.r) {
            for (int i = 0; i < taskQueue.r.size(); i += 1) {
                BaseRequest request = (BaseRequest) taskQueue.r.get(i);
                if (requestId.equals(request.requestId)) {
                    request.cancel();
                    return;
                }
            }
        }
    }

    /**
     * 翻译文本数组，返回请求ID
     */
    public final String translate(String[] texts, AiResultCallback callback, long timeout, HashMap params) {
        String requestId = null;
        if (params == null) {
            params = new HashMap();
        }
        // The caller's own map is changed: dataParseVer is added to it.
        params.put("dataParseVer", "2");
        // texts must be non-empty, and from/to must be non-empty strings. On failure the callback
        // fires synchronously with 71001 and null is returned.
        if (texts.length == 0 || TextUtils.isEmpty((CharSequence) params.get("from")) || TextUtils.isEmpty((CharSequence) params.get("to"))) {
            callback.onAiResult(71001, "params error, texts or from/to is null", 2101, null, new Object[0]);
        } else {
            TextRequestBuilder builder = new TextRequestBuilder();
            builder.texts = texts;
            builder.params = params;
            builder.mode = -1;
            builder.callback = callback;
            builder.timeout = timeout;
            builder.requestMode = 1;
            builder.handler = null;
            builder.apiType = 2101;
            BaseRequest request = builder.build();
            taskQueue.b(request);
            requestId = request.requestId;
        }
        // Null when validation failed; otherwise the id of the queued request.
        return requestId;
    }
}
