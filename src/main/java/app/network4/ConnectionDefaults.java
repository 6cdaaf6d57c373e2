/*
 * Holds one shared TrackerReporter, built with a null argument, as a static default.
 */
package app.network4;

import app.render6.TrackerReporter;

public abstract class ConnectionDefaults {

    public static final TrackerReporter defaultValue = new TrackerReporter(null);
}
