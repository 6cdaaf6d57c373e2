/*
 * Lets implementers expose the ResponsiveManager that serves as their base state manager.
 */
package app.state;

import app.grid.ResponsiveManager;

public interface StateManagerProvider {

    ResponsiveManager getBaseStateManager();
}
