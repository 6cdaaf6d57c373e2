/*
 * Reacts to a choice in a list dialog by comparing the chosen entry's text with two string
 * resources. The album-editing entry hands off to a gallery or camera app. The apply-to-phone
 * entry starts applying the resource with the flags captured at construction. Any other entry does
 * nothing.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 跳转相册或应用到设备对话框的点击监听器
 */
public final class AlbumOrApplyDialogListener implements DialogInterface.OnClickListener {

    public final ImmersionResLitePreviewBase preview;
    public final boolean forceApply;
    public final boolean applyDesktop;
    public final boolean applyLockScreen;
    /**
     * Entries shown in the dialog. The which index of onClick reads from this array, so it must
     * hold the same list in the same order as the dialog.
     */
    public final String[] items;

    public AlbumOrApplyDialogListener(ImmersionResLitePreviewBase imp, String[] items, boolean forceApply, boolean applyLockScreen, boolean applyDesktop) {
        this.preview = imp;
        this.items = items;
        this.forceApply = forceApply;
        this.applyLockScreen = applyLockScreen;
        this.applyDesktop = applyDesktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An entry is matched by its displayed text, so it must equal the resource string exactly.
        if (TextUtils.equals(items[which], preview.getString(R.string.photo_album_editing))) {
            // 切换到编辑时，上报点击事件，包括免费限制使用
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 10);
            // The click is reported before this check, so it is still counted when the preview has
            // no activity. Nothing else happens in that case.
            if (preview.getActivity() == null) {
                return;
            }
            // A local broadcast with this action is sent before the other app is launched.
            Intent intent = new Intent("com.evmerel.theme.from.album.finish.all.activity");
            LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(intent);
            String packageName = "com.vivo.gallery";

            // The gallery package is the default. When the preview came from the gallery or camera
            // and the new-camera check holds, the package named by ThemeConstants.keyWhereFrom is
            // launched instead.
            if (ImmersionResLitePreviewBase.isFromGalleryOrCamera()
                    && ThemeUtils.isFromNewCamera()) {
                packageName = ThemeConstants.keyWhereFrom;
            }

            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            if (pm != null) {
                Intent open = pm.getLaunchIntentForPackage(packageName);
                // If the package has no launch intent, the click ends here without any message.
                if (open != null) {
                    // Clears the package restriction on the launch intent before starting it.
                    open.setPackage(null);
                    preview.startActivity(open);
                }
            }
        } else if (TextUtils.equals(items[which],
            preview.getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new))) {
            preview.startApplyRes(forceApply, applyLockScreen, applyDesktop, true, false);
        }
    }
}
