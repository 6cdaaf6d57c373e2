/*
 * Keeps a shared map from job id to process id and answers whether the calling process owns a
 * given job.
 */
package job.control;

import android.os.Process;
import android.util.ArrayMap;

import java.util.concurrent.atomic.AtomicInteger;

import util.ArrayUtil;

public class ProcessJobRegistry {
    public static ArrayMap<Integer, Integer> pidMap = new ArrayMap<>(10);
    public static final Object lock = new Object();
    public static int myPid = Process.myPid();
    public static AtomicInteger counter = null;

    /**
     * Under lock, returns true only when pidMap holds a pid for jobId equal to this process's pid;
     * an empty map or a missing entry gives false.
     */
    public static boolean isOwnedByThisProcess(int jobId) {
        synchronized (lock) {
            boolean owned = false;
            if (pidMap.isEmpty()) {
                return false;
            }
            Integer pid = ArrayUtil.getValue(pidMap, jobId);
            if (pid == null) {
                return false;
            }
            if (pid.intValue() == Process.myPid()) {
                owned = true;
            }
            return owned;
        }
    }
}
