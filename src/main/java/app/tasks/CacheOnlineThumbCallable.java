/*
 * Copies an image already held in ImageLoadUtils' cache for imageUrl into the thumbnail cache
 * directory of resType, under a key built from resType and resId. It returns true once the copy
 * call returns. An empty URL or id, a missing cached file, or any exception gives false, so
 * subscribers see a value rather than an error.
 */
package app.tasks;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 缓存网络缩略图
 */
public class CacheOnlineThumbCallable implements Callable<Boolean> {

    public int resType;
    public String resId;
    public String imageUrl;

    public CacheOnlineThumbCallable(int resType, String resId, String imageUrl) {
        this.resType = resType;
        this.resId = resId;
        this.imageUrl = imageUrl;
    }

    @Override
    public Boolean call() {
        try {
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(resId)) {
                return false;
            }
            File srcDir = ImageLoadUtils.getMemoryCache(imageUrl);
            if (srcDir != null && srcDir.exists()) {


                File dstFile = null;
                StorageManagerWrapper storageManagerWrapper = StorageManagerWrapper.getInstance();
                // Only resType 4 whose online thumb type is 1 uses the FONT_NEW_THUMB key variant;
                // every other case uses the default key with index 0.
                if (resType == 4 && ImageLoadUtils.getThumbTypeOnline(resType, imageUrl) == 1) {
                    dstFile = new File(storageManagerWrapper.getThumbCachePath(resType) + ThumbCacheUtils.getThumbCacheKey(resType,
                            resId, 0, ThumbCacheUtils.TYPE.FONT_NEW_THUMB));
                } else {
                    dstFile = new File(storageManagerWrapper.getThumbCachePath(resType) + ThumbCacheUtils.getThumbCacheKey(resType, resId,
                            0));
                }
                final File dstFileFinal = dstFile;
                final File srcDirFinal = srcDir;
                ThemeUtils.fileChannelCopy(srcDirFinal, dstFileFinal);


                return true;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the method falls through to return false.
            ExposeLogUtils.appendExceptionMessageDebug(e, new StringBuilder("call error on :"), "copyFileCallable");
        }
        return false;
    }
}
