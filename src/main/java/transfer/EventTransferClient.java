/*
 * Connects to the "vcode" binder service, gets a shared-memory holder from it, and reads a
 * serialized status map from that memory to answer per-event key lookups. bind sets the static
 * transfer and sharedMemory and registers a DeathListener. If the binder dies, both are released
 * and cleared, and a rebind is posted as message 1 on "statusThread", which BindRetryCallback
 * handles. LOCK guards all of this static state and getStatus takes it too, so a read cannot run
 * during bind or teardown. Instances come from Holder's singleton.
 */
package transfer;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.TaskScheduler;
import com.vivo.vcodetransfer.EventTransferNative;
import com.vivo.vcodetransfer.IEventTransfer;
import com.vivo.vcodetransfer.ashmemholder.ASharedMemoryHolderCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EventTransferClient {
    /**
     * Set by bind and cleared on binder death, so null means no usable status memory.
     */
    public static ASharedMemoryHolderCompat sharedMemory;

    public static final String TAG = RuleUtil.genTag(EventTransferClient.class);

    public static final Object LOCK = new Object();

    /**
     * Once found it is kept, and later bind calls reuse it instead of looking the service up
     * again.
     */
    public static IEventTransfer transfer = null;

    /**
     * Count of consecutive failed bind attempts, read and reset by BindRetryCallback to pick the
     * retry delay.
     */
    public final AtomicInteger retryCount;

    public final class DeathListener implements IBinder.DeathRecipient {
        public DeathListener() {
        }

        @Override
        public void binderDied() {
            LogUtil.i(TAG, "binderDied");
            synchronized (LOCK) {
                // Only tears down when a connection exists, so a repeated death notice does not
                // release twice.
                if (transfer != null) {
                    sharedMemory.release();
                    transfer = null;
                    sharedMemory = null;
                }
            }
            // Posted after leaving the lock, with code 1, so BindRetryCallback takes over the
            // retries one second later.
            scheduleBind(1, 1000L);
        }
    }

    public static class Holder {
        /**
         * The JVM initializes Holder on first access, so the singleton is created lazily and only
         * once.
         */
        public static final EventTransferClient INSTANCE = new EventTransferClient();
    }

    public EventTransferClient() {
        this.retryCount = new AtomicInteger(0);
    }

    /**
     * Only java.util and java.lang classes may be resolved. Any other class named in the status
     * data throws InvalidClassException before it is loaded, and getStatus catches that.
     */
    private static ObjectInputStream newStatusInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.startsWith("java.util.") && !name.startsWith("java.lang.")) {
                    throw new InvalidClassException(name, "unexpected class in status data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    public final void scheduleBind(int what, long delayMillis) {
        // Posts an empty message with code what to the "statusThread" queue, after delayMillis.
        TaskScheduler.getInstance().sendEmptyMessageDelayed("statusThread", what, delayMillis);
    }

    public final boolean bind() {
        LogUtil.i(TAG, "dobind.");
        synchronized (LOCK) {
            try {
                // When transfer is already set, only the shared memory is fetched again and a
                // death listener linked.
                if (transfer == null) {
                    IBinder invoke;
                    // ServiceManager is hidden API, so the binder is looked up via reflection
                    try {
                        invoke = (IBinder) Class.forName("android.os.ServiceManager")
                                .getDeclaredMethod("checkService", String.class).invoke(null, "vcode");
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getService error.");
                        return false;
                    }
                    if (invoke != null) {
                        transfer = EventTransferNative.asInterface(invoke);
                        if (transfer == null) {
                            return false;
                        }
                    } else {
                        LogUtil.e(TAG, "getService error.");
                        return false;
                    }
                }
                // A null holder counts as a failed bind, which makes the retry callback schedule
                // another attempt.
                sharedMemory = transfer.getASharedMemoryHolderCompat();
                if (sharedMemory == null) {
                    return false;
                }
                ((IBinder) transfer.asBinder()).linkToDeath(new DeathListener(), 0);
                return true;
            } catch (RemoteException e3) {
                LogUtil.e(TAG, "get AShm error. " + e3.getMessage());
                return false;
            } catch (Exception e2) {
                LogUtil.e(TAG, "get AShm unexcepted error. " + e2.getMessage());
                return false;
            }
        }
    }

    public Map<String, String> getStatus(String moduleId, String eventId) {
        Map<String, String> map = null;
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(moduleId, eventId);
        if (eventConfig == null) {
            return null;
        }
        List<String> keys = eventConfig.g();
        // A missing config or an empty key list gives null, not a map of codes.
        if (keys == null || keys.size() == 0) {
            return null;
        }
        synchronized (LOCK) {
            // When disconnected, map stays null and every key is filled with "-101" below.
            if (transfer != null && sharedMemory != null) {
                ObjectInputStream objectInputStream = null;
                try {
                    // The whole status map is deserialized again on each call.
                    byte[] ashMemData = sharedMemory.getAshMemData();
                    if (ashMemData == null) {
                        IoUtil.closeQuietly(null);
                    } else {
                        objectInputStream = newStatusInputStream(new ByteArrayInputStream(ashMemData));
                        Object readObject = objectInputStream.readObject();
                        if (readObject != null) {
                            // A payload that is not a Map throws ClassCastException here, which
                            // the Exception branch catches, leaving map null.
                            map = (Map) readObject;
                        }
                        IoUtil.closeQuietly(objectInputStream);
                    }
                } catch (IOException | ClassNotFoundException e) {
                    LogUtil.e(TAG, "getStatus error");
                    IoUtil.closeQuietly(objectInputStream);
                } catch (Exception e2) {
                    LogUtil.e(TAG, "getStatus error");
                    IoUtil.closeQuietly(objectInputStream);
                } catch (Throwable th) {
                    IoUtil.closeQuietly(objectInputStream);
                    throw th;
                }
            }
        }
        // "-100": key missing from the shared status, "-101": no status available
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // For example, keys [a, b] with map {a=1} give {a=1, b=-100}, and with map null they give
        // {a=-101, b=-101}.
        for (String key : keys) {
            arrayMap.put(key, map != null ? map.get(key) == null ? "-100" : map.get(key) : "-101");
        }
        return arrayMap;
    }
}
