/*
 * Controls one plugin: its name, its closeable session and its visibility.
 */
package plugin;

public interface PluginController {
    String getName();

    ManagedResource getSession();

    void setVisible(boolean z);
}
