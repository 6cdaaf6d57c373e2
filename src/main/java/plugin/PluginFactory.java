/*
 * Builds a plugin controller from the name, listener and context in PluginInfo.
 */
package plugin;

public interface PluginFactory {
    PluginController createController(PluginInfo pluginInfo);
}
