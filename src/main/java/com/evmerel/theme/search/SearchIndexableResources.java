/*
 * Registry contract: addIndex records provider classes that getProviderValues returns.
 */
package com.evmerel.theme.search;

import java.util.Collection;

public interface SearchIndexableResources {
    void addIndex(Class cls);

    Collection<Class> getProviderValues();
}
