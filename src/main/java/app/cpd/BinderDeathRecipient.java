/*
 * Reacts to the store service process dying: it unlinks itself, drops the manager's stale
 * interface and binds again, so requests resume once the new connection arrives. Between the death
 * and the reconnect, the manager's request methods see a null interface and do nothing.
 */
package app.cpd;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {

    public final AidlServiceConnection manager;

    public BinderDeathRecipient(AidlServiceConnection manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void binderDied() {
        AidlServiceConnection connection = this.manager;
        BannerCpdAidlManager aidlManager = connection.manager;
        IInterface serviceInterface = aidlManager.serviceInterface;
        if (serviceInterface != null && aidlManager.deathRecipient != null) {
            serviceInterface.asBinder().unlinkToDeath(
                    connection.manager.deathRecipient, 0);
            connection.manager.serviceInterface = null;
        }
        connection.manager.bindServiceByAidl();
    }
}
