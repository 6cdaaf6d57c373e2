/*
 * Runnable that asks the fragment's ixtaVo to run the remote common method
 * queryOfficialThemeStatus for the current theme's resource id. The answer goes to a new
 * CuteThemeImmersionOfficialStatusCallback bound to the fragment.
 */
package com.evmerel.theme.fragment;

import android.os.RemoteException;

public final class OfficialThemeStatusQueryTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public OfficialThemeStatusQueryTask(CuteThemeImmersionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CuteThemeImmersionPreviewFragment f = this.fragment;
        try {
            CuteThemeImmersionOfficialStatusCallback imeiCallback = new CuteThemeImmersionOfficialStatusCallback(f);
            f.ixtaVo.callCommonMethod("queryOfficialThemeStatus", f.themeItem.getResId(), imeiCallback);
        } catch (RemoteException e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendRemoteMessageAndError(e, new StringBuilder("checkWaitWlanState: error = "),
                    "CuteThemeImmersionPreviewFragment");
        }
    }
}
