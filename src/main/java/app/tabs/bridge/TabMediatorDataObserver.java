/*
 * Turns every adapter notification, whatever its range or payload, into a full rebuild through the
 * mediator's populateTabs. Inserts, removes, moves and content changes therefore need no range
 * bookkeeping.
 */
package app.tabs.bridge;

import androidx.recyclerview.widget.RecyclerView;

public final class TabMediatorDataObserver extends RecyclerView.AdapterDataObserver {

    public final TabLayoutMediator mediator;

    public TabMediatorDataObserver(TabLayoutMediator mediator) {
        this.mediator = mediator;
    }

    public final void onChanged() {
        mediator.populateTabs();
    }

    public final void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    /**
     * RecyclerView's default payload overload would call the two-argument version; overriding it
     * too keeps one rebuild per notification either way.
     */
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        mediator.populateTabs();
    }

    public final void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
