/*
 * Downloads and parses a related-items list for a preview screen, then hands it to a callback on
 * the UI thread. doInBackground fetches params[0] by GET and parses the response into ThemeItems
 * using the list info and AI request item given to the constructor. It then adjusts each item
 * against the promotion items of mResType. onPostExecute delivers the list once and clears it
 * whenever nobody receives it.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.ArrayList;

public class GetPreviewRelateTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {

    private static final String TAG = "GetPreviewRelateTask";

    private Callbacks mCallbacks = null;

    private int mResType;
    private ResListInfo mListInfo;
    private RequestAiItem mRequestAiItem;

    public interface Callbacks{
        public void updateRelateInfo(ArrayList<ThemeItem> data);
    }

    public GetPreviewRelateTask(int resType, RequestAiItem requestAiItem, ResListInfo listInfo) {
        this.mResType = resType;
        this.mRequestAiItem = requestAiItem;
        this.mListInfo = listInfo;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        // Cancelled before starting, or given no non-empty URL, the task returns null, which
        // reaches the callback as null unless cancelled.
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        // 1.check input params
        if (params == null || params.length < 1 ||
                TextUtils.isEmpty(params[0])){
            return null;
        }

        // 2.request net data
        ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();
        String responseStr = NetworkUtilities.doGet(params[0], null);

        // 3.parse net data
        if (responseStr != null){
            JsonParserUtils.getResListDatas(list, null, mListInfo, responseStr, null, mRequestAiItem);
        }

        // 4.adjust promotion items and return data
        if (list.size() > 0) {
            ArrayList<ThemeItem> promotionList = ThemeUtils.getPromotionResItems(mResType);
            for (ThemeItem item :list) {
                ResListUtils.adjustPromotionItemIfNeed(promotionList, item) ;
            }
        }
        return list;

    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        // A cancelled or undelivered list is cleared, and the callback is dropped after one
        // delivery.
        if(isCancelled()){
            if(result != null){
                result.clear();
            }
            mCallbacks = null;
            return;
        }

        if(mCallbacks != null){
            mCallbacks.updateRelateInfo(result);
        }else{
            if(result != null){
                result.clear();
            }
        }

        mCallbacks = null;
    }
}
