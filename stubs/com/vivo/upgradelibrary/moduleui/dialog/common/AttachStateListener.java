package com.vivo.upgradelibrary.moduleui.dialog.common;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.AttachStateListener of the vendor SDK, which the build lacks.
public class AttachStateListener {
    public AttachStateListener() {
    }
    public AttachStateListener(CommonVDialog p0) {
    }
}
