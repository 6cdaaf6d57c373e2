/*
 * Handler that passes each message to the list fragment's handleMsg through a WeakReference,
 * dropping messages once the fragment has been collected, so queued messages do not keep it in
 * memory.
 */
package com.evmerel.theme;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakFragmentHandler extends Handler {
    public WeakReference fragmentRef = null;

    public WeakFragmentHandler(ResListFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        ResListFragment fragment = (ResListFragment) this.fragmentRef.get();
        if (fragment != null) {
            fragment.handleMsg(msg);
        }
    }
}
