/*
 * Runs on its own thread once TrafficRecorder's receiver has set state to 1. It asks a content
 * provider for a record file path. Then, under the class lock, a path together with an unchanged
 * state 1 arms the recording and sets state 2: a timeout timer, a fresh queue and lock, and a
 * started RecorderThread. Anything else resets state to 0.
 */
package app.util.display;

import android.app.Application;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import app.display.util.MiscUtils;
import app.feedbackmenu.MultiSourceHolder;
import app.format.TextHelper;

import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

public final class NewFileTask implements Runnable {
    public final TrafficRecorder recorder;
    public final long timestamp;
    public final long delay;
    public NewFileTask(TrafficRecorder recorder, long timestamp, long delay) {
        this.recorder = recorder;
        this.timestamp = timestamp;
        this.delay = delay;
    }

    @Override
    public final void run() {
        String fileName = TextHelper.appendIntString(new StringBuilder(recorder.app.getPackageName()).append('@').append(timestamp).append('_'), recorder.pid, ".info");
        TrafficRecorder recorder = this.recorder;
        String filePath = null;
        try {
            Uri uri = Uri.parse("content://com.iqoo.secure.datamonitor");
            Bundle bundle = new Bundle();
            bundle.putString("file_name", fileName);
            Application context = recorder.app;
            android.os.BaseBundle baseBundle = context.getContentResolver().call(uri, "method_traffic_dog_new_file", (String) null, bundle);
            // Only a non-null reply with call_status_state true yields a path; otherwise filePath
            // stays null.
            if (baseBundle != null && baseBundle.getBoolean("call_status_state")) {
                filePath = baseBundle.getString("file_path");
            }
        } catch (Exception e) {
            MiscUtils.logTrafficDog("Logger", "newFile failed:" + e.getMessage());
        }
        // The receiver's 0-to-1 check uses the same lock.
        synchronized (TrafficRecorder.class) {
            if (!TextUtils.isEmpty(filePath) && this.recorder.state == 1) {
                this.recorder.timer = new Timer();
                // Kind 0 makes the timer call TrafficRecorder.finish after delay ms; for example,
                // a duration of 60000 ends the recording after one minute.
                this.recorder.timer.schedule(new TimeoutTask(0, this), this.delay);
                this.recorder.queue = new LinkedBlockingQueue<>();
                this.recorder.lock = new MultiSourceHolder();
                this.recorder.thread = new RecorderThread(filePath, this.recorder.queue, this.recorder.lock);
                this.recorder.thread.start();
                this.recorder.state = 2;
            } else {
                this.recorder.state = 0;
            }
        }
    }
}
