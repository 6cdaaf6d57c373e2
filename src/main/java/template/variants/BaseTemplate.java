/*
 * Template holder whose baseTemplate map has the single key 1001, filled from TemplateIds17 when
 * the flag is true and from LeverTemplateIdsB otherwise. Subclasses extend this map with further
 * keys. subTempleMap starts empty and its getter returns that same instance.
 */
package template.variants;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.LeverTemplateIdsB;
import app.template.SelfTemplateHolder;
import app.template.TemplateIds17;
import app.template.TemplateProvider;

public class BaseTemplate extends SelfTemplateHolder {
    public final boolean zalviDorFlag;
    public final LinkedHashMap subTempleMap;

    public BaseTemplate(boolean zalviDorTemplate) {
        this.zalviDorFlag = zalviDorTemplate;
        this.subTempleMap = new LinkedHashMap();
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // Builds a new read-only single-entry map on each call.
        return this.zalviDorFlag ? MapsKt.mapOf(TuplesKt.to(1001, TemplateIds17.INSTANCE.getAllFileConstantValues())) : MapsKt.mapOf(TuplesKt.to(1001, LeverTemplateIdsB.INSTANCE.getAllFileConstantValues()));
    }

    public LinkedHashMap<Integer, LinkedHashMap<Integer, TemplateProvider>> getSubTempleHashMap() {
        return this.subTempleMap;
    }

    public final boolean isZalviDorTemplate() {
        return this.zalviDorFlag;
    }
}
