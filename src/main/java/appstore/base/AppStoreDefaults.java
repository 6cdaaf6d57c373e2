package appstore.base;

import app.domain2.BackupDomainManager;

public abstract class AppStoreDefaults {
    /**
     * Shared instance created once at class load with argument 0.
     */
    public static final BackupDomainManager defaultConfig = new BackupDomainManager(0);
}
