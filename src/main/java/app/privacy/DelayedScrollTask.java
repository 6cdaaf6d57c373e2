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
        // Mode 0 shows the scroll bar; the cast fails if field u holds anything other than a
        // VFastScrollView. Every other mode passes H0 back to d.
        switch (this.mode) {
            case 0:
                ((VFastScrollView) v.u).setScrollBarShow(true);
                return;
            default:
                v.d(v.H0);
                return;
        }
    }
}
