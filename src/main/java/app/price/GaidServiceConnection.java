/*
 * Hands a bound service's binder from the connection callback to one waiting caller through a
 * queue with one slot.
 */
package app.price;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.theme.utils.ThemeLog;

import java.util.concurrent.LinkedBlockingQueue;

public final class GaidServiceConnection implements ServiceConnection {
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
    public boolean bound = false;

    /**
     * Blocks until onServiceConnected delivers a binder and may be called only once; a second call
     * throws IllegalStateException. Connection callbacks arrive on the main thread, so calling
     * this on the main thread would wait forever.
     */
    public final IBinder takeBinder() throws InterruptedException {
        if (!this.bound) {
            this.bound = true;
            return (IBinder) this.binderQueue.take();
        }
        throw new IllegalStateException();
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ThemeLog.i("GAIDUtils", "onServiceConnected: ");
        try {
            this.binderQueue.put(iBinder);
        } catch (InterruptedException e) {
            ThemeLog.i("GAIDUtils", "onServiceConnected: " + e.toString());
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
