/*
 * Runnable that drives the full preview's apply progress dialog by requestCode. Code 0 opens the
 * remote progress dialog with the install text and stores an applicationType value of "0". Every
 * other code releases the dialog.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ResFullPreviewApplyTask implements Runnable {
    public final int requestCode;
    public final CuteResFullPreview preview;

    public ResFullPreviewApplyTask(CuteResFullPreview preview, int requestCode) {
        this.requestCode = requestCode;
        this.preview = preview;
    }

    @Override
    public final void run() {
        int i = requestCode;
        CuteResFullPreview preview = this.preview;
        switch (i) {
            case 0:
                ThemeLog.d("CuteResFullPreview","doApply initProgressDialog");
                preview.applyManager.initRemoteProgressDialog(R.string.install);
                // The second argument is "105" followed by the item's resId; e.g. resId 123 gives
                // "105123".
                MmkvUtils.putStringValue("applicationType", "105" + preview.themeItem.getResId(), "0");
                break;
            case 1:
            case 2:
            case 3:
            default:
                ResApplyManager resApplyManager = preview.applyManager;
                // The release path does nothing when applyManager is null.
                if (resApplyManager != null) {
                    resApplyManager.releaseProgressDialog();
                    break;
                }
                break;
        }
    }
}
