/*
 * Callable that removes the H5 picture-share directory with ThemeUtils.deleteAllFiles. The
 * directory path is built from the internal volume path and the share path.
 */
package app.tasks;

import app.format.TextHelper;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.concurrent.Callable;

// 删除 H5 缓存
public final class DeleteH5ShareFileTask implements Callable<Boolean> {
    public DeleteH5ShareFileTask() {
    }

    @Override
    public Boolean call() {
        // The two paths are appended directly, and no separator is added here.
        String path = TextHelper.newBuilder(StorageManagerWrapper.getInstance().getInternalVolumePath()).append(
                StorageManagerWrapper.getInstance().getH5PicSharePath()).toString();
        ThemeLog.d("DeleteH5ShareFileCallable", "DeleteH5ShareFileCallable path is--" + path);
        File file = new File(path);
        if(file.exists()){
            ThemeUtils.deleteAllFiles(file);
            return true;
        }
        // The result is true whether or not the directory existed, so callers cannot use it to
        // learn whether anything was deleted.
        return true;
    }


}
