/*
 * A lazily created singleton that holds advertising-ID info and restarts a background fetch task
 * on each init.
 */
package app.price;

import android.content.Context;
import android.os.AsyncTask;

import app.font.handwriting.LoadHandWritingTask;

public final class GaidUtils {
    public static GaidUtils instance;
    public GaidInfo gaidInfo;
    public LoadHandWritingTask fetchTask;

    public static GaidUtils getInstance() {
        if (instance == null) {
            synchronized (GaidUtils.class) {
                if (instance == null) {
                    instance = new GaidUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Before any info is stored, returns a fresh instance with an empty ID and tracking not
     * limited.
     */
    public GaidInfo getGaidInfo() {
        GaidInfo gaidInfo = this.gaidInfo;
        return gaidInfo != null ? gaidInfo : new GaidInfo("", false);
    }

    /**
     * A running task is cancelled before the new one starts; a pending task is left alone.
     */
    public void init(Context context) {
        AsyncTask asyncTask = this.fetchTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.fetchTask.cancel(true);
        }
        LoadHandWritingTask task = new LoadHandWritingTask(1, this, context);
        this.fetchTask = task;
        task.execute(new Void[0]);
    }
}
