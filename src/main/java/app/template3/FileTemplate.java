/*
 * Supplies a base template that maps the single key 1001 to the list returned by TemplateIds34's
 * getAllFileConstantValues, built with Kotlin map helpers.
 */
package app.template3;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import app.template.SelfTemplateHolder;
import app.template.TemplateIds34;

public final class FileTemplate extends SelfTemplateHolder {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, TemplateIds34.INSTANCE.getAllFileConstantValues()));
    }
}
