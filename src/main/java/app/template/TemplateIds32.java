/*
 * Returns a one-element list holding 32, reached through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds32 {
    public static final TemplateIds32 INSTANCE = new TemplateIds32();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(32);
    }
}
