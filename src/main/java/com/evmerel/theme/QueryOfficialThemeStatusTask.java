/*
 * Asks the preview's controller, through callCommonMethod, for the official status of the
 * preview's theme by resource id. The answer arrives through a new OfficialStatusCallback bound to
 * the same preview, and a RemoteException is only printed.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.os.RemoteException;

public class QueryOfficialThemeStatusTask implements Runnable {
    public final ResBasePreview mPreview;

    public QueryOfficialThemeStatusTask(ResBasePreview resBasePreview) {
        mPreview = resBasePreview;
    }

    @Override
    public void run() {
        try {
            ResBasePreview.OfficialStatusCallback callback = new ResBasePreview.OfficialStatusCallback(mPreview);
            mPreview.mController.callCommonMethod("queryOfficialThemeStatus", mPreview.themeItem.getResId(),
                    callback);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }
}
