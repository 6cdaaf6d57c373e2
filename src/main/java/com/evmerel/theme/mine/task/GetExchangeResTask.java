/*
 * Posts to a URL given as the first execute argument on a background thread. It parses the
 * response into a ThemeItem list using the list info and request item held by the task, then
 * reports to an ExchangeListener. doInBackground records a success flag and a response state code.
 * onPostExecute uses that flag to choose between delivering the list and delivering the code.
 */
package com.evmerel.theme.mine.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.payment.ExchangeListener;

import java.util.ArrayList;

public class GetExchangeResTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static final String TAG = "GetExchangeResTask";

    //当前榜单的相关信息
    ResListUtils.ResListInfo mResListInfo = null;

    private boolean mStatus = false; //网络返回状态
    private String mResponseStat = ""; //返回的Code码
    private RequestAiItem mRequestItem;
    private ExchangeListener mCallbacks;

    public GetExchangeResTask(ExchangeListener callbacks, RequestAiItem requestItem) {
        this.mCallbacks = callbacks;
        mRequestItem = requestItem;
    }

    public void resetCallbacks() {
        this.mCallbacks = null;
    }

    /**
     * 设置当前榜单的相关信息
     */
    public void setListInfo(ResListUtils.ResListInfo listInfo) {
        mResListInfo = listInfo;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        // With no URL, mStatus stays false and mResponseStat stays "", so the listener gets
        // getExchangeStatus with an empty code.
        if (params == null || params.length < 1) {
            return null;
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            mStatus = false;
            // A disconnected network is reported through getExchangeStatus with the code "100".
            mResponseStat = "100";
            return null;
        }
        String responseStr = NetworkUtilities.doPost(params[0]);
        ThemeLog.http(TAG, "responseStr === " + responseStr);

        ArrayList<ThemeItem> itemArrayList = new ArrayList<ThemeItem>();
        // The parser fills itemArrayList in place. Its boolean return alone decides whether the
        // list or the state code is delivered.
        mStatus = JsonParserUtils.getResListDatas(itemArrayList, null, mResListInfo, responseStr, null, mRequestItem);
        mResponseStat = JsonParserUtils.getResListResponseState(responseStr);

        return itemArrayList;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> itemArrayList) {
        super.onPostExecute(itemArrayList);
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            if (mStatus) {
                mCallbacks.getExchangeList(itemArrayList);
            } else {
                mCallbacks.getExchangeStatus(mResponseStat);
            }
        }
    }
}
