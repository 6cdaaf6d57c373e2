/*
 * Fetches the user's ticon balance by posting the base request parameters plus ticon parameters to
 * the gold balance URL. It then reports the balance with a discount flag through the callback. A
 * reply with stat "200" and a data object supplies the flag from preferentialLogo and the balance
 * from accountBalance. An empty reply, another stat, a missing field or a JSON error returns a
 * string resource instead. setFromLocal must be called before execution, because doInBackground
 * builds the ticon parameters from it.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ticon.TiconPMapHelper;

import com.evmerel.theme.utils.ThemeLog;

public class GetTiconNumberTask extends AsyncTask<String, String, String> {

    private final String TAG = "GetTiconNumberTask";
    private Callback mCallback = null;
    private String ACCOUNT_BALANCE = "accountBalance";
    private final String PREFERENCE_LOGO = "preferentialLogo";
    private String JSON_DATA = "data";
    private final String USER_NOT_RECHARGED_CODE = "419";
    private final String USER_NOT_RECHARGED_TICON = "0.00";
    private boolean isFromLocal = false;
    /**
     * Set only from preferentialLogo, and kept even when the balance field is missing.
     */
    private boolean isShowDiscount = false;

    public interface Callback {
        void queryTicon(String ticon, boolean isShowDiscount);
    }

    public GetTiconNumberTask(Callback callback) {
        mCallback = callback;
    }

    public void resetCallback() {
        mCallback = null;
    }

    public void setFromLocal(boolean isFromLocal) {
        this.isFromLocal = isFromLocal;
    }

    @Override
    protected String doInBackground(String... args) {
        ThemeUriUtils urlManager = ThemeUriUtils.getInstance();
        HashMap<String, String> map = new HashMap<String, String>();
        // Ticon parameters are added last, so they override base parameters of the same name.
        map.putAll(urlManager.getBaseMap(0));
        map.putAll(TiconPMapHelper.getInstance().getTiconPMap(isFromLocal));

        String response = NetworkUtilities.doPost(urlManager.getGoldBalanceUrl(), map);
        ThemeLog.http(TAG, "getSearchTiconOverseas: url is " + ThemeUtils.makeUrl(urlManager.getGoldBalanceUrl(), map));
        ThemeLog.http(TAG, "getSearchTiconOverseas: result is " + response);
        if (!TextUtils.isEmpty(response)) {
            // For example,
            // {"stat":"200","data":{"accountBalance":"12.50","preferentialLogo":true}} yields
            // "12.50" with the discount flag true.
            try {
                JSONObject mObject = new JSONObject(response);
                String stat = mObject.optString("stat");
                if (stat != null && "200".equals(stat)) {
                    if (mObject.has(JSON_DATA)) {
                        JSONObject data = mObject.optJSONObject(JSON_DATA);
                        if (data.has(PREFERENCE_LOGO)) {
                            isShowDiscount = data.optBoolean(PREFERENCE_LOGO);
                        }

                        if (data.has(ACCOUNT_BALANCE)) {
                            return data.optString(ACCOUNT_BALANCE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Also returned when the network call yields an empty reply.
        return ThemeApp.getInstance().getResources().getString(2131690563);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (mCallback != null) {
            mCallback.queryTicon(result, isShowDiscount);
        }
    }
}
