/*
 * Resolves the two out-of-range cases for a pair of layout items: applyMin handles a total below
 * the sum of their minimums, and applyMax handles a total above the sum of their maximums. The
 * base class's layoutByRange chooses which case applies, and the in-range cases go to the
 * inherited layoutByType. In mode 2 one item absorbs the whole difference while the other sits at
 * its limit. Any other mode splits the difference in proportion to the two limits.
 */
package layout.delegate;

import com.torviria.core.utils.VLogUtils;

public final class AutoLayoutDelegateImpl extends BaseLayoutDelegate {
    /**
     * Set to 2 by the constructor and final, so both apply methods take their priority branch.
     */
    public final int mode;

    public AutoLayoutDelegateImpl() {
        mode = 2;
    }

    @Override
    public final void applyMin(int type, float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            if (total < itemTwo.getMin() + itemOne.min) {
                // Amount the minimums exceed the total. With mins 40 and 30 and a total of 50 this
                // is 20; if itemOne has the higher compression it gets 40 - 20 = 20 and itemTwo
                // keeps 30, summing to 50.
                float overSum = itemTwo.getMin() + itemOne.min - total;
                int mode = this.mode;
                boolean debug = debugEnabled;
                if (mode == 2) {
                    // only the item with the higher compression priority absorbs the overflow
                    LayoutItem high = itemOne.compression > itemTwo.getCompression() ? itemOne : itemTwo;
                    LayoutItem low = itemOne.compression > itemTwo.getCompression() ? itemTwo : itemOne;
                    float highValue = high.getMin() - overSum;
                    float lowValue = low.getMin();
                    if (debug) {
                        VLogUtils.d("AutoLayoutDelegateImpl", "applyMin lowest, overSum : " + overSum + " , lowValue : " + lowValue);
                    }
                    // Both items are marked type 2 whatever type was passed in.
                    high.type = 2;
                    high.value = highValue;
                    low.type = 2;
                    low.value = lowValue;
                } else {
                    // share the overflow in proportion to the minimum sizes
                    float minOne = itemOne.min;
                    // itemOne's share is truncated to an int and itemTwo takes the rest of the
                    // overflow, so the values still sum to total. With mins 40 and 60 and a total
                    // of 80, overSum is 20 and itemOneOver is 8, giving 32 and 48.
                    int itemOneOver = (int) (minOne / (itemTwo.getMin() + minOne) * overSum);
                    if (debug) {
                        VLogUtils.d("AutoLayoutDelegateImpl", "applyMin proportion : overSum = " + overSum + ",itemOneOver : " + itemOneOver);
                    }
                    float minValue = itemOne.min;
                    float over = itemOneOver;
                    float twoValue = itemTwo.getMin() - (overSum - over);
                    itemOne.type = type;
                    itemOne.value = minValue - over;
                    itemTwo.type = type;
                    itemTwo.value = twoValue;
                }
            }
        }
    }

    @Override
    public final void applyMax(int type, float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            if (total > itemTwo.getMax() + itemOne.max) {
                // Space beyond the maximums. With maxes 30 and 70 and a total of 120 this is 20,
                // which in mode 2 goes entirely to the higher-hugging item.
                float overSum = total - itemOne.max - itemTwo.getMax();
                int mode = this.mode;
                boolean debug = debugEnabled;
                if (mode == 2) {
                    // only the item with the higher hugging priority takes the extra space
                    LayoutItem high = itemOne.hugging > itemTwo.getHugging() ? itemOne : itemTwo;
                    LayoutItem low = itemOne.hugging > itemTwo.getHugging() ? itemTwo : itemOne;
                    float highValue = high.getMax() + overSum;
                    float lowValue = low.getMax();
                    if (debug) {
                        VLogUtils.d("AutoLayoutDelegateImpl", "applyMax lowest, overSum : " + overSum + " , lowValue : " + lowValue);
                    }
                    // Marked type 1 whatever type was passed in; when the huggings are equal,
                    // itemTwo is the one that grows.
                    high.type = 1;
                    high.value = highValue;
                    low.type = 1;
                    low.value = lowValue;
                } else {
                    // share the extra space in proportion to the maximum sizes
                    float maxOne = itemOne.max;
                    // Truncated to an int, with itemTwo getting the rest. Maxes 30 and 70 with a
                    // total of 120 give itemOneOver 6, so the values become 36 and 84.
                    int itemOneOver = (int) (maxOne / (itemTwo.getMax() + maxOne) * overSum);
                    if (debug) {
                        VLogUtils.d("AutoLayoutDelegateImpl", "applyMax proportion : overSum = " + overSum + ",itemOneOver : " + itemOneOver);
                    }
                    float maxValue = itemOne.max;
                    float over = itemOneOver;
                    float twoValue = overSum - over + itemTwo.getMax();
                    itemOne.type = type;
                    itemOne.value = maxValue + over;
                    itemTwo.type = type;
                    itemTwo.value = twoValue;
                }
            }
        }
    }
}
