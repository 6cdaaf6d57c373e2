/*
 * Returns a one-element list holding 61, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds61 {
    public static final TemplateIds61 INSTANCE = new TemplateIds61();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(61);
    }
}
