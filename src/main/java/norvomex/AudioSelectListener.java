package norvomex;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that ViewAlphaUtils.setAlpha installs: a press dims the view, a release or cancel
 * brings it back. It returns false, so the view's own click handling still runs.
 */
public final class AudioSelectListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ViewAlphaUtils.animateAlpha(view, true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewAlphaUtils.animateAlpha(view, false);
        }
        return false;
    }
}
