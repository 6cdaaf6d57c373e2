/*
 * Adds a 1003 entry to several of the default template maps, built from padBaseTemplate(true),
 * which is 1161, 1162, 254. Each override first takes the super result. It then either merges a
 * one-entry map with MapsKt.plus, where the later map wins on a shared key, or hands the super map
 * to LogUtils.mapPlusConcatPair with key 1003. editableVideoTemplate and pluginTemplate are
 * inherited unchanged, so they carry only key 1001.
 */
package app.rich.template;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.log.LogUtils;

public final class PaddedTemplateConfig extends DefaultTemplateConfig {
    public final List<Integer> padBaseTemplate(boolean z10) {
        // With false the leading 1161 is left out; only true is passed in this class.
        return z10 ? CollectionsKt.listOf(1161,1162,254) : CollectionsKt.listOf(1162,254);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        Map<Integer, List<Integer>> baseTemplate = super.baseTemplate();
        Map<Integer, List<Integer>> mapOf = MapsKt.mapOf(TuplesKt.to(1003, padBaseTemplate(true)));
        return MapsKt.plus(baseTemplate, mapOf);
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        Map<Integer, List<Integer>> canNotEditTemplate = super.canNotEditTemplate();
        Map<Integer, List<Integer>> mapOf = MapsKt.mapOf(TuplesKt.to(1003, CollectionsKt.listOf(1161,1162)));
        return MapsKt.plus(canNotEditTemplate, mapOf);
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        Map<Integer, List<Integer>> editableStaticTemplate = super.editableStaticTemplate();
        List listOf = CollectionsKt.listOf(1163,252);
        List<Integer> list = baseTemplate().get(1003);
        return LogUtils.mapPlusConcatPair(list == null ? CollectionsKt.emptyList() : list,listOf, 1003, editableStaticTemplate);
    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        // No 1003 entry is added, so the result equals the default's.
        return super.livePhotoTemplate();
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        Map<Integer, List<Integer>> pluginTemplateWithMask = super.pluginTemplateWithMask();
        List<Integer> maskIds = CollectionsKt.listOf(12,253);
        List<Integer> list = baseTemplate().get(1003);
        // The first list becomes 1161, 1162, 254, 12, 253, with 1163 as the second.
        return LogUtils.mapPlusConcatPair(CollectionsKt.plus(list == null ? CollectionsKt.<Integer>emptyList() : list, maskIds),CollectionsKt.listOf(1163), 1003, pluginTemplateWithMask);
    }

    @Override
    public Map<Integer, List<Integer>> rasterDeepTemplate() {
        return MapsKt.plus(super.rasterDeepTemplate(), MapsKt.mapOf(TuplesKt.to(1003, padBaseTemplate(true))));
    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        return MapsKt.plus(super.rasterTemplate(), MapsKt.mapOf(TuplesKt.to(1003, padBaseTemplate(true))));
    }
}
