/*
 * Builds and shows a confirm and cancel dialog about a wallpaper apply problem, and keeps the last
 * dialog it built in the dialog field. Both showAbnormalDialog overloads first dismiss a dialog
 * that is still showing, then choose the button text and the message, and hand off to showDialog.
 * showDialog builds the dialog through VDialogToolUtils, colours its buttons and attaches click
 * and key listeners that receive this helper and the screen range flag. The wallpaper info and the
 * confirm listener are only stored here. reportBindDialogClick sends a click report that marks
 * whether the context says it was opened from settings.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.gallebex.callbacks.EditDialogClickListener;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.imagecrop.CropKeyListener;
import app.dispatch3.FromSettingChecker;
import app.wallpaper.DialogClickListener;

public final class AbnormalDialogHelper implements View.OnClickListener {
    private final String TAG = "AbnormalDialog";
    public final Context context;
    /**
     * Last dialog built by showDialog. Each show checks it first, so a dialog that is still
     * visible is dismissed and replaced.
     */
    public Dialog dialog;
    public ThemeWallpaperInfo themeWallpaperInfo;
    public ConfirmButtonListener abnormalCallback;

    public AbnormalDialogHelper(Context context) {
        this.context = context;
    }

    public AbnormalDialogHelper(Context context, ConfirmButtonListener abnormalCallback) {
        this.context = context;
        this.abnormalCallback = abnormalCallback;
    }

    /**
     * Picks the text by the ordinal of type. Ordinals 0, 2 and 3 ignore applyScreenRangeFlag and 1
     * depends on it. An ordinal above 3 leaves content null. The flag is also passed on to
     * showDialog for the button listeners.
     */
    public void showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType type, int applyScreenRangeFlag) {
        boolean msgContentDisplay;
        if (this.dialog != null && this.dialog.isShowing()) {
            PluginUtils.logValue("showAbnormalDialog dialog isShowing. screenRange=", applyScreenRangeFlag, TAG);
            this.dialog.dismiss();
        }
        String okBtnText = ThemeApp.getInstance().getString(R.string.continue_use);
        String content = null;
        switch (type.ordinal()) {
            case 0:
                content = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_allscreen_dialog_msg_2_new);
                break;
            case 1:
                // For ordinal 1, flag 1001 gives the inner-screen text on fold devices and the
                // lock-and-launcher text on other devices. Flag 1002 gives the outer-screen text,
                // and any other value gives the all-screen text.
                if (applyScreenRangeFlag == 1001) {
                    if (CommonUtils2.getInstance().isFold()) {
                        content = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_innerscreen_dialog_msg_2_new);
                    } else {
                        content = ThemeApp.getInstance().getString(R.string.apply_lock_and_launcher_msg_1);
                    }
                } else {
                    if (applyScreenRangeFlag == 1002) {
                        content = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_outscreen_dialog_msg_2_new);
                    } else {
                        content = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_allscreen_dialog_msg_2_new);
                    }
                }
                break;
            case 2:
                content = ThemeApp.getInstance().getString(R.string.selected_wallpaper_is_bind_tips_1);
                break;
            case 3:
                if (CommonUtils2.getInstance().isFold()) {
                    content = ThemeApp.getInstance().getString(R.string.dialog_wallpaper_apply_being_replaced_message_after_choose_2_fold);
                } else {
                    content = ThemeApp.getInstance().getString(R.string.dialog_wallpaper_apply_being_replaced_message_after_apply_new_1);
                }
                break;
        }
        String message = null;
        try {
            // TextUtils.isEmpty(null) is true, so the last test is always false. msgContentDisplay
            // is therefore true only on a 13.0 ROM with non-empty content. Example: on another ROM
            // with ordinal 2, the bind tip becomes the message and the title is null; on 13.0 it
            // stays the title and the message is null.
            if (!OsVersionUtils.isSystemRom130Version() || TextUtils.isEmpty(content) || !TextUtils.isEmpty(null)) {
                msgContentDisplay = false;
            } else {
                msgContentDisplay = true;
            }
            // Without the title layout the text is shown as the message instead of the title
            if (!msgContentDisplay) {
                message = content;
                content = null;
            }
            showDialog(applyScreenRangeFlag, message, content, okBtnText);
        } catch (Exception e) {
            ThemeLog.e(TAG, "showAbnormalDialog error: ", e);
        }
    }

    /**
     * Shows a message supplied by the caller, with no title, the sure button and the fixed flag
     * 1003.
     */
    public void showAbnormalDialog(String msg) {
        if (this.dialog != null && this.dialog.isShowing()) {
            ThemeLog.d(TAG, "showAbnormalDialog dialog isShowing.");
            this.dialog.dismiss();
        }
        try {
            String okBtnText = ThemeApp.getInstance().getString(R.string.sure);
            showDialog(1003, msg, null, okBtnText);
        } catch (Exception e) {
            ThemeLog.e(TAG, "showAbnormalDialog error: ", e);
        }
    }

    /**
     * Title and message are used as given, and either may be null. The dialog is shown before its
     * button colours are set, and only then is it saved and given a key listener.
     */
    public final void showDialog(int applyScreenRangeFlag, String message, String title, String button) {
        int dialogWidth;
        boolean isSetting = false;
        if (this.context instanceof FromSettingChecker) {
            isSetting = ((FromSettingChecker) this.context).isFromSetting();
        } else {
            ThemeLog.d(TAG, "context not implements IFromSettingConfig, name is: " + this.context.getClass().getName());
        }
        // Overseas devices below ROM 16 get the width value -1, and every other device gets -2.
        if (!OsVersionUtils.isSystemRom16Version() && DeviceTypeUtils.isOverseas()) {
            dialogWidth = -1;
        } else {
            dialogWidth = -2;
        }
        // A context that reports it was opened from settings gets the blue theme colour. Any other
        // context, including one that does not implement FromSettingChecker, gets the normal theme
        // colour.
        int themeColor = isSetting ? ThemeApp.getInstance().getColor(R.color.theme_blue_color) : ThemeApp.getInstance().getColor(R.color.theme_color);
        int btnColor = ThemeIconUtils.getOS4SysColor(2, 1, themeColor);
        VDialogToolUtils dialogToolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, dialogWidth);
        // sNewStyle is static, so setting it here affects every VDialogBuilder used after this
        // call, not only this dialog.
        com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true;
        dialogToolUtils.setTitle(title).setMessage(message).setPositiveButton(button, new EditDialogClickListener(this, dialogToolUtils, applyScreenRangeFlag)).setNegativeButton(R.string.cancel, new DialogClickListener(applyScreenRangeFlag, 2, this)).create().show();
        dialogToolUtils.setPositiveButtonColor(btnColor, false);
        boolean overseas = DeviceTypeUtils.isOverseas();
        boolean systemRom16Version = OsVersionUtils.isSystemRom16Version();
        // The positive button colour is already set above, so the overseas ROM 16 branch adds
        // nothing new. The overseas branch below ROM 16 adds the positive text colour and the
        // negative button colour, and non-overseas devices add the positive text colour.
        if (overseas && systemRom16Version) {
            dialogToolUtils.setPositiveButtonColor(btnColor, false);
        } else if (overseas) {
            dialogToolUtils.setPositiveButtonTextColor(btnColor);
            dialogToolUtils.setNegativeButtonColor(btnColor);
        } else {
            dialogToolUtils.setPositiveButtonColor(btnColor, false);
            dialogToolUtils.setPositiveButtonTextColor(btnColor);
        }
        this.dialog = dialogToolUtils.getDialog();
        dialogToolUtils.getDialog().setOnKeyListener(new CropKeyListener(1, this));
    }

    /**
     * Does nothing when wallpaperInfo is null. fromSettings is 10 when the context implements
     * FromSettingChecker and reports true, and 0 otherwise. It is sent together with the fixed
     * value 3, window and isClickButton2Fit.
     */
    public final void reportBindDialogClick(ThemeWallpaperInfo wallpaperInfo, int window, boolean isClickButton2Fit) {
        if (wallpaperInfo == null) {
            return;
        }
        int fromSettings = 0;
        if ((this.context instanceof FromSettingChecker) && ((FromSettingChecker) this.context).isFromSetting()) {
            fromSettings = 10;
        }
        VivoDataReporter.getInstance().reportBindWallpaperDialogClick(wallpaperInfo, 3, window, fromSettings, isClickButton2Fit, false);
    }

    public void setAbnormalCallback(ConfirmButtonListener abnormalCallback) {
        this.abnormalCallback = abnormalCallback;
    }

    public void setThemeWallpaperInfo(ThemeWallpaperInfo themeWallpaperInfo) {
        this.themeWallpaperInfo = themeWallpaperInfo;
    }

    @Override
    public void onClick(View view) {
    }
}
