/*
 * Schedules quality reports by posting a message with what 102 and the trace id as obj to
 * TaskScheduler's QualityManager queue, where ReportMessageCallback turns it into a tryReport
 * call. onInit and onAnotherDay each draw a fresh random delay; onStop does nothing.
 */
package app.quality;

import android.os.Message;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.Random;

public class QualityReportScheduler implements EventReporter.ReportScheduler {

    public static final String tag = RuleUtil.genTag(QualityReportScheduler.class);

    @Override
    public void onInit() {
        Random random = new Random();
        // The bound is 18,000,000 ms, so the delay falls in [0, 18,000,000) and fits in an int;
        // test mode replaces it with 30,000 ms.
        int delay = random.nextInt(5 * 60 * 60 * 1000); // up to 5h
        if (TestUtil.isInnerTestMode()) {
            delay = 30000;
        }
        scheduleReport("init", delay);
    }

    @Override
    public void onAnotherDay(String day) {
        Random random = new Random();
        int delay = random.nextInt(5 * 60 * 60 * 1000); // up to 5h
        if (TestUtil.isInnerTestMode()) {
            delay = 30000;
        }
        scheduleReport("onAnotherDay " + day, delay);
    }

    @Override
    public void onStop() {
        // do nothing
    }

    public final void scheduleReport(String traceId, long delay) {
        LogUtil.d(tag, StringUtil.concat(traceId, " delay ", delay, " ms"));
        if (!com.vivo.vcodeimpl.config.d_2.a()) {
            return;
        }
        // At most one 102 message is kept pending: a call made while one is queued is skipped, so
        // the earlier delay wins even when the new one is shorter.
        if (!com.vivo.vcodeimpl.core.TaskScheduler.getInstance().hasMessages("QualityManager", 102)) {
            LogUtil.i(tag, "ready to tryReport by " + traceId);
            Message message = Message.obtain();
            message.what = 102;
            message.obj = traceId;
            com.vivo.vcodeimpl.core.TaskScheduler.getInstance().sendMessageDelayed("QualityManager", message, delay);
        } else {
            LogUtil.i(tag, "tryReport has run, skip by " + traceId);
        }
    }
}
