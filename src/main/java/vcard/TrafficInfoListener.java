/*
 * Receives the SDK's traffic result and copies it into the shared config: the proxy data plus
 * full-free, part-free and ordinary-card flags, each derived from the VCardStates value. It then
 * hooks or unhooks HTTPS connections depending on whether proxy data arrived. It also posts
 * NetworkChangeTask through ThreadManager and notifies the free-data state receivers. Finally, it
 * resets the proxy check state when the operator changes.
 */
package vcard;

import app.freedata.FreeDataStateReceiverManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import com.vivo.vcard.enums.NetType;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.manager.VCardManager;
import com.vivo.vcard.pojo.ProxyData;

public final class TrafficInfoListener implements OnTrafficeInfoListener {
    @Override // com.vivo.vcard.callback.OnTrafficeInfoListener
    public void onTrafficInfoResult(NetType netType, ProxyData proxyData, VCardStates states) {
        ThemeLog.d("Vcard-ThemeVcardMgr", "TrafficInfoResult-netType:" + netType + ",freeDataTraffic:" + ThemeVcardManager.freeDataTraffic() + ",VCardStates:" + states + ",proxyData:" + proxyData);
        ThemeVcardManager.vcardData.setProxyData(proxyData);
        // The three state lists do not overlap, so at most one flag is set. A state that matches
        // none of them clears all three, and getVcardUrl then falls back to the entrance URL.
        ThemeVcardManager.vcardData.setFreeDataTraffic(states == VCardStates.CHINA_UNICOM_ALL_FREE || states == VCardStates.CHINA_TELECOM_ALL_FREE || states == VCardStates.CHINA_MOBILE_ALL_FREE);
        ThemeVcardManager.vcardData.setPartFreeDataTraffic(states == VCardStates.CHINA_UNICOM_PART_FREE || states == VCardStates.CHINA_TELECOM_PART_FREE);
        ThemeVcardManager.vcardData.setIsOrdinaryVcard(states == VCardStates.CHINA_UNICOM_ORDINARY_VCARD || states == VCardStates.CHINA_TELECOM_ORDINARY_VCARD || states == VCardStates.CHINA_MOBILE_ORDINARY_VCARD);
        // HTTPS connections are hooked only while proxy data exists, and the hook is removed when
        // a null result arrives.
        if (proxyData != null) {
            VCardManager.getInstance().hookHttpsUrlConnection();
        } else {
            VCardManager.getInstance().unHookHttpsUrlConnection();
        }
        ThreadManager.getInstance().postRunnable(new NetworkChangeTask());
        FreeDataStateReceiverManager.notifyStateChanged(ThemeApp.getInstance());
        // A null proxy always resets the state; otherwise it resets only when the operator
        // differs. For example, with lastOperator 1 and new operator 2, the result is proxyState
        // -1, lastOperator 2 and 2 retries. The same operator keeps an earlier failure in place.
        if (proxyData == null || ThemeVcardManager.lastOperator != proxyData.mOperator) {
            ThemeVcardManager.proxyState = -1;
            ThemeVcardManager.lastOperator = proxyData != null ? proxyData.mOperator : -1;
            ThemeVcardManager.proxyReTryTime = ThemeVcardManager.MAX_RETRY_TIME;
        }
    }
}
