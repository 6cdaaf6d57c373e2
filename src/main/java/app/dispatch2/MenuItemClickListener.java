/*
 * Routes toolbar menu clicks by item id. Id 102 reports the click and shows the preview layout. Id
 * 2 may first need the user agreement or the online content dialog, and then sets pendingAction to
 * 101. Id 101 runs back handling and resets the menu. Every path returns true, so the click always
 * counts as consumed.
 */
package app.dispatch2;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.SharedPrefUtils;

/**
 * 顶部工具栏菜单项点击监听
 */
public final class MenuItemClickListener implements OnMenuItemClickListener {
    public final ImmersionResLitePreviewBase preview;

    public MenuItemClickListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ImmersionResLitePreviewBase p = preview;
        if (item.getItemId() == 102) {
            // 上报点击后处理该菜单项
            VivoDataReporter.getInstance().reportCuteResPreviewExposeButClick(p.themeItem, p.resListInfo, 1);
            p.showPreviewLayout();
        } else if (item.getItemId() == 2) {
            // The basic service check comes first. The online switch check runs only when it fails
            // and dialogHelper is set. When neither applies, item 2 does nothing more.
            if (SharedPrefUtils.isBasicServiceType()) {
                // 基础服务类型: 需先请求用户协议
                p.dialogHelper.requestUserAgreementDialog(p.userAgreementCallback);
                p.pendingAction = 101;
                return true;
            } else if (!SharedPrefUtils.getOnlineSwitchState()
                    && p.dialogHelper != null) {
                // 在线开关未打开: 显示在线内容弹窗
                p.dialogHelper.showOnlineContentDialog();
                p.pendingAction = 101;
                return true;
            }
        } else if (item.getItemId() == 101) {
            ImmersionResLitePreviewBase.handleBackPressed(p);
            p.setPreMenu();
        }
        return true;
    }
}
