package app.searchview;

import android.view.ViewGroup;

import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.torviria.widget.sheet.ShowAnimationLayoutListener;

/**
 * type selects the target: 1 is VSearchHistoryView and 2 is ShowAnimationLayoutListener, the two
 * types created. The boolean means something different for each type.
 */
public final class DelayedTask implements Runnable {
    private final Object target;
    private final boolean suppressLocking;
    private final int type;

    public DelayedTask(Object target, boolean suppressLocking, int type) {
        this.type = type;
        this.target = target;
        this.suppressLocking = suppressLocking;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object target = this.target;
        boolean suppressLocking = this.suppressLocking;
        switch (i) {
            case 1:
                VSearchHistoryView vSearchhistoryview = (VSearchHistoryView) target;
                ViewGroup.LayoutParams layoutParams = vSearchhistoryview.tagLayout.getLayoutParams();
                // When the flag is true, height is the tag line height times the max lines, plus
                // one more row when the close-up button has its own line. Example: 3 lines, own
                // line, 40 gives 160. When the flag is false it is just 40.
                layoutParams.height = suppressLocking ? ((vSearchhistoryview.isCloseUpOnOwnLine ? 1 + vSearchhistoryview.tagMaxLine : vSearchhistoryview.tagMaxLine) * vSearchhistoryview.tagLineHeight) : vSearchhistoryview.tagLineHeight;
                vSearchhistoryview.tagLayout.setLayoutParams(layoutParams);
                break;
            case 2:
                ShowAnimationLayoutListener showAnimationlayoutlistener = (ShowAnimationLayoutListener) target;
                showAnimationlayoutlistener.dialog.springShowAnimation.start();
                // The spring animation always runs. The dim animator starts only when the flag is
                // set.
                if (suppressLocking) {
                    showAnimationlayoutlistener.dialog.dimShowAnimator.start();
                    break;
                }
                break;
        }
    }
}
