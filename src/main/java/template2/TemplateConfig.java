/*
 * Builds template id maps from the full TemplateIds31 constant list.
 */
package template2;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import wallpaper2.MiscHelpers;

import app.template.SelfTemplateHolder;
import app.template.TemplateIds31;

/**
 * 处理完全只和Template模板相关的配置信息
 */
public final class TemplateConfig extends SelfTemplateHolder {

    /**
     * The result comes from MiscHelpers.mapOfPlusPairs, given the full id list, a list holding
     * only 1401, and 1001.
     */
    public final Map<Integer, List<Integer>> aodTemplateWithIcon() {
        List ids = TemplateIds31.INSTANCE.getAllFileConstantValues();
        return MiscHelpers.mapOfPlusPairs(ids, CollectionsKt.listOf(1401),
                1001);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // Single-entry map from key 1001 to every TemplateIds31 file constant value, fetched anew
        // on each call.
        return MapsKt.mapOf(TuplesKt.to(1001, TemplateIds31.INSTANCE.getAllFileConstantValues()));
    }
}
