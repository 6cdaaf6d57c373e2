/*
 * Holds a map per instance and one shared kind-0 ByteBufferFetcherFactory, whose getDataClass
 * throws.
 */
package app.fetch;

import java.util.HashMap;

public final class FactoryRegistry {
    public final HashMap cache = new HashMap();
    public static final ByteBufferFetcherFactory defaultFactory = new ByteBufferFetcherFactory(0);
}
