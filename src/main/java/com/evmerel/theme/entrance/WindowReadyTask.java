/*
 * Runnable that sets the activity's shutdown flag, which releases the root view's pre-draw gate.
 */
package com.evmerel.theme.entrance;

public final class WindowReadyTask implements Runnable {
    public final SettingEntranceActivity activity;

    public WindowReadyTask(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.shutDownFlag = true;
    }
}
