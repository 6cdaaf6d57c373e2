/*
 * Runnable that calls the fragment's showSolbeDorTips, except when the LibUtils library check
 * returns true.
 */
package app.maintab2;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.LibUtils;

public class MainTabRefreshTask implements Runnable {
    public final MainTabFragment fragment;

    public MainTabRefreshTask(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (LibUtils.checkVivosgmainLib()) {
            return;
        }
        MainTabFragment fragment = this.fragment;
        // The task may run after the fragment has been detached, so the tips are shown only while
        // it is added.
        if (fragment.isAdded()) {
            fragment.showSolbeDorTips();
        }
    }
}
