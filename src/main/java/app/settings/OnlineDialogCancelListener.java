/*
 * Cancel listener for the switch confirmation dialogs that uses the dialog's title to tell which
 * dialog was dismissed, and sets the matching switch back to checked.
 */
package app.settings;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;

/**
 * 开关确认弹窗被取消时的回调：根据弹窗标题把对应的开关（在线内容 / CPD）恢复为勾选。
 */
public final class OnlineDialogCancelListener implements DialogInterface.OnCancelListener {

    public final ThemeSettingsFragment themeFragment;
    /**
     * Title of the dialog this listener is attached to; it is used only to pick which switch to
     * restore.
     */
    public final String title;

    public OnlineDialogCancelListener(ThemeSettingsFragment themeFragment, String title) {
        this.themeFragment = themeFragment;
        this.title = title;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ThemeSettingsFragment fragment = themeFragment;
        // Compares against the current localized strings with TextUtils.equals, which accepts
        // null. A title that matches neither string leaves both switches unchanged.
        if (TextUtils.equals(title, fragment.getString(R.string.online_content_dialog_title_close))) {
            fragment.onlineContentPref.setChecked(true);
        }
        if (TextUtils.equals(title, fragment.getString(R.string.cpd_switch_dialog_title_text))) {
            fragment.cpdServicePref.setChecked(true);
        }
    }
}
