/*
 * Returns a fresh mutable list 1, 5, 4, 13, 19, 1006, with 1015 appended last only when
 * ThemeUtils.isSupportLeverMerge reports true.
 */
package app.template;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LeverTemplateIdsB {
    public static final LeverTemplateIdsB INSTANCE = new LeverTemplateIdsB();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> mutableListOf = CollectionsKt.mutableListOf(Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(4), Integer.valueOf(13), Integer.valueOf(19), Integer.valueOf(1006));
        if (ThemeUtils.isSupportLeverMerge()) {
            // Each call builds its own list, so this add never alters earlier results.
            mutableListOf.add(Integer.valueOf(1015));
        }
        return mutableListOf;
    }
}
