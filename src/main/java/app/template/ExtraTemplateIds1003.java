/*
 * Builds the id list for 1003: the PluginIdsWithExtras values with its flag set to true, followed
 * by 1003.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds1003 {
    public static final ExtraTemplateIds1003 INSTANCE = new ExtraTemplateIds1003();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> allFileConstantValues = PluginIdsWithExtras.INSTANCE.getAllFileConstantValues(true);
        List<Integer> extraFileConstantValues = getExtraFileConstantValues();
        // Kotlin's plus returns a new list in that order and leaves both inputs unchanged.
        return CollectionsKt.plus((Collection) allFileConstantValues, (Iterable) extraFileConstantValues);
    }

    public final List<Integer> getExtraFileConstantValues() {
        return CollectionsKt.listOf(1003);
    }
}
