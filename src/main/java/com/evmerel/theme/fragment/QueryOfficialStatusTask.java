/*
 * Runnable that asks the fragment's ixtaVoController to run the remote method
 * queryOfficialThemeStatus for the theme item's resource id. A PreviewOnlineStatusCallback bound
 * to the fragment receives the answer.
 */
package com.evmerel.theme.fragment;

import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;

public final class QueryOfficialStatusTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public QueryOfficialStatusTask(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            PreviewOnlineStatusCallback previewOnlineStatusCallback = new PreviewOnlineStatusCallback(this.fragment);
            this.fragment.ixtaVoController.callCommonMethod("queryOfficialThemeStatus", this.fragment.themeItem.getResId(), previewOnlineStatusCallback);
        } catch (RemoteException e) {
            ThemeLog.e("CuteThemePreviewFragment", e.getMessage());
        }
    }
}
