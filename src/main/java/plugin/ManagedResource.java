/*
 * Marks a Closeable resource that a plugin controller hands out as its session.
 */
package plugin;

import java.io.Closeable;

public interface ManagedResource extends Closeable {
}
