/*
 * Bound Android service that exposes a ThemeAbilityImpl binder to clients and relays
 * resource-change events to it. It registers on the event bus in onCreate and unregisters in
 * onDestroy, so events are delivered only while the service exists. Events arrive on a background
 * thread, and those with the flag set are ignored.
 */
package com.evmerel.theme.utils.ability;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ThemeLog;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.syribex.ThemeAbilityImpl;

public class ThemeAbilityBridge extends Service {
    /**
     * Built with this service and returned from every onBind, so all clients share one binder
     * instance.
     */
    public final ThemeAbilityImpl abilityStub = new ThemeAbilityImpl(this);

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        ThemeLog.nofi("ThemeAbilityBridge", "aidl-service ThemeAbilityBridge onBind");
        return this.abilityStub;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        ThemeLog.nofi("ThemeAbilityBridge", "aidl-service ThemeAbilityBridge onCreate");
        EventBusHelper.getDefault().register(this);
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.nofi("ThemeAbilityBridge", "aidl-service ThemeAbilityBridge onDestroy");
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * ASYNC mode runs this on an event bus worker thread, so the stub's handler is called off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        if (resChangedEventMessage.isFlag()) {
            return;
        }
        ThemeLog.nofi("ThemeAbilityBridge", "onHandleResChangedEvent " + resChangedEventMessage.getChangedType() + ", resType :" + resChangedEventMessage.getItem().getCategory());
        this.abilityStub.onHandleResChangedEvent(resChangedEventMessage);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeLog.nofi("ThemeAbilityBridge", "aidl-service ThemeAbilityBridge onStartCommand");
        // 2 is START_NOT_STICKY: if the process is killed, the system does not restart the service
        // on its own.
        return 2;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        ThemeLog.nofi("ThemeAbilityBridge", "aidl-service ThemeAbilityBridge onUnbind");
        // The default result is false, so onRebind is not called when clients bind again later.
        return super.onUnbind(intent);
    }
}
