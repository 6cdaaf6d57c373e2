/*
 * Produces the request id and time that RequestInfo carries, and attaches a RequestInfo to a JSON
 * response string. The single instance is created lazily under double-checked locking on the
 * volatile field, and the class holds no other state.
 */
package app.requestinfo;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.UUID;

import org.json.JSONObject;

import text2.ConcatUtils;

/**
 * 获取请求参数
 */
public class RequestIdTimeUtils {
    public static volatile RequestIdTimeUtils instance;

    public static RequestIdTimeUtils getInstance() {
        if (instance == null) {
            synchronized (RequestIdTimeUtils.class) {
                if (instance == null) {
                    instance = new RequestIdTimeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 给响应结果追加requestInfo信息
     */
    public String appendRequestInfo(String responseStr, RequestInfo aiItem) {
        // A null or empty response, or a null aiItem, is returned unchanged. Otherwise the
        // top-level object gains a "requestInfo" member, replacing any existing one. A response
        // that is not a JSON object throws while parsing, and the original string is returned.
        if (!TextUtils.isEmpty(responseStr) && null != aiItem) {
            try {
                JSONObject apiAllObj = new JSONObject(responseStr);
                apiAllObj.put("requestInfo", aiItem.toJsonObj());
                responseStr = apiAllObj.toString();
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("error is "), "RequestIdOrTimeUtils");
            }
        }
        DataGatherLogger.logVerboseConcat("appendRequestInfo responseStr is ", responseStr, "RequestIdOrTimeUtils");
        return responseStr;
    }

    public String generateRequestId() {
        // A random UUID in its 36-character text form, so each call gives a different id.
        String requestId = UUID.randomUUID().toString();
        if (ThemeUtils.DEBUG()) {
            DataGatherLogger.logVerboseConcat("generateRequestId is ", requestId, "RequestIdOrTimeUtils");
        }
        return requestId;
    }

    public String generateRequestTime() {
        // Wall-clock milliseconds since the epoch, as a decimal string.
        String requestTime = String.valueOf(System.currentTimeMillis());
        if (ThemeUtils.DEBUG()) {
            DataGatherLogger.logVerboseConcat("getRequestTime is ", requestTime, "RequestIdOrTimeUtils");
        }
        return requestTime;
    }
}
