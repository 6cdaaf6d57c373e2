/*
 * Runnable that calls installSensitiveWordDBFile on the filter it was built with, so the copy can
 * be posted to a worker thread.
 */
package comment;

/**
 * @Desc InstallDbRunnable
 **/
public final class InstallDbRunnable implements Runnable {
    public final SensitiveWordFilter sensitiveWordFilter;

    public InstallDbRunnable(SensitiveWordFilter sensitiveWordFilter) {
        this.sensitiveWordFilter = sensitiveWordFilter;
    }

    @Override
    public void run() {
        sensitiveWordFilter.installSensitiveWordDBFile();
    }
}
