/*
 * Returns a fresh mutable list 2, 6, 14, 20, 1036, with 1044 appended last only when
 * ThemeUtils.isSupportLeverMerge reports true.
 */
package app.template;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LeverTemplateIdsA {
    public static final LeverTemplateIdsA INSTANCE = new LeverTemplateIdsA();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> mutableListOf = CollectionsKt.mutableListOf(Integer.valueOf(2), Integer.valueOf(6), Integer.valueOf(14), Integer.valueOf(20), Integer.valueOf(1036));
        if (ThemeUtils.isSupportLeverMerge()) {
            // Each call builds its own list, so this add never alters earlier results.
            mutableListOf.add(Integer.valueOf(1044));
        }
        return mutableListOf;
    }
}
