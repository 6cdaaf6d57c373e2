/*
 * Forwards scroll-state and load-more callbacks from a NestedScrollRefreshLoadMoreLayout to the
 * view in its C0 field. It forwards only while the layout's c() returns true, and only when that
 * view implements the matching interface. Some callbacks are also gated on the layout's b0:
 * onRelease needs 2, onLoadMore needs 3, and onPrepare and onReset need e_2.D(b0).
 * onReboundAnimationEnd can also reset the layout's status before forwarding. Fields are read
 * fresh on each call, so changes to C0 or b0 take effect at once.
 */
package caldeto.callbacks;

import android.view.View;

import androidx.profileinstaller.e_2;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

public final class LoadMoreForwarder implements ScrollStateListener, LoadMoreListener {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public LoadMoreForwarder(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override // ScrollStateListener
    public final void onMove(int y, boolean isComplete, boolean isAutoBack, boolean refreshOrLoadMore) {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // When c() is false, the callback is dropped entirely.
        if (layout.c()) {
            View view = layout.C0;
            // instanceof is false for null, so a null C0 is skipped without error.
            if (view instanceof ScrollStateListener) {
                ((ScrollStateListener) view).onMove(y, isComplete, isAutoBack, refreshOrLoadMore);
            }
        }
    }

    @Override // ScrollStateListener
    public final void onRelease() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.c()) {
            View view = layout.C0;
            // The release is forwarded only when b0 is exactly 2; any other value drops it.
            if (view instanceof ScrollStateListener && layout.b0 == 2) {
                ((ScrollStateListener) view).onRelease();
            }
        }
    }

    @Override // ScrollStateListener
    public final void onPrepare() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // The b0 test is delegated to e_2.D; onReset applies the same test.
        if (layout.c() && layout.C0 instanceof ScrollStateListener && e_2.D(layout.b0)) {
            ((ScrollStateListener) layout.C0).onPrepare();
        }
    }

    @Override // ScrollStateListener
    public final void onReboundAnimationEnd() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // J0 is only examined when C0 is a ScrollStateListener, so with any other view the flag
        // stays set.
        if (layout.c() && layout.C0 instanceof ScrollStateListener) {
            // Reset the layout status once if the flag is set
            if (layout.J0) {
                // The status is changed before the view is notified, so the view's callback runs
                // after setStatus(0).
                layout.setStatus(0);
                layout.J0 = false;
            }
            ((ScrollStateListener) layout.C0).onReboundAnimationEnd();
        }
    }

    @Override // ScrollStateListener
    public final void onReset() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.c() && layout.C0 instanceof ScrollStateListener && e_2.D(layout.b0)) {
            ((ScrollStateListener) layout.C0).onReset();
        }
    }

    @Override // LoadMoreListener
    public final void onLoadMore() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // b0 must be 3, and it is checked before the view's type.
        if (layout.c() && layout.b0 == 3) {
            View view = layout.C0;
            if (view instanceof LoadMoreListener) {
                ((LoadMoreListener) view).onLoadMore();
            }
        }
    }

}
