/*
 * Fetches the wallpaper aggregation list from the URL given at construction, decrypts it unless in
 * overseas mode, and parses it into a GalleBexVo.
 */
package net.zalvabex;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.bean.GalleBexVo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import app.resdb.ResUriUtils2;

/**
 * Each subscription fetches the list with a 5000 ms timeout and emits one GalleBexVo. It
 * never calls onComplete.
 */
public final class UrlListObservable implements io.reactivex.ObservableOnSubscribe {

    public final String url;

    public UrlListObservable(String requestUrl) {
        this.url = requestUrl;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        ThemeLog.http("NovolandApiHelper", "requestWallpaperAggregationList query url:" + this.url);
        String response = NetworkUtilities.doGet(this.url, null, 5000);
        LogHelper.logHttp("requestWallpaperAggregationList query list result:", response, "NovolandApiHelper");
        // Overseas responses are parsed as returned. Otherwise the body first goes through
        // decryptResponseBySecKeySdk.
        if (!NovolandApiHelper.overseas) {
            response = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(response);
        }
        ThemeLog.d("NovolandApiHelper", "requestWallpaperAggregationList response after decrypt is :" + response);
        GalleBexVo resourceListVo = GsonUtil.json2Bean(response, GalleBexVo.class);
        // When Gson yields null, an empty GalleBexVo marked stat 902 with the raw body as its
        // message is emitted, so one item still reaches subscribers.
        if (resourceListVo == null) {
            resourceListVo = new GalleBexVo();
            resourceListVo.setStat(902);
            resourceListVo.setMsg(response);
            ThemeLog.d("NovolandApiHelper", "resourceListVo is null.");
        }
        emitter.onNext(resourceListVo);
    }
}
