/*
 * Decides whether a touch point falls on a view. Each check is handed up the chain of parent
 * checkers, so the outermost checker's touchPoint and checkPadding decide every test; the chain
 * must not loop back on itself.
 */
package app.touch;

import android.graphics.PointF;
import android.view.View;

import app.appbar.HitTestUtil;

public final class ViewHitChecker {
    public PointF touchPoint;
    public ViewHitChecker parent;
    public boolean checkPadding;

    // A parent checker, when set, takes over the test.
    public final boolean containsView(View view) {
        if (parent != null) return parent.containsView(view);
        return HitTestUtil.hitTestInclusive(view, touchPoint, checkPadding);
    }

    /**
     * Passes only the touch point to hitTest, so checkPadding has no effect on this test.
     */
    public final boolean containsViewStrict(View view) {
        if (parent != null) return parent.containsViewStrict(view);
        return HitTestUtil.hitTest(view, touchPoint);
    }
}
