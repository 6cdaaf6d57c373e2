/*
 * Takes a downloaded preview file path and copies the file into the control-center preview
 * directory. The copy gets a name built from the preview key, chmodFile is applied to it, and it
 * is stored as the current preview path. Every response, empty or not, is logged.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;

import com.evmerel.theme.download.LogHelper;

import java.io.File;

public final class ControlCenterPreviewCallback extends ClientCallbackStub {
    public final String previewKey;

    public ControlCenterPreviewCallback(String previewKey) {
        this.previewKey = previewKey;
    }

    @Override
    public void onResponse(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The extension is kept from the source: key "abc" and path "/x/img.png" give
            // "controlcenter_abc.png".
            String fileName = "controlcenter_" + this.previewKey + filePath.substring(filePath.lastIndexOf("."));
            String previewPath = ThemeConstants.DATA_CONTROL_CENTER_PREVIEW_PATH + "preview/" + fileName;
            ThemeUtils.copyFile(filePath, previewPath);
            ApplyThemeUtils.chmodFile(new File(previewPath));
            ControlCenterUtils.currentPreviewPath = previewPath;
            ControlCenterUtils.setCurrentPreviewPath(previewPath);
        }
        LogHelper.concatAndLog("downControlCenterScreenPreview response: ", filePath, "ControlCenterUtils");
    }
}
