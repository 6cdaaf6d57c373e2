/*
 * Creates an empty image and a matching info file in the download folder for type 9, then uses the
 * download service's callCustomMethod with the image name. The unknown name deleteWallpaperFile
 * must leave the image in place. deleteWallpaperCacheFile must remove both the image and the info
 * file.
 */
package com.evmerel.theme.resdownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.download.ResDownloadService;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResDownloadServiceImplRouteTest {

    /** Deleting a wallpaper's cache removes its image and its info file from the wallpaper download folder; an unknown call removes nothing. */
    @Test
    public void wallpaperCacheIsDeletedByName() throws Exception {
        // mkdirs covers a run where the folder does not exist yet, so createNewFile below can
        // succeed.
        File dir = new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(9));
        dir.mkdirs();
        File image = new File(dir, "route-test-sea.jpg");
        // The info file has the image's name without the .jpg extension; the second call receives
        // only the image's name and must still find it.
        File info = new File(dir, "route-test-sea");
        image.createNewFile();
        info.createNewFile();
        ResDownloadService service = ARouter.getInstance().navigation(ResDownloadService.class);
        service.callCustomMethod("deleteWallpaperFile", "route-test-sea.jpg");
        // The first call changed nothing, so the image is still there.
        assertTrue(image.exists());
        service.callCustomMethod("deleteWallpaperCacheFile", "route-test-sea.jpg");
        assertFalse(image.exists());
        assertFalse(info.exists());
    }
}
