/*
 * Handles the SDK's config answer. When the code is 0 it stores the switch flag, URLs, client id
 * and secret in the shared config and marks the config initialised. Every non-null answer then
 * unregisters this listener.
 */
package vcard;

import app.freedata.FreeDataStateReceiverManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.vcard.callback.ConfigListener;
import com.vivo.vcard.manager.VCardManager;
import com.vivo.vcard.pojo.ConfigData;

public final class VcardConfigListener implements ConfigListener {
    @Override // com.vivo.vcard.callback.ConfigListener
    public void onResult(ConfigData configData) {
        // A null result returns early and leaves the listener registered, unlike the other paths.
        if (configData == null) {
            ThemeLog.nof("Vcard-ThemeVcardMgr", "configData null.");
            return;
        } else if (configData.code == 0) {
            // State receivers are notified only when the switch flag actually changes.
            if (ThemeVcardManager.vcardData.getSwitchFlag() != configData.switchFlag) {
                ThemeVcardManager.vcardData.setSwitchFlag(configData.switchFlag);
                FreeDataStateReceiverManager.notifyStateChanged(ThemeApp.getInstance());
            }
            // Once this is marked, requestVcardListener stops requesting config. A non-zero code
            // leaves it unmarked, so the next call asks again.
            ThemeVcardManager.vcardData.setIsConfigInit(true);
            ThemeVcardManager.vcardData.setCenterUrl(configData.centerUrl);
            ThemeVcardManager.vcardData.setEntranceUrl(configData.entranceUrl);
            // The new client id and secret take effect at the next SDK init, in
            // requestVcardListener or init.
            ThemeVcardManager.vcardData.setVcardClientId(configData.teleClientID);
            ThemeVcardManager.vcardData.setVcardAppSecret(configData.teleAppSecret);
        }
        VCardManager.getInstance().unRegisterConfigListener();
    }
}
