/*
 * Extends the default template lists with a second key, 1002, holding fold template IDs, while
 * keeping the 1001 entries from DefaultTemplateConfig. Each override either adds a 1002 entry to
 * the superclass map with MapsKt.plus, or hands the 1002 IDs and super's map to
 * TemplateMapHelper.plusMapOfPlusPairs. The superclass's video and live photo methods call
 * baseTemplate() and editableVideoTemplate() virtually, so those calls land on the overrides here.
 * The mask, zalvidor and raster maps are inherited and carry only key 1001.
 */
package app.layouttemplate;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import accessibility.TemplateMapHelper;

public final class ExtendedTemplateConfig extends DefaultTemplateConfig {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // MapsKt.plus keeps super's 1001 entry and adds 1002; on a shared key the right-hand map
        // would win.
        return MapsKt.plus(super.baseTemplate(), MapsKt.mapOf(kotlin.TuplesKt.to(1002, foldBaseTemplate(true))));
    }

    /**
     * false leaves out only ID_NORMAL_3D (1231) and still includes ID_ZALVIDOR. Every caller here
     * passes true.
     */
    public final List<Integer> foldBaseTemplate(boolean withZalvidor) {
        final int ID_FOLD = 313;
        final int ID_CUSTOM_3D = 311;
        final int ID_ZALVIDOR = 1132;
        final int ID_NORMAL_3D = 1231;
        return withZalvidor
                ? CollectionsKt.listOf(new Integer[]{ID_FOLD, ID_NORMAL_3D, ID_ZALVIDOR, ID_CUSTOM_3D})
                : CollectionsKt.listOf(new Integer[]{ID_FOLD, ID_ZALVIDOR, ID_CUSTOM_3D});
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplate() {
        return TemplateMapHelper.plusMapOfPlusPairs((Collection) this.foldBaseTemplate(true), (Iterable) CollectionsKt.listOf(new Integer[]{312, 11}), 1002, super.pluginTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> editableVideoTemplate() {
        // baseTemplate() here always puts foldBaseTemplate(true) under 1002, so this is the fold
        // list.
        List<Integer> foldIds = (List) this.baseTemplate().get(1002);
        List<Integer> baseList;
        if (foldIds == null) {
            baseList = CollectionsKt.emptyList();
        } else {
            baseList = foldIds;
        }
        List<Integer> zalvidorIds = CollectionsKt.listOf(new Integer[]{1232, 1233, 1135, 1137});
        return TemplateMapHelper.plusMapOfPlusPairs(baseList, zalvidorIds, 1002, super.editableVideoTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        final int ID_LIVE_WALLPAPER = 1234;
        return TemplateMapHelper.plusMapOfPlusPairs((Collection) this.foldBaseTemplate(true), (Iterable) CollectionsKt.listOf(ID_LIVE_WALLPAPER), 1002, super.editableStaticTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        final int ID_CUSTOM_3D_LIGHTING = 311;
        final int ID_3D_ZALVIDOR = 1132;
        final int ID_3D_NORMAL = 1231;
        // Marks 311, 1231 and 1132 as non-editable under 1002, leaving 313 (ID_FOLD) editable, as
        // 283 is under 1001.
        return MapsKt.plus(super.canNotEditTemplate(), MapsKt.mapOf(kotlin.TuplesKt.to(1002, CollectionsKt.listOf(new Integer[]{ID_CUSTOM_3D_LIGHTING, ID_3D_NORMAL, ID_3D_ZALVIDOR}))));
    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        final int ID_LIVE_WALLPAPER = 1234;
        // Reads 1002 from this class's video map, so the fold and video IDs built there form the
        // base. 1234 is also the static live wallpaper ID.
        List<Integer> video = (List) this.editableVideoTemplate().get(1002);
        List<Integer> baseList;
        if (video == null) {
            baseList = CollectionsKt.emptyList();
        } else {
            baseList = video;
        }
        return TemplateMapHelper.plusMapOfPlusPairs((Collection) baseList, (Iterable) CollectionsKt.listOf(ID_LIVE_WALLPAPER), 1002, super.livePhotoTemplate());
    }
}
