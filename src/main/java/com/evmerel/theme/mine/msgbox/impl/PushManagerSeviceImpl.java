/*
 * ARouter-routed PushManagerService that links the push SDK's PushManager to the app's
 * PushMsgAbilityHelper. Most methods pass their arguments straight to PushMsgAbilityHelper.
 * ejectNotifyPowerWindow and startPushWork instead use the PushManager singleton obtained from the
 * given Context. init is empty, so the only place here that initializes the SDK is the enabled
 * branch of startPushWork.
 */
package com.evmerel.theme.mine.msgbox.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.services.commercialize.PushManagerService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.push.PushConfig;
import com.vivo.push.PushManager;
import com.vivo.push.util.VivoPushException;

import app.msg2.PushMsgAbilityHelper;

@Route(path = "/mine/PushManagerService")
public class PushManagerSeviceImpl implements PushManagerService {
    @Override
    public int ejectNotifyPowerWindow(Context context) {
        // The SDK's return code is passed back unchanged; the log line records only that the call
        // happened, not the result.
        int result =  PushManager.getInstance(context).ejectNotifyPowerWindow(context);
        ThemeLog.d("PushManagerSeviceImpl"," ejectNotifyPowerWindow");
        return result;
    }

    @Override
    public void handlePushMsgClick(Context context, MsgItem message, long id) {
        PushMsgAbilityHelper.handlePushMsgClick(context,message,id);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void insertRingMsgToMsgBox(String pushMsg) {
        PushMsgAbilityHelper.insertRingMsgToMsgBox(pushMsg);
    }

    @Override
    public boolean isDesktopIconEnabled() {
       return PushMsgAbilityHelper.isDesktopIconEnabled();
    }

    @Override
    public boolean isNewUserAndAbove9() {
       return PushMsgAbilityHelper.isNewUserAndAbove9();
    }

    @Override
    public boolean isPushNotificationEnabled() {
       return PushMsgAbilityHelper.isPushNotificationEnabled();
    }

    @Override
    public boolean isSupportSystemPushSDK(Context context) {
        return PushMsgAbilityHelper.isSupportSystemPushSDK(context);
    }

    @Override
    public boolean isSupportVersion(MsgItem msgItem) {
        return PushMsgAbilityHelper.isSupportVersion(msgItem);
    }

    @Override
    public void setDesktopIconEnabled(boolean enabled) {
        PushMsgAbilityHelper.setDesktopIconEnabled(enabled);
    }

    @Override
    public void startPushWork(Context context, boolean enabled) {
        PushManager pushManager = PushManager.getInstance(context);
        if (enabled) {
            // Debug mode is set only when ThemeUtils.isTestMode() reports true, and it is set
            // before initialize runs.
            if (ThemeUtils.isTestMode()) {
                pushManager.setDebugMode(true);
            }
            try {
                // turnOnPush runs only if initialize did not throw; an exception from either call
                // is logged and swallowed, so the caller gets no sign that push failed to start.
                pushManager.initialize(new PushConfig.Builder().agreePrivacyStatement(true).build());
                pushManager.turnOnPush();
            } catch (VivoPushException e) {
                ThemeLog.e("PushManagerSeviceImpl","error on "+e.getMessage());
            }
        } else {
            // The disabled branch calls turnOffPush without calling initialize first.
            pushManager.turnOffPush();
        }
    }

    @Override
    public boolean updatePushCardStatusToMsgBox(MsgItem msgItem, String m) {
        return PushMsgAbilityHelper.updatePushCardStatusToMsgBox(msgItem,m);
    }
}
