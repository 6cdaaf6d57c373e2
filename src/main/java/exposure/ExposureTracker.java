/*
 * Turns activity lifecycle callbacks into public tracker events: a launch or first-launch event
 * when the started-activity count rises from zero, an exit event when it falls back to zero, and
 * page exposure events on resume and pause. Resume records the page name and a start time. Pause
 * removes that start time to report how long the page was shown. Every event is built on
 * ExecutorHolder's executor, so the tasks read the shared fields currentPage and eventAppId when
 * they run. Before sending, each task checks the event config from ConfigManager through
 * getPageConfig or isEventAuto.
 */
package exposure;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.recyclerview.widget.a_2;
import worker.ExecutorHolder;
import text2.ConcatUtils;

public class ExposureTracker {
    public static final String TAG = RuleUtil.genTag(ExposureTracker.class);

    public static final ExposureTracker INSTANCE = new ExposureTracker();
    /**
     * Static and shared by every config lookup and event; background tasks read it at run time.
     */
    public static String eventAppId;
    /**
     * Written on the main thread on each resume and read later by background tasks, so a task sees
     * whatever page was resumed most recently when it runs.
     */
    public String currentPage;
    /**
     * Counts started activities minus stopped ones. Only the 0→1 and 1→0 transitions send events.
     */
    public final AtomicInteger activityCount = new AtomicInteger();
    /**
     * Keyed by the activity's fully qualified class name. An entry is added on resume and removed
     * on the next pause of that class.
     */
    public final Map<String, Long> pageStartTimes = new ConcurrentHashMap();
    public boolean initialized = false;
    /**
     * Only the started, resumed, paused and stopped callbacks do any work.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The short name is matched against page configs and reported. The full class name is
            // the timing key, which must match the key written on resume.
            final String pageName = activity.getLocalClassName();
            final String path = activity.getClass().getName();
            a_2.B(" pause : ", pageName, ExposureTracker.TAG);
            ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    String eventId = CommonEventUtil.getExposureEventId(ExposureTracker.eventAppId);
                    ModuleConfig.PageConfig pageExposureConfig = ExposureTracker.getPageConfig(ExposureTracker.this, pageName, eventId);
                    if (pageExposureConfig != null) {
                        String exposureType = pageExposureConfig.a();
                        // The a() value "0" marks pages reported only on resume, "1" only on
                        // pause. Any other value reports at both points.
                        if ("0".equals(exposureType)) {
                            LogUtil.d(ExposureTracker.TAG, " exposure is before , can not excute ");
                            return;
                        }
                        Long startTime = null;
                        // Removing the entry means each recorded start time serves at most one
                        // pause event. A pause with no prior resume of that class reports nothing.
                        Object timeObject = ExposureTracker.this.pageStartTimes.remove(path);
                        if ((timeObject instanceof Long) && timeObject != null) {
                            startTime = (Long) timeObject;
                        }
                        if (startTime == null) {
                            LogUtil.d(ExposureTracker.TAG, " exposure have not start time , can not excute ");
                            return;
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("page", pageName);
                        // Duration is in milliseconds: resumed at 1000 and paused at 3500 gives
                        // "2500".
                        hashMap.put("duration", String.valueOf(System.currentTimeMillis() - startTime.longValue()));
                        PublicEvent publicEvent = new PublicEvent(ExposureTracker.eventAppId, eventId, hashMap);
                        Tracker.onPublicEvent(publicEvent);
                    }
                }
            });
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String pageName = activity.getLocalClassName();
            // Logs the count as it was before this start is counted.
            LogUtil.d(ExposureTracker.TAG, ConcatUtils.newBuilderThree(" start : ", pageName, " and count = ").append(ExposureTracker.this.activityCount.get()).toString());
            // Only the first started activity fires the launch event: 0→1 does, 1→2 does not.
            if (ExposureTracker.this.activityCount.getAndIncrement() == 0) {
                ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> param;
                        // Uses the first-launch event id when SystemUtil reports a first launch,
                        // and the normal launch id otherwise.
                        String eventId = !SystemUtil.isFirstLaunch(ExposureTracker.eventAppId) ? CommonEventUtil.getLaunchEventId(ExposureTracker.eventAppId) : CommonEventUtil.getPubFirstLaunchEventId(ExposureTracker.eventAppId);
                        if (ExposureTracker.isEventAuto(ExposureTracker.this, eventId)) {
                            param = new HashMap<>();
                            PublicEvent publicEvent = new PublicEvent(ExposureTracker.eventAppId, eventId, param);
                            // Resume normally follows start, so when this task runs currentPage
                            // may still be the previous page, or null before any resume.
                            param.put("page", ExposureTracker.this.currentPage);
                            Tracker.onPublicEvent(publicEvent);
                        }
                    }
                });
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtil.d(ExposureTracker.TAG, ConcatUtils.newBuilderWith(" stop : ").append(activity.getLocalClassName()).append(" and count = ").append(ExposureTracker.this.activityCount.get()).toString());
            // Fires only when the last started activity stops, for example 1→0; going from 2→1
            // sends nothing.
            if (ExposureTracker.this.activityCount.decrementAndGet() == 0) {
                ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        String eventId = CommonEventUtil.getExitEventId(ExposureTracker.eventAppId);
                        if (ExposureTracker.isEventAuto(ExposureTracker.this, eventId)) {
                            HashMap<String, String> param = new HashMap<>();
                            PublicEvent publicEvent = new PublicEvent(ExposureTracker.eventAppId, eventId, param);
                            param.put("page", ExposureTracker.this.currentPage);
                            Tracker.onPublicEvent(publicEvent);
                        }
                    }
                });
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtil.d(ExposureTracker.TAG, ConcatUtils.newBuilderWith(" resume : ").append(activity.getLocalClassName()).toString());
            ExposureTracker.this.currentPage = activity.getLocalClassName();
            // The start time is stored on the callback thread, before the task is queued, so a
            // following pause can find it.
            ExposureTracker.this.pageStartTimes.put(activity.getClass().getName(), Long.valueOf(System.currentTimeMillis()));
            ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    String eventId = CommonEventUtil.getExposureEventId(ExposureTracker.eventAppId);
                    // Reads currentPage when the task runs, not the page captured when the
                    // callback fired.
                    ModuleConfig.PageConfig pageExposureConfig = ExposureTracker.getPageConfig(ExposureTracker.this, ExposureTracker.this.currentPage, eventId);
                    if (pageExposureConfig != null) {
                        String exposureType = pageExposureConfig.a();
                        if ("1".equals(exposureType)) {
                            LogUtil.d(ExposureTracker.TAG, " exposure is after , can not excute ");
                            return;
                        }
                        HashMap<String, String> param = new HashMap<>();
                        param.put("page", ExposureTracker.this.currentPage);
                        PublicEvent publicEvent = new PublicEvent(ExposureTracker.eventAppId, eventId, param);
                        Tracker.onPublicEvent(publicEvent);
                    }
                }
            });
        }

        // The pre/post lifecycle hooks are left empty.
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPreStarted(Activity activity) {
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
        }

        @Override
        public void onActivityPreResumed(Activity activity) {
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
        }

        @Override
        public void onActivityPostPaused(Activity activity) {
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
        }

        @Override
        public void onActivityPostStopped(Activity activity) {
        }

        @Override
        public void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPostDestroyed(Activity activity) {
        }
    };

    public ExposureTracker() {
    }

    /**
     * Returns null unless all of these hold: the tracker is enabled, an event config exists, its
     * a() value is "1", its page list is non-empty, and some page's b() equals the given name.
     */
    public static ModuleConfig.PageConfig getPageConfig(ExposureTracker exposureTracker, String currentPageName, String eventId) {
        Objects.requireNonNull(exposureTracker);
        ModuleConfig.EventConfig eventConfig;
        ModuleConfig.PageConfig pageConfig = null;
        // The assignment inside the condition runs only when the tracker is enabled, because of
        // short-circuit evaluation.
        if (!TrackerConfig.isTrackerEnabled() || (eventConfig = ConfigManager.getInstance().getEventConfig(eventAppId, eventId)) == null) {
            return null;
        }
        if (!"1".equals(eventConfig.a())) {
            a_2.B(" eventConfig is not auto , eventId = ", eventId, TAG);
            return null;
        }
        List<ModuleConfig.PageConfig> pageConfigs2 = eventConfig.j();
        if (pageConfigs2 != null && pageConfigs2.size() != 0) {
            Iterator<ModuleConfig.PageConfig> it = pageConfigs2.iterator();
            // Linear scan, so with duplicate page names the first match wins.
            while (true) {
                if (!it.hasNext()) {
                    pageConfig = null;
                    break;
                }
                ModuleConfig.PageConfig pageConfig2 = it.next();
                if (currentPageName.equals(pageConfig2.b())) {
                    pageConfig = pageConfig2;
                    break;
                }
            }
            if (pageConfig == null) {
                a_2.B(" pageConfigs is not exit , eventId = ", eventId, TAG);
                return null;
            }
            return pageConfig;
        }
        a_2.B(" pageConfigs is null , eventId = ", eventId, TAG);
        return null;
    }

    /**
     * True only when an event config exists for the id and its a() value is "1". The tracker
     * argument is only null-checked.
     */
    public static boolean isEventAuto(ExposureTracker exposureTracker, String eventId) {
        Objects.requireNonNull(exposureTracker);
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(eventAppId, eventId);
        if (eventConfig == null) {
            return false;
        }
        boolean isAuto = "1".equals(eventConfig.a());
        if (!isAuto) {
            a_2.B(" eventConfig is not auto , eventId = ", eventId, TAG);
            return false;
        }
        return isAuto;
    }
}
