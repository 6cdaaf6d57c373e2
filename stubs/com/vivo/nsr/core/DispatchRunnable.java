package com.vivo.nsr.core;

import com.vivo.rxui.view.sideview.SplitStackFragmentCallbacks;
import com.vivo.rxui.view.splitview.impl.BaseSplitStack;
import com.vivo.rxui.view.splitview.impl.SplitCallbackDispatcher;
import com.vivo.rxui.view.splitview.impl.SplitFragmentCallbacks;

// Stands in for com.vivo.nsr.core.DispatchRunnable of the vendor SDK, which the build lacks: the
// task posted when a root content fragment resumes with "change focus" set. It moves the split
// focus to the content pane; kind 2 comes from a platform fragment (SplitFragmentCallbacks), kind
// 3 from an androidx one (SplitStackFragmentCallbacks). When the move ends, the fragment (the
// payload) is told through SplitCallbackDispatcher if it is a SplitCallback.
public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DispatchRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        BaseSplitStack stack = kind == 2 ? ((SplitFragmentCallbacks) owner).splitStack
                : (BaseSplitStack) ((SplitStackFragmentCallbacks) owner).splitState;
        if (stack != null) {
            stack.updateFocusType(2, new SplitCallbackDispatcher(kind == 2 ? 0 : 1, this));
        }
    }
}
