/*
 * Asks the runtime for a garbage collection and then a finalization pass, both only hints.
 */
package app.share.ui;

public final class GcRunnable implements Runnable {

    @Override
    public void run() {
        System.gc();
        System.runFinalization();
    }
}
