/*
 * Defers one of two AodStyleFragment static callbacks to a later run: type 0 calls
 * runScreenChange, and every other type calls onSwitchAnimationEnd. Each call goes to the fragment
 * captured at construction.
 */
package com.evmerel.theme.themeEditer.view;

public final class AodStyleRunnable implements Runnable {
    public final int type;
    public final AodStyleFragment fragment;

    public AodStyleRunnable(AodStyleFragment aodStyleFragment, int type) {
        this.type = type;
        this.fragment = aodStyleFragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        AodStyleFragment aodStyleFragment = this.fragment;
        switch (type) {
            case 0:
                AodStyleFragment.runScreenChange(aodStyleFragment);
                return;
            default:
                AodStyleFragment.onSwitchAnimationEnd(aodStyleFragment);
                return;
        }
    }
}
