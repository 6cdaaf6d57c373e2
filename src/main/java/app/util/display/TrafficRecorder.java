/*
 * Runs one recording at a time through state: 0 is idle, 1 is starting or tearing down, 2 is
 * recording. A record-request broadcast moves 0 to 1 and starts a NewFileTask, which sets 2 or
 * returns to 0. finish runs on a new day or from the timeout; it sends the stop marker to
 * RecorderThread and returns state to 0.
 */
package app.util.display;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.display.util.MiscUtils;
import app.feedbackmenu.MultiSourceHolder;

import com.evmerel.theme.ThemeApp;

import java.util.Timer;
import java.util.concurrent.BlockingQueue;

public final class TrafficRecorder {

    public final Application app;
    public final int pid;
    public Timer timer;
    public BlockingQueue queue;
    public RecorderThread thread;
    public MultiSourceHolder lock;
    /**
     * Volatile, so the reads outside the lock, in the date branch and in finish, see the latest
     * write.
     */
    public volatile int state;

    public TrafficRecorder(ThemeApp t) {
        this.pid = android.os.Process.myPid();
        this.state = 0;
        this.app = t;
        IntentFilter filter = new IntentFilter("android.intent.action.DATE_CHANGED");
        filter.addAction("com.iqoo.secure.action.DATA_USAGE_EXCESS_RECORD");
        // A record request starts one recording for the given duration (ten minutes when absent);
        // a new day ends the recording that is running.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.intent.action.DATE_CHANGED".equals(intent.getAction())) {
                    if (state == 2) {
                        finish(TrafficRecorder.this);
                    }
                    return;
                }
                // The check and the set happen together under the class lock, so simultaneous
                // requests start only one NewFileTask; requests that arrive during state 1 or 2
                // are dropped.
                synchronized (TrafficRecorder.class) {
                    if (state != 0) {
                        return;
                    }
                    state = 1;
                }
                new Thread(new NewFileTask(TrafficRecorder.this, System.currentTimeMillis(), intent.getLongExtra("duration", 600000L))).start();
            }
        };
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps that hold the
        // permission still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            t.registerReceiver(receiver, filter, "com.iqoo.secure.datamonitorprovider.permission", null, 2);
        } else {
            t.registerReceiver(receiver, filter, "com.iqoo.secure.datamonitorprovider.permission", null);
        }
    }

    public static void finish(TrafficRecorder recorder) {
        try {
            recorder.state = 1;
            if (recorder.timer != null) {
                recorder.timer.cancel();
            }
            recorder.timer = null;
            StopMarker marker = new StopMarker();
            marker.enabled = true;
            // The queue is unbounded, so put does not block; the thread writes the earlier items,
            // then closes the file itself, and it is not joined.
            recorder.queue.put(marker);
            recorder.thread = null;
            recorder.queue = null;
            recorder.lock = null;
            recorder.state = 0;
        } catch (Exception e) {
            MiscUtils.logTrafficDog("Logger", "finish failed:" + e.getMessage());
        }
    }
}
