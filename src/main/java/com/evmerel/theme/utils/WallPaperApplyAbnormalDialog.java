/*
 * Builds and shows a two-button confirmation dialog about applying a wallpaper, taking its text
 * either from the caller or from a DialogType plus a screen-range code. Each of the three show
 * methods first dismisses a dialog that is still showing, then calls showDialog. showDialog builds
 * the dialog through VDialogToolUtils, colours its buttons and keeps the built Dialog in the
 * dialog field, which isDialogShowing and dismissDialog use. Either button dismisses the dialog,
 * calls the AbnormalCallback if one is set, and reports the click with the info given to
 * setThemeWallpaperInfo. While that info is null, no click is reported.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.torviria.widget.dialog.VDialogBuilder;
import app.dispatch3.FromSettingChecker;

public class WallPaperApplyAbnormalDialog implements View.OnClickListener{
    public static final String TAG = "AbnormalDialog";

    /**
     * Selects which warning text showAbnormalDialog(DialogType, int) shows; for DESK_KEYGUARD_BIND
     * and DEFORMER_BIND the text also depends on the screen-range code or on whether the device
     * folds.
     */
    public enum DialogType {
        SCREEN_BIND,
        DESK_KEYGUARD_BIND,
        KEYGUARD_LIVE_WALLPAPER_ALONE,
        DEFORMER_BIND,
    }

    /**
     * Passed to reportDialogClick on every button press; while it is null the report is skipped.
     */
    public ThemeWallpaperInfo wallpaperInfo; // 本地的ThemeWallpaperInfo
    public final Context context;
    /**
     * The Dialog most recently built by showDialog; the button handlers and the back-key listener
     * read this field at the moment they run, so they dismiss the current instance.
     */
    public Dialog dialog;
    public AlertDialog alertDialog;
    public AbnormalCallback callback;

    @Override
    public void onClick(View v) {
    }

    /**
     * onSureButtonClick receives the confirm button view; onCancelButtonClick has an empty
     * default, so an implementer may handle only the confirm.
     */
    public interface AbnormalCallback {
        void onSureButtonClick(View confirmButton);
        default void onCancelButtonClick() {}

    }

    public WallPaperApplyAbnormalDialog(Context context){
        this.context = context;
    }

    public WallPaperApplyAbnormalDialog(Context context, AbnormalCallback callback){
        this.context = context;
        this.callback = callback;
    }

    /**
     * Shows a caller-supplied message with no title and passes 1003 as the screen range, a value
     * that only reaches the click report; exceptions while building are logged and swallowed.
     */
    public void showAbnormalDialog(String message) {
        if (dialog != null && dialog.isShowing()) {
            ThemeLog.d(TAG, "showAbnormalDialog dialog isShowing.");
            dialog.dismiss();
        }
        try {
            String confirmText = ThemeApp.getInstance().getString(R.string.sure);
            showDialog(message, null, confirmText, null, 1003);
        } catch (Exception e) {
            ThemeLog.e(TAG, "showAbnormalDialog error: ", e);
        }
    }

    public void showAbnormalDialog(DialogType type, int screenRange) {
        if (dialog != null && dialog.isShowing()) {
            ThemeLog.d(TAG, "showAbnormalDialog dialog isShowing. screenRange=" + screenRange);
            dialog.dismiss();
        }
        String title;
        String confirmText = ThemeApp.getInstance().getString(R.string.continue_use);
        // Example for DESK_KEYGUARD_BIND: 1001 picks the inner-screen text on a foldable and the
        // lock-and-launcher text otherwise, 1002 picks the outer-screen text, and any other value
        // falls back to the all-screen text.
        switch (type) {
            case SCREEN_BIND:
                title = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_allscreen_dialog_msg_2_new);
                break;
            case DESK_KEYGUARD_BIND:
                if (1001 == screenRange) {
                    if (CommonUtils2.getInstance().isFold()) {
                        title = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_innerscreen_dialog_msg_2_new);
                    } else {
                        title = ThemeApp.getInstance().getString(R.string.apply_lock_and_launcher_msg_1);
                    }
                } else if (1002  == screenRange) {
                    title = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_outscreen_dialog_msg_2_new);
                } else {
                    title = ThemeApp.getInstance().getString(R.string.abnormal_live_wallpaper_allscreen_dialog_msg_2_new);
                }
                break;
            case KEYGUARD_LIVE_WALLPAPER_ALONE:
                title = ThemeApp.getInstance().getString(R.string.selected_wallpaper_is_bind_tips_1);
                break;
            case DEFORMER_BIND:
                if (CommonUtils2.getInstance().isFold()) {
                    title = ThemeApp.getInstance().getString(R.string.dialog_wallpaper_apply_being_replaced_message_after_choose_2_fold);
                } else {
                    title = ThemeApp.getInstance().getString(R.string.dialog_wallpaper_apply_being_replaced_message_after_apply_new_1);
                }
                break;
            default:
                title = null;
                break;
        }
        try {
            String message = null;
            // On that ROM version a non-empty title stays a title with an empty message; in every
            // other case the text moves into the message and the title is cleared.
            if (OsVersionUtils.isSystemRom130Version() && !TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
                message = "";
            } else {
                message = title;
                title = null;
            }
            // screenRange has no effect on the layout; it is forwarded only to reportDialogClick.
            showDialog(message, title, confirmText, null, screenRange);
        } catch (Exception e) {
            ThemeLog.e(TAG, "showAbnormalDialog error: ", e);
        }
    }

    /**
     * 展示二次确认对话框
     */
    public final void showDialog(String message, String title, String confirmText, String descriptionMessage, int screenRange) {
        // Stays false unless the context implements FromSettingChecker and reports that it came
        // from settings; the flag only chooses the fallback colour for the confirm button.
        boolean isFromSetting = false;
        if (context instanceof FromSettingChecker) {
            isFromSetting = ((FromSettingChecker) context).isFromSetting();
        } else {
            ThemeLog.d(TAG, "context not implements IFromSettingConfig, name is: " + context.getClass().getName());
        }
        int buttonColor;
        // Wrap-content on that ROM 16 version or on any non-overseas device; match-parent only on
        // overseas devices not on that version.
        int width = (OsVersionUtils.isSystemRom16Version() || !DeviceTypeUtils.isOverseas()) ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        if (isFromSetting) {
            buttonColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_blue_color));
        } else {
            buttonColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
        }
        VDialogToolUtils til = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, width);
        if (descriptionMessage != null) {
            til.setVigourDescriptionMessage(descriptionMessage);
        }
        // A static flag, so once set it stays set for every later VDialogBuilder in the process.
        VDialogBuilder.sNewStyle = true;
        til.setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialogInterface, which) -> {
                    // 确认按钮的点击事件
                    if (callback != null && til.getButtonView() != null) {
                        callback.onSureButtonClick(til.getButtonView());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The last argument tells the report which button was pressed: true for
                    // confirm, false for cancel.
                    reportDialogClick(wallpaperInfo, screenRange, true);
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                    // 取消按钮的点击事件
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onCancelButtonClick();
                    }
                    reportDialogClick(wallpaperInfo, screenRange, false);
                }).create().show();

        // The button colours are set after show(). Overseas devices not on ROM 16 get a coloured
        // positive text and a coloured negative button. Every other device gets a coloured
        // positive button, and non-overseas devices also get a coloured positive text.
        til.setPositiveButtonColor(buttonColor, false);
        if (DeviceTypeUtils.isOverseas()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                til.setPositiveButtonColor(buttonColor, false);
            } else {
                til.setPositiveButtonTextColor(buttonColor);
                til.setNegativeButtonColor(buttonColor);
            }
        } else {
            til.setPositiveButtonColor(buttonColor, false);
            til.setPositiveButtonTextColor(buttonColor);
        }

        // The field is assigned only after show(), so a button pressed earlier would find the
        // previous value; the handlers null-check it.
        dialog = til.getDialog();

        // The back key dismisses the dialog and consumes the event, without calling the callback
        // and without reporting a click.
        til.getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return true;
            }
            return false;
        });
    }


    /**
     * dialog点击后上报
     */
    public final void reportDialogClick(ThemeWallpaperInfo info, int screenRange, boolean isSettingBtn) {
        if (info == null) {
            return;
        }
        int saveWay = 0;
        // saveWay stays 0 unless the context reports that it was launched from settings.
        if (context instanceof FromSettingChecker && ((FromSettingChecker) context).isFromSetting()) {
            // 来自系统设置取值为10
            saveWay = 10;
        }
        VivoDataReporter.getInstance().reportBindWallpaperDialogClick(info,
                3, screenRange, saveWay, isSettingBtn, false);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setAbnormalCallback(AbnormalCallback callback) {
        this.callback = callback;
    }

    public void setThemeWallpaperInfo(ThemeWallpaperInfo info) {
        this.wallpaperInfo = info;
    }

    /**
     * Same flow as showAbnormalDialog(String) with a fixed live-wallpaper prompt, but without its
     * try/catch, so exceptions while building reach the caller.
     */
    public void showLiveWallpaperTipDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String confirmText = ThemeApp.getInstance().getString(R.string.sure);
        showDialog(ThemeApp.getInstance().getString(R.string.live_wallpaper_dialog_prompt), null, confirmText, null, 1003);
    }

}
