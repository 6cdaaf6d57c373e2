/*
 * Finishes a refresh (mode 0, header) or a load (any other mode, footer) on a
 * `VSmartRefreshLayout` in two passes of the same runnable. The first pass, with `retryCount` 0,
 * either settles states that need no finish animation or marks the layout as finishing, bumps
 * `retryCount` and reposts itself after `delay`. The second pass asks the header or footer for its
 * finish delay, notifies listeners, and replays synthetic touch events when `E` or `P0` is set. It
 * then moves the spinner. Only `retryCount` changes after construction.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;

import app.refresh.legacy.LegacyRefreshHeader;
import app.refresh.legacy.RefreshFooterLayout;
import app.refresh.legacy.ReboundHeader;
import app.refresh.listener.RefreshEventListener;
import app.scroll3.TouchScrollHandler;

import com.evmerel.theme.themeEditer.view.panel.RefreshAnimRunnable;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import java.util.ArrayList;

public final class FinishRefreshRunnable implements Runnable {
    /**
     * 0 selects the header refresh path; every other value selects the footer load path.
     */
    public final int mode;
    /**
     * Milliseconds before the second pass when the first pass reposts this runnable.
     */
    public final int delay;
    public final VSmartRefreshLayout layout;
    public final boolean noMoreData;
    public final boolean notifyListeners;
    /**
     * Starts at 0 and becomes 1 when the first pass reposts; any nonzero value sends `run`
     * straight to the finish pass.
     */
    public int retryCount;
    public final boolean successful;

    public FinishRefreshRunnable(VSmartRefreshLayout vSmartRefreshLayout, int delay, boolean notifyListeners, boolean successful, boolean noMoreData, int mode) {
        this.mode = mode;
        this.layout = vSmartRefreshLayout;
        this.delay = delay;
        this.notifyListeners = notifyListeners;
        this.successful = successful;
        this.noMoreData = noMoreData;
        this.retryCount = 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean noMoreData = this.noMoreData;
        boolean successful = this.successful;
        int delay = this.delay;
        TouchScrollHandler touchScrollHandler = null;
        VSmartRefreshLayout vSmartRefreshLayout = this.layout;
        boolean notifyListeners = this.notifyListeners;
        switch (mode) {
            case 0:
                int count = this.retryCount;
                if (count == 0) {
                    RefreshState state = vSmartRefreshLayout.q1;
                    RefreshState none = RefreshState.None;
                    // If the current state `q1` is already `None` but `r1` still holds
                    // `Refreshing`, `r1` is reset to `None` and the pass ends with no animation.
                    if (state == none && vSmartRefreshLayout.r1 == RefreshState.Refreshing) {
                        vSmartRefreshLayout.r1 = none;
                        vSmartRefreshLayout.a();
                    } else {
                        ValueAnimator valueAnimator = vSmartRefreshLayout.H1;
                        // During a header drag or a released pull, the running animator is forced
                        // to zero duration, cancelled and dropped. The state then becomes `None`
                        // or `PullDownCanceled`, depending on whether `animateOffset(0)` returned
                        // an animator.
                        if (valueAnimator != null && state.isHeader && (state.isDragging || state == RefreshState.RefreshReleased)) {
                            valueAnimator.setDuration(0L);
                            vSmartRefreshLayout.H1.cancel();
                            vSmartRefreshLayout.H1 = null;
                            vSmartRefreshLayout.a();
                            if (vSmartRefreshLayout.p1.animateOffset(0) == null) {
                                vSmartRefreshLayout.w(none);
                            } else {
                                vSmartRefreshLayout.w(RefreshState.PullDownCanceled);
                            }
                        } else if (state == RefreshState.Refreshing && vSmartRefreshLayout.k1 != null && vSmartRefreshLayout.m1 != null) {
                            // first pass only marks the finish state; the header animation runs on the delayed second pass
                            this.retryCount = count + 1;
                            vSmartRefreshLayout.a();
                            vSmartRefreshLayout.o1.postDelayed(this, delay);
                            vSmartRefreshLayout.w(RefreshState.RefreshFinish);
                            return;
                        }
                    }
                    return;
                }
                // The returned delay drives everything below; `Integer.MAX_VALUE` skips all
                // remaining steps.
                int onFinish = vSmartRefreshLayout.k1.onFinish(vSmartRefreshLayout, notifyListeners, successful);
                // Listeners in `N0` hear of the header finish only for a `ReboundHeader`, and only
                // when `u()` is false.
                if (!vSmartRefreshLayout.u() && (vSmartRefreshLayout.k1 instanceof ReboundHeader)) {
                    for (RefreshEventListener listener : (ArrayList<RefreshEventListener>) vSmartRefreshLayout.N0) {
                        listener.onHeaderFinish(vSmartRefreshLayout.k1, notifyListeners);
                    }
                }
                if (onFinish < Integer.MAX_VALUE) {
                    // When `E` or `P0` is set, synthetic touch events stamped with the current
                    // time are dispatched before the spinner moves; `E` itself is cleared here.
                    if (vSmartRefreshLayout.E || vSmartRefreshLayout.P0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (vSmartRefreshLayout.E) {
                            vSmartRefreshLayout.z = vSmartRefreshLayout.B;
                            vSmartRefreshLayout.u = 0;
                            vSmartRefreshLayout.E = false;
                            // An `ACTION_DOWN` at y = z + s - 2r is followed by an `ACTION_MOVE`
                            // at y = z + s, both at x = A; for example z 500, s 120 and r 8 give
                            // DOWN at 604 and MOVE at 620.
                            VSmartRefreshLayout.b(vSmartRefreshLayout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 0, vSmartRefreshLayout.A, vSmartRefreshLayout.z + vSmartRefreshLayout.s - (vSmartRefreshLayout.r * 2), 0));
                            VSmartRefreshLayout.c(vSmartRefreshLayout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 2, vSmartRefreshLayout.A, vSmartRefreshLayout.z + vSmartRefreshLayout.s, 0));
                        }
                        if (vSmartRefreshLayout.P0) {
                            vSmartRefreshLayout.O0 = 0;
                            // `ACTION_UP` at (A, B) comes first, then `e` is called and `u` is
                            // reset to 0.
                            VSmartRefreshLayout.d(vSmartRefreshLayout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 1, vSmartRefreshLayout.A, vSmartRefreshLayout.B, 0));
                            VSmartRefreshLayout.e(vSmartRefreshLayout);
                            vSmartRefreshLayout.u = 0;
                        }
                    }
                    int offset = vSmartRefreshLayout.s;
                    int duration = vSmartRefreshLayout.w;
                    PathInterpolator pathInterpolator = vSmartRefreshLayout.Q;
                    // With a positive spinner `s` and more data, `i` is called with 0, plus
                    // `onFinish` only on success. With `noMoreData`, `i` gets `T0` and 0 instead,
                    // the state becomes `None`, and a `ReboundHeader` is told there is no more
                    // data.
                    if (offset > 0) {
                        if (!noMoreData) {
                            ValueAnimator animator = vSmartRefreshLayout.i(0, successful ? onFinish : 0, pathInterpolator, duration);
                            if (vSmartRefreshLayout.B0) {
                                // When `B0` is set, `m1.claimScroll(s)` may return a handler that
                                // then receives every update of the returned animator; if either
                                // is null, nothing is wired.
                                touchScrollHandler = vSmartRefreshLayout.m1.claimScroll(vSmartRefreshLayout.s);
                            }
                            if (animator != null && touchScrollHandler != null) {
                                animator.addUpdateListener(touchScrollHandler);
                            }
                        } else {
                            vSmartRefreshLayout.i(vSmartRefreshLayout.T0, 0, pathInterpolator, duration);
                            vSmartRefreshLayout.w(RefreshState.None);
                            LegacyRefreshHeader legacyRefreshHeader = vSmartRefreshLayout.k1;
                            if (legacyRefreshHeader instanceof ReboundHeader) {
                                legacyRefreshHeader.setNoMoreData(noMoreData);
                            }
                        }
                    } else if (offset < 0) {
                        vSmartRefreshLayout.i(0, successful ? onFinish : 0, pathInterpolator, duration);
                    } else {
                        RefreshDriver refreshDriver = vSmartRefreshLayout.p1;
                        refreshDriver.moveOffset(0, false);
                        refreshDriver.setState(RefreshState.None);
                    }
                    return;
                }
                return;
            default:
                // The footer first pass mirrors the header one, with `Loading`, `LoadReleased`,
                // `isFooter`, `PullUpCanceled` and `LoadFinish` in place of the header states.
                if (this.retryCount == 0) {
                    RefreshState state = vSmartRefreshLayout.q1;
                    RefreshState none = RefreshState.None;
                    if (state == none && vSmartRefreshLayout.r1 == RefreshState.Loading) {
                        vSmartRefreshLayout.r1 = none;
                        vSmartRefreshLayout.a();
                    } else {
                        ValueAnimator valueAnimator = vSmartRefreshLayout.H1;
                        if (valueAnimator != null && (state.isDragging || state == RefreshState.LoadReleased) && state.isFooter) {
                            valueAnimator.setDuration(0L);
                            vSmartRefreshLayout.H1.cancel();
                            vSmartRefreshLayout.H1 = null;
                            vSmartRefreshLayout.a();
                            if (vSmartRefreshLayout.p1.animateOffset(0) == null) {
                                vSmartRefreshLayout.w(none);
                            } else {
                                vSmartRefreshLayout.w(RefreshState.PullUpCanceled);
                            }
                        } else if (state == RefreshState.Loading && vSmartRefreshLayout.l1 != null && vSmartRefreshLayout.m1 != null) {
                            vSmartRefreshLayout.a();
                            this.retryCount++;
                            vSmartRefreshLayout.o1.postDelayed(this, delay);
                            vSmartRefreshLayout.w(RefreshState.LoadFinish);
                            return;
                        }
                    }
                    // Unlike the header path, reaching here without a repost calls `C(true)` when
                    // `notifyListeners` is set; a repost returns before this.
                    if (notifyListeners) {
                        vSmartRefreshLayout.C(true);
                        return;
                    }
                    return;
                }
                // The footer receives `successful` and `noMoreData`. Its delay must be below
                // `Integer.MAX_VALUE` to go on, and listeners hear `onFooterFinish` only for a
                // `RefreshFooterLayout` when `u()` is false.
                int finishDelay = vSmartRefreshLayout.l1.onFinish(vSmartRefreshLayout, successful, noMoreData);
                if (!vSmartRefreshLayout.u() && (vSmartRefreshLayout.l1 instanceof RefreshFooterLayout)) {
                    for (RefreshEventListener listener : (ArrayList<RefreshEventListener>) vSmartRefreshLayout.N0) {
                        listener.onFooterFinish(vSmartRefreshLayout.l1, successful);
                    }
                }
                if (finishDelay < Integer.MAX_VALUE) {
                    // `scrollBack` needs `notifyListeners`, `b0`, a negative spinner, and `m1`
                    // reporting `canScrollUp`.
                    boolean scrollBack = notifyListeners && vSmartRefreshLayout.b0 && vSmartRefreshLayout.s < 0 && vSmartRefreshLayout.m1.canScrollUp();
                    int spinner = vSmartRefreshLayout.s;
                    // With `scrollBack`, up to `W0` is removed from a negative `s`: s -150 and W0
                    // 100 give max(-150, -100) = -100, so `reboundOffset` is -50; without
                    // `scrollBack` it equals `s`.
                    int reboundOffset = spinner - (scrollBack ? Math.max(spinner, -vSmartRefreshLayout.W0) : 0);
                    if (vSmartRefreshLayout.E || vSmartRefreshLayout.P0) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (vSmartRefreshLayout.E) {
                            vSmartRefreshLayout.z = vSmartRefreshLayout.B;
                            // `u` takes the removed part (-100 in that example); when `a0` is set,
                            // the synthetic DOWN at z + shift + 2r and MOVE at z + shift are
                            // shifted by `reboundOffset`.
                            vSmartRefreshLayout.u = vSmartRefreshLayout.s - reboundOffset;
                            vSmartRefreshLayout.E = false;
                            int shift = vSmartRefreshLayout.a0 ? reboundOffset : 0;
                            VSmartRefreshLayout.f(vSmartRefreshLayout, MotionEvent.obtain(currentTimeMillis2, currentTimeMillis2, 0, vSmartRefreshLayout.A, vSmartRefreshLayout.z + shift + (vSmartRefreshLayout.r * 2), 0));
                            VSmartRefreshLayout.g(vSmartRefreshLayout, MotionEvent.obtain(currentTimeMillis2, currentTimeMillis2, 2, vSmartRefreshLayout.A, vSmartRefreshLayout.z + shift, 0));
                        }
                        if (vSmartRefreshLayout.P0) {
                            vSmartRefreshLayout.O0 = 0;
                            VSmartRefreshLayout.h(vSmartRefreshLayout, MotionEvent.obtain(currentTimeMillis2, currentTimeMillis2, 1, vSmartRefreshLayout.A, vSmartRefreshLayout.B, 0));
                            VSmartRefreshLayout.e(vSmartRefreshLayout);
                            vSmartRefreshLayout.u = 0;
                        }
                    }
                    // The footer's delay survives only for a negative spinner with `noMoreData`;
                    // every other case posts with 0 delay.
                    if (vSmartRefreshLayout.s < 0) {
                        if (!noMoreData) {
                            finishDelay = 0;
                        }
                    } else {
                        finishDelay = 0;
                    }
                    // The follow-up `RefreshAnimRunnable` receives `reboundOffset`, 1, this
                    // runnable and `notifyListeners`.
                    vSmartRefreshLayout.o1.postDelayed(new RefreshAnimRunnable(reboundOffset, 1, this, notifyListeners), finishDelay);
                    return;
                }
                return;
        }
    }
}
