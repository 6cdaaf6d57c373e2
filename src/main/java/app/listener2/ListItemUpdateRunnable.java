/*
 * Carries one changed item and a flag fixed at construction, and when run on the UI thread
 * refreshes that item in the fragment's list adapter, either its download info or its general
 * info.
 */
package app.listener2;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

/**
 * 列表项更新任务
 * <p>
 * 在 UI 线程刷新单个列表项的任务
 * 根据更新类型（下载状态或普通信息）调用对应的 Adapter 方法
 */
public final class ListItemUpdateRunnable implements Runnable {
    public final ThemeListFragmentBase fragment;
    public final boolean isDownload;
    public final ComponentVo item;

    public ListItemUpdateRunnable(ThemeListFragmentBase fragment,
                                           boolean isDownload,
                                           ComponentVo item) {
        this.fragment = fragment;
        this.isDownload = isDownload;
        this.item = item;
    }

    @Override
    public void run() {
        NewPageRecyclerViewAdapter listAdapter = fragment.listAdapter;
        // The adapter is read when the task runs, not when it is posted; if it is null by then the
        // update is skipped.
        if (listAdapter != null) {
            if (isDownload) {
                listAdapter.updateDownloadInfo(item);
            } else {
                listAdapter.updateItemInfo(item, false);
            }
        }
    }
}
