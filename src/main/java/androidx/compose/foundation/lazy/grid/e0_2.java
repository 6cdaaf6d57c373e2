/*
 * Computes row layout for a grid whose item total comes from a.b.b and whose items per row are in
 * i: it maps an item index to its row, sizes a row's slot list and reads a per-item value from the
 * interval holding the index.
 */
package androidx.compose.foundation.lazy.grid;

import java.util.ArrayList;
import java.util.List;

import kotlin.range.RangeUtils;

public final class e0_2 {
    public int c;
    public int d;
    public int e;
    public int i;
    public final i_2 a;
    public final ArrayList b;
    public int f;
    public final ArrayList g;
    public List h;

    public e0_2(i_2 a) {
        this.a = a;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new b0_2(0, 0));
        this.b = arrayList;
        this.f = -1;
        this.g = new ArrayList();
        this.h = kotlin.collections.c0_2.emptyList();
    }

    public final int a() {
        // Truncated square root of items per row plus one: 100 items with i of 4 give sqrt(25) + 1
        // = 6.
        return (int) Math.sqrt(this.d() * 1.0 / this.i) + 1;
    }

    public final d0_2 b(int row) {
        int crossAxisCount = this.i;
        int firstIndex = row * crossAxisCount;
        // The row width is capped by the items left and floored at zero: with i = 3 and 10 items,
        // row 3 starts at 9 and gets 1 slot, row 4 starts at 12 and gets 0.
        int coerceAtLeast = RangeUtils.coerceAtLeast(RangeUtils.coerceAtMost(crossAxisCount, this.d() - firstIndex), 0);
        List list;
        // The cached list h is reused while the slot count matches, so full rows share one list.
        if (coerceAtLeast == this.h.size()) {
            list = this.h;
        } else {
            ArrayList newList = new ArrayList(coerceAtLeast);
            for (int index = 0; index < coerceAtLeast; index += 1) {
                newList.add(new d_2(1));
            }
            this.h = newList;
            list = newList;
        }
        d0_2 rowSlots = new d0_2(firstIndex, list);
        return rowSlots;
    }

    public final int c(int n) {
        // An empty grid maps every index to row 0; otherwise an index at or past the total throws.
        if (this.d() <= 0) {
            return 0;
        }
        if (n >= this.d()) {
            throw new IllegalArgumentException("ItemIndex > total count".toString());
        }
        return n / this.i;
    }

    public final int d() {
        return this.a.b.b;
    }

    public final int e(int index) {
        c0_2 receiver = c0_2.a;
        androidx.compose.foundation.lazy.layout.f_2 interval = this.a.b.c(index);
        // The interval's start is subtracted so its function receives an index local to that
        // interval.
        int localIndex = index - interval.a;
        Object value = interval.c;
        d_2 span = (d_2) ((h_2) value).b.invoke(receiver, localIndex);
        long spanValue = span.a;
        return (int) spanValue;
    }
}
