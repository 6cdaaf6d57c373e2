/*
 * Supplies a single template mapping: key 1001 maps to the complete list of file constant values
 * from TemplateIds61.
 */
package app.template4;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.SelfTemplateHolder;
import app.template.TemplateIds61;

public final class ConstantTemplate extends SelfTemplateHolder {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        return MapsKt.mapOf(
                TuplesKt.to(1001, TemplateIds61.INSTANCE.getAllFileConstantValues())
        );
    }
}
