/*
 * Flowable source that counts entries in a remote input list for the fragment. It builds a URL,
 * posts to it unless the network is down, emits one Integer with the parsed size, and then
 * completes.
 */
package com.evmerel.theme;

import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableEmitter;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

public final class ResListUrlSubscriber implements FlowableOnSubscribe {
    public final ResListFragment fragment;

    public ResListUrlSubscriber(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override
    public final void subscribe(FlowableEmitter urlSubscribeEmitter) {
        String str;
        int i;
        ResListFragment resListFragment = this.fragment;
        // subListType 17 uses the bought-list URI with request data appended and then secured;
        // every other type uses the collect-list URL for the current pageIndex.
        if (resListFragment.resListInfo.subListType == 17) {
            String boughtListUri = PayUrlUtils.getInstance().getBoughtListUri(12, 0);
            String str2 = ThemeUriUtils.getInstance().appendRequestAiData(boughtListUri, new RequestAiItem());
            str = ThemeUriUtils.getInstance().getSecurityUrl(str2);
        } else {
            str = ThemeUriUtils.getInstance().getCollectListUr(12, 0, resListFragment.resListInfo.pageIndex);
        }
        ThemeLog.i("ResListFragment", "getJoviAndBaiduInputData: securityJoviUrl == " + str);
        // With no network, the emitter gets 0 and no request is made, so subscribers cannot tell
        // this case from an empty list.
        if (NetworkUtilities.isNetworkDisConnect()) {
            urlSubscribeEmitter.onNext(0);
        } else {
            // doPost runs on the subscribing thread, so the scheduler that subscribes decides
            // where the network call happens.
            i = JsonParserUtils.getInputListSize(NetworkUtilities.doPost(str));
            ThemeLog.i("ResListFragment", "getJoviAndBaiduInputData joviObservable : listSize == " + i);
            urlSubscribeEmitter.onNext(Integer.valueOf(i));
        }
        // Completes after exactly one value on both paths, so each subscription yields a single
        // count.
        urlSubscribeEmitter.onComplete();
    }
}
