/*
 * Supplies wallpaper template ID lists by category, each returned as a map with the single key
 * 1001. baseIds is the common core. The plugin, editable static and editable video maps are built
 * by passing it, or baseTemplate's 1001 entry, with extra IDs to MiscHelpers.mapOfPlusPairs.
 * livePhotoTemplate in turn builds on editableVideoTemplate. Subclasses add further keys by
 * overriding these methods.
 */
package app.layouttemplate;

import java.util.List;
import java.util.Map;

import app.template.WallpaperTemplateSelector;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import wallpaper2.MiscHelpers;

public class DefaultTemplateConfig extends WallpaperTemplateSelector {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, baseIds()));
    }

    /**
     * The order is 283, 1201, 1102, 281, and a new list is made on every call.
     */
    public final List<Integer> baseIds() {
        final int ID_3D_NORMAL = 1201;
        final int ID_CUSTOM_3D = 281;
        final int ID_100_PERCENT = 283;
        final int ID_ZALVIDOR = 1102;
        return CollectionsKt.listOf(new Integer[]{ID_100_PERCENT, ID_3D_NORMAL, ID_ZALVIDOR, ID_CUSTOM_3D});
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplate() {
        final int ID_T9 = 282;
        final int ID_VERTICAL_BLOCK = 10;
        return MiscHelpers.mapOfPlusPairs(baseIds(), CollectionsKt.listOf(new Integer[]{ID_T9, ID_VERTICAL_BLOCK}), 1001);
    }


    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        // The mask, zalvidor and raster categories map 1001 to an empty list, so callers find the
        // key but no IDs.
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.emptyList()));
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        final int ID_LIVE_WALLPAPER = 1204;
        return MiscHelpers.mapOfPlusPairs(baseIds(), CollectionsKt.listOf(ID_LIVE_WALLPAPER), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> editableVideoTemplate() {
        // Reads through baseTemplate() rather than baseIds(), so a subclass override of
        // baseTemplate is used. If an override drops key 1001, the null check makes the base
        // contribute no IDs.
        List<Integer> baseIds = baseTemplate().get(1001);
        List<Integer> pairs;
        if (baseIds == null) {
            pairs = CollectionsKt.emptyList();
        } else {
            pairs = baseIds;
        }
        final int ID_BOX = 1202;
        final int MATERIAL_WALL_PAPER = 1105;
        final int ID_ROUNDED_BOX = 1203;
        final int ID_HORIZONTAL_BLOCK = 1107;
        return MiscHelpers.mapOfPlusPairs(pairs, CollectionsKt.listOf(new Integer[]{ID_BOX, ID_ROUNDED_BOX, MATERIAL_WALL_PAPER, ID_HORIZONTAL_BLOCK}), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        // editableVideoTemplate() is called virtually, so in a subclass this builds on the 1001
        // entry of the subclass's video map.
        List<Integer> video = editableVideoTemplate().get(1001);
        List<Integer> pairs;
        if (video == null) {
            pairs = CollectionsKt.emptyList();
        } else {
            pairs = video;
        }
        // 1204 is the same number used as ID_LIVE_WALLPAPER in editableStaticTemplate.
        final int ID_LIVE_PHOTO = 1204;
        return MiscHelpers.mapOfPlusPairs(pairs, CollectionsKt.listOf(ID_LIVE_PHOTO), 1001);
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        // 281, 1201 and 1102 are the custom 3D, 3D normal and zalvidor IDs from baseIds, so this list
        // changes with that one. 283 stays editable.
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.listOf(new Integer[]{281, 1201, 1102})));
    }

    @Override
    public Map<Integer, List<Integer>> zalvidorTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.emptyList()));
    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        return MapsKt.mapOf(TuplesKt.to(1001, CollectionsKt.emptyList()));
    }
}
