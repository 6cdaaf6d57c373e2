/*
 * Holds the amount string read from the "data" object of a JSON reply; parsing never throws, and
 * empty or malformed input gives an object with an empty amount.
 */
package account2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountInfo {

    public String amount = "";

    /**
     * 获取AmountInfo
     */
    public static AmountInfo getInfoFromJson(String json) {
        AmountInfo info = new AmountInfo();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject dataObj = jsonObj.optJSONObject("data");
                if (dataObj != null) {
                    // optString yields "" when "amount" is missing.
                    info.amount = dataObj.optString("amount");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
