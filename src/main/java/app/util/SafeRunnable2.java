/*
 * Runnable whose final run calls execute and logs any Throwable, Errors included, instead of
 * letting it reach the running thread.
 */
package app.util;

public abstract class SafeRunnable2 implements Runnable {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable th) {
            LogUtils2.errorWithThrowable("SafeRunnable", "throwable caught in safeRun", th);
        }
    }

    public abstract void execute();
}
