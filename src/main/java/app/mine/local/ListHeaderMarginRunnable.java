/*
 * Shows the list layout's line view and aligns its start margin with the anchor text view by
 * summing the start edges of the anchor, its parent and its grandparent. In RTL the right edges
 * are summed instead. Edges come from the last layout, so this has to run after the views are laid
 * out.
 */
package app.mine.local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.theme.mine.widget.LocalListLayout;
import com.torviria.core.utils.VDisplayUtils;

public final class ListHeaderMarginRunnable implements Runnable {
    public final LocalListLayout listLayout;
    public final TextView anchorView;

    public ListHeaderMarginRunnable(LocalListLayout listLayout, TextView anchorView) {
        this.listLayout = listLayout;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        listLayout.lineView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listLayout.lineView.getLayoutParams();


        // A missing ancestor adds 0 to the sum.
        int parentStart = 0;
        int parentParentStart = 0;

        View parent = (View) anchorView.getParent();
        if (parent != null) {
            parentStart = VDisplayUtils.isRtl() ? parent.getRight() : parent.getLeft();
            View parentParent = (View) parent.getParent();
            if (parentParent != null) {
                parentParentStart = VDisplayUtils.isRtl() ? parentParent.getRight() : parentParent.getLeft();
            }
        }
        // E.g. anchor at 16, parent at 24 and grandparent at 0 give a start margin of 40.
        int anchorStart = VDisplayUtils.isRtl() ? anchorView.getRight() : anchorView.getLeft();
        layoutParams.setMarginStart(anchorStart + parentStart + parentParentStart);
        // The margin change takes effect only after a new layout pass.
        listLayout.lineView.requestLayout();
    }
}
