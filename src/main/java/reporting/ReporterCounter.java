/*
 * Counts outstanding reporters and calls reportFullyDrawn on the attached activity when the count
 * drops back to zero. The report happens at most once, after which reportForbidden stops all
 * counting. getInstance creates the shared instance with double-checked locking on the volatile
 * field.
 */
package reporting;

import android.content.Context;

import com.evmerel.theme.os.app.VivoBaseActivity;

import java.lang.ref.WeakReference;

public final class ReporterCounter {
    public int reporterCount;
    public final Object lock;
    public boolean reported;
    public WeakReference<Context> contextReference;
    public static volatile ReporterCounter instance;
    public static boolean reportForbidden;

    public ReporterCounter() {
        lock = new Object();
        reporterCount = 0;
        reported = false;
        contextReference = null;
    }

    public static ReporterCounter getInstance() {
        if (instance == null) {
            synchronized (ReporterCounter.class) {
                if (instance == null) {
                    instance = new ReporterCounter();
                }
            }
        }
        return instance;
    }

    public void addReporter() {
        if (reportForbidden) return;
        synchronized (lock) {
            // Once reported, further adds are ignored.
            if (!reported) reporterCount++;
        }
    }

    public void removeReporter() {
        if (reportForbidden) return;
        synchronized (lock) {
            // Decrements only from a positive count, so extra removes never go negative. For
            // example, two adds and then two removes reach zero on the second remove.
            if (!reported && reporterCount > 0 && --reporterCount == 0) {
                // If no activity is attached when zero is reached, nothing is reported and
                // reported stays false, so a later add and remove cycle can still report.
                if (contextReference != null && contextReference.get() instanceof VivoBaseActivity) {
                    ((VivoBaseActivity) contextReference.get()).reportFullyDrawn();
                    reported = true;
                    contextReference.clear();
                    contextReference = null;
                    // Sets the static flag, so later add and remove calls return before taking the
                    // lock.
                    reportForbidden = true;
                }
            }
        }
    }

    public void attachContextWeakReference(Context context) {
        // Must be attached before the count returns to zero for the report to fire.
        contextReference = new WeakReference<>(context);
    }

    public void clearContextWeakReference() {
        if (contextReference != null) {
            contextReference.clear();
            contextReference = null;
        }
    }

    public static void forbidReport() {
        reportForbidden = true;
    }

    public static boolean isForbidReport() {
        return reportForbidden;
    }
}
