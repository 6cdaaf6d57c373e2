/*
 * Copies the clock resource files through the given ResApplyManager, then calls its
 * postStepMessageDelayed(true, 100L).
 */
package com.evmerel.theme.utils;

/**
 * 时钟元素耗时操作属于后台线程
 */
public class ClockResApplyTask implements Runnable {

    public final ResApplyManager resApplyManager;

    public ClockResApplyTask(final ResApplyManager resApplyManager) {
        this.resApplyManager = resApplyManager;
    }

    @Override
    public void run() {
        resApplyManager.copyClockResFiles();// 复制时钟的资源包
        resApplyManager.postStepMessageDelayed(true, 100L);
    }
}
