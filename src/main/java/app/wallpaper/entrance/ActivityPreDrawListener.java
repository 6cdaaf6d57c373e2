/*
 * Holds back drawing of the activity's root view until its shutDownFlag becomes true, which
 * ShowFlagSetter sets. On the first pre-draw after that, the listener removes itself and lets the
 * frame draw.
 */
package app.wallpaper.entrance;

import android.view.ViewTreeObserver;

import com.evmerel.theme.entrance.SettingEntranceActivity;

public class ActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SettingEntranceActivity activity;

    public ActivityPreDrawListener(SettingEntranceActivity settingEntranceActivity) {
        this.activity = settingEntranceActivity;
    }

    // 标志置位前取消绘制，置位后移除监听
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        if (this.activity.shutDownFlag) {
            this.activity.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return this.activity.shutDownFlag;
    }
}
