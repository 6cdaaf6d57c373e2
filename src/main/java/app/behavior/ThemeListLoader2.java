/*
 * Contract for a loader with connect and load steps, implemented by ThemeListLoadTask.
 */
package app.behavior;

public interface ThemeListLoader2 {
    void connect();

    void load();
}
