/*
 * Fetches an online list in the background from the first URL passed to execute and parses it into
 * ThemeItems. It then adjusts each parsed item against the locally stored items and the promotion
 * items of the same resource type, and hands the result to the callback on the main thread.
 * doInBackground fills the shared fields dataLoaded, responseState and exchangeItems.
 * onPostExecute reads those fields to choose between getExchangeList and getExchangeStatus.
 * Cancelling the task or calling resetCallbacks drops the callback, so nothing is delivered.
 */
package app.exchange;

import android.os.AsyncTask;

import app.device2.AodStyleHelper;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * 请求兑换列表，并根据本地资源调整列表项状态
 */
public class ExchangeListTask extends AsyncTask {
    public static final String TAG = ExchangeListTask.class.getSimpleName();
    public ExchangeCallback callback;
    /**
     * Must be set through setListInfo before execute, because once the network check passes
     * doInBackground reads its resType and listType without a null check.
     */
    public ResListUtils.ResListInfo listInfo = null;
    /**
     * Filled with local items only while it is still empty, and passed as the second argument of
     * getExchangeList.
     */
    public ArrayList<ThemeItem> exchangeItems = new ArrayList<ThemeItem>();
    /**
     * Written on the background thread and read in onPostExecute; when false, the callback gets
     * responseState instead of the list.
     */
    public boolean dataLoaded = false;
    public String responseState = "";
    public RequestAiItem listener = null;

    public ExchangeListTask(ExchangeCallback callback, RequestAiItem listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public void setListInfo(ResListUtils.ResListInfo listInfo) {
        this.listInfo = listInfo;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String[] urls = (String[]) params;
        ArrayList<ThemeItem> items = null;
        // A cancel seen before any work drops the callback and returns a null list.
        if (isCancelled()) {
            callback = null;
        } else if (urls != null && urls.length >= 1) {
            // Without a network no request is made, so items stays null and the state is reported
            // as "100".
            if (NetworkUtilities.isNetworkDisConnect()) {
                // 无网络
                dataLoaded = false;
                responseState = "100";
            } else {
                String url = urls[0];
                String responseStr = NetworkUtilities.doGet(url, null);
                ThemeLog.d(TAG, "responseStr === " + responseStr);
                items = new ArrayList<ThemeItem>();
                // The parser fills the items list passed in, and its boolean return decides which
                // callback method runs later.
                dataLoaded = JsonParserUtils.getResListDatas(items, null, listInfo, responseStr, null, listener);
                responseState = JsonParserUtils.getResListResponseState(responseStr);
                if (exchangeItems.size() == 0) {
                    exchangeItems.addAll(LoadLocalDataTask.getLocalResItems(listInfo.resType, listInfo.listType));
                }
                if (exchangeItems.size() > 0) {
                    ArrayList<ThemeItem> promotionResItems = ThemeUtils.getPromotionResItems(listInfo.resType);
                    String curId = ThemeUtils.getCurrentUseId(listInfo.resType);
                    String unLockScreenClockCurId = String.valueOf(AodStyleHelper.getCurStyleId());
                    String aodCurId = String.valueOf(AodStyleHelper.getCurStyleId());
                    // Each parsed item is adjusted inside its own try, so an exception on one item
                    // is printed and the rest are still adjusted.
                    if (items.size() > 0) {
                        for (ThemeItem item : items) {
                            try {
                                if (exchangeItems.size() > 0) {
                                    ResListUtils.adjustItemIfNeeded(exchangeItems, item, curId, unLockScreenClockCurId, aodCurId);
                                }
                                ResListUtils.adjustPromotionItemIfNeed(promotionResItems, item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Null when cancelled, when no URL was given or when there is no network; otherwise the
        // parsed list, which may be empty.
        return items;
    }

    @Override
    public void onPostExecute(Object o) {
        ArrayList<ThemeItem> items = (ArrayList<ThemeItem>) o;
        super.onPostExecute(items);
        // Cancellation is checked again on the main thread, because a cancel can arrive after the
        // background step finished.
        if (isCancelled()) {
            callback = null;
        } else if (callback != null) {
            if (dataLoaded) {
                callback.getExchangeList(items, exchangeItems);
            } else {
                callback.getExchangeStatus(responseState);
            }
        }
    }

    public void resetCallbacks() {
        callback = null;
    }

    public interface ExchangeCallback {
        public void getExchangeList(ArrayList<ThemeItem> resList, ArrayList<ThemeItem> localExchangeItems);

        public void getExchangeStatus(String responseState);
    }
}
