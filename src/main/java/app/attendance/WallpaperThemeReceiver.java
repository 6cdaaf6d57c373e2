/*
 * Listens for wallpaper and theme broadcasts for AttendanceActivity and refreshes its wallpaper
 * background when the wallpaper changes; theme and fold-wallpaper actions are only logged.
 */
package app.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperThemeReceiver extends BroadcastReceiver {

    public final AttendanceActivity activity;
    public WallpaperThemeReceiver(AttendanceActivity attendanceActivity) {
        super();
        this.activity = attendanceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is logged and dropped before any matching.
        if (intent == null) {
            ThemeLog.i("AttendanceActivityTag", "onReceive intent null.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.i("AttendanceActivityTag", "onReceive action empty.");
            return;
        }
        ThemeLog.i("AttendanceActivityTag", "onReceive action:" + action);
        if ("android.intent.action.WALLPAPER_CHANGED".equals(action) || "com.vivo.action.livewallpaper.changed".equals(action)) {
            ThemeLog.i("AttendanceActivityTag", "onReceive action updateWallpaper");

            // Without the delayed handler the background is redrawn at once. With it, any pending
            // message 1002 is removed and one is re-sent 200 ms later, so a burst of wallpaper
            // broadcasts leads to a single refresh.
            if (this.activity.delayedHandler == null) {
                this.activity.setWallpaperBackground();
            } else {
                this.activity.delayedHandler.removeMessages(1002);
                this.activity.delayedHandler.sendEmptyMessageDelayed(1002, 200L);
            }
        } else if ("intent.action.theme.changed".equals(action) ||
                (ThemeUtils.isSupportLeverMerge() && TextUtils.equals(action, "com.vivo.action.edittheme.data.changed"))) {
            // The edit-theme action counts as a theme change only when
            // ThemeUtils.isSupportLeverMerge() is true; otherwise it matches no branch.
            ThemeLog.i("AttendanceActivityTag", "onReceive action ACTION_THEME_CHANGE");
        } else if ("vivo.intent.action.WALLPAPER_CHANGED_FOLD".equals(action)) {
            ThemeLog.i("AttendanceActivityTag", "onReceive action updateWallpaper");
        }
    }
}
