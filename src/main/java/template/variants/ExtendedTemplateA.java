package template.variants;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.LeverTemplateIdsA;
import app.template.TemplateIds18;

public final class ExtendedTemplateA extends BaseTemplate {
    public ExtendedTemplateA(boolean zalviDorTemplate) {
        super(zalviDorTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // plus copies the base map and adds key 1002. The result holds 1001, then 1002. The ZalviDor
        // flag picks TemplateIds18 or LeverTemplateIdsA.
        return MapsKt.plus(super.baseTemplate(), isZalviDorTemplate() ? MapsKt.mapOf(TuplesKt.to(1002, TemplateIds18.INSTANCE.getAllFileConstantValues())) : MapsKt.mapOf(TuplesKt.to(1002, LeverTemplateIdsA.INSTANCE.getAllFileConstantValues())));
    }
}
