/*
 * Turns an OkHttp Response into the JSON body text, or throws ServerErrorException with a numeric
 * code. Checks run in order: a missing response or body gives 12101, and any HTTP status other
 * than 200 gives 12100 (12102 for 401). After that the body is parsed and its own code field
 * decides, with a parse failure giving 61004. The JSON text is returned through an unchecked cast
 * to T, so T has to be String, as StringResponseConverter fixes it.
 */
package app.painting;

import android.text.TextUtils;

import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.ServerErrorException;

import java.io.IOException;

import ai.core.SdkHelper;

import app.converter.ResponseConverter;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaintingResponseConverter<T> implements ResponseConverter {
    private static final String TAG = "BelveLiaBaseConverter";

    public PaintingResponseConverter() {
    }

    public T convert(Response response) throws IOException, ServerErrorException, DalteTraInnerException {
        SdkHelper.logDebug(TAG+"  convert!");
        if (response != null && response.body() != null) {
            int respCode = response.code();
            String respMsg = response.message();
            // Only status 200 passes; even other 2xx statuses such as 204 throw 12100.
            if (respCode != 200) {
                SdkHelper.logInfo("server onResponse code = " + respCode + ",msg = " + respMsg);
                ServerErrorException httpErrorBean = new ServerErrorException(12100, "Http error, onResponse code = " + respCode + ",msg = " + respMsg);
                if (respCode == 401) {
                    ResponseBody responseBody401 = response.body();
                    if (responseBody401 != null) {
                        respMsg = responseBody401.toString();
                    }

                    SdkHelper.logError("http 401 verity error, msg  = " + respMsg);
                    // A 401 reuses the same exception but swaps in 12102 and a message naming the
                    // verification failure.
                    httpErrorBean.setCode(12102);
                    httpErrorBean.setMessage("Http 401 verity error, " + respMsg);
                }

                throw httpErrorBean;
            }

            String responseData;
            ResponseBody responsedBody = response.body();
            if (responsedBody == null) {
                SdkHelper.logError("Http server error! responseBody null, plz check server!");
                throw new ServerErrorException(12101, "http error, server responseBody null");
            }
            {
                // string() reads the whole body and OkHttp allows that once, so the text is kept
                // in responseData for parsing and logging.
                responseData = responsedBody.string();
                SdkHelper.logDebug("onResponse : " + responseData);
                try {
                    JSONObject jsonObejct = new JSONObject(responseData);
                    // optInt returns 0 when code is missing or not numeric, so such a body later
                    // fails the 200 check and maps to 61004.
                    int statusCode = jsonObejct.optInt("code");
                    SdkHelper.logDebug("code = " + statusCode);
                    // A code of 10000 is rejected before the log id or request id is logged.
                    if (statusCode == 10000) {
                        SdkHelper.logWarn("Http server error, code = " + statusCode);
                        throw new ServerErrorException(61004, "http error, service code = " + statusCode);
                    }
                    statusCode = jsonObejct.optInt("code");
                    String message = jsonObejct.optString("msg");
                    String logid = jsonObejct.optString("logId");
                    if (!TextUtils.isEmpty(logid)) {
                        SdkHelper.logInfo("logId = " + logid + ", server response code = " + statusCode);
                    } else {
                        SdkHelper.logInfo("server response code = " + statusCode);
                    }

                    String requestId = jsonObejct.optString("requestId");
                    if (!TextUtils.isEmpty(requestId)) {
                        SdkHelper.logInfo("requestId = " + requestId + ", server response code = " + statusCode);
                    }

                    if (statusCode != 200) {
                        SdkHelper.logInfo("Http onResponse code = " + statusCode + ",message = " + message);
                        // Body codes are mapped into the 61xxx range. For example, code 203 with
                        // msg "busy" throws 61203 with message "busy", while 500 throws 61004
                        // whose message is the whole JSON. Codes 207 to 212 are not listed, so
                        // they also become 61004.
                        switch (statusCode) {
                            case 201:
                                statusCode = 61201;
                                break;
                            case 202:
                                statusCode = 61202;
                                break;
                            case 203:
                                statusCode = 61203;
                                break;
                            case 204:
                                statusCode = 61204;
                                break;
                            case 205:
                                statusCode = 61205;
                                break;
                            case 206:
                                statusCode = 61206;
                                break;
                            case 213:
                                statusCode = 61213;
                                break;
                            default:
                                statusCode = 61004;
                                message = jsonObejct.toString();
                        }

                        throw new ServerErrorException(statusCode, message);
                    }

                    // Success returns the JSON re-serialized by JSONObject.toString, which may
                    // differ in spacing and key order from the raw body.
                    String result = jsonObejct.toString();
                    SdkHelper.logDebugWithTag(TAG, result.toString());

                    return (T) result;
                } catch (JSONException e) {
                    SdkHelper.logError("json parse error! plz check response data and parse rule");
                    // A malformed body becomes 61004 with the parser's message appended.
                    throw new ServerErrorException(61004, "http error, responseBody json parse error," + e.getMessage());
                }
            }
        } else {
            // A null response or a null body both end here with 12101.
            SdkHelper.logError("server response is null!");
            throw new ServerErrorException(12101, "http error, server response null");
        }
    }

}
