/*
 * Calls BusinessAbilityHelper.updateWidget on whichever thread runs this task.
 */
package com.evmerel.theme.utils;

import app.account.BusinessAbilityHelper;

/**
 * 刷新小部件
 */
public final class WidgetUpdateRunnable implements Runnable {
    @Override
    public void run() {
        BusinessAbilityHelper.updateWidget();
    }
}
