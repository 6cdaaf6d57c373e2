/*
 * Builds the id list for 1016: the PluginIdsWithExtras values with its flag set to false, followed
 * by 1016.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds1016 {
    public static final ExtraTemplateIds1016 INSTANCE = new ExtraTemplateIds1016();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> allFileConstantValues = PluginIdsWithExtras.INSTANCE.getAllFileConstantValues(false);
        List<Integer> extraFileConstantValues = getExtraFileConstantValues();
        // Kotlin's plus returns a new list in that order and leaves both inputs unchanged.
        return CollectionsKt.plus((Collection) allFileConstantValues, (Iterable) extraFileConstantValues);
    }

    public final List<Integer> getExtraFileConstantValues() {
        return CollectionsKt.listOf(1016);
    }
}
