/*
 * Immutable value stamped with a time and its TimeUnit, with value-based equals, hashCode and
 * toString.
 */
package app.schedule;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import text2.ConcatUtils;

public final class Timed<T> {

    public final TimeUnit unit;
    public final T value;
    public final long time;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit makes construction fail with NullPointerException; a null value is allowed.
        Objects.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null. Equality requires value and unit to match through ObjectHelper.equals
        // and time to match exactly.
        if (!(other instanceof Timed)) {
            return false;
        }
        Timed timed = (Timed) other;
        if (ObjectHelper.equals(this.value, timed.value) && this.time == timed.time && ObjectHelper.equals(this.unit, timed.unit)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        int hashCode = t != null ? t.hashCode() : 0;
        long j = this.time;
        // Combines the fields as unit hash + 31 * (folded time + 31 * value hash), where a null
        // value counts as 0. For example, with value null and time 1 the result is the unit hash +
        // 31.
        return this.unit.hashCode() + ((((((int) (j ^ (j >>> 31))) + (hashCode * 31)) * 31)));
    }


    @Override
    public String toString() {
        // Prints time, unit and value, in that order, inside Timed[...].
        return ConcatUtils.newBuilderWith("Timed[time=").append(this.time).append(", unit=").append(this.unit)
                .append(", value=").append(this.value).append("]").toString();
    }
}
