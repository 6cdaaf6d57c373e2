/*
 * Holds one process-wide raw-typed ConcurrentHashMap that callers share.
 */
package dorvalia;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SessionCache
{
    public static final ConcurrentHashMap cache;
    
    static {
        cache = new ConcurrentHashMap();
    }
}
