/*
 * Merges an incoming ThemeItem with its counterpart from a map keyed by resId, in both directions.
 * Download state, path, progress, extras, previews, update flag and usage flow from the map entry
 * into the incoming item, while the official flag, name and description flow back into the map
 * entry.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GsonUtil;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Per-item consumer chosen by kind. Kinds 0 and 1 sync state between the incoming ThemeItem and
 * the map entry with the same resId. Any other kind does nothing.
 */
public final class ItemStateSyncConsumer implements Consumer {
    /**
     * Selects the branch in accept; kinds 0 and 1 run the same steps.
     */
    public final int kind;
    /**
     * Looked up with each item's resId, so its keys must be resIds; an item without an entry is
     * left untouched and the map is not changed.
     */
    public final Map items;

    public ItemStateSyncConsumer(Map items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Map map = this.items;
        switch (i) {
            case 0:
                // An argument that is not a ThemeItem fails this cast with ClassCastException.
                ThemeItem themeItem = (ThemeItem) obj;
                ThemeItem themeItem2 = (ThemeItem) map.get(themeItem.getResId());
                if (themeItem2 != null) {
                    themeItem.setDownloadState(themeItem2.getDownloadState());
                    themeItem.setFlagDownload(themeItem2.getFlagDownload());
                    themeItem.setPath(themeItem2.getPath());
                    themeItem.setResId(themeItem2.getResId());
                    themeItem.setFlagDownloading(themeItem2.getFlagDownloading());
                    themeItem.setDownloadingProgress(themeItem2.getDownloadingProgress());
                    themeItem.setExtraRelatedData(themeItem2.getExtraRelatedData());
                    // The one-shot extra is carried over as JSON text from GsonUtil and inflated
                    // on the incoming item rather than set directly.
                    themeItem.inflateOneShotExtra(GsonUtil.bean2Json(themeItem2.getOneShotExtra()));
                    themeItem.setExtra(themeItem2.getExtra());
                    themeItem.setFirstFrame(themeItem2.getFirstFrame());
                    themeItem.setPreview(themeItem2.getPreview());
                    themeItem.setUnfoldPreview(themeItem2.getUnfoldPreview());
                    themeItem.setHasUpdate(themeItem2.getHasUpdate());
                    // hasUpdate was just copied from the map entry, so the thumbnail is taken over
                    // only when the map entry reports an update; otherwise the incoming item keeps
                    // its own.
                    if (themeItem.getHasUpdate()) {
                        themeItem.setThumbnail(themeItem2.getThumbnail());
                    }
                    themeItem.setUsage(themeItem2.getUsage());
                    // From here the direction reverses: the incoming item's official flag, name
                    // and description overwrite the map entry.
                    themeItem2.setOfficial(themeItem.isOfficial());
                    themeItem2.setName(themeItem.getName());
                    themeItem2.setDescription(themeItem.getDescription());
                    return;
                }
                return;
            case 1:
                // Same steps as kind 0, repeated field for field.
                ThemeItem themeItem3 = (ThemeItem) obj;
                ThemeItem themeItem4 = (ThemeItem) map.get(themeItem3.getResId());
                if (themeItem4 != null) {
                    themeItem3.setDownloadState(themeItem4.getDownloadState());
                    themeItem3.setFlagDownload(themeItem4.getFlagDownload());
                    themeItem3.setPath(themeItem4.getPath());
                    themeItem3.setResId(themeItem4.getResId());
                    themeItem3.setFlagDownloading(themeItem4.getFlagDownloading());
                    themeItem3.setDownloadingProgress(themeItem4.getDownloadingProgress());
                    themeItem3.setExtraRelatedData(themeItem4.getExtraRelatedData());
                    themeItem3.inflateOneShotExtra(GsonUtil.bean2Json(themeItem4.getOneShotExtra()));
                    themeItem3.setExtra(themeItem4.getExtra());
                    themeItem3.setFirstFrame(themeItem4.getFirstFrame());
                    themeItem3.setPreview(themeItem4.getPreview());
                    themeItem3.setUnfoldPreview(themeItem4.getUnfoldPreview());
                    themeItem3.setHasUpdate(themeItem4.getHasUpdate());
                    if (themeItem3.getHasUpdate()) {
                        themeItem3.setThumbnail(themeItem4.getThumbnail());
                    }
                    themeItem3.setUsage(themeItem4.getUsage());
                    themeItem4.setOfficial(themeItem3.isOfficial());
                    themeItem4.setName(themeItem3.getName());
                    themeItem4.setDescription(themeItem3.getDescription());
                    return;
                }
                return;
        }
    }
}
