/*
 * An empty type that is built from a version string and keeps no state.
 */
package app.data.model;

public  class ResourceKey {
    public ResourceKey(String version) {}
}
