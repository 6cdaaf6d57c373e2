/*
 * Keeps resolved hosts in a process-wide in-memory map keyed by host and network type, mirrored in
 * an SQLite table. Database writes and deletes run later as ValueCallback tasks posted to
 * NetworkHandler.handler through DbOpenTask, while restoreFromDatabase reads synchronously on the
 * caller's thread. cacheCount tracks the row count and drives trimming from 500 rows down to 400.
 */
package app.prefs2;

import android.os.Handler;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import app.hostcache.HostCacheDb;
import app.settings.scroll.CommonUtils;
import app.sqlite.DbOpenTask;
import app.sqlite.NetworkHandler;
import app.sqlite.RowData;
import app.sqlite.SQLiteBuilder;
import app.sqlite.SQLites;
import text2.ConcatUtils;

public class HostCacheManager {

   /**
    * volatile lets the double-checked locking in getInstance publish a fully constructed object.
    */
   public static volatile HostCacheManager instance;

    // 内存缓存
    public ConcurrentHashMap<String, ResolvedHost> memoryCache = null;

    public static final String TABLE_NAME = "NetworkSDK_host_cache";

    public int cacheCount = 0;

     public HostCacheManager() {
         memoryCache = new ConcurrentHashMap<>();
     }

    public static HostCacheManager getInstance() {

        if (instance == null) {
            synchronized (HostCacheManager.class) {
                if (instance == null) {
                    instance = new HostCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The memory entry disappears at once; the matching row is deleted only when the posted task
     * runs.
     */
    public void removeFromMemory(String host,int networkType) {
         String key = buildCacheKey(host,networkType);
         memoryCache.remove(key);
        runDatabaseTask(new HostCacheDeleteCallback(this,host,networkType));
    }

    public final void deleteOlderEntries(SQLites sqlites) {

        // Trimming runs only at 500 or more counted rows, so after a trim to 400 about 100 inserts
        // pass before the next one.
        if (cacheCount < 500) {
            return;
        }

        if (sqlites == null){
            return;
        }

        try {
            // keep only the 400 entries with the latest ttl
            sqlites.dao.getDatabase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE ttl IN " + "(SELECT ttl FROM " + TABLE_NAME + " ORDER BY ttl DESC  LIMIT -1 OFFSET " + 400 +") ");
            cacheCount = 400;
        } catch (Exception e) {
            CommonUtils.logInfo("HostCacheDataBase",ConcatUtils.newBuilderWith("deleteOlderHostCacheEntries failed ").append(e.toString()).toString());
        }
    }

    /**
     * removeFromMemory and restoreFromDatabase both build their keys here, so entries put and
     * removed for the same host and type pair match.
     */
    public final String buildCacheKey(String host, int networkType) {
         return androidx.recyclerview.widget.a_2.f(host,"^",networkType);
    }

    public final void runDatabaseTask(ValueCallback<SQLites> task) {
        SQLiteBuilder builder = HostCacheDb.builder;
        DbOpenTask dbOpenTask = new DbOpenTask(builder, CommonUtils.appContext,task);
        NetworkHandler.NamedRunnable runnable = new NetworkHandler.NamedRunnable("SQLites", dbOpenTask);
        Handler handler = NetworkHandler.handler;
        // Without a worker handler the task is dropped after logging, and the database is left
        // untouched.
        if (handler == null) {
            CommonUtils.logError("ThreadUtilsEx", "runnable or sWorkerHandler is null");
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 从数据库中恢复数据到内存
     */
    public void restoreFromDatabase() {

        SQLites sqlites = SQLites.getInstance(HostCacheDb.builder,CommonUtils.appContext);

        try {
            long currentTime = System.currentTimeMillis();

            List<RowData> rowList = sqlites.query(TABLE_NAME).findAll();
            for (RowData row : rowList) {

                String host = row.mColumnValue.get("host") != null ? String.valueOf(row.mColumnValue.get("host")) : "";

                    int networkType = (int) row.getLong("conn_type");
                    long ttl = row.getLong("ttl");

                    // Expired rows are queued for deletion and skipped, and they do not count
                    // toward cacheCount.
                    if (ttl <= currentTime) {
                        runDatabaseTask(new HostCacheDeleteCallback(this,host,networkType));
                        continue;
                    }
                    String resolvedIp = row.mColumnValue.get("address") != null ? String.valueOf(row.mColumnValue.get("address")) : "";

                    // Malformed address text throws here and aborts the whole restore, keeping the
                    // entries already loaded and skipping the trim below.
                    JSONArray jsonArray = new JSONArray(resolvedIp);

                    List<String> result = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        result.add(jsonArray.getString(i));
                    }
                    String[] ips = result.toArray(new String[result.size()]);
                    ResolvedHost resolvedHost = new ResolvedHost(host, networkType, ips, ttl);

                    String key = buildCacheKey(host, networkType);
                    memoryCache.put(key, resolvedHost);
                    cacheCount++;
                }
            deleteOlderEntries(sqlites);

        } catch (Exception e) {
            CommonUtils.logDebug("HostCacheDataBase",ConcatUtils.newBuilderWith("restoreHostCacheDataToMemory failed")
                    .append(e.toString()).toString());
        }
    }

}
