/*
 * Returns the fixed ids 1031, 1032 and 131, in that order, through the shared singleton INSTANCE.
 */
package app.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateIds1031 {
    public static final TemplateIds1031 INSTANCE = new TemplateIds1031();

    public final List<Integer> getAllFileConstantValues() {
        return CollectionsKt.listOf(Integer.valueOf(1031), Integer.valueOf(1032), Integer.valueOf(131));
    }
}
