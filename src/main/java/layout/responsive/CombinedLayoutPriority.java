/*
 * Merges two layout items into one whose value, minimum, maximum and distribution are the sums of
 * the two. Compression and hugging take the larger of the two. Only items[0] and items[1] are
 * read, so the array needs at least two entries; any extra entries are ignored. A distribution of
 * 65536 is treated as unset.
 */
package layout.responsive;

import layout.delegate.LayoutItem;

public final class CombinedLayoutPriority extends LayoutItem {
    public final LayoutItem[] items;

    public CombinedLayoutPriority(LayoutItem[] items) {
        this.items = items;
    }

    @Override
    public final float getValue() {
        LayoutItem item1 = this.items[0];
        LayoutItem item2 = this.items[1];
        return item1.getValue() + item2.getValue();
    }

    @Override
    public final float getMin() {
        LayoutItem item1 = this.items[0];
        LayoutItem item2 = this.items[1];
        return item1.getMin() + item2.getMin();
    }

    @Override
    public final float getMax() {
        LayoutItem item1 = this.items[0];
        LayoutItem item2 = this.items[1];
        return item1.getMax() + item2.getMax();
    }

    @Override
    public final float getDistribution() {
        LayoutItem item1 = this.items[0];
        LayoutItem item2 = this.items[1];
        // If both distributions are unset, the result stays unset, so a caller still sees 65536.
        if (item1.getDistribution() == 65536.0f && item2.getDistribution() == 65536.0f) {
            return 65536.0f;
        }
        // An unset distribution (65536) falls back to the item's minimum
        float distribution = item1.getDistribution() != 65536.0f ? item1.getDistribution() : item1.getMin();
        // If item1's distribution is 65536 with min 10 and item2's distribution is 5, the result
        // is 10 + 5 = 15.
        return distribution + (item2.getDistribution() != 65536.0f ? item2.getDistribution() : item2.getMin());
    }

    @Override
    public final int getCompression() {
        LayoutItem item1 = this.items[0];
        LayoutItem item2 = this.items[1];
        // The stronger resistance of the pair wins, so merging never weakens either item's
        // compression or hugging.
        return Math.max(item1.getCompression(), item2.getCompression());
    }

    @Override
    public final int getHugging() {
        LayoutItem item1 = this.items[0];
        LayoutItem item2 = this.items[1];
        return Math.max(item1.getHugging(), item2.getHugging());
    }
}
