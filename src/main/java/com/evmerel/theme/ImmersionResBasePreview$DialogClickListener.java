package com.evmerel.theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * Click handler for the apply choice dialog. items must list the entries in dialog order, because
 * i indexes into it.
 */
public class ImmersionResBasePreview$DialogClickListener implements DialogInterface.OnClickListener {
    public final ImmersionResBasePreview preview;
    public final String[] items;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;

    public ImmersionResBasePreview$DialogClickListener(ImmersionResBasePreview preview, String[] items, boolean flag1, boolean flag2, boolean flag3) {
        this.preview = preview;
        this.items = items;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Choices are matched by their displayed text, so these string resources must equal the
        // entries in items.
        if (TextUtils.equals(this.items[i], this.preview.getString(R.string.photo_album_editing))) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 10);
            if (this.preview.getActivity() != null) {
                // Album-related activities are told to close before the gallery app is launched.
                Intent it = new Intent("com.evmerel.theme.from.album.finish.all.activity");
                LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(it);
                String galleryActivityPkg = "com.vivo.gallery";
                // When the preview was opened from the new camera entry, the app named by
                // keyWhereFrom is launched instead of the gallery.
                if (this.preview.isFromCameraEntry() && ThemeUtils.isFromNewCamera()) {
                    galleryActivityPkg = ThemeConstants.keyWhereFrom;
                }

                PackageManager pm = ThemeApp.getInstance().getPackageManager();
                if (pm != null) {
                    Intent intent = pm.getLaunchIntentForPackage(galleryActivityPkg);
                    if (intent != null) {
                        // Clears the package on the launch intent. The component set by
                        // getLaunchIntentForPackage still picks the activity.
                        intent.setPackage(null);
                        this.preview.startActivity(intent);
                    }
                }
            }
        } else if (TextUtils.equals(this.items[i], this.preview.getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new))) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 11);
            // When the retain-switch notice applies, applying waits for its OK button. Otherwise
            // it applies at once with the same arguments.
            if (this.preview.shouldShowRetainSwitchDialog()) {
                ImmersionResBasePreview.RetainSwitchCallback retainCallback = new ImmersionResBasePreview$DialogClickListener$RetainSwitchOkListener(this);
                this.preview.showSwitchNowRetainResNoticeDialog(retainCallback);
            } else {
                this.preview.doApplyRes(this.flag1, this.flag2, this.flag3, true, false);
            }
        }
    }
}
