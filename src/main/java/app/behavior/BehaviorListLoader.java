/*
 * Contract for a loader with connect and load steps, implemented by BehaviorListLoadTask.
 */
package app.behavior;

public interface BehaviorListLoader {
    void connect();

    void load();
}
