/*
 * Runs setScrollBarShow(true) on the stored VFastScrollView. Case 0 and the default branch are
 * identical, so every mode value produces the same call.
 */
package app.tips;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarShowTask implements Runnable {
    public final int mode;
    public final VFastScrollView scrollView;

    public ScrollBarShowTask(VFastScrollView scrollView, int mode) {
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
