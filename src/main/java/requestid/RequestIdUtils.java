/*
 * Singleton helpers for tagging AI requests. They produce a random UUID as the request id and the
 * current epoch time in milliseconds as the request time. A third step writes a RequestAiItem's
 * JSON into a JSON response under the key requestInfo. The two generators log only when
 * ThemeUtils.DEBUG() is true.
 */
package requestid;

import com.evmerel.theme.utils.ThemeUtils;
import app.format.TextHelper;

import android.text.TextUtils;

import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.StringBuilderUtils;

import java.util.UUID;

import org.json.JSONObject;

public final class RequestIdUtils {

    public static volatile RequestIdUtils instance;

    public static RequestIdUtils getInstance(){
        if (instance == null){
            synchronized (RequestIdUtils.class){
                if (instance == null){
                    instance = new RequestIdUtils();
                }
            }
        }
        return instance;
    }
    
    /**
     * 生成request id
     */
    public String generateRequestId() {
        // A random UUID in its 36-character hyphenated form; each call gives a new one.
        String requestRecordId = UUID.randomUUID().toString() ;
        if (ThemeUtils.DEBUG()) {
            StringBuilderUtils.logVerboseString("generateRequestId is ",requestRecordId , "RequestIdOrTimeUtils");
        }
        return requestRecordId;
    }

    /**
     * 生成request 时间戳
     */
    public String generateRequestTime() {
        // Decimal string of milliseconds since the Unix epoch.
        String requestTime = String.valueOf(System.currentTimeMillis());
        if (ThemeUtils.DEBUG()) {
            StringBuilderUtils.logVerboseString("getRequestTime is ",requestTime , "RequestIdOrTimeUtils");
        }
        return requestTime;
    }

    /**
     * 在返回值的字符串加入 requestInfo
     */
    public String appendRequestInfo(String responseStr, RequestAiItem requestTimeItem) {
       // Empty or null input, or a null item, skips the merge and returns responseStr unchanged.
       if(
           !TextUtils.isEmpty(responseStr)
               &&
           requestTimeItem != null)
       {
           try {
               // Throws for text that is not a JSON object, such as an array, and the catch then
               // keeps the original string. For example, {"a":1} becomes
               // {"a":1,"requestInfo":{...}}, and an existing requestInfo key is replaced.
               JSONObject responseJson = new JSONObject(responseStr);
               responseJson.put("requestInfo", requestTimeItem.toJsonObj());
               responseStr = responseJson.toString();
           } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("error is "), "RequestIdOrTimeUtils");
           }
       }
        // Logs on every call, not only when DEBUG() is true, and logs either the merged or the
        // original string.
        StringBuilderUtils.logVerboseString("appendRequestInfo responseStr is ",responseStr , "RequestIdOrTimeUtils");
        return responseStr;
    }
}
