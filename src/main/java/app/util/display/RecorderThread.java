package app.util.display;

import androidx.appcompat.widget.b0_2;

import app.display.util.MiscUtils;
import app.feedbackmenu.MultiSourceHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;

/**
 * Hands each queued marker to the writer until one has enabled set, then closes the writer's
 * streams.
 */
public final class RecorderThread extends Thread {
    public final Object queue;
    public final Object writer;
    public RecorderThread(String filePath, BlockingQueue queue, MultiSourceHolder lock) {
        b0_2 builder = new b0_2();
        // Produces stamps such as "03-14 09:26:53".
        builder.d = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        builder.e = new Date();
        builder.a_4 = new File(filePath);
        builder.f = lock;
        this.writer = builder;
        this.queue = queue;
    }

    @Override
    public final void run() {
        BlockingQueue queue = (BlockingQueue) this.queue;
        // A null queue skips both the loop and the closing steps.
        if (queue != null) {
            // Failures are logged and the loop goes on until a stop marker arrives.
            while (true) {
                try {
                    StopMarker marker = (StopMarker) queue.take();
                    if (marker.enabled) {
                        break;
                    }
                    ((b0_2) this.writer).t(marker);
                } catch (Exception e) {
                    MiscUtils.logTrafficDog("RecorderThread", "release mFileWrite failed:" + e.getMessage());
                }
            }
            // The buffered writer is flushed and closed before the file writer under it. Each
            // field is cleared even if closing fails.
            Object writer = this.writer;
            b0_2 builder = (b0_2) writer;
            if (builder.c != null) {
                try {
                    ((BufferedWriter) builder.c).flush();
                    ((BufferedWriter) builder.c).close();
                } catch (Exception e) {
                    MiscUtils.logTrafficDog("FileHelper", "release mBufferWriter failed:" + e.getMessage());
                }
                builder.c = null;
            }
            b0_2 builder2 = (b0_2) writer;
            if (builder2.b != null) {
                try {
                    ((FileWriter) builder2.b).close();
                } catch (Exception e) {
                    MiscUtils.logTrafficDog("FileHelper", "release mFileWrite failed:" + e.getMessage());
                }
                builder2.b = null;
            }
        }
    }
}
