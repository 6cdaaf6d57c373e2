/*
 * Relays account events from the event bus to a single AccountStateListener on the main thread.
 * setCallback registers this object with the bus once and stores the listener, and resetCallback
 * unregisters it and drops the listener. While no listener is set, incoming events are ignored.
 */
package com.evmerel.theme.utils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.payment.utils.AccountUtils;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class ThemeAccountManager
{
    public AccountStateListener callback = null;

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(final AccountEvent eventTypeHolder)
    {
        if(callback != null && eventTypeHolder != null) {
            switch(eventTypeHolder.getEventType()) {
            default:
                ThemeLog.w("ThemeAccountManager", (new StringBuilder("unknown event type:")).append(eventTypeHolder.getEventType()).toString());
                break;

            // Event types 1, 2 and 3 map to login, logoff and name change; any other value is only
            // logged.
            case 3: // '\003'
                callback.accountNameChange();
                break;

            case 1: // '\001'
                // Account info is reloaded before the listener hears about the login.
                BusinessAbilityHelper.loadAccountInfo(false, null);
                callback.accountLogin();
                break;

            case 2: // '\002'
                callback.accountLogoff();
                break;
            }
        }
    }

    public void resetCallback()
    {
        // After this call no more events arrive until setCallback registers again.
        EventBusHelper.getDefault().unregister(this);
        callback = null;
    }

    public void setCallback(final AccountStateListener callback)
    {
        // The check keeps repeat calls from registering twice; a later call only replaces the
        // stored listener.
        if(!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        this.callback = callback;
    }
}
