/*
 * Flowable source that, on subscribe, POSTs to url, saves the response text into the first slot of
 * the shared beanHolder array and emits it once before completing.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;

public final class PostResponseSource implements io.reactivex.FlowableOnSubscribe {

    public final String url;
    public final BannerCpdMageBean[] beanHolder;

    public PostResponseSource(String str, BannerCpdMageBean[] bannerCpdMageBeans) {
        this.url = str;
        this.beanHolder = bannerCpdMageBeans;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) {
        String str = this.url;
        BannerCpdMageBean[] bannerCpdMageBeans = this.beanHolder;
        String response = NetworkUtilities.doPost(str);
        // A null response becomes the empty string because RxJava rejects null values passed to
        // onNext.
        if (response == null) {
            response = "";
        }
        bannerCpdMageBeans[0].responseStr = response;
        emitter.onNext(response);
        emitter.onComplete();
    }

}
