/*
 * Builds one reusable job named QualityReportJob and hands it to com.vivo.vcodeimpl.job.c.b().
 * Both onInit and onAnotherDay go through scheduleJob. That method returns early when the config
 * check fails, creates the job on first use, and on later calls adds the same instance again
 * unless c.b().a(job.f()) returns true. onStop passes the job's id back to c.b() when a job
 * exists.
 */
package app.quality;

import android.os.Build;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.job.Job;

import java.util.Calendar;
import java.util.Locale;

public class QualityReportJobScheduler implements EventReporter.ReportScheduler {

    public static final String tag = RuleUtil.genTag(QualityReportJobScheduler.class);

    public Job job;

    @Override
    public void onInit() {
        scheduleJob("init");
    }

    @Override
    public void onAnotherDay(String day) {
        scheduleJob("onAnotherDay");
    }

    @Override
    public void onStop() {
        if (job != null) {
            com.vivo.vcodeimpl.job.c.b().b(job.f(), true);
        }
    }

    /**
     * Synchronized so that overlapping onInit and onAnotherDay calls cannot both see a null job
     * and build two.
     */
    public final synchronized void scheduleJob(String traceId) {
        if (!com.vivo.vcodeimpl.config.d_2.a()) {
            return;
        }
        if (job == null) {
            com.vivo.vcodeimpl.core.d_2 action = new com.vivo.vcodeimpl.core.d_2(traceId);
            Job.b_2 builder = new Job.b_2(action);
            builder.a("QualityReportJob");
            builder.a(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.a(true);
            }
            builder.b(false);
            builder.a(Job.CallbackPolicy.BuiltInAsyncThread);
            // Test mode passes the current hour and the next, e.g. 14 and 15 at 14:20; otherwise
            // the main process gets 1 and 6 and any other process gets 0 and 5.
            if (TestUtil.isInnerTestMode()) {
                long curTmill = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(curTmill);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                LogUtil.d(tag, String.format(Locale.CHINA, "QualityPowerManager setDuration from %d to %d ", hour, hour + 1));
                builder.a(hour, hour + 1, true);
            } else {
                if (SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
                    builder.a(1, 6, true);
                } else {
                    builder.a(0, 5, true);
                }
            }
            job = builder.a();
        } else {
            // Here the trace id is used only for logging; the job's action keeps the trace id of
            // the call that first built it.
            if (com.vivo.vcodeimpl.job.c.b().a(job.f())) {
                LogUtil.i(tag, "tryReport has run, skip by " + traceId);
                return;
            }
        }
        com.vivo.vcodeimpl.job.c.b().a(job);
        LogUtil.d(tag, "add QualityReportJob ");
    }
}
