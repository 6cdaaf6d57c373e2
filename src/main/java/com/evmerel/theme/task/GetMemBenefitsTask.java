/*
 * Fetches VIP benefits text in the background and passes the parsed MemBenefitsInfo to a callback.
 * Online, it downloads, decrypts and caches the reply; offline, it can parse the last cached reply
 * instead. The result travels in mMemBenefitsInfo, not the return value, and onPostExecute passes
 * it on, possibly null.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

public class GetMemBenefitsTask extends AsyncTask<String, String,  String> {
    private static final String TAG = "GetMemBenefitSTask";
    private Callback mCallback;
    private MemBenefitsInfo mMemBenefitsInfo;
    /**
     * Read in doInBackground, so setUseCache only has an effect if it is called before the task
     * runs.
     */
    private boolean mUseCache = true; // 断网时是否读取本地缓存

    public GetMemBenefitsTask(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // When cancelled or VIP is unsupported, the callback is cleared, so onPostExecute reports
        // nothing.
        if (isCancelled() || !CommonUtils2.getInstance().isSupportVip()) {
            mCallback = null;
            return "";
        }

        String localPath = StorageManagerWrapper.getInstance().getInternalThemeCachePath() + "memBenefits/";
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            if (mUseCache) {
                // Reads the same key "0" and directory that saveListCache writes below, so it
                // returns the last reply saved while online.
                String listCache = LayoutCacheUtils.getCachedOnlineList(String.valueOf(0), localPath);
                if (!TextUtils.isEmpty(listCache)) {
                    mMemBenefitsInfo = JsonParserUtils.getMemBenefitsInfo(listCache);
                }
            }
        } else {
            ThemeUriUtils instance = ThemeUriUtils.getInstance();
            String url = instance.getMemBenefitsUrl();

            String responseStr = NetworkUtilities.doGet(url, null);
            try {
                responseStr = instance.decryptSeckeysdkResponse(responseStr);
                // A null reply or the literal "e" is not cached, so the earlier cache is kept.
                if (responseStr != null && !"e".equals(responseStr)) {
                    LayoutCacheUtils.saveListCache(localPath, String.valueOf(0), responseStr);
                }
                if (!TextUtils.isEmpty(responseStr)) {
                    mMemBenefitsInfo = JsonParserUtils.getMemBenefitsInfo(responseStr);
                }
                ThemeLog.d(TAG, "responseStr :" + responseStr);
            }  catch (Exception e) {
                ThemeLog.e(TAG, "GetMemBenefitsTask error", e);
            }
        }
        // Always null; callers get the parsed info through onPostExecute instead.
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        if (mCallback != null) {
            mCallback.updateMemBenefitsInfo(mMemBenefitsInfo);
        }
    }

    public void resetCallbacks() {
        mCallback = null;
    }

    public void setUseCache(boolean useCache) {
        this.mUseCache = useCache;
    }

    public interface Callback {
        /**
         *更新vip权益文案
         */
        void updateMemBenefitsInfo(MemBenefitsInfo memBenefitsInfo);
    }
}
