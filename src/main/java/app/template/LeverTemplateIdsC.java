/*
 * Returns a fresh mutable list 3, 15, 21, 1064, with 1065 appended last only when
 * ThemeUtils.isSupportLeverMerge reports true.
 */
package app.template;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LeverTemplateIdsC {
    public static final LeverTemplateIdsC INSTANCE = new LeverTemplateIdsC();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> mutableListOf = CollectionsKt.mutableListOf(Integer.valueOf(3), Integer.valueOf(15), Integer.valueOf(21), Integer.valueOf(1064));
        if (ThemeUtils.isSupportLeverMerge()) {
            // Each call builds its own list, so this add never alters earlier results.
            mutableListOf.add(Integer.valueOf(1065));
        }
        return mutableListOf;
    }
}
