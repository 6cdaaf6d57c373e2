/*
 * Loads membership benefit information on a background thread and passes the parsed
 * MemBenefitsInfo to a callback. When online, it GETs the benefits URL, decrypts the response
 * through ThemeUriUtils, saves the decrypted text in a memBenefits/ folder of the internal cache,
 * and parses it. When offline, it parses the cached copy if caching is allowed. The parsed object
 * is kept in mMemBenefitsInfo between the two phases, and the callback receives null when nothing
 * was loaded.
 */
package com.evmerel.theme.mine.task;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.DeviceInfo;

public class GetMemBenefitsTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetMemBenefitSTask";

    private MemBenefitsInfo mMemBenefitsInfo;
    private Callback mCallback;
    /**
     * Affects only the offline path. When false, a disconnected network leaves the result null
     * instead of reading the cache, and online responses are still saved.
     */
    private boolean mUseCache = true;

    public GetMemBenefitsTask(Callback callback) {
        this.mCallback = callback;
    }

    public void resetCallbacks() {
        this.mCallback = null;
    }

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    @Override
    public String doInBackground(String... params) {
        // When cancelled or when VIP is not supported, the callback is dropped so onPostExecute
        // reports nothing.
        if (isCancelled() || !CommonUtils2.getInstance().isSupportVip()) {
            mCallback = null;
            return "";
        }

        String cachePath = StorageManagerWrapper.getInstance().getInternalThemeCachePath() + "memBenefits/";
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            if (mUseCache) {
                // The cache key "0" is the same key used when saving below, so this reads the last
                // saved response.
                String response = LayoutCacheUtils.getCachedOnlineList(String.valueOf(0), cachePath);
                if (!TextUtils.isEmpty(response)) {
                    mMemBenefitsInfo = JsonParserUtils.getMemBenefitsInfo(response);
                }
            }
        } else {
            ThemeUriUtils aper = ThemeUriUtils.getInstance();
            String url = aper.getMemBenefitsUrl();
            String responseStr = NetworkUtilities.doGet(url, null);
            try {
                String responseData = aper.decryptSeckeysdkResponse(responseStr);
                // A null result or the literal "e" is not cached, which keeps the previous copy.
                // An empty string is still saved but not parsed.
                if (responseData != null && !"e".equals(responseData)) {
                    LayoutCacheUtils.saveListCache(cachePath, String.valueOf(0), responseData);
                }
                if (!TextUtils.isEmpty(responseData)) {
                    mMemBenefitsInfo = JsonParserUtils.getMemBenefitsInfo(responseData);
                }
                ThemeLog.http(TAG, "responseStr :" + responseData);
            } catch (Exception e) {
                // The error is only logged. The callback still runs with whatever mMemBenefitsInfo
                // holds, which may be null.
                ThemeLog.httpe(TAG, "GetMemBenefitsTask error", e);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String info) {
        // AsyncTask calls onCancelled instead of this method after cancellation, so no cancel
        // check is made here.
        super.onPostExecute(info);
        if (mCallback != null) {
            mCallback.updateMemBenefitsInfo(mMemBenefitsInfo);
        }
    }

    public interface Callback {
        void updateMemBenefitsInfo(MemBenefitsInfo info);
    }
}
