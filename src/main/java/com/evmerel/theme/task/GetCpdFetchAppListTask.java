/*
 * Posts to a URL passed as the first argument and lets JsonParserUtils fill an app list and an
 * exchange data bean from the reply, recording whether parsing succeeded. Both containers are
 * created in the constructor and filled in place, so the callback receives the same objects
 * together with the status flag. Results travel through fields from doInBackground to
 * onPostExecute, which delivers them once and then drops the callback.
 */
package com.evmerel.theme.task;

import android.content.Context;
import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.download.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class GetCpdFetchAppListTask extends AsyncTask<String, String, String>{

    private final String TAG = "GetCpdFetchAppListTask";

    /**
     * Stays false when the task is offline or has no URL, so the callback then gets false with an
     * empty list.
     */
    private boolean mStatus = false;

    private List<CpdAppDetailBean> cpdFetchAppList;
    private Context mContext;
    private Callbacks mCallbacks = null;
    private CpdExchangeDataBean mCpdExchangeDataBean;

    public interface Callbacks {
        public void fetchAppList(boolean status, List<CpdAppDetailBean> cpdFetchAppList, CpdExchangeDataBean mCpdExchangeDataBean);
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        // With no URL argument no request is made, but the callback still runs with the initial
        // empty results.
        if (params == null || params.length < 1) {
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }

        String url = params[0];
        String responseStr = NetworkUtilities.doPost(url, null);
        ThemeLog.http(TAG, "wolf-cpd-ser get CpdFetchAppList : url is " + url);
        ThemeLog.http(TAG, "wolf-cpd-ser get CpdFetchAppList : responseStr is " + responseStr);
        // The parser fills cpdFetchAppList and mCpdExchangeDataBean as side effects and returns
        // the status.
        mStatus = JsonParserUtils.getCpdFetchAppList(cpdFetchAppList, responseStr,mCpdExchangeDataBean);
        ThemeLog.http(TAG, "wolf-cpd-ser get CpdFetchAppList : sequenceId is " + mCpdExchangeDataBean.toString());
        return null;
    }

    @Override
    public void onPostExecute(String responseStr) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.fetchAppList(mStatus, cpdFetchAppList, mCpdExchangeDataBean);
        } else {
            LogHelper.logHttp("onPostExecute error responseStr: ", responseStr, TAG);
        }
        mCallbacks = null;
    }

    public GetCpdFetchAppListTask(Context context) {
        mCallbacks = null;
        mContext = context;
        cpdFetchAppList = new ArrayList<>();
        mCpdExchangeDataBean = new CpdExchangeDataBean();
    }

    public void setCallback(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

}
