/*
 * Runs a keyword match search as an RxJava source: given a non-empty key and a resource type, it
 * builds the match URL, POSTs it, decrypts the reply and emits the parsed SearchMatchResource. It
 * emits at most one item and then completes. An empty key, no network, or a null reply or
 * decrypted body ends the stream with no item.
 */
package com.evmerel.theme.task;

import android.text.TextUtils;

import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;


public class GetSearchKeyWordMatchResourceTask implements io.reactivex.FlowableOnSubscribe<SearchMatchResource> {
    private static final String TAG = "GetSearchKeyWordMatchResourceTask";
    private String mSearchKey;
    private int mResType;

    public GetSearchKeyWordMatchResourceTask(String searchKey, int resType) {
        mSearchKey = searchKey;
        mResType = resType;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter<SearchMatchResource> emitter) throws Exception {
        // 搜索词为空，直接返回
        if (TextUtils.isEmpty(mSearchKey)) {
            ThemeLog.d(TAG, "searchKey is null");
            emitter.onComplete();
            return;
        }
        // 网络未链接
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.nof(TAG, "isNetworkDisConnect,just exit");
            emitter.onComplete();
            return;
        }
        String searchMatchResourceUrl = ThemeUriUtils.getInstance().getSearchMatchResourceUrl(mResType, mSearchKey);
        String responseStr = NetworkUtilities.doPost(searchMatchResourceUrl);
        ThemeLog.d(TAG, "doInBackground: GetSearchKeyWordMatchResourceTask responseStr= " + responseStr);

        if (responseStr != null) {
            responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
            ThemeLog.d(TAG, "GetSearchKeyWordMatchResourceTask res:" + responseStr);
        }
        // Rechecked after decryption, so a null from either the POST or the decrypt step leads
        // straight to onComplete with no item emitted.
        if (responseStr != null) {
            emitter.onNext(JsonParserUtils.getSearchMatchResource(responseStr));
        }
        emitter.onComplete();
    }

    /**
     * Listener shape for handing a single match result to a caller; subscribe does not call it.
     */
    public interface Callbacks {
        void getSearchKeyWordMatchResource(SearchMatchResource searchMatchResource);
    }
}
