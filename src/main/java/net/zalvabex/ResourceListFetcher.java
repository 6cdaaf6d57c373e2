/*
 * Performs the resource list request for one subscription and emits one ResourceListVo. When the
 * connectivity check on url fails, it emits stat 901 without making any request. Otherwise, in
 * overseas mode it posts params to the global scene list URL; in domestic mode it gets fallbackUrl
 * and decrypts the reply. A reply that cannot be parsed becomes a stat 902 object, and quick
 * non-200 results are reported.
 */
package net.zalvabex;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.net.bean.ResourceListVo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;

import ffpm.FFPMHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.resdb.ResPlatUtils;
import app.resdb.ResUriUtils2;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class ResourceListFetcher implements io.reactivex.ObservableOnSubscribe {

    /**
     * Used only for the connectivity check. The request itself goes to fallbackUrl or to the
     * global URL.
     */
    public final String url;
    public final int resType;
    public final HashMap params;
    public final String fallbackUrl;

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        ResourceListVo resourceListVo;
        if (ResPlatUtils.isNetworkDisConnect(this.url)) {
            resourceListVo = new ResourceListVo();
            resourceListVo.setStat(901);
            resourceListVo.setMsg("network is disconnect!");
        } else {
            long timeBefore = System.currentTimeMillis();
            int connectTimeout;
            // Timeout for the domestic GET only: resType 105 waits 5000 ms, 2 waits 2000, 13 waits
            // 3000 and any other waits 10000. The overseas POST always uses 3000.
            if (this.resType == 105) {
                connectTimeout = 5000;
            } else if (this.resType == 2) {
                connectTimeout = 2000;
            } else if (this.resType == 13) {
                connectTimeout = 3000;
            } else {
                connectTimeout = 10000;
            }
            // Read once, so the request and the decryption step use the same mode even if the
            // static flag changes in between.
            boolean overseas = NovolandApiHelper.overseas;
            String firstRequestResult;
            if (overseas) {
                RestrictedUsageLogUtils.logRestrictedUsage(6);
                firstRequestResult = NetworkUtilities.doPost(BottomTabHelper.GLOBAL_RESOURCE_SCENE_LIST_URL, this.params, 3000);
            } else {
                RestrictedUsageLogUtils.logRestrictedUsage(1);
                firstRequestResult = NetworkUtilities.doGet(this.fallbackUrl, null, connectTimeout);
            }
            ThemeLog.http("NovolandApiHelper", "requestResPlatfor mListquery list resType: " + this.resType + "; result:" + firstRequestResult);
            String response;
            if (overseas) {
                response = firstRequestResult;
            } else {
                RestrictedUsageLogUtils.logRestrictedUsage(1);
                // Domestic replies go through decryptResponseBySecKeySdk before parsing. Overseas
                // replies are parsed as returned.
                response = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(firstRequestResult);
            }
            ThemeLog.http("NovolandApiHelper", "requestIxtaVoList response resType : " + this.resType + "; after decrypt is :" + response);
            resourceListVo = GsonUtil.json2Bean(response, ResourceListVo.class);
            // When parsing yields null, the emitted object carries stat 902 with the response text
            // as its message.
            if (resourceListVo == null) {
                resourceListVo = new ResourceListVo();
                resourceListVo.setStat(902);
                resourceListVo.setMsg(response);
            }
            // Report failed requests that did not simply time out
            if (firstRequestResult != null && resourceListVo.getStat() != 200
                    && (this.resType != 105 || OsVersionUtils.isSystemRom130Version())
                    && System.currentTimeMillis() - timeBefore < 10000L) {
                ThemeLog.v("NovolandApiHelper", "request list ex:" + response);
                // The report fields are, in order, stat, fallbackUrl and response. For example,
                // resType 2 answering stat 500 after 1200 ms is reported, while the same reply
                // after 10500 ms, or a null first result, is not.
                ArrayList<String> reportParams = new ArrayList<>();
                reportParams.add(String.valueOf(resourceListVo.getStat()));
                reportParams.add(this.fallbackUrl);
                reportParams.add(response);
                FFPMHelper.getInstance().reportFFPMData("10003_46", 3, 1, reportParams);
            }
        }
        // The disconnected case skips the request and emits its stat 901 object here as well.
        emitter.onNext(resourceListVo);
    }

    public ResourceListFetcher(String requestUrl, int resType, HashMap params, String fallbackUrl) {
        this.url = requestUrl;
        this.resType = resType;
        this.params = params;
        this.fallbackUrl = fallbackUrl;
    }
}
