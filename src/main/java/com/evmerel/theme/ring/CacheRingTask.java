/*
 * Downloads one ring from `url` into a cache file named by
 * `RingService.getRingCacheFilePath(ringId)`, then tells `handler` how it went. The caller sets
 * `context`, `handler`, `ringId` and `url` before `execute()`. `doInBackground` first frees space
 * when storage is low. It then fetches through connections built by `openConnection2`, which may
 * route through an HTTP proxy. It writes the data to a ".temp" sibling file and renames it only
 * once the stream ends. `onPostExecute` sends a message whose `what` is 0 on success or -1 on
 * failure or cancellation.
 */
package com.evmerel.theme.ring;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.MiscHelpers;
import app.account.BusinessAbilityHelper;
import app.imageloader.LimitedInputStream;
import app.format.TextHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public final class CacheRingTask extends AsyncTask<Void, Float, Integer> {
    /**
     * These public fields are the task's only inputs and have no defaults, so each must be
     * assigned before `execute()`.
     */
    public Context context;
    public Handler handler;
    public String ringId;
    public String url;


    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onProgressUpdate(Float[] values) {
    }

    @Override
    public final void onPostExecute(Integer result) {
        // A cancelled task sends nothing, so the handler only ever hears about downloads that ran
        // to an end.
        if (!isCancelled()) {
            Message message = new Message();
            // `obj` carries the ring id so one handler can tell apart messages from several tasks.
            message.obj = this.ringId;
            message.what = result;
            this.handler.sendMessage(message);
        }
    }

    @Override
    public final Integer doInBackground(Void[] params) {
        // Stays -1 unless the server answers with a non-200 code; the catch block passes it to
        // `clearProxyStateIfNeed`.
        int statusCode = -1;
        Context context = this.context;
        String ringId = this.ringId;
        // Writing to a ".temp" path and renaming at the end means the real cache path only ever
        // holds a complete download.
        String tempPath = RingService.getRingCacheFilePath(ringId) + ".temp";
        File file = new File(tempPath);
        // `RandomAccessFile` in "rw" mode does not truncate, so a leftover temp file would keep
        // stale bytes past the new length; deleting it first avoids that.
        if (file.exists()) {
            boolean delete = file.delete();
            if (delete) {
                MiscHelpers.logDebugConcat("remove tmp file: ", tempPath, "RingService");
            }
        }
        StorageManagerWrapper instance = StorageManagerWrapper.getInstance();
        // 10485760 bytes is 10 MiB. When the check fails, the task only tries to reclaim space;
        // the download below goes ahead either way.
        if (!instance.isEnoughSpace(instance.getDownloadMinSpace(), 10485760)) {
            ThemeLog.d("RingService", "CacheRingTask, 10M left to reach DOWNLOAD MIN SPACE. Try to clear cache files");
            StringBuilder stringBuilder = new StringBuilder();
            String ringPath = StorageManagerWrapper.getInstance().getResSavePath(6);
            File dir = new File(ringPath);
            if (!dir.exists()) {
                ThemeFileUtils.mkThemeDirs(dir);
            }
            // The cache folder is the ring save path plus ".cache/"; both folders are created if
            // missing so `listFiles` has a directory to read.
            String cachePath = TextHelper.appendToString(stringBuilder, ringPath, ".cache/");
            File file2 = new File(cachePath);
            if (!file2.exists()) {
                ThemeFileUtils.mkThemeDirs(file2);
            }
            File file3 = new File(cachePath);
            if (file3.exists() && file3.isDirectory()) {
                // Only files accepted by `NotUsedRingCacheFilter` are removed; a failed delete is
                // logged and the loop moves on.
                File[] listFiles = file3.listFiles(new NotUsedRingCacheFilter());
                if (listFiles != null) {
                    int length = listFiles.length;
                    for (int i = 0; i < length; i++) {
                        ThemeLog.d("RingService", "deleteNotUsedRingCache, " + listFiles[i].getAbsoluteFile());
                        boolean delete2 = listFiles[i].delete();
                        if (!delete2) {
                            ThemeLog.e("RingService", "delete temp cache file fail");
                        }
                    }
                }
            }
        }
        HttpURLConnection toCacheConn = null;
        InputStream from = null;
        RandomAccessFile randomAccessFile = null;
        LimitedInputStream limitedInputStream = null;
        int result;
        try {
            boolean createNewThemeFile = ThemeFileUtils.createNewThemeFile(file);
            if (createNewThemeFile) {
                ThemeLog.d("RingService", "create a new file");
            }
            toCacheConn = openConnection2(this.url);
            // Follow at most 5 redirects
            for (int redirectCount = 0; toCacheConn.getResponseCode() / 100 == 3 && redirectCount < 5; redirectCount++) {
                toCacheConn = openConnection2(toCacheConn.getHeaderField("Location"));
            }
            try {
                // `HttpURLConnection` throws here for error statuses such as 404, which is why the
                // error stream is drained and closed in the catch.
                from = toCacheConn.getInputStream();
            } catch (IOException e) {
                // Read and discard the error body before failing
                InputStream errorStream = toCacheConn.getErrorStream();
                byte[] buffer = new byte[32768];
                try {
                    while (errorStream.read(buffer, 0, 32768) != -1) {
                    }
                } catch (IOException ignored) {
                } finally {
                    VivoIoUtils.closeSilently(errorStream);
                }
                throw e;
            }
            // Any success code other than 200, such as 206, is also treated as failure. Its code
            // is kept in `statusCode` before throwing.
            if (toCacheConn.getResponseCode() != 200) {
                VivoIoUtils.closeSilently(from);
                statusCode = toCacheConn.getResponseCode();
                throw new IOException("Image request failed with response code " + toCacheConn.getResponseCode());
            }
            int contentLength = toCacheConn.getContentLength();
            // The body stream is buffered and wrapped with the declared length from
            // `getContentLength`, which is -1 when the server sends none.
            limitedInputStream = new LimitedInputStream(new BufferedInputStream(from, 32768), contentLength);
            byte[] bArr = new byte[1024];
            randomAccessFile = new RandomAccessFile(tempPath, "rw");
            randomAccessFile.seek(0);
            while (true) {
                int read = limitedInputStream.read(bArr);
                if (read == -1) {
                    // Syncing to disk before the rename keeps a crash from leaving a renamed but
                    // partly written cache file.
                    FileDescriptor fd = randomAccessFile.getFD();
                    if (fd != null) {
                        fd.sync();
                    }
                    ThemeLog.d("RingService", "download cache file complete for " + ringId);
                    String ringCacheFilePath = RingService.getRingCacheFilePath(ringId);
                    File file4 = new File(tempPath);
                    if (file4.exists()) {
                        // The rename's boolean result is not checked, so the task still reports 0
                        // if the rename fails.
                        file4.renameTo(new File(ringCacheFilePath));
                    }
                    ThemeUtils.reportDownloadResult(context, ringId, 6, "complete", 201);
                    result = 0;
                    break;
                }
                randomAccessFile.write(bArr, 0, read);
                // Cancellation is checked after each chunk of up to 1024 bytes. A cancelled
                // download leaves its temp file behind, and the next run deletes it.
                if (isCancelled()) {
                    ThemeLog.v("RingService", "download stoped, task cancelled");
                    result = -1;
                    break;
                }
            }
        } catch (Exception e2) {
            // Every `Exception`, including a `NumberFormatException` from a bad proxy port, ends
            // here: report the failure, release resources and return -1.
            BusinessAbilityHelper.clearProxyStateIfNeed(statusCode);
            DataGatherUtils.reportDownloadError(6, ringId, "RingService");
            ThemeLog.v("RingService", "download stoped, task cancelled as exception : " + e2.getLocalizedMessage());
            e2.printStackTrace();
            VivoIoUtils.closeSilently(randomAccessFile);
            VivoIoUtils.closeSilently(limitedInputStream);
            VivoIoUtils.closeSilently(from);
            if (toCacheConn != null) {
                toCacheConn.disconnect();
            }
            ThemeUtils.reportDownloadResult(context, ringId, 6, "failed", 404);
            return -1;
        } catch (Throwable th) {
            // Errors that are not Exceptions release the same resources and propagate unchanged.
            VivoIoUtils.closeSilently(randomAccessFile);
            VivoIoUtils.closeSilently(limitedInputStream);
            VivoIoUtils.closeSilently(from);
            if (toCacheConn != null) {
                toCacheConn.disconnect();
            }
            throw th;
        }
        VivoIoUtils.closeSilently(randomAccessFile);
        VivoIoUtils.closeSilently(limitedInputStream);
        VivoIoUtils.closeSilently(from);
        // `toCacheConn` cannot be null here, because `openConnection2` either returned a
        // connection or threw into the catch above.
        toCacheConn.disconnect();
        return result;
    }

    public static HttpURLConnection openConnection2(String result) throws IOException {
        HttpURLConnection conn;
        // Characters in the allowed set are left as they are, including "%", so existing escapes
        // survive; for example "a b.mp3" becomes "a%20b.mp3".
        String encUrl = Uri.encode(result, "@#&=*+-_.,:!?()/~'%");
        Map map = null;
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            map = BusinessAbilityHelper.getVcardProxyData();
        }
        // The proxy is used only when the free-traffic check passes and the map holds entries,
        // read under the keys "mDomain" and "mPort".
        if (map == null || map.isEmpty()) {
            conn = (HttpURLConnection) new URL(encUrl).openConnection();
        } else {
            conn = (HttpURLConnection) new URL(encUrl).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress((String) map.get("mDomain"), Integer.parseInt((String) map.get("mPort")))));
            // The auth header is built from the URL as passed in, not from the encoded form.
            conn.setRequestProperty("Proxy-Authorization", BusinessAbilityHelper.getProxyAuth(result));
            conn.setInstanceFollowRedirects(false);
            c_2.s(new StringBuilder("Vcard-ring cache, setProxy:").append((String) map.get("mDomain")).append(",port:"),
                    (String) map.get("mPort"), "RingService");
        }
        // Connect and read timeouts are 20000 ms each, so a stalled server fails the task after 20
        // seconds.
        conn.setRequestProperty("Connection", "close");
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        return conn;
    }
}
