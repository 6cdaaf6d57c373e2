/*
 * Restores a highlighted child of a VRecyclerView to its pre-highlight background when an animator
 * stops.
 */
package com.torviria.widget.recyclerview;

import android.animation.Animator;

public final class HighlightAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final VRecyclerView recyclerView;

    public HighlightAnimatorListener(VRecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0:
                this.recyclerView.mChildView.setBackground(this.recyclerView.mPreHightlightBackground);
                return;
            default:
                this.recyclerView.mChildView.setBackground(this.recyclerView.mPreHightlightBackground);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // On end, mode 0 leaves the highlighted background in place and any other mode restores
        // the saved one. On cancel, every mode restores it.
        switch (this.mode) {
            case 0:
                break;
            default:
                this.recyclerView.mChildView.setBackground(this.recyclerView.mPreHightlightBackground);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
