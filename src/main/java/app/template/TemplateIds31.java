/*
 * Returns a one-element list holding 31, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds31 {
    public static final TemplateIds31 INSTANCE = new TemplateIds31();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(31);
    }
}
