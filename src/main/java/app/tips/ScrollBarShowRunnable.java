/*
 * When run, calls setScrollBarShow(true) on the VFastScrollView given at construction. Both switch
 * branches make that same call, so mode has no effect on the outcome.
 */
package app.tips;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarShowRunnable implements Runnable {
    public final int mode;
    public final VFastScrollView scrollView;

    public ScrollBarShowRunnable(VFastScrollView scrollView, int mode) {
        this.mode = mode;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                scrollView.setScrollBarShow(true);
                break;
            default:
                scrollView.setScrollBarShow(true);
                break;
        }
    }
}
