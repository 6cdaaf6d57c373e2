package app.privacy;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.scrollbar.VFastScrollView;

/**
 * Task posted by the privacy compliance view; mode 0 shows the scroll bar, any other mode
 * re-applies the view's current state.
 */
public final class DelayedScrollTask implements Runnable {
    public final int mode;
    public final VBasePrivacyComplianceView view;

    public DelayedScrollTask(VBasePrivacyComplianceView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        VBasePrivacyComplianceView v = this.view;
        // Mode 0 shows the scroll bar; the cast fails if the scroll view is anything other than a
        // VFastScrollView. Every other mode lays the view out again for its responsive state.
        switch (this.mode) {
            case 0:
                ((VFastScrollView) v.scrollView).setScrollBarShow(true);
                return;
            default:
                v.applyResponsiveLayout(v.responsiveState);
                return;
        }
    }
}
