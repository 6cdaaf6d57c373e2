package app.tabs.anim;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/// One-shot pre-draw listener that moves the text view's vertical pivot to its
// baseline, so size animations scale about the baseline.
public final class TextBaselinePivotListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextView textView;

    public TextBaselinePivotListener(TextView textView2) {
        this.textView = textView2;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removed on the first pre-draw, guarded by isAlive because a dead observer throws.
        if (this.textView.getViewTreeObserver() != null && this.textView.getViewTreeObserver().isAlive()) {
            this.textView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        int baseline = this.textView.getBaseline();
        // getBaseline returns -1 when the view has no baseline, and then the default pivot is
        // kept.
        if (baseline > 0) {
            this.textView.setPivotY((float) baseline);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
