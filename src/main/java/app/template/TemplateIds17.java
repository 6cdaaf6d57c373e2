/*
 * Returns the fixed ids 17 and 16, in that order, through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds17 {
    public static final TemplateIds17 INSTANCE = new TemplateIds17();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(Integer.valueOf(17), Integer.valueOf(16));
    }
}
