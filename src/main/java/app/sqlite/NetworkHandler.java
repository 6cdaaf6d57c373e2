/*
 * Provides one shared background Handler, built in the static initializer on a started
 * HandlerThread, so tasks posted to it run one after another on that single thread. NamedRunnable
 * wraps tasks for it.
 */
package app.sqlite;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.settings.scroll.CommonUtils;

public class NetworkHandler {

    public static Handler handler = null;

    static {
        new Handler(Looper.getMainLooper());
        HandlerThread networkThread = new HandlerThread("netWork_sdk");
        networkThread.start();
        handler = new Handler(networkThread.getLooper());
    }


    public static class NamedRunnable implements Runnable {

        public Runnable task;
        public String name;

        public NamedRunnable(String name, Runnable runnable) {
            this.name = name;
            this.task = runnable;
        }

        @Override
        public final void run() {
            try {
                CommonUtils.logInfo("Runnable", "netWork_sdk_" + name + " is running");
                String newThreadName = "netWork_sdk_" + name;
                // The thread is renamed only off the main looper, and the name stays until the
                // next NamedRunnable renames it.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Thread.currentThread().setName(newThreadName);
                }
                if (task != null) {
                    task.run();
                }
            } catch (Throwable e) {
                CommonUtils.logErrorException("Runnable", e);
            }
        }
    }

}
