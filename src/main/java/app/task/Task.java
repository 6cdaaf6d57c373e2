package app.task;

/**
 * A unit of work of the points notify flow, posted to a handler or an executor.
 */
public abstract class Task implements Runnable {
    @Override
    public abstract void run();
}
