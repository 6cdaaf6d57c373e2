/*
 * Holds one item's sizing limits, its distribution value and its hugging and compression
 * priorities, plus the size a delegate assigns (value) and the layout type that produced it.
 */
package layout.delegate;

import android.text.TextUtils;

import wallpaper2.MiscHelpers;

public class LayoutItem {

    /**
     * Starts as "k_" plus the identity hash code, so a new item passes the non-empty key check in
     * isValid.
     */
    public String key;
    public float value;
    public int hugging = 0;
    public int compression = 0;
    public float min = 0.0f;
    public float max = 0.0f;

    // 65536 means that no distribution value is set
    public float distribution = 65536.0f;
    /**
     * Set together with value by each layout step: 1 for extrude, 2 for compress, 3 for
     * distribution. calculate reuses it when the total equals the sum of the values.
     */
    public int type;

    public LayoutItem() {
        this.key = "k_";
        this.key += hashCode();
    }

    public int getCompression() {
        return this.compression;
    }

    public float getDistribution() {
        return this.distribution;
    }

    public int getHugging() {
        return this.hugging;
    }

    public float getMax() {
        return this.max;
    }

    public float getMin() {
        return this.min;
    }

    public float getValue() {
        return this.value;
    }

    /**
     * Copies every field, key included, so both objects end up carrying the same key.
     */
    public final void copyFrom(LayoutItem other) {
        this.hugging = other.getHugging();
        this.compression = other.getCompression();
        this.min = other.getMin();
        this.max = other.getMax();
        this.distribution = other.getDistribution();
        this.value = other.getValue();
        this.type = other.type;
        this.key = other.key;
    }

    /**
     * Both priorities must be in 1 to 10000, the key must be non-empty, min and max must be
     * positive and max must not be below min. Delegates lay out a pair only when both items pass.
     */
    public final boolean isValid() {
        return getHugging() <= 10000 && getHugging() >= 1 && getCompression() <= 10000 && getCompression() >= 1 && !TextUtils.isEmpty(this.key) && !(getMin() <= 0.0f) && !(getMax() <= 0.0f) && !(getMax() < getMin());
    }

    @Override
    public final String toString() {
        StringBuilder builder = MiscHelpers.newStringBuilder("{", "hug= ");
        builder.append(this.hugging);
        builder.append(", com= ");
        builder.append(this.compression);
        builder.append(", min= ");
        builder.append(this.min);
        builder.append(", max= ");
        builder.append(this.max);
        builder.append(", dv= ");
        builder.append(this.distribution);
        builder.append(", v= ");
        builder.append(this.value);
        builder.append(", t= ");
        builder.append(this.type);
        builder.append(", k= ");
        builder.append(this.key);
        builder.append('}');
        String string = builder.toString();
        builder.setLength(0);
        return string;
    }
}
