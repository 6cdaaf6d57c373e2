/*
 * Fetches recommended gift data from the URL given as the first execute argument, writes the raw
 * response to a file cache and reports a parsed RecommendGiftInfo to a callback. getCacheGift
 * reads back from the same name and path, so it returns the last non-empty response that was
 * saved. onPostExecute reports success only when isGiftDataCorrect accepts the result. Otherwise
 * it reports failure with null.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.splash.RecommendGiftInfo;
import com.evmerel.theme.splash.RecommendGiftList;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public class GetRecommendGiftTask extends AsyncTask<String, String, RecommendGiftInfo> {
    private static final String TAG = GetRecommendGiftTask.class.getSimpleName();
    private static final String CACHE_NAME = "recommendGift";
    /**
     * Resolved once when the class loads and shared by the code that saves the cache and the code
     * that reads it.
     */
    private static String cachePath = StorageManagerWrapper.getInstance().getRecommendGiftCachePath();

    private CallBack mCallBack;

    public GetRecommendGiftTask(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public RecommendGiftInfo doInBackground(String... params) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        // params[0] is read without a length check, so execute must be given at least one
        // argument.
        String giftInfo = NetworkUtilities.doPost(params[0]);
        if (!TextUtils.isEmpty(giftInfo)) {
            // The raw text is cached before parsing, so a non-empty response is stored even if it
            // does not pass isGiftDataCorrect.
            LayoutCacheUtils.saveListCache(cachePath, CACHE_NAME, giftInfo);
            return JsonParseUtils.getRecommendGift(giftInfo);
        }
        return null;
    }

    @Override
    public void onPostExecute(RecommendGiftInfo result) {
        super.onPostExecute(result);
        if(mCallBack!=null){
            if(isGiftDataCorrect(result)){
                mCallBack.getRecommendGift(true,result);
            }else{
                mCallBack.getRecommendGift(false, null);
            }
        }
    }

    public static RecommendGiftInfo getCacheGift() {
        String data = LayoutCacheUtils.getCachedOnlineList(CACHE_NAME, cachePath);
        ThemeLog.d(TAG, "cache gift ==== " + data);
        return JsonParseUtils.getRecommendGift(data);
    }

    /**
     * Accepts only a result with at least two lists, where the first holds at least two gifts and
     * the second at least one. For example, sizes [2,1] pass, while [1,3], a single list or a null
     * result fail.
     */
    private boolean isGiftDataCorrect(RecommendGiftInfo result) {
        if (result != null) {
            List<RecommendGiftList> mGifts = result.getmGifts();
            if (mGifts != null && mGifts.size() >= 2) {
                RecommendGiftList giftList0 = mGifts.get(0);
                RecommendGiftList giftList1 = mGifts.get(1);
                return (giftList0 != null && giftList0.size() >= 2) &&
                        giftList1 != null && giftList1.size() >= 1;
            }
        }
        return false;
    }

    public interface CallBack {
        void getRecommendGift(boolean success ,RecommendGiftInfo giftInfo);
    }
}
