/*
 * Posts a new JumpSearchPageEventMessage to the shared EventBusHelper instance each time it runs.
 */
package com.evmerel.theme.reslist;

import app.eventbus.EventBusHelper;

import com.evmerel.theme.eventbus.JumpSearchPageEventMessage;

public final class JumpSearchPageRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        EventBusHelper.getInstance().post(new JumpSearchPageEventMessage());
    }
}
