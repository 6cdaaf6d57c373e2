/*
 * Fetches an online resource list on a background thread, adjusts its items against locally stored
 * items, and hands both lists back to a screen through Callbacks. The caller builds the task with
 * callbacks and a request item and must call setListInfo before execute, since doInBackground
 * reads the resource and list types from mResListInfo; the list URL is passed as the first execute
 * argument. doInBackground writes mStatus, mResponseStat and mLocalList, which onPostExecute then
 * reads on the main thread to choose between delivering the lists and reporting the response
 * state.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.request.ListRequestItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.vivo.nightpearl.utils.ClockFeatureActions;

import java.util.ArrayList;

public class GetExchangeResTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static final String TAG = "GetExchangeResTask";
    /**
     * Supplies the resource type and list type used both to load local items and to adjust the
     * fetched ones; set through setListInfo.
     */
    ResListUtils.ResListInfo mResListInfo = null;
    /**
     * Local items cached for the task's lifetime; filled once, then sent to the callback alongside
     * the network list.
     */
    private ArrayList<ThemeItem> mLocalList = new ArrayList<>();
    private Callbacks mCallbacks;
    /**
     * True only when the parser reported success; false makes onPostExecute call getExchangeStatus
     * instead of getExchangeList.
     */
    private boolean mStatus = false;
    private String mResponseStat = "";
    private ListRequestItem mRequestItem = null;

    /**
     * 构造函数
     */
    public GetExchangeResTask(Callbacks callbacks, ListRequestItem listRequestItem) {
        mCallbacks = callbacks;
        mRequestItem = listRequestItem;
    }

    public void setListInfo(ResListUtils.ResListInfo resListInfo) {
        mResListInfo = resListInfo;
    }

    /**
     * 外界调用此函数，重置界面的回调函数
     */
    public void resetCallbacks() {
        // After this, onPostExecute delivers nothing, so a screen that goes away can drop its
        // listener without cancelling the task.
        mCallbacks = null;
    }

    /**
     * 异步获取列表的数据
     */
    @Override
    protected ArrayList<ThemeItem> doInBackground(String... urls) {
        // A task cancelled before its work starts drops its callbacks and returns null, so nothing
        // is delivered.
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        if (urls == null || urls.length <= 0) {
            return null;
        }

        // With no network the request is skipped and state "100" is stored, which reaches the
        // screen through getExchangeStatus because mStatus stays false.
        if (NetworkUtilities.isNetworkDisConnect()) {
            mStatus = false;
            mResponseStat = "100";
            return null;
        }

        String responseStr = NetworkUtilities.doGet(urls[0], null);
        ThemeLog.d(TAG, "responseStr === " + responseStr);

        ArrayList<ThemeItem> ret = new ArrayList<ThemeItem>();
        // The parser fills ret and returns the success flag; the state is read separately from the
        // same raw string so a failure can still be reported.
        mStatus = JsonParserUtils.getResListDatas(ret, null, mResListInfo, responseStr, null, mRequestItem);
        mResponseStat = JsonParserUtils.getResListResponseState(responseStr);
        // Local items are loaded only when the cache is empty, so a filled cache is reused instead
        // of reloaded.
        if (mLocalList.size() == 0) {
            mLocalList.addAll(LoadLocalDataTask.getLocalResItems(mResListInfo.resType, mResListInfo.listType));
        }
        if (mLocalList.size() > 0) {
            adjustLocalList(ret);
        }

        return ret;
    }

    /**
     * 调用回调，将数据返回到界面，并通知界面更新。
     */
    @Override
    protected void onPostExecute(ArrayList<ThemeItem> result) {
        super.onPostExecute(result);
        // A cancel that arrives after the background work still suppresses both callbacks.
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            if (mStatus) {
                mCallbacks.getExchangeList(result, mLocalList);
            } else {
                mCallbacks.getExchangeStatus(mResponseStat);
            }
        }
    }

    /**
     * Adjusts each fetched item in place, first against the local list using the in-use id and two
     * flag strings, then against promotion items; an exception on one item is printed and the loop
     * moves on to the next item.
     */
    private void adjustLocalList(ArrayList<ThemeItem> resultList) {
        int resType = mResListInfo.resType;
        ArrayList<ThemeItem> mPromotions = ThemeUtils.getPromotionResItems(resType);
        String mCurId = ThemeUtils.getCurrentUseId(resType);
        String onLineString = String.valueOf(ClockFeatureActions.getFlag(0));
        String localString = String.valueOf(ClockFeatureActions.getFlag(4096));
        if (resultList != null && resultList.size() > 0) {
            for (ThemeItem item : resultList) {
                try {
                    if (mLocalList.size() > 0) {
                        ResListUtils.adjustItemIfNeeded(mLocalList, item, mCurId, onLineString, localString);
                    }
                    ResListUtils.adjustPromotionItemIfNeed(mPromotions, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 回调函数
     */
    public interface Callbacks {
        /**
         * 数据加载完成时，回调到这个函数
         */
        void getExchangeList(ArrayList<ThemeItem> netList, ArrayList<ThemeItem> localList);

        /**
         * 数据加载完成时，可能状态不正常，回调到这个函数
         */
        void getExchangeStatus(String state);
    }

}
