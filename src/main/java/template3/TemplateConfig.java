/*
 * Declares one base template, key 1001, mapped to the list from
 * TemplateIds33.INSTANCE.getAllFileConstantValues(), built with Kotlin's mapOf and to helpers.
 */
package template3;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.SelfTemplateHolder;
import app.template.TemplateIds33;

public final class TemplateConfig extends SelfTemplateHolder {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
      return MapsKt.mapOf(TuplesKt.to(1001,
          TemplateIds33.INSTANCE.getAllFileConstantValues()));
    }
}
