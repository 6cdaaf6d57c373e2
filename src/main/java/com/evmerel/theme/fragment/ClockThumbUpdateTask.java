/*
 * A Runnable that only asks PrefsUtils to request a clock thumbnail update, so that request can be
 * posted or delayed like any other task.
 */
package com.evmerel.theme.fragment;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * 请求时钟缩略图更新的任务类
 */
public final class ClockThumbUpdateTask implements Runnable {

    public ClockThumbUpdateTask() {
    }

    @Override
    public void run() {
        PrefsUtils.requestClockThumbUpdate();
    }
}
