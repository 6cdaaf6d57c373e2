/*
 * A Runnable that refreshes one component's row in the fragment's list adapter. The flag given at
 * construction chooses between the download-info update and the general item update.
 */
package themelist;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

public class ListItemUpdateTask implements Runnable {
    public final boolean downloadFlag;
    public final ComponentVo targetComponentOnline;
    public final ThemeListFragmentBase fragment;

    public ListItemUpdateTask(ThemeListFragmentBase fragment, boolean downloadFlag, ComponentVo targetComponentOnline) {
        this.fragment = fragment;
        this.downloadFlag = downloadFlag;
        this.targetComponentOnline = targetComponentOnline;
    }

    @Override
    public void run() {
        // The adapter is read when the task runs, not when it is built, and a null adapter makes
        // the run do nothing.
        NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = fragment.listAdapter;
        if (newPageRecyclerViewAdapter != null) {
            if (downloadFlag) {
                newPageRecyclerViewAdapter.updateDownloadInfo(targetComponentOnline);
            } else {
                // Passes false as the second argument, where CollectStateCallback passes true
                // together with a position.
                newPageRecyclerViewAdapter.updateItemInfo(targetComponentOnline, false);
            }
        }
    }
}
