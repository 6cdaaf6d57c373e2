/*
 * Deletes everything under the H5 share picture path on the internal volume, and returns true
 * whether or not the path existed.
 */
package app.tasks;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 删除h5分享文件缓存
 */
public class DeleteH5ShareCallable implements Callable<Boolean> {
    private static final String TAG = "DeleteH5ShareFileCallable";

    public DeleteH5ShareCallable() {
    }

    @Override
    public Boolean call() throws Exception {
        // The path is a plain concatenation of the two storage paths, with no separator added
        // between them.
        String path = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getH5PicSharePath();
        ThemeLog.d(TAG, "DeleteH5ShareFileCallable path is--" + path);
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        ThemeUtils.deleteAllFiles(file);
        return true;
    }
}
