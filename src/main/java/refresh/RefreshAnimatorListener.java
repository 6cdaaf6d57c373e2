/*
 * Reacts to the start and end of refresh-layout animations, choosing behavior by kind: 0 drives
 * the header refresh path, 1 the load path, 2 direct loading, 3 the start of refreshing, and any
 * other value the finishing step. target is cast per kind, to VSmartRefreshLayout for 0 to 3 and
 * to FinishRefreshRunnable otherwise, so kind and target must agree or the cast throws
 * ClassCastException. Each branch skips animations whose duration is 0, while a null animation is
 * still handled.
 */
package refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.refresh.legacy.LegacyRefreshHeader;
import app.refresh.legacy.ReboundHeader;
import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshEventListener;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import java.util.ArrayList;

public final class RefreshAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Negated before use in kinds 0 and 1; in kind 3 and the finishing kind it decides whether
     * listener callbacks run.
     */
    public final boolean notifyListeners;
    public final Object target;
    // Selects which animation this listener reacts to
    public final int kind;

    public RefreshAnimatorListener(Object target, boolean notifyListeners, int kind) {
        this.kind = kind;
        this.target = target;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int kind = this.kind;
        boolean notifyListeners = this.notifyListeners;
        Object target = this.target;
        // Only kinds 0 and 1 act at start; every other kind goes to the adapter's empty default.
        switch (kind) {
            default:
                super.onAnimationStart(animation);
                break;
            case 0: {
                RefreshDriver driver = ((VSmartRefreshLayout) target).p1;
                // A zero-duration animation leaves H1 and the state untouched.
                if (animation != null && animation.getDuration() == 0) {
                    break;
                }
                VSmartRefreshLayout layout = driver.layout;
                // H1 is cleared at both the start and the end of kinds 0 and 1.
                layout.H1 = null;
                if (layout.k1 != null) {
                    // ReleaseToRefresh is entered first if needed, so setStateRefreshing is always
                    // reached from that state.
                    if (layout.q1 != RefreshState.ReleaseToRefresh) {
                        driver.setState(RefreshState.ReleaseToRefresh);
                    }
                    // Receives the inverse of notifyListeners.
                    layout.setStateRefreshing(!notifyListeners);
                } else {
                    // With k1 null the state falls back to None instead of refreshing.
                    driver.setState(RefreshState.None);
                }
                break;
            }
            case 1: {
                RefreshDriver driver = ((VSmartRefreshLayout) target).p1;
                if (animation != null && animation.getDuration() == 0) {
                    break;
                }
                VSmartRefreshLayout layout = driver.layout;
                layout.H1 = null;
                if (layout.l1 != null) {
                    if (layout.q1 != RefreshState.ReleaseToLoad) {
                        driver.setState(RefreshState.ReleaseToLoad);
                    }
                    layout.setStateLoading(!notifyListeners);
                } else if (layout.f0) {
                    if (layout.q1 != RefreshState.ReleaseToLoad) {
                        driver.setState(RefreshState.ReleaseToLoad);
                    }
                    layout.setStateLoading(!notifyListeners);
                } else {
                    driver.setState(RefreshState.None);
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int kind = this.kind;
        boolean notifyListeners = this.notifyListeners;
        Object target = this.target;
        switch (kind) {
            case 0: {
                RefreshDriver driver = ((VSmartRefreshLayout) target).p1;
                if (animation != null && animation.getDuration() == 0) {
                    break;
                }
                VSmartRefreshLayout layout = driver.layout;
                layout.H1 = null;
                // At the end only a null k1 resets the state; otherwise the state reached at start
                // is kept.
                if (layout.k1 == null) {
                    driver.setState(RefreshState.None);
                }
                break;
            }
            case 1: {
                RefreshDriver driver = ((VSmartRefreshLayout) target).p1;
                if (animation != null && animation.getDuration() == 0) {
                    break;
                }
                VSmartRefreshLayout layout = driver.layout;
                layout.H1 = null;
                if (layout.l1 == null) {
                    driver.setState(RefreshState.None);
                }
                break;
            }
            case 2:
                // Runs when the animation is null or has a nonzero duration.
                if (animation == null || animation.getDuration() != 0) {
                    ((VSmartRefreshLayout) target).setStateDirectLoading(notifyListeners);
                }
                break;
            case 3:
                if (animation == null || animation.getDuration() != 0) {
                    VSmartRefreshLayout layout = (VSmartRefreshLayout) target;
                    // s1 records the wall-clock time at which the Refreshing state was entered.
                    layout.s1 = System.currentTimeMillis();
                    layout.w(RefreshState.Refreshing);
                    OnRefreshListener onRefreshListener = layout.K0;
                    if (onRefreshListener != null) {
                        if (notifyListeners) {
                            onRefreshListener.onRefresh(layout);
                        }
                    } else if (layout.u()) {
                        layout.p(3000, true, false, layout.t1 == 1);
                    }
                    LegacyRefreshHeader refreshHeader = layout.k1;
                    if (refreshHeader != null) {
                        float dragRate = layout.e1;
                        // An e1 below 10 is scaled by T0, otherwise used as is: e1 = 2.5 with T0 =
                        // 100 gives 250, while e1 = 300 gives 300.
                        int headerHeight = (int) (dragRate < 10 ? dragRate * layout.T0 : dragRate);
                        refreshHeader.onStartAnimator(layout, layout.T0, headerHeight);
                    }
                    // Event listeners are reached only when u() is false and k1 is a
                    // ReboundHeader; onRefresh also needs notifyListeners, onHeaderStartAnimator
                    // does not.
                    if (!layout.u()) {
                        if (layout.k1 instanceof ReboundHeader) {
                            if (notifyListeners) {
                                for (RefreshEventListener refreshEventListener : (ArrayList<RefreshEventListener>) layout.N0) {
                                    refreshEventListener.onRefresh(layout);
                                }
                            }
                            float dragRate = layout.e1;
                            int i = (int) (dragRate < 10 ? dragRate * layout.T0 : dragRate);
                            for (RefreshEventListener refreshEventListener : (ArrayList<RefreshEventListener>) layout.N0) {
                                refreshEventListener.onHeaderStartAnimator(layout.k1, layout.T0, i);
                            }
                        }
                    }
                }
                break;
            default:
                if (animation == null || animation.getDuration() != 0) {
                    // Every kind other than 0 to 3 lands here, so its target must be a
                    // FinishRefreshRunnable.
                    FinishRefreshRunnable finishRefreshRunnable = (FinishRefreshRunnable) target;
                    VSmartRefreshLayout refreshLayout = finishRefreshRunnable.refreshLayout;
                    refreshLayout.x1 = false;
                    if (notifyListeners) {
                        refreshLayout.C(true);
                    }
                    VSmartRefreshLayout currentLayout = finishRefreshRunnable.refreshLayout;
                    // The state moves to None only if it is LoadFinish at this point; any other
                    // state is left as it is.
                    if (currentLayout.q1 == RefreshState.LoadFinish) {
                        currentLayout.w(RefreshState.None);
                    }
                }
                break;
        }
    }
}
