/*
 * Looks up the audition (preview) URL for the ring mResId on a background thread and passes it to
 * the callback in onPostExecute. Online, the raw reply is posted for and then saved to a cache
 * file unless it is null or "e"; offline, the cached reply is read only when mUseCache is true.
 * The URL is then extracted by JsonParserUtils, and the callback receives an empty string when no
 * reply was available. The cache path and key are fixed, so one cached reply is shared by all
 * resource ids.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;

public class GetRingAuditionUrlTask  extends AsyncTask<String, String, String> {
    private static final String TAG = "GetRingAuditionUrlTask";
    private Callback mCallback;//我们自己定义的回掉函数
    private boolean mUseCache = true; // 表示在异常情况下，是否用缓存，默认true
    private String mResId;

    public interface Callback{
        public void getUrlSuccess(String url);
    }

    @Override
    public void onPostExecute(String url) {
        super.onPostExecute(url);
        if (mCallback != null) {
            mCallback.getUrlSuccess(url);
        }
    }

    public GetRingAuditionUrlTask(String resId, Callback callback) {
        mCallback = callback;
        mResId = resId;
    }

    /**
     * After this, onPostExecute finds no callback and the result is dropped.
     */
    public void resetCallbacks() {
        mCallback = null;
    }

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            ThemeLog.d(TAG, "isCancelled");
            mCallback = null;
            return "";
        }
        String responseStr = "";
        // The same key string "0" is passed to both the cache read and the cache save so they
        // address the same entry.
        String requestMethod = String.valueOf(0);
        String cacheFilePath = StorageManagerWrapper.getInstance().getInternalThemeCachePath()
                + "resource/ring/audition/query";
        String cache = "";
        if (NetworkUtilities.isNetworkDisConnect()) {
            // 判断是否有网络
            ThemeLog.d(TAG, "network is disconnect!");
            if (mUseCache) {
                ThemeLog.d(TAG, "mUseCache");
                cache = LayoutCacheUtils.getCachedOnlineList(requestMethod, cacheFilePath);
            }
            responseStr = cache;
        } else {
            responseStr = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getRingAuditionUrl(mResId));
            // 做本地缓存
            if (responseStr != null && !("e").equals(responseStr)) {
                LayoutCacheUtils.saveListCache(cacheFilePath, requestMethod, responseStr);
            }
        }
        String url = "";
        // An empty reply, such as an offline run with caching turned off, skips parsing and leaves
        // url as "".
        if (!TextUtils.isEmpty(responseStr)) {
            ThemeLog.http(TAG, "responseStr === " + responseStr);
            url = JsonParserUtils.getRingAuditionUrl(responseStr);
        } else {
            ThemeLog.http(TAG, "responseStr is empty ");
        }
        return url;
    }
}
