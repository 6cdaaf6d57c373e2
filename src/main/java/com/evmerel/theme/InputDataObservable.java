/*
 * Emits a single item count for a ResListFragment as a Flowable source: it builds a request URL,
 * posts to it when the network is up, parses the list size from the response, emits it and
 * completes. Offline it emits 0 without any request, so subscribers get one value followed by
 * completion unless a call throws.
 */
package com.evmerel.theme;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;


public final class InputDataObservable implements io.reactivex.FlowableOnSubscribe {
    public final ResListFragment fragment;

    public InputDataObservable(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) {
        String collectListUr;
        // subListType 17 uses the bought-list URI with a new RequestAiItem appended and then
        // secured; any other type uses the collect list URL for the fragment's current page.
        if (fragment.resListInfo.subListType == 17) {
            String boughtListUri = PayUrlUtils.getInstance().getBoughtListUri(17, 0);
            RequestAiItem requestAiItem = new RequestAiItem();
            String appendRequestAiData = ThemeUriUtils.getInstance().appendRequestAiData(boughtListUri, requestAiItem);
            collectListUr = ThemeUriUtils.getInstance().getSecurityUrl(appendRequestAiData);
        } else {
            collectListUr = ThemeUriUtils.getInstance().getCollectListUr(17, 0, fragment.resListInfo.pageIndex);
        }
        ThemeLog.http("ResListFragment", "getJoviAndBaiduInputData: securityBaiduUrl == " + collectListUr);
        if (NetworkUtilities.isNetworkDisConnect()) {
            emitter.onNext(0);
        } else {
            // The post runs on the subscribing thread, so the Flowable must be subscribed off the
            // main thread.
            String doPost = NetworkUtilities.doPost(collectListUr);
            int inputListSize = JsonParserUtils.getInputListSize(doPost);
            ThemeLog.i("ResListFragment", "getJoviAndBaiduInputData baiduObservable : listSize == " + inputListSize);
            emitter.onNext(Integer.valueOf(inputListSize));
        }
        emitter.onComplete();
    }
}
