/*
 * Singleton that tracks how many rows of the NetworkSDK_host_cache table this process has added or
 * removed. The insert and delete callbacks adjust the count, and deleteOlderEntries trims the
 * table once it grows large.
 */
package app.dns;

import java.util.concurrent.ConcurrentHashMap;

import app.format.TextHelper;
import app.helper.CommonUtils2;
import app.sqlite.SQLiteManager;

public final class HostCacheDataBase {
   public ConcurrentHashMap entries;
   public static volatile HostCacheDataBase instance;
   /**
    * Starts at 0 in each process rather than at the table's actual row count.
    */
   public int entryCount;

   public static String buildKey(int connectionType, String host) {
      return TextHelper.concatWithInt(host, "^", connectionType);
   }

   public static HostCacheDataBase getInstance() {
      if (instance == null) {
         synchronized(HostCacheDataBase.class) {
            if (instance == null) {
               HostCacheDataBase database = new HostCacheDataBase();
               database.entryCount = 0;
               database.entries = null;
               database.entries = new ConcurrentHashMap();
               instance = database;
            }
         }
      }

      return instance;
   }

   // Once 500 entries are reached, keeps only the 400 entries with the highest ttl.
   public final void deleteOlderEntries(SQLiteManager manager) {
      if (this.entryCount < 500) {
         return;
      }
      if (manager == null) {
         return;
      }

      try {
         manager.dao.getDatabase().execSQL("DELETE FROM NetworkSDK_host_cache WHERE ttl IN (SELECT ttl FROM NetworkSDK_host_cache ORDER BY ttl DESC  LIMIT -1 OFFSET 400) ");
         this.entryCount = 400;
      } catch (Exception e) {
         CommonUtils2.logInfo("HostCacheDataBase", "deleteOlderHostCacheEntries failed " + e.toString());
      }
   }
}
