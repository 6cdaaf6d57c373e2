/*
 * Supplies the id lists for each wallpaper template kind, every map keyed by 1001 and built fresh
 * on each call with nothing cached. getBaseIds and getPluginExtraIds are the building blocks. Most
 * editable, plugin and raster methods pass a first and a second id list with key 1001 to
 * MiscHelpers.mapOfPlusPairs. The editable and mask methods read baseTemplate().get(1001) rather
 * than getBaseIds, so a subclass's baseTemplate override supplies their 1001 input.
 */
package app.rich.template;

import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.template.WallpaperTemplateSelector;

import wallpaper2.MiscHelpers;

public class DefaultTemplateConfig extends WallpaperTemplateSelector {
    public static List<Integer> getPluginExtraIds() {
        return CollectionsKt.listOf(10,193);
    }

    public final List<Integer> getBaseIds() {
        return CollectionsKt.listOf(1101,1102, 194, 191);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, getBaseIds()));
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        // The three locked ids are the base ids minus 194: 191, 1101 and 1102.
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.listOf(191,1101,1102)));
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        List listOf = CollectionsKt.listOf(1103, 192);
        List<Integer> list = baseTemplate().get(1001);
        // The empty-list fallback runs only if an override of baseTemplate drops key 1001; the
        // overrides shown keep it.
        return MiscHelpers.mapOfPlusPairs(list == null ? CollectionsKt.emptyList() : list,listOf, 1001);

    }

    @Override
    public Map<Integer, List<Integer>> editableVideoTemplate() {
        List listOf = CollectionsKt.listOf(1108,1104,1105,1107);
        List<Integer> list = baseTemplate().get(1001);
        return MiscHelpers.mapOfPlusPairs(list == null ? CollectionsKt.emptyList() : list,listOf, 1001);

    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        // The video extras 1108, 1104, 1105, 1107 followed by the static extras 192 and 1103 in
        // reverse order.
        List listOf = CollectionsKt.listOf(1108,1104,1105,1107, 192, 1103);
        List<Integer> list = baseTemplate().get(1001);
        return MiscHelpers.mapOfPlusPairs(list == null ? CollectionsKt.emptyList() : list,listOf, 1001);

    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplate() {
        return MiscHelpers.mapOfPlusPairs(getBaseIds(),getPluginExtraIds(), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        List<Integer> list = getPluginExtraIds();
        List<Integer> list2 = baseTemplate().get(1001);
        if (list2 != null) {
            // When present, the base list comes first, giving 1101, 1102, 194, 191, 10, 193, and
            // 1103 is passed as the second list.
            list = CollectionsKt.plus(list2, list);
        }
        return MiscHelpers.mapOfPlusPairs(list,CollectionsKt.listOf(1103), 1001);

    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        // With video raster support the plugin extras join the base list and 1109 becomes the
        // second list; otherwise the call matches pluginTemplate.
        if (ThemeUriUtils.isSupportVideoRaster()) {
            List<Integer> list = CollectionsKt.plus(getBaseIds(), getPluginExtraIds());
            return MiscHelpers.mapOfPlusPairs(list,CollectionsKt.listOf(1109), 1001);
        }
        return MiscHelpers.mapOfPlusPairs(getBaseIds(),getPluginExtraIds(), 1001);

    }

    @Override
    public Map<Integer, List<Integer>> rasterDeepTemplate() {
        // Same branching as rasterTemplate, so it gives the same result.
        if (ThemeUriUtils.isSupportVideoRaster()) {
            List<Integer> list = CollectionsKt.plus(getBaseIds(), getPluginExtraIds());
            return MiscHelpers.mapOfPlusPairs(list,CollectionsKt.listOf(1109), 1001);
        }
        return MiscHelpers.mapOfPlusPairs(getBaseIds(),getPluginExtraIds(), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> zalvidorTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.emptyList()));
    }
}
