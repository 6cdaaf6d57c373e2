/*
 * Maps group key 1001 to lists of template ids, with one method for each template kind. Most lists
 * are built from baseIds and extraIds through MiscHelpers.mapOfPlusPairs. livePhotoTemplate,
 * editableVideoTemplate and pluginTemplateWithMask start from the overridable baseTemplate or
 * editableVideoTemplate, so a subclass that overrides those changes what these methods read.
 * Subclasses add further group keys on top of each map.
 */
package theme.template;

import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.template.WallpaperTemplateSelector;
import wallpaper2.MiscHelpers;

public class BaseTemplates extends WallpaperTemplateSelector {

    /**
     * A new list is created on each call, so callers cannot share or alter a cached list.
     */
    public final List<Integer> baseIds() {
        return CollectionsKt.listOf(373, 1301, 1102, 371);
    }

    public static List<Integer> extraIds() {
        return CollectionsKt.listOf(372, 10);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // The only entry is 1001; the video, live-photo and mask methods read their id list from
        // this entry.
        return MapsKt.mapOf(TuplesKt.to(1001, baseIds()));
    }

    @Override
    public Map<Integer, List<Integer>> rasterDeepTemplate() {
        // With video raster support, the combined list of six ids is the first list and 1109 the
        // second; without it, baseIds and extraIds are passed separately.
        return ThemeUriUtils.isSupportVideoRaster()
                ? MiscHelpers.mapOfPlusPairs(CollectionsKt.plus(baseIds(), extraIds()), CollectionsKt.listOf(1109), 1001)
                : MiscHelpers.mapOfPlusPairs(baseIds(), extraIds(), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplate() {
        return MiscHelpers.mapOfPlusPairs(baseIds(), extraIds(), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        return ThemeUriUtils.isSupportVideoRaster()
                ? MiscHelpers.mapOfPlusPairs(CollectionsKt.plus(baseIds(), extraIds()), CollectionsKt.listOf(1109), 1001)
                : MiscHelpers.mapOfPlusPairs(baseIds(), extraIds(), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        // Chains through editableVideoTemplate, which in turn reads baseTemplate. Only the 1001
        // entry is used, and a missing entry falls back to an empty list.
        List<Integer> list = editableVideoTemplate().get(1001);
        return MiscHelpers.mapOfPlusPairs(
                list == null ? CollectionsKt.<Integer>emptyList() : list,
                CollectionsKt.listOf(1304),
                1001);
    }

    @Override
    public Map<Integer, List<Integer>> editableVideoTemplate() {
        // Reads 1001 from baseTemplate, so a subclass override of baseTemplate feeds into this
        // method.
        List<Integer> list = baseTemplate().get(1001);
        return MiscHelpers.mapOfPlusPairs(
                list == null ? CollectionsKt.<Integer>emptyList() : list,
                CollectionsKt.listOf(1302, 1303, 1105, 1107),
                1001);
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        return MiscHelpers.mapOfPlusPairs(baseIds(), CollectionsKt.listOf(1304), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        // Adds extraIds to the 1001 ids before pairing them with 1304.
        List<Integer> list = baseTemplate().get(1001);
        return MiscHelpers.mapOfPlusPairs(
                CollectionsKt.plus(list == null ? CollectionsKt.<Integer>emptyList() : list, extraIds()),
                CollectionsKt.listOf(1304),
                1001);
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        // A fixed subset of baseIds that leaves out 373.
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.listOf(371, 1301, 1102)));
    }

    @Override
    public Map<Integer, List<Integer>> zalvidorTemplate() {
        // Key 1001 is present but maps to an empty list.
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.<Integer>emptyList()));
    }
}
