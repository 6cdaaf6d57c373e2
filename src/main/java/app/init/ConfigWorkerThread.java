/*
 * Runs thread work in one of three ways chosen by mode. Mode 0 threads come from
 * NamedThreadFactory.newThread: they run their Runnable at a lowered priority, optionally with
 * network use made fatal, and pass any escaping Throwable to the factory's errorHandler. Mode 1
 * threads are built from a DalteTraState and do one-time startup under DalteTraState.initLock:
 * data migration, package-change receiver registration and flushing of five retry routers. Mode 2
 * only applies a priority taken from the target before running the Runnable.
 */
package app.init;

import android.content.IntentFilter;
import android.os.StrictMode;

import app.daltetra.AiLog;
import app.retry.RetryRecordSource;
import app.retry.RetrySqlQuery;
import app.threading.LiveTextThreadFactory;
import app.webbridge2.PackageChangeReceiver;
import app.webbridge2.WebBridgeHelper;


import com.vivo.daltetra.fbe.FbeCompat;

import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;


import sdk.init.TalviNia;
import sdk.init.DalteTraState;

/**
 * One thread class whose behaviour is chosen by mode, and target's type must match it. Mode 0
 * holds a NamedThreadFactory, 1 an DalteTraState and 2 a LiveTextThreadFactory. run() casts target
 * by mode, so a mismatch fails with ClassCastException.
 */
public final class ConfigWorkerThread extends Thread {

    public final Object target;

    public int mode;

    /**
     * Delegates to the one-argument constructor, so the thread gets the fixed name and priority
     * 10; mode ends up 1 whatever i holds.
     */
    public ConfigWorkerThread(DalteTraState dalteTraState, int i) {
        this(dalteTraState);
        this.mode = 1;
    }

    /**
     * super(runnable, str) is what makes super.run() in modes 0 and 2 execute the given task under
     * the given thread name.
     */
    public ConfigWorkerThread(ThreadFactory threadFactory, Runnable runnable, String str, int i) {
        super(runnable, str);
        this.mode = i;
        this.target = threadFactory;
    }

    /**
     * No Runnable is passed, so the super.run() call in mode 1 returns at once; priority 10 is
     * Thread.MAX_PRIORITY.
     */
    public ConfigWorkerThread(DalteTraState dalteTraState) {
        super("DalteTra-InitThread");
        this.mode = 1;
        this.target = dalteTraState;
        setPriority(10);
    }



    /**
     * Runs only from mode 1 while initLock is held. Receiver registration happens only when the
     * target is enabled, but the five router flushes run in every case, each one skipped when
     * getRouter returns null.
     */
    public final void initDalteTra() {
        if (((DalteTraState) this.target).enabled) {
            WebBridgeHelper helper = WebBridgeHelper.getInstance();
            // getClass() has no effect other than throwing NullPointerException if getInstance
            // returned null.
            helper.getClass();
            helper.secondary = new ArrayList();
            helper.primary = new PackageChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package broadcasts carry a package: data URI, and an IntentFilter with no data
            // scheme does not match intents that carry data, so without this line the receiver
            // would never fire.
            intentFilter.addDataScheme("package");
            TalviNia.getInstance().getClass();
            FbeCompat.getGlobalContext().registerReceiver((PackageChangeReceiver) helper.primary, intentFilter);
        }

        // Routers are flushed one after another in the order nlp, cv, nmt, scenesys, awareness; an
        // exception from any flush escapes to run's catch and skips the rest.
        RetryRecordSource routerNLP = RetrySqlQuery.getInstance().getRouter("nlp/");
        if (routerNLP != null) {
            routerNLP.flush();
        }

        RetryRecordSource routerCV = RetrySqlQuery.getInstance().getRouter("cv/");
        if (routerCV != null) {
            routerCV.flush();
        }

        RetryRecordSource routerNMT = RetrySqlQuery.getInstance().getRouter("nmt/");
        if (routerNMT != null) {
            routerNMT.flush();
        }

        RetryRecordSource routerScenesys = RetrySqlQuery.getInstance().getRouter("scenesys/");
        if (routerScenesys != null) {
            routerScenesys.flush();
        }

        RetryRecordSource routerAwareness = RetrySqlQuery.getInstance().getRouter("awareness/");
        if (routerAwareness != null) {
            routerAwareness.flush();
        }


    }

    @Override
    public final void run() {
        switch (this.mode) {

            case 0:
                // Android thread priorities are niceness values where larger means lower priority,
                // so 9 sits just above THREAD_PRIORITY_BACKGROUND (10).
                android.os.Process.setThreadPriority(9);
                // When daemon is true, any network call on this thread kills the process through
                // StrictMode's penaltyDeath.
                if (((NamedThreadFactory) this.target).daemon) {
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // A Throwable from the task goes to the factory's errorHandler instead of the
                // uncaught-exception path, and the thread then ends normally.
                try {
                    super.run();
                } catch (Throwable th) {
                    ((NamedThreadFactory) this.target).errorHandler.reportError(th);
                }
                return;

            case 1:
                super.run();
                // initLock serialises init threads. The first to succeed sets initialized, and
                // later ones only post 200 "daltetra had init".
                synchronized (DalteTraState.initLock) {
                    AtomicBoolean atomicBoolean = DalteTraState.initialized;
                    if (atomicBoolean.get()) {
                        ((DalteTraState) this.target).postResult(200, "daltetra had init");
                        AiLog.debug("daltetra had init");
                    } else {
                        try {
                            // Migration runs before anything else; if it throws, neither flag is
                            // set and nothing is posted.
                            FbeCompat.migrateData();
                            // This flag is set before initDalteTra, so it stays true even when
                            // initDalteTra throws.
                            TalviNia.getInstance().initialized = true;
                            initDalteTra();
                            ((DalteTraState) this.target).postResult(200, "success");
                            // initialized is set only after every step succeeded, so a failed
                            // attempt leaves it false and the next mode 1 thread tries the whole
                            // startup again.
                            atomicBoolean.set(true);
                        } catch (Throwable th) {
                            String str4 = "InitThread e = " + th;
                            AiLog.error(str4);
                        }
                    }
                }
                return;

            case 2:
                // The priority comes straight from the target's priority field, so no fixed value
                // is applied in this mode.
                android.os.Process.setThreadPriority(((LiveTextThreadFactory) this.target).priority);
                super.run();
                return;
        }
    }
}
