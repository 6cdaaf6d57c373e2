/*
 * Sets a file's permission mode, uid and gid through a platform method found by reflection and
 * cached in a static field. The File overload passes the file's absolute path to the String
 * overload.
 */
package com.vivo.analysis.tools;

import java.io.File;
import java.lang.reflect.Method;

import vivo.util.VLog;

public class FileUtils {
   private static final String TAG = "LGS_FileUtils";
   /**
    * Stays null until a lookup succeeds, so a failed lookup is tried again on the next call.
    */
   private static Method setPermissions;

   public static int setPermissions(File file, int mode, int uid, int gid) {
      return setPermissions(file.getAbsolutePath(), mode, uid, gid);
   }

   // Calls the hidden android.os.FileUtils.setPermissions through reflection; returns -1 on failure.
   public static int setPermissions(String path, int mode, int uid, int gid) {
      try {
         if (setPermissions == null) {
            setPermissions = Class.forName("android.os.FileUtils").getMethod("setPermissions", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE);
         }

         // The method is static, so the receiver is null; the int arguments are boxed and the
         // Integer result is unboxed.
         return (Integer)setPermissions.invoke(null, path, mode, uid, gid);
      } catch (Exception e) {
         // Any exception, from the lookup, the invoke or the cast, is logged here.
         VLog.e("LGS_FileUtils", e.toString());
         return -1;
      }
   }
}
