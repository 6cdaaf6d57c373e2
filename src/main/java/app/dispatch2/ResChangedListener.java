/*
 * Listener for resource change events. It passes a changed ThemeItem to the adapter of the
 * preview's author layout so that the item's download info is refreshed there.
 */
package app.dispatch2;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

/**
 * Updates the download info of a changed item in the adapter.
 */
public final class ResChangedListener implements ResChangedEventMessage.ListChangedCallback {
    public final ResLitePreviewBase preview;

    public ResChangedListener(ResLitePreviewBase resLitePreviewBase) {
        this.preview = resLitePreviewBase;
    }

    @Override
    public void onItemChanged(ComponentVo componentVo) {
        // Other ComponentVo types are ignored.
        if (componentVo instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) componentVo;
            ResRecyclerViewAdapter adapter = this.preview.authorLayout.getAdapter();
            // Without an adapter the change is dropped. authorLayout itself is used without a
            // check, so it must be non-null.
            if (adapter != null) {
                adapter.updateDownloadInfo(themeItem);
            }
        }
    }
}
