/*
 * Runnable that delays a list-item report: it keeps a DesignerViewHolder, a RecyclerView, that
 * list's ResListInfo and a fromCute flag, and when run passes them to the holder's reportListItem.
 */
package app.list.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ResListUtils;

public final class ReportListItemTask implements Runnable {
    public final DesignerViewHolder owner;
    public final RecyclerView view;
    public final ResListUtils.ResListInfo info;
    public final boolean fromCute;

    /**
     * The constructor takes fromCute second, while run passes it first to reportListItem.
     */
    public ReportListItemTask(DesignerViewHolder owner, boolean fromCute, RecyclerView view, ResListUtils.ResListInfo resListInfo) {
        this.owner = owner;
        this.fromCute = fromCute;
        this.view = view;
        this.info = resListInfo;
    }

    @Override
    public final void run() {
        RecyclerView view = this.view;
        ResListUtils.ResListInfo info = this.info;
        this.owner.reportListItem(this.fromCute, view, info);
    }
}
