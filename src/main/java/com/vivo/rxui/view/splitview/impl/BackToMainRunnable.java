/*
 * Runs as a completion callback that brings the main pane back. It makes the holder's main layout
 * visible and removes the given fragment from its stack's fragment manager. Mode 0 handles
 * framework android.app fragments held by a DefaultSplitStack. Every other mode handles androidx
 * fragments held by a SupportSplitStack, so mode, target and stack type must agree or the casts
 * throw ClassCastException.
 */
package com.vivo.rxui.view.splitview.impl;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.lorrabex.RxuiLog;
import split.OnCompleteCallback;

public final class BackToMainRunnable implements OnCompleteCallback {
    public final Object target;
    public final BaseSplitStack stack;
    /**
     * 0 selects the framework-fragment path, and any other value selects the androidx path.
     */
    public final int mode;
    public final OnCompleteCallback next = null;

    public BackToMainRunnable(BaseSplitStack stack, Object target, int mode) {
        this.mode = mode;
        this.stack = stack;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Fragment fragment = (Fragment) target;
                RxuiLog.logDebug("DefaultSplitStack", "backToMainShow onBackToMainCallBack:" + fragment);
                DefaultSplitStack defaultStack = (DefaultSplitStack) stack;
                SplitViewHolder splitViewHolder = defaultStack.splitViewHolder;
                if (splitViewHolder != null) {
                    View mainLinearLayout = splitViewHolder.mMainLinearLayout;
                    if (mainLinearLayout != null) {
                        // The main pane is made visible before the removal is committed, and it is
                        // made visible even when there is no fragment to remove.
                        mainLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Only a fragment still added to its manager is removed, so a null target or one
                // already detached skips the transaction entirely.
                if (fragment != null && fragment.isAdded()) {
                    FragmentTransaction beginTransaction = defaultStack.fragmentManager.beginTransaction();
                    beginTransaction.remove(fragment);
                    // Allowing state loss lets the removal commit after the host state is saved
                    // instead of throwing IllegalStateException; the removal may then be missing
                    // after a restore.
                    beginTransaction.commitAllowingStateLoss();
                }
                if (next != null) {
                    next.run();
                    return;
                }
                return;
            }
            default: {
                androidx.fragment.app.Fragment supportFragment = (androidx.fragment.app.Fragment) target;
                RxuiLog.logDebug("SupportSplitStack", "backToMainShow onBackToMainCallBack:" + supportFragment);
                SupportSplitStack supportStack = (SupportSplitStack) stack;
                SplitViewHolder splitViewHolder = supportStack.splitViewHolder;
                if (splitViewHolder != null) {
                    View mainLinearLayout = splitViewHolder.mMainLinearLayout;
                    if (mainLinearLayout != null) {
                        mainLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Same rule as the framework path: only an added fragment is removed, and
                // commitAllowingStateLoss keeps a saved state from making the commit throw.
                if (supportFragment != null && supportFragment.isAdded()) {
                    FragmentManager fragmentManager = supportStack.fragmentManager;
                    androidx.fragment.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    beginTransaction.remove(supportFragment);
                    beginTransaction.commitAllowingStateLoss();
                }
                if (next != null) {
                    next.run();
                    return;
                }
                return;
            }
        }
    }
}
