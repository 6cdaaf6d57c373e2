/*
 * Handler that forwards each message to CuteResListFragment.handleMsg while holding the fragment
 * only weakly.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class ResListHandler extends Handler {
    public WeakReference fragmentRef;

    public ResListHandler() {
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // fragmentRef is not set by the constructor and must be assigned before any message
        // arrives. Once the fragment is collected, messages are dropped.
        CuteResListFragment cuteResListFragment = (CuteResListFragment) this.fragmentRef.get();
        if (cuteResListFragment == null) {
            return;
        }
        CuteResListFragment.handleMsg(cuteResListFragment, message);
    }
}
