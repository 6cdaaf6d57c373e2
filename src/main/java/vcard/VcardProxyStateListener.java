/*
 * Receives the result of a proxy check started by clearProxyStateIfNeed. It updates the static
 * proxy state in ThemeVcardManager and then unregisters itself.
 */
package vcard;

import androidx.compose.material.ripple.n_2;

import com.vivo.vcard.callback.ProxyStateListener;
import com.vivo.vcard.manager.VCardManager;

public final class VcardProxyStateListener implements ProxyStateListener {
    @Override // com.vivo.vcard.callback.ProxyStateListener
    public void onResult(int state) {
        n_2.x(new StringBuilder("ThemeProxyStateListener state:").append(state).append(",mReTryTime:"), ThemeVcardManager.proxyReTryTime, "Vcard-ThemeVcardMgr");
        // -1 marks the proxy failed at once and reports the failure.
        if (state == -1) {
            ThemeVcardManager.proxyState = 0;
            VCardManager.getInstance().reportProxyFailed(ThemeVcardManager.getVcardProxyData(), -1);
        } else if (state == 407) {
            if (ThemeVcardManager.proxyReTryTime <= 0) {
                ThemeVcardManager.proxyState = 0;
                VCardManager.getInstance().reportProxyFailed(ThemeVcardManager.getVcardProxyData(), 407);
            }
            VCardManager.getInstance().cleanAndRefresh();
            ThemeVcardManager.proxyReTryTime -= 1;
        } else if (state == 502 || state == 504) {
            ThemeVcardManager.proxyState = 1;
        }
        VCardManager.getInstance().unRegisterProxyStateListener();
    }
}
