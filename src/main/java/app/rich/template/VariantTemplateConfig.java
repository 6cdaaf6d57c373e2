/*
 * Adds a 1002 entry, built from foldBaseTemplate(true) (1131, 1132, 224, 221), to every template
 * map the default config defines except zalvidorTemplate. baseTemplate and canNotEditTemplate
 * merge a one-entry map into the super result with MapsKt.plus. The others pass the super map to
 * LogUtils.mapPlusConcatPair along with key 1002 and two id lists. Since the super methods call
 * the overridden baseTemplate, they see both the 1001 and 1002 keys but read only 1001.
 */
package app.rich.template;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.log.LogUtils;

public final class VariantTemplateConfig extends DefaultTemplateConfig {
    public static List<Integer> getVariantPluginIds() {
        return CollectionsKt.listOf(11,223);
    }

    public final List<Integer> foldBaseTemplate(boolean z10) {
        // With false the leading 1131 is dropped; only true is used here.
        return z10 ? CollectionsKt.listOf(1131,1132,224,221) : CollectionsKt.listOf(1132,224,221);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        Map<Integer, List<Integer>> baseTemplate = super.baseTemplate();
        Map<Integer, List<Integer>> mapOf = MapsKt.mapOf(TuplesKt.to(1002, foldBaseTemplate(true)));
        return MapsKt.plus(baseTemplate, mapOf);
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        Map<Integer, List<Integer>> canNotEditTemplate = super.canNotEditTemplate();
        // Locks 221, 1131 and 1132, all of the fold base ids except 224.
        Map<Integer, List<Integer>> mapOf = MapsKt.mapOf(TuplesKt.to(1002, CollectionsKt.listOf(221,1131,1132)));
        return MapsKt.plus(canNotEditTemplate, mapOf);
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        Map<Integer, List<Integer>> editableStaticTemplate = super.editableStaticTemplate();
        List listOf = CollectionsKt.listOf(1133,222);
        List<Integer> list = baseTemplate().get(1002);
        return LogUtils.mapPlusConcatPair(list == null ? CollectionsKt.emptyList() : list,listOf, 1002, editableStaticTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> editableVideoTemplate() {
        Map<Integer, List<Integer>> editableVideoTemplate = super.editableVideoTemplate();
        List listOf = CollectionsKt.listOf(1138, 1134, 1135, 1137);
        List<Integer> list = baseTemplate().get(1002);
        return LogUtils.mapPlusConcatPair(list == null ? CollectionsKt.emptyList() : list,listOf, 1002, editableVideoTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        Map<Integer, List<Integer>> livePhotoTemplate = super.livePhotoTemplate();
        // The video extras 1138, 1134, 1135, 1137 followed by the static extras 1133 and 222.
        List listOf = CollectionsKt.listOf(1138,1134,1135,1137,1133,222);
        List<Integer> list = baseTemplate().get(1002);
        return LogUtils.mapPlusConcatPair(list == null ? CollectionsKt.emptyList() : list,listOf, 1002, livePhotoTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplate() {
        Map<Integer, List<Integer>> pluginTemplate = super.pluginTemplate();
        // Uses foldBaseTemplate(true) directly, the same list that baseTemplate stores under 1002.
        return LogUtils.mapPlusConcatPair(foldBaseTemplate(true), getVariantPluginIds(), 1002, pluginTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        Map<Integer, List<Integer>> pluginTemplateWithMask = super.pluginTemplateWithMask();
        List<Integer> list = getVariantPluginIds();
        List<Integer> list2 = baseTemplate().get(1002);
        // The first list works out to 1131, 1132, 224, 221, 11, 223, with 1133 as the second.
        return LogUtils.mapPlusConcatPair(CollectionsKt.plus(list2 == null ? CollectionsKt.<Integer>emptyList() : list2, list),CollectionsKt.listOf(1133), 1002, pluginTemplateWithMask);
    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        // The 1002 entry does not depend on ThemeUriUtils.isSupportVideoRaster; only the inherited
        // 1001 entry branches on it.
        return LogUtils.mapPlusConcatPair(foldBaseTemplate(true), getVariantPluginIds(), 1002, super.rasterTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> rasterDeepTemplate() {
        return LogUtils.mapPlusConcatPair(foldBaseTemplate(true), getVariantPluginIds(), 1002, super.rasterDeepTemplate());
    }
}
