/*
 * Adds group key 1003 with ultraIds to six of the parent maps. The raster maps and baseTemplate
 * take ultraIds as they are, while the editable-static and mask maps pair them with 1362.
 * pluginTemplate, livePhotoTemplate, editableVideoTemplate and zalvidorTemplate are inherited and
 * keep only the keys BaseTemplates gives them.
 */
package theme.template;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.log.LogUtils;

public final class PremiumTemplates extends BaseTemplates {

    public static List<Integer> ultraIds() {
        return CollectionsKt.listOf(433, 1361, 1162);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // The inherited live-photo and video methods read only key 1001 from this map, so adding
        // 1003 does not change their output.
        return MapsKt.plus(super.baseTemplate(), MapsKt.mapOf(TuplesKt.to(1003, ultraIds())));
    }

    @Override
    public Map<Integer, List<Integer>> rasterDeepTemplate() {
        // Unlike ExtendedTemplates, the 1003 raster entry is the bare ultraIds list, with no extra
        // ids paired in.
        return MapsKt.plus(super.rasterDeepTemplate(), MapsKt.mapOf(TuplesKt.to(1003, ultraIds())));
    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        return MapsKt.plus(super.rasterTemplate(), MapsKt.mapOf(TuplesKt.to(1003, ultraIds())));
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        return LogUtils.withPlusPairs(ultraIds(), CollectionsKt.listOf(1362), 1003, super.editableStaticTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        return LogUtils.withPlusPairs(ultraIds(), CollectionsKt.listOf(1362), 1003, super.pluginTemplateWithMask());
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        // 1003 gets every ultra id except 433.
        return MapsKt.plus(super.canNotEditTemplate(), MapsKt.mapOf(TuplesKt.to(1003, CollectionsKt.listOf(1361, 1162))));
    }
}
