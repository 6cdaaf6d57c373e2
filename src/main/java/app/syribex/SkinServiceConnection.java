/*
 * Handles the binding lifecycle of the message service for SyriBexAbilityManager. On connect it
 * first runs a one-time step if resetPending is set. It then links the shared death recipient,
 * resolves an IMsgManager from the binder, stores it on the manager and registers a
 * ReceiveMsgListener. On disconnect it clears the stored manager and the bound flag.
 * SkinServiceDeathRecipient sets resetPending again after it rebinds.
 */
package app.syribex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.account.BusinessAbilityHelper;
import logging.ErrorLogger;
import app.msg.IMsgManager;
import app.msg.MsgManagerProxy;
import app.msg.MsgManagerStubBase;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.themeEditer.utils.BackgroundTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class SkinServiceConnection implements ServiceConnection {
    /**
     * Holds the handler, the flags, msgManager, the listener and the death recipient, all shared
     * with the other classes here.
     */
    public final SyriBexAbilityManager manager;

    public SkinServiceConnection(final SyriBexAbilityManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(final ComponentName whichClass, final IBinder service) {
        Intent intent;
        ThemeLog.d("SyriBexAbilityManager",
                "onServiceConnected, " + whichClass);
        // resetPending is true after a binder death has caused a rebind. The block runs once for
        // each such reconnect, and the flag is cleared below whichever branch ran.
        if (manager.resetPending) {
            if (ThemeUtils.isAppForeground()) {
                Activity topActivity = ThemeApp.getInstance().getTopActivity();
                // The intent is launched only when there is a top activity and the input category
                // is 17. In the foreground without them nothing happens, but the flag is still
                // cleared.
                if (topActivity != null
                        && BusinessAbilityHelper.getCurrentInputCategory() == 17) {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("baiduinputoem://grantbbktheme"));
                    intent.setClassName("com.baidu.input_vivo",
                            "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
                    topActivity.startActivity(intent);

                    try {
                        SyriBexAbilityManager syriBexManager = this.manager;
                        if (syriBexManager.handler != null) {
                            // BackgroundTask(9) runs on the manager's handler 3000 ms after the
                            // activity starts, and it is skipped when there is no handler.
                            syriBexManager.handler.postDelayed(
                                    new BackgroundTask(9),
                                    3000);
                        }
                    } catch (final Exception e) {
                        ErrorLogger.log(e, new StringBuilder("onServiceConnected e="),
                                "SyriBexAbilityManager");
                    }
                }
            } else {
                // In the background only the static flag is set, and nothing is launched.
                ThemeConstants.sIsGetBaiduInputPower = true;
            }
            this.manager.resetPending = false;
        }
        try {
            // The recipient is created once and reused, so binderDied can unlink that same
            // instance. linkToDeath throws RemoteException when the binder is already dead; that
            // is logged and setup continues.
            if (this.manager.deathRecipient == null) {
                this.manager.deathRecipient = new SkinServiceDeathRecipient(this);
            }
            service.linkToDeath(this.manager.deathRecipient, 0);
        } catch (final RemoteException e2) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendRemoteMessageAndError(e2, new StringBuilder("onServiceConnected: deathRecipient "),
                    "SyriBexAbilityManager");
        }
        int version = MsgManagerStubBase.VERSION;
        IMsgManager msgManager;
        if (service == null) {
            msgManager = null;
        } else {
            // Use a local implementation if there is one, otherwise wrap the binder in a proxy
            IInterface iInterface = service.queryLocalInterface("com.baidu.shop.IMsgManager");
            if (iInterface != null && iInterface instanceof IMsgManager) {
                msgManager = (IMsgManager) iInterface;
            } else {
                MsgManagerProxy proxy = new MsgManagerProxy();
                proxy.remote = service;
                msgManager = proxy;
            }
        }
        // The value is stored even when null, replacing the previous one.
        this.manager.msgManager = msgManager;

        // One listener instance is kept across reconnects and registered again on each connect. A
        // registration failure is logged and leaves msgManager set.
        if (this.manager.callback == null) {
            this.manager.callback = new ReceiveMsgListener(this);
        }
        try {
            ((MsgManagerProxy) this.manager.msgManager).registerListener(this.manager.callback);
        } catch (final Exception e3) {
            ErrorLogger.log(e3, new StringBuilder("onServiceConnected: registerCallBack "),
                    "SyriBexAbilityManager");
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        ThemeLog.d("SyriBexAbilityManager",
                "onServiceDisconnected, " + className);
        // Only msgManager and bound are reset here; the listener and the death recipient stay for
        // the next connect.
        this.manager.msgManager = null;
        this.manager.bound = false;
    }
}
