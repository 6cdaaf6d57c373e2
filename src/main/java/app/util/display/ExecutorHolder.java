/*
 * Holds one single-thread executor, created when the class loads and shared through a static
 * field.
 */
package app.util.display;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
