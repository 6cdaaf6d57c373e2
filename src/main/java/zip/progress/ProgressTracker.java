package zip.progress;

import net.lingala.zip4j.progress.ProgressMonitor;

/** Tracks progress with work done, total work, and state. */
public final class ProgressTracker {
    public long workDone;
    public long totalWork;
    public ProgressMonitor.State state;

    /**
     * Adds stepSize without checking its sign or bounds, so workDone can exceed totalWork.
     */
    public void advance(long stepSize) {
        this.workDone += stepSize;
        if (this.totalWork > 0) {
            long percent = (this.workDone * 100) / this.totalWork;
        }
    }
}
