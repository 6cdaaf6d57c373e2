package com.vivo.upgradelibrary.moduleui.dialog.common;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.AttachStateListener of the vendor SDK, which the build lacks.
public class AttachStateListener {
    public Object style;
    public Object priority;
    public AttachStateListener() {
    }
    public AttachStateListener(CommonVDialog p0) {
    }
    public int queryDelay() { return 0; }
    public void notifyCanceled() {}
    public void notifyClicked(int p0) {}
}
