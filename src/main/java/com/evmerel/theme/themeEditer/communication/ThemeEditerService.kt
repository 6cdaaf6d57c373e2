/*
 * Runs as an Android service that relays theme-editor events from the app's EventBus to a
 * ThemeEditerBinder, which is also what bound clients receive. onCreate registers the service as a
 * subscriber and then builds the binder. Each @Subscribe handler passes its event unchanged to the
 * matching binder method. The handlers use ThreadMode.ASYNC, so EventBus runs them on its
 * background pool, apart from the posting thread, and several may run at once. onDestroy clears
 * MessageCache and unregisters the subscriber.
 */
package com.evmerel.theme.themeEditer.communication

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.editor.ThemeEditerBinder

import com.evmerel.theme.themeEditer.eventBusBean.AodScreenChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodTypeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.CustomContentChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.CustomTextChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditerThemeIconEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditerThemeTimeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.FollowUnlockEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.LifecycleEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TextDepthLayoutEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TextStyleChangeMessage
import com.evmerel.theme.themeEditer.eventBusBean.ThemeChangeCollocationEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TimeColorEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.UnlockChangeAodFollowEventMessage
import com.evmerel.theme.themeEditer.utils.MessageCache
import com.evmerel.theme.utils.ThemeLog

import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class ThemeEditerService : Service() {
    @JvmField
    val tag = "ThemeEditerService"
    /**
     * Stays null until onCreate assigns it, and every handler calls it with ?., so an event
     * arriving before then is skipped without error.
     */
    @JvmField
    var binder: ThemeEditerBinder? = null


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun doAodTypeChanged(message: AodTypeEventMessage) {
        binder?.doAodTypeChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun doCustomContentChanged(message: CustomContentChangeEventMessage) {
        binder?.doCustomContentChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun doCustomTextChanged(message: CustomTextChangeEventMessage) {
        binder?.doCustomTextChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun doTextDepthLayoutChanged(message: TextDepthLayoutEventMessage) {
        binder?.doTextDepthLayoutChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun doTextStyleChanged(message: TextStyleChangeMessage) {
        binder?.doTextStyleChanged(message)
    }


    /**
     * Android calls onCreate before any onBind, so this returns the binder built there, and every
     * client that binds gets that same instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        ThemeLog.debug(tag, "onBind")
        return binder
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onChangeCollocation(message: ThemeChangeCollocationEventMessage) {
        binder?.onChangeCollocation(message)
    }


    override fun onCreate() {
        super.onCreate()
        ThemeLog.debug(tag, "onCreate")
        // Registration comes before the binder is assigned, so an event delivered in between finds
        // binder null and is dropped.
        EventBusHelper.getInstance().register(this)

        binder = ThemeEditerBinder()
    }


    override fun onDestroy() {
        super.onDestroy()
        ThemeLog.debug(tag, "onDestroy")
        // MessageCache is cleared through the type rather than an instance, so this empties it for
        // any later instance of the service too.
        MessageCache.clear()
        EventBusHelper.getInstance().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onFollowUnlockChanged(message: FollowUnlockEventMessage) {
        binder?.onFollowUnlockChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onHandleIconColorChanged(message: EditerThemeIconEventMessage) {
        binder?.onHandleIconColorChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onHandleTimeStatusChanged(message: EditerThemeTimeEventMessage) {
        binder?.onHandleTimeStatusChanged(message)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLifecycleEventMessage(message: LifecycleEventMessage) {
        binder?.onLifecycleEventMessage(message)
    }


    /**
     * The binder method here is onScreenChange, not a name matching this handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onScreenChangeMessage(message: AodScreenChangeEventMessage) {
        binder?.onScreenChange(message)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ThemeLog.debug(tag, "onStartCommand")
        // With START_NOT_STICKY, a service killed by the system is not recreated until it is
        // started or bound again. The intent is not inspected.
        return START_NOT_STICKY
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onTimeColorMessage(message: TimeColorEventMessage) {
        binder?.onTimeColorMessage(message)
    }


    override fun onUnbind(intent: Intent): Boolean {
        ThemeLog.debug(tag, "onUnbind")
        // The default onUnbind returns false, so Android will not call onRebind when clients bind
        // again.
        return super.onUnbind(intent)
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onUnlockChangeAodFollowEventMessage(message: UnlockChangeAodFollowEventMessage) {
        binder?.onUnlockChangeAodFollowEventMessage(message)
    }


}
