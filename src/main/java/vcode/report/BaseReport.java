/*
 * Base for upload reports: it runs each request on a thread pool instead of the caller's thread
 * and copies one shared status and reason into outgoing events, while subclasses supply the JSON
 * body through getPostData.
 */
package vcode.report;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcode.visualization.VisualizationReport;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import app.network.ThreadPools;

public abstract class BaseReport extends VisualizationReport {
    /**
     * Stays 0 with a null reason unless something sets these fields, in which case fillStatus
     * writes "0" and null.
     */
    public int status;
    public String reason;

    public void send() {
        ThreadPools.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        doRequest();
                    }
                },
                new ThreadPools.RejectCallback() {
                    @Override
                    public void onRejected() {
                        //ignore
                    }
                }
        );
    }

    public void fillStatus(PostEventDataDto.PostEvent postEvent) {
        postEvent.setStatus(String.valueOf(status));
        postEvent.setReason(reason);
    }

    @Override
    public void closeQuietly(AutoCloseable c) {
        IoUtil.closeQuietly(c);
    }

    @Override
    public boolean isLogSensitiveTestMode() {
        return TestUtil.isLogSensitiveTestMode();
    }
}
