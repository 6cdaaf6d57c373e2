/*
 * Status changes go through setStatus, which tells the listeners of them. Pause and cancel reach a
 * running download only through the stops map, which is checked before each 8 KB read, so a stop
 * takes effect between reads. The table is reopened, and pending stops are dropped, whenever
 * ThemeApp.getInstance() gives another context or the database has closed.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.evmerel.theme.ThemeApp;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stands in for com.vivo.ic.dm.DownloadManager of the vendor download SDK, which the build lacks.
// start() records a task in a table of the app's own database (the columns its callers put, plus
// status and byte counts, with the platform download provider's status codes) and downloads its
// uri to its "hint" path on a worker thread over HttpURLConnection, telling the registered
// listeners of progress, pause, success and failure; queryDownloads() answers from that table.
public class DownloadManager {
    static final String[] EXTRA_COLUMNS = {"extra_one", "extra_two", "extra_three", "extra_four", "extra_five"};
    private static final List<String> START_COLUMNS = Arrays.asList("uri", "title", "hint", "visibility",
            "allowed_network_types", "extra_one", "extra_two", "extra_three", "extra_four", "extra_five");
    private static final String TABLE = "downloads";
    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED_BY_APP = 193;
    static final int STATUS_SUCCESS = 200;
    static final int STATUS_UNHANDLED_HTTP_CODE = 494;
    static final int STATUS_HTTP_DATA_ERROR = 495;
    private static final int STOP_PAUSE = 1;
    private static final int STOP_CANCEL = 2;

    private static volatile DownloadManager sInstance;

    private final List<SimpleDownloadLifeListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Integer> stops = new ConcurrentHashMap<>();
    /**
     * Only concurrentNum is read from this config, and only when the pool is first built.
     * autoStartDownload, allowDownloadInMobile and the notification have no effect.
     * allowed_network_types is stored but never checked, so tasks run on any network.
     */
    private DownloadConfig config = new DownloadConfig();
    private ExecutorService executor;
    private SQLiteDatabase db;
    private Context dbOwner;

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) sInstance = new DownloadManager();
            }
        }
        return sInstance;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
    }

    public void addDownloadListener(SimpleDownloadLifeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Records a task from the caller's columns and queues its download; returns its id, or -1. */
    public long start(ContentValues values) {
        ContentValues row = new ContentValues();
        for (String key : values.keySet()) {
            if (START_COLUMNS.contains(key)) row.put(key, values.getAsString(key));
        }
        row.put("status", STATUS_PENDING);
        long id = db().insert(TABLE, null, row);
        if (id >= 0) submit(id);
        return id;
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String order) {
        List<DownloadInfo> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE, null, selection, selectionArgs, null, null, order)) {
            while (c.moveToNext()) list.add(new DownloadInfo(c));
        }
        return list;
    }

    public void pause(long id) {
        ContentValues row = new ContentValues();
        row.put("status", STATUS_PAUSED_BY_APP);
        if (db().update(TABLE, row, "_id=? AND status IN (?,?)", new String[]{String.valueOf(id),
                String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING)}) > 0) {
            stops.put(id, STOP_PAUSE);
        }
    }

    /** Queues a paused or stopped task again; a finished, running or queued one is left alone. */
    public void resume(long id) {
        DownloadInfo info = get(id);
        if (info == null || info.getStatus() == STATUS_SUCCESS || info.getStatus() == STATUS_RUNNING
                || info.getStatus() == STATUS_PENDING) {
            return;
        }
        stops.remove(id);
        setStatus(id, STATUS_PENDING);
        submit(id);
    }

    /** Sets the allowed network types of the tasks whose column holds value. */
    public void resumeWithNetWork(String column, String value, int netType) {
        if (!"_id".equals(column) && !START_COLUMNS.contains(column)) return;
        ContentValues row = new ContentValues();
        row.put("allowed_network_types", netType);
        db().update(TABLE, row, column + "=?", new String[]{value});
    }

    /** Stops and forgets the task; an unfinished task's partial file is deleted. */
    public void cancel(long id) {
        DownloadInfo info = get(id);
        if (info == null) return;
        if (info.getStatus() == STATUS_RUNNING) stops.put(id, STOP_CANCEL);
        db().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
        if (info.getStatus() != STATUS_SUCCESS && info.getFileName() != null) {
            new File(info.getFileName()).delete();
        }
    }

    private synchronized SQLiteDatabase db() {
        Context app = ThemeApp.getInstance();
        if (db == null || dbOwner != app || !db.isOpen()) {
            dbOwner = app;
            stops.clear();
            db = app.openOrCreateDatabase("ic_dm_downloads.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " uri TEXT, title TEXT, hint TEXT, visibility INTEGER, allowed_network_types INTEGER,"
                    + " extra_one TEXT, extra_two TEXT, extra_three TEXT, extra_four TEXT, extra_five TEXT,"
                    + " status INTEGER, current_bytes INTEGER DEFAULT 0, total_bytes INTEGER DEFAULT 0)");
        }
        return db;
    }

    private synchronized void submit(long id) {
        if (executor == null) executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentNum));
        executor.execute(() -> run(id));
    }

    private DownloadInfo get(long id) {
        List<DownloadInfo> list = queryDownloads("_id=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    private DownloadInfo setStatus(long id, int status) {
        ContentValues row = new ContentValues();
        row.put("status", status);
        db().update(TABLE, row, "_id=?", new String[]{String.valueOf(id)});
        DownloadInfo info = get(id);
        if (info != null) {
            for (SimpleDownloadLifeListener l : listeners) l.onDownloadStatusChanged(info, status);
        }
        return info;
    }

    private void setBytes(long id, long current, long total) {
        ContentValues row = new ContentValues();
        row.put("current_bytes", current);
        row.put("total_bytes", total);
        db().update(TABLE, row, "_id=?", new String[]{String.valueOf(id)});
    }

    private void run(long id) {
        DownloadInfo info = get(id);
        if (info == null || info.getStatus() != STATUS_PENDING) return;
        for (SimpleDownloadLifeListener l : listeners) l.onBeforeDownload(info);
        if (setStatus(id, STATUS_RUNNING) == null) return;
        File dest = new File(info.getFileName());
        // A resumed task sends an HTTP Range request from the partial file's length. A server that
        // answers 200 rather than 206 restarts the file from zero.
        long done = dest.isFile() && info.getCurrentBytes() > 0 ? dest.length() : 0;
        long started = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            if (code >= 300) {
                fail(id, code >= 400 && code < 600 ? code : STATUS_UNHANDLED_HTTP_CODE);
                return;
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) done = 0;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            File parent = dest.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest, append)) {
                byte[] buf = new byte[8192];
                int n;
                while (!stops.containsKey(id) && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    setBytes(id, done, total);
                    if (total > 0) {
                        long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - started);
                        DownloadInfo now = get(id);
                        for (SimpleDownloadLifeListener l : listeners) l.onDownloadSizeChange(now, done, total, speed);
                    }
                }
            }
            Integer stop = stops.remove(id);
            if (stop != null) {
                DownloadInfo paused = get(id);
                if (stop == STOP_PAUSE && paused != null) {
                    for (SimpleDownloadLifeListener l : listeners) l.onDownloadPaused(paused, STATUS_PAUSED_BY_APP);
                }
                return;
            }
            setBytes(id, done, done);
            DownloadInfo succeeded = setStatus(id, STATUS_SUCCESS);
            if (succeeded != null) {
                for (SimpleDownloadLifeListener l : listeners) l.onDownloadSucceed(succeeded, STATUS_SUCCESS);
            }
        } catch (IOException e) {
            if (stops.remove(id) == null) fail(id, STATUS_HTTP_DATA_ERROR);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void fail(long id, int status) {
        DownloadInfo info = setStatus(id, status);
        if (info == null) return;
        for (SimpleDownloadLifeListener l : listeners) l.onDownloadFailed(info, status);
    }
}
