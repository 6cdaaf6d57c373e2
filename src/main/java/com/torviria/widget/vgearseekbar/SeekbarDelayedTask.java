/*
 * Runnable that either turns off child and padding clipping on a seekbar and its parent or
 * dismisses the seekbar's toast popup. The mode picks both the action and the class the view is
 * cast to, so the mode must match the view's type or run throws ClassCastException. The
 * single-argument constructors fix the mode for their type: BaseVigourSeekbar gets 1 and
 * VAbsSeekbarNewStyle gets 2.
 */
package com.torviria.widget.vgearseekbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class SeekbarDelayedTask implements Runnable{
    public final View view;
    /**
     * Not final, so a caller can change the action after construction.
     */
    public int mode;
    public SeekbarDelayedTask(BaseVigourSeekbar abstractSeekbarNewStyle) {
        this(abstractSeekbarNewStyle,1);
    }

    public SeekbarDelayedTask(View v, int mode) {
        this.mode = mode;
        this.view = v;
    }

    public SeekbarDelayedTask(VAbsSeekbarNewStyle vAbsSeekbarNewStyle) {
        this(vAbsSeekbarNewStyle,2);
    }

    @Override
    public final void run() {
        switch (mode) {
            // Clipping is turned off on the seekbar itself and, when the parent is a ViewGroup, on
            // the parent too, so drawing may extend past their bounds.
            case 0:
                ((VSeekbarBaseCompat) view).setClipToPadding(false);
                ((VSeekbarBaseCompat) view).setClipChildren(false);
                ViewParent seekbarParent = ((VSeekbarBaseCompat) view).getParent();
                if (seekbarParent instanceof ViewGroup) {
                    ((ViewGroup) seekbarParent).setClipToPadding(false);
                    ((ViewGroup) seekbarParent).setClipChildren(false);
                }
                break;
            case 1:
                // The popup is dismissed only when the seekbar has no toast views, the popup
                // exists and is showing, and no enabled-state change is pending.
                if (!(((BaseVigourSeekbar) view).hasToastViews())) {
                    if (((BaseVigourSeekbar) view).customAnchorPopup != null && ((BaseVigourSeekbar) view).customAnchorPopup.isShowing()
                            && !((BaseVigourSeekbar) view).postEnabledChange) {
                        ((BaseVigourSeekbar) view).customAnchorPopup.dismiss();
                    }
                }
                break;
            case 2:
                if (!(((VAbsSeekbarNewStyle) view).hasToastViews())) {
                    if (((VAbsSeekbarNewStyle) view).customAnchorPopup != null && ((VAbsSeekbarNewStyle) view).customAnchorPopup.isShowing()
                            && !((VAbsSeekbarNewStyle) view).postEnabledChange) {
                        ((VAbsSeekbarNewStyle) view).customAnchorPopup.dismiss();
                    }
                }
                break;
            default:
                // Modes other than 0 to 2 treat the view as a VBaseSeekbar and change only the
                // parent's clipping, not the view's own.
                ViewParent progressBarParent = (((VBaseSeekbar) view).getParent());
                if (progressBarParent instanceof ViewGroup) {
                    ((ViewGroup) progressBarParent).setClipToPadding(false);
                    ((ViewGroup) progressBarParent).setClipChildren(false);
                }
                break;
        }
    }


}
