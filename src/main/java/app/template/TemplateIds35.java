/*
 * Returns a one-element list holding 35, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds35 {
    public static final TemplateIds35 INSTANCE = new TemplateIds35();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(35);
    }
}
