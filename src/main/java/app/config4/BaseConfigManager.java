/*
 * Common base for the config managers: it holds the Context and turns raw response text into a
 * bean. Body parsing is handed to the subclass only when the response code is 0.
 */
package app.config4;

import android.content.Context;

import com.vivo.pointsdk.net.base.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

import app.format.TextHelper;

public abstract class BaseConfigManager {
    public Context context;

    public BaseConfigManager(Context context) {
        this.context = context;
    }

    public abstract Object parseBody(JSONObject jSONObject);

    /**
     * A missing "code" counts as -1, so {"data":{}} raises ServerException with code -1. Text that
     * is not valid JSON raises JSONException from the JSONObject constructor.
     */
    public final Object parseResponse(String str) throws ServerException, JSONException {
        int i;
        JSONObject jSONObject = new JSONObject(str);
        if (jSONObject.has("code")) {
            i = jSONObject.getInt("code");
        } else {
            i = -1;
        }
        if (i == 0) {
            return parseBody(jSONObject);
        }
        throw new ServerException(TextHelper.concatInt("result is false, code = ", i), i);
    }

    public BaseConfigManager() {
    }
}
