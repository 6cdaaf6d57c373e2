/*
 * Holds the split state shared by split stacks: the split flag, the current focus type, and the
 * SplitViewHolder taken from a bound BaseView. Focus changes are forwarded to that holder, so
 * bindBaseView should run before updateFocusType.
 */
package com.vivo.rxui.view.splitview.impl;

import com.vivo.rxui.view.base.BaseView;
import app.lorrabex.RxuiLog;
import split.SplitCallback;
import ui.split.SplitStateController;

import java.util.ArrayList;

/**
 * Shared split-stack state. Subclasses supply onSplitShow and onSplitHide.
 */
public abstract class BaseSplitStack implements SplitStateController {

    public final Object lock = new Object();
    public final ArrayList stack = new ArrayList();
    public SplitViewHolder splitViewHolder = null;
    public boolean split = false;
    public int focusType = 0;

    public final ArrayList callbacks = new ArrayList();

    public abstract void onSplitShow();

    public abstract void onSplitHide();

    /**
     * The default only logs the current focus type; subclasses override it to act.
     */
    public void backToMainShow() {
        RxuiLog.logDebug("BaseSplitStack",
                "backToMainShow mFocusType :" + this.focusType + ", null");
    }

    /**
     * The split flag is always written. The holder is replaced only when the view's holder is a
     * SplitViewHolder, so a null view or another holder type keeps the one bound earlier.
     */
    public final void bindBaseView(BaseView baseView, boolean split) {
        this.split = split;
        if (baseView != null && baseView.getBaseViewHolder() instanceof SplitViewHolder) {
            splitViewHolder = (SplitViewHolder) baseView.getBaseViewHolder();
            RxuiLog.logDebug("BaseSplitStack",
                    "bindBaseView mSplitViewHolder :" + splitViewHolder + " , this : " + this);
        }
    }

    public final void setSplit(boolean split) {
        if (this.split != split) {
            RxuiLog.logDebugIfEnabled("BaseSplitStack",
                    "updateSplitState from :" + this.split + ", to " + split);
            this.split = split;
        }
    }

    /**
     * On a real change the holder receives the callback and owns completing it: type 1 passes
     * true, and every other value passes false. With no holder bound, the callback is not called.
     * An unchanged type completes the callback at once.
     */
    public final void updateFocusType(int focusType, SplitCallback callback) {
        if (this.focusType != focusType) {
            RxuiLog.logDebug("BaseSplitStack",
                    "updateFocusType onFocusChangeCallBack from :" + this.focusType
                            + ", to " + focusType);
            this.focusType = focusType;
            if (null != splitViewHolder) {
                if (focusType == 1) {
                    splitViewHolder.showFocusMain(true, callback);
                } else {
                    splitViewHolder.showFocusMain(false, callback);
                }
            }
            return;
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
