/*
 * Flushes persistent data before the process dies. onKillProcess first commits the shared
 * preferences and then runs each registered callback on the calling thread, in registration order.
 * Registration and the callback loop lock the same list.
 */
package flush;

import vcode.storage.VCodePrefs;

import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.ArrayList;

/**
 * 1、应用实现接口 {@link IKillProcess} 进行数据持久化，并通过 registerKillProcess 注册 <br>
 * 2、在{@link DataFlushManager#onKillProcess}里执行清场持久化
 */
public final class DataFlushManager implements IKillProcess {
    public static final String tag = RuleUtil.genTag("DataFlushManager");

    /**
     * 关闭进程的回调接口
     */
    public static final ArrayList<IKillProcess> killProcesses = new ArrayList<>();

    /**
     * 提供接口给应用实现数据持久化，框架按序执行
     *
     * @param killProcess 关闭进程的回调接口
     */
    public static void registerKillProcess(IKillProcess killProcess) {
        // Null callbacks are rejected, and a callback already in the list, by equals, is not added
        // twice.
        if (killProcess == null) {
            LogUtil.e(tag, "registerKillProcess invalid params");
            return;
        }

        synchronized (killProcesses) {
            if (!killProcesses.contains(killProcess)) {
                killProcesses.add(killProcess);
            }
        }
    }

    /**
     * 进程被杀前的回调接口
     */
    @Override
    public final void onKillProcess() {
        // 偏好数据同步持久化
        TraceUtil.begin(tag, "onKillProcess");
        TraceUtil.begin(tag, "onKillProcess PrefsManager");
        // Committing an empty edit makes the preferences write happen before any callback runs.
        VCodePrefs.prefs.edit().commit();
        TraceUtil.end(tag, "onKillProcess PrefsManager");

        // 回调接口数据持久化
        synchronized (killProcesses) {
            // The list lock is held during every callback, so a callback that blocks delays
            // registration on other threads. A callback must not add a new entry to this list
            // while the loop runs.
            for (IKillProcess killProcess : killProcesses) {
                if (killProcess != null) {
                    TraceUtil.begin(tag, "onKillProcess " + killProcess);
                    // 回调接口同步执行
                    killProcess.onKillProcess();
                    TraceUtil.end(tag, "onKillProcess " + killProcess);
                }
            }
        }
        TraceUtil.end(tag, "onKillProcess");
    }
}
