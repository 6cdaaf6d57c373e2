/*
 * Passes the IBinder from the binding callback to one waiting caller through a one-slot queue;
 * takeBinder blocks until onServiceConnected has put the binder.
 */
package app.daltetra;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public boolean connected = false;
    public final LinkedBlockingQueue<IBinder> bindingQueue = new LinkedBlockingQueue<>(1);

    // 该方法会阻塞，直至获取到Binder对象
    public final IBinder takeBinder() throws InterruptedException {
        // Only one take is allowed: a second call throws IllegalStateException, even while the
        // first is still waiting.
        if (connected) {
            throw new IllegalStateException();
        } else {
            this.connected = true;
            return this.bindingQueue.take();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // put blocks while the slot is full; if interrupted, the binder is dropped.
            this.bindingQueue.put(binder);
        } catch (InterruptedException e) {
            // 无需处理
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
