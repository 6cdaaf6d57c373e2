package sdk.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.daltetra.AiLog;

/**
 * SDK上下文持有者
 */
public final class DalteTraContextHolder {

    /**
     * Public and static. This class neither creates nor guards the instance.
     */
    public static DalteTraContextHolder instance;

    public Context context;
    public DomainChangeReceiver delegate;

    /**
     * Receives the domain update broadcast. Only logs, under this holder's lock, so it runs one at
     * a time with anything else synchronized on the same instance.
     */
    public final class DomainChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AiLog.debugTagged("d", "receive domain change broadcast");
            synchronized (DalteTraContextHolder.this) {
                AiLog.debugTagged("d", "domain repos clear");
            }
        }
    }
}
