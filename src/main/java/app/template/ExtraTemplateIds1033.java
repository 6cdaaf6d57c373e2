/*
 * Returns the list from ExtraTemplateIds8 built with its flag set to true, followed by 1033,
 * joined by Kotlin's plus into a new list.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds1033 {
    public static final ExtraTemplateIds1033 INSTANCE = new ExtraTemplateIds1033();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> allFileConstantValues = ExtraTemplateIds8.INSTANCE.getAllFileConstantValues(true);
        List<Integer> listOf = CollectionsKt.listOf(1033);
        return CollectionsKt.plus((Collection) allFileConstantValues, (Iterable) listOf);
    }
}
