package com.vivo.rxui.view.splitview.impl;

import android.app.Fragment;

import com.vivo.nsr.core.DispatchRunnable;
import split.SplitCallback;

/**
 * Index 0 reads the runnable's payload as a Fragment and any other index as androidx.fragment.app.Fragment. Completion is
 * forwarded only if the payload implements SplitCallback. A runnable that is not a
 * DispatchRunnable throws ClassCastException.
 */
public final class SplitCallbackDispatcher implements SplitCallback {
    public final int index;
    public final Runnable callback;

    public SplitCallbackDispatcher(int index, Runnable context) {
        this.index = index;
        this.callback = context;
    }

    @Override
    public final void onComplete() {
        int index = this.index;
        Runnable context = this.callback;
        switch (index) {
            case 0:
                {
                    Fragment owner = (Fragment) ((DispatchRunnable) context).payload;
                    if (owner instanceof SplitCallback) ((SplitCallback) owner).onComplete();
                    break;
                }
            default:
                {
                    androidx.fragment.app.Fragment owner = (androidx.fragment.app.Fragment) ((DispatchRunnable) context).payload;
                    if (owner instanceof SplitCallback) ((SplitCallback) owner).onComplete();
                    break;
                }
        }
    }
}
