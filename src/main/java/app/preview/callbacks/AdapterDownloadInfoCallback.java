/*
 * Forwards item-change events from the resource event bus to the recycler adapter held by the
 * preview's author layout, so that adapter can refresh the download state of the changed theme
 * item.
 */
package app.preview.callbacks;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class AdapterDownloadInfoCallback implements ResChangedEventMessage.ListChangedCallback {
    public final ResBasePreview preview;

    public AdapterDownloadInfoCallback(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void onItemChanged(ComponentVo component) {
        // Only ThemeItem changes are handled and other ComponentVo types are ignored; nothing
        // happens while the author layout has no adapter.
        if (component instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) component;
            final ResRecyclerViewAdapter adapter = preview.authorLayout.getAdapter();
            if (adapter != null) {
                adapter.updateDownloadInfo(themeItem);
            }
        }
    }
}
