/*
 * Main-thread handler that runs two deferred steps for an AttendanceActivity. Message 1001
 * registers the activity's configReceiver for wallpaper and theme change broadcasts, and message
 * 1002 applies the wallpaper background. The activity is held only weakly, and any message is
 * dropped once the activity is gone, finishing or destroyed, so callers can post or delay messages
 * without tracking the activity's lifecycle.
 */
package app.attendance;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;

import java.lang.ref.WeakReference;

public final class AttendanceHandler extends Handler {
    /**
     * Weak so that queued or delayed messages do not keep a closed activity in memory; get() can
     * return null at any time.
     */
    public WeakReference activityRef = null;

    public AttendanceHandler(AttendanceActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null) {
            return;
        }
        AttendanceActivity activity = (AttendanceActivity) activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            switch (msg.what) {
                case 1001:
                    // 注册壁纸与主题变化的广播
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.WALLPAPER_CHANGED");
                    // The fold-specific wallpaper action is added only when isFold() is true.
                    if (CommonUtils2.getInstance().isFold()) {
                        filter.addAction("vivo.intent.action.WALLPAPER_CHANGED_FOLD");
                    }
                    filter.addAction("intent.action.theme.changed");
                    filter.addAction("com.vivo.action.edittheme.data.changed");
                    filter.addAction("com.vivo.action.livewallpaper.changed");
                    AndroidFeatureAdapterUtils.registerReceiverWithWrapper(activity, activity.configReceiver, filter);
                    break;
                case 1002:
                    activity.setWallpaperBackground();
                    break;
            }
        }
    }
}
