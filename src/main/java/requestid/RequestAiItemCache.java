/*
 * Process-wide holder of one RequestAiItem tied to the last request key, so that related requests
 * can share one item. Callers get the singleton through getInstance. They then call
 * getRequestAiItem, either forcing a fresh item or reusing the cached one while the key is
 * unchanged; clear drops both fields.
 */
package requestid;

import android.text.TextUtils;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

/**
 * 生成 一个requestId 重复返回
 */
public final class RequestAiItemCache {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile RequestAiItemCache instance;

    public static RequestAiItemCache getInstance(){
        if (instance == null){
            synchronized (RequestAiItemCache.class){
                if (instance == null){
                    instance = new RequestAiItemCache();
                }
            }
        }
        return instance;
    }

    public String lastRequestKey;
    public RequestAiItem cachedItem;

    /**
     * 强制生成新的 RequestAiItem
     */
    public RequestAiItem getRequestAiItem(String requestKey) {
        return getRequestAiItem(requestKey, true);
    }


    /**
     * 是否强制生成新的 RequestAiItem
     * 不强制时，requestKey 与上次相同则复用上次的 RequestAiItem
     */
    public RequestAiItem getRequestAiItem(String requestKey, boolean isForceNew) {
        if (isForceNew) {
            cachedItem = new RequestAiItem();
        } else {
            // TextUtils.equals treats two nulls as equal, so after clear a non-forced call with a
            // null key returns null. For example, "a" then "a" non-forced returns the same item,
            // and a later "b" returns a new one.
            if (!TextUtils.equals(requestKey, lastRequestKey)) {
                cachedItem = new RequestAiItem();
            }
        }
        // The key is recorded even on a forced call, so a following non-forced call with the same
        // key reuses the item just made.
        lastRequestKey = requestKey;
        return cachedItem;
    }

    /**
     * 释放掉 cache 和 lastRequestKey
     */
    public void clear() {
        lastRequestKey = null;
        cachedItem = null;
    }
}
