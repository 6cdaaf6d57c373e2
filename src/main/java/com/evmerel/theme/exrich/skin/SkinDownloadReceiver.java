/*
 * Handles a download-completed broadcast by giving the downloaded skin file its final name and
 * recording it in the skin database. The file name comes from the "notificationextras" extra and
 * is appended to the skin directory from StorageManagerWrapper. The path is checked against that
 * directory twice before anything is renamed or written: once as received and once with ".tmp"
 * removed.
 */
package com.evmerel.theme.exrich.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.price.SecureUtils;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import theme.skinstore.SkinDatabaseOps;

import java.io.File;
import java.io.IOException;

public class SkinDownloadReceiver extends BroadcastReceiver {
    public final String LOG_TAG = "SkinDownloadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            ThemeLog.v(LOG_TAG, "onReceive intent null, return.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ThemeLog.v(LOG_TAG, "receiverd");
        if ("android.intent.action.DOWNLOAD_COMPLETED".equals(action)) {
            String fileName = SecureUtils.getStringExtra(intent, "notificationextras");
            String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
            String path = skinPath + fileName;
            // Both forms are checked because removing ".tmp" changes the path that the rename
            // writes to. Only when both stay inside the skin directory does the code go on.
            if (!isInsideDir(skinPath, path) || !isInsideDir(skinPath, path.replace(".tmp", ""))) {
                ThemeLog.v(LOG_TAG, "onReceive invalid file name, return.");
                return;
            }
            File newFile = new File(path);
            // Every ".tmp" in the path is removed, so "skin_42.tmp" becomes "skin_42" in the same
            // directory.
            newFile.renameTo(new File(path.replace(".tmp","")));
            // The database key is the file name with "skin_" and ".tmp" removed, so "skin_42.tmp"
            // gives "42". That key is written with status 3.
            SkinDatabaseOps.updateSkinDatabase(context, null, fileName.replace("skin_","").replace(".tmp",""),  3);
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links, so a name like "../x" is judged by
     * where it really points. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling such as "/skins2/a" from matching "/skins".
            // It also makes the directory itself count as outside, since "/skins" does not start
            // with "/skins/".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
