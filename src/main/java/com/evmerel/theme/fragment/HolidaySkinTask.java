/*
 * Rebuilds the holiday skin on the local page by passing the fragment's root view to
 * initHolidaySkin. Nothing happens if the view has not been created yet, or has been cleared.
 */
package com.evmerel.theme.fragment;

/**
 * 本地页面Fragment的节日皮肤处理任务类
 */
public final class HolidaySkinTask implements Runnable {
    public final LocalFragment fragment;

    public HolidaySkinTask(LocalFragment local) {
        fragment = local;
    }

    @Override
    public void run() {
        LocalFragment fragment1 = fragment;
        if (fragment1.rootView != null) {
            fragment1.initHolidaySkin(fragment1.rootView);
        }
    }
}
