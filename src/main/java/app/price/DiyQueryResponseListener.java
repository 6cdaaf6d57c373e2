/*
 * Receives the response to the DIY resource query. When stat is 200, it parses the body into the
 * DIY item and reports that item to the listener.
 */
package app.price;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.payment.SearchSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import wallpaper2.MiscHelpers;

public final class DiyQueryResponseListener implements Response.Listener {
    public final SearchSuccessListener listener;
    public final ThemeItem item;

    public DiyQueryResponseListener(ThemeItem item, SearchSuccessListener listener) {
        this.item = item;
        this.listener = listener;
    }

    /**
     * Returns early when MiscHelpers.logAndCheckEmpty reports true for the response. Any other
     * stat is dropped silently and a malformed body is only logged, so in those cases the listener
     * never hears back.
     */
    public void onResponse(String response) {
        if (MiscHelpers.logAndCheckEmpty("queryDiyResourceInfo onResponse: ", response, "CommercialUtils", response)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.optInt("stat") == 200) {
                ThemeItem diyItem = JsonParserUtils.parseResponseToDiyItem(jsonObj, this.item);
                if (this.listener != null) {
                    this.listener.onSearchSuccess(diyItem);
                }
            }
        } catch (JSONException e) {
            ThemeLog.d("CommercialUtils", "JSONException is " + e);
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        onResponse((String) obj);
    }
}
