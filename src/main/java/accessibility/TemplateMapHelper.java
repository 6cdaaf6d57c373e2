package accessibility;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TemplateMapHelper {
    private TemplateMapHelper() {
    }

    /**
     * Returns a copy of map with key bound to base followed by extra; an entry already under key
     * is replaced.
     */
    public static Map<Integer, List<Integer>> plusMapOfPlusPairs(Collection<Integer> base, Iterable<Integer> extra, int key, Map<Integer, List<Integer>> map) {
        return MapsKt.plus(map, MapsKt.mapOf(kotlin.TuplesKt.to(key, CollectionsKt.plus(base, extra))));
    }
}
