/*
 * Returns the fixed ids 10014 and 103, in that order, through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds10014 {
    public static final TemplateIds10014 INSTANCE = new TemplateIds10014();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(Integer.valueOf(10014), Integer.valueOf(103));
    }
}
