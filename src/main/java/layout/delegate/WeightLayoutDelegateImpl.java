/*
 * Lays out two items inside the range between their summed minimums and maximums, splitting each
 * change between them by priority weights instead of giving it to one item first. applyMin and
 * applyMax only log, so a total outside that range leaves both items as they were, although
 * layoutByRange still returns true. The weighted compress and extrude steps replace the base
 * versions and are reached through the inherited calculate, layoutByRange and layoutByType.
 */
package layout.delegate;

import androidx.collection.x_2;

import com.torviria.core.utils.VLogUtils;

import app.format.TextHelper;

public final class WeightLayoutDelegateImpl extends BaseLayoutDelegate {

    /**
     * A total below the summed minimums is ignored apart from a debug log.
     */
    @Override
    public void applyMin(int type, float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (debugEnabled) {
            VLogUtils.d("WeightLayoutDelegateImpl", "applyMinLimitLayout  : type = " + type + ",value : " + total);
        }
    }

    /**
     * A total above the summed maximums is likewise only logged.
     */
    @Override
    public void applyMax(int type, float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (debugEnabled) {
            VLogUtils.d("WeightLayoutDelegateImpl", "applyMaxLimitLayout  : type = " + type + ",value : " + total);
        }
    }

    /**
     * When both values are in range and the total is below their sum, the amount to remove (rest)
     * is split by compression weight. The lower item's share is round(low.compression * rest /
     * (high.compression + low.compression)), limited by its room above its minimum. The higher
     * item takes the remainder down to its minimum.
     */
    @Override
    public final void applyCompress(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            float overSum = total - itemOne.min - itemTwo.getMin();
            LayoutItem high = itemOne.compression > itemTwo.getCompression() ? itemOne : itemTwo;
            LayoutItem low = itemOne.compression > itemTwo.getCompression() ? itemTwo : itemOne;
            boolean debug = debugEnabled;
            if (high.getValue() >= high.getMin() && high.getValue() <= high.getMax() && low.getValue() >= low.getMin() && low.getValue() <= low.getMax()) {
                float highValue = high.getValue();
                float lowValue = low.getValue();
                float highAlloc = high.getValue() - high.getMin();
                float lowAlloc = low.getValue() - low.getMin();
                if (debug) {
                    TextHelper.appendFloatAndLog(x_2.r("compress 1, overSum : ", overSum, " , highAllocaValue : ", highAlloc, " , lowAllocaValue : "), lowAlloc, "WeightLayoutDelegateImpl");
                }
                float allocSum = lowAlloc + highAlloc;
                if (overSum <= allocSum) {
                    float rest = allocSum - overSum;
                    // the low priority item's share of the rest, weighted by compression priority
                    float weighted = low.getCompression() * rest;
                    int lowWeight = low.getCompression();
                    int lowShare = Math.round(weighted / (high.getCompression() + lowWeight));
                    float lowRoom = lowValue - low.getMin();
                    float highRoom = highValue - high.getMin();
                    float share = lowShare;
                    float newLow;
                    float remaining;
                    float newHigh;
                    if (share <= lowRoom) {
                        newLow = lowValue - share;
                        remaining = rest - share;
                        // If high cannot give up all of the remaining amount, it goes to its
                        // minimum and low loses the difference as well.
                        if (!(remaining < highRoom)) {
                            newHigh = highValue - highRoom;
                            newLow -= remaining - highRoom;
                        } else {
                            newHigh = highValue - remaining;
                        }
                    } else {
                        newLow = lowValue - lowRoom;
                        remaining = rest - lowRoom;
                        newHigh = highValue - remaining;
                    }
                    high.type = 2;
                    high.value = newHigh;
                    low.type = 2;
                    low.value = newLow;
                } else if (debug) {
                    VLogUtils.d("WeightLayoutDelegateImpl", "compress error, value : " + total + " , highPriority : " + high + " , lowPriority : " + low);
                }
            } else {
                float highMin = high.getMin();
                float lowMin = low.getMin();
                float overValue = overSum - highMin - lowMin;
                float weighted = low.getCompression() * overValue;
                int lowWeight = low.getCompression();
                int lowShare = Math.round(weighted / (high.getCompression() + lowWeight));
                float lowRange = low.getMax() - lowMin;
                float highRange = high.getMax() - highMin;
                if (debug) {
                    VLogUtils.d("WeightLayoutDelegateImpl", "compress 2, overValue : " + overValue + " , lowOverRange : " + lowShare);
                }
                float share = lowShare;
                float newLow;
                float newHigh;
                if (share <= lowRange) {
                    newLow = lowMin + share;
                    float remaining = overValue - share;
                    float highPart;
                    if (remaining < highRange) {
                        highPart = highMin + remaining;
                    } else {
                        highPart = highMin + highRange;
                        newLow += remaining - highRange;
                    }
                    newHigh = highPart + remaining;
                } else {
                    newLow = lowMin + lowRange;
                    newHigh = highMin + (overValue - lowRange);
                }
                high.type = 2;
                high.value = newHigh;
                low.type = 2;
                low.value = newLow;
            }
        }
    }

    /**
     * Growing counterpart of applyCompress, weighted by hugging. The lower-hugging item's share of
     * the extra space is rounded from low.hugging * rest / (sum of huggings) and limited by its
     * room below its maximum. The higher-hugging item takes the remainder up to its maximum, and
     * any overflow after that returns to the lower item.
     */
    @Override
    public final void applyExtrude(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            float overSum = total - itemOne.min - itemTwo.getMin();
            LayoutItem high = itemOne.hugging > itemTwo.getHugging() ? itemOne : itemTwo;
            LayoutItem low = itemOne.hugging > itemTwo.getHugging() ? itemTwo : itemOne;
            boolean debug = debugEnabled;
            if (high.getValue() >= high.getMin() && high.getValue() <= high.getMax() && low.getValue() >= low.getMin() && low.getValue() <= low.getMax()) {
                float highValue = high.getValue();
                float lowValue = low.getValue();
                float highAlloc = high.getValue() - high.getMin();
                float lowAlloc = low.getValue() - low.getMin();
                if (debug) {
                    TextHelper.appendFloatAndLog(x_2.r("extrude 1, overSum : ", overSum, " , highAllocaValue : ", highAlloc, " , lowAllocaValue : "), lowAlloc, "WeightLayoutDelegateImpl");
                }
                if (overSum >= highAlloc + lowAlloc) {
                    float rest = overSum - highAlloc - lowAlloc;
                    // the low priority item's share of the rest, weighted by hugging priority
                    float weighted = low.getHugging() * rest;
                    int lowWeight = low.getHugging();
                    int lowShare = Math.round(weighted / (high.getHugging() + lowWeight));
                    float lowRoom = low.getMax() - lowValue;
                    float highRoom = high.getMax() - highValue;
                    float share = lowShare;
                    float newLow;
                    float newHigh;
                    if (share <= lowRoom) {
                        newLow = lowValue + share;
                        float remaining = rest - share;
                        // If high's room is too small, it stops at its maximum and the overflow is
                        // added to low.
                        if (remaining < highRoom) {
                            newHigh = highValue + remaining;
                        } else {
                            newHigh = highValue + highRoom;
                            newLow += remaining - highRoom;
                        }
                    } else {
                        newLow = lowValue + lowRoom;
                        newHigh = highValue + (rest - lowRoom);
                    }
                    high.type = 1;
                    high.value = newHigh;
                    low.type = 1;
                    low.value = newLow;
                } else if (debug) {
                    VLogUtils.d("WeightLayoutDelegateImpl", "extrude error, value : " + total + " , highPriority : " + high + " , lowPriority : " + low);
                }
            } else {
                float highMin = high.getMin();
                float lowMin = low.getMin();
                float overValue = overSum - highMin - lowMin;
                float weighted = low.getHugging() * overValue;
                int lowWeight = low.getHugging();
                int lowShare = Math.round(weighted / (high.getHugging() + lowWeight));
                float lowRange = low.getMax() - lowMin;
                float highRange = high.getMax() - highMin;
                if (debug) {
                    VLogUtils.d("WeightLayoutDelegateImpl", "extrude 2, overValue : " + overValue + " , lowOverRange : " + lowShare);
                }
                float share = lowShare;
                float newLow;
                float newHigh;
                if (share <= lowRange) {
                    newLow = lowMin + share;
                    float remaining = overValue - share;
                    float highPart;
                    if (remaining < highRange) {
                        highPart = highMin + remaining;
                    } else {
                        highPart = highMin + highRange;
                        newLow += remaining - highRange;
                    }
                    newHigh = highPart + remaining;
                } else {
                    newLow = lowMin + lowRange;
                    newHigh = highMin + (overValue - lowRange);
                }
                high.type = 1;
                high.value = newHigh;
                low.type = 1;
                low.value = newLow;
            }
        }
    }
}
