/*
 * Defers MainTabFragment.showMemberCouponSnackBar to whichever thread or queue runs this Runnable.
 */
package app.maintab;

import com.evmerel.theme.maintab.view.MainTabFragment;

public final class MainTabRefreshTask implements Runnable {
    public final MainTabFragment fragment;

    public MainTabRefreshTask(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.showMemberCouponSnackBar();
    }
}
