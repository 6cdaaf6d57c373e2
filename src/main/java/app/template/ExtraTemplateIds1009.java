/*
 * Builds the id list for 1009: the PluginIdsWithExtras values with its flag set to false, followed
 * by 1009.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds1009 {
    public static final ExtraTemplateIds1009 INSTANCE = new ExtraTemplateIds1009();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> allFileConstantValues = PluginIdsWithExtras.INSTANCE.getAllFileConstantValues(false);
        List<Integer> extraFileConstantValues = getExtraFileConstantValues();
        // Kotlin's plus returns a new list in that order and leaves both inputs unchanged.
        return CollectionsKt.plus((Collection) allFileConstantValues, (Iterable) extraFileConstantValues);
    }

    public final List<Integer> getExtraFileConstantValues() {
        return CollectionsKt.listOf(1009);
    }
}
