/*
 * Holds one shared BackupDomainManager, built with argument 1, as a static default.
 */
package app.network4;

import app.domain2.BackupDomainManager;

public abstract class ConnectionInfoDefaults {

    public static final BackupDomainManager defaultConfig = new BackupDomainManager(1);
}
