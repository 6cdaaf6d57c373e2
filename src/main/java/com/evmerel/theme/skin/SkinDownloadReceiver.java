/*
 * Handles the download-completed broadcast for skin files. It takes the downloaded file name from
 * the intent extra and resolves it under the skin folder from StorageManagerWrapper. It then
 * renames the file to drop its temporary suffix and records the skin through SkinUtils.
 * isInsideFolder checks both the source and the target path, so the rename and the record happen
 * only for names that resolve inside that folder.
 */
package com.evmerel.theme.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.skin.SkinUtils;

import java.io.File;
import java.io.IOException;

public class SkinDownloadReceiver extends BroadcastReceiver {
    public final String tag = "SkinDownloadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before any other check, including the null checks, whenever
        // ThemeUtils.inLiteAndThemeInstall reports true for this intent.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        String tag = this.tag;
        if (context == null || intent == null) {
            ThemeLog.v(tag, "onReceive intent null, return.");
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            ThemeLog.v(tag, "receiverd");
            if ("android.intent.action.DOWNLOAD_COMPLETED".equals(action)) {
                String stringExtra = intent.getStringExtra("notificationextras");
                String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
                if (stringExtra == null || skinPath == null) {
                    ThemeLog.v(tag, "onReceive file name or skin path null, return.");
                    return;
                }
                String filePath = skinPath + stringExtra;
                // String.replace removes every ".tmp" in the path, not only a trailing one; for
                // example skinPath + "skin_12.tmp" becomes skinPath + "skin_12".
                String targetPath = filePath.replace(".tmp", "");
                // Both paths are checked because the extra is appended as received, so a name
                // containing ".." could otherwise resolve outside skinPath.
                if (!isInsideFolder(skinPath, filePath) || !isInsideFolder(skinPath, targetPath)) {
                    ThemeLog.v(tag, "onReceive file not in skin folder, return.");
                    return;
                }
                // The boolean result of renameTo is not read, so the database update below runs
                // whatever the rename returned.
                new File(filePath).renameTo(new File(targetPath));
                // The name passed on drops "skin_" and ".tmp", so "skin_12.tmp" is recorded as
                // "12"; null and 3 are handed to SkinUtils as they are.
                SkinUtils.updateSkinDatabase(context, null, stringExtra.replace("skin_", "").replace(".tmp", ""), 3);
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links, and requires the
     * target to start with the base plus a separator. With a base of /skins, /skins2/a does not
     * match, and /skins itself does not count as inside. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
