/*
 * Base Android Service that keeps Binder callback interfaces of type B and the death recipients
 * linked to remote binders, and tears both down when the service is destroyed.
 */
package com.vivo.daltetra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.daltetra.AiLog;

public class AbsService<B extends IInterface>
        extends Service {
    public final HashMap<IInterface, IBinder.DeathRecipient> deathRecipients = new HashMap();
    public final ArrayList<B> callbacks = new ArrayList();

    /**
     * Returning null means clients binding to this service receive no interface from this class.
     */
    public final IBinder onBind(Intent paramIntent) {
        return null;
    }

    public final void onCreate() {
        super.onCreate();
    }

    public final void onDestroy() {
        // The map's own lock is held while walking it, so other holders of that lock cannot change
        // entries mid-iteration; callbacks is cleared under the same lock.
        synchronized (this.deathRecipients) {
            Iterator localIterator = this.deathRecipients.entrySet().iterator();
            while (localIterator.hasNext()) {
                Map.Entry localEntry = (Map.Entry) localIterator.next();
                IInterface localIInterface = (IInterface) localEntry.getKey();
                IBinder.DeathRecipient localDeathRecipient = (IBinder.DeathRecipient) localEntry.getValue();
                if ((localIInterface != null) && (localDeathRecipient != null)) {
                    try {
                        // A recipient is unlinked only from a binder still alive; each entry is
                        // then removed through the iterator whether unlinking succeeded or not.
                        if (localIInterface.asBinder().isBinderAlive()) {
                            localIInterface.asBinder().unlinkToDeath(localDeathRecipient, 0);
                        }
                    } catch (Exception localException) {
                        AiLog.errorTagged("AbsService", "on destroy error: " + localException);
                    }
                }
                localIterator.remove();
            }
            callbacks.clear();
        }

        super.onDestroy();
    }
}
