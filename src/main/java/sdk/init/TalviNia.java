/*
 * Keeps one lazily created instance whose defaults (debug off, service unbound, enabled on, a
 * main-looper Handler and the current pid) are set before it is published. Its other fields are
 * written by DalteTraInitializer.init on each call.
 */
package sdk.init;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * SDK配置管理类
 * <p>
 * 使用双重检查锁模式的单例类，管理SDK的运行时配置，包括用户信息、应用ID、
 * 服务状态等核心配置。通过volatile关键字确保多线程环境下的可见性。
 *
 */
public final class TalviNia {

    public static volatile TalviNia instance;
    public String appId;
    /**
     * 包名
     */
    public String packageName;
    public String userId;
    public int processId;
    public String accountId;
    public String token;

    public String appVersion;
    public volatile boolean initialized;
    public volatile boolean serviceBound;
    public volatile boolean enabled;
    public volatile boolean debugEnabled;
    public volatile int errorCode;

    public static TalviNia getInstance() {
        if (instance == null) {
            synchronized (TalviNia.class) {
                if (instance == null) {
                    TalviNia config = new TalviNia();
                    config.debugEnabled = false;
                    config.serviceBound = false;
                    config.enabled = true;
                    // Every default is assigned to the local before it is written to the volatile
                    // instance, so a thread that sees a non-null instance also sees those
                    // defaults.
                    config.mainHandler = new Handler(Looper.getMainLooper());
                    config.processId = Process.myPid();
                    instance = config;
                }
            }
        }
        return instance;
    }

    public Handler mainHandler;

}
