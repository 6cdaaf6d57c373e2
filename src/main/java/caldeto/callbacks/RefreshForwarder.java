/*
 * Forwards scroll-state and refresh callbacks from a NestedScrollRefreshLoadMoreLayout to the view
 * in its A0 field. It forwards only while the layout's e() returns true, and only when that view
 * implements the matching interface. b0 gates some callbacks: onRelease needs -2, onRefresh needs
 * -3, and onPrepare and onReset need e_2.D(b0). These are the negatives of the values
 * LoadMoreForwarder checks. Unlike that class, onReboundAnimationEnd here just forwards and never
 * touches J0 or the layout's status.
 */
package caldeto.callbacks;

import android.view.View;

import androidx.profileinstaller.e_2;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

public final class RefreshForwarder implements ScrollStateListener, RefreshListener {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public RefreshForwarder(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override // ScrollStateListener
    public final void onMove(int y, boolean isComplete, boolean isAutoBack, boolean refreshOrLoadMore) {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // When e() is false, nothing is forwarded; a null A0 also fails the instanceof check.
        if (layout.e()) {
            View view = layout.A0;
            if (view instanceof ScrollStateListener) {
                ((ScrollStateListener) view).onMove(y, isComplete, isAutoBack, refreshOrLoadMore);
            }
        }
    }

    @Override // ScrollStateListener
    public final void onRelease() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.e()) {
            View view = layout.A0;
            // The release is forwarded only when b0 is exactly -2.
            if (view instanceof ScrollStateListener && layout.b0 == -2) {
                ((ScrollStateListener) view).onRelease();
            }
        }
    }

    @Override // ScrollStateListener
    public final void onPrepare() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Uses the same e_2.D(b0) gate as onReset.
        if (layout.e() && layout.A0 instanceof ScrollStateListener && e_2.D(layout.b0)) {
            ((ScrollStateListener) layout.A0).onPrepare();
        }
    }

    @Override // ScrollStateListener
    public final void onReboundAnimationEnd() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // No b0 test here, so every rebound end reaches the view while e() holds.
        if (layout.e()) {
            View view = layout.A0;
            if (view instanceof ScrollStateListener) {
                ((ScrollStateListener) view).onReboundAnimationEnd();
            }
        }
    }

    @Override
    public final void onReset() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.e() && layout.A0 instanceof ScrollStateListener && e_2.D(layout.b0)) {
            ((ScrollStateListener) layout.A0).onReset();
        }
    }

    @Override // RefreshListener
    public final void onRefresh() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // b0 must be -3, and it is checked before the view's type.
        if (layout.e() && layout.b0 == -3) {
            View view = layout.A0;
            if (view instanceof RefreshListener) {
                ((RefreshListener) view).onRefresh();
            }
        }
    }

}
