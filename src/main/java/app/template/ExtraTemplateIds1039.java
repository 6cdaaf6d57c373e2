/*
 * Builds the id list for 1039: the ExtraTemplateIds8 values with its flag set to false, followed
 * by 1039.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExtraTemplateIds1039 {
    public static final ExtraTemplateIds1039 INSTANCE = new ExtraTemplateIds1039();

    public final List<Integer> getAllFileConstantValues() {
        List<Integer> allFileConstantValues = ExtraTemplateIds8.INSTANCE.getAllFileConstantValues(false);
        List<Integer> extraFileConstantValues = getExtraFileConstantValues();
        // Kotlin's plus returns a new list in that order and leaves both inputs unchanged.
        return CollectionsKt.plus((Collection) allFileConstantValues, (Iterable) extraFileConstantValues);
    }

    public final List<Integer> getExtraFileConstantValues() {
        return CollectionsKt.listOf(1039);
    }
}
