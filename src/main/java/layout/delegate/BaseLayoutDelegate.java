/*
 * Divides a total length between two layout items and writes the chosen sizes into their value and
 * type fields. Each item carries a min, a max, an optional distribution value and hugging and
 * compression priorities. calculate picks a layout type from the layoutChange flag and from how
 * the total compares with the items' current values. layoutByRange then sends totals below the
 * summed minimums to applyMin, totals above the summed maximums to applyMax, and everything else
 * to layoutByType. layoutByType grows the items with applyExtrude (type 1), shrinks them with
 * applyCompress (type 2), or places them by distribution value (type 3); subclasses supply
 * applyMin and applyMax and may replace the compress and extrude steps.
 */
package layout.delegate;

import androidx.collection.x_2;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.format.TextHelper;

public abstract class BaseLayoutDelegate implements LayoutDelegate {
    /**
     * Read once when the class loads; every debug log in these delegates checks this flag, which
     * is on only when the property reads 1.
     */
    public static final boolean debugEnabled = VSystemPropertiesUtils.get("com.torviria.debug.priority", 0) == 1;
    /**
     * calculate works on the items passed to it, not on these two fields; here firstItem is used
     * only by toString, and secondItem is handed out through getSecondItem.
     */
    public final LayoutItem firstItem = new LayoutItem();
    public final LayoutItem secondItem = new LayoutItem();
    /**
     * Starts true, so the first calculate call takes the fresh-layout path. calculate clears it,
     * and setLayoutChange(true) forces that path once more.
     */
    public boolean layoutChange = true;

    /**
     * True when the total is positive and at least one item has a distribution value below the
     * 65536 sentinel; a null item counts as having none.
     */
    public static boolean hasLimitedRange(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        return total > 0.0f && (itemOne != null && itemOne.distribution < 65536.0f || (itemTwo != null && itemTwo.getDistribution() < 65536.0f));
    }

    /**
     * layoutByRange and each layout step in this file check this first, so a non-positive total, a
     * null item or an item failing isValid leaves both items untouched.
     */
    public static boolean isLayoutValid(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        return total > 0.0f && itemOne != null && itemOne.isValid() && itemTwo != null && itemTwo.isValid();
    }

    @Override
    public LayoutItem getSecondItem() {
        return this.secondItem;
    }

    @Override
    public void setLayoutChange(boolean layoutChange) {
        this.layoutChange = layoutChange;
    }

    @Override
    public boolean calculate(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        boolean debug = debugEnabled;
        if (debug) {
            StringBuilder sb = new StringBuilder("calculate start : v = ");
            sb.append(total);
            sb.append(",itemOne : ");
            sb.append(itemOne);
            sb.append(",itemTwo : ");
            sb.append(itemTwo);
            sb.append(",layoutChange : ");
            PluginUtils.appendAndLog(sb, this.layoutChange, "BaseLayoutDelegate");
        }
        boolean result;
        // The first call after a change uses type 3 when either item has a distribution value and
        // type 1 otherwise, without comparing the total with the current values. The flag is
        // cleared even if that layout then fails validation.
        if (this.layoutChange) {
            setLayoutChange(false);
            result = hasLimitedRange(total, itemOne, itemTwo) ? layoutByRange(3, total, itemOne, itemTwo) : layoutByRange(1, total, itemOne, itemTwo);
        } else if (!(itemOne.value > 0.0f && itemTwo.getValue() > 0.0f)) {
            result = layoutByRange(1, total, itemOne, itemTwo);
        } else if (total > itemTwo.getValue() + itemOne.value) {
            result = layoutByRange(1, total, itemOne, itemTwo);
        } else if (total < itemTwo.getValue() + itemOne.value) {
            result = layoutByRange(2, total, itemOne, itemTwo);
        } else {
            int type = itemOne.type;
            result = layoutByRange(type, total, itemOne, itemTwo);
        }
        if (debug) {
            VLogUtils.d("BaseLayoutDelegate", "calculate end : v = " + total + ",itemOne : " + itemOne + ",itemTwo : " + itemTwo + ",result : " + result);
        }
        return result;
    }

    /**
     * Shrinks or fills the pair by compression priority so that the values sum to total. When both
     * current values lie within their ranges, the amount to remove is taken first from the
     * higher-compression item, down to its minimum, and then from the other. Otherwise both
     * restart from their minimums, and the higher-compression item is filled toward its maximum
     * before the other item gets the remainder.
     */
    public void applyCompress(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            // Space above the two minimums that the total has to share out.
            float overSum = total - itemOne.min - itemTwo.getMin();
            // split the items by compression priority
            LayoutItem high = itemOne.compression > itemTwo.getCompression() ? itemOne : itemTwo;
            LayoutItem low = itemOne.compression > itemTwo.getCompression() ? itemTwo : itemOne;
            boolean debug = debugEnabled;
            if (high.getValue() >= high.getMin() && high.getValue() <= high.getMax() && low.getValue() >= low.getMin() && low.getValue() <= low.getMax()) {
                float highValue = high.getValue();
                float lowValue = low.getValue();
                float highAlloc = high.getValue() - high.getMin();
                float lowAlloc = low.getValue() - low.getMin();
                if (debug) {
                    TextHelper.appendFloatAndLog(x_2.r("compress 1, overSum : ", overSum, " , highAllocaValue : ", highAlloc, " , lowAllocaValue : "), lowAlloc, "BaseLayoutDelegate");
                }
                float allocSum = lowAlloc + highAlloc;
                // Example: high has min 20 and value 50, low has min 10 and value 40, and the
                // total is 80. Then overSum is 50, allocSum is 60 and rest is 10, so high drops to
                // 40 and low stays at 40.
                if (overSum <= allocSum) {
                    float rest = allocSum - overSum;
                    if (rest <= highAlloc) {
                        highValue = highValue - rest;
                    } else {
                        highValue -= highAlloc;
                        lowValue -= rest - highAlloc;
                    }
                    high.type = 2;
                    high.value = highValue;
                    low.type = 2;
                    low.value = lowValue;
                } else if (debug) {
                    VLogUtils.d("BaseLayoutDelegate", "compress error, value : " + total + " , highPriority : " + high + " , lowPriority : " + low);
                }
            } else {
                float highValue = high.getMin();
                float lowValue = low.getMin();
                float highRange = high.getMax() - high.getMin();
                if (debug) {
                    VLogUtils.d("BaseLayoutDelegate", "compress 2, overSum : " + overSum + " , highRange : " + highRange);
                }
                // Example: high has min 20 and max 60, low has min 10, and the total is 100. Then
                // overSum is 70 and highRange is 40, so high becomes 60 and low becomes 40.
                if (overSum <= highRange) {
                    highValue = highValue + overSum;
                } else {
                    highValue = highValue + highRange;
                    lowValue += overSum - highRange;
                }
                high.type = 2;
                high.value = highValue;
                low.type = 2;
                low.value = lowValue;
            }
        }
    }

    /**
     * Growing counterpart of applyCompress, ordered by hugging priority. When both values are in
     * range, the extra space goes to the higher-hugging item up to its maximum, and any excess
     * goes to the other item; out-of-range values restart from the minimums as in applyCompress.
     */
    public void applyExtrude(float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            float overSum = total - itemOne.min - itemTwo.getMin();
            // split the items by hugging priority
            LayoutItem high = itemOne.hugging > itemTwo.getHugging() ? itemOne : itemTwo;
            LayoutItem low = itemOne.hugging > itemTwo.getHugging() ? itemTwo : itemOne;
            boolean debug = debugEnabled;
            if (high.getValue() >= high.getMin() && high.getValue() <= high.getMax() && low.getValue() >= low.getMin() && low.getValue() <= low.getMax()) {
                float highValue = high.getValue();
                float lowValue = low.getValue();
                float highAlloc = high.getValue() - high.getMin();
                float lowAlloc = low.getValue() - low.getMin();
                if (debug) {
                    TextHelper.appendFloatAndLog(x_2.r("extrude 1, overSum : ", overSum, " , highAllocaValue : ", highAlloc, " , lowAllocaValue : "), lowAlloc, "BaseLayoutDelegate");
                }
                // Example: high has min 10, value 30 and max 50, low has min 10 and value 20, and
                // the total is 75. Then overSum is 55 and rest is 25; high's room is 20, so high
                // reaches 50 and low grows to 25.
                if (overSum >= highAlloc + lowAlloc) {
                    float rest = overSum - highAlloc - lowAlloc;
                    float highRoom = high.getMax() - highValue;
                    if (rest <= highRoom) {
                        highValue += rest;
                    } else {
                        highValue += highRoom;
                        lowValue += rest - highRoom;
                    }
                    high.type = 1;
                    high.value = highValue;
                    low.type = 1;
                    low.value = lowValue;
                } else if (debug) {
                    VLogUtils.d("BaseLayoutDelegate", "extrude error, value : " + total + " , highPriority : " + high + " , lowPriority : " + low);
                }
            } else {
                float highValue = high.getMin();
                float lowValue = low.getMin();
                float highRange = high.getMax() - high.getMin();
                if (debug) {
                    VLogUtils.d("BaseLayoutDelegate", "extrude 2, overSum : " + overSum + " , highRange : " + highRange);
                }
                if (overSum <= highRange) {
                    highValue = highValue + overSum;
                } else {
                    highValue = highValue + highRange;
                    lowValue += overSum - highRange;
                }
                high.type = 1;
                high.value = highValue;
                low.type = 1;
                low.value = lowValue;
            }
        }
    }

    /**
     * Called by layoutByRange once the total lies between the summed minimums and maximums; any
     * type other than 1, 2 or 3 is handled as type 1.
     */
    public final void layoutByType(int type, float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (type == 1) {
            applyExtrude(total, itemOne, itemTwo);
        } else if (type == 2) {
            applyCompress(total, itemOne, itemTwo);
        } else {
            if (type != 3) {
                applyExtrude(total, itemOne, itemTwo);
                return;
            }
            // type 3: lay out by the items' distribution values
            if (isLayoutValid(total, itemOne, itemTwo) && hasLimitedRange(total, itemOne, itemTwo)) {
                boolean debug = debugEnabled;
                // Only itemOne has a distribution value. It keeps that value and itemTwo takes the
                // rest, unless itemTwo would fall below its minimum. In that case itemTwo sits at
                // its minimum and itemOne gets what is left, but not less than its own minimum.
                // For example, a total of 100 with distribution 80 and itemTwo min 30 gives 70 and
                // 30.
                if (itemOne.distribution < 65536.0f && itemTwo.getDistribution() >= 65536.0f) {
                    if (total < itemOne.distribution + itemTwo.getMin()) {
                        itemOne.type = 3;
                        itemOne.value = Math.max(total - itemTwo.getMin(), itemOne.min);
                        itemTwo.type = 3;
                        itemTwo.value = itemTwo.getMin();
                    } else {
                        itemOne.type = 3;
                        itemOne.value = itemOne.distribution;
                        itemTwo.type = 3;
                        itemTwo.value = total - itemOne.distribution;
                    }
                } else if (itemTwo.getDistribution() < 65536.0f && itemOne.distribution >= 65536.0f) {
                    if (total < itemTwo.getDistribution() + itemOne.min) {
                        itemTwo.type = 3;
                        itemTwo.value = Math.max(total - itemOne.min, itemTwo.getMin());
                        itemOne.type = 3;
                        itemOne.value = itemOne.min;
                    } else {
                        itemTwo.type = 3;
                        itemTwo.value = itemTwo.getDistribution();
                        itemOne.type = 3;
                        itemOne.value = total - itemTwo.getDistribution();
                    }
                } else if (itemOne.distribution < 65536.0f && itemTwo.getDistribution() < 65536.0f) {
                    // Both items have distribution values. Extra space goes to the higher-hugging
                    // item (itemTwo on a tie). A shortfall is taken from the higher-compression
                    // item (itemTwo on a tie), which may drop to its minimum, while the other item
                    // keeps its distribution value where possible.
                    if (total == itemOne.distribution + itemTwo.getDistribution()) {
                        itemOne.type = 3;
                        itemOne.value = itemOne.distribution;
                        itemTwo.type = 3;
                        itemTwo.value = itemTwo.getDistribution();
                    } else if (total > itemOne.distribution + itemTwo.getDistribution()) {
                        if (itemOne.hugging > itemTwo.getHugging()) {
                            itemTwo.type = 3;
                            itemTwo.value = itemTwo.getDistribution();
                            itemOne.type = 3;
                            itemOne.value = total - itemTwo.getDistribution();
                        } else {
                            itemOne.type = 3;
                            itemOne.value = itemOne.distribution;
                            itemTwo.type = 3;
                            itemTwo.value = total - itemOne.distribution;
                        }
                    } else if (itemOne.compression > itemTwo.getCompression()) {
                        if (total < itemTwo.getDistribution() + itemOne.min) {
                            itemTwo.type = 3;
                            itemTwo.value = Math.max(total - itemOne.min, itemTwo.getMin());
                            itemOne.type = 3;
                            itemOne.value = itemOne.min;
                        } else {
                            itemTwo.type = 3;
                            itemTwo.value = itemTwo.getDistribution();
                            itemOne.type = 3;
                            itemOne.value = total - itemTwo.getDistribution();
                        }
                    } else if (total < itemTwo.getMin() + itemOne.distribution) {
                        itemOne.type = 3;
                        itemOne.value = Math.max(total - itemTwo.getMin(), itemOne.min);
                        itemTwo.type = 3;
                        itemTwo.value = itemTwo.getMin();
                    } else {
                        itemOne.type = 3;
                        itemOne.value = itemOne.distribution;
                        itemTwo.type = 3;
                        itemTwo.value = total - itemOne.distribution;
                    }
                } else {
                    layoutByType(1, total, itemOne, itemTwo);
                }
                if (debug) {
                    StringBuilder sb = new StringBuilder("default , value : ");
                    sb.append(total);
                    sb.append(" , itemOne : ");
                    sb.append(itemOne);
                    sb.append(" , itemTwo : ");
                    sb.append(itemTwo);
                    VLogUtils.d("BaseLayoutDelegate", sb.toString());
                }
            }
        }
    }

    /**
     * Returns false without changing anything only when isLayoutValid fails; otherwise it returns
     * true, even if the chosen step changes nothing. Minimums are checked before maximums.
     */
    public final boolean layoutByRange(int type, float total, LayoutItem itemOne, LayoutItem itemTwo) {
        if (isLayoutValid(total, itemOne, itemTwo)) {
            if (total < itemTwo.getMin() + itemOne.min) {
                applyMin(type, total, itemOne, itemTwo);
            } else if (total > itemTwo.getMax() + itemOne.max) {
                applyMax(type, total, itemOne, itemTwo);
            } else {
                layoutByType(type, total, itemOne, itemTwo);
            }
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "{p1= " + this.firstItem + ", p2= " + this.secondItem + "}";
    }
}
