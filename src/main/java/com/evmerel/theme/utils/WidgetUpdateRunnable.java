package com.evmerel.theme.utils;

import diy.DiyEntryManager;

/**
 * 刷新小部件
 */
public final class WidgetUpdateRunnable implements Runnable {
    /**
     * Each run refreshes the DIY widget once.
     */
    @Override
    public void run() {
        DiyEntryManager.updateWidget();
    }
}
