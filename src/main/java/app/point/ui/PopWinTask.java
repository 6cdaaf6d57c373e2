/*
 * Describes one web pop-up request: the anchor view is held weakly, alongside the URL, source,
 * page and task ids, a forceShow flag and a settle callback.
 */
package app.point.ui;

import cache.SheetSettleHelper;

import java.lang.ref.WeakReference;

public final class PopWinTask extends PointUiAlert {
    public SheetSettleHelper callback;
    public boolean forceShow;
    public WeakReference anchorView;
    public String pageName;

    public String popWinUrl;
    public String source;

    public String taskId;

    public PopWinTask(int priority) {
        super(priority);
    }
}
