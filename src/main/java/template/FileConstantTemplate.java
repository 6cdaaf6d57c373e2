/*
 * Base template holding one entry that maps key 1001 to every value from TemplateIds32's
 * getAllFileConstantValues.
 */
package template;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.SelfTemplateHolder;
import app.template.TemplateIds32;

public final class FileConstantTemplate extends SelfTemplateHolder {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, TemplateIds32.INSTANCE.getAllFileConstantValues()));
    }
}
