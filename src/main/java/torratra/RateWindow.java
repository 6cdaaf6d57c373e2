/*
 * Sliding one-second window of call timestamps taken from SystemClock.elapsedRealtime, guarded by
 * lock. addTimestamp appends the current time and drops stale entries from the front. countRecent
 * returns how many entries remain.
 */
package torratra;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.ArrayUtil;

public class RateWindow {
    public final List<Long> timestamps;
    public final Object lock = new Object();
    public RateWindow() {
        this.timestamps = new ArrayList<>();
    }

    public void addTimestamp() {
        final long currentMillis = SystemClock.elapsedRealtime();
        synchronized (lock) {
            // Added before pruning, so the new entry always survives because its difference from
            // now is 0.
            timestamps.add(currentMillis);
            if (!ArrayUtil.isEmpty(timestamps)) {
                Iterator<Long> iterator = timestamps.iterator();
                // Scanning starts at the oldest entry and stops at the first one within 1000 ms;
                // later entries are kept without checking. Example: at 5000 with entries 3900,
                // 4100 and 5000, 3900 is removed and the scan stops at 4100.
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    if (next == null) {
                        iterator.remove();
                    } else if (next instanceof Long) {
                        // 只保留1000ms内的记录
                        if (Math.abs(currentMillis - ((Long) next)) <= 1000) {
                            break;
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    public int countRecent() {
        // Reads under the same lock as addTimestamp, so a count is never taken in the middle of
        // pruning.
        synchronized (lock) {
            return timestamps.size();
        }
    }
}
