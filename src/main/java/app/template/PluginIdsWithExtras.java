/*
 * Puts the CoreFileConstants values for the given flag in front of the fixed extras 7 and 104 and
 * returns the combined new list; ExtraTemplateIds1003, 1009 and 1016 build on this result.
 */
package app.template;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PluginIdsWithExtras {
    public static final PluginIdsWithExtras INSTANCE = new PluginIdsWithExtras();

    public final List<Integer> getAllFileConstantValues(boolean isPlugin) {
        List<Integer> fileConstantValues = CoreFileConstants.INSTANCE.getAllFileConstantValues(isPlugin);
        List<Integer> extraFileConstantValues = getExtraFileConstantValues();
        return CollectionsKt.plus((Collection) fileConstantValues, (Iterable) extraFileConstantValues);
    }

    public final List<Integer> getExtraFileConstantValues() {
        // Public on its own, returning only the two extras without the core values.
        return CollectionsKt.listOf(new Integer[]{Integer.valueOf(7), Integer.valueOf(104)});
    }
}
