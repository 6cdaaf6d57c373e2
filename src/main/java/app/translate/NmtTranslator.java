/*
 * Starts text translation requests and keeps each one in pendingRequests until it finishes, so it
 * can be cancelled by id. translate validates input, builds the request with TextRequestBuilder,
 * registers finishListener and adds the request to the list, then starts it; cancelTask looks the
 * id up under the same lock.
 */
package app.translate;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import daltetra.request.TextRequestBuilder;
import app.retry.Result2;
import request.BaseRequest;
import request.ResultCallback;
import sdk.init.InitCallback2;

public final class NmtTranslator implements Result2 {
    public Object callback;
    /** Requests started by translate and not yet finished; guarded by its own lock. */
    public final ArrayList<BaseRequest> pendingRequests = new ArrayList<>();

    /** Drops a request from pendingRequests once it finishes. */
    public final ResultCallback finishListener = request -> {
        synchronized (pendingRequests) {
            pendingRequests.remove(request);
        }
    };

    public NmtTranslator() {
    }

    /**
     * Cancels only the first request with a matching id and leaves removal to finishListener; the
     * lock is reentrant and the loop returns right after cancel, so a listener run synchronously
     * inside cancel cannot disturb the scan. A null requestId throws NullPointerException.
     */
    public final void cancelTask(String requestId) {
        synchronized (pendingRequests) {
            for (int i = 0; i < pendingRequests.size(); i += 1) {
                BaseRequest request = pendingRequests.get(i);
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
    public final String translate(String[] texts, InitCallback2 callback, long timeout, HashMap params) {
        String requestId = null;
        if (params == null) {
            params = new HashMap();
        }
        // Always overwrites dataParseVer, and writes into the caller's map when one is passed.
        params.put("dataParseVer", "2");
        // Empty texts or a missing from or to reports error 71001 and returns null without
        // starting anything.
        if (texts.length == 0 || TextUtils.isEmpty((CharSequence) params.get("from")) || TextUtils.isEmpty((CharSequence) params.get("to"))) {
            callback.onError(71001, "params error, texts or from/to is null", 2101, null, new Object[0]);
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
            // The listener is attached and the request listed before start, so a request that
            // finishes at once is still removed and can be cancelled in the meantime.
            request.finishListener = finishListener;
            synchronized (pendingRequests) {
                pendingRequests.add(request);
            }
            request.start();
            requestId = request.requestId;
        }
        // Null when validation failed; otherwise the id of the started request.
        return requestId;
    }
}
