/*
 * ARouter provider contract for push messaging: starting push work (optionally forced), checking
 * system push SDK support, and writing ring messages and card status to the message box. It also
 * handles the desktop icon flag, message taps and version checks, the notification-permission
 * window, and whether push notifications are enabled.
 */
package com.evmerel.theme.services.commercialize;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.bean.MsgItem;

public interface PushManagerService extends IProvider {
    void startPushWork(Context context, boolean force);
    boolean isSupportSystemPushSDK(Context context);
    void insertRingMsgToMsgBox(String msg);
    boolean updatePushCardStatusToMsgBox(MsgItem item, String status);
    void setDesktopIconEnabled(boolean enabled);
    boolean isDesktopIconEnabled();
    boolean isNewUserAndAbove9();
    void handlePushMsgClick(Context context, MsgItem item, long time);
    boolean isSupportVersion(MsgItem item);
    int ejectNotifyPowerWindow(Context context);
    boolean isPushNotificationEnabled();
}
