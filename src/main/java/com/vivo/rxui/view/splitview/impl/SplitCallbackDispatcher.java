package com.vivo.rxui.view.splitview.impl;

import android.app.Fragment;

import androidx.fragment.app.b0_2;
import com.vivo.nsr.core.DispatchRunnable;
import split.SplitCallback;

/**
 * Index 0 reads the runnable's payload as a Fragment and any other index as b0_2. Completion is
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
                    b0_2 owner = (b0_2) ((DispatchRunnable) context).payload;
                    if (owner instanceof SplitCallback) ((SplitCallback) owner).onComplete();
                    break;
                }
        }
    }
}
