package com.vivo.ic.dm;

import android.database.Cursor;

// Stands in for com.vivo.ic.dm.DownloadInfo of the vendor SDK, which the build lacks: one download
// task as DownloadManager records it (a row of its table, read when the task is asked for).
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String fileName;
    private final int status;
    private final long currentBytes;
    private final long totalBytes;
    private final int allowedNetworkTypes;
    private final String[] extras = new String[5];

    DownloadInfo(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow("_id"));
        uri = c.getString(c.getColumnIndexOrThrow("uri"));
        fileName = c.getString(c.getColumnIndexOrThrow("hint"));
        status = c.getInt(c.getColumnIndexOrThrow("status"));
        currentBytes = c.getLong(c.getColumnIndexOrThrow("current_bytes"));
        totalBytes = c.getLong(c.getColumnIndexOrThrow("total_bytes"));
        allowedNetworkTypes = c.getInt(c.getColumnIndexOrThrow("allowed_network_types"));
        for (int i = 0; i < extras.length; i++) {
            extras[i] = c.getString(c.getColumnIndexOrThrow(DownloadManager.EXTRA_COLUMNS[i]));
        }
    }

    public long getId() { return id; }
    public String getUri() { return uri; }
    /** The destination path the task was started with (its "hint"). */
    public String getFileName() { return fileName; }
    public int getStatus() { return status; }
    public long getCurrentBytes() { return currentBytes; }
    public long getTotalBytes() { return totalBytes; }
    /** "wifi" for a task allowed on Wi-Fi only (network flag 2, as the platform's); else null. */
    public CharSequence getAllowedNetType() { return allowedNetworkTypes == 2 ? "wifi" : null; }
    public String getAppExtraOne() { return extras[0]; }
    public String getAppExtraTwo() { return extras[1]; }
    public String getAppExtraThree() { return extras[2]; }
    public String getAppExtraFour() { return extras[3]; }
    public String getAppExtraFive() { return extras[4]; }
}
