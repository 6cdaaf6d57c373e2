package gridview;

import android.view.View;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;

import java.lang.ref.WeakReference;

/**
 * Lays a grid-bound view out again when the window's breakpoint changes. The view is held weakly,
 * so a listener left in a rule does not keep it alive.
 */
public final class ViewGridTarget implements BreakPointChangeListener {
    public final WeakReference<View> viewRef;

    public ViewGridTarget(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onBreakPointChange(BreakPointInfo info) {
        View view = viewRef.get();
        if (view != null) {
            view.requestLayout();
        }
    }
}
