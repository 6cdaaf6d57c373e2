/*
 * Passes item-change events from the resource event bus to the preview's own recycler adapter, so
 * it can refresh the download info of the changed theme item.
 */
package app.preview.callbacks;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class DownloadInfoChangedCallback implements ResChangedEventMessage.ListChangedCallback {
    public final ResBasePreview preview;

    public DownloadInfoChangedCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onItemChanged(ComponentVo component) {
        // Non-ThemeItem components are ignored, and nothing happens while the adapter is null.
        if (component instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) component;
            if (preview.recyclerAdapter != null) {
                preview.recyclerAdapter.updateDownloadInfo(themeItem);
            }
        }
    }
}
