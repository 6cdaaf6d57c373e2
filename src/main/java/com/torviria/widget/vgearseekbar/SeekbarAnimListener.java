/*
 * Animator listener for a new-style seekbar that uses kind to choose between two animations. Kind
 * 0 settles the seekbar on the rounded targetProgress when its animation ends or is cancelled, and
 * also updates the tick index on end. Other kinds finish a thumb move toward lastAnimTarget. The
 * tick-change notice and onStopDrag come at start when progressChangeImmediately is set, and at
 * end otherwise. On end or cancel, the toast is dismissed and thumbPressed is cleared.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SeekbarAnimListener extends AnimatorListenerAdapter {
    public final int kind;
    public final VAbsSeekbarNewStyle seekbar;

    public SeekbarAnimListener(VAbsSeekbarNewStyle vAbsSeekbarNewStyle, int i) {
        this.kind = i;
        this.seekbar = vAbsSeekbarNewStyle;
    }

    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationStart(animator);
                return;
            default:
                VAbsSeekbarNewStyle vAbsSeekbarNewStyle = this.seekbar;
                // Only the immediate mode notifies here; in the other mode the end handler sends
                // the tick-change notice instead.
                if (vAbsSeekbarNewStyle.progressChangeImmediately) {
                    vAbsSeekbarNewStyle.notifyTickChanged(true, vAbsSeekbarNewStyle.forceSeekbarChangeCallback);
                    vAbsSeekbarNewStyle.onStopDrag();
                    return;
                }
                return;
        }
    }

    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animator);
                VAbsSeekbarNewStyle vAbsSeekbarNewStyle = this.seekbar;
                // Rounds to the nearest int, so a targetProgress of 42.5 settles at 43.
                int round = Math.round(vAbsSeekbarNewStyle.targetProgress);
                VAbsSeekbarNewStyle.setProgressAndRefresh(vAbsSeekbarNewStyle, round);
                vAbsSeekbarNewStyle.updateTickIndex(Math.round(vAbsSeekbarNewStyle.targetProgress));
                return;
            default:
                VAbsSeekbarNewStyle vAbsSeekbarNewStyle2 = this.seekbar;
                // The last flag is the negation of progressChangeImmediately, which matches
                // whether the start handler has already notified.
                vAbsSeekbarNewStyle2.updateProgress(Math.round(vAbsSeekbarNewStyle2.lastAnimTarget), true, false, true, !vAbsSeekbarNewStyle2.progressChangeImmediately);
                if (!vAbsSeekbarNewStyle2.progressChangeImmediately) {
                    vAbsSeekbarNewStyle2.notifyTickChanged(true, vAbsSeekbarNewStyle2.forceSeekbarChangeCallback);
                    vAbsSeekbarNewStyle2.onStopDrag();
                }
                // The toast is dismissed only when the run came from a press, and thumbPressed is
                // reset in either case so the next animation starts unpressed.
                if (vAbsSeekbarNewStyle2.thumbPressed) {
                    vAbsSeekbarNewStyle2.dismissToast();
                }
                vAbsSeekbarNewStyle2.thumbPressed = false;
                return;
        }
    }

    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationCancel(animator);
                VAbsSeekbarNewStyle vAbsSeekbarNewStyle = this.seekbar;
                int round = Math.round(vAbsSeekbarNewStyle.targetProgress);
                VAbsSeekbarNewStyle.setProgressAndRefresh(vAbsSeekbarNewStyle, round);
                return;
            default:
                VAbsSeekbarNewStyle vAbsSeekbarNewStyle2 = this.seekbar;
                vAbsSeekbarNewStyle2.onStopDrag();
                if (vAbsSeekbarNewStyle2.thumbPressed) {
                    vAbsSeekbarNewStyle2.dismissToast();
                }
                vAbsSeekbarNewStyle2.thumbPressed = false;
                return;
        }
    }
}
