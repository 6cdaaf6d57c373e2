/*
 * Tests an index into the stored list: true only when the element there is non-null and, cast to
 * ThemeItem, has the stored category. An index outside the list makes ArrayList.get throw.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.function.IntPredicate;

public final class CategoryMatchPredicate implements IntPredicate {

    public final ArrayList list;
    public final int category;

    public CategoryMatchPredicate(ArrayList items, int category) {
        this.list = items;
        this.category = category;
    }

    @Override
    public final boolean test(int i) {
        return list.get(i) != null && ((ThemeItem) list.get(i)).getCategory() == category;
    }
}
