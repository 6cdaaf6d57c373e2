/*
 * Deletes the H5 picture-share directory, whose path is the internal volume path followed by the
 * H5 share subpath. call returns true both when the directory is absent and after deleteAllFiles
 * runs; exceptions from the path lookups or the deletion propagate out of call.
 */
package com.evmerel.theme.operation;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.concurrent.Callable;

import log.LogUtils;

public class DeleteH5ShareFileCallable implements Callable<Boolean>{
    private static final String TAG = "DeleteH5ShareFileCallable";

    @Override
    public Boolean call() throws Exception {
        // The two parts are joined with no separator added, so the separator has to come from one
        // of them.
        String sharePath = StorageManagerWrapper.getInstance().getInternalVolumePath()
                + StorageManagerWrapper.getInstance().getH5PicSharePath();
        LogUtils.d(TAG, "DeleteH5ShareFileCallable path is--"+sharePath);
        File delFile = new File(sharePath);
        if (!delFile.exists()) {
            return true;
        }

        ThemeUtils.deleteAllFiles(delFile);
        return true;
    }
}
