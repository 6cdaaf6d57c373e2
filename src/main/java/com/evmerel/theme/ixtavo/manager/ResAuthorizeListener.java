/*
 * Receives authorization results for ResDownloadManager2. On success it schedules adding the key
 * to the stored zip file. On failure it cancels the download. Both paths release the manager's
 * current AuthorizeManager callback and clear its authorizer field.
 */
package com.evmerel.theme.ixtavo.manager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import app.resdb.DbUtils;

public final class ResAuthorizeListener implements AuthorizeCallback {
    public final ResDownloadManager2 manager;

    public ResAuthorizeListener(ResDownloadManager2 resDownloadManager2) {
        this.manager = resDownloadManager2;
    }

    @Override // com.evmerel.theme.ixtavo.manager.AuthorizeCallback
    public void onAuthorizeSuccess(int i, String str) {
        ResItem queryResItemByResId = DbUtils.queryResItemByResId(ThemeApp.getInstance(), str);
        // The key is only written when the database has the item and its download state is 3;
        // otherwise only the authorizer is released.
        if (queryResItemByResId != null && queryResItemByResId.getDownloadState() == 3) {
            String filePath = queryResItemByResId.getFilePath();
            // The zip work is posted to ThreadManager rather than run inside this callback.
            ThreadManager.getInstance().postRunnable(new AddKeyToZipTask(filePath, i, str));
        }
        ResDownloadManager2 resDownloadManager2 = this.manager;
        AuthorizeManager authorizeManager = resDownloadManager2.authorizer;
        if (authorizeManager != null) {
            authorizeManager.releaseCallback();
            resDownloadManager2.authorizer = null;
        }
    }

    @Override // com.evmerel.theme.ixtavo.manager.AuthorizeCallback
    public void onAuthorizeNoPermission(ResItem resItem) {
    }

    @Override // com.evmerel.theme.ixtavo.manager.AuthorizeCallback
    public void onAuthorizeFailed(ResItem resItem) {
        ThemeLog.d("ResDownloadManager", "onAuthorizeFailed");
        ResItem queryResItemByResId = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
        ResDownloadManager2 resDownloadManager2 = this.manager;
        // Cancel only when the database still has a record, passing whether that record has a new
        // edition.
        if (queryResItemByResId != null) {
            resDownloadManager2.cancelDownload(resItem,queryResItemByResId.isHasNewEdition());
        }
        AuthorizeManager authorizeManager = resDownloadManager2.authorizer;
        // Same release as in onAuthorizeSuccess; it runs even when no database record was found.
        if (authorizeManager != null) {
            authorizeManager.releaseCallback();
            resDownloadManager2.authorizer = null;
        }
    }
}
