/*
 * Fetches the settings recommendation list once per subscription. Every branch ends by emitting
 * one SettingRecommendListVo, whether or not a request was made.
 */
package net.zalvabex;

import app.resdb.ResPlatUtils;
import app.resdb.ResUriUtils2;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SettingRecommendFetcher implements ObservableOnSubscribe {
    public final String tag;
    public final String url;

    public SettingRecommendFetcher(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        SettingRecommendListVo settingRecommendListVo;
        // When ResPlatUtils reports no network for this tag, no request is made, and a stat 901
        // value with a fixed message is emitted instead.
        if (ResPlatUtils.isNetworkDisConnect(this.tag)) {
            settingRecommendListVo = new SettingRecommendListVo();
            settingRecommendListVo.setStat(901);
            settingRecommendListVo.setMsg("network is disconnect!");
        } else {
            String doGet = NetworkUtilities.doGet(this.url, null, 10000);
            ThemeLog.http("NovolandApiHelper", "requestCenterSceneRecommend query list result:" + doGet);
            // Unlike the edit-resource fetch, this pass through decryptResponseBySecKeySdk has no
            // overseas check.
            doGet = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(doGet);
            ThemeLog.http("NovolandApiHelper", "requestCenterSceneRecommend response after decrypt is :" + doGet);
            settingRecommendListVo = (SettingRecommendListVo) GsonUtil.json2Bean(doGet, SettingRecommendListVo.class);
            // An unparsable body becomes stat 902 with the text kept in msg, so the non-200 log
            // below also fires for it.
            if (settingRecommendListVo == null) {
                settingRecommendListVo = new SettingRecommendListVo();
                settingRecommendListVo.setStat(902);
                settingRecommendListVo.setMsg(doGet);
            }
            if (settingRecommendListVo.getStat() != 200) {
                LogHelper.logVerboseString("request list ex:", doGet, "NovolandApiHelper");
            }
        }
        emitter.onNext(settingRecommendListVo);
    }
}
