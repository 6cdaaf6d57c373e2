/*
 * Downloads the promotion card list from the URL passed as the first execute argument and hands
 * the parsed list to the callback given at construction. doInBackground returns null without any
 * request when the task is already cancelled, no URL is passed or the network is down. Otherwise
 * it posts to the URL and lets JsonParserUtils parse the response. resetCallback lets the owner
 * detach the listener before the result arrives.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import promotion.card.PromCardData;

public class GetPromotionCardDataTask extends AsyncTask<String, String, ArrayList<PromCardData>> {
    private static final String TAG = "GetPromotionCardDataTask";
    private OnPromoCardCallback mCallback;

    public interface OnPromoCardCallback {
        void updatePromotionCard(ArrayList<PromCardData> arrayList);
    }

    public GetPromotionCardDataTask(OnPromoCardCallback callback) {
        mCallback = callback;
    }

    @Override
    public ArrayList<PromCardData> doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }

        ArrayList<PromCardData> listResult = null;
        // Calling execute with no arguments gives a null result, which is still delivered to the
        // callback.
        if (params == null || params.length < 1) {
            return listResult;
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            return listResult;
        }
        String url = params[0];

        ThemeLog.http(TAG, "url is -- " + url);
        String responseStr = NetworkUtilities.doPost(url);
        ThemeLog.http(TAG, "responseStr == " + responseStr);

        listResult = JsonParserUtils.getPromotionCardResult(responseStr);
        if (listResult != null) {
            ThemeLog.i(TAG, "doInBackground: cardItemList == " + listResult.size());
        }
        return listResult;
    }

    @Override
    public void onPostExecute(ArrayList<PromCardData> list) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            // The list can be null here, so the callback must accept a null argument.
            mCallback.updatePromotionCard(list);
        }
    }

    public void resetCallback() {
        mCallback = null;
    }
}
