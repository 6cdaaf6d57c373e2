/*
 * Extends every parent map except zalvidorTemplate with group key 1002. Each override first builds
 * the parent map, then adds the 1002 entry through LogUtils.withPlusPairs or MapsKt.plus, so the
 * 1001 entries stay as BaseTemplates builds them. Because the class is final, the baseTemplate and
 * editableVideoTemplate calls made here always reach these overrides.
 */
package theme.template;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.log.LogUtils;

public final class ExtendedTemplates extends BaseTemplates {

    public static List<Integer> specialIds() {
        return CollectionsKt.listOf(403, 1331, 1132, 401);
    }

    public static List<Integer> specialExtraIds() {
        return CollectionsKt.listOf(402, 11);
    }

    @Override
    public Map<Integer, List<Integer>> baseTemplate() {
        // MapsKt.plus lets right-hand entries win on duplicate keys; 1002 is new, so both 1001 and
        // 1002 remain.
        return MapsKt.plus(super.baseTemplate(), MapsKt.mapOf(TuplesKt.to(1002, specialIds())));
    }

    @Override
    public Map<Integer, List<Integer>> rasterDeepTemplate() {
        // specialIds and specialExtraIds play the same role for 1002 that baseIds and extraIds
        // play for 1001.
        return LogUtils.withPlusPairs(specialIds(), specialExtraIds(), 1002, super.rasterDeepTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplate() {
        return LogUtils.withPlusPairs(specialIds(), specialExtraIds(), 1002, super.pluginTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> rasterTemplate() {
        return LogUtils.withPlusPairs(specialIds(), specialExtraIds(), 1002, super.rasterTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> livePhotoTemplate() {
        Map<Integer, List<Integer>> map = super.livePhotoTemplate();
        // Calls this class's editableVideoTemplate, so the 1002 list it reads is specialIds
        // followed by the five video ids.
        List<Integer> list = editableVideoTemplate().get(1002);
        return LogUtils.withPlusPairs(
                list == null ? CollectionsKt.<Integer>emptyList() : list,
                CollectionsKt.listOf(1334),
                1002,
                map);
    }

    @Override
    public Map<Integer, List<Integer>> editableVideoTemplate() {
        Map<Integer, List<Integer>> map = super.editableVideoTemplate();
        // baseTemplate here always holds key 1002, so the empty-list fallback is never taken in
        // this class.
        List<Integer> list = baseTemplate().get(1002);
        return LogUtils.withPlusPairs(
                list == null ? CollectionsKt.<Integer>emptyList() : list,
                CollectionsKt.listOf(1332, 1333, 1135, 1137, 1331),
                1002,
                map);
    }

    @Override
    public Map<Integer, List<Integer>> editableStaticTemplate() {
        return LogUtils.withPlusPairs(specialIds(), CollectionsKt.listOf(1334), 1002, super.editableStaticTemplate());
    }

    @Override
    public Map<Integer, List<Integer>> pluginTemplateWithMask() {
        Map<Integer, List<Integer>> map = super.pluginTemplateWithMask();
        List<Integer> list = baseTemplate().get(1002);
        // Adds specialExtraIds to the 1002 ids before pairing them with 1334.
        return LogUtils.withPlusPairs(
                CollectionsKt.plus(list == null ? CollectionsKt.<Integer>emptyList() : list, specialExtraIds()),
                CollectionsKt.listOf(1334),
                1002,
                map);
    }

    @Override
    public Map<Integer, List<Integer>> canNotEditTemplate() {
        // 1002 gets a fixed subset of specialIds that leaves out 403.
        return MapsKt.plus(super.canNotEditTemplate(), MapsKt.mapOf(TuplesKt.to(1002, CollectionsKt.listOf(401, 1331, 1132))));
    }
}
