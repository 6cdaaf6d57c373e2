/*
 * Exposes a label and accepts a BindTarget as the listener to bind.
 */
package plugin;

import binding.BindTarget;

public interface PluginListener2 {
    String getLabel();

    void setListener(BindTarget target);
}
