package template.variants;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.template.LeverTemplateIdsC;
import app.template.TemplateIds17;

public final class ExtendedTemplateB extends BaseTemplate {
    public ExtendedTemplateB(boolean zalviDorTemplate) {
        super(zalviDorTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // plus copies the base map and adds key 1003. The result holds 1001, then 1003. The ZalviDor
        // flag picks TemplateIds17 or LeverTemplateIdsC.
        return MapsKt.plus(super.baseTemplate(), isZalviDorTemplate() ? MapsKt.mapOf(TuplesKt.to(1003, TemplateIds17.INSTANCE.getAllFileConstantValues())) : MapsKt.mapOf(TuplesKt.to(1003, LeverTemplateIdsC.INSTANCE.getAllFileConstantValues())));
    }
}
