/*
 * Returns a one-element list holding 101, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds101 {
    public static final TemplateIds101 INSTANCE = new TemplateIds101();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(101);
    }
}
