/*
 * Drains StopMarker items from the queue on its own thread and writes one time-stamped line for
 * each through LogFileWriter, until an item with enabled set arrives. It then flushes and closes
 * both writers and clears their fields. The file is opened only when the first item is written, so
 * a recording that receives only the stop marker opens nothing.
 */
package app.util.display;


import app.display.util.MiscUtils;
import app.feedbackmenu.MultiSourceHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;

public final class RecorderThread extends Thread {
    public final Object queue;
    public final Object writer;
    public RecorderThread(String filePath, BlockingQueue queue, MultiSourceHolder lock) {
        LogFileWriter builder = new LogFileWriter();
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
        if (queue != null) {
            // Failures are logged and the loop goes on until a stop marker arrives.
            while (true) {
                try {
                    // take blocks until an item arrives; an item that is not a StopMarker throws
                    // ClassCastException, which is logged, and the loop continues.
                    StopMarker marker = (StopMarker) queue.take();
                    // The stop marker itself is never written.
                    if (marker.enabled) {
                        break;
                    }
                    ((LogFileWriter) this.writer).t(marker);
                } catch (Exception e) {
                    MiscUtils.logTrafficDog("RecorderThread", "release mFileWrite failed:" + e.getMessage());
                }
            }
            Object writer = this.writer;
            LogFileWriter builder = (LogFileWriter) writer;
            // c stays null when no line was written.
            if (builder.c != null) {
                try {
                    ((BufferedWriter) builder.c).flush();
                    ((BufferedWriter) builder.c).close();
                } catch (Exception e) {
                    MiscUtils.logTrafficDog("FileHelper", "release mBufferWriter failed:" + e.getMessage());
                }
                builder.c = null;
            }
            LogFileWriter builder2 = (LogFileWriter) writer;
            // Closing the BufferedWriter already closed this FileWriter; closing it a second time
            // has no effect.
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

    /**
     * Appends one time-stamped line per marker to the record file, opening it on first use:
     * a_4 is the file, b its FileWriter, c the BufferedWriter over it, d the stamp format, e the
     * reused date and f the recorder's lock.
     */
    public static final class LogFileWriter {
        public File a_4;
        public Object b;
        public Object c;
        public SimpleDateFormat d;
        public Date e;
        public MultiSourceHolder f;

        public final void t(StopMarker marker) throws java.io.IOException {
            if (c == null) {
                // Append mode keeps any lines already in the file.
                b = new FileWriter(a_4, true);
                c = new BufferedWriter((FileWriter) b);
            }
            // One Date is reused for every line; each line is the stamp, a space and the marker's
            // string form, followed by a platform line separator.
            e.setTime(System.currentTimeMillis());
            ((BufferedWriter) c).write(d.format(e) + " " + marker);
            ((BufferedWriter) c).newLine();
        }
    }
}
