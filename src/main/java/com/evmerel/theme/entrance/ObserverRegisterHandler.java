/*
 * Registers the activity's wallpaper/theme broadcast receiver and its settings content observer on
 * the main thread when it receives message 1001. The activity is held only through a
 * WeakReference, and the work is skipped once the activity is gone, finishing or destroyed. The
 * observer is kept in the activity's settingsObserver field and built with a weak reference to the
 * activity's wallpaperPresenter. Any message code other than 1001 is ignored.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.format.TextHelper;

import java.lang.ref.WeakReference;

public final class ObserverRegisterHandler extends Handler {
    /**
     * Held weakly so that a message still queued does not keep a closed activity in memory.
     */
    public WeakReference activityRef = null;

    public ObserverRegisterHandler(SettingEntranceActivity settingEntranceActivity) {
        // Bound to the main looper, so handleMessage always runs on the UI thread, whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference(settingEntranceActivity);
    }

    @Override
    public void handleMessage(Message message) {
        if (this.activityRef != null) {
            SettingEntranceActivity settingEntranceActivity = (SettingEntranceActivity) this.activityRef.get();
            // Registering on a finishing or destroyed activity would attach receivers that may
            // never be unregistered, so such messages are dropped.
            if (settingEntranceActivity != null && !settingEntranceActivity.isFinishing() && !settingEntranceActivity.isDestroyed()) {
                int i = message.what;
                if (i == 1001) {
                    Dialog dialog = SettingEntranceActivity.currentDialog;
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
                    // On foldable devices the filter also takes a fold-specific wallpaper action,
                    // which ThemeChangeReceiver handles in its own branch.
                    if (CommonUtils2.getInstance().isFold()) {
                        intentFilter.addAction("vivo.intent.action.WALLPAPER_CHANGED_FOLD");
                    }
                    intentFilter.addAction("intent.action.theme.changed");
                    intentFilter.addAction("com.vivo.action.edittheme.data.changed");
                    intentFilter.addAction("com.vivo.action.livewallpaper.changed");
                    // The receiver is registered through a wrapper utility and not by calling
                    // registerReceiver directly.
                    AndroidFeatureAdapterUtils.registerReceiverWithWrapper(settingEntranceActivity, settingEntranceActivity.wallpaperReceiver, intentFilter);
                    WeakReference weakReference = new WeakReference(settingEntranceActivity.wallpaperPresenter);
                    // The observer is created only once and then reused, so a later 1001 message
                    // registers the same instance and does not build a new one.
                    if (settingEntranceActivity.settingsObserver == null) {
                        settingEntranceActivity.settingsObserver = new SettingUriObserver(settingEntranceActivity, new Handler(), weakReference);
                    }
                    // A failure here is logged and swallowed, which stops later URIs in this block
                    // from being registered but keeps the receiver registered above.
                    try {
                        settingEntranceActivity.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("keyguard_wallpaper_changed"), false, settingEntranceActivity.settingsObserver);
                        settingEntranceActivity.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_off_remind_style"), false, settingEntranceActivity.settingsObserver);
                        settingEntranceActivity.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("screen_off_remind_aod_type"), false, settingEntranceActivity.settingsObserver);
                        // The extra lock URI is observed only when isSupportZalvidor is true.
                        if (ThemeUtils.isSupportZalvidor(settingEntranceActivity)) {
                            settingEntranceActivity.getContentResolver().registerContentObserver(ThemeConstants.ZALVIDOR_CUR_LOCK_URL, false, settingEntranceActivity.settingsObserver);
                        }
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("registerObserver: error "), "SettingEntranceActivity");
                    }
                }
            }
        }
    }
}
