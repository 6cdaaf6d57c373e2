/*
 * Receives resource change notifications for the preview fragment and passes download state for
 * theme items to the author layout's list adapter. Other component types are ignored, and nothing
 * happens while the layout has no adapter.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class ItemChangedCallback implements ResChangedEventMessage.ListChangedCallback {
    public final CuteThemePreviewFragment fragment;

    public ItemChangedCallback(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override
    public void onItemChanged(ComponentVo componentVo) {
        if (componentVo instanceof ThemeItem) {
            ThemeItem changeItem = (ThemeItem) componentVo;
            // This expects authorLayout to be set; only its adapter is allowed to be missing.
            ResRecyclerViewAdapter adapter = this.fragment.authorLayout.getAdapter();
            if (adapter != null) {
                adapter.updateDownloadInfo(changeItem);
            }
        }
    }
}
