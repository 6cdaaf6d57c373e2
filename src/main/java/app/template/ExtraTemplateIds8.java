/*
 * Passes the flag straight to BasicFileConstants and appends 8 and then 134 to its values, joining
 * them with Kotlin's plus into a new list.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds8 {
    public static final ExtraTemplateIds8 INSTANCE = new ExtraTemplateIds8();

    public final List<Integer> getAllFileConstantValues(boolean isBoolean) {
        List<Integer> allFileConstantValues = BasicFileConstants.INSTANCE.getAllFileConstantValues(isBoolean);
        List<Integer> listOf = CollectionsKt.listOf(Integer.valueOf(8), Integer.valueOf(134));
        return CollectionsKt.plus((Collection) allFileConstantValues, (Iterable) listOf);
    }
}
