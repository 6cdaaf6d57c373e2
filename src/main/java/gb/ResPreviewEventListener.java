package gb;

import app.layout.LoadFailInfo;

import com.evmerel.theme.common.ThemeItem;

/**
 * Receives the outcome of loading a resource's preview details: the loaded item, the offline
 * cases, or a failure with its details.
 */
public interface ResPreviewEventListener {
    void updateDetailViews(ThemeItem item, boolean fromCache, boolean hasPayed);

    void noCacheAndDisconnected(boolean hasPayed);

    void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed);

    void showLoadFail(int status, boolean hasPayed, boolean showMask, LoadFailInfo info);
}
