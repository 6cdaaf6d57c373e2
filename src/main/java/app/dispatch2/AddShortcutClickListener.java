/*
 * Decides on a click whether to offer the add-to-home-screen shortcut dialog for the previewed
 * resource or to go straight to the preview's back-pressed handling. Every decision reads flags
 * from the held ImmersionResLitePreviewBase, and the listener keeps no state beyond that
 * reference.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 添加到桌面快捷方式按钮点击监听
 */
public final class AddShortcutClickListener implements View.OnClickListener {
    public final ImmersionResLitePreviewBase preview;

    public AddShortcutClickListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        ImmersionResLitePreviewBase p = preview;
        // 条件判断: 是否显示添加桌面快捷方式对话框
        boolean showAddShortcut = OsVersionUtils.isSystemRom130Version()
                && (p.previewType != 4
                        || (!OsVersionUtils.isSystemRom15Version() && !ThemeUtils.isAndroidVorLater()))
                && !p.isFromSetting
                && !p.isGalleBex
                && !p.hasLoadedRes;
        // The dialog opens only when every flag check above passes and previewType is 16, 4, 9 or
        // 2. For previewType 4, neither the ROM 15 check nor the Android V-or-later check may
        // hold. Any other type goes to back handling.
        if (showAddShortcut && (p.previewType == 16
                || p.previewType == 4
                || p.previewType == 9
                || p.previewType == 2)) {
            String type;
            // Maps previewType to the dialog's type string. Type 9 reaches the default branch, so
            // it gets bbk_wallpaper.
            switch (p.previewType) {
                case 2:
                    type = "bbk_live_wallpaper";
                    break;
                case 4:
                    type = "bbk_font";
                    break;
                case 16:
                    type = "bbk_widget";
                    break;
                default:
                    type = "bbk_wallpaper";
                    break;
            }
            // 按类型显示添加到桌面对话框
            ThemeDialogManager.showAddWallpaperShortcutsDialog(
                    p.getContext(),
                    new ImmersionPreviewCallback(this),
                    type,
                    p.previewType,
                    p.currentStep,
                    2, false);
        } else {
            // 不显示对话框时直接处理
            ImmersionResLitePreviewBase.handleBackPressed(p);
        }
    }
}
