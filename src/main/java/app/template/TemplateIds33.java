/*
 * Returns a one-element list holding 33, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds33 {
    public static final TemplateIds33 INSTANCE = new TemplateIds33();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(33);
    }
}
