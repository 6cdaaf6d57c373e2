package com.evmerel.theme.search;

import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Field;

/**
 * Finds the search index provider that an indexable screen publishes in its static
 * SEARCH_INDEX_DATA_PROVIDER field.
 */
public final class DatabaseIndexingUtils {
    private static final String TAG = "DatabaseIndexingUtils";
    private static final String FIELD_NAME_SEARCH_INDEX_DATA_PROVIDER = "SEARCH_INDEX_DATA_PROVIDER";

    private DatabaseIndexingUtils() {
    }

    /** The class's provider, or null when it publishes none. */
    public static Indexable.SearchIndexProvider getSearchIndexProvider(Class<?> clazz) {
        try {
            Field field = clazz.getField(FIELD_NAME_SEARCH_INDEX_DATA_PROVIDER);
            return (Indexable.SearchIndexProvider) field.get(null);
        } catch (NoSuchFieldException | SecurityException | IllegalAccessException
                | IllegalArgumentException | ClassCastException e) {
            ThemeLog.d(TAG, "no search index provider in " + clazz.getName() + ": " + e);
        }
        return null;
    }
}
