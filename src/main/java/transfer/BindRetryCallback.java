/*
 * Handles bind retry messages (what == 1) on the status thread. Each message tries
 * EventTransferClient.bind under the client's shared lock. On success it resets the retry count
 * and drops any queued bind messages. On failure it schedules the next attempt.
 */
package transfer;

import android.os.Handler;
import android.os.Message;

import com.vivo.vcodecommon.logcat.LogUtil;

import text2.ConcatUtils;

public class BindRetryCallback implements Handler.Callback {
    public final EventTransferClient owner;

    public BindRetryCallback(EventTransferClient eventTransferClient) {
        this.owner = eventTransferClient;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.what == 1) {
            EventTransferClient client = this.owner;
            String tag = EventTransferClient.TAG;
            LogUtil.d(tag, ConcatUtils.newBuilderWith("try to bind aie. mRetryCount:").append(client.retryCount.get()).toString());
            // The same lock guards the client's connection state, so a retry cannot overlap a
            // binder-death teardown.
            synchronized (EventTransferClient.LOCK) {
                if (client.bind()) {
                    client.retryCount.set(0);
                    LogUtil.d(tag, "bind aie success!");
                    com.vivo.vcodeimpl.core.TaskScheduler.getInstance().removeMessages("statusThread", 1);
                } else {
                    LogUtil.d(tag, "bind aie fail!");
                    // Back off linearly for the first retries, then retry every 30 minutes
                    if (client.retryCount.get() <= 3L) {
                        client.scheduleBind(1, client.retryCount.incrementAndGet() * 3000);
                    } else {
                        client.scheduleBind(1, 1800000L);
                    }
                }
            }
        }
        // Returns true for every message, including other what codes, so the Handler treats them
        // all as consumed.
        return true;
    }
}
