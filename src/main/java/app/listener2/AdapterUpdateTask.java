/*
 * Runnable that pushes one changed item into a theme list fragment's adapter, choosing between the
 * download-state update and the general item update.
 */
package app.listener2;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

/**
 * ItemChangedListener builds this task and posts it to the fragment's root view, so the adapter is
 * touched on the UI thread.
 */
public final class AdapterUpdateTask implements Runnable {

    public final CuteThemeListFragmentBase fragment;
    public final boolean isDownload;
    public final ComponentVo info;

    public AdapterUpdateTask(CuteThemeListFragmentBase fragment,
                             boolean isDownload,
                             ComponentVo info) {
        this.fragment = fragment;
        this.isDownload = isDownload;
        this.info = info;
    }

    @Override
    public void run() {
        // The adapter is read when the task runs, not when it is built; if it is null by then, the
        // update is dropped.
        NewPageRecyclerViewAdapter adapter = fragment.adapter;
        if (adapter != null) {
            if (isDownload) {
                adapter.updateDownloadInfo(info);
            } else {
                // The false argument is passed unchanged to the adapter's item update.
                adapter.updateItemInfo(info, false);
            }
        }
    }
}
