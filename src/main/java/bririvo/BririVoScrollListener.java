/*
 * Passes scroll changes on to one of three containers, chosen by mode. For a VBririVoBase it keeps
 * the scroll view's scrollbar drawn and restarts the delayed dismissRunnable. For a
 * NestedScrollLayout it calls mNestedListener, then each entry of mNestedListeners in list order.
 * For a NestedScrollRefreshLoadMoreLayout it calls the listener V. The four arguments (new x, new
 * y, old x, old y) are passed through unchanged.
 */
package bririvo;

import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.bririvo.VBririVoBase;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.c_2;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

/**
 * The mode must match the target's type: 0 VBririVoBase, 1 NestedScrollLayout, any other
 * NestedScrollRefreshLoadMoreLayout.
 */
public final class BririVoScrollListener implements View.OnScrollChangeListener {
    public final ViewGroup scrollTarget;
    public final int mode;

    /**
     * Because onScrollChange casts scrollTarget by mode, a mismatch throws ClassCastException on
     * the first scroll.
     */
    public BririVoScrollListener(ViewGroup scrollTarget, int i) {
        this.mode = i;
        this.scrollTarget = scrollTarget;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        int i5 = this.mode;
        ViewGroup viewGroup = this.scrollTarget;
        switch (i5) {
            case 0:
                VBririVoBase vBririVoBase = (VBririVoBase) viewGroup;
                // With fading off, the scrollbar no longer fades by itself after the default
                // delay.
                vBririVoBase.scrollView.setScrollbarFadingEnabled(false);
                // Removing dismissRunnable before reposting means it runs once, 2000 ms after the last scroll
                // change, and the scroll view's scrollbar stays visible until then.
                vBririVoBase.handler.removeCallbacks(vBririVoBase.dismissRunnable);
                vBririVoBase.handler.postDelayed(vBririVoBase.dismissRunnable, 2000);
                return;
            case 1:
                NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) viewGroup;
                // The two listener slots are null-checked separately, so one, both or neither may
                // be set.
                if (nestedScrollLayout.mNestedListener != null) {
                    nestedScrollLayout.mNestedListener.OnScrollChange(view, i, i2, i3, i4);
                }
                if (nestedScrollLayout.mNestedListeners != null) {
                    for (int i6 = 0; i6 < nestedScrollLayout.mNestedListeners.size(); i6++) {
                        ((c_2) nestedScrollLayout.mNestedListeners.get(i6)).OnScrollChange(view, i, i2, i3, i4);
                    }
                    return;
                }
                return;
            default:
                // V is read on every scroll, so a listener assigned later is used from the next
                // change on.
                c_2 nestedScrollListener = ((NestedScrollRefreshLoadMoreLayout) viewGroup).V;
                if (nestedScrollListener != null) {
                    nestedScrollListener.OnScrollChange(view, i, i2, i3, i4);
                    return;
                }
                return;
        }
    }
}
