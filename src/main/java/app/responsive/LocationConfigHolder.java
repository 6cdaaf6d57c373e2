/*
 * Holds one shared LocationReporter built at class load: disabled, with state and cached hash at
 * -1 and an empty package name.
 */
package app.responsive;

public abstract class LocationConfigHolder {
    public static final LocationReporter defaultConfig;

    static {
        LocationReporter config = new LocationReporter();
        config.enabled = false;
        config.state = -1;
        config.cachedLocationHash = -1;
        config.appPackage = "";
        defaultConfig = config;
    }
}
