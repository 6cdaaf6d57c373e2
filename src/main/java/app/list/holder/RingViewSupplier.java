/*
 * ActionCallback that inflates one of three ring item layouts in its RingViewHolder when invoked,
 * chosen by the index given at construction.
 */
package app.list.holder;

import app.callback.ActionCallback;

import com.evmerel.theme.richui.R;

public final class RingViewSupplier implements ActionCallback {
    public final int index;
    public final RingViewHolder owner;

    public RingViewSupplier(RingViewHolder ringViewHolder, int i) {
        this.index = i;
        this.owner = ringViewHolder;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        RingViewHolder ringViewHolder = this.owner;
        // Index 0 gives item_ring_1 and 1 gives item_ring_2. Every other value, including 2 and
        // negative numbers, falls through to item_ring_3.
        switch (index) {
            case 0:
                return ringViewHolder.inflateLayout(R.id.item_ring_1);
            case 1:
                return ringViewHolder.inflateLayout(R.id.item_ring_2);
            default:
                return ringViewHolder.inflateLayout(R.id.item_ring_3);
        }
    }
}
