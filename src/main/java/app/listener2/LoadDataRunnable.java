package app.listener2;

import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

/**
 * Work-thread pass of CuteThemeListFragmentBase.loadLocalData: syncs the list's local state
 * (downloaded, in use) and clears loadingLocal. A reload asked for meanwhile runs another pass;
 * otherwise the adapter is refreshed on the UI thread through rootView.
 */
public final class LoadDataRunnable implements Runnable {
    public final CuteThemeListFragmentBase fragment;

    public LoadDataRunnable(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CuteThemeListFragmentBase fragment = this.fragment;
        LocalResManager.getInstance().syncLayoutLocalState(fragment.dataList, false);
        fragment.loadingLocal = false;
        if (fragment.pendingReload) {
            fragment.loadLocalData();
        } else if (fragment.adapter != null && fragment.rootView != null) {
            fragment.rootView.post(() -> {
                if (fragment.adapter != null) {
                    fragment.adapter.setCompList(fragment.dataList);
                    fragment.setAdapterCurWallpaper(false);
                    fragment.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
