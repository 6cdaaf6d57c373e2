/*
 * Returns a one-element list holding 34, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds34 {
    public static final TemplateIds34 INSTANCE = new TemplateIds34();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(34);
    }
}
