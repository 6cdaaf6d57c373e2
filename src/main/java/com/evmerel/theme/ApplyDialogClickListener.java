/*
 * Handles a tap in a preview's list dialog by comparing the tapped label's text with two string
 * resources. The album-editing choice reports the click, sends a local broadcast asking album
 * activities to finish, then launches the gallery app, or the package held in
 * ThemeConstants.keyWhereFrom when the preview came from gallery or camera and the new camera is
 * in use. The apply choice reports the click and then either shows the retain dialog, whose OK
 * listener makes the same apply call later, or applies right away. The three stored flags reach
 * doStartApplyRes unchanged on both paths.
 */
package com.evmerel.theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;

public final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The three flags are public because RetainSwitchDialogOkListener2 reads them back when the
     * retain dialog is confirmed.
     */
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final ImmersionResBasePreview preview;
    public final String[] itemLabels;

    public ApplyDialogClickListener(ImmersionResBasePreview preview, String[] labels, boolean one, boolean two, boolean three) {
        this.preview = preview;
        itemLabels = labels;
        flagOne = one;
        flagTwo = two;
        flagThree = three;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Labels are matched by text, not by position, so their order in itemLabels does not
        // matter; a label matching neither string does nothing, and which must be a valid index
        // into itemLabels.
        if (TextUtils.equals(itemLabels[which], preview.getString(R.string.photo_album_editing))) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 10);
            if (preview.getActivity() != null) {
                // The finish broadcast goes out before the target app is launched.
                LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(new Intent("com.evmerel.theme.from.album.finish.all.activity"));
                String pakageName = "com.vivo.gallery";
                if (ImmersionResBasePreview.isFromGalleryOrCamera() && ThemeUtils.isFromNewCamera()) {
                    pakageName = ThemeConstants.keyWhereFrom;
                }
                PackageManager pm = ThemeApp.getInstance().getPackageManager();
                if (pm != null) {
                    Intent launchIntent = pm.getLaunchIntentForPackage(pakageName);
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and then nothing is started.
                    if (launchIntent != null) {
                        launchIntent.setPackage(null);
                        preview.startActivity(launchIntent);
                    }
                }
            }
        } else if (TextUtils.equals(itemLabels[which], preview.getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new))) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 11);
            if (preview.needShowRetainDialog()) {
                preview.showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogOkListener2(this));
            } else {
                preview.doStartApplyRes(flagOne, flagTwo, flagThree, true, false);
            }
        }
    }
}
