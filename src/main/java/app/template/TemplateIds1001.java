/*
 * Returns the fixed ids 1001, 1002 and 101, in that order, through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds1001 {
    public static final TemplateIds1001 INSTANCE = new TemplateIds1001();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(Integer.valueOf(1001), Integer.valueOf(1002), Integer.valueOf(101));
    }
}
