/*
 * Re-posts message 105 on ThemeService's handler, removing any queued 105 first so repeated runs
 * collapse into one. It does nothing while the handler is null.
 */
package com.evmerel.theme.service;

public final class Message105Task implements Runnable {
    public final ThemeServiceStub owner;

    public Message105Task(ThemeServiceStub owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ThemeService service = owner.themeService;

        if (service.mHandler != null) {
            service.mHandler.removeMessages(105);
            service.mHandler.sendEmptyMessage(105);
        }
    }
}
