package app.hittest;

import android.graphics.PointF;
import android.view.View;

import app.appbar.HitTestUtil;

public final class ChainedHitTester {

    public ChainedHitTester next;

    public PointF anchor;

    public boolean inclusive;

    /**
     * Only the last tester in the next chain answers, and this instance's anchor and inclusive
     * apply only when next is null. The chain must end, or this recurses without bound.
     */
    public final boolean isHitInclusive(View v) {
        if (next != null) {
            return next.isHitInclusive(v);
        }
        return HitTestUtil.hitTestInclusive(v, anchor, inclusive);
    }

    public final boolean isHit(View v) {
        if (next != null) {
            return next.isHit(v);
        }
        return HitTestUtil.hitTest(v, anchor);
    }

    /** Whether the view can still scroll toward its top. */
    public final boolean canScrollUp(View v) {
        return v != null && v.canScrollVertically(-1);
    }

    /** Whether the view can still scroll toward its bottom. */
    public final boolean canScrollDown(View v) {
        return v != null && v.canScrollVertically(1);
    }
}
