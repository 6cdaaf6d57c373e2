/*
 * Returns the fixed list 1013, 1004; the all-values list is the extra list itself, with no base
 * ids in front.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds1013 {
    public static final ExtraTemplateIds1013 INSTANCE = new ExtraTemplateIds1013();

    public final List<Integer> getAllFileConstantValues() {
        return getExtraFileConstantValues();
    }

    public final List<Integer> getExtraFileConstantValues() {
        return CollectionsKt.listOf(Integer.valueOf(1013), Integer.valueOf(1004));
    }
}
