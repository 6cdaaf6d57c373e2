/*
 * Fetches the edit-resource list once per subscription. It sends a GET to the stored address and,
 * unless NovolandApiHelper.overseas is set, passes the body through ResUriUtils2's
 * decryptResponseBySecKeySdk. It then parses the result with Gson into a GalleBexVo, which goes to
 * the emitter as its single item.
 */
package net.zalvabex;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.bean.GalleBexVo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.LogHelper;

import vivo.restrictedusage.RestrictedUsageLogUtils;

import app.resdb.ResUriUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits one GalleBexVo. A body that does not parse becomes a stat 902 object instead of an
 * error.
 */
public final class EditResourceListFetcher implements ObservableOnSubscribe {
    /**
     * Fixed at construction, so each subscription repeats the same request.
     */
    public final String url;

    public EditResourceListFetcher(String url) {
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        String url = this.url;
        ThemeLog.http("NovolandApiHelper", "requestEditResourceList query url:" + url);
        String response = NetworkUtilities.doGet(url, null, 5000);
        LogHelper.logHttp("requestEditResourceList query list result:", response, "NovolandApiHelper");
        // With the overseas flag set, the raw body reaches Gson unchanged.
        if (!NovolandApiHelper.overseas) {
            RestrictedUsageLogUtils.logRestrictedUsage(1);
            response = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(response);
        }
        ThemeLog.d("NovolandApiHelper", "requestEditResourceList response after decrypt is :" + response);
        GalleBexVo galleBexVo = (GalleBexVo) GsonUtil.json2Bean(response, GalleBexVo.class);
        // The raw text goes into msg, so a consumer of the stat 902 value can still inspect what
        // came back.
        if (galleBexVo == null) {
            galleBexVo = new GalleBexVo();
            galleBexVo.setStat(902);
            galleBexVo.setMsg(response);
            ThemeLog.d("NovolandApiHelper", "resourceListVo is null.");
        }
        emitter.onNext(galleBexVo);
    }
}
