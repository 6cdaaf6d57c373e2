/*
 * Pairs a broadcast receiver with its intent filter plus the dead and registered flags, both false
 * until other code sets them. toString renders "Receiver{<receiver> filter=<filter>}", adding "
 * DEAD" before the closing brace when dead is set.
 */
package app.dispatch4;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public boolean dead;
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean registered;

    public ReceiverRecord(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        this.filter = intentFilter;
        this.receiver = broadcastReceiver;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        if (this.dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
