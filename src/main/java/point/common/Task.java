package point.common;

/**
 * One piece of the points SDK's background work. Runs as a Runnable; an exception ends only this
 * task and is logged.
 */
public abstract class Task implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            onError(e);
        }
    }

    /** Called with what execute threw; logs it. */
    public void onError(Throwable e) {
        Logger2.exception("Task", "task failed: " + getClass().getName(), e);
    }
}
