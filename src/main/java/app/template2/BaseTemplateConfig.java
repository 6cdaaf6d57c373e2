/*
 * Supplies the base template map, tying key 1001 to the id list from
 * TemplateIds35.INSTANCE.getAllFileConstantValues().
 */
package app.template2;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.SelfTemplateHolder;
import app.template.TemplateIds35;

public final class BaseTemplateConfig extends SelfTemplateHolder {
    public BaseTemplateConfig() {
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // mapOf with one pair gives a read-only single-entry map, built anew on each call.
        return MapsKt.mapOf(
                TuplesKt.to(1001, TemplateIds35.INSTANCE.getAllFileConstantValues())
        );
    }
}
