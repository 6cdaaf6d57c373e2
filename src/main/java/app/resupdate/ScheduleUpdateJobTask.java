/*
 * Schedules one persisted job for AutoUpdateJobService that requires charging, and runs on a
 * worker thread posted by scheduleNextUpdateCheck. With checkServer it sets job 101, timed from
 * the last server check. Otherwise it sets job 102 after a fixed 4 hours. Each id is cancelled
 * before scheduling, so at most one job per id is pending.
 */
package app.resupdate;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.evmerel.theme.autoupdate.AutoUpdateJobService;
import com.evmerel.theme.utils.ThemeLog;

public final class ScheduleUpdateJobTask implements Runnable {
            public final Context context;
            public final boolean checkServer;

            public ScheduleUpdateJobTask(Context context, boolean checkServer) {
                this.context = context;
                this.checkServer = checkServer;
            }

            @Override
            public void run() {
                JobInfo.Builder builder;
                Context appContext = context;
                JobScheduler scheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName component = new ComponentName(appContext, AutoUpdateJobService.class);
                if (checkServer) {
                    long lastCheckTime = ResAutoUpdateUtils.getLastCheckUpdateTime(appContext);
                    long currentTime = System.currentTimeMillis();
                    long delay;
                    // next check 48 hours after the last one, plus up to 4 hours of random delay
                    if (lastCheckTime + 172800000L < currentTime) {
                        // A last check more than 48 hours ago, or none stored (-1), gives the full
                        // 48 hours plus the random part.
                        delay = 172800000L + (long) (Math.random() * 14400000.0);
                    } else {
                        // For example, a last check 40 hours ago gives 8 hours plus up to 4 random
                        // hours.
                        delay = ((lastCheckTime + 172800000L) - currentTime) + (long) (Math.random() * 14400000.0);
                    }

                    builder = new JobInfo.Builder(101, component);
                    builder.setMinimumLatency(delay);
                    builder.setPersisted(true);
                    builder.setRequiresCharging(true);
                    if (scheduler != null) {
                        scheduler.cancel(101);
                        scheduler.schedule(builder.build());
                        ThemeLog.debugNoFormat("ResAutoUpdateUtils", "Start check server job service after " + delay + "ms.");
                    }
                    return;
                }

                // The update job gets no random part and ignores the last check time.
                builder = new JobInfo.Builder(102, component);
                builder.setMinimumLatency(14400000L);
                builder.setPersisted(true);
                builder.setRequiresCharging(true);
                if (scheduler != null) {
                    scheduler.cancel(102);
                    scheduler.schedule(builder.build());
                    ThemeLog.debugNoFormat("ResAutoUpdateUtils", "Start update job service after 14400000ms.");
                }
            }
        }
