/*
 * A client callback that receives a downloaded file path, copies the file into the "preview/"
 * folder under the data unlock path, changes its permissions through ApplyThemeUtils.chmodFile and
 * records the copy's path in LockScreenPreviewUtils.lastPreviewPath.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;

import java.io.File;

public final class LockScreenPreviewDownloader extends ClientCallbackStub {
    public LockScreenPreviewDownloader() {
    }

    @Override
    public void onResponse(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The extension is taken from the last dot in the whole path, so "/x/a.b/p.png" gives
            // "lockscreen_0.png".
            String previewName = "lockscreen_0" + path.substring(path.lastIndexOf("."));
            String dest = ThemeConstants.getDataUnlockPath() + "preview/" + previewName;
            ThemeUtils.copyFile(path, dest);
            ApplyThemeUtils.chmodFile(new File(dest));
            LockScreenPreviewUtils.lastPreviewPath = dest;
        }
        // The response is logged even when the path is empty and nothing was copied.
        androidx.profileinstaller.c_2.q("downloadLockScreenPreview response: ", path, "LockScreenUtils");
    }
}
