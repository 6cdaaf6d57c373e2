/*
 * Keeps a list item's collect state in step with collect changes, writing the new state into the
 * fragment's data list and asking the adapter to refresh that position.
 */
package app.listener2;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CollectViewCallback;
import com.evmerel.theme.waterfallpage.view.CuteThemeFragmentOnlineBase;

/**
 * 收藏状态回调
 * <p>
 * 收藏状态变化时，更新列表项的收藏状态并刷新 Adapter
 */
public final class CuteCollectCallback implements CollectViewCallback {
    public final CuteThemeFragmentOnlineBase fragment;

    public CuteCollectCallback(CuteThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean updateCollectView(boolean isAddView, ThemeItem compVo, int pos) {
        // Returns false, changing nothing, when no item is passed or pos is not below dataList's
        // size; with 3 items, pos 3 is rejected. The entry at pos, not compVo, is updated.
        if (compVo != null && fragment.dataList.size() > pos) {
            ComponentVo item = (ComponentVo) fragment.dataList.get(pos);
            if (item instanceof ThemeItem) {
                ((ThemeItem) item).setCollectState(isAddView);
            }
            fragment.adapter.updateItemInfo(item, true, pos);
            return true;
        }
        return false;
    }

    @Override
    public void reportCollectFail(String errorMsg) {
    }
}
