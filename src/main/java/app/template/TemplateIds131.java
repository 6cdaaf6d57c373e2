/*
 * Returns a one-element list holding 131, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds131 {
    public static final TemplateIds131 INSTANCE = new TemplateIds131();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(131);
    }
}
