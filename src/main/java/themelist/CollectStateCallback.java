/*
 * Collect-state callback for an online fragment. It writes the new collect state into the item at
 * the given position in the fragment's component list, then asks the adapter to refresh that row.
 */
package themelist;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

public class CollectStateCallback implements ResCollectManager.CollectCallback {
    public final ThemeFragmentOnlineBase fragment;

    public CollectStateCallback(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean updateCollectView(boolean collect, ThemeItem pi, int position) {
        // Rejects a null item and any position at or past the end of compList.
        if (pi == null || fragment.compList.size() <= position) {
            return false;
        }
        ComponentVo targetComponentOnline = fragment.compList.get(position);
        // Only ThemeItem entries store the state, but the row is refreshed either way. The pi
        // argument is used only for the null check.
        if (targetComponentOnline instanceof ThemeItem) {
            ((ThemeItem) targetComponentOnline).setCollectState(collect);
        }
        fragment.listAdapter.updateItemInfo(targetComponentOnline, true, position);
        return true;
    }

    @Override
    public void reportCollectFail(String errorMsg) {
    }
}
