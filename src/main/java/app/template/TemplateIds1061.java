/*
 * Returns the fixed ids 1061 and 1062, in that order, through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds1061 {
    public static final TemplateIds1061 INSTANCE = new TemplateIds1061();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(Integer.valueOf(1061), Integer.valueOf(1062));
    }
}
