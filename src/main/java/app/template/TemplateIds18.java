/*
 * Returns a one-element list holding 18, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds18 {
    public static final TemplateIds18 INSTANCE = new TemplateIds18();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(18);
    }
}
