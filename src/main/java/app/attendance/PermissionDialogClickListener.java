/*
 * Dialog button handler whose behavior is chosen by kind. Kind 0 opens the system all-files-access
 * settings screen for this app and dismisses the dialog. Any other kind opens the account page
 * through a service looked up from RouteNavigator.
 */
package app.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.services.commercialize.AccountExService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.utils.DeviceTypeUtils;

import app.service.RouteNavigator;

/**
 * 对话框按钮点击：跳转所有文件访问权限设置或账号页面
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public PermissionDialogClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Intent allowAllManageIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI narrows the settings screen to this app instead of the full app
                // list.
                allowAllManageIntent.setData(Uri.parse("package:" + ThemeApp.getInstance().getPackageName()));
                // The result comes back to the activity's onActivityResult with request code 1024.
                activity.startActivityForResult(allowAllManageIntent, 1024);
                dialog.dismiss();
                break;
            default:
                Dialog currentDialog = SettingEntranceActivity.currentDialog;
                // Overseas devices use the AccountExService implementation, and all others use
                // AccountService.
                if (DeviceTypeUtils.isOverseas()) {
                    RouteNavigator.getService(AccountExService.class).toVivoAccount(activity);
                } else {
                    AccountService service = RouteNavigator.getService(AccountService.class);
                    service.toVivoAccount(activity);
                }
        }
    }
}
