/*
 * Extends TemplateProvider with eight abstract lookups, each a map from an integer key to a list
 * of ids, plus one default lookup.
 */
package app.template;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public interface TemplateCatalog extends TemplateProvider {

    Map<Integer, List<Integer>> livePhotoTemplate();

    Map<Integer, List<Integer>> editableStaticTemplate();

    Map<Integer, List<Integer>> pluginTemplateWithMask();

    /**
     * Returns an empty map unless an implementer overrides it, so implementers need not supply it.
     */
    default Map<Integer, List<Integer>> rasterDeepTemplate() {
        return MapsKt.emptyMap();
    }

    Map<Integer, List<Integer>> canNotEditTemplate();

    Map<Integer, List<Integer>> editableVideoTemplate();

    Map<Integer, List<Integer>> pluginTemplate();

    Map<Integer, List<Integer>> rasterTemplate();

    Map<Integer, List<Integer>> zalvidorTemplate();
}
