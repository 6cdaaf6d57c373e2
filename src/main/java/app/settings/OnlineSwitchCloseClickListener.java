/*
 * Handles the close button of the online content dialog by turning online content off everywhere
 * it is tracked. The steps run in this order: uncheck the preference, persist the switch through
 * BusinessAbilityHelper, stop the dialog from being shown again, and dismiss it. Then TryUseUtils
 * may show the trial-end dialog, an OnlineContentChangeMessage is posted on the event bus, and the
 * new state is reported.
 */
package app.settings;

import android.content.DialogInterface;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 在线内容开关弹窗的“关闭”点击：取消勾选开关、保存开关状态、不再显示该弹窗、
 * 收起弹窗并按需展示会员试用结束弹窗，同时发送在线内容关闭消息与上报数据。
 */
public final class OnlineSwitchCloseClickListener implements DialogInterface.OnClickListener {

    public final ThemeSettingsFragment themeFragment;

    public OnlineSwitchCloseClickListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeLog.d("ThemeSettingsFragment", "ONLINE_SWITCH close");
        ThemeSettingsFragment fragment = themeFragment;
        fragment.onlineContentPref.setChecked(false);

        BusinessAbilityHelper.saveOnlineSwitchState(false);
        // Saving false keeps this confirmation dialog from being offered again.
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        dialog.dismiss();
        // Runs after dismiss(), with the fragment's activity as the host for any trial-end dialog.
        TryUseUtils.showVipUseEndDialogIfNeed(fragment.getActivity(), true, 1, false, true);
        OnlineContentChangeMessage msg = new OnlineContentChangeMessage();
        msg.setOnlineContentOpened(false);
        // Subscribers on the event bus learn that online content is now closed through this
        // message.
        EventBusHelper.getInstance().post(msg);

        VivoDataReporter.getInstance().reportOnlineContentServcieState(false, 2, 2);
    }
}
