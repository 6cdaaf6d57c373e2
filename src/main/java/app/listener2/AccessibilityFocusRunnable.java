/*
 * When run, makes the fragment's title view layout send a hover-enter accessibility event, so the
 * event fires at whatever moment the caller schedules this task.
 */
package app.listener2;

import android.view.accessibility.AccessibilityEvent;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * 无障碍事件发送任务
 * <p>
 * 向标题视图发送无障碍悬停进入事件
 */
public final class AccessibilityFocusRunnable implements Runnable {
    public final ThemeListFragmentBase fragment;

    public AccessibilityFocusRunnable(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleViewLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
