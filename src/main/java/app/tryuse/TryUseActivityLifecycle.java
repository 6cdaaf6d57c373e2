/*
 * Application-wide activity lifecycle callbacks that tie start-up work and try-use ending to
 * activity events. Each creation resets night mode and queues ThemeConfigLoadTask on
 * ExposeHandlerThread; the first creation with network on a non-lite device also schedules
 * FileMonitorService to start eight seconds later. While TryUseUtils.isTryUseEndDialogShowing is
 * set, created activities are kept as weak references, and finishUnionActivity later opens
 * ResTryUseEndActivity once and finishes them. Started and stopped callbacks count started
 * activities so that the time from the first start to the last stop can be reported.
 */
package app.tryuse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evmerel.theme.payment.utils.VivoAccountHelper;
import app.split.ActivitySplitUtils;
import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.FileMonitorService;
import com.evmerel.theme.utils.ThemeUtils;
import text2.ConcatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class TryUseActivityLifecycle implements Application.ActivityLifecycleCallbacks{

    /**
     * Last start time per activity simple class name; it is static, so it spans instances, and two
     * activities of the same class share one entry.
     */
    public static HashMap<String, Long> activityStartTimes = new HashMap<>();
    /**
     * Weak references let tracked activities still be garbage-collected; collected entries are
     * skipped by finishUnionActivity.
     */
    public ArrayList<WeakReference<Activity>> unionActivities = new ArrayList<>();
    /**
     * Number of started but not yet stopped activities; startTime is taken only when this moves up
     * from 0.
     */
    public int startedCount = 0;
    public long startTime = 0;
    /**
     * Zero means the timer has not been set, which is what onActivityCreated checks before calling
     * setSignIconTimer.
     */
    public static long signIconTime = 0;
    public boolean firstLaunch = true;

    /**
     * Starts FileMonitorService for the activity it was built with, unless that activity has been
     * collected, is finishing or is destroyed by the time it runs; the weak reference keeps the
     * delayed run from holding the activity alive, and any exception is caught and logged instead
     * of propagating.
     */
    public static class MonitorServiceHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public MonitorServiceHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // 延迟启动 FileMonitorService
                    Intent service = new Intent(activity, FileMonitorService.class);
                    activity.startService(service);
                }
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("error : "),
                        "TryUseActivityLifecycle");
            }
        }
    }

    public void finishUnionActivity() {

        // Does nothing unless the try-use end dialog flag is set, so the list is drained only
        // while that state holds.
        if (!TryUseUtils.isTryUseEndDialogShowing) {
            return;
        }
        if (unionActivities != null) {
            // Makes the end page launch from the first live activity only; for [collected, A, B],
            // A launches it with CLEAR_TOP and finishes, then B only finishes.
            boolean endActivityStarted = false;
            for (WeakReference<Activity> wf : unionActivities) {
                if (wf != null) {
                    Activity activity = wf.get();
                    try {
                        if (activity != null) {
                            if (!endActivityStarted) {
                                // 以 FLAG_ACTIVITY_CLEAR_TOP 启动试用结束页
                                Intent endIntent = new Intent(activity, ResTryUseEndActivity.class);
                                endIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(endIntent);
                                endActivityStarted = true;
                            }
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // A failure for one activity is only printed, so the loop goes on with the
                        // rest.
                        e.printStackTrace();
                    }
                    wf.clear();
                }
            }
            // Emptying the list means a second call finds nothing to finish until new activities
            // are recorded.
            unionActivities.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (signIconTime == 0) {
            setSignIconTimer();
        }
        if (activity == null) {
            return;
        }

        // The flag is cleared before loading account info, so the load runs once each time the
        // flag is raised.
        if (VivoAccountHelper.sAccountEnabled) {
            VivoAccountHelper.sAccountEnabled = false;
            VivoAccountHelper.getInstance().loadAccountInfo(false, null);
        }
        ThemeUtils.resetNightMode(activity);
        // 耗时操作异步
        ExposeHandlerThread.getInstance()
                .runThread(new ThemeConfigLoadTask(TryUseActivityLifecycle.this));

        // firstLaunch is cleared only when this check passes, so a creation without network or on
        // a lite device leaves the service start for a later creation.
        if (firstLaunch && !NetworkUtilities.isNetworkDisConnect()
                && !DeviceInfo2.getInstance().isLite()) {
            firstLaunch = false;
            // Built here, the handler binds to the creating thread's looper; the posted lambda
            // calls handleMessage directly with an empty message, whose contents the handler
            // ignores.
            Handler monitorServiceHandler = new MonitorServiceHandler(activity);
            monitorServiceHandler.postDelayed(() -> monitorServiceHandler
                    .handleMessage(Message.obtain()), 8000);
        }
        if (TryUseUtils.isTryUseEndDialogShowing) {
            String clsName = activity.getClass().getSimpleName();
            if (!TextUtils.isEmpty(clsName) && !clsName.startsWith("com.evmerel.theme")) {
                WeakReference<Activity> wf = new WeakReference<>(activity);
                unionActivities.add(wf);
            }
        }
    }

    public static void setSignIconTimer() {
        signIconTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // startTime marks the moment the app goes from no started activities to one.
        if (startedCount == 0) {
            startTime = System.currentTimeMillis();
        }
        // 增加计数
        startedCount++;
        String activityName = activity.getClass().getSimpleName();
        activityStartTimes.put(activityName, System.currentTimeMillis());
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

        String activityName = activity.getClass().getSimpleName();
        Long startTimeMa = activityStartTimes.get(activityName);
        long stopTime;
        if (startTimeMa != null) {
            stopTime = startTimeMa;
        } else {
            stopTime = System.currentTimeMillis();
        }

        // 减少计数
        startedCount--;
        // Example: A starts at t0 (count 1), B starts (2), A stops (1), B stops (0), so now minus
        // t0 is reported through reportUserAppEnter.
        if (startedCount == 0) {
            long exitTime = System.currentTimeMillis();
            VivoDataReporter.getInstance().reportUserAppEnter(exitTime - startTime);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivitySplitUtils.onBreakActivityDestroy(activity);
    }
}
