/*
 * Runnable that, when run, asks PrefsUtils to request a clock thumbnail update.
 */
package com.evmerel.theme;

import com.vivo.nightpearl.utils.PrefsUtils;

// 时钟缩略图更新
public final class ClockThumbUpdateTask implements Runnable {
    @Override
    public void run() {
        PrefsUtils.requestClockThumbUpdate();
    }
}
