/*
 * Adds pad template IDs under a third key, 1003, to the base, editable static and non-editable
 * maps, keeping the superclass entries for 1001. The categories it does not override, such as
 * plugin, video and live photo, get no 1003 entry.
 */
package app.layouttemplate;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import accessibility.TemplateMapHelper;

public final class PaddedTemplateConfig extends DefaultTemplateConfig {
    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        return MapsKt.plus(super.baseTemplate(), MapsKt.mapOf(kotlin.TuplesKt.to(1003, padBaseTemplate(true))));
    }

    /**
     * false returns only ID_3D_ZALVIDOR (1162).
     */
    public final List<Integer> padBaseTemplate(boolean zalvidor) {
        final int ID_FOLD = 343;
        final int ID_CUSTOM_3D_LIGHTING = 1261;
        final int ID_3D_ZALVIDOR = 1162;
        return zalvidor ? CollectionsKt.listOf(new Integer[]{ID_FOLD, ID_CUSTOM_3D_LIGHTING, ID_3D_ZALVIDOR}) : CollectionsKt.listOf(ID_3D_ZALVIDOR);
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        // 1262 is added to the three pad base IDs for the static map.
        final int ID_LIVE_WALLPAPER = 1262;
        return TemplateMapHelper.plusMapOfPlusPairs((Collection) this.padBaseTemplate(true), (Iterable) CollectionsKt.listOf(ID_LIVE_WALLPAPER), 1003, super.editableStaticTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        // 1261 and 1162 are non-editable under 1003, while 343 stays editable.
        return MapsKt.plus(super.canNotEditTemplate(), MapsKt.mapOf(kotlin.TuplesKt.to(1003, CollectionsKt.listOf(new Integer[]{1261, 1162}))));
    }
}
