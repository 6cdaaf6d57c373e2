/*
 * Deletes the directory holding shared H5 pictures on internal storage, and reports success both
 * when it was removed and when it did not exist.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.concurrent.Callable;

public final class DeleteH5ShareCallable
        implements Callable<Boolean> {
    public final Boolean call()
            throws Exception {
        // This is plain concatenation, so any separator between the volume path and the share path
        // must come from those two strings.
        String str = StorageManagerWrapper.getInstance().getInternalVolumePath()
                + StorageManagerWrapper.getInstance().getH5PicSharePath();
        ThemeLog.d("DeleteH5ShareFileCallable", "DeleteH5ShareFileCallable path is--" + str);
        File file = new File(str);
        if (!file.exists()) {
            return true;
        }
        // The outcome of the deletion is not inspected, so true is returned after it in every
        // case.
        ThemeUtils.deleteAllFiles(file);
        return true;
    }
}
